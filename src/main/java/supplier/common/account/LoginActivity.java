/*
 * Login screen. It needs READ_PHONE_STATE before it will read the device IMEI. It then checks that
 * the trimmed account and password are not empty and sends both, with the IMEI, through
 * SupplierLoginBusiness. On success it binds push and opens MainNewActivity through
 * clearStackThen; on failure it shows the error the same way. Credentials saved by SupplierDao
 * fill the fields. Each re-delivery through onNewIntent is counted, and the process is killed once
 * three have been used up.
 */
package supplier.common.account;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ralsavan.supplier.app.MainNewActivity;
import com.ralsavan.supplier.app.R;

import business.supplier.SupplierLoginBusiness;
import business.supplier.callback.ResultCallback;

import models.supplier.LoginInfo;
import models.supplier.UserInfo;
import models.supplier.db.SupplierDao;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import supplier.context.BaseActivity;

import ui.framework.annotation.NoLoginRequired;

import ui.util.DeviceInfo;

import ui.loading.PostTask;

import ui.permission.PermissionItem;

@NoLoginRequired
@ContentView(R.layout.activity_common_login)
public class LoginActivity extends BaseActivity {

    @ViewInject(R.id.tv_account)
    private EditText accountInput;

    @ViewInject(R.id.tv_password)
    private EditText passwordInput;

    private SupplierLoginBusiness loginBusiness;

    @Event({R.id.btn_codehelp})
    private void codeHelp(View v) {
        startActivity(LoginHelpActivity.class);
    }

    private boolean firstRun = true;

    @Event({R.id.btn_login})
    private void login(View view) {
        // When the permission is missing this tap only shows the rationale, so the user has to tap
        // login again after granting it.
        PermissionItem permissionItem = PermissionItem.createPermissionItem(this, Manifest.permission.READ_PHONE_STATE, getString(R.string.per_devinfo));
        boolean isGranted = PermissionItem.isPermissionGranted(getApplicationContext(), Manifest.permission.READ_PHONE_STATE);
        if (!isGranted) {
            showPermissionRationale(permissionItem);
        } else {
            String account = accountInput.getText().toString().trim();
            String password = passwordInput.getText().toString().trim();
            // The IMEI is read only on the branch where the permission check has passed.
            String imei = new DeviceInfo(LoginActivity.this).getImei();

            // Account is checked before password, so only the first empty field is reported.
            if (TextUtils.isEmpty(account)) {
                showDialog(getString(R.string.login_invalidate_account));
                return;
            }
            if (TextUtils.isEmpty(password)) {
                showDialog(getString(R.string.login_invalidate_password));
                return;
            }

            LoginInfo loginInfo = new LoginInfo();
            loginInfo.setUsername(account);
            loginInfo.setPassword(password);
            loginInfo.setDevImei(imei);
            showLoading(getString(R.string.loging));
            loginBusiness.login(loginInfo, new ResultCallback<UserInfo>() {
                @Override
                public void onSuccess(UserInfo userInfo) {
                    // bindPushAccount does nothing unless UserHolder already holds a user, so this
                    // relies on the login call having stored one before onSuccess.
                    bindPushAccount();
                    clearStackThen(new PostTask() {
                        @Override
                        public void post() {
                            startActivity(MainNewActivity.class);
                        }
                    });
                }

                @Override
                public void onFail(final String error) {
                    // The error dialog is posted through clearStackThen, just as the success path
                    // posts its start of MainNewActivity.
                    clearStackThen(new PostTask() {
                        @Override
                        public void post() {
                            showDialog(error);
                        }
                    });
                }
            });
        }
    }

    private void initLoginView() {
        // The extra defaults to true. logoutToLogin passes false so that after a logout the back
        // view is hidden.
        firstRun = getBooleanParam("VIEW_SHOWBACKKEY", true);
        setBackVisible(firstRun);
        fillSavedAccount();
    }

    private void fillSavedAccount() {
        // When no account is saved this is null and both fields keep their current text.
        LoginInfo oldAccount = SupplierDao.getInstance().loadAccount();
        if (oldAccount != null) {
            accountInput.setText(oldAccount.getUsername());
            passwordInput.setText(oldAccount.getPassword());
        }
    }

    private int retryCount = 0;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // retryCount is never reset in this class. The first three new intents raise it 0→1→2→3
        // and rebuild the view; the fourth shows a toast and kills the process.
        if (retryCount >= 3) {
            showToast(getString(R.string.tip_loginout));
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        else {
            retryCount++;
            initLoginView();
        }
    }

    @Override
    public void initData() {
        loginBusiness = new SupplierLoginBusiness(this);
        setTitle(getString(R.string.cap_login));
        initLoginView();
    }
}
