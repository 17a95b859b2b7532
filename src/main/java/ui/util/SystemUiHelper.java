/*
 * Adds translucent-bar window flags on API 19 and later; on older versions both methods do
 * nothing.
 */
package ui.util;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/** Window flags of the immersive mode: content under translucent status and navigation bars. */
public class SystemUiHelper {

    public static void applyImmersiveFlags(Activity activity) {
        // API 19 is the first level with FLAG_TRANSLUCENT_STATUS. Call this before the content is
        // laid out so the layout can extend under the bar.
        if (Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static void applyNavigationFlags(Activity activity) {
        if (Build.VERSION.SDK_INT >= 19) {
            // The flags are only ever added, never cleared, so calling this more than once does no
            // harm.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }
}
