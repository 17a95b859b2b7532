/*
 * A non-cancelable loading dialog showing a frame animation and an HTML-formatted message. The
 * message falls back to the framework_hoding string when it is null or empty. The progress icon's
 * background must be an AnimationDrawable, which the constructor starts. show centres the window
 * as a square whose side is the display width.
 */
package ui.loading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import ui.framework.R;

public class LoadingDialog extends Dialog {

    private ImageView progressIcon;

    private TextView messageView;

    /**
     * Kept so setMessage can resolve the fallback string.
     */
    private Context context;

    public LoadingDialog(Context context, String message) {
        super(context, R.style.framework_hodingview);
        this.setContentView(R.layout.uiframework_layout_viewhandler);
        this.context = context;
        progressIcon = (ImageView) findViewById(R.id.iv_progressbar);
        messageView = (TextView) findViewById(R.id.tv_hodingtext);
        this.setCancelable(false);
        // A null or zero-length message becomes the framework_hoding string, while whitespace-only
        // text is kept as given.
        message = (message == null || TextUtils.isEmpty(message)) ? context.getResources().getString(R.string.framework_hoding) : message;
        messageView.setText(Html.fromHtml(message));
        ((AnimationDrawable) progressIcon.getBackground()).start();
    }

    public void setMessage(String message) {
        if (context == null || messageView == null) {
            return;
        }
        message = (message == null || TextUtils.isEmpty(message)) ? context.getResources().getString(R.string.framework_hoding) : message;
        messageView.setText(Html.fromHtml(message));
    }

    @SuppressWarnings("deprecation")
    @Override
    public void show() {
        Window dialogWindow = this.getWindow();
        Display display = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        // Both sides use the display width; on a 1080-pixel-wide screen the window is 1080 by
        // 1080. The deprecated Display getters are why the warning is suppressed.
        lp.width = display.getWidth();
        lp.height = display.getWidth();
        dialogWindow.setAttributes(lp);
        super.show();
    }
}
