/*
 * Reads the version name and code from the package manager, gives the public downloads path, and
 * opens the system page for an app's details. All methods are static.
 */
package ui.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;

/**
 * The app's version from its manifest, its download folder and its system settings page.
 */
public class AppSettings {

    /**
     * Unlike AlbumUtils.getAppVersion, a failed lookup here is never turned into a default. It is
     * thrown again as an unchecked IllegalStateException.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int getVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }

    public static String getVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    public static String getDownloadDir() {
        // This is the shared, public downloads folder on external storage, not a folder private to
        // the app.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }

    /** Opens the system's details page of the given package, where its permissions are granted. */
    public static void openAppDetails(Context context, String packageName) {
        // The data URI is made with Uri.fromParts and has the form "package:<name>"; it is the
        // form this settings action expects.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
        // NEW_TASK lets a context that is not an activity, such as the application, start the
        // settings screen without an exception.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
