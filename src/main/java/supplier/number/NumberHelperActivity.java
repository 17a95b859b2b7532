/*
 * Help screen that reads the service phone number from ServiceConfig, shows it in the button text
 * and, on tap, opens a dialog to call it.
 */
package supplier.number;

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

@ContentView(R.layout.activity_number_help)
public class NumberHelperActivity  extends BaseActivity {
    @ViewInject(R.id.btn_call)
    private TextView callText;
    String tel;
    @Override
    public void initData() {
        setTitle(getString(R.string.cap_number_help));
        tel = ServiceConfig.getValue(this, "com.ralsavan.supplier.service.tell");
        callText.setText(getString(R.string.tel_service, tel));
    }

    /**
     * Nothing happens when the configured number is null or empty, so no call dialog is built for
     * a blank number.
     */
    @Event(value = {R.id.btn_call})
    private void call(View view){
        if(!TextUtils.isEmpty(tel))
            new CallPhoneDialog(this, tel).show();
    }
}
