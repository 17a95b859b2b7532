/*
 * Shows the price statistics for one trade day in a list. initViews stores the fragment in the
 * static instance field, reads the day extra without hyphens, binds an adapter to the items list
 * and starts the query. A successful query replaces the list contents in place and refreshes the
 * adapter. TradeDetailActivity shows or hides the fragment with setContainerVisible.
 */
package supplier.trade;

import android.view.View;

import business.supplier.SupplierTransportBusiness;

import business.supplier.callback.ResultCallback;

import com.ralsavan.supplier.app.R;

import dcr.widgets.NeverScrollListView;

import java.util.ArrayList;
import java.util.List;

import models.supplier.PriceStat;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import supplier.adapter.TradeDetailListAdapter;

import ui.fragment.FrameworkFragment;

/**
 * 交易汇总 fragment
 * 
 */
@ContentView(R.layout.fragment_trade_summary)
public class FragmentTradeSummary extends FrameworkFragment {

	// get instance of this fragment
	public static FragmentTradeSummary instance;

	// listview
	@ViewInject(R.id.listview_tra_summary)
	private NeverScrollListView listView;

	// view container
	@ViewInject(R.id.fragment_trade_summary_container)
	private View container;

	// biz service
	private SupplierTransportBusiness service;

	// adapter for listview
	private TradeDetailListAdapter adapter;

	// data to display
	private List<PriceStat> items = new ArrayList<PriceStat>();

	// parameter
	private String dataString;

	/**
	 * load data for current view
	 */
	private void loadData() {
		// A failure goes to showLoading with the error text, and the existing rows are kept.
		service.getTraceItems(dataString, new ResultCallback<List<PriceStat>>() {

			@Override
			public void onFail(String error) {
				showLoading(error);
			}

			@Override
			public void onSuccess(List<PriceStat> result) {
				// The adapter was given this same list, so replacing its contents and notifying
				// updates the view.
				items.clear();
				items.addAll(result);
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * show or hide this fragment
	 * 
	 * @param visible
	 */
	public void setContainerVisible(boolean visible) {
		container.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void initViews() {
		// This static field lets TradeDetailActivity toggle the fragment's container, and it is
		// null until initViews runs.
		instance = this;

		dataString = getStringExtra("KEY_DATASTRING");
		dataString = dataString.replaceAll("-", "");

		service = new SupplierTransportBusiness(getActivity());
		adapter = new TradeDetailListAdapter(getActivity(), items);
		listView.setAdapter(adapter);

		// loadData comes last because it needs service, dataString and adapter, all assigned
		// above.
		loadData();
	}

}
