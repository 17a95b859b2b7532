/*
 * Lists daily trade summaries under a pull-down refresh and opens a detail page for the tapped
 * day, passing its date under KEY_DATASTRING. initViews styles the list, binds the adapter to the
 * tradeList field and runs the first load. Each pull-down calls loadData again, which replaces the
 * list's contents in place and then ends the refresh indicator. The static instance is set when
 * the views are initialised.
 */
package com.ralsavan.supplier.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import business.supplier.SupplierTransportBusiness;
import business.supplier.callback.ResultCallback;

import dcr.widgets.refreshview.RefreshBase;
import dcr.widgets.refreshview.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import models.supplier.DailyTrade;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import supplier.adapter.DailySummaryListAdapter;
import supplier.trade.TradeDetailActivity;

import ui.fragment.FrameworkFragment;

@ContentView(R.layout.fragment_main_right)
public class FragmentMainRight extends FrameworkFragment {
    /**
     * Set in initViews so other screens can reach this fragment.
     */
    public static FragmentMainRight instance = null;

    @ViewInject(R.id.refreshlistview_tra)
    private RefreshListView refreshListView;

    private ListView listView;
    private SupplierTransportBusiness tradeService;
    private DailySummaryListAdapter adapter;
    private List<DailyTrade> tradeList = new ArrayList<DailyTrade>();

    @Override
    public void initViews() {
        instance = this;
        listView = refreshListView.getRefreshableView();
        // Removes dividers and uses white as the selector.
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setSelector(R.color.white);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setHorizontalScrollBarEnabled(false);
        listView.setVerticalScrollBarEnabled(false);

        // Only pull-down refresh is enabled, so the pull-up callback stays empty.
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setPullRefreshEnabled(true);
        refreshListView.setOnRefreshListener(new RefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(RefreshBase<ListView> refreshView) {
                // 加载数据
                loadData();
            }

            @Override
            public void onPullUpToRefresh(RefreshBase<ListView> refreshView) {
            }
        });

        tradeService = new SupplierTransportBusiness(getActivity());
        // The adapter holds tradeList itself, so loadData must change that list in place rather
        // than assign a new one.
        adapter = new DailySummaryListAdapter(getActivity(), tradeList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the row through the list view, so the position is resolved against the
                // list's own adapter rather than by indexing tradeList.
                DailyTrade model = (DailyTrade) listView.getItemAtPosition(position);
                if (model != null) {
                    Intent intent = new Intent(getActivity(), TradeDetailActivity.class);
                    putString(intent, "KEY_DATASTRING", model.getDate());
                    startActivity(intent);
                }
            }
        });

        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // On success the old rows are cleared and the new ones copied in. On failure the old rows
        // stay and only the message is shown.
        tradeService.getThreeTraceByDay(new ResultCallback<List<DailyTrade>>() {

            @Override
            public void onSuccess(List<DailyTrade> list) {
                tradeList.clear();
                tradeList.addAll(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String message) {
                showLoading(message);
            }

            @Override
            public void onFinish() {
                // Ends the indicator in both directions after either result.
                refreshListView.onPullDownRefreshComplete();
                refreshListView.onPullUpRefreshComplete();
            }
        });
    }
}
