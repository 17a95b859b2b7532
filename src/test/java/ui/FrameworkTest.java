/*
 * Tests the shared UI framework: CrashHandler's log and report, the storage permission prompt on
 * LoginActivity, the update dialog with its download service, the time a replaced message dialog
 * stays shown, and pull-down refresh on RefreshListView. Most tests open LoginActivity directly as
 * a host screen and drive the framework through it. Network type, permission answers and dialog
 * timing are controlled through Robolectric shadows and the AppDriver.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ralsavan.supplier.app.MainNewActivity;
import com.ralsavan.supplier.app.R;

import dcr.widgets.refreshview.RefreshListView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.xutils.common.util.FileUtil;

import supplier.common.account.LoginActivity;
import support.AppTest;
import ui.crash.CrashHandler;
import ui.updater.UpdateDialog;
import ui.updater.UpdateInfo;
import ui.updater.UpdateService;

/** Jobs 2, 38, 40, 43: update download, crash handler, permission framework, pull-down refresh. */
public class FrameworkTest extends AppTest {

    @Test
    public void crashHandlerWritesTheLogAndHandsOnTheReport() throws Exception {
        // A one-element array, because the lambda below can only write into an effectively final
        // local.
        final String[] report = new String[1];
        CrashHandler.getInstance().init(RuntimeEnvironment.getApplication(), (context, crashreport) -> report[0] = crashreport);
        try {
            CrashHandler.getInstance().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        } catch (NullPointerException noDefaultHandlerOnTheJvm) {
            // the JVM has no default handler to hand on to, unlike Android
        }
        // The report must be delivered before the exception is passed on to the default handler.
        assertNotNull("reported before the default handler ends the process", report[0]);
        assertTrue(report[0].contains("boom"));
        // Exactly one log file must exist in the crash log directory, holding a line tagged with
        // CrashHandler and the exception message.
        File[] logs = FileUtil.getCacheDir("sampleco/sampleapp/log/").listFiles();
        assertEquals(1, logs.length);
        assertTrue(new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8).contains("E/CrashHandler boom"));
    }

    @Test
    public void refusingStorageClosesTheScreen() throws Exception {
        // No permissions are granted, so the screen must open with the required storage message.
        LoginActivity login = (LoginActivity) app.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        assertEquals(string(R.string.permisson_MUSTBE_WRITE_EXTERNAL_STORAGE), text("tv_uiframework_mus_text"));
        app.tap("btnNegateve", -1);
        // Refusing the required permission must finish the screen.
        assertTrue(login.isFinishing() || login.isDestroyed());
    }

    @Test
    public void deniedStorageOffersTheSettings() throws Exception {
        // Makes the driver deny the permission request that the positive button starts.
        app.allowPermissions = false;
        app.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        app.tap("btnPositive", -1);
        // After a denial, a system alert offers the app's settings; its button1 must send the
        // application details settings intent.
        assertEquals(string(R.string.perm_denied), text("alertTitle"));
        assertEquals(string(R.string.perm_setting), text("button1"));
        app.tap("button1", -1);
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                app.handedOn.get(0).getAction());
    }

    @Test
    public void updateDialogDownloadsOnMobileDataAfterTheWarning() throws Exception {
        grantPhonePermissions();
        LoginActivity screen = (LoginActivity) app.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        UpdateInfo info = new UpdateInfo();
        info.setUrl("https://api.supplier.example:8092/files/supplier.apk");
        info.setVersion(2);
        info.setLongDesc("新版本");
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) screen.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Marks the active network as connected mobile data, so the dialog must warn before
        // downloading.
        org.robolectric.Shadows.shadowOf(connectivity).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_MOBILE, 0, true, android.net.NetworkInfo.State.CONNECTED));
        new UpdateDialog(screen, info, null).show();
        app.settle();
        app.tap("rl_download", -1);
        // The warning panel must be visible, and the download starts only after
        // btn_resume_download.
        assertEquals(View.VISIBLE, app.find("ll_isnetwork").getVisibility());
        app.tap("btn_resume_download", -1);
        // The download must run in UpdateService, and when it completes, the progress bar must be
        // at 100.
        assertTrue(app.services.contains(UpdateService.class.getName()));
        waitUntil(() -> string(R.string.frmawork_update_completed).equals(text("tv_uploadProcess")));
        assertEquals(100, ((android.widget.ProgressBar) app.find("download_progressbar")).getProgress());
        waitUntil(() -> !app.handedOn.isEmpty());
        // Installing is handed outwards as an intent with the APK MIME type.
        assertEquals("application/vnd.android.package-archive", app.handedOn.get(0).getType());
    }

    @Test
    public void aMessageKeepsItsOwnTimeWhenItReplacesAnother() throws Exception {
        grantPhonePermissions();
        LoginActivity screen = (LoginActivity) app.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        screen.showDialog("已保存");
        // The first message is shown for 600 ms before the second one replaces it.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        screen.showDialog("报数已提交，司机会按时到达斗南花卉市场");
        org.robolectric.shadows.ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        // At this point 1200 ms have passed since the first message but only 600 ms since the
        // second, and the dialog is still shown.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1600, java.util.concurrent.TimeUnit.MILLISECONDS);
        // 2200 ms after the second message the dialog is gone, so its timer starts when that
        // message is shown, not when the first one was.
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pullingDownRefreshesAndTheLoadEndsIt() throws Exception {
        grantPhonePermissions();
        login("supplier01", "123456");
        app.open(new Intent(RuntimeEnvironment.getApplication(), MainNewActivity.class));
        app.tap("process_close", -1);
        app.tap("rb_recent", -1);
        RefreshListView list = (RefreshListView) view("refreshlistview_tra");
        // The list is first awaited at three rows, so the pull starts on loaded data.
        waitUntil(() -> list.getRefreshableView().getAdapter().getCount() == 3);
        // A 400 px pull must start a refresh, which ends by itself once the new load arrives with
        // the same three rows.
        pull(list, 400);
        assertTrue(list.isRefreshing());
        waitUntil(() -> !list.isRefreshing());
        assertEquals(3, list.getRefreshableView().getAdapter().getCount());
        // A 5 px pull is too short to start a refresh.
        pull(list, 5);
        assertFalse(list.isRefreshing());
    }

    /**
     * Sends down, move and up events at x 10, moving down by distance pixels from y 10, 50 ms
     * apart.
     */
    private void pull(View view, float distance) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, 10 + distance, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 10 + distance, 0));
    }
}
