/*
 * Two-button confirmation dialog inflated from a fixed layout, whose title, message and button
 * texts can be changed through chainable setters. Either button first dismisses the dialog and
 * then reports the choice to the optional Listener. show() sizes the window against the display
 * width before displaying it.
 */
package ui.permission.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import ui.framework.R;

/**
 * 带标题、消息和两个按钮的确认对话框
 *
 */
public class ConfirmDialog extends Dialog {

    private TextView titleView;
    private TextView messageView;
    private Button positiveButton;
    private Button negativeButton;

    public ConfirmDialog(Context context, final Listener listener) {
        // Starts with an empty title and message, which can be filled in later with setTitle and
        // setMessage.
        this(context, "", "", listener);
    }

    public ConfirmDialog(Context context, String title, String message, final Listener listener) {
        super(context, R.style.framework_dialog_notitle);
        super.setContentView(R.layout.uiframework_permission);

        // findViewById only finds these views because the layout was set just above.
        positiveButton = (Button) this.findViewById(R.id.button1);
        negativeButton = (Button) this.findViewById(R.id.button2);

        positiveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so a listener that opens
                // another dialog does so with this one already closed; a null listener just closes
                // the dialog.
                dismiss();
                if (listener != null) {
                    listener.onPositive();
                }
            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onNegative();
                }
            }
        });

        titleView = (TextView) this.findViewById(R.id.alertTitle);
        messageView = (TextView) this.findViewById(R.id.message);

        titleView.setText(title);
        messageView.setText(message);
    }

    public ConfirmDialog setPositiveText(String text) {
        if (positiveButton != null) {
            this.positiveButton.setText(text);
        }
        return this;
    }

    public ConfirmDialog setDismissible(boolean dismissible) {
        this.setCancelable(dismissible);
        return this;
    }

    public ConfirmDialog setNegativeText(String text) {
        if (negativeButton != null) {
            negativeButton.setText(text);
        }
        return this;
    }

    /**
     * Overloads Dialog.setTitle(CharSequence) for String arguments. It writes into the layout's
     * title view and returns this for chaining. Calls with a non-String CharSequence still reach
     * Dialog's own method.
     */
    public ConfirmDialog setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
        return this;
    }

    public ConfirmDialog setMessage(String message) {
        if (messageView != null) {
            messageView.setText(message);
        }
        return this;
    }

    @Override
    public void show() {
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.framework_dialog_window_anim);
        Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        dialogWindow.setGravity(Gravity.CENTER);
        // Width becomes the full display width and height is capped at 90% of that width. For
        // example, a 1080-pixel-wide display gives width 1080 and a maximum height of 972.
        // Negative layout constants such as WRAP_CONTENT never exceed the cap, so they stay as
        // set.
        p.width = (int) (d.getWidth() * 1);
        if (p.height > d.getWidth() * 0.9) {
            p.height = (int) (d.getWidth() * 0.9);
        }
        dialogWindow.setAttributes(p);
        super.show();
    }


    public interface Listener {
        public void onPositive();

        public void onNegative();
    }
}
