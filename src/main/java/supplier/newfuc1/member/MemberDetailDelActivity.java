/*
 * Shows price quotes for one traded variety. initData reads the MemberTradeDetail passed by
 * FragmentMemberDetail and closes the activity if none arrived. Otherwise it builds the title from
 * the record's date and name and binds the adapter. loadQuotes then fetches quotes by the record's
 * code into records, which the adapter displays.
 */
package supplier.newfuc1.member;

import android.widget.ListView;
import android.widget.TextView;

import com.ralsavan.supplier.app.R;

import java.util.ArrayList;
import java.util.List;

import business.supplier.callback.ResultCallback;
import business.supplier.trade.SupplierRepository;

import util.DateFormatter;

import models.supplier.model.MemberTradeDetail;
import models.supplier.model.PriceSummary;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import supplier.adapter2.MemberDealAdapter;

import supplier.context.BaseActivity;

/*
品种交易行情详情
 */
@ContentView(R.layout.activity_member_detail_del)
public class MemberDetailDelActivity extends BaseActivity {
    @ViewInject(http.supplier.R.id.tv_title)
    private TextView titleText;
    @ViewInject(R.id.listview_data)
    private ListView listView;
    private List<PriceSummary> records = new ArrayList<>();
    MemberDealAdapter adapter;
    SupplierRepository dataService;
    MemberTradeDetail transaction;

    private void loadQuotes() {
        // Needs transaction to be non-null, which initData ensures by returning before this call
        // when the extra is missing.
        dataService.loadProTransQuotes(transaction.getCode(), new ResultCallback<List<PriceSummary>>() {
            @Override
            public void onFail(String errorMessage) {

            }

            @Override
            public void onSuccess(List<PriceSummary> data) {
                records.clear();
                records.addAll(data);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initData() {
        setTitle(getString(R.string.cap_huahui_detial));
        dataService = new SupplierRepository(this);
        transaction = (MemberTradeDetail) getSerializableParam("SupBreedTransaction");
        // Without the record there is no code to query, so the screen closes, and the return skips
        // the rest of the setup.
        if (transaction == null) {
            closeSelf();
            return;
        }
        // The title is the formatted date followed directly by the variety name and a fixed
        // suffix.
        titleText.setText(DateFormatter.format(transaction.getDate()) + transaction.getName() + "品种交易行情");
        adapter = new MemberDealAdapter(this, records);
        listView.setAdapter(adapter);
        loadQuotes();
    }
}
