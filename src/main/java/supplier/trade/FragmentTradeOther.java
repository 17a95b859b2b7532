/*
 * Shows the remaining bill items for one trade day in a list. initViews stores the fragment in the
 * static instance field, reads the day extra with its hyphens removed, binds an adapter to the
 * items list and starts the query. A successful query replaces the list contents in place and
 * refreshes the adapter. TradeDetailActivity toggles the fragment through setContainerVisible.
 */
package supplier.trade;

import android.view.View;

import business.supplier.SupplierTransportBusiness;

import business.supplier.callback.ResultCallback;

import com.ralsavan.supplier.app.R;

import dcr.widgets.NeverScrollListView;

import java.util.ArrayList;
import java.util.List;

import models.supplier.BillItem;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import supplier.adapter.RestBillListAdapter;

import ui.fragment.FrameworkFragment;

/**
 * 其他(剩余) fragment
 * 
 */
@ContentView(R.layout.fragment_trade_other)
public class FragmentTradeOther extends FrameworkFragment {

	// instance of this fragment
	public static FragmentTradeOther instance;

	// listview
	@ViewInject(R.id.listview_restbill)
	private NeverScrollListView listView;

	// view container
	@ViewInject(R.id.fragment_trade_other_container)
	private View container;

	// biz service
	private SupplierTransportBusiness service;

	// adapter for listview
	private RestBillListAdapter adapter;

	// data string
	private String dataString;

	// data list to display
	private List<BillItem> items = new ArrayList<BillItem>();

	/**
	 * load data for current view
	 */
	private void loadData() {
		// A failed query only hands the error to showLoading and leaves the current rows in place.
		service.getTraceDetails(dataString, new ResultCallback<List<BillItem>>() {

			@Override
			public void onFail(String error) {
				showLoading(error);
			}

			@Override
			public void onSuccess(List<BillItem> result) {
				// The adapter holds this same list object, so refilling it in place and notifying
				// is enough to redraw.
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
		// TradeDetailActivity reaches this fragment through the static field, which is set only
		// once initViews has run.
		instance = this;

		service = new SupplierTransportBusiness(getActivity());

		dataString = getStringExtra("KEY_DATASTRING");
		// Hyphens are stripped so the query uses the compact form, e.g. 12-34 becomes 1234.
		dataString = dataString.replaceAll("-", "");

		adapter = new RestBillListAdapter(getActivity(), items);
		listView.setAdapter(adapter);

		loadData();
	}

}
