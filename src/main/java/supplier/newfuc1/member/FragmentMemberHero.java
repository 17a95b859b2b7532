/*
 * Hero board menu fragment. Its two xUtils-bound click handlers each launch a ranking activity,
 * one for rose varieties and one for suppliers. initViews only publishes the static instance,
 * which other code can use to call setVisible.
 */
package supplier.newfuc1.member;

import android.content.Intent;
import android.view.View;

import com.ralsavan.supplier.app.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import ui.fragment.FrameworkFragment;

/*
英雄榜
 */
@ContentView(R.layout.fragment_member_hero)
public class FragmentMemberHero extends FrameworkFragment {
    /**
     * Set in initViews and null before the first call.
     */
    public static FragmentMemberHero instance;
    @ViewInject(R.id.fragment_member_hero)
    private View heroView;

    @Event(R.id.tv_rose_hero)
    private void roseHero(View view) {
        Intent intent = new Intent(getActivity(), MemberRoseHerolAcitivty.class);
        startActivity(intent);
    }

    @Event(R.id.tv_supplier_hero)
    private void supHero(View view) {
        Intent intent = new Intent(getActivity(), MemberSupHerolAcitivty.class);
        startActivity(intent);
    }

    public void setVisible(boolean flag) {
        // Does nothing while heroView is null.
        if (heroView != null) {
            heroView.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void initViews() {
        instance = this;
    }
}
