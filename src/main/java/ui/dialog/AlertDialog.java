/*
 * A one-button alert. The constructor inflates the alert layout into a title-less dialog style and
 * looks up the title, content and confirm views. It then wires a confirm click to dismiss the
 * dialog and afterwards notify the optional listener. Title and content passed to the constructor
 * are set as plain text, while setContent later renders its argument as HTML. The setters return
 * the dialog so calls can be chained before show, which centres the window at full width and
 * wrapped height with the framework animation.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import ui.framework.R;

/**
 * 自定义提示框
 *
 */
public class AlertDialog extends Dialog {

    private TextView titleView;

    private TextView contentView;

    private TextView positiveView;

    public AlertDialog(Context context, OnPositiveListener listener) {
        // Uses the alert_caption string as the title with an empty body, which setContent can fill
        // afterwards.
        this(context, context.getString(R.string.alert_caption), "", listener);
    }

    public AlertDialog(Context context, String title, String content, final OnPositiveListener listener) {
        super(context, R.style.framework_dialog_notitle);
        super.setContentView(R.layout.uiframework_layout_alerts);
        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_content);
        positiveView = (TextView) findViewById(R.id.btn_positive);
        positiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the listener runs once the dialog is closing, so it may
                // open another dialog; with a null listener the click only closes it.
                AlertDialog.this.dismiss();
                if (listener != null) {
                    listener.onPositive();
                }
            }
        });
        titleView.setText(title);
        contentView.setText(content);
    }

    public AlertDialog setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
        return this;
    }

    public AlertDialog setContent(String content) {
        if (contentView != null) {
            contentView.setText(Html.fromHtml(content));
        }
        return this;
    }

    @Override
    public void show() {
        Window dialogWindow = this.getWindow();
        dialogWindow.setWindowAnimations(R.style.framework_dialog_window_anim);
        dialogWindow.getWindowManager().getDefaultDisplay();
        // The existing window attributes are edited in place and written back with setAttributes,
        // so the gravity and size apply to this show.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        super.show();
    }

    /**
     * 选择确定时的监听
     */
    public interface OnPositiveListener {
        void onPositive();
    }

}
