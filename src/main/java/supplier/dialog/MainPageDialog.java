/*
 * Shows the main-page side menu: a header with the current user's name, role and code, and buttons
 * for About, Account and training videos. Each button starts its activity from the context the
 * dialog was built with, then dismisses the dialog. The header is filled once, at construction,
 * from UserHolder. When no user is stored, the header views keep whatever the layout defines. show
 * slides the window in from the left, sized to 70% of the screen width and the full screen height.
 */
package supplier.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import http.supplier.R;

import models.supplier.UserHolder;

import supplier.common.AboutActivity;
import supplier.common.VideoTypeActivity;
import supplier.common.account.AccountActivity;

/**
 * 主页菜单
 */
public class MainPageDialog extends Dialog {
	private TextView nameView;
	private TextView typeView;
	private TextView codeView;

	public MainPageDialog(final Context context) {
		super(context, R.style.framework_dialog_notitle);
		super.setContentView(com.ralsavan.supplier.app.R.layout.dialog_mainpage);

		findViewById(com.ralsavan.supplier.app.R.id.btn_about).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openAbout(context);
			}
		});
		findViewById(com.ralsavan.supplier.app.R.id.btn_account).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openAccount(context);
			}
		});
		findViewById(com.ralsavan.supplier.app.R.id.btn_video).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openVideo(context);
			}
		});
		nameView = (TextView) findViewById(com.ralsavan.supplier.app.R.id.tv_name);
		typeView = (TextView) findViewById(com.ralsavan.supplier.app.R.id.tv_type);
		codeView = (TextView) findViewById(com.ralsavan.supplier.app.R.id.tv_code);
		// Read only once, so a user change while the dialog exists is not reflected until a new
		// dialog is built.
		if (UserHolder.getUser() != null) {
			nameView.setText(UserHolder.getUser().getName());
			// The stored type code is turned into a display name by roleName.
			typeView.setText(roleName(UserHolder.getUser().getType()));
			// The user_code format string receives the user's id.
			codeView.setText(getContext().getResources().getString(com.ralsavan.supplier.app.R.string.user_code,
					UserHolder.getUser().getId()));
		}
	}

	/**
	 * Maps the codes B, S, D and A to entries 0 to 3 of the user_roles array; for example, "D"
	 * gives the third entry. Any other code gives an empty string. The array needs at least four
	 * entries, and a null code would throw at equals.
	 */
	private String roleName(String roleSign) {
		String[] rolenames = getContext().getResources().getStringArray(com.ralsavan.supplier.app.R.array.user_roles);
		if (roleSign.equals("B"))
			return rolenames[0];
		else if (roleSign.equals("S")) {
			return rolenames[1];
		} else if (roleSign.equals("D")) {
			return rolenames[2];
		} else if (roleSign.equals("A")) {
			return rolenames[3];
		} else {
			return "";
		}
	}

	/**
	 * Each open helper starts the activity first and then dismisses the menu, so the menu does not
	 * stay behind the new screen.
	 */
	private void openVideo(Context context) {
		Intent intent = new Intent(context, VideoTypeActivity.class);
		context.startActivity(intent);
		this.dismiss();
	}

	private void openAbout(Context context) {
		Intent intent = new Intent(context, AboutActivity.class);
		context.startActivity(intent);
		this.dismiss();
	}

	private void openAccount(Context context) {
		Intent intent = new Intent(context, AccountActivity.class);
		context.startActivity(intent);
		this.dismiss();
	}

	@Override
	public void show() {
		Window window = getWindow();
		// For example, a display 1080 pixels wide gives a 756-pixel-wide menu at full height,
		// pinned to the left edge.
		window.setWindowAnimations(ui.framework.R.style.framework_dialog_window_anim_horizontal);

		Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		lp.width = (int) (d.getWidth() * 0.7);
		lp.height = d.getHeight();
		window.setAttributes(lp);
		super.show();
	}

}
