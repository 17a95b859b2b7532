/*
 * Shows an advertisement image from a NewsLink's URL, with a circular countdown control drawn over
 * it. The dialog cannot be cancelled by the system. It closes when the countdown stops by itself
 * or when the user taps the circle, and in both cases the optional listener is told before
 * dismissal. show places the window at the left, full screen width and 80% of the screen height.
 */
package supplier.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import http.supplier.R;

import models.supplier.model.NewsLink;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import supplier.widgets.CircleHodingView;

/**
 * 广告页面
 */
public class AdvDialog extends Dialog {
	CircleHodingView circleView;

	public AdvDialog(Context context, NewsLink news, final OnCloseListener listener) {
		super(context, R.style.framework_hodingview);
		super.setContentView(com.ralsavan.supplier.app.R.layout.dialog_adv);
		if (news == null) {
			this.dismiss();
		}
		// Back presses and outside taps cannot close it, so the circle control is the only way
		// out.
		this.setCancelable(false);
		circleView = (CircleHodingView) findViewById(com.ralsavan.supplier.app.R.id.process_close);
		circleView.setCircleHodingViewListener(new CircleHodingView.CircleHodingListener() {

			// The countdown finishing behaves exactly like a tap: notify the listener, if any,
			// then dismiss.
			@Override
			public void onAutoStop() {
				if (listener != null) {
					listener.onClose();
				}
				AdvDialog.this.dismiss();
			}

			@Override
			public void doTask() {
			}

		});
		circleView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClose();
				}
				AdvDialog.this.dismiss();
			}
		});
		circleView.start();
		ImageView imageView = (ImageView) findViewById(com.ralsavan.supplier.app.R.id.iv_adv);

		// GIF animation is ignored, and FIT_XY stretches the image to fill the view regardless of
		// its aspect ratio.
		ImageOptions options = new ImageOptions.Builder().setIgnoreGif(true)
				.setImageScaleType(ImageView.ScaleType.FIT_XY).build();

		// The image is loaded asynchronously from the link URL only when a NewsLink was given.
		if (news != null) {
			x.image().bind(imageView, news.getLinkUrl(), options);
		}
	}

	@Override
	public void show() {
		Window window = getWindow();
		window.setWindowAnimations(R.style.framework_dialog_window_anim);

		Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		lp.width = d.getWidth();
		// For example, a 1920-pixel-tall display gives a 1536-pixel dialog height.
		lp.height = (int) (d.getHeight() * 0.8);
		window.setAttributes(lp);
		super.show();
	}

	public interface OnCloseListener {
		public void onClose();
	}
}
