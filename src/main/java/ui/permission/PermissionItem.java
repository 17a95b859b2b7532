/*
 * Builds PermissionItem records (permission name, numeric code, description text, icon resource)
 * and reads the permission lists that activities declare with PermissionRequired or
 * RuntimePermissionRequired. Both lookup paths follow one flow. They find the annotation on the
 * activity class or its nearest annotated superclass. They map each name to a code through the
 * parallel permissionNames/permissionCodes tables and drop names that have no code. They then
 * attach a tip or label string from resources. The runtime path returns nothing below API 23, and
 * the remaining statics check grant state and map permissions to icons and texts.
 */
package ui.permission;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ui.framework.R;
import ui.permission.annotation.PermissionRequired;
import ui.permission.annotation.RuntimePermissionRequired;

/**
 * 权限项
 *
 */
public class PermissionItem {

    /**
     * Permission string exactly as passed in, untrimmed; the lookup methods trim their own local
     * copy.
     */
    private String name;
    private int code;
    private String description;
    /**
     * Mipmap resource id taken from getPermissionIcon; left at its default of 0 for items built by
     * getRuntimePermissions.
     */
    private int icon;

    /**
     * Parallel to permissionCodes: the entry at index i is matched against a trimmed permission
     * name and permissionCodes[i] is returned, so both arrays must keep the same length and order
     * (24 entries each).
     */
    private static String[] permissionNames = new String[]{Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_CALENDAR,
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.WRITE_CALL_LOG,
            "com.android.voicemail.permission.ADD_VOICEMAIL",
            Manifest.permission.USE_SIP,
            Manifest.permission.PROCESS_OUTGOING_CALLS,
            Manifest.permission.BODY_SENSORS,
            Manifest.permission.SEND_SMS,
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_SMS,
            Manifest.permission.RECEIVE_WAP_PUSH,
            Manifest.permission.RECEIVE_MMS,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Read only by index from getPermissionCode; the last two values, 9569 and 9570, pair with the
     * two external-storage names and are the values isStorageCode tests.
     */
    private static int[] permissionCodes = new int[]{1, 18,
            20, 33, 34, 4, 129, 130,
            22, 801, 802, 804, 808,
            12822, 12850, 12900, 100, 4737,
            4738, 4740, 4744, 75798, 9569,
            9570};
    //->>>>>添加新权限时注意permissionNames和permissionCodes数组对应添加

    /**
     * 根据权限获取其权限组标志
     *
     * @param permission
     * @return 成功返回权限码(>0)，失败返回-1
     */
    @TargetApi(23)
    private static int getPermissionCode(Context context, String permission) {
        // Trimming lets declared names with stray spaces still match; a null permission throws
        // NullPointerException here.
        permission = permission.trim();
        // Linear scan where the first equal name wins, so a duplicated name would yield its first
        // code. Example: CAMERA sits at index 5, so permissionCodes[5] gives 4.
        for (int i = 0; i < permissionNames.length; i++) {
            if (permissionNames[i].equals(permission)) {
                return permissionCodes[i];
            }
        }
        // Any name outside the table gives -1; getRequiredPermissions and getRuntimePermissions
        // drop such names, while createPermissionItem keeps -1 as the code.
        return -1;
    }

    /**
     * 根据权限获取权限图标
     *
     * @param permission
     * @return
     */
    public static int getPermissionIcon(String permission) {
        permission = permission.trim();
        // Only the two external-storage permissions get a dedicated icon; every other name, known
        // or not, gets the default lock icon.
        if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return R.mipmap.icon_permission_storage;
        } else {
            return R.mipmap.icon_permission_lock_def;
        }
    }

