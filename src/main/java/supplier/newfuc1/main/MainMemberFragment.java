/*
 * Hosts three member sub-screens in a child container and switches between them with three radio
 * buttons. initViews runs setupTabs, which binds a TabSwitcher to the child fragment manager with
 * a fixed class order and selects index 0. page and selectTab turn radio clicks into that index
 * and keep exactly one radio checked. When the switcher reports a change through onItemChanged,
 * each sub-fragment's static instance, if it exists, is shown only when its index matches.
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

import supplier.newfuc1.member.FragmentMemberDetail;
import supplier.newfuc1.member.FragmentMemberHero;
import supplier.newfuc1.member.FragmentMemberSummary;

import ui.fragment.FragmentTab;
import ui.fragment.FrameworkFragment;
import ui.fragment.TabSwitcher;

@ContentView(R.layout.fragment_newmain_member)
public class MainMemberFragment extends FrameworkFragment implements TabSwitcher.TabListener {
    public static MainMemberFragment instance;
    public TabSwitcher tabSwitcher;
    @ViewInject(R.id.fragment_newmain_member)
    private View contentView;
    @ViewInject(R.id.fragment_continer_member)
    private FrameLayout container;
    private FragmentTab tab;
    private FragmentTab[] tabs;
    private Class<? extends Fragment>[] tabClasses;
    @ViewInject(R.id.rb_summary)
    private RadioButton summaryRadio;
    @ViewInject(R.id.rb_detail)
    private RadioButton detailRadio;
    @ViewInject(R.id.rb_hero)
    private RadioButton heroRadio;
    public int currentIndex = 0;

    private void setupTabs() {
        // Clearing the container first drops any views left from an earlier setup.
        this.container.removeAllViews();
        tabSwitcher = new TabSwitcher();
        tab = new FragmentTab(getActivity().getBaseContext());

        // The same FragmentTab object fills all three slots, so only tabClasses tells the tabs
        // apart; its order fixes the indices 0, 1 and 2 used by selectTab, page and onItemChanged.
        tabs = new FragmentTab[]{tab, tab, tab};



        tabClasses = new Class[]{
                FragmentMemberSummary.class,
                FragmentMemberDetail.class,
                FragmentMemberHero.class
        };
        tabSwitcher.setup(this.getChildFragmentManager(), this)
                .setContainerId(R.id.fragment_continer_member)
                .bindTabs(tabs, tabClasses);
        // Selecting index 0 here shows the summary class and checks its radio on first display.
        this.selectTab(0);
    }

    private void selectTab(int selectedIndex) {
        tabSwitcher.selectTab(selectedIndex);
        // Each radio is set from the index, so selecting 1 checks detail and unchecks the other
        // two.
        summaryRadio.setChecked(selectedIndex == 0);
        detailRadio.setChecked(selectedIndex == 1);
        heroRadio.setChecked(selectedIndex == 2);
    }

    @Event({R.id.rb_summary, R.id.rb_detail, R.id.rb_hero})
    private void page(View v) {
        if (v.getId() == R.id.rb_summary) {
            selectTab(0);
        }
        if (v.getId() == R.id.rb_detail) {
            selectTab(1);
        }
        if (v.getId() == R.id.rb_hero) {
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
            // setAccessible is needed because the field is private; without it the set call throws
            // IllegalAccessException.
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
        // The null checks cover sub-fragments not created yet; moving to index 1 shows detail and
        // hides summary and hero.
        if (FragmentMemberSummary.instance != null)
            FragmentMemberSummary.instance.setVisible(to == 0);
        if (FragmentMemberDetail.instance != null)
            FragmentMemberDetail.instance.setVisible(to == 1);
        if (FragmentMemberHero.instance != null)
            FragmentMemberHero.instance.setVisible(to == 2);
    }

}
