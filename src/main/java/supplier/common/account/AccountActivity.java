/*
 * Shows the logged-in user's name and id and logs out after a confirmation dialog. Logout first
 * unbinds push. With no held user it goes straight to the local logout. Otherwise it calls the
 * server logout and clears the local session in the callback's finish step.
 */
package supplier.common.account;

import android.view.View;
import android.widget.TextView;

import com.ralsavan.supplier.app.R;

import business.supplier.SupplierLoginBusiness;
import business.supplier.callback.ResultCallback;

import models.supplier.UserHolder;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import supplier.context.BaseActivity;

import ui.dialog.ConfirmDialog;

@ContentView(R.layout.activity_common_account)
public class AccountActivity extends BaseActivity {

    private SupplierLoginBusiness accountBusiness;

    @ViewInject(R.id.tv_code)
    private TextView codeText;

    @ViewInject(R.id.tv_name)
    private TextView nameText;

    @ViewInject(R.id.btn_exit)
    private TextView exitButton;

    @Event({R.id.btn_exit})
    private void exit(View v) {
        new ConfirmDialog(this, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onPositive() {
                performLogout();
            }

            @Override
            public void onNegative() {

            }
        }).setTitle(getString(R.string.loginout_caption)).setContent(getString(R.string.loginout_content)).setPositiveText(getString(R.string.loginout)).show();
    }

    @Override
    public void initData() {
        accountBusiness = new SupplierLoginBusiness(this);
        setTitle(getString(R.string.cap_account));

        // Without a held user, both labels keep whatever text the layout gives them.
        if (UserHolder.getUser() != null) {
            nameText.setText(UserHolder.getUser().getName());
            codeText.setText(UserHolder.getUser().getId());
        }
    }

    protected void performLogout() {
        // A failure to unbind push is caught and printed, so it can never stop the logout that
        // follows.
        try {
            unbindPushAccount();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // No held user means there is no server session to end, so only the local data is cleared
        // and the login screen opened.
        if (UserHolder.getUser() == null) {
            logout();
        } else {
            // Disabled while the request runs so a second tap cannot start another logout;
            // onFinish turns it back on.
            exitButton.setEnabled(false);
            accountBusiness.logout(new ResultCallback<String>() {
                @Override
                public void onSuccess(String result) {

                }

                @Override
                public void onFail(String error) {
                    // The error is only shown; the local logout still happens in onFinish.
                    showDialog(error);
                }

                @Override
                public void onFinish() {
                    logout();
                    exitButton.setEnabled(true);
                }
            });
        }
    }
}
