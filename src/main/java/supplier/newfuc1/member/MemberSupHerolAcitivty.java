/*
 * Shows the supplier ranking split into groups by each item's other name. loadHeroes stores every
 * fetched item in allHeroes, derives groupNames from them, selects the first group and fills
 * currentHeroes with that group's items. Clicks on the horizontal group strip and the left/right
 * buttons all go through showGroup, which swaps currentHeroes for another group's items and moves
 * the selection. groupAdapter and heroAdapter hold groupNames and currentHeroes by reference, so
 * both lists are only changed in place.
 */
package supplier.newfuc1.member;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralsavan.supplier.app.R;

import dcr.widgets.horizontallistview.widget.AdapterView;
import dcr.widgets.horizontallistview.widget.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

import business.supplier.callback.ResultCallback;
import business.supplier.trade.SupplierRepository;

import models.supplier.model.ProductInfo;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import supplier.adapter2.MemberSupHeroAdapter;

import supplier.adapter2.SelectableTextAdapter;

import supplier.context.BaseActivity;

/*
供货商英雄榜
 */
@ContentView(R.layout.activity_member_suphero)
public class MemberSupHerolAcitivty extends BaseActivity {
    SupplierRepository dataService;
    @ViewInject(R.id.listview_groups)
    HorizontalListView groupListView;
    // 分组
    SelectableTextAdapter groupAdapter;
    List<String> groupNames = new ArrayList<>();
    @ViewInject(R.id.listview_data)
    private ListView listView;
    MemberSupHeroAdapter heroAdapter;
    @ViewInject(R.id.ll_headers)
    private LinearLayout headerLayout;
    /**
     * The full fetched result; currentHeroes holds only the rows of the selected group and backs
     * the list view.
     */
    List<ProductInfo> allHeroes = new ArrayList<>();
    List<ProductInfo> currentHeroes = new ArrayList<>();

    private void loadHeroes() {
        dataService.loadSupHero(new ResultCallback<List<ProductInfo>>() {
            @Override
            public void onFail(String errorMessage) {
                // The headers stay hidden until a load succeeds.
                headerLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(List<ProductInfo> data) {
                headerLayout.setVisibility(View.VISIBLE);
                allHeroes.clear();
                allHeroes.addAll(data);
                groupNames.clear();
                groupNames.addAll(collectGroupNames());
                // New data always restarts at the first group, so a selection index left over from
                // earlier data is not kept.
                groupAdapter.setSelectedIndex(0);
                currentHeroes.clear();
                // With no data there are no groups, and groupNames.get(0) inside filterHeroes
                // would throw IndexOutOfBoundsException, so this step is skipped.
                if (!groupNames.isEmpty()) {
                    currentHeroes.addAll(filterHeroes(0));
                }
                heroAdapter.notifyDataSetChanged();
            }
        });
    }

    // 按出现顺序收集不重复的分组名
    private List<String> collectGroupNames() {
        final List<String> names = new ArrayList<>();
        // For example, other names A, B, A, C give [A, B, C], so group index 1 is B.
        for (ProductInfo ri : allHeroes) {
            if (!names.contains(ri.getOtherName())) names.add(ri.getOtherName());
        }
        return names;
    }

    /**
     * The index must fall within groupNames. Callers pass either a clicked position or an index
     * already clamped to the adapter count.
     */
    private void showGroup(int groupIndex) {
        currentHeroes.clear();
        currentHeroes.addAll(filterHeroes(groupIndex));
        groupAdapter.setSelectedIndex(groupIndex);
        heroAdapter.notifyDataSetChanged();
    }

    // 匹配项直接加入 currentHeroes，返回的列表为空
    private List<ProductInfo> filterHeroes(int groupIndex) {
        final List<ProductInfo> result;
        final String other = groupNames.get(groupIndex);
        result = new ArrayList<ProductInfo>();
        for (ProductInfo ri : allHeroes) {
            if (ri.getOtherName().equals(other)) currentHeroes.add(ri);
        }
        return result;
    }

    @Event(R.id.tv_switch_bt_left)
    private void left(View view) {
        // Guards the empty case, where there is no group to show.
        if (groupAdapter.getCount() <= 0) return;
        int selectIndex = groupAdapter.getSelectedIndex();
        // Clamps at the first group: pressing left on index 0 shows group 0 again.
        if (selectIndex <= 0) {
            selectIndex = 0;
        } else {
            selectIndex--;
        }
        showGroup(selectIndex);
        // Moves the strip's selection to the same index that showGroup just displayed.
        groupListView.setSelection(selectIndex);
    }

    @Event(R.id.tv_switch_bt_right)
    private void right(View view) {
        if (groupAdapter.getCount() <= 0) return;
        int selectIndex = groupAdapter.getSelectedIndex();
        // Clamps at the last group: with 3 groups and index 2 selected, right stays on 2, while
        // from index 1 it moves to 2.
        if (selectIndex >= groupAdapter.getCount() - 1) {
            selectIndex = groupAdapter.getCount() - 1;
        } else {
            selectIndex++;
        }
        showGroup(selectIndex);
        groupListView.setSelection(selectIndex);
    }

    @Override
    public void initData() {
        // Hidden until the first successful load.
        headerLayout.setVisibility(View.GONE);
        setTitle("供货商英雄榜");
        dataService = new SupplierRepository(this);
        heroAdapter = new MemberSupHeroAdapter(this, currentHeroes);
        listView.setAdapter(heroAdapter);
        groupAdapter = new SelectableTextAdapter(this, groupNames);
        groupListView.setAdapter(groupAdapter);
        groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                showGroup(i);
            }
        });

        // Started after both adapters exist because the success callback updates both.
        loadHeroes();
    }


}
