/*
 * Shows today's per-type trade statistics along with three totals. initViews creates the
 * repository and the adapter, then calls loadSummary. loadSummary resets the totals to "0",
 * fetches the statistics, refills the list and sums amount, deal number and lost number over every
 * row. Because loadSummary is public, it can be run again through the static instance.
 */
package supplier.newfuc1.member;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsavan.supplier.app.R;

import java.util.ArrayList;
import java.util.List;

import business.supplier.callback.ResultCallback;
import business.supplier.trade.SupplierRepository;

import models.supplier.model.TypeStatistics;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import supplier.adapter2.MemberSummaryAdapter;

import ui.fragment.FrameworkFragment;

/*
行情综述
 */
@ContentView(R.layout.fragment_member_summary)
public class FragmentMemberSummary extends FrameworkFragment {
    public static FragmentMemberSummary instance;
    @ViewInject(R.id.fragment_member_summary)
    private View rootView;
    @ViewInject(R.id.listview_todaytrans)
    private ListView listView;
    @ViewInject(R.id.tv_sum_amount)
    private TextView amountText;
    @ViewInject(R.id.tv_sum_lostnumber)
    private TextView lostNumberText;
    @ViewInject(R.id.tv_sum_dealnumber)
    private TextView dealNumberText;
    private MemberSummaryAdapter adapter;
    /**
     * Shared with the adapter by reference, so it is only updated in place.
     */
    private List<TypeStatistics> items = new ArrayList<>();
    SupplierRepository dataService;

    public void setVisible(boolean flag) {
        if (rootView != null) {
            rootView.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
    }

    public void loadSummary() {
        // Reset before the request, so a failed load, where onFail does nothing, shows zeros
        // instead of the previous totals.
        amountText.setText("0");
        dealNumberText.setText("0");
        lostNumberText.setText("0");
        dataService.loadTodayTrans(new ResultCallback<List<TypeStatistics>>() {
            @Override
            public void onFail(String errorMessage) {

            }

            @Override
            public void onSuccess(List<TypeStatistics> data) {
                items.clear();
                items.addAll(data);
                adapter.notifyDataSetChanged();
                // Index 0 accumulates amount, 1 deal number and 2 lost number. An empty result
                // leaves all three at 0, which displays as "0.00".
                final double cost[] = new double[]{0, 0, 0};
                for (TypeStatistics ts : data) {
                    cost[0] += ts.getAmount();
                    cost[1] += ts.getDealNumber();
                    cost[2] += ts.getLostNumber();
                }
                // Each total is shown with two decimals; for example, amounts 12.5 and 7.25 give
                // "19.75".
                amountText.setText(String.format("%.2f", cost[0]));
                dealNumberText.setText(String.format("%.2f", cost[1]));
                lostNumberText.setText(String.format("%.2f", cost[2]));
            }
        });
    }

    @Override
    public void initViews() {
        instance = this;
        dataService = new SupplierRepository(getActivity());
        adapter = new MemberSummaryAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        // Runs after the adapter exists because the success callback refreshes it.
        loadSummary();
    }
}
