/*
 * Reads one key of the application's manifest meta-data and returns it as text. It returns null
 * when the key is absent, when there is no meta-data bundle, or when the package lookup fails.
 */
package config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** Settings of the app kept as meta-data of its manifest's application. */
public class ServiceConfig {

    public static String getValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            // Values that are not strings, such as integers or booleans, become text through
            // String.valueOf, so a boolean true comes back as "true".
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
