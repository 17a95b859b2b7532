/*
 * Receives the app context and the JSON crash report after the crash is logged.
 */
package ui.crash;

import android.content.Context;

public interface CrashListener {
	public void closeApp(Context context, String message);
}
