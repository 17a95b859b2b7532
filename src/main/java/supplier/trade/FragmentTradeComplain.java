/*
 * Shows the deal records for one trade day in a list. initViews stores the fragment in the static
 * instance field, reads the day extra with its hyphens removed, attaches an adapter over the
 * complains list and starts the query. A successful query replaces the list contents in place and
 * refreshes the adapter. TradeDetailActivity shows or hides the fragment through
 * setContainerVisible when its tabs change.
 */
package supplier.trade;

import android.view.View;

import business.supplier.SupplierTransportBusiness;

import business.supplier.callback.ResultCallback;

import com.ralsavan.supplier.app.R;

import dcr.widgets.NeverScrollListView;

import java.util.ArrayList;
import java.util.List;

import models.supplier.DealRecord;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import supplier.adapter.ComplainListAdapter;

import ui.fragment.FrameworkFragment;

/**
 * 申诉 fragment
 * 
 */
@ContentView(R.layout.fragment_trade_complain)
public class FragmentTradeComplain extends FrameworkFragment {

	// get instance of this fragment
	public static FragmentTradeComplain instance;

	// listview
	@ViewInject(R.id.listview_complain)
	private NeverScrollListView listView;

	// view container
	@ViewInject(R.id.fragment_trade_complain_container)
	private View container;

	// biz service
	private SupplierTransportBusiness service;

	// adapter for listview
	private ComplainListAdapter adapter;

	// data string
	private String dataString;

	// data to display
	private List<DealRecord> complains = new ArrayList<DealRecord>();

	/**
	 * load data for current view
	 */
	private void loadData() {
		// A failed query only passes the error to showLoading, so the rows shown stay unchanged.
		service.getTraceRecords(dataString, new ResultCallback<List<DealRecord>>() {

			@Override
			public void onFail(String error) {
				showLoading(error);
			}

			@Override
			public void onSuccess(List<DealRecord> result) {
				// Clearing and refilling the same list object keeps the adapter pointing at it, so
				// notifyDataSetChanged alone refreshes the rows.
				complains.clear();
				complains.addAll(result);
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
		// TradeDetailActivity reads this static field in onItemChanged, so it stays null until
		// this method has run.
		instance = this;

		service = new SupplierTransportBusiness(getActivity());

		dataString = getStringExtra("KEY_DATASTRING");
		// Every hyphen is removed before querying, so a value like 12-34 is sent as 1234.
		dataString = dataString.replaceAll("-", "");

		adapter = new ComplainListAdapter(getActivity(), complains);
		listView.setAdapter(adapter);

		loadData();
	}

}
