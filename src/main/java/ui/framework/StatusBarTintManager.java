package ui.framework;

import android.app.Activity;

import com.readystatesoftware.systembartint.SystemBarTintManager;

/** The status bar tint of the served systembartint library, under the framework's name. */
public class StatusBarTintManager extends SystemBarTintManager {

    public StatusBarTintManager(Activity activity) {
        super(activity);
    }
}
