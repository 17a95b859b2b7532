/*
 * Checks that starting the application sets up three things: push registration, notification
 * channel "1", and CrashHandler as the default uncaught exception handler.
 */
package supplier.context;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import ui.crash.CrashHandler;

public class SupplierApplicationTest extends support.AppTest {

    @Test
    public void startsPushChannelAndCrashHandler() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SupplierApplication);
        // By the time the test body runs, the application has already been created for this test,
        // so these checks see what its start-up did.
        assertTrue(PushServiceFactory.getCloudPushService().isRegistered());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel("1"));
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
    }
}