    /**
     * 根据权限获取权限说明
     *
     * @param permission
     * @return
     */
    public static String getPermissionTip(String permission, Context context) {
        permission = permission.trim();
        // Same split as getPermissionIcon: the storage permissions get their own tip, and all
        // other names share one generic tip string.
        if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return context.getResources().getString(R.string.permisson_MUSTBE_WRITE_EXTERNAL_STORAGE);
        } else {
            return context.getResources().getString(R.string.permisson_MUSTBE_ALL);
        }
    }

    /**
     * 搜索所有所需的权限(该权限有使用注解PermissionRequired标记)
     * 注：Activity中注解的设置直接影响所需权限的搜索，注解申明的权限的集合多于实际需要将导致权限的使用提示对话框错误。
     * @param activity
     * @return
     */
    public static List<PermissionItem> getRequiredPermissions(Activity activity) {
        // A fresh list is returned on every path, so callers get an empty list rather than null
        // for a null activity, a missing annotation or an empty permission array.
        List<PermissionItem> result = new ArrayList<PermissionItem>();
        if (activity == null) {
            return result;
        }
        // PermissionRequired is not declared @Inherited, so findPermissionRequired walks the
        // superclasses itself to honour an annotation placed on a base activity.
        PermissionRequired marker = findPermissionRequired(activity.getClass());
        if (marker == null) return result;

        String[] permissions = marker.permissions();
        if (permissions == null || permissions.length <= 0) return result;
        // Declared order is kept and duplicates are not merged, so a name listed twice yields two
        // items; names outside permissionNames are skipped silently.
        for (int i = 0; i < permissions.length; i++) {
            int permissionCode = PermissionItem.getPermissionCode(activity, permissions[i]);
            if (permissionCode > 0) {
                PermissionItem item = new PermissionItem();
                item.setName(permissions[i]);
                item.setCode(permissionCode);
                // Description comes from getPermissionTip rather than getPermissionLabel, so
                // storage permissions show the storage tip and every other permission shows the
                // generic tip.
                item.setDescription(PermissionItem.getPermissionTip(permissions[i], activity));
                item.setIcon(getPermissionIcon(permissions[i]));
                result.add(item);
            }
        }
        return result;
    }

    /**
     * 集成可追踪查询
     *
     * @param cls
     * @return
     */
    public static PermissionRequired findPermissionRequired(Class<?> cls) {
        // Recursion ends here, because getSuperclass returns null past Object.
        if (cls == null) {
            return null;
        }
        // The nearest annotated class wins: a subclass annotation hides any annotation on its
        // ancestors, and their permission arrays are not merged.
        PermissionRequired permissionRequired = cls.getAnnotation(PermissionRequired.class);
        if (permissionRequired == null) {
            return findPermissionRequired(cls.getSuperclass());
        }
        return permissionRequired;
    }

    /**
     * 创建PermissionItem
     *
     * @param context
     * @param permission
     * @param description
     * @return
     */
    public static PermissionItem createPermissionItem(Context context, String permission, String description) {
        // Unlike getRequiredPermissions, an unknown name is not rejected here, and the item is
        // built with code -1.
        int permissionCode = PermissionItem.getPermissionCode(context, permission);
        PermissionItem item = new PermissionItem();
        item.setName(permission);
        item.setCode(permissionCode);
        item.setDescription(PermissionItem.getPermissionTip(permission, context));
        // A caller description replaces the default tip only when it is non-null and
        // non-zero-length.
        if (!TextUtils.isEmpty(description)) {
            item.setDescription(description);
        }
        item.setIcon(getPermissionIcon(permission));
        return item;
    }

    /**
     * 判断当前的申请是否为储存权限
     *
     * @param code
     * @return
     */
    public static boolean isStorageCode(int code) {
        // Tests against the codes that permissionCodes pairs with WRITE_EXTERNAL_STORAGE and
        // READ_EXTERNAL_STORAGE, so these literals must stay in step with that table.
        return code == 9569 || code == 9570;
    }

    /**
     * 判断权限是否已授权
     *
     * @param context
     * @param permission
     * @return
     */
    public static boolean isPermissionGranted(Context context, String permission) {
        // Any result other than PERMISSION_GRANTED, including denied, counts as not granted.
        if (ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * 根据权限获取其权限说明
     *
     * @param permission
     * @return
     */
    public static String getPermissionLabel(String permission, Context context) {
        permission = permission.trim();
        // Each known permission maps to its own label string; the call-log and voicemail trio and
        // any unknown name fall back to the shared permisson_all string.
        if (permission.equals(Manifest.permission.WRITE_CONTACTS)) {
            return context.getResources().getString(R.string.permisson_WRITE_CONTACTS);//写入联系人
        } else if (permission.equals(Manifest.permission.READ_CONTACTS)) {
            return context.getResources().getString(R.string.permisson_READ_CONTACTS);//读取联系人信息
        } else if (permission.equals(Manifest.permission.GET_ACCOUNTS)) {
            return context.getResources().getString(R.string.permisson_GET_ACCOUNTS);//确定账户信息
        } else if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            return context.getResources().getString(R.string.permisson_ACCESS_FINE_LOCATION);//获取精确位置信息
        } else if (permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return context.getResources().getString(R.string.permisson_ACCESS_COARSE_LOCATION);//获取粗略的位置信息
        } else if (permission.equals(Manifest.permission.CAMERA)) {
            return context.getResources().getString(R.string.permisson_CAMERA);//拍摄照片与录像
        } else if (permission.equals(Manifest.permission.WRITE_CALENDAR)) {
            return context.getResources().getString(R.string.permisson_WRITE_CALENDAR);//写入日程表
        } else if (permission.equals(Manifest.permission.READ_CALENDAR)) {
            return context.getResources().getString(R.string.permisson_READ_CALENDAR);//读取日程表
        } else if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
            return context.getResources().getString(R.string.permisson_RECORD_AUDIO);//录制音频
        } else if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {
            return context.getResources().getString(R.string.permisson_READ_PHONE_STATE);//读取手机状态信息
        } else if (permission.equals(Manifest.permission.CALL_PHONE)) {
            return context.getResources().getString(R.string.permisson_CALL_PHONE);//打电话
        } else if (permission.equals(Manifest.permission.READ_CALL_LOG) || permission.equals(Manifest.permission.WRITE_CALL_LOG)
                || permission.equals("com.android.voicemail.permission.ADD_VOICEMAIL")) {
            return context.getResources().getString(R.string.permisson_all);
        } else if (permission.equals(Manifest.permission.USE_SIP)) {
            return context.getResources().getString(R.string.permisson_USE_SIP);//发生互联网电话
        } else if (permission.equals(Manifest.permission.PROCESS_OUTGOING_CALLS)) {
            return context.getResources().getString(R.string.permisson_PROCESS_OUTGOING_CALLS);//处理外拨电话
        } else if (permission.equals(Manifest.permission.BODY_SENSORS)) {
            return context.getResources().getString(R.string.permisson_BODY_SENSORS);//读取您的身体传感器数据
        } else if (permission.equals(Manifest.permission.SEND_SMS)) {
            return context.getResources().getString(R.string.permisson_SEND_SMS);//发送短信
        } else if (permission.equals(Manifest.permission.RECEIVE_SMS)) {
            return context.getResources().getString(R.string.permisson_RECEIVE_SMS);//( + 接收短信)
        } else if (permission.equals(Manifest.permission.READ_SMS)) {
            return context.getResources().getString(R.string.permisson_READ_SMS);//阅读短信
        } else if (permission.equals(Manifest.permission.RECEIVE_WAP_PUSH)) {
            return context.getResources().getString(R.string.permisson_RECEIVE_WAP_PUSH);//接受WAP推送信息
        } else if (permission.equals(Manifest.permission.RECEIVE_MMS)) {
            return context.getResources().getString(R.string.permisson_RECEIVE_MMS);//接收彩信
        } else if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return context.getResources().getString(R.string.permisson_WRITE_EXTERNAL_STORAGE);//修改SD卡内容
        } else if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return context.getResources().getString(R.string.permisson_READ_EXTERNAL_STORAGE);//读取SD卡内容
        } else {
            return context.getResources().getString(R.string.permisson_all);
        }
    }

    //----------6.0 runtime permission

    /**
     * 搜索所有所需的权限(该权限有使用注解RuntimePermissionRequired标记)
     * <p>
     * 注：Activity中注解的设置直接影响所需权限的搜索，注解申明的权限的集合多于实际需要将导致权限的使用提示对话框错误。
     * 注：兼容6.0以下版本传入空集合
     *
     * @param activity
     * @return
     */
    public static List<PermissionItem> getRuntimePermissions(Activity activity) {
        // Returns an empty list, never null, for a null activity, an API level below 23, a missing
        // annotation or no declared permissions.
        List<PermissionItem> result = new ArrayList<PermissionItem>();
        if (activity == null) {
            return result;
        }
        //API(23) >= 6.0
        if (Build.VERSION.SDK_INT < 23) {
            return result;
        }
        RuntimePermissionRequired marker = findRuntimePermissionRequired(activity.getClass());
        if (marker == null) return result;
        String[] permissions = marker.permissions();
        if (permissions == null || permissions.length <= 0) return result;
        for (int i = 0; i < permissions.length; i++) {
            // The same table filter as getRequiredPermissions applies here: names without a
            // positive code are dropped.
            int permissionCode = PermissionItem.getPermissionCode(activity, permissions[i]);
            if (permissionCode > 0) {
                PermissionItem item = new PermissionItem();
                item.setName(permissions[i]);
                item.setCode(permissionCode);
                // Runtime items carry the per-permission label from getPermissionLabel, and
                // setIcon is never called, so their icon stays 0.
                item.setDescription(PermissionItem.getPermissionLabel(permissions[i], activity));
                result.add(item);
            }
        }
        return result;
    }

    /**
     * 集成可追踪查询
     *
     * @param cls
     * @return
     */
    public static RuntimePermissionRequired findRuntimePermissionRequired(Class<?> cls) {
        // Same superclass walk as findPermissionRequired, applied to the runtime annotation.
        if (cls == null) {
            return null;
        }
        RuntimePermissionRequired permissionRequired = cls.getAnnotation(RuntimePermissionRequired.class);
        if (permissionRequired == null) {
            return findRuntimePermissionRequired(cls.getSuperclass());
        }
        return permissionRequired;
    }


    //--------setter & getter--------------

    public String getName() {
        return name;
    }

    /**
     * int值，以区分权限所属组
     *
     * @return
     */
    public int getCode() {
        // Holds a value from permissionCodes, or -1 when createPermissionItem was given a name
        // outside the table.
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getIcon() {
        return icon;
    }
}
