/*
 * Launches the app from its entry screen and follows where startup leads: to login, to the main
 * screen through auto-login, to the phone-permission rationale, or to the update dialog. Phone
 * permissions are granted first in every case except the rationale test. Version and account data
 * are prepared with stub and saveAccount before launch.
 */
package supplier.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.ralsavan.supplier.app.MainNewActivity;
import com.ralsavan.supplier.app.R;

import models.supplier.LoginInfo;
import models.supplier.UserHolder;
import models.supplier.db.SupplierDao;

import org.junit.Test;

import supplier.common.account.LoginActivity;
import support.AppTest;

/** Jobs 1 and 3: the version check and the auto-login of the launcher. */
public class StartupTest extends AppTest {

    /**
     * Saves a plain username and password through the DAO, as a previous login would, so the
     * launcher finds an account to log in with.
     */
    private static void saveAccount() {
        LoginInfo account = new LoginInfo();
        account.setUsername("supplier01");
        account.setPassword("123456");
        SupplierDao.getInstance().saveLogin(account);
    }

    @Test
    public void withoutSavedAccountTheLauncherOpensLogin() throws Exception {
        grantPhonePermissions();
        app.launch();
        waitUntil(() -> app.current() instanceof LoginActivity);
        // The extra defaults to true in this read, so false means the launcher explicitly asked
        // login to hide its back key.
        assertFalse(app.current().getIntent().getBooleanExtra("VIEW_SHOWBACKKEY", true));
    }

    @Test
    public void savedAccountLogsInAndBindsPush() throws Exception {
        grantPhonePermissions();
        saveAccount();
        app.launch();
        waitUntil(() -> app.current() instanceof MainNewActivity);
        // Auto-login holds the user S0001 and binds the push account to the same id, with the
        // "supplier" tag.
        assertEquals("S0001", UserHolder.getUser().getId());
        assertEquals("S0001", PushServiceFactory.getCloudPushService().getAccount());
        assertTrue(PushServiceFactory.getCloudPushService().getTags().contains("supplier"));
    }

    @Test
    public void withoutPhonePermissionTheRationaleIsShown() throws Exception {
        // Without phone permissions, the launcher stops at a prompt. Confirming it leads to the
        // per_devinfo_resume message.
        app.launch();
        app.tap("btnPositive", -1);
        waitUntil(() -> string(R.string.per_devinfo_resume).equals(text("message")));
    }

    @Test
    public void newerOptionalVersionOffersUpdateAndCancelGoesOnToLogin() throws Exception {
        grantPhonePermissions();
        // The server offers version 2 as optional. Cancelling the update lets startup continue to
        // login.
        stub("/stub/data", "{\"version\": {\"version\": 2, \"required\": false, \"url\": \"https://api.supplier.example:8092/files/supplier.apk\", \"longDesc\": \"新功能\"}}");
        app.launch();
        waitUntil(() -> app.find("btn_cancelupdate") != null);
        app.tap("btn_cancelupdate", -1);
        waitUntil(() -> app.current() instanceof LoginActivity);
    }

    @Test
    public void cancellingARequiredUpdateClearsTheSessionAndCloses() throws Exception {
        grantPhonePermissions();
        saveAccount();
        // The same update marked required: cancelling clears the held user and finishes the
        // welcome screen instead of continuing.
        stub("/stub/data", "{\"version\": {\"version\": 2, \"required\": true, \"url\": \"https://api.supplier.example:8092/files/supplier.apk\", \"longDesc\": \"\"}}");
        WelComeActivity welcome = (WelComeActivity) app.launch();
        waitUntil(() -> app.find("btn_cancelupdate") != null);
        app.tap("btn_cancelupdate", -1);
        waitUntil(welcome::isFinishing);
        assertNull(UserHolder.getUser());
    }
}
