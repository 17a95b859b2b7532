/*
 * Tests the info, member and VIP tabs of the main screen for the account supplier01. Each test
 * opens a tab with openTab, which logs in, closes the advert dialog, selects the tab's radio
 * button and waits for a view that exists only once the tab is shown. List contents are counted
 * through the adapters, and charts are read through their LineData and axes. The counts, values
 * and names asserted here come from the data the backend returns for this account.
 */
package supplier.newfuc1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;

import org.junit.Test;

import supplier.newfuc1.member.MemberDetailDelActivity;
import supplier.newfuc1.member.MemberRoseHerolAcitivty;
import supplier.newfuc1.member.MemberSupHerolAcitivty;
import supplier.newfuc1.vip.VipTradeDetailOtherActivity;
import supplier.newfuc1.vip.VipTradeDetailTodayActivity;
import support.AppTest;

/** Jobs 21 to 32: the info, member and VIP tabs of a member and VIP user. */
public class MarketTabsTest extends AppTest {

    /**
     * loaded is the id of a view that exists only after the tab has been built, so the test does
     * not read it too early.
     */
    private void openTab(String radio, String loaded) throws Exception {
        openMain("supplier01");
        app.tap("process_close", -1);
        app.tap(radio, -1);
        waitUntil(() -> app.find(loaded) != null);
    }

    /**
     * Counts the rows the adapter holds, not the rows on screen. It throws if the id is missing or
     * the view is not a ListView.
     */
    private int rows(String list) {
        return ((ListView) app.find(list)).getAdapter().getCount();
    }

    @Test
    public void infoShowsNoticesChartAndQuotations() throws Exception {
        openTab("rb_info", "tv_title");
        assertEquals(2, rows("listview_notices"));
        // Taps row 1 of the notice list, that is the second notice. The notice must be handed
        // outwards as an intent carrying its link.
        app.tap("listview_notices", 1);
        Intent link = app.handedOn.get(0);
        assertEquals("https://api.supplier.example:8092/notice/2", link.getDataString());

        LineChart chart = (LineChart) app.find("linechart_price");
        LineData data = chart.getLineData();
        assertEquals(3, data.getDataSetByIndex(0).getValues().size());
        // 95.4 is the first point's y value, compared within 0.01 because it is a float.
        assertEquals(95.4f, data.getDataSetByIndex(0).getValues().get(0).getY(), 0.01f);
        // The x-axis labels at indexes 0 and 2 are the first and last of the three points.
        assertEquals("1212", chart.getXAxis().getFormattedLabel(0));
        assertEquals("1214", chart.getXAxis().getFormattedLabel(2));
        assertEquals(2, ((ExpandableListView) app.find("el_infos")).getExpandableListAdapter().getGroupCount());
        // A height above zero shows that the header has been laid out, not just inflated.
        assertTrue(app.find("tv_header_title").getHeight() > 0);
        // Tapping group 0 must fill in the first quotation's name and high price.
        app.tap("el_infos", 0);
        waitUntil(() -> "红玫瑰".equals(text("tv_name")));
        assertEquals("3.5", text("tv_high"));
    }

    @Test
    public void memberSummaryAndBreedQuotations() throws Exception {
        openTab("rb_member", "tv_sum_amount");
        // The amount is loaded asynchronously, so the test waits for it; the deal number below
        // comes from the same response.
        waitUntil(() -> "4760.50".equals(text("tv_sum_amount")));
        assertEquals("1600.00", text("tv_sum_dealnumber"));
        app.tap("rb_detail", -1);
        waitUntil(() -> app.find("listview_data") != null && rows("listview_data") == 2);
        app.tap("listview_data", 0);
        assertTrue(app.current() instanceof MemberDetailDelActivity);
        // The detail screen runs its own request, so its list must reach two rows as well.
        waitUntil(() -> rows("listview_data") == 2);
    }

