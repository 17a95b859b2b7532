/*
 * A two-button confirm dialog built the same way as the alert. The constructor inflates the
 * confirm layout and binds each button to dismiss the dialog and then call onPositive or
 * onNegative on the optional listener. It fills title and content as plain text. The button-label
 * and content setters parse HTML, while setTitle keeps plain text. Each setter returns the dialog
 * for chaining, and show centres it at full width and wrapped height with the framework window
 * animation.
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
 * 自定义确认框
 */
public class ConfirmDialog extends Dialog {

    private TextView titleView;

    private TextView contentView;

    private TextView positiveView;

    private TextView negativeView;

    public ConfirmDialog(Context context, ConfirmListener listener) {
        // Defaults the title to the confirm_caption string with an empty body.
        this(context, context.getString(R.string.confirm_caption), "", listener);
    }

    public ConfirmDialog(Context context, String title, String content, final ConfirmListener listener) {
        super(context, R.style.framework_dialog_notitle);
        super.setContentView(R.layout.uiframework_layout_confirm);
        positiveView = (TextView) findViewById(R.id.btn_positive);
        negativeView = (TextView) findViewById(R.id.btn_negative);
        positiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons dismiss before calling back, so every click closes the dialog, even
                // when the listener is null.
                ConfirmDialog.this.dismiss();
                if (listener != null) {
                    listener.onPositive();
                }
            }
        });
        negativeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmDialog.this.dismiss();
                if (listener != null) {
                    listener.onNegative();
                }
            }
        });
        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_content);
        // Constructor text is set as plain text; the HTML-parsing setters can replace it after
        // construction.
        titleView.setText(title);
        contentView.setText(content);
    }

    /**
     * The label is parsed as HTML, so tags in it are rendered as formatting rather than shown
     * literally.
     */
    public ConfirmDialog setPositiveText(String text) {
        if (positiveView != null) {
            positiveView.setText(Html.fromHtml(text));
        }
        return this;
    }

    public ConfirmDialog setNegativeText(String text) {
        if (negativeView != null) {
            negativeView.setText(Html.fromHtml(text));
        }
        return this;
    }

    /**
     * Unlike setContent and the button setters, the title is never parsed as HTML.
     */
    public ConfirmDialog setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
        return this;
    }

    public ConfirmDialog setContent(String content) {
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
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        super.show();
    }

    /**
     * 点击确定或取消时的监听
     */
    public interface ConfirmListener {
        void onPositive();

        void onNegative();
    }
}
