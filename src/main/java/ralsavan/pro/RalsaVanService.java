/*
 * A started service rather than a bound one: onBind returns null, and START_STICKY asks the system
 * to recreate it after it is killed, delivering a null intent.
 */
package ralsavan.pro;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The app's background service, started by the main screen; it keeps running until stopped. */
public class RalsaVanService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
