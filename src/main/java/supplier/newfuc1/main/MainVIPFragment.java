/*
 * Hosts three VIP sub-screens, trade, summary and detail, in a child container and switches
 * between them with three radio buttons. initViews calls setupTabs, which attaches a TabSwitcher
 * to the child fragment manager, binds the classes in a fixed order and opens index 0. Radio
 * clicks go through page to selectTab, which moves the switcher and checks only the matching
 * radio. onItemChanged then tells each existing sub-fragment instance whether its content should
 * be visible.
 */
package supplier.newfuc1.main;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import com.ralsavan.supplier.app.R;

import java.lang.reflect.Field;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import supplier.newfuc1.vip.FragmentVipDetail;
import supplier.newfuc1.vip.FragmentVipSummary;
import supplier.newfuc1.vip.FragmentVipTrade;

import ui.fragment.FragmentTab;
import ui.fragment.FrameworkFragment;
import ui.fragment.TabSwitcher;

@ContentView(R.layout.fragment_newmain_vip)
public class MainVIPFragment extends FrameworkFragment implements TabSwitcher.TabListener {
    public static MainVIPFragment instance;
    public TabSwitcher tabSwitcher;
    @ViewInject(R.id.fragment_newmain_vip)
    private View contentView;
    @ViewInject(R.id.fragment_continer_vip)
    private FrameLayout container;

    private FragmentTab tab;
    private FragmentTab[] tabs;
    private Class<? extends Fragment>[] tabClasses;
    @ViewInject(R.id.rb_trade)
    private RadioButton tradeRadio;
    @ViewInject(R.id.rb_vip_summary)
    private RadioButton summaryRadio;
    @ViewInject(R.id.rb_vip_detail)
    private RadioButton detailRadio;

    public int currentIndex = 0;

    private void setupTabs() {
        // Removing old child views first keeps a repeated setup from stacking onto earlier
        // content.
        this.container.removeAllViews();
        tabSwitcher = new TabSwitcher();
        tab = new FragmentTab(getActivity().getBaseContext());
        // All three slots share one FragmentTab, so the class array alone separates the tabs, and
        // its order gives trade 0, summary 1 and detail 2 everywhere in this class.
        tabs = new FragmentTab[]{tab, tab, tab};
        tabClasses = new Class[]{FragmentVipTrade.class, FragmentVipSummary.class, FragmentVipDetail.class};
        tabSwitcher.setup(this.getChildFragmentManager(), this)
                .setContainerId(R.id.fragment_continer_vip)
                .bindTabs(tabs, tabClasses);
        // Opening index 0 makes trade the first screen and checks its radio.
        selectTab(0);
    }

    private void selectTab(int selectedIndex) {
        tabSwitcher.selectTab(selectedIndex);
        // Checking each radio against the index leaves exactly one checked; index 2 checks detail
        // only.
        tradeRadio.setChecked(selectedIndex == 0);
        summaryRadio.setChecked(selectedIndex == 1);
        detailRadio.setChecked(selectedIndex == 2);
    }

    @Event({R.id.rb_trade, R.id.rb_vip_summary, R.id.rb_vip_detail})
    private void page(View v) {
        if (v.getId() == R.id.rb_trade) {
            selectTab(0);
        }
        if (v.getId() == R.id.rb_vip_summary) {
            selectTab(1);
        }
        if (v.getId() == R.id.rb_vip_detail) {
            selectTab(2);
        }
    }

    public void setVisible(boolean visible) {
        contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initViews() {
        instance = this;
        setupTabs();
    }

    @Override
    public boolean boforeItemChangedItemEnable(int from, int to) {
        return true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Both exceptions are ignored, so if the field is absent only super.onDetach() takes effect.
        try {
            // reset the base fragment's private field "mChildFragmentManager" by reflection
            Field f = Fragment.class.getDeclaredField("mChildFragmentManager");
            // The field is private, so it must be made accessible before set can write null into
            // it.
            f.setAccessible(true);
            f.set(this, null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
        }
    }

    @Override
    public void controlItemEnable(boolean pEnable) {

    }

    @Override
    public void onItemChanged(int from, int to, String tag) {
        // Instances may still be null before their fragment is created; for index 0 trade content
        // is shown and summary and detail content is hidden.
        if (FragmentVipTrade.instance != null)
            FragmentVipTrade.instance.setContentVisible(to == 0);
        if (FragmentVipSummary.instance != null)
            FragmentVipSummary.instance.setContentVisible(to == 1);
        if (FragmentVipDetail.instance != null)
            FragmentVipDetail.instance.setContentVisible(to == 2);
    }

}
