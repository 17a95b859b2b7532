/*
 * Keeps at most one timed message popup on screen. Each show call closes the previous popup, opens
 * a new MessageDialog and schedules it to close after one or two seconds. A single shared instance
 * holds the current popup, and every show runs under one lock.
 */
package ui.dialog;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

public class DialogManager {

    private MessageDialog messageDialog;

    private Object lock = new Object();

    private static DialogManager instance;

    protected DialogManager() {

    }

    public static DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    public void show(final Context context, final String message) {

        synchronized (lock) {
            // Messages of 15 or more characters stay 2000 ms, and shorter or empty ones stay 1000
            // ms; a 20-character message gets 2000.
            int delay = 1000;
            if (!TextUtils.isEmpty(message) && message.length() >= 15) {
                delay = 2000;
            }
            if (messageDialog != null) {
                messageDialog.dismiss();
                messageDialog = null;
            }
            messageDialog = new MessageDialog(context, message);
            messageDialog.show();
            // new Handler() binds to the calling thread's Looper, so show needs a thread that has
            // one, normally the main thread.
            Handler handler = new Handler();
            // Dismisses only the message it was posted for; a newer message keeps its own time.
            final MessageDialog shown = messageDialog;
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (messageDialog == shown) {
                        messageDialog.dismiss();
                        messageDialog = null;
                    }
                }
            };
            handler.postDelayed(runnable, delay);
        }


    }

}
