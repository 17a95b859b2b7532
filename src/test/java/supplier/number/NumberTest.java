/*
 * Tests the number tab of the main screen, covering the day's stop, the reporting window, and the
 * drivers, and tests reporting counts in NumberOffActivity. The helpers nest: openTab logs in and
 * waits on the tab, openReport also opens the report screen, and openReportWithBreed also adds a
 * breed from the catalogue. Stubs sent before opening the tab change the stop data the backend
 * returns, and so select the completed or closed-window case.
 */
package supplier.number;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.ralsavan.supplier.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import models.supplier.BreedCache;
import models.supplier.db.SupplierDao;

import org.junit.Test;

import support.AppTest;

/** Jobs 15 to 20: the day's stop and drivers, and reporting counts in NumberOffActivity. */
public class NumberTest extends AppTest {
    /**
     * Formatted once, when the test instance is built, with the default time zone, and compared
     * with the date the tab shows.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    private void openTab() throws Exception {
        // tv_status is the view that marks the tab as loaded when no stub changes the stop.
        openTab("tv_status");
    }

    private void openTab(String loaded) throws Exception {
        openMain("supplier01");
        app.tap("process_close", -1);
        waitUntil(() -> app.find(loaded) != null);
    }

    private void openReport() throws Exception {
        openTab();
        app.tap("btn_addbaoshu", -1);
        waitUntil(() -> app.current() instanceof NumberOffActivity);
    }

    /** Opens a new report and adds the catalogue's breed at this row. */
    private void openReportWithBreed(int row) throws Exception {
        openReport();
        app.tap("btn_addsup", -1);
        // The breed list loads asynchronously; five is its length when no breed has been
        // remembered.
        waitUntil(() -> ((ListView) app.find("listview_breed")).getAdapter().getCount() == 5);
        app.tap("listview_breed", row);
    }

    /**
     * Counts the rows of the report being edited.
     */
    private int rows() {
        return ((ListView) app.find("listview_sup")).getAdapter().getCount();
    }

    @Test
    public void todayShowsStopWindowCountAndDriversByGroup() throws Exception {
        openTab();
        assertEquals(string(R.string.sup_cur_date, today), text("tv_cur_supdate"));
        assertEquals("斗南花卉市场", text("tv_supcot_placename"));
        // The pattern accepts any remaining time from 0 to 23 hours and 0 to 59 minutes, so the
        // test passes at any time of day.
        assertTrue(text("tv_time_limit").matches("距报数截止还有(1?[0-9]|2[0-3])小时[0-5]?[0-9]分钟"));
        assertEquals(string(R.string.supcot_number, 0), text("tv_supcot_count"));
        ListView drivers = (ListView) app.find("listview_trans");
        // Four driver entries; entries 2 and 3 must carry the names of the two groups.
        assertEquals(4, drivers.getAdapter().getCount());
        assertEquals(string(R.string.g_drv_fit), ((models.supplier.DriverInfo) drivers.getAdapter().getItem(2)).getGroupName());
        assertEquals(string(R.string.g_drv_leave), ((models.supplier.DriverInfo) drivers.getAdapter().getItem(3)).getGroupName());

        TextView timeLimit = (TextView) app.find("tv_time_limit");
        // Blanking the text and waiting for it to come back shows that the countdown is rewritten
        // on its own.
        timeLimit.setText("");
        waitUntil(() -> timeLimit.getText().length() > 0);
    }

    @Test
    public void completedDispatchShowsThePanelAndBlocksAdding() throws Exception {
        // dpchStatus "0" with a full-day window selects the completed dispatch case.
        stub("/stub/data", "{\"stop\": {\"dpchStatus\": \"0\", \"stopName\": \"斗南花卉市场\", \"stopCode\": \"DN01\", \"stopReachTime\": \"6:30:00\", \"stopCountBTime\": \"0:00:00\", \"stopCountETime\": \"23:59:59\"}}");
        openTab("tv_trans_completed");
        // In this case the driver list must not be built at all.
        assertEquals(null, app.find("listview_trans"));
        app.tap("btn_supcot_view", -1);
        waitUntil(() -> app.current() instanceof NumberOffActivity);
        app.tap("btn_addsup", -1);
        // Adding is refused with a tip dialog, even though the report itself still opens.
        assertEquals(string(R.string.number_addtip_content), text("tv_content"));
    }

