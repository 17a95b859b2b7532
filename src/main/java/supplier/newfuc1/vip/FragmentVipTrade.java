/*
 * Lists trading days and opens their details. initViews wires the adapter to the items list, sets
 * a click handler and starts loadTrades, which refills that list in place on success. Tapping a
 * day opens VipTradeDetailOtherActivity with the day under "DateString", the same key the VTDO
 * fragments read to load that day's records. Tapping the today section opens
 * VipTradeDetailTodayActivity without any extras.
 */
package supplier.newfuc1.vip;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import business.supplier.callback.ResultCallback;
import business.supplier.trade.SupplierRepository;

import com.ralsavan.supplier.app.R;

import java.util.ArrayList;
import java.util.List;

import models.supplier.model.TransactionDay;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import supplier.adapter2.TransDayAdapter;

import ui.fragment.FrameworkFragment;

@ContentView(R.layout.fragment_vip_trade)
public class FragmentVipTrade extends FrameworkFragment {

    /**
     * Overwritten by each initViews call with the current fragment.
     */
    public static FragmentVipTrade instance;

    @ViewInject(R.id.fragment_vip_trade)
    private View rootView;

    @ViewInject(R.id.listview_data)
    private ListView listView;

    private TransDayAdapter adapter;
    private List<TransactionDay> items = new ArrayList<>();
    SupplierRepository tradeService;

    @Override
    public void initViews() {
        instance = this;
        tradeService = new SupplierRepository(getActivity());
        adapter = new TransDayAdapter(getActivity(), items);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Asks the list for the item, so the position is read the way the ListView counts
                // it; rows without a data item are skipped.
                TransactionDay item = (TransactionDay) listView.getItemAtPosition(position);
                if (item != null) {
                    Intent i = new Intent(getActivity(), VipTradeDetailOtherActivity.class);
                    putString(i, "DateString", item.getTransactionDay());
                    startActivity(i);
                }
            }
        });

        loadTrades();
    }

    private void loadTrades() {
        tradeService.loadTransDays(new ResultCallback<List<TransactionDay>>() {
            @Override
            public void onSuccess(List<TransactionDay> result) {
                // Clearing before adding keeps reloads from repeating days, and the same list
                // object stays bound to the adapter.
                items.clear();
                items.addAll(result);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    /**
     * xUtils binds this method to clicks on the today section.
     */
    @Event(R.id.include_tra_today)
    private void todayTrade(View v) {
        Intent i = new Intent(getActivity(), VipTradeDetailTodayActivity.class);
        startActivity(i);
    }

    public void setContentVisible(boolean visible) {
        // Ignored until rootView has been injected.
        if (rootView != null) {
            rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

}