    @Test
    public void heroRankingsWithGroupStrip() throws Exception {
        openTab("rb_member", "tv_sum_amount");
        app.tap("rb_hero", -1);
        app.tap("tv_rose_hero", -1);
        assertTrue(app.current() instanceof MemberRoseHerolAcitivty);
        waitUntil(() -> rows("listview_data") == 2);
        // Back returns to the hero tab, so that the second ranking opens from the same place.
        app.back();
        app.tap("tv_supplier_hero", -1);
        assertTrue(app.current() instanceof MemberSupHerolAcitivty);
        waitUntil(() -> rows("listview_data") == 2);
        // The left button on the first group changes nothing, and the list still has two rows.
        app.tap("tv_switch_bt_left", -1);
        assertEquals(2, rows("listview_data"));
        app.tap("tv_switch_bt_right", -1);
        // One step to the right shows a different group, whose first entry is the name compared
        // here.
        assertEquals("彩云花卉", ((models.supplier.model.ProductInfo) ((ListView) app.find("listview_data")).getAdapter().getItem(0)).getName());
        app.tap("tv_switch_bt_right", -1);
        app.tap("tv_switch_bt_right", -1);
        // Two more steps to the right must show a different first entry again.
        assertEquals("斗南鲜花", ((models.supplier.model.ProductInfo) ((ListView) app.find("listview_data")).getAdapter().getItem(0)).getName());
    }

    @Test
    public void vipDaysOpenTheDayDetailWithItsSubTabs() throws Exception {
        openTab("rb_vip", "tv_day");
        assertEquals(2, rows("listview_data"));
        app.tap("listview_data", 0);
        assertTrue(app.current() instanceof VipTradeDetailOtherActivity);
        // The summary value and the list are separate loads, so each is awaited on its own.
        waitUntil(() -> "5600.50".equals(text("tv_summary")));
        waitUntil(() -> app.find("listview_tra_summary") != null && rows("listview_tra_summary") == 1);
        // The other sub-tab's list is built only when the tab is chosen, so the test waits for it
        // to appear before counting rows.
        app.tap("rb_other", -1);
        waitUntil(() -> app.find("listview_tra_other") != null && rows("listview_tra_other") == 1);
        app.back();
        // The today entry opens its own screen with a one-row list.
        app.tap("include_tra_today", -1);
        assertTrue(app.current() instanceof VipTradeDetailTodayActivity);
        waitUntil(() -> rows("listview_data") == 1);
    }

    @Test
    public void vipMonthAndProductTrend() throws Exception {
        openTab("rb_vip", "tv_day");
        app.tap("rb_vip_summary", -1);
        waitUntil(() -> "98000.00".equals(text("tv_summary")));
        app.tap("rb_vip_detail", -1);
        waitUntil(() -> "红玫瑰".equals(text("tv_typename")));
        LineChart chart = (LineChart) app.find("linechart_data");
        // The trend chart must get two data sets, the first labelled with the expected grade.
        waitUntil(() -> chart.getLineData() != null && chart.getLineData().getDataSetCount() == 2);
        assertEquals("A级", chart.getLineData().getDataSetByIndex(0).getLabel());

        // The chart gets a 480 by 320 layout so that the touch position below maps to its content.
        chart.layout(0, 0, 480, 320);
        long now = SystemClock.uptimeMillis();
        // 24 dp converted to pixels. The touch goes to x pixels from the left and x pixels above
        // the bottom, for example (24, 296) at density 1, near the start of the plot.
        float x = 24 * chart.getResources().getDisplayMetrics().density;
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 320 - x, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 320 - x, 0));
        // Lets the selection handler run on the paused main looper before its label is read.
        app.settle();
        assertEquals("B级", text("tv_grade_level"));
        app.back();

        app.tap("ll_pop_type", -1);
        // The product picker is a separate window, so its list is searched for from app.top() and
        // not by id.
        ListView products = firstList(app.top());
        assertEquals(2, products.getAdapter().getCount());
        // Clicks row 1 with a view built by the adapter, as a list would. The chart must then show
        // one data set for the chosen product.
        products.performItemClick(products.getAdapter().getView(1, null, products), 1, 1);
        waitUntil(() -> "白百合".equals(text("tv_typename")) && chart.getLineData().getDataSetCount() == 1);
    }

    /**
     * Searches depth first, parent before children, and returns the first ListView found, or null
     * if there is none.
     */
    private static ListView firstList(android.view.View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = firstList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
