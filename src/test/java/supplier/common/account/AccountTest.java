/*
 * Tests login, the service number, the session guard, the side menu, the account screen, the about
 * screen and exit, each by driving the real screens through the AppDriver from AppTest. Most tests
 * start either with openLogin, which brings up the login screen with phone permissions already
 * granted, or with loginByHand, which goes through that screen to the main screen and closes its
 * advert dialog. Screens are told apart by the class of app.current(), and contents are read by
 * view id. Intents the app passes outwards are collected in app.handedOn in the order they were
 * sent.
 */
package supplier.common.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.ralsavan.supplier.app.MainNewActivity;
import com.ralsavan.supplier.app.R;

import models.supplier.UserHolder;
import models.supplier.db.SupplierDao;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import supplier.common.AboutActivity;
import supplier.common.VideoTypeActivity;
import supplier.number.NumberHelperActivity;
import support.AppTest;

/** Jobs 4 to 10: log in by hand, the service number, the session guard, the side menu, account, about, exit. */
public class AccountTest extends AppTest {

    /**
     * Grants the permissions first, because a login screen opened without storage permission shows
     * its permission message instead (see FrameworkTest), and the typed fields would not be
     * reachable.
     */
    private void openLogin() throws Exception {
        grantPhonePermissions();
        app.launch();
        waitUntil(() -> app.current() instanceof LoginActivity);
    }

    /**
     * Goes through the login form with the account the backend accepts, so the session is created
     * the same way a user would create it.
     */
    private void loginByHand() throws Exception {
        openLogin();
        app.type("tv_account", "supplier01");
        app.type("tv_password", "123456");
        app.tap("btn_login", -1);
        // Waiting for process_close as well as for the main screen matters, because the advert
        // dialog opens after the activity, and a tap sent earlier would fail.
        waitUntil(() -> app.current() instanceof MainNewActivity && app.find("process_close") != null);
        // The advert dialog is closed so that later taps reach the main screen and its side menu
        // rather than the dialog.
        app.tap("process_close", -1);
    }

    @Test
    public void loginByHandChecksFieldsAndSavesTheAccount() throws Exception {
        // The checks run in a fixed order: an empty account is rejected first, then an empty
        // password, then a wrong password. Only the last check needs the server, so only its
        // message is awaited.
        openLogin();
        app.tap("btn_login", -1);
        assertEquals(string(R.string.login_invalidate_account), text("tv_message"));
        app.type("tv_account", "supplier01");
        app.tap("btn_login", -1);
        assertEquals(string(R.string.login_invalidate_password), text("tv_message"));
        app.type("tv_password", "wrong");
        app.tap("btn_login", -1);
        waitUntil(() -> "用户名或密码错误".equals(text("tv_message")));

        app.type("tv_password", "123456");
        app.tap("btn_login", -1);
        waitUntil(() -> app.current() instanceof MainNewActivity);
        // The username must be stored in SupplierDao on success;
        // logoutUnbindsPushAndForgetsTheAccount checks the reverse.
        assertEquals("supplier01", SupplierDao.getInstance().loadAccount().getUsername());
    }

    @Test
    public void serviceNumberIsCopiedOrCalled() throws Exception {
        openLogin();
        app.tap("btn_codehelp", -1);
        assertTrue(app.current() instanceof LoginHelpActivity);
        assertEquals(string(R.string.tel_service, "400-800-1234"), text("btn_call"));
        // Each tap on btn_call opens the dialog again, so it is tapped again before the call
        // branch.
        app.tap("btn_call", -1);
        app.tap("btn_dialog_copyphone", -1);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("400-800-1234", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        app.tap("btn_call", -1);
        app.tap("btn_dialog_callphone", -1);
        // Index 0 is the first intent the app passed outwards; copying to the clipboard passes
        // none, so the call intent is the first.
        Intent call = app.handedOn.get(0);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-800-1234", call.getDataString());
    }

    @Test
    public void callWithoutPermissionAsksForIt() throws Exception {
        grantPhonePermissions();
        // Only CALL_PHONE is taken back, so the screen still opens and the refusal happens only
        // when dialling.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.CALL_PHONE);
        // The test logs in through the business layer instead of the login screen, and then opens
        // the number helper screen directly with an intent.
        login("supplier01", "123456");
        app.open(new Intent(RuntimeEnvironment.getApplication(), NumberHelperActivity.class));
        app.tap("btn_call", -1);
        app.tap("btn_dialog_callphone", -1);
        assertEquals(string(R.string.call_phone_perout), ShadowToast.getTextOfLatestToast());
        // The app must both show the toast and ask for the permission with request code 802.
        assertEquals(802, shadowOf(app.current()).getLastRequestedPermission().requestCode);
    }

    @Test
    public void screensWithoutMarkerNeedALogin() throws Exception {
        grantPhonePermissions();
        // A session-only screen opened with no user logged in must hand over to LoginActivity
        // instead of showing itself.
        app.open(new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class));
        waitUntil(() -> app.current() instanceof LoginActivity);
    }

