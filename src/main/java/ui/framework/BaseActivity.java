/*
 * Base page for the app. onCreate pushes the page onto ActivityStack and asks the subclass for an
 * ActivityBuilder. It wraps the subclass layout in a framework frame, with or without a Toolbar
 * title bar, then asks for required and then optional runtime permissions. After that it applies
 * immersive system UI flags, runs xUtils view injection and finally calls initView. Permission
 * requests go through permissionQueue so that only one system request is pending at a time, and
 * onRequestPermissionsResult reports each answer to onPermissionResult before asking for the next.
 * The other methods are helpers for extras, toasts, dialogs, the shared loading box and the soft
 * keyboard.
 */
package ui.framework;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.xutils.x;

import ui.dialog.DialogManager;
import ui.util.ActivityStack;
import ui.util.AppSettings;
import ui.util.StatusBarHelper;
import ui.util.SystemUiHelper;
import ui.loading.LoadingManager;
import ui.loading.PostTask;
import ui.permission.PermissionItem;
import ui.permission.dialog.ConfirmDialog;
import ui.permission.dialog.PermissionDialog;

/**
 * 该父类主要负责：
 * 1、沉浸式
 * 2、基本工具方法的封装
 * 3、权限申请的实现
 * <p>
 * <p>
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The inflated framework frame that holds the subclass layout; it is set once in onCreate.
     */
    private View contentRoot;// 根View，表示整体的Root视图

    /**
     * Kept so that onDestroy can dismiss the required-permission dialog if it is still showing.
     */
    private PermissionDialog permissionListDialog;

    /**
     * Permissions asked of the system, one at a time: the system cancels a request made while
     * another is pending. The head is the one being asked.
     */
    private final LinkedList<PermissionItem> permissionQueue = new LinkedList<>();

    /**
     * Called last in onCreate, after the layout is set and views are injected, so subclasses can
     * use their views here.
     */
    public abstract void initView();

    /**
     * 提供AcitvityBuilder
     * 为了兼容xutils ContentView使用ContentViewId, 使用注解@ContentView()
     *
     * @return 页面构建器，不能为null
     */
    public abstract ActivityBuilder createActivityBuilder();

    /**
     * Defaults to true. When true, onCreate pads the title bar frame by the status bar height and
     * sets the immersive system UI flags; subclasses override this to opt out.
     */
    public boolean useImmersiveMode() {
        return true;
    }

    /**
     * 延迟关闭加载框
     */
    public void dismissLoadingLater() {
        // The Handler is bound to the looper of the calling thread, so this must be called on a
        // thread that has a looper; the dismiss runs 500 ms later.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                LoadingManager.getInstance().dismiss();
            }
        }, 500);
    }

    public void setViewImmersion(View view) {
        if (Build.VERSION.SDK_INT >= 19) {
            // Replaces all four paddings: the top becomes the status bar height, and left, right
            // and bottom become zero.
            view.setPadding(0, StatusBarHelper.getStatusBarHeight(this), 0, 0);
        }
    }

    public void closeSelf() {
        this.finish();
    }

    /**
     * 收起软键盘
     */
    public void hideSoftInput() {
        // Hides the keyboard only when the focused view is an EditText that has a window token;
        // any other view holding focus is left alone.
        InputMethodManager inputMethodManager = (InputMethodManager) this
                .getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            View focusedView = this.getCurrentFocus();
            if (focusedView != null && focusedView instanceof EditText) {
                IBinder token = focusedView.getWindowToken();
                if (token != null)
                    inputMethodManager.hideSoftInputFromWindow(token,
                            InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public void putSerializableExtra(Intent intent, String key,
                                     Serializable value) {
        // Each extra helper wraps one value in a new Bundle and merges it into the intent's
        // extras, so repeated calls add keys and overwrite a key that already exists.
        Bundle bundle = new Bundle();
        bundle.putSerializable(key, value);
        intent.putExtras(bundle);
    }

    public void putStringExtra(Intent intent, String key, String value) {
        Bundle bundle = new Bundle();
        // A null value is stored as an empty string.
        bundle.putString(key, value == null ? "" : value);
        intent.putExtras(bundle);
    }

    public void putBooleanExtra(Intent intent, String key, boolean value) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(key, value);
        intent.putExtras(bundle);
    }

    public void finishActivity() {
        this.closeSelf();
    }

    protected void startActivity(Class cls) {
        Intent intent = new Intent(this, cls);
        this.startActivity(intent);
    }

    /**
     * 延迟关闭加载框后执行任务
     */
    public void clearStackThen(final PostTask task) {
        // Only the loading box is dismissed here. After 500 ms it is closed, and then the task
        // runs on the same thread if it is not null.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LoadingManager.getInstance().dismiss();
                if (task != null) {
                    task.post();
                }
            }
        }, 500);
    }

    /**
     * Shown for each denied result and built with setDismissible(false). Confirming opens this
     * app's details screen in the system settings; cancelling passes the code to
     * handlePermissionDenied.
     */
    private void showPermissionSettingsDialog(final int code, String permission) {
        String permissionLabel = PermissionItem.getPermissionLabel(permission, this);
        String text = permissionLabel + getString(R.string.perm_setting_tips);
        new ConfirmDialog(this, new ConfirmDialog.Listener() {
            @Override
            public void onPositive() {
                AppSettings.openAppDetails(BaseActivity.this, BaseActivity.this.getPackageName());
            }

            @Override
            public void onNegative() {
                BaseActivity.this.handlePermissionDenied(code);
            }
        })
                .setDismissible(false)
                .setPositiveText(getString(R.string.perm_setting))
                .setNegativeText(getString(R.string.cancle))
                .setTitle(getString(R.string.perm_denied))
                .setMessage(text)
                .show();
    }

    /**
     * Runs only on API 19 and later, with a non-null view, no title bar and the immersive flag
     * set. The status bar is made translucent with its tint turned off. The view then gets a
     * negative top padding equal to the status bar height, which pulls it up under the bar; for
     * example, a 24 px bar gives a top padding of -24.
     */
    private void applyImmersion(View view, ActivityBuilder builder) {
        //设置使用沉浸式，并且未使用ActionBar情况下
        if (Build.VERSION.SDK_INT >= 19 && view != null && !builder.isActionBarEnabled() && builder.isImmersive()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            // disable status bar tint
            tintManager.setStatusBarTintEnabled(false);
            tintManager.setTintAlpha(0f);
            // get the height of status bar.
            int statusBarHeight = tintManager.getConfig()
                    .getStatusBarHeight();
            // shift the view up by the status bar height
            view.setPadding(0, -statusBarHeight, 0, 0);
        }
    }

    /**
     * Returns true for an empty list and stops at the first permission that is not granted.
     */
    private boolean hasAllPermissions(List<PermissionItem> items) {
        for (PermissionItem item : items) {
            if (ActivityCompat.checkSelfPermission(this, item.getName()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 检测系统权限是否开启
     */
    private void checkPermissionDenied(PermissionItem item) {
        // Null items are skipped. The check asks the package manager about this app's own package;
        // a missing grant only shows a toast with the item's description and requests nothing.
        if (item != null) {
            boolean granted = getPackageManager()
                    .checkPermission(item.getName(), getPackageName())
                    == PackageManager.PERMISSION_GRANTED;

            if (!granted) {
                showToast(getString(R.string.perm_in_denied)
                        + item.getDescription());
            }
        }
    }

    /**
     * 必填权限申请
     */
    private void requestRequiredPermissions() {
        // First shows a toast for each required permission that is missing. From API 23 on, if any
        // is still missing, the custom PermissionDialog lists all of them. Declining calls
        // ActivityStack.clear. Accepting reports the granted ones at once and queues the rest one
        // by one.
        final List<PermissionItem> list = PermissionItem.getRequiredPermissions(this);
        if (list.size() > 0 && list != null) {
            for (PermissionItem item : list) {
                checkPermissionDenied(item);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (list == null || list.size() <= 0 || hasAllPermissions(list)) {
                return;
            }
            // 显示自定义权限对话框
            permissionListDialog = new PermissionDialog(this, list,
                    new PermissionDialog.Callback() {
                        @Override
                        public void onNegative() {
                            ActivityStack.clear();
                        }

                        @Override
                        public void onPositive(List<PermissionItem> items) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                for (PermissionItem item : items) {
                                    // Each permission is requested on its own with its own code,
                                    // in turn. Ones already granted are reported as
                                    // (true, code, true) without a request.
                                    if (ActivityCompat.checkSelfPermission(BaseActivity.this,
                                            item.getName()) == PackageManager.PERMISSION_GRANTED) {
                                        onPermissionResult(true, item.getCode(), true);
                                    } else {
                                        requestPermissionInTurn(item);
                                    }
                                }
                            }
                        }
                    });
            permissionListDialog.show();
        }
    }

    /**
     * @name requestOptionalPermissions
     * @description 当前页面可选权限的申请
     */
    private void requestOptionalPermissions() {
        // Runs the same toast pass as for required permissions. Then each optional permission is
        // reported as granted, sent through this class's rationale dialog, or queued. This method
        // runs again from onNewIntent.
        final List<PermissionItem> list = PermissionItem
                .getRuntimePermissions(this);
        // 提示未开启的权限
        if (list.size() > 0 && list != null) {
            for (PermissionItem item : list) {
                checkPermissionDenied(item);
            }
        }
        if (list != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (list.size() > 0) {
                for (PermissionItem item : list) {
                    if (ActivityCompat.checkSelfPermission(BaseActivity.this, item.getName()) == PackageManager.PERMISSION_GRANTED) {
                        onPermissionResult(true, item.getCode(), true);
                    } else {
                        // When the system would not show a rationale, this class's own dialog
                        // comes first and its confirm button makes the request. Otherwise the
                        // request is queued directly.
                        if (!shouldShowRequestPermissionRationale(item.getName())) {
                            showPermissionRationale(item);
                        } else {
                            requestPermissionInTurn(item);
                        }
                    }
                }
            }
        }
    }

    /**
     * 提示用户允许权限后再次申请
     */
    protected void showPermissionRationale(final PermissionItem item) {
        // Built with setDismissible(false), and its message is the item's description. Cancelling
        // hands the item's code to handlePermissionDenied.
        new ConfirmDialog(this, new ConfirmDialog.Listener() {
            @Override
            public void onNegative() {
                BaseActivity.this.handlePermissionDenied(item.getCode());
            }

            @Override
            @TargetApi(23)
            public void onPositive() {
                BaseActivity.this.requestPermissionInTurn(item);
            }
        })
                .setDismissible(false)
                .setTitle(getString(R.string.perm_allow))
                .setMessage(item.getDescription())
                .show();
    }

    /**
     * Asks the system now when nothing is pending, else after the requests queued before it.
     */
    @TargetApi(23)
    private void requestPermissionInTurn(PermissionItem item) {
        // The item is asked at once only when the queue was empty before the add; otherwise
        // onRequestPermissionsResult asks for it when it reaches the head. Example: with queue
        // [A], adding B gives a size of 2, so B waits for A's result.
        permissionQueue.add(item);
        if (permissionQueue.size() == 1) {
            requestPermissions(new String[]{item.getName()}, item.getCode());
        }
    }

    /**
     * 权限授权回调
     *
     * @param alreadyGranted 是否已授权 是否已经默认授权
     * @param code      权限标识码
     */
    public void onPermissionResult(boolean alreadyGranted, int code, boolean granted) {
    }

    /**
     * Defaults to true. When true, onCreate runs xUtils injection on the decor view before
     * initView.
     */
    public boolean isInjectEnabled() {
        return true;
    }

    /**
     * Falls back to defValue when there are no extras or the key is absent.
     */
    public boolean getBooleanParam(String name, boolean defValue) {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null && bundle.containsKey(name)) {
            return bundle.getBoolean(name, defValue);
        } else {
            return defValue;
        }
    }

    /**
     * Only storage permission codes lead to ActivityStack.clear; other codes do nothing here, and
     * subclasses may override this to react.
     */
    public void handlePermissionDenied(int code) {
        if (PermissionItem.isStorageCode(code)) {
            ActivityStack.clear();
        }
    }

    public void showLoading(String text) {
        // The shared LoadingManager is pointed at this activity each time before it shows.
        LoadingManager.getInstance().setContext(this).show(text);
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showDialog(String text) {
        DialogManager.getInstance().show(this, text);
    }

    /**
     * A missing key, missing extras or a value that is null or not a string give an empty string.
     * Found values are trimmed.
     */
    public String getStringParam(String name) {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null && bundle.containsKey(name)) {
            String value = bundle.getString(name, "").trim();
            if (TextUtils.isEmpty(value) || value == null) {
                return "";
            } else {
                return value;
            }
        }
        return "";
    }


    @Override
    public void finish() {
        // Schedules the loading box to close 500 ms later and then finishes; the posted callback
        // still runs after the page is gone.
        dismissLoadingLater();
        super.finish();
    }

    public Serializable getSerializableParam(String name) {
        Intent intent = this.getIntent();
        // Any exception while reading the extra, such as a failed unmarshal, gives null, as does a
        // missing key.
        try {
            return intent.getSerializableExtra(name);
        } catch (Exception e) {
            return null;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //当前页面入栈
        ActivityStack.push(this);
        ActivityBuilder builder = createActivityBuilder();
        if (builder == null) {
            // createActivityBuilder must return a builder; a null one stops creation.
            throw new RuntimeException("ActivityBuilder cannot been null");
        }
        // Both the title bar view and the content layout are added with these match-parent
        // parameters.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        if (!builder.isActionBarEnabled()) {
            // Without a title bar, the fullscreen frame wraps the content, and a content id of
            // zero or less throws.
            if (builder.getContentViewId() > 0) {
                if (builder.isFullscreen()) {
                    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
                contentRoot = LayoutInflater.from(this).inflate(R.layout.pageframework_layout_fullscreen, null);
                LinearLayout content = (LinearLayout) contentRoot.findViewById(R.id.pageframework_layout_contentview);
                // The frame's container is emptied before the subclass layout is inflated into it,
                // so only that layout is shown.
                content.removeAllViews();
                content.addView(LayoutInflater.from(this).inflate(builder.getContentViewId(), null), params);
                this.setContentView(contentRoot);
                // Immersion targets the frame's immersion view, not the whole root.
                if (!builder.isFullscreen() && builder.isImmersive()) {
                    View statue = findViewById(R.id.pageframework_layout_immersion);
                    applyImmersion(statue, builder);
                }
            } else {
                throw new RuntimeException("contentViewLayoutId cannot been null");
            }
        } else {
            // Title bar path: both the title bar id and the content id must be positive, or
            // creation throws.
            if (builder.getActionBarLayoutId() > 0) {
                if (builder.getContentViewId() > 0) {
                    contentRoot = LayoutInflater.from(this).inflate(R.layout.pageframework_layout_notfullscreen, null);
                    Toolbar toolbar = (Toolbar) contentRoot.findViewById(R.id.pageframework_layout_toolbar);
                    toolbar.removeAllViews();
                    // The custom title layout replaces all Toolbar children, and the Toolbar then
                    // becomes the support action bar.
                    toolbar.addView(LayoutInflater.from(this).inflate(builder.getActionBarLayoutId(), null), params);
                    LinearLayout content = (LinearLayout) contentRoot.findViewById(R.id.pageframework_layout_contentview);
                    content.removeAllViews();
                    content.addView(LayoutInflater.from(this).inflate(builder.getContentViewId(), null), params);
                    this.setContentView(contentRoot);
                    this.setSupportActionBar(toolbar);
                    // The immersive flags below lay the page under the status bar: the title bar starts below it.
                    if (useImmersiveMode()) setViewImmersion(contentRoot);
                } else {
                    throw new RuntimeException("contentViewLayoutId cannot been null");
                }
            } else {
                throw new RuntimeException("actionBarLayoutId cannot been null");
            }
        }
        // 首先请求必填权限
        requestRequiredPermissions();
        // 在请求可选权限
        requestOptionalPermissions();

        // After the helper flags are applied, on API 23 and later the decor's system UI visibility
        // is set to layout-fullscreen with a light status bar, which gives dark icons.
        if (useImmersiveMode()) {
            // apply our desired flags
            SystemUiHelper.applyImmersiveFlags(this);
            SystemUiHelper.applyNavigationFlags(this);

            if (Build.VERSION.SDK_INT >= 23) {
                this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        // 是否需要xutils进行@ContextView()的方式注入
        if (isInjectEnabled()) {
            // Injection runs after the content view is set and before initView, so injected fields
            // are ready inside initView. It looks the views up in the window, so xUtils does not
            // set the @ContentView layout again over the framework's frame.
            x.view().inject(this, getWindow().getDecorView());
        }
        // 子类实现该方法执行数据的组装
        this.initView();
    }

    @Override
    public void onDestroy() {
        // Dismissed before super.onDestroy so the dialog does not outlive the page's window.
        if (this.permissionListDialog != null && this.permissionListDialog.isShowing()) {
            this.permissionListDialog.dismiss();
        }
        super.onDestroy();
        // 对象退出堆栈
        ActivityStack.remove(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent on a reused page asks for optional permissions again.
        requestOptionalPermissions();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard is hidden whenever the page leaves the foreground.
        hideSoftInput();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each result is reported with alreadyGranted set to false, and each denied one also opens
        // the settings dialog. An empty grantResults array reports nothing, but the queue below
        // still advances.
        for (int i = 0; i < grantResults.length; i++) {
            // 结果返回
            onPermissionResult(false, requestCode, grantResults[i] == PackageManager.PERMISSION_GRANTED);
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                //显示系统权限设置对话框
                showPermissionSettingsDialog(requestCode, permissions[i]);
            }
        }
        // The queued request that was answered leaves the queue, and the next one is asked.
        if (!permissionQueue.isEmpty() && permissionQueue.getFirst().getCode() == requestCode) {
            // Only a result whose code matches the head's code advances the queue; a result for
            // any other code leaves the head waiting.
            permissionQueue.removeFirst();
            if (!permissionQueue.isEmpty()) {
                requestPermissions(new String[]{permissionQueue.getFirst().getName()}, permissionQueue.getFirst().getCode());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard is set to stay hidden each time the page resumes, not only when it is first
        // shown.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

}
