/*
 * Small helpers for the photo picker: converting dp to pixels, reading the app's version code,
 * finding or creating cache folders, recognising web addresses, and turning cache keys into file
 * names. Every method is static and keeps no state.
 */
package ui.photopicker.album;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Helpers of the photo picker and its image cache. */
public class AlbumUtils {

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 10 dp at density
     * 2.75 gives 27.5 + 0.5 = 28.0, so the result is 28 px.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Never throws, unlike AppSettings.getVersionCode. If the package lookup fails, callers get
     * the version code 1.
     */
    public static int getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }

    /** A folder of the app's cache by name, made when missing. */
    public static File getDiskDirectory(Context context, String name) {
        // The external cache is preferred; the internal cache is used only when the external one
        // is not available (null).
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(base, name);
        // Makes any missing parent folders too, and does nothing when the folder already exists.
        dir.mkdirs();
        return dir;
    }

    public static boolean isHttp(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** A file name for a key: the MD5 of its text in hex, which the disk cache accepts. */
    public static String toFileName(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes());
            // "%032x" left-pads with zeros, so the 16 digest bytes always become exactly 32
            // lowercase hex characters, even when the leading bytes are zero.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // The fallback is the decimal hash code of the key. It is shorter than the hex name
            // and can start with a minus sign.
            return String.valueOf(key.hashCode());
        }
    }
}
