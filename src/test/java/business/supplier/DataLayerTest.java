/*
 * Exercises the supplier data layer against the test server. It covers login and logout, version
 * lookup, posting and updating counts, list loading and parsing, and the local SupplierDao store.
 * Each asynchronous business call is started through call, which hands it a fresh Result, and the
 * test then waits for it with await before reading value or failure. Tests that need a signed-in
 * user call login first. stub is used to change a response or make one fail before a call.
 */
package business.supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import business.supplier.trade.SupplierRepository;
import http.supplier.SupplierResponseParser;
import models.supplier.Announcement;
import models.supplier.Breed;
import models.supplier.BreedCache;
import models.supplier.BreedDetail;
import models.supplier.ChatMessage;
import models.supplier.CotEntry;
import models.supplier.CotQuantity;
import models.supplier.DailyTrade;
import models.supplier.DriverSummary;
import models.supplier.LoginInfo;
import models.supplier.RouteStop;
import models.supplier.UserHolder;
import models.supplier.UserInfo;
import models.supplier.VersionInfo;
import models.supplier.db.SupplierDao;
import models.supplier.model.MemberStatus;
import models.supplier.model.ProductInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.xutils.DbManager;

import support.AppTest;

public class DataLayerTest extends AppTest {
    /**
     * All business objects in these tests are built on the Robolectric application context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loginTakesTokenThenUserAndSavesTheAccountEncrypted() throws Exception {
        UserInfo user = login("supplier01", "123456").value;
        assertEquals("张三花卉", user.getName());
        assertTrue(user.getToken().length() > 10);
        // A successful login also makes the returned user the one UserHolder holds.
        assertEquals(user, UserHolder.getUser());

        assertEquals("supplier01", SupplierDao.getInstance().loadAccount().getUsername());
        // Reads the DAO's private static db field by reflection to see the raw LoginInfo row,
        // without going through loadAccount.
        Field dbField = SupplierDao.class.getDeclaredField("db");
        dbField.setAccessible(true);
        LoginInfo stored = ((DbManager) dbField.get(null)).selector(LoginInfo.class).findFirst();
        // The stored username differs from the plain one, yet loadAccount gives back "supplier01".
        // So the DAO stores the username in another form and reverses it when loading.
        assertNotEquals("supplier01", stored.getUsername());
        assertEquals(user.getToken(), SupplierDao.getInstance().loadUserInfo().getToken());
    }

    @Test
    public void loginFailuresKeepNoUser() throws Exception {
        // The first failure text is compared with a fixed string, the second with the app's
        // bus_login_invalidate_userinfo resource text.
        assertEquals("用户名或密码错误", login("supplier01", "wrong").failure);
        assertEquals(context.getString(R.string.bus_login_invalidate_userinfo), login("noauth", "123456").failure);
        // A failed login must leave no user held and no account saved.
        assertNull(UserHolder.getUser());
        assertNull(SupplierDao.getInstance().loadAccount());
    }

    @Test
    public void logoutEndsTheServerSession() throws Exception {
        login("supplier01", "123456");
        Result<MemberStatus> before = await(call((Result<MemberStatus> result) -> new SupplierRepository(context).loadAuthorization(result)));
        assertEquals("Y", before.value.getVip());

        // Logout reports success with an empty string. The authorization call that succeeded just
        // before now fails, so the session has ended on the server as well.
        assertEquals("", await(call((Result<String> result) -> new SupplierLoginBusiness(context).logout(result))).value);
        assertNotNull(await(call((Result<MemberStatus> result) -> new SupplierRepository(context).loadAuthorization(result))).failure);
    }

    @Test
    public void versionComesFromTheServer() throws Exception {
        VersionInfo version = await(call((Result<VersionInfo> result) -> new SupplierVisionBusiness(context).getVision(result))).value;
        assertEquals(1, version.getVersion());
        assertTrue(version.getUrl().endsWith("/files/supplier.apk"));
    }

    @Test
    public void countsArePostedUpdatedListedAndSummed() throws Exception {
        login("supplier01", "123456");
        SupplierCotBusiness counts = new SupplierCotBusiness(context);
        // The count limit gives a RouteStop dated today in yyyy-MM-dd. New entries take that date.
        RouteStop stop = await(call((Result<RouteStop> result) -> counts.getCotLimit(result))).value;
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), stop.getDataString());

        // Two new entries of 120 and 30, so the later summary should be 150.
        List<CotEntry> entries = Arrays.asList(entry("B001", 120, stop), entry("B002", 30, stop));
        // Saving entries that have never been saved yields the add-success text. Saving the
        // reloaded ones at 467 yields the update-success text.
        assertEquals(context.getString(R.string.bus_add_supappcot_success), await(call((Result<String> result) -> counts.saveCots(entries, result))).value);
        List<CotEntry> saved = await(call((Result<List<CotEntry>> result) -> counts.getCotList(result))).value;
        assertEquals(2, saved.size());
        // The order of the returned list is not assumed, so the B001 entry is picked by its code.
        CotEntry rose = saved.get(0).getBreed().getBreedCode().equals("B001") ? saved.get(0) : saved.get(1);
        assertEquals("红玫瑰", rose.getBreed().getBreedNameC());
        assertEquals(150, await(call((Result<CotQuantity> result) -> counts.getCotSummary(result))).value.getCotQuantity());

        // Setting the B001 quantity to 0 leaves 0 + 30, so the expected summary is 30.
        rose.setCotQuantity(0);
        assertEquals(context.getString(R.string.bus_update_supappcot_success), await(call((Result<String> result) -> counts.saveCots(saved, result))).value);
        assertEquals(30, await(call((Result<CotQuantity> result) -> counts.getCotSummary(result))).value.getCotQuantity());
    }

    @Test
    public void countSavesReportOneOutcomeOnceEveryRequestEnded() throws Exception {
        login("supplier01", "123456");
        SupplierCotBusiness counts = new SupplierCotBusiness(context);
        RouteStop stop = await(call((Result<RouteStop> result) -> counts.getCotLimit(result))).value;
        await(call((Result<String> result) -> counts.saveCots(Arrays.asList(entry("B001", 120, stop), entry("B002", 30, stop)), result)));
        List<CotEntry> saved = await(call((Result<List<CotEntry>> result) -> counts.getCotList(result))).value;
        for (CotEntry entry : saved) entry.setCotQuantity(10);

        // The stub names the update path of the first saved entry. Saving both entries then fails
        // with text that begins with the update-fail message, so one failed request is enough to
        // fail the save.
        stub("/stub/fail", "{\"path\": \"/supplier/count/v1/supplierCounts/" + saved.get(0).getCotId() + "\"}");
        assertTrue(await(call((Result<String> result) -> counts.saveCots(saved, result))).failure
                .startsWith(context.getString(R.string.bus_update_supappcot_fail)));

        List<CotEntry> mixed = new ArrayList<>(saved);
        // Two updates of 10 each plus a new entry of 5, so the expected summary is 10 + 10 + 5 =
        // 25.
        mixed.add(entry("B003", 5, stop));
        // A one-element array, so the anonymous Result can change the count.
        int[] finishes = {0};
        Result<String> both = new Result<String>() {
            @Override
            public void onFinish() {
                finishes[0]++;
            }
        };
        counts.saveCots(mixed, both);
        waitUntil(() -> finishes[0] > 0);
        assertEquals(25, await(call((Result<CotQuantity> result) -> counts.getCotSummary(result))).value.getCotQuantity());
        assertEquals(context.getString(R.string.bus_update_supappcot_success), both.value);
        // Three requests were sent but onFinish ran exactly once. The single outcome is the
        // update-success text, even though one entry was new.
        assertEquals(1, finishes[0]);

        Result<String> none = new Result<String>() {
            @Override
            public void onFinish() {
                done = true;
            }
        };
        // With an empty list, onFinish has already run when saveCots returns. done is checked
        // without waiting.
        counts.saveCots(new ArrayList<>(), none);
        assertTrue(none.done);
    }

    @Test
    public void breedsDriversTradesVideosAndGate() throws Exception {
        // The second supplier's data: five breeds, four drivers, and three daily trades listed
        // newest first.
        login("supplier02", "123456");
        List<BreedDetail> breeds = await(call((Result<List<BreedDetail>> result) -> new BreedListBusiness(context).getBreedList(result))).value;
        assertEquals(5, breeds.size());
        DriverSummary drivers = await(call((Result<DriverSummary> result) -> new SupplierCotBusiness(context).getDriverInfo(result))).value;
        assertEquals(4, drivers.getTotalDriver());
        List<DailyTrade> days = await(call((Result<List<DailyTrade>> result) -> new SupplierTransportBusiness(context).getThreeTraceByDay(result))).value;
        assertEquals(Arrays.asList("2026-12-14", "2026-12-13", "2026-12-12"), Arrays.asList(days.get(0).getDate(), days.get(1).getDate(), days.get(2).getDate()));
        List<Announcement> videos = await(call((Result<List<Announcement>> result) -> new SupplierVideoBusiness(context).getVideoList("1", result))).value;
        assertEquals(3, videos.size());
        // Video type "3" has no entries, and that is reported as the bus_video_nodata failure
        // rather than an empty list.
        assertEquals(context.getString(R.string.bus_video_nodata),
                await(call((Result<List<Announcement>> result) -> new SupplierVideoBusiness(context).getVideoList("3", result))).failure);
        // This supplier is not a member ("N"), unlike the vip "Y" of supplier01 above.
        assertEquals("N", await(call((Result<MemberStatus> result) -> new SupplierRepository(context).loadAuthorization(result))).value.getMember());
    }

    @Test
    public void emptyListsFailAndShortRowsAreSkipped() throws Exception {
        login("supplier01", "123456");
        // An empty supplierHeroes array becomes the bus_newfuc_suphero_none failure instead of an
        // empty value.
        stub("/stub/data", "{\"supplierHeroes\": []}");
        assertEquals(context.getString(R.string.bus_newfuc_suphero_none),
                await(call((Result<List<ProductInfo>> result) -> new SupplierRepository(context).loadSupHero(result))).failure);
        // Each row needs four fields. The second row has only three and is skipped, so one trade
        // remains. Empty input gives an empty list, not an exception.
        List<DailyTrade> trades = SupplierResponseParser.parseDailyTrades("[[\"2026-12-14\",\"1\",\"2\",\"3\"],[\"2026-12-13\",\"1\",\"2\"]]");
        assertEquals(1, trades.size());
        assertTrue(SupplierResponseParser.parseDailyTrades("").isEmpty());
    }

    @Test
    public void daoKeepsMessagesUnreadCountAndBreedsPerUser() {
        // No login is needed here; the DAO works without a user.
        SupplierDao dao = SupplierDao.getInstance();
        ChatMessage message = new ChatMessage();
        message.setCaption("通知");
        message.setContent("明天休市");
        dao.saveMessage(message);
        assertEquals(1, dao.loadMessages().size());
        // A freshly saved message counts as unread.
        assertEquals(1, dao.countUnread());

        BreedCache rose = new BreedCache();
        rose.setBreedCode("B001");
        rose.setBreedNameC("红玫瑰");
        // Breeds are stored per supplier id. Another id sees an empty list, not the first
        // supplier's breeds.
        dao.replaceBreeds(new ArrayList<>(Arrays.asList(rose)), "S0001");
        assertEquals("B001", dao.loadBreeds("S0001").get(0).getBreedCode());
        assertTrue(dao.loadBreeds("S0002").isEmpty());
    }

    /**
     * Builds an entry with only breed code, quantity and the stop's date set; no count id, so it
     * has never been saved.
     */
    private static CotEntry entry(String code, int quantity, RouteStop stop) {
        Breed breed = new Breed();
        breed.setBreedCode(code);
        CotEntry entry = new CotEntry();
        entry.setBreed(breed);
        entry.setCotQuantity(quantity);
        entry.setDateString(stop.getDataString());
        return entry;
    }

    /**
     * Lets a lambda start one asynchronous call on the Result it is given.
     */
    interface Call<T> {
        void run(Result<T> result);
    }

    /**
     * Returns as soon as run returns, while the call may still be running. The caller waits with
     * await before reading the result.
     */
    private static <T> Result<T> call(Call<T> call) {
        Result<T> result = new Result<>();
        call.run(result);
        return result;
    }
}
