/*
 * Shows the supplier's trade detail list. initViews creates the repository and the adapter, binds
 * the list and starts loadData, whose callback refills the shared memberItems list and refreshes
 * the adapter. Tapping a row opens MemberDetailDelActivity with that row's record passed as a
 * serializable extra. setVisible lets code holding the static instance show or hide the fragment's
 * root view.
 */
package supplier.newfuc1.member;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralsavan.supplier.app.R;

import java.util.ArrayList;
import java.util.List;

import business.supplier.callback.ResultCallback;
import business.supplier.trade.SupplierRepository;

import models.supplier.model.MemberTradeDetail;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import supplier.adapter2.MemberTradeDetailAdapter;

import ui.fragment.FrameworkFragment;

/*
交易明细
 */
@ContentView(R.layout.fragment_member_detail)
public class FragmentMemberDetail extends FrameworkFragment {
    /**
     * Reassigned on every initViews call, so it refers to the most recently initialized fragment
     * and is null before the first one.
     */
    public static FragmentMemberDetail instance;
    @ViewInject(R.id.fragment_member_detail)
    private View detailView;
    @ViewInject(R.id.listview_data)
    private ListView listView;
    private MemberTradeDetailAdapter adapter;
    /**
     * The adapter holds this list by reference, so it is only changed in place with clear/addAll;
     * replacing it would leave the adapter showing the old list.
     */
    private List<MemberTradeDetail> memberItems = new ArrayList<>();
    SupplierRepository dataService;

    private void loadData() {
        dataService.loadSupTrans(new ResultCallback<List<MemberTradeDetail>>() {
            @Override
            public void onFail(String errorMessage) {
                showToast(errorMessage);
            }

            @Override
            public void onSuccess(List<MemberTradeDetail> data) {
                memberItems.clear();
                memberItems.addAll(data);
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void setVisible(boolean flag) {
        // Does nothing while detailView is null.
        if (detailView != null) {
            detailView.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void initViews() {
        instance = this;
        dataService = new SupplierRepository(getActivity());
        adapter = new MemberTradeDetailAdapter(getActivity(), memberItems);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MemberTradeDetail item = (MemberTradeDetail) listView.getItemAtPosition(position);
                if (item != null) {
                    Intent intent = new Intent(getActivity(), MemberDetailDelActivity.class);
                    // The key "SupBreedTransaction" must match the one MemberDetailDelActivity
                    // reads in initData.
                    putSerializable(intent, "SupBreedTransaction", item);
                    startActivity(intent);
                }
            }
        });
        // Runs after the adapter is set because the success callback calls
        // adapter.notifyDataSetChanged.
        loadData();
    }
}
