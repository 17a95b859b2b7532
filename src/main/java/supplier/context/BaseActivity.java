/*
 * Base for the supplier screens. initView binds the optional title-bar views and then calls the
 * subclass's initData. Each onResume records analytics, locks portrait and sends the user to
 * LoginActivity unless the screen carries NoLoginRequired. It also offers push bind and unbind, a
 * message broadcast receiver that calls refreshMessages, and a logout that clears the held user
 * and stored data, finishes every activity and opens login without a back view.
 */
package supplier.context;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.ralsavan.supplier.app.MainNewActivity;
import com.ralsavan.supplier.app.R;

import models.supplier.UserHolder;
import models.supplier.UserInfo;
import models.supplier.db.SupplierDao;

import sdk.AnalyticsTracker;

import org.xutils.view.annotation.CustomTitleView;

import supplier.common.account.LoginActivity;

import ui.framework.annotation.StatusBarColor;
import ui.framework.annotation.NoLoginRequired;
import ui.util.ActivityStack;
import ui.permission.annotation.PermissionRequired;

@StatusBarColor(ui.framework.R.color.navigate)
@PermissionRequired(permissions = Manifest.permission.WRITE_EXTERNAL_STORAGE)
@CustomTitleView(R.layout.layout_captionview_base)
public abstract class BaseActivity extends ui.framework.BaseActivity {

    /**
     * Paging values for subclasses; nothing in this class reads them.
     */
    public int pageSize = 10;
    public int pageNumber = 0;
    public int totalPages = 0;

    private TextView captionView;
    private TextView rightTextView;
    private ImageView rightImageView;
    private View backView, rightIconView;
    private BroadcastReceiver messageReceiver = null;
    /**
     * Shared by every push bind and unbind call; only failures are logged.
     */
    private CommonCallback pushCallback = new CommonCallback() {
        @Override
        public void onSuccess(String response) {

        }

        @Override
        public void onFailed(String errorCode, String errorMessage) {
            Log.i("bind-failed", errorCode + "------" + errorMessage);
        }
    };