    @Test
    public void sideMenuShowsTheUserAndOpensItsScreens() throws Exception {
        loginByHand();
        // The side menu is opened again before each button, since every earlier button went on to
        // a new screen before back returned to the main screen.
        app.tap("ib_user", -1);
        assertEquals("张三花卉", text("tv_name"));
        assertEquals("供应商", text("tv_type"));
        assertEquals(string(R.string.user_code, "S0001"), text("tv_code"));
        app.tap("btn_video", -1);
        assertTrue(app.current() instanceof VideoTypeActivity);
        app.back();
        app.tap("ib_user", -1);
        app.tap("btn_about", -1);
        assertTrue(app.current() instanceof AboutActivity);
        app.back();
        app.tap("ib_user", -1);
        app.tap("btn_account", -1);
        assertTrue(app.current() instanceof AccountActivity);
    }

    @Test
    public void logoutUnbindsPushAndForgetsTheAccount() throws Exception {
        loginByHand();
        app.tap("ib_user", -1);
        app.tap("btn_account", -1);
        assertEquals("张三花卉", text("tv_name"));
        assertEquals("S0001", text("tv_code"));
        app.tap("btn_exit", -1);
        app.tap("btn_positive", -1);
        // The condition waits for the extra to be present, so the assertion below reads the value
        // the app sent and never its own default of true.
        waitUntil(() -> app.current() instanceof LoginActivity && app.current().getIntent().hasExtra("VIEW_SHOWBACKKEY"));
        assertFalse(app.current().getIntent().getBooleanExtra("VIEW_SHOWBACKKEY", true));
        // Logout must clear all three places that hold the user: the stored account, the in-memory
        // user and the push account binding.
        assertNull(SupplierDao.getInstance().loadAccount());
        assertNull(UserHolder.getUser());
        assertNull(PushServiceFactory.getCloudPushService().getAccount());
    }

    @Test
    public void aboutShowsTheVersionAndChecksForUpdates() throws Exception {
        loginByHand();
        app.tap("ib_user", -1);
        app.tap("btn_about", -1);
        assertEquals(string(R.string.version_name, "1.0.0"), text("tv_version"));
        app.tap("btn_checkupdate", -1);
        // With the backend's default data, the update check only reports that this version is the
        // latest.
        waitUntil(() -> string(R.string.version_last).equals(text("tv_message")));

        // The stub makes the version request answer with version 3 and required false, and the
        // update dialog with its cancel button must then appear.
        stub("/stub/data", "{\"version\": {\"version\": 3, \"required\": false, \"url\": \"https://api.supplier.example:8092/files/supplier.apk\", \"longDesc\": \"\"}}");
        app.tap("btn_checkupdate", -1);
        waitUntil(() -> app.find("btn_cancelupdate") != null);
    }

    @Test
    public void doubleBackOnTheMainScreenExits() throws Exception {
        loginByHand();
        // Waits until the main screen has loaded its stop data, so that back is handled by the
        // ready screen.
        waitUntil(() -> app.find("tv_supcot_placename") != null && app.find("tv_status") != null);
        MainNewActivity main = (MainNewActivity) app.current();
        app.back();
        assertEquals(string(R.string.exit_app), ShadowToast.getTextOfLatestToast());
        // The first back only warns with the exit toast; only a second back finishes the activity.
        assertFalse(main.isFinishing());
        app.back();
        assertTrue(main.isFinishing() || main.isDestroyed());
    }
}
