/*
 * Provides the base class for the tests that run the app under Robolectric with a paused main
 * looper, so queued main-thread work runs only when the driver or a wait lets it. Before each
 * test, the backend is started if needed, told to reset its data, and a new AppDriver is created.
 * After each test, the work xUtils still has running is allowed to finish, and then the static
 * state the app keeps (the user, the activity stack, the database and its DAO, and xUtils'
 * Application) is cleared, so that every test begins empty. The helpers wait by polling the main
 * looper in 50 ms steps for at most 10 seconds.
 */
package support;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import models.supplier.LoginInfo;
import models.supplier.UserHolder;
import models.supplier.UserInfo;
import models.supplier.db.SupplierDao;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.xutils.common.task.PriorityExecutor;

import business.supplier.SupplierLoginBusiness;
import business.supplier.callback.ResultCallback;
import start.AppDriver;
import start.StandInServer;
import ui.util.ActivityStack;

/**
 * Base of the tests that run the app: the backend stand-in runs (its state reset), the app's
 * statics start empty, and an AppDriver runs the screens as Android would.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {
    /**
     * A new driver is created for each test in startBackend; tests use it for taps, typing,
     * finding views and reading handed-on intents.
     */
    protected AppDriver app;

    @Before
    public void startBackend() throws Exception {
        StandInServer.ensureRunning();
        // Resets the backend before every test, so that stubs sent by earlier tests no longer
        // apply.
        stub("/stub/reset", "{}");
        app = new AppDriver();
    }

    @After
    public void clearStatics() throws Exception {
        // This must come first, because a late callback could otherwise set statics again after
        // they have been cleared.
        finishPendingWork();
        UserHolder.clearUser();
        ActivityStack.clear();
        // The database is closed before the field is set to null, so the next test opens a new one
        // and does not reuse a handle left from this test.
        Field dbField = SupplierDao.class.getDeclaredField("db");
        dbField.setAccessible(true);
        org.xutils.DbManager db = (org.xutils.DbManager) dbField.get(null);
        if (db != null) db.close();
        dbField.set(null, null);
        // Setting the singleton to null as well lets the next test build a new SupplierDao.
        Field instance = SupplierDao.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // xUtils keeps the first Application it is given; the next test brings its own.
        Field xApp = Class.forName("org.xutils.x$Ext").getDeclaredField("app");
        xApp.setAccessible(true);
        xApp.set(null, null);
    }

    /**
     * Lets the requests and image loads this test started end on its own main looper (the looper
     * and xUtils' thread pools outlive the test), so that no callback reaches the next test.
     */
    private void finishPendingWork() throws Exception {
        // Returns once the pools are idle both before and after a 50 ms turn of the looper, so
        // work queued during that turn still counts. After 10 seconds it gives up without failing
        // the test.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            boolean busy = xutilsBusy();
            app.waitFor(50);
            if (!busy && !xutilsBusy()) return;
        }
    }

    /**
     * Reads five static executors of xUtils through reflection: the HTTP, cache, task and image
     * loading and decoding pools. It reports busy if any of them has an active thread or a queued
     * task.
     */
    private static boolean xutilsBusy() throws Exception {
        String[][] pools = {{"org.xutils.http.HttpTask", "HTTP_EXECUTOR"}, {"org.xutils.http.HttpTask", "CACHE_EXECUTOR"},
                {"org.xutils.common.task.TaskProxy", "sDefaultExecutor"}, {"org.xutils.image.ImageLoader", "EXECUTOR"},
                {"org.xutils.image.ImageDecoder", "THUMB_CACHE_EXECUTOR"}};
        for (String[] pool : pools) {
            Field field = Class.forName(pool[0]).getDeclaredField(pool[1]);
            field.setAccessible(true);
            ThreadPoolExecutor executor = ((PriorityExecutor) field.get(null)).getThreadPoolExecutor();
            if (executor.getActiveCount() > 0 || !executor.getQueue().isEmpty()) return true;
        }
        return false;
    }

    /** Sends a control request to the stand-in (see stubs/server). */
    protected static void stub(String path, String json) throws Exception {
        // Each call opens its own connection to the backend's control path and posts the JSON body
        // as UTF-8.
        HttpURLConnection connection = (HttpURLConnection) new URL("https://api.supplier.example:8092" + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response to the end makes the call return only after the backend has handled
        // the request. getInputStream throws for an error status, so a rejected stub fails the
        // test.
        try (InputStream in = connection.getInputStream()) {
            while (in.read() >= 0) ;
        }
    }

    protected static void grantPhonePermissions() {
        // Grants phone state, storage and call permissions on the test application;
        // callWithoutPermissionAsksForIt takes one of them back afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE);
    }

    /** Runs the main looper and waits, at most 10 s, until the condition holds. */
    protected void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            // The condition is checked before each wait. Once 10 seconds have passed the assertion
            // fails, and its message carries the current screen and the driver's description.
            assertTrue("timed out on " + app.current() + "\n" + app.describe(), System.currentTimeMillis() < end);
            app.waitFor(50);
        }
    }

    /** Waits until the result callback got a success or a failure and returns it. */
    protected <T> Result<T> await(Result<T> result) throws Exception {
        waitUntil(() -> result.done);
        return result;
    }

    /** A ResultCallback that keeps what it got. */
    public static class Result<T> extends ResultCallback<T> {
        public T value;
        public String failure;
        /**
         * done is volatile and is written after value or failure, so a thread that sees done as
         * true also sees the result stored with it.
         */
        public volatile boolean done;

        @Override
        public void onSuccess(T model) {
            value = model;
            done = true;
        }

        @Override
        public void onFail(String message) {
            failure = message;
            done = true;
        }
    }

    /** Logs in through the app's own login business, as the login screen does. */
    protected Result<UserInfo> login(String username, String password) throws Exception {
        LoginInfo info = new LoginInfo();
        info.setUsername(username);
        info.setPassword(password);
        Result<UserInfo> result = new Result<>();
        // The result is returned whether login succeeded or failed; callers that need the session
        // go on to open screens that depend on it.
        new SupplierLoginBusiness(RuntimeEnvironment.getApplication()).login(info, result);
        return await(result);
    }

    /** Logs the user in and opens the main screen, its advert dialog still shown. */
    protected com.ralsavan.supplier.app.MainNewActivity openMain(String user) throws Exception {
        grantPhonePermissions();
        login(user, "123456");
        // The screen is opened directly with an intent, skipping the login screen, because login
        // already set up the session.
        com.ralsavan.supplier.app.MainNewActivity main = (com.ralsavan.supplier.app.MainNewActivity) app.open(
                new android.content.Intent(RuntimeEnvironment.getApplication(), com.ralsavan.supplier.app.MainNewActivity.class));
        waitUntil(() -> app.find("process_close") != null);
        return main;
    }

    protected View view(String id) throws Exception {
        // Waits up to 10 seconds for the view; text treats a view that is still missing as null.
        return app.waitForView(id, 10000);
    }

    protected String text(String id) throws Exception {
        View view = view(id);
        // Casts to TextView, so an id that names another kind of view throws.
        return view == null ? null : ((TextView) view).getText().toString();
    }

    protected static String string(int id, Object... args) {
        // Fills the format arguments the same way the app fills them, so expected texts match the
        // app's resources.
        return RuntimeEnvironment.getApplication().getString(id, args);
    }
}
