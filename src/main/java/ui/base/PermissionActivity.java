package ui.base;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import ui.util.AppSettings;
import ui.permission.PermissionItem;
import ui.permission.dialog.ConfirmDialog;

/**
 * 开启权限
 */
public abstract class PermissionActivity extends AppCompatActivity {

    /**
     * Permissions asked of the system, one at a time: the system cancels a request made while
     * another is pending. The head is the one being asked.
     */
    private final LinkedList<PermissionItem> permissionQueue = new LinkedList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation, including recreation after a configuration change, so the checks
        // and dialogs repeat then.
        requestAllPermissions();
    }

    /**
     * 请求所有未开启的权限
     */
    private void requestAllPermissions() {
        // First toasts every missing permission. Then, on API 23 and up, reports granted ones with
        // alreadyGranted true, requests directly when a rationale is due, and otherwise shows a
        // non-dismissible dialog before requesting. The requests go to the system one at a time.
        final List<PermissionItem> list = PermissionItem.getRuntimePermissions(this);
        if (list.size() > 0 && list != null) {
            for (PermissionItem permissionItem : list) {
                checkPermissionDenied(permissionItem);
            }
        }
        // Runtime requests exist only from API 23; below that, only the toasts appear.
        if (Build.VERSION.SDK_INT >= 23 && list.size() > 0) {
            for (final PermissionItem permissionItem : list) {
                int doCheck = android.support.v4.app.ActivityCompat.checkSelfPermission(PermissionActivity.this, permissionItem.getName());
                if (doCheck == PackageManager.PERMISSION_GRANTED) {
                    onPermissionResult(true, permissionItem.getCode(), true);
                } else if (shouldShowRequestPermissionRationale(permissionItem.getName())) {
                    // A rationale is due after an earlier refusal, so the system prompt is queued
                    // straight away.
                    requestPermissionInTurn(permissionItem);
                } else {
                    // Declining this dialog finishes the activity only for the storage code.
                    new ConfirmDialog(this, new ConfirmDialog.Listener() {
                        @Override
                        public void onNegative() {
                            handlePermissionDenied(permissionItem.getCode());
                        }

                        @TargetApi(Build.VERSION_CODES.M)
                        @Override
                        public void onPositive() {
                            requestPermissionInTurn(permissionItem);
                        }
                    }).setDismissible(false).setTitle("授权允许").setMessage(permissionItem.getDescription()).show();
                }
            }
        }
    }

    /**
     * Asks the system now when nothing is pending, else after the requests queued before it.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissionInTurn(PermissionItem item) {
        permissionQueue.add(item);
        if (permissionQueue.size() == 1) {
            requestPermissions(new String[]{item.getName()}, item.getCode());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each result is reported with alreadyGranted false. Every refused permission gets its
        // own settings dialog, keyed by the request code.
        for (int index = 0; index < grantResults.length; index++) {
            onPermissionResult(false, requestCode, grantResults[index] == PackageManager.PERMISSION_GRANTED);
            if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                showPermissionDeniedDialog(requestCode, permissions[index]);
            }
        }
        // The queued request that was answered leaves the queue, and the next one is asked.
        if (!permissionQueue.isEmpty() && permissionQueue.getFirst().getCode() == requestCode) {
            permissionQueue.removeFirst();
            if (!permissionQueue.isEmpty()) {
                requestPermissions(new String[]{permissionQueue.getFirst().getName()}, permissionQueue.getFirst().getCode());
            }
        }
    }


    /**
     * 回调通知
     */
    public void onPermissionResult(boolean alreadyGranted, int code, boolean granted) {
        // Does nothing by default; subclasses override it to react to grants and refusals.
        return;
    }

    public void putSerializableExtra(Intent intent, String key, Serializable serializableObj) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(key, serializableObj);
        // putExtras merges, so repeated calls on one intent add keys rather than dropping earlier
        // ones.
        intent.putExtras(bundle);
    }

    public void putStringExtra(Intent intent, String key, String value) {
        Bundle bundle = new Bundle();
        // Null is stored as an empty string.
        bundle.putString(key, value == null ? "" : value);
        intent.putExtras(bundle);
    }

    public void putBooleanExtra(Intent intent, String key, boolean value) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(key, value);
        intent.putExtras(bundle);
    }

    /**
     * 获取Serializable数据
     */
    public Serializable getSerializableExtra(String key) {
        Serializable obj = null;
        // Any failure while reading the extra yields null instead of an exception.
        try {
            obj = getIntent().getSerializableExtra(key);
        } catch (Exception ex) {
        }
        return obj;
    }

    /**
     * 获取Boolean数据
     */
    public boolean getBooleanExtra(String key, boolean defaultValue) {
        boolean result = defaultValue;
        Bundle extras = getIntent().getExtras();
        // The default applies both when there are no extras and when the key is absent.
        if (extras != null && extras.containsKey(key)) {
            result = extras.getBoolean(key, defaultValue);
        }
        return result;
    }

    public String getStringExtra(String key) {
        String result = "";
        Bundle extras = getIntent().getExtras();
        // With no extras or no such key the result is an empty string; present values are trimmed.
        if (extras != null && extras.containsKey(key)) {
            result = extras.getString(key, "").trim();
            if (TextUtils.isEmpty(result) || result == null) {
                result = "";
            }
        }
        return result;
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private void showPermissionDeniedDialog(final int requestCode, final String permission) {
        String message = PermissionItem.getPermissionLabel(permission, this);
        message += "\n请点击'设置权限'在打开的页面里进行权限设置。是否去设置？";
        new ConfirmDialog(this, new ConfirmDialog.Listener() {
            @Override
            public void onNegative() {
                handlePermissionDenied(requestCode);
            }

            @Override
            public void onPositive() {
                // Opens the settings page for this package so the user can grant it there.
                AppSettings.openAppDetails(PermissionActivity.this, getPackageName());
            }
        }).setDismissible(false).setPositiveText("设置权限").setNegativeText("取消").setTitle("授权被拒绝").setMessage(message).show();
    }

    public void handlePermissionDenied(int code) {
        // Only a refusal of the storage code ends the activity; other refusals leave it running.
        if (PermissionItem.isStorageCode(code)) {
            finish();
        }
    }

    /**
     * 验证权限
     */
    private void checkPermissionDenied(PermissionItem permissionItem) {
        if (permissionItem != null) {
            // Only warns about a missing permission; requests are made separately.
            boolean allow = getPackageManager().checkPermission(permissionItem.getName(), getPackageName()) == PackageManager.PERMISSION_GRANTED;
            if (!allow) {
                showToast("没有权限," + permissionItem.getDescription());
            }
        }
    }
}
