/*
 * Shows one day's trade records in a list that does not scroll itself. initViews creates the
 * repository and an adapter over the shared items list, then loadData requests the records for the
 * date passed in the "DateString" extra. A successful reply refills that list in place and
 * notifies the adapter; a failed one leaves the list as it was. setContentVisible shows or removes
 * the whole root view.
 */
package supplier.newfuc1.vip;

import android.view.View;

import business.supplier.callback.ResultCallback;
import business.supplier.trade.SupplierRepository;

import com.ralsavan.supplier.app.R;

import dcr.widgets.NeverScrollListView;

import java.util.ArrayList;
import java.util.List;

import models.supplier.model.TradeRecord;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import supplier.adapter2.TransBillByDayAdapter;

import ui.fragment.FrameworkFragment;

@ContentView(R.layout.fragment_vtdo_other)
public class FragmentVTDOOther extends FrameworkFragment {

    /**
     * Holds the fragment whose initViews ran most recently, since each call overwrites it.
     */
    public static FragmentVTDOOther instance;

    @ViewInject(R.id.fragment_vtdo_other)
    private View rootView;

    @ViewInject(R.id.listview_tra_other)
    private NeverScrollListView listView;

    SupplierRepository tradeService;

    TransBillByDayAdapter adapter;

    /**
     * The adapter wraps this exact list, so loads must change its contents rather than assign a
     * new list.
     */
    List<TradeRecord> items = new ArrayList<>();

    @Override
    public void initViews() {
        instance = this;
        tradeService = new SupplierRepository(getActivity());
        adapter = new TransBillByDayAdapter(getActivity(), items);
        listView.setAdapter(adapter);

        loadData();
    }

    private void loadData(){
        String dateString = getStringExtra("DateString");
        tradeService.loadTransBillByDay(dateString, new ResultCallback<List<TradeRecord>>() {
            @Override
            public void onSuccess(List<TradeRecord> result) {
                // Clearing first makes a repeated load replace the rows instead of appending a
                // second copy.
                items.clear();
                items.addAll(result);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String message) {
            }
        });
    }

    public void setContentVisible(boolean visible) {
        // GONE also frees the layout space, unlike INVISIBLE.
        rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
