/*
 * A transparent, centred popup that renders its message as HTML; DialogManager creates it and
 * closes it on a timer.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import ui.framework.R;

class MessageDialog extends Dialog {
    private TextView messageView;

    public MessageDialog(Context context, String message) {
        super(context, R.style.framework_dialog_transparent);
        super.setContentView(R.layout.framework_layout_message);
        this.setCanceledOnTouchOutside(true);
        // setCancelable is called last, so the dialog ends up non-cancelable and closes through
        // dismiss calls such as DialogManager's timer.
        this.setCancelable(false);
        messageView = (TextView) findViewById(R.id.tv_message);
        messageView.setText(Html.fromHtml(message));
    }


    @Override
    public void show() {
        // Any exception while showing is printed and swallowed here, so show does not throw to its
        // caller.
        try {
            Window dialogWindow = this.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            super.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
