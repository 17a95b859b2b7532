package ui.provider;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/** content:// addresses of the app's files, through the manifest's FileProvider. */
public class FileProviderUtils {

    public static Uri getUriForFile(Context context, File file) {
        // The authority is the package name followed by ".fileprovider", and it must match the
        // provider declared in the manifest. FileProvider throws IllegalArgumentException for
        // files outside its configured paths.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