    /**
     * Any of these views may be missing from the layout, so each listener is attached only when
     * its view exists, and the setters check for null too.
     */
    private void bindViews() {
        backView = findViewById(R.id.ll_back);
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishActivity();
                }
            });
        }
        captionView = (TextView) findViewById(ui.framework.R.id.tv_caption);

        rightTextView = (TextView) findViewById(R.id.btn_ex_tv1);
        if (rightTextView != null) {
            rightTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightTextClick();
                }
            });
        }
        rightImageView = (ImageView) findViewById(R.id.iv_ex_iv1);
        rightIconView = findViewById(R.id.btn_ex_iv1);
        if (rightIconView != null) {
            rightIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightIconClick();
                }
            });
        }
    }

    /**
     * Only the class itself and its direct superclass are checked; an annotation further up the
     * hierarchy is not found.
     */
    private NoLoginRequired findAuthAnnotation() {
        //获取当前类标记的注解
        NoLoginRequired auth = this.getClass().getAnnotation(NoLoginRequired.class);
        if (auth == null) {
            //获取父类标记的注解
            auth = this.getClass().getSuperclass().getAnnotation(NoLoginRequired.class);
        }
        return auth;
    }

    /**
     * Runs on every onResume, so an unannotated screen with no held user opens LoginActivity each
     * time it resumes. LoginActivity is annotated, so it never redirects to itself.
     */
    private void checkLogin() {
        NoLoginRequired auth = findAuthAnnotation();
        if (auth == null) {
            //未标记的页面需要登录
            UserInfo user = UserHolder.getUser();
            if (user == null) {
                startActivity(LoginActivity.class);
            }
        }
    }

    private void logoutToLogin() {
        ActivityStack.finishAll();

        // All stacked activities are finished first and login starts as a new task.
        // VIEW_SHOWBACKKEY false makes LoginActivity hide its back view.
        Intent intent = new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        putBooleanExtra(intent, "VIEW_SHOWBACKKEY", false);
        startActivity(intent);
    }

    protected void setRightText(String value) {
        if (rightTextView != null) {
            rightTextView.setText(value);
        }
    }

    protected void onRightTextClick() {

    }

    protected void setRightImage(int value) {
        if (rightImageView != null) {
            rightImageView.setImageResource(value);
        }
    }

    protected void setTitle(String title) {
        if (captionView != null) {
            captionView.setText(title);
        }
    }

    protected void setBackVisible(boolean value) {
        if (backView != null) {
            backView.setVisibility(value ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Called from initView after bindViews, so subclasses can call setTitle and setRightText here.
     */
    public abstract void initData();

    protected void refreshMessages() {

    }

    @Override
    public ui.framework.ActivityBuilder createActivityBuilder() {
        return ui.framework.ActivityBuilders.build(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the main screen a first back press only shows a toast. lastBackPressTime starts at 0,
        // so the first press always exceeds 2000 ms. Example: presses at t and t+1500 ms finish
        // all activities; a second press at t+2500 ms shows the toast again and restarts the
        // window.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getClass().equals(MainNewActivity.class)) {
                long now = System.currentTimeMillis();
                if (now - lastBackPressTime > 2000) {
                    showToast(getString(R.string.exit_app));
                    lastBackPressTime = now;
                    return true;
                } else {
                    ActivityStack.finishAll();
                }
            } else {
                // Other screens call closeSelf and then still fall through to the superclass
                // handler.
                closeSelf();
            }

        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPause() {
        AnalyticsTracker.getInstance(getString(dcr.widgets.R.string.app_name)).onPause(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        AnalyticsTracker.getInstance(getString(dcr.widgets.R.string.app_name)).onResume();
        super.onResume();
        // Applied on every resume, so no screen stays in landscape.
        lockPortrait();

        checkLogin();
    }

    @Override
    public void initView() {
        bindViews();

        initData();
    }

    /**
     * The receiver object is created only when none exists and is registered on the application
     * context, which is also the context used to unregister it.
     */
    protected void registerMessageReceiver() {
        if (messageReceiver == null) {
            messageReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(final Context context, Intent intent) {
                    refreshMessages();
                }
            };
        }
        String MESSAGE_RECEIVED_ACTION = "com.ralsavan.message.received";
        IntentFilter filter = new IntentFilter(MESSAGE_RECEIVED_ACTION);
        getApplicationContext().registerReceiver(messageReceiver, filter);
    }

    protected void unregisterMessageReceiver() {
        if (messageReceiver != null) {
            getApplicationContext().unregisterReceiver(messageReceiver);
        }
        // Nulled so the next registerMessageReceiver builds a fresh receiver.
        messageReceiver = null;
    }

    private long lastBackPressTime = 0;

    /**
     * 绑定推送服务
     */
    protected void bindPushAccount() {
        // Does nothing without a held user. Any exception from the push SDK is caught and printed,
        // so a login never fails because of push.
        if (UserHolder.getUser() != null) {
            try {
                //绑定用户
                CloudPushService pushService = PushServiceFactory.getCloudPushService();
                UserInfo account = UserHolder.getUser();

                String accountId = account.getId();
                pushService.bindAccount(accountId, pushCallback);
                // The phone number is bound only when it is not empty.
                if (!TextUtils.isEmpty(account.getPhone())) {
                    pushService.bindPhoneNumber(account.getPhone(), pushCallback);
                }
                //绑定标签
                String[] akeys = new String[]{"supplier"};
                // The same tag arguments are passed to unbindTag in unbindPushAccount, so
                // unbinding removes exactly what was bound here.
                pushService.bindTag(1, akeys, null, pushCallback);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Unlike binding, this runs whether or not a user is held, and it also swallows every
     * exception.
     */
    protected void unbindPushAccount() {
        try {
            CloudPushService pushService = PushServiceFactory.getCloudPushService();

            pushService.unbindAccount(pushCallback);
            pushService.unbindPhoneNumber(pushCallback);

            String[] akeys = new String[]{"supplier"};
            pushService.unbindTag(1, akeys, null, pushCallback);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected void onRightIconClick() {

    }

    public void lockPortrait() {
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * The in-memory user is cleared first, then the stored account and user info are deleted, so
     * the login screen opened last finds nothing to prefill.
     */
    protected void logout() {
        UserHolder.clearUser();
        SupplierDao dao = SupplierDao.getInstance();
        dao.deleteAccount();
        dao.deleteUserInfo();

        logoutToLogin();
    }

    /**
     * Unlike logout, this keeps the stored account and user info and opens no login screen.
     */
    protected void clearSession() {
        UserHolder.clearUser();

        ActivityStack.finishAll();
    }

}
