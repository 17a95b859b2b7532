/*
 * Lets the user choose a product and charts the average price of each grade across trade dates.
 * initViews loads the products and selects the first one; selectProduct clears the grade legend,
 * sets both titles and requests that product's grade prices. The reply is sorted to collect
 * distinct dates and grades, each grade becomes one colored line plus a legend row, and the chart
 * is drawn with shortened date labels. A dropdown popup reselects through onItemClick, and tapping
 * a point opens a popup with that grade's value. selectedProduct is shared state that every reply
 * checks before it touches the views.
 */
package supplier.newfuc1.vip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import business.supplier.callback.ResultCallback;
import business.supplier.trade.SupplierRepository;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.ralsavan.supplier.app.R;

import java.util.ArrayList;
import java.util.List;

import models.supplier.model.GradePrice;
import models.supplier.model.Product;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import supplier.adapter.ListSorter;
import supplier.adapter2.ProductAdapter;

import ui.fragment.FrameworkFragment;

import util.ChartStyler;

@ContentView(R.layout.fragment_vip_detail)
public class FragmentVipDetail extends FrameworkFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Overwritten by each initViews call with the current fragment.
     */
    public static FragmentVipDetail instance;

    SupplierRepository tradeService;

    /**
     * Filled by loadProducts and wrapped by the dropdown adapter, so a list position there is also
     * an index here.
     */
    List<Product> items = new ArrayList<>();

    /**
     * Built on the first open in type and reused after that, keeping the size it was given then.
     */
    private PopupWindow typePopup;

    ListView typeListView;
    ProductAdapter typeAdapter;

    /**
     * Reset to null by its dismiss listener and replaced with a new popup on every point tap.
     */
    PopupWindow valuePopup;

    /**
     * Compared by reference in the loadGradeTrend callbacks to drop replies for a product that is
     * no longer selected.
     */
    Product selectedProduct;

    @ViewInject(R.id.fragment_vip_detail)
    private View rootView;

    @ViewInject(R.id.tv_typename)
    private TextView typeNameView;
    @ViewInject(R.id.iv_typearrow)
    private ImageView typeArrowView;
    @ViewInject(R.id.ll_pop_type)
    private View typePopupAnchor;

    @ViewInject(R.id.tv_chat_name)
    private TextView chatNameView;

    @ViewInject(R.id.linechart_data)
    private LineChart chart;

    @ViewInject(R.id.ll_grade_info)
    private LinearLayout gradeContainer;

    /**
     * Indexed by grade position; a tenth or later grade falls back to the first color, because
     * buildDataSets starts from that same value.
     */
    private String[] colors = new String[]{"#0099ff", "#143540", "#ea1456", "#580d24", "#827b0e", "#f4a948", "#e216f4", "#1616f4", "#14a510"};


    /**
     * Linear scan that returns the first price matching both date and grade, or 0 when there is
     * none. buildDataSets treats 0 as no point, so a grade with no price on a date leaves a gap at
     * that x position.
     */
    private float findAvgPrice(String dateString, String grade, List<GradePrice> prices){
        for (GradePrice price : prices){
            if (price.getDateString().equals(dateString) && price.getGrade().equals(grade)){
                return (float)price.getAvgPrice();
            }
        }
        return 0f;
    }

    private View createGradeInfoView(String type, String grade, String value){
        View gradeInfoView = LayoutInflater.from(getContext()).inflate(R.layout.layout_grade_info, null);
        TextView typeNameView = (TextView)gradeInfoView.findViewById(R.id.tv_grade_typename);
        TextView gradeNameView = (TextView)gradeInfoView.findViewById(R.id.tv_grade_level);
        TextView gradeAvgPriceView = (TextView)gradeInfoView.findViewById(R.id.tv_grade_avg);

        typeNameView.setText(type);
        gradeNameView.setText(grade);
        gradeAvgPriceView.setText(value);

        return gradeInfoView;
    }

    //绑定chart
    private LineChart setupChart(final LineChart chart) {
        // Styling comes from ChartStyler; the settings below are made on the passed chart and the
        // styled result is returned.
        LineChart c = ChartStyler.apply(chart);

        chart.getAxisLeft().setDrawGridLines(true);
        //设置是否可以触摸+
        chart.setTouchEnabled(true);
        // Set again on every successful load, so it replaces the previous listener rather than
        // adding another.
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {//chart的监听器
            //选中值时
            @Override
            public void onValueSelected(Entry e, final Highlight h) {
                try {
                    // The data set's label is the grade name, because buildDataSets labels each
                    // set with its grade.
                    String grade = chart.getLineData().getDataSetByIndex(h.getDataSetIndex()).getLabel();
                    String value = String.valueOf(e.getY());
                    String type = selectedProduct.getProductName();
                    View gradeInfoView = createGradeInfoView(type, grade, value);
                    // The popup is half the chart's width and 250 pixels high.
                    valuePopup = new PopupWindow(gradeInfoView, (FragmentVipDetail.this.chart.getWidth() / 2), 250);
                    valuePopup.setFocusable(true);
                    valuePopup.setOutsideTouchable(true);
                    valuePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            valuePopup = null;
                        }
                    });
                    // Shown below the chart title, offset 100 pixels right and 30 pixels down.
                    valuePopup.showAsDropDown(chatNameView, 100, 30);
                }
                catch (Exception e1){
                    // An exception while building or showing the popup is only printed, so the tap
                    // has no visible effect.
                    e1.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });
        return c;
    }

    /**
     * Each grade becomes one data set whose x values are positions in datetimes, which the axis
     * formatter maps back to labels. As a side effect, one colored legend row per grade is
     * appended to gradeContainer, which selectProduct empties before each load. findAvgPrice runs
     * once for every grade and date pair.
     */
    private List<ILineDataSet> buildDataSets(final List<String> datetimes, final List<String> grades, List<GradePrice> gradePrices) {

        List<ILineDataSet> res = new ArrayList<>();

        //设置每个等级的值
        for (int gradeIdx = 0; gradeIdx < grades.size(); gradeIdx++) {
            ArrayList<Entry> vals = new ArrayList<>();
            //设置每个等级在每个日期的平均值
            for (int dateIdx = 0; dateIdx < datetimes.size(); dateIdx++) {
                //dateTime 对应的数据
                float avgPrice = findAvgPrice(datetimes.get(dateIdx), grades.get(gradeIdx), gradePrices);
                // Zero and negative averages are left out, so a price of exactly 0 cannot be
                // drawn.
                if (avgPrice > 0) {
                    vals.add(new Entry(dateIdx, avgPrice));
                }
            }

            //设置颜色
            String color = "#0099ff";
            // For example, grade index 2 gets colors[2], while index 9 is past the nine entries
            // and keeps the default.
            if (gradeIdx < colors.length) {
                color = colors[gradeIdx];
            }
            LineDataSet d1 = new LineDataSet(vals, grades.get(gradeIdx));
            d1.setLineWidth(1.5f);
            d1.setCircleRadius(4f);

            d1.setDrawCircleHole(false);
            d1.setColor(Color.parseColor(color));
            d1.setCircleColor(Color.parseColor(color));
            d1.setHighLightColor(Color.parseColor(color));
            // Values are not drawn, so the value text color and size only matter if drawing is
            // turned on again.
            d1.setDrawValues(false);
            d1.setValueTextColor(Color.parseColor(color));
            d1.setValueTextSize(15f);
            res.add(d1);

            //设置颜色提示view
            View gradeView = LayoutInflater.from(getContext()).inflate(R.layout.layout_grade, null);
            View b1 = gradeView.findViewById(R.id.grade_b1);
            View b2 = gradeView.findViewById(R.id.grade_b2);
            View b3 = gradeView.findViewById(R.id.grade_b3);
            TextView tv = (TextView) gradeView.findViewById(R.id.grad_text);
            //设置view的颜色
            b1.setBackground(new ColorDrawable(Color.parseColor(color)));
            b2.setBackground(new ColorDrawable(Color.parseColor(color)));
            b3.setBackground(new ColorDrawable(Color.parseColor(color)));
            //设置文本
            tv.setText(grades.get(gradeIdx));
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The top margin is 5 pixels, because setMargins takes pixel values.
            ll.setMargins(0, 5, 0, 0);
            gradeView.setLayoutParams(ll);
            gradeView.setOnClickListener(this);
            gradeContainer.addView(gradeView);
        }

        return res;
    }

    //设置chart
    private void renderChart(LineChart chart, List<ILineDataSet> dataSets, final List<String> dateTimes) {
        //设置每个x轴的值
        chart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                // The float x value is cut to an index and negatives are clamped to 0. For
                // example, 2.7 gives label 2, and an index at or past the date count gives an
                // empty label.
                int v = (int) value;
                if (v < 0) {
                    v = 0;
                }
                if (v < dateTimes.size()) {
                    // The whole label array is rebuilt for each label requested; only entry v is
                    // used.
                    return getAvgPrice(dateTimes)[v];
                }
                return "";
            }
        });
        // Passing true forces exactly one label per collected date.
        chart.getXAxis().setLabelCount(dateTimes.size(), true);
        //获取lineDate
        LineData data = new LineData(dataSets);
        // Recomputes the data's minimum and maximum before the chart gets it.
        data.notifyDataChanged();
        chart.setData(data);
        chart.invalidate();
        // The built-in legend is hidden, and the grade rows in gradeContainer show the line colors
        // instead.
        chart.getLegend().setEnabled(false);

        // Animates the lines rising over 1500 milliseconds.
        chart.animateY(1500, Easing.EasingOption.EaseInBounce);
    }

    //获取每个时间 datetime
    private String[] getAvgPrice(List<String> datetime) {
        String[] data = new String[datetime.size()];

        for (int i = 0; i < datetime.size(); i++) {
            data[i] = datetime.get(i);
            if (data[i].length() > 4) {
                data[i] = data[i].substring(data[i].length() - 4);
            }
        }
        return data;
    }


    @Override
    public void initViews() {
        instance = this;
        tradeService = new SupplierRepository(getActivity());
        // This text stays until a reply either draws data or replaces it with the failure message.
        chart.setNoDataText("加载中...");
        loadProducts();
    }

    private void loadProducts() {
        tradeService.loadProducts(new ResultCallback<List<Product>>() {
            @Override
            public void onSuccess(List<Product> result) {
                items.clear();
                items.addAll(result);
                // Selects the first product automatically; an empty reply makes selectProduct
                // return early, so the chart keeps its loading text.
                selectProduct(0);
            }
            @Override
            public void onFail(String message) {

            }
        });
    }

    private void loadGradeTrend() {
        // Captures the product at request time so both callbacks can tell whether the selection
        // changed while the request was in flight.
        final Product product = selectedProduct;
        tradeService.loadTransQuots(selectedProduct.getProductCode(), new ResultCallback<List<GradePrice>>() {
            @Override
            public void onSuccess(List<GradePrice> result) {
                // A reply for a product that is no longer selected is dropped.
                if (product != selectedProduct)
                    return;

                ListSorter sort = new ListSorter();
                // Sorting by date first makes collectDates return dates in sorted order, which
                // fixes each date's x position.
                sort.sort(result, "getDateString", null, false);

                List<String> tradeDate = collectDates(result);
                // Re-sorting by grade orders the grade list, and with it the colors and legend
                // rows; findAvgPrice searches, so the prices' order does not affect the values.
                sort.sort(result, "getGrade", null, false);

                List<String> qualitiesTemp = collectGrades(result);

                LineChart c = setupChart(chart);
                List<ILineDataSet> dataSets = buildDataSets(tradeDate, qualitiesTemp, result);
                renderChart(c, dataSets, tradeDate);
            }

            @Override
            public void onFail(String message) {
                // A failure for a product that is no longer selected is ignored, like a stale
                // success.
                if (product == selectedProduct) {
                    chart.setNoDataText(message);
                    chart.invalidate();
                }
            }
        });
    }

    /**
     * Keeps distinct dates in the order first seen; contains is a linear search, so the cost grows
     * with the square of the list size.
     */
    private List<String> collectDates(List<GradePrice> prices) {
        List<String> tradeDateTemp = new ArrayList<>();
        for (GradePrice i : prices) {
            if (!tradeDateTemp.contains(i.getDateString())) {
                tradeDateTemp.add(i.getDateString());
            }
        }
        return tradeDateTemp;
    }

    /**
     * Keeps distinct grades in the order first seen, the same way collectDates handles dates.
     */
    private List<String> collectGrades(List<GradePrice> prices) {
        List<String> qualitiesTemp = new ArrayList<>();
        for (GradePrice i : prices) {
            if (!qualitiesTemp.contains(i.getGrade())) {
                qualitiesTemp.add(i.getGrade());
            }
        }
        return qualitiesTemp;
    }



    private void selectProduct(int selectedIndex) {
        // An index at or past the end is ignored; with no products, index 0 does nothing.
        if (items.size() <= selectedIndex) {
            return;
        }
        // The legend must be cleared before the new reply's buildDataSets adds its rows, or the
        // old grades would stay listed.
        gradeContainer.removeAllViews();
        selectedProduct = items.get(selectedIndex);
        typeNameView.setText(selectedProduct.getProductName());
        chatNameView.setText(selectedProduct.getProductName() + "各等级KIFA均价趋势图");
        loadGradeTrend();
    }


    /**
     * Builds the dropdown list once and reuses it; its adapter wraps items, so positions match
     * product indexes.
     */
    private ListView getTypeListView() {
        if (typeListView != null) {
            return typeListView;
        }
        typeListView = new ListView(getActivity());
        typeListView.setDividerHeight(0);
        typeListView.setBackground(null);
        typeListView.setVerticalScrollBarEnabled(false);
        typeListView.setOnItemClickListener(this);
        typeListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        typeListView.setHorizontalScrollBarEnabled(false);
        typeListView.setVerticalScrollBarEnabled(false);

        typeAdapter = new ProductAdapter(getActivity(), items);
        typeListView.setAdapter(typeAdapter);
        return typeListView;
    }

    @Event(R.id.ll_pop_type)
    private void type(View sender) {
        // With no products loaded, tapping the selector does nothing.
        if (items.size() > 0) {
            final ListView lv = getTypeListView();
            if (typePopup == null) {
                WindowManager w = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                Display d = w.getDefaultDisplay();
                // The popup height is half the screen height, measured only when the popup is
                // first built.
                int height = d.getHeight();

                typePopup = new PopupWindow(lv, typePopupAnchor.getWidth(), (height / 2));
                typePopup.setFocusable(true);
                typePopup.setOutsideTouchable(true);
                typePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.drawable_border_all_pop));
                typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Any dismissal, whether by an outside touch or by a selection, turns the
                        // arrow back down.
                        typeArrowView.setBackgroundResource(R.mipmap.down_em);
                    }
                });
            }

            typePopup.showAsDropDown(typePopupAnchor);
            // The arrow points up only while the popup is open.
            typeArrowView.setBackgroundResource(R.mipmap.up_em);
        }
    }

    public void setContentVisible(boolean visible) {
        // Guards against a call made before rootView has been injected.
        if (rootView != null) {
            rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes items because the list's adapter wraps that list; typePopup exists
        // here, since the list is only shown inside it.
        selectProduct(position);
        typePopup.dismiss();
    }
}
