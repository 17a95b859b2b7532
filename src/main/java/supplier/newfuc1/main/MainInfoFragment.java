package supplier.newfuc1.main;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import chart.ChartStyles;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.d.n;
import com.github.mikephil.charting.d.o;
import com.github.mikephil.charting.d.p;
import com.ralsavan.supplier.app.R;

import dcr.widgets.NeverScrollExpandableListView;
import dcr.widgets.NeverScrollListView;

import java.util.ArrayList;
import java.util.List;

import business.supplier.callback.ResultCallback;
import business.supplier.trade.SupplierRepository;

import models.supplier.model.DailyQuotes;
import models.supplier.model.Notice;
import models.supplier.model.PriceIndex;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import supplier.adapter.ListSorter;
import supplier.adapter2.ExpandableQuoteAdapter;
import supplier.adapter2.NoticeAdapter;

import ui.fragment.FrameworkFragment;

/**
 * Home info page showing notices, a price-index line chart and an expandable quote list. The
 * adapters are built over the three list fields, so every load clears and refills those same lists
 * rather than assigning new ones.
 */
@ContentView(R.layout.fragment_newmain_info)
public class MainInfoFragment extends FrameworkFragment {
    /**
     * Set in initViews, so it holds the most recently initialized instance.
     */
    public static MainInfoFragment instance;
    @ViewInject(R.id.fragment_newmain_info)
    private View contentView;
    @ViewInject(R.id.listview_notices)
    private NeverScrollListView noticeList;
    private NoticeAdapter noticeAdapter;
    @ViewInject(R.id.el_infos)
    private NeverScrollExpandableListView infoList;
    private ExpandableQuoteAdapter infoAdapter;
    @ViewInject(R.id.linechart_price)
    private LineChart priceChart;

    /**
     * These list objects are handed to the adapters in initViews; replacing them instead of
     * refilling would leave the adapters showing stale data.
     */
    private List<DailyQuotes> infoItems = new ArrayList<>();
    private List<Notice> notices = new ArrayList<>();
    private List<PriceIndex> dailyPrices = new ArrayList<>();
    SupplierRepository dataService;


    private LineChart styleChart(LineChart lineChart) {
        return ChartStyles.styleLineChart(lineChart);
    }

    /**
     * The x value of each point is its index in dailyPrices. The formatter turns that index back
     * into a day label and returns an empty label past the end of the list.
     */
    private void renderChart(LineChart lineChart, o lineData) {
        lineChart.getXAxis().a(new com.github.mikephil.charting.e.d() {

            @Override
            public String getFormattedValue(float value, com.github.mikephil.charting.c.a_2 axis) {
                // The float is truncated, e.g. 3.0 gives index 3. Each call rebuilds the whole
                // label array.
                int index = (int) value;
                if (index < dailyPrices.size()) {
                    return getDayLabels()[index];
                } else return "";
            }
        });
        lineChart.getXAxis().a(dailyPrices.size(), true);
        lineChart.setData(lineData);
        lineChart.invalidate();
        lineChart.getLegend().c(false);
        lineChart.a(1500, com.github.mikephil.charting.a.b_2.b_3.EaseInBounce);//设置动画

    }

    /**
     * On failure the callback does nothing, so the quote list keeps its previous contents.
     */
    private void loadInfoList() {
        dataService.loadBtqItems(new ResultCallback<List<DailyQuotes>>() {
            @Override
            public void onFail(String message) {
            }

            @Override
            public void onSuccess(List<DailyQuotes> data) {
                infoItems.clear();
                infoItems.addAll(data);
                infoAdapter.notifyDataSetChanged();
            }
        });
    }

    private void loadPriceChart() {
        dataService.loadPriceIndexes(new ResultCallback<List<PriceIndex>>() {
            @Override
            public void onFail(String message) {
            }

            @Override
            public void onSuccess(List<PriceIndex> data) {
                dailyPrices.clear();
                dailyPrices.addAll(data);
                // Sorting happens before the chart data and labels are built, so point i and label
                // i come from the same entry.
                new ListSorter<PriceIndex>().sort(dailyPrices, "getTransactionDay", null, false);
                LineChart _chart = styleChart(priceChart);
                o lineData = buildPriceData();
                renderChart(_chart, lineData);
            }
        });
    }

    /**
     * Keeps the last four characters of each transaction day: an 8-character day keeps characters
     * 5 to 8. Days of four characters or fewer are used as they are. A null day would throw.
     */
    private String[] getDayLabels() {
        String[] labels = new String[dailyPrices.size()];
        for (int i = 0; i < dailyPrices.size(); i++) {
            String day = dailyPrices.get(i).getTransactionDay();
            if (day.length() > 4) {
                day = day.substring(day.length() - 4);
            }
            labels[i] = day;
        }
        return labels;
    }

    /**
     * One entry per price index, with x = 0..size-1 and y = getPriceIndexQ cast to float. An empty
     * list gives a data set with no entries.
     */
    private o buildPriceData() {
        ArrayList<n> priceValues = new ArrayList<n>();
        for (int i = 0; i < dailyPrices.size(); i++) {
            float value = (float) dailyPrices.get(i).getPriceIndexQ();
            priceValues.add(new n(i, value));
        }
        p priceSet = new p(priceValues, "");
        priceSet.d(1.5f);
        priceSet.c(4f);
        priceSet.b(false);
        priceSet.c(Color.parseColor("#0099ff"));
        priceSet.h(Color.parseColor("#0099ff"));
        priceSet.a(Color.parseColor("#0099ff"));
        priceSet.a(true);
        priceSet.d(Color.RED);
        priceSet.a(15f);
        o lineData = new o(priceSet);
        lineData.b();
        return lineData;
    }

    private void loadNotices() {
        dataService.loadNotices(new ResultCallback<List<Notice>>() {
            @Override
            public void onFail(String message) {
            }

            @Override
            public void onSuccess(List<Notice> data) {
                notices.clear();
                notices.addAll(data);
                noticeAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * GONE rather than INVISIBLE, so the hidden page takes no layout space.
     */
    public void setVisible(boolean visible) {
        contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initViews() {
        instance = this;
        // The repository must exist before the three loads below run.
        dataService = new SupplierRepository(k());
        priceChart.setNoDataText("加载中...");

        noticeAdapter = new NoticeAdapter(k(), notices);
        noticeList.setAdapter(noticeAdapter);
        noticeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Notice item = (Notice) noticeList.getItemAtPosition(i);
                if (item != null) {
                    // Any exception in this block, such as one from a bad link, is printed and
                    // swallowed, so the tap simply does nothing.
                    try {
                        Uri pageUri = Uri.parse(item.getLinkUrl());
                        Intent intent = new Intent(Intent.ACTION_VIEW, pageUri);
                        a(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        infoAdapter = new ExpandableQuoteAdapter(k(), infoItems);
        infoList.setAdapter(infoAdapter);
        // The three loads are independent, and their callbacks may arrive in any order.
        loadNotices();
        loadPriceChart();
        loadInfoList();
    }


}
