/*
 * Lists the rose variety ranking. initData sets the title, binds an adapter over heroes and calls
 * loadHeroes. loadHeroes replaces the list contents with the fetched ranks and refreshes the
 * adapter. A failed load leaves the list empty.
 */
package supplier.newfuc1.member;

import android.widget.ListView;

import com.ralsavan.supplier.app.R;

import java.util.ArrayList;
import java.util.List;

import business.supplier.callback.ResultCallback;
import business.supplier.trade.SupplierRepository;

import models.supplier.model.ItemRank;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import supplier.adapter2.MemberRoseHeroAdapter;

import supplier.context.BaseActivity;

/*
玫瑰花品种英雄榜
 */
@ContentView(R.layout.activity_member_rosehero)
public class MemberRoseHerolAcitivty extends BaseActivity {
    MemberRoseHeroAdapter adapter;
    SupplierRepository dataService;
    @ViewInject(R.id.listview_data)
    private ListView listView;
    /**
     * Held by the adapter, so it is only changed in place.
     */
    List<ItemRank> heroes = new ArrayList<>();

    private void loadHeroes() {
        dataService.loadRoseHero(new ResultCallback<List<ItemRank>>() {
            @Override
            public void onFail(String errorMessage) {

            }

            @Override
            public void onSuccess(List<ItemRank> data) {
                heroes.clear();
                heroes.addAll(data);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initData() {
        setTitle("玫瑰品种英雄榜");
        dataService = new SupplierRepository(this);
        adapter = new MemberRoseHeroAdapter(this, heroes);
        listView.setAdapter(adapter);
        // Called last because its callback needs the adapter created above.
        loadHeroes();
    }
}
