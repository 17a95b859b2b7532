/*
 * Help page that shows the service phone number read from ServiceConfig on the call button.
 * Tapping the button opens a CallPhoneDialog for that number only when the number is not empty.
 */
package supplier.common.account;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralsavan.supplier.app.R;

import config.ServiceConfig;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import supplier.context.BaseActivity;

import supplier.dialog.CallPhoneDialog;

import ui.framework.annotation.NoLoginRequired;

@NoLoginRequired
@ContentView(R.layout.activity_common_loginhelp)
public class LoginHelpActivity extends BaseActivity {

    @ViewInject(R.id.btn_call)
    private TextView callButton;

    String phone;

    @Event({R.id.btn_call})
    private void call(View v) {
        // A null or empty number makes the tap do nothing.
        if (!TextUtils.isEmpty(phone)) {
            new CallPhoneDialog(LoginHelpActivity.this, phone).show();
        }

    }

    @Override
    public void initData() {
        setTitle(getString(R.string.cap_login_help));
        phone = ServiceConfig.getValue(this, "com.ralsavan.supplier.service.tell");
        // The number is formatted into the label even when it is missing.
        callButton.setText(getString(R.string.tel_service, phone));
    }
}
