/*
 * Lists today's trade statistics per level and totals them in a header. initData wires the adapter
 * to the shared items list and calls loadTrades. The loadTrades callback refills that list in
 * place and sums the amount, deal and lost numbers into the three header fields.
 */
package supplier.newfuc1.vip;

import android.widget.ListView;
import android.widget.TextView;

import com.ralsavan.supplier.app.R;

import business.supplier.callback.ResultCallback;
import business.supplier.trade.SupplierRepository;

import java.util.ArrayList;
import java.util.List;

import models.supplier.model.LevelStatistics;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import supplier.adapter2.TransTodayAdapter;
import supplier.context.BaseActivity;

@ContentView(R.layout.activity_vip_trade_detail_today)
public class VipTradeDetailTodayActivity extends BaseActivity {
    @ViewInject(R.id.listview_data)
    private ListView listView;
    @ViewInject(R.id.tv_sum_amount)
    private TextView amountText;
    @ViewInject(R.id.tv_sum_lostnumber)
    private TextView lostNumberText;
    @ViewInject(R.id.tv_sum_dealnumber)
    private TextView dealNumberText;
    SupplierRepository tradeService;
    TransTodayAdapter adapter;
    /**
     * Same list instance the adapter holds, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<LevelStatistics> items = new ArrayList<>();

    @Override
    public void initData() {
        setTitle(getString(R.string.cap_vip_trade_detail));
        tradeService = new SupplierRepository(this);
        adapter = new TransTodayAdapter(this, items);
        listView.setAdapter(adapter);
        loadTrades();
    }

    private void loadTrades() {
        // The header is reset to "0" before each request, so a failed load leaves zeros while the
        // toast shows the message.
        amountText.setText("0");
        dealNumberText.setText("0");
        lostNumberText.setText("0");
        tradeService.loadTodayTransVip(new ResultCallback<List<LevelStatistics>>() {
            @Override
            public void onSuccess(List<LevelStatistics> entry) {
                items.clear();
                items.addAll(entry);
                adapter.notifyDataSetChanged();
                // Totals accumulate in doubles and are all printed with two decimals, even the
                // counts. For example, levels with deal numbers 3 and 4 show "7.00", and an empty
                // result shows "0.00" in each field.
                double iAmountText = 0;
                double iDealNumber = 0;
                double iLostNumber = 0;
                for (LevelStatistics l : entry) {
                    iAmountText += l.getAmount();
                    iDealNumber += l.getDealNumber();
                    iLostNumber += l.getLostNumber();
                }
                amountText.setText(String.format("%.2f", iAmountText));
                dealNumberText.setText(String.format("%.2f", iDealNumber));
                lostNumberText.setText(String.format("%.2f", iLostNumber));
            }

            @Override
            public void onFail(String msg) {
                showToast(msg);
            }
        });
    }
}