    @Test
    public void outsideTheWindowNoReportOpens() throws Exception {
        // Begin and end times are both 0:00:00, so the reporting window is empty and the tab shows
        // that it has ended.
        stub("/stub/data", "{\"stop\": {\"dpchStatus\": \"1\", \"stopName\": \"斗南花卉市场\", \"stopCode\": \"DN01\", \"stopReachTime\": \"6:30:00\", \"stopCountBTime\": \"0:00:00\", \"stopCountETime\": \"0:00:00\"}}");
        openTab("tv_supcot_count");
        assertEquals(string(R.string.sup_time_end), text("tv_time_limit"));
        app.tap("btn_addbaoshu", -1);
        assertEquals(string(R.string.sup_time_out), text("tv_message"));
    }

    @Test
    public void newReportStartsFromRememberedBreedsAndTakesAChosenOne() throws Exception {
        BreedCache rose = new BreedCache();
        rose.setBreedCode("B001");
        rose.setBreedNameC("红玫瑰");
        // Stores one remembered breed for supplier S0001, so a new report opens with that row
        // already filled in.
        SupplierDao.getInstance().replaceBreeds(new ArrayList<>(Arrays.asList(rose)), "S0001");
        openReport();
        assertEquals(1, rows());
        assertEquals("红玫瑰", text("tv_item_name"));

        app.tap("btn_addsup", -1);
        assertTrue(app.current() instanceof NumberTypeActivity);
        // Four breeds here against five in openReportWithBreed, where nothing was remembered.
        waitUntil(() -> ((ListView) app.find("listview_breed")).getAdapter().getCount() == 4);
        app.tap("listview_breed", 0);
        assertTrue(app.current() instanceof NumberOffActivity);
        // Choosing a breed returns to the report with the breed added beside the remembered one.
        assertEquals(2, rows());
    }

    @Test
    public void quantitiesCountNonNumbersAsZeroAndNewRowsCanBeDeleted() throws Exception {
        openReportWithBreed(1);
        app.type("tv_item_number", "abc");
        // Text that is not a number counts as 0 in the total; a number then counts at its value.
        assertEquals("合计：0", text("tv_count"));
        app.type("tv_item_number", "12");
        assertEquals("合计：12", text("tv_count"));
        app.tap("btn_item_delete", -1);
        // A row not yet submitted is deleted after a prompt that names its breed, which is the
        // breed at catalogue row 1.
        assertEquals(string(R.string.sup_delete_content, "白百合"), text("tv_content"));
        app.tap("btn_positive", -1);
        assertEquals(0, rows());
    }

    @Test
    public void submitPostsThenModifiesAndSavedRowsStay() throws Exception {
        openReportWithBreed(0);
        app.type("tv_item_number", "120");
        app.tap("btn_submit", -1);
        app.tap("btn_positive", -1);
        // After a successful submit, the button changes to modify and the row stays with its
        // number.
        waitUntil(() -> string(R.string.number_modify).equals(text("btn_submit")) && app.find("btn_item_delete") != null);
        assertEquals("120", text("tv_item_number"));

        app.tap("btn_item_delete", -1);
        // A submitted row gets a different delete prompt. After it is confirmed, the row can still
        // be edited, so the submitted row is not removed.
        assertEquals(string(R.string.del_tip_content), text("tv_content"));
        app.tap("btn_positive", -1);
        app.type("tv_item_number", "80");
        app.tap("btn_submit", -1);
        app.tap("btn_positive", -1);
        waitUntil(() -> string(R.string.bus_update_supappcot_success).equals(text("tv_message")));
        // The success message closes by itself; waiting for that keeps the back press from
        // reaching it.
        waitUntil(() -> app.find("tv_message") == null);
        app.back();
        waitUntil(() -> app.current() instanceof com.ralsavan.supplier.app.MainNewActivity);
        // The main screen must show the new total of 80, and reopening the report must show the
        // stored 80.
        waitUntil(() -> string(R.string.supcot_number, 80).equals(text("tv_supcot_count")));
        app.tap("btn_supcot_view", -1);
        waitUntil(() -> "80".equals(text("tv_item_number")));
    }

    @Test
    public void failedSubmitOffersRetry() throws Exception {
        openReportWithBreed(0);
        app.type("tv_item_number", "5");
        // Makes the backend fail requests to the count submission path until it is reset.
        stub("/stub/fail", "{\"path\": \"/supplier/count/v1/supplierCounts\"}");
        app.tap("btn_submit", -1);
        app.tap("btn_positive", -1);
        waitUntil(() -> string(R.string.rep_error_caption).equals(text("tv_title")));
        // The error dialog offers retry on its positive button; after the retry the report must
        // end in the modify state.
        assertEquals(string(R.string.rep_error_retry), text("btn_positive"));
        app.tap("btn_positive", -1);
        app.tap("btn_positive", -1);
        waitUntil(() -> string(R.string.number_modify).equals(text("btn_submit")));
    }
}
