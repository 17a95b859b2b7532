/*
 * Builds a bottom-anchored dialog offering three actions for one customer-service number: call it,
 * copy it, or cancel. Every action dismisses the dialog after running. Calling dials directly and
 * needs CALL_PHONE. Without that permission it shows a toast, and on API 23 or later it asks for
 * the permission with request code 802. The call is not retried, so the user must tap again once
 * the permission is granted. Copying puts the number on the clipboard as plain text and confirms
 * with a toast.
 */
package supplier.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import http.supplier.R;

import ui.permission.PermissionItem;

/**
 * 呼叫客服电话
 */
public class CallPhoneDialog extends Dialog {
	private Button callButton;
	private String phoneNumber;

	private double fullRatio = 1d;
	private double quarterRatio = 1 / 4d;

	public CallPhoneDialog(final Context context, final String phone) {
		super(context, R.style.framework_dialog_notitle);
		phoneNumber = phone;
		super.setContentView(com.ralsavan.supplier.app.R.layout.dialog_phone);
		callButton = (Button) findViewById(com.ralsavan.supplier.app.R.id.btn_dialog_callphone);
		// The button label is the call_phone format string with the number filled in.
		callButton.setText(formatString(com.ralsavan.supplier.app.R.string.call_phone, phoneNumber));
		callButton.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("MissingPermission")
			@Override
			public void onClick(View v) {

				// ACTION_CALL places the call without a confirmation step, so the permission check
				// has to come first.
				if (PermissionItem.isPermissionGranted(context, Manifest.permission.CALL_PHONE)) {
					Intent intent = new Intent(Intent.ACTION_CALL,
							Uri.parse("tel:" + phone));
					context.startActivity(intent);
				} else {
					Toast.makeText(context, getString(com.ralsavan.supplier.app.R.string.call_phone_perout),
							Toast.LENGTH_SHORT).show();
					// The cast assumes the dialog was built with an Activity context; runtime
					// permission requests exist only from API 23 onward.
					if (Build.VERSION.SDK_INT >= 23) {
						((Activity) context).requestPermissions(
								new String[] { Manifest.permission.CALL_PHONE },
								802);
					}
				}
				// Dismisses whether or not the call was placed.
				CallPhoneDialog.this.dismiss();
			}
		});
		findViewById(com.ralsavan.supplier.app.R.id.btn_dialog_copyphone).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

				// The clip is labelled with the flag_text string and holds only the raw number.
				clipboard.setPrimaryClip(ClipData.newPlainText(getString(com.ralsavan.supplier.app.R.string.flag_text),
						phoneNumber));

				Toast.makeText(context, getString(com.ralsavan.supplier.app.R.string.call_phone_copied),
						Toast.LENGTH_SHORT).show();
				CallPhoneDialog.this.dismiss();
			}
		});

		findViewById(com.ralsavan.supplier.app.R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CallPhoneDialog.this.dismiss();
			}
		});

	}

	/**
	 * Resolves strings through the dialog's own context, because Dialog has no getString helper of
	 * its own.
	 */
	private String getString(int resId) {
		return getContext().getResources().getString(resId);
	}

	/**
	 * The varargs array is passed on as the format arguments of the resource string.
	 */
	private String formatString(int resId, Object... args) {
		return getContext().getResources().getString(resId, args);
	}

	@Override
	public void show() {
		Window window = getWindow();
		window.setWindowAnimations(R.style.framework_dialog_window_anim);

		Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		// Full width and content height, anchored at the bottom centre by the gravity above.
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		super.show();
	}

}
