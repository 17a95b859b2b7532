/*
 * Builds an information screen with three sections fed by SupplierRepository: a clickable list of
 * NewsLink notices, an expandable list of DailyQuotes and a line chart of PriceIndex values.
 * initViews creates the repository and both adapters, then starts the three loads, and each
 * success callback refills a field list in place and refreshes its view. The chart path runs
 * loadPriceChart, which reorders the prices, then buildPriceData for the points and renderChart,
 * whose axis formatter takes labels from getDayLabels. dailyPrices is therefore state that the
 * points and the labels must both read in the same index order.
 */
package supplier.newfuc1.main;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import util.ChartStyler;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.ralsavan.supplier.app.R;

import dcr.widgets.NeverScrollExpandableListView;
import dcr.widgets.NeverScrollListView;

import java.util.ArrayList;
import java.util.List;

import business.supplier.callback.ResultCallback;
import business.supplier.trade.SupplierRepository;

import models.supplier.model.DailyQuotes;
import models.supplier.model.NewsLink;
import models.supplier.model.PriceIndex;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import supplier.adapter.ListSorter;
import supplier.adapter2.ExpandableQuoteAdapter;
import supplier.adapter2.NoticeAdapter;

import ui.fragment.FrameworkFragment;

@ContentView(R.layout.fragment_newmain_info)
public class MainInfoFragment extends FrameworkFragment {
    /**
     * Static handle to the last fragment whose initViews ran; it is null until then and is not
     * cleared anywhere in this class.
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
     * These lists are created once and afterwards only cleared and refilled: infoItems and notices
     * are handed to adapter constructors in initViews, and dailyPrices is read later by the axis
     * formatter.
     */
    private List<DailyQuotes> infoItems = new ArrayList<>();
    private List<NewsLink> notices = new ArrayList<>();
    private List<PriceIndex> dailyPrices = new ArrayList<>();
    SupplierRepository dataService;


    private LineChart styleChart(LineChart lineChart) {
        return ChartStyler.apply(lineChart);
    }

    private void renderChart(LineChart lineChart, LineData lineData) {
        // The formatter gets float x positions, and buildPriceData puts point i at x = i, so 2.0
        // casts to index 2 and shows the third price's day. Positions at or past the list size get
        // an empty label, and getDayLabels rebuilds the whole label array on every call.
        lineChart.getXAxis().setValueFormatter(new com.github.mikephil.charting.formatter.IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, com.github.mikephil.charting.components.AxisBase axis) {
                int index = (int) value;
                if (index < dailyPrices.size()) {
                    return getDayLabels()[index];
                } else return "";
            }
        });
        // Forcing exactly one label per price keeps the labels on the integer positions the
        // formatter maps to days, for example 7 labels for 7 prices.
        lineChart.getXAxis().setLabelCount(dailyPrices.size(), true);
        lineChart.setData(lineData);
        lineChart.invalidate();
        lineChart.getLegend().setEnabled(false);
        lineChart.animateY(1500, com.github.mikephil.charting.animation.Easing.EasingOption.EaseInBounce);//设置动画

    }

    private void loadInfoList() {
        dataService.loadBtqItems(new ResultCallback<List<DailyQuotes>>() {
            @Override
            public void onFail(String message) {
            }

            @Override
            public void onSuccess(List<DailyQuotes> data) {
                // Clearing and refilling keeps the same list object that initViews passed to the
                // adapter, and the notify call makes it redraw; on failure the previous contents
                // simply stay.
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
                // The failure message replaces the loading text, and invalidate redraws the empty
                // chart so the message appears.
                priceChart.setNoDataText(message);
                priceChart.invalidate();
            }

            @Override
            public void onSuccess(List<PriceIndex> data) {
                dailyPrices.clear();
                dailyPrices.addAll(data);
                // Reordering has to finish before buildPriceData and getDayLabels run, because
                // both walk dailyPrices by index and point i must line up with label i.
                new ListSorter<PriceIndex>().sort(dailyPrices, "getTransactionDay", null, false);
                LineChart _chart = styleChart(priceChart);
                LineData lineData = buildPriceData();
                renderChart(_chart, lineData);
            }
        });
    }

    private String[] getDayLabels() {
        String[] labels = new String[dailyPrices.size()];
        for (int i = 0; i < dailyPrices.size(); i++) {
            String day = dailyPrices.get(i).getTransactionDay();
            // Only the last four characters are kept, so a ten-character day string shows its
            // final four, while a string of four or fewer stays whole.
            if (day.length() > 4) {
                day = day.substring(day.length() - 4);
            }
            labels[i] = day;
        }
        return labels;
    }

    private LineData buildPriceData() {
        ArrayList<Entry> priceValues = new ArrayList<Entry>();
        for (int i = 0; i < dailyPrices.size(); i++) {
            // The x value is the list index, not the day, so x runs 0, 1, 2 and the axis formatter
            // turns it back into a day label.
            float value = (float) dailyPrices.get(i).getPriceIndexQ();
            priceValues.add(new Entry(i, value));
        }
        LineDataSet priceSet = new LineDataSet(priceValues, "");
        priceSet.setLineWidth(1.5f);
        priceSet.setCircleRadius(4f);
        priceSet.setDrawCircleHole(false);
        priceSet.setColor(Color.parseColor("#0099ff"));
        priceSet.setCircleColor(Color.parseColor("#0099ff"));
        priceSet.setHighLightColor(Color.parseColor("#0099ff"));
        priceSet.setDrawValues(true);
        priceSet.setValueTextColor(Color.RED);
        priceSet.setValueTextSize(15f);
        LineData lineData = new LineData(priceSet);
        lineData.notifyDataChanged();
        return lineData;
    }

    private void loadNotices() {
        dataService.loadNotices(new ResultCallback<List<NewsLink>>() {
            @Override
            public void onFail(String message) {
            }

            @Override
            public void onSuccess(List<NewsLink> data) {
                notices.clear();
                notices.addAll(data);
                noticeAdapter.notifyDataSetChanged();
            }
        });
    }

    public void setVisible(boolean visible) {
        contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initViews() {
        instance = this;
        // The repository must exist before the load calls below, and both adapters are attached
        // first so the success callbacks have something to notify.
        dataService = new SupplierRepository(getActivity());
        // Shown until loadPriceChart's callback either sets chart data or replaces this text with
        // the failure message.
        priceChart.setNoDataText("加载中...");

        noticeAdapter = new NoticeAdapter(getActivity(), notices);
        noticeList.setAdapter(noticeAdapter);
        noticeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped row's NewsLink is opened with ACTION_VIEW; any exception, such as a
                // link no app can handle, is printed and the tap otherwise does nothing.
                NewsLink item = (NewsLink) noticeList.getItemAtPosition(i);
                if (item != null) {
                    try {
                        Uri pageUri = Uri.parse(item.getLinkUrl());
                        Intent intent = new Intent(Intent.ACTION_VIEW, pageUri);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        infoAdapter = new ExpandableQuoteAdapter(getActivity(), infoItems);
        infoList.setAdapter(infoAdapter);
        loadNotices();
        loadPriceChart();
        loadInfoList();
    }


}
