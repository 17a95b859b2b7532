/*
 * Shows one day's trade summary for the date passed as "DateString" and hosts two fragment tabs,
 * summary and other, below it. initData checks the date, builds the repository and calls
 * setupTabs, which binds the tab fragments, hooks the scroll listener and starts the asynchronous
 * day load. The load callback stores its result in detail, and showSummary fills the header from
 * it. Tab choice flows from four radio buttons through selectTab into TabSwitcher, which calls
 * back onItemChanged to toggle each fragment's content. A second, pinned radio group is shown once
 * the header has scrolled out of view.
 */
package supplier.newfuc1.vip;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralsavan.supplier.app.R;

import util.DateFormatter;

import business.supplier.callback.ResultCallback;
import business.supplier.trade.SupplierRepository;

import dcr.widgets.ScrollerView;

import models.supplier.model.DailyStatistics;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import supplier.context.BaseActivity;
import ui.fragment.FragmentTab;
import ui.fragment.TabSwitcher;
import ui.helper.AmountAnimator;
import ui.helper.AnimUtils;

@ContentView(R.layout.activity_vip_trade_detail_other)
public class VipTradeDetailOtherActivity extends BaseActivity implements TabSwitcher.TabListener{
    @ViewInject(R.id.tv_summary)
    private TextView summaryText;
    @ViewInject(R.id.tv_traamount)
    private TextView trafficAmountText;
    @ViewInject(R.id.tv_othercomein)
    private TextView otherInText;
    @ViewInject(R.id.tv_otherpay)
    private TextView otherPayText;
    @ViewInject(R.id.tv_supcount)
    private TextView supCountText;
    @ViewInject(R.id.tv_dealcount)
    private TextView dealCountText;
    @ViewInject(R.id.tv_dis_complain)
    private TextView disComplainText;
    @ViewInject(R.id.tv_discount)
    private TextView discountText;
    @ViewInject(R.id.tv_tra_date)
    private TextView traDateText;
    @ViewInject(R.id.rg_scroll2)
    private RadioGroup radioGroupScroll;
    @ViewInject(R.id.ll_scroll)
    private LinearLayout scrollContent;
    private FragmentTab currentTab;
    /**
     * Tab slots handed to TabSwitcher; both entries are the same FragmentTab object, and
     * tabClasses gives the fragment class per index (0 summary, 1 other).
     */
    private FragmentTab[] tabs;
    private Class<? extends Fragment>[] tabClasses;
    public TabSwitcher tabController;
    SupplierRepository tradeService;
    /**
     * Last day statistics delivered by loadSummary; null until the callback runs, which is why
     * showSummary checks it.
     */
    DailyStatistics detail;
    String dateString;
    @ViewInject(R.id.fragment_continer)
    private FrameLayout fragmentContainer;
    @ViewInject(R.id.rb_summary)
    private RadioButton rbSummary;
    @ViewInject(R.id.rb_other)
    private RadioButton rbOther;
    @ViewInject(R.id.rb_summary2)
    private RadioButton rbSummary2;
    @ViewInject(R.id.rb_other2)
    private RadioButton rbOther2;
    @ViewInject(R.id.sv_container)
    private ScrollerView scrollView;

    public int selectedTab = 0;

    /**
     * Must run after tradeService and dateString are set, because it ends by loading the summary.
     * The pinned group starts hidden, and only toggleRadioGroup shows it again.
     */
    private void setupTabs() {
        radioGroupScroll.setVisibility(View.GONE);
        fragmentContainer.removeAllViews();
        tabController = new TabSwitcher();
        currentTab = new FragmentTab(getBaseContext());
        tabs = new FragmentTab[]{currentTab, currentTab};
        tabClasses = new Class[]{FragmentVTDOSummary.class, FragmentVTDOOther.class};
        // The container id must match the FrameLayout injected as fragmentContainer, which was
        // just cleared so no earlier fragment views remain.
        tabController.setup(getSupportFragmentManager(), this).setContainerId(R.id.fragment_continer).bindTabs(tabs, tabClasses);
        scrollView.setScrollerViewListener(new ScrollerView.ScrollerViewListener() {
            @Override
            public void onScrollChanged(ScrollerView scrollerView, int x, int y, int oldx, int oldy) {
                toggleRadioGroup(y);
            }
        });
        loadSummary();
        // Index 0 opens the summary fragment and checks both summary buttons.
        selectTab(0);
    }

    /**
     * The fail branch does nothing, so after a failed load the header keeps its layout defaults.
     */
    private void loadSummary() {
        tradeService.loadTransByDay(dateString, new ResultCallback<DailyStatistics>() {
            @Override
            public void onSuccess(DailyStatistics entry) {
                detail = entry;
                showSummary();
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * Each amount is parsed on its own. A null or non-numeric value makes Double.valueOf throw,
     * which is logged and leaves only that amount at 0. For example, a trade sum of "12.5" with an
     * unparsable other-pay shows 12.5 and 0.
     */
    private void showSummary() {
        if (detail != null) {
            double trafficAmount = 0.0;
            try {
                trafficAmount = trafficAmount + Double.valueOf(detail.getTradeSum());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 代办
            double daiBanAmount = 0.0;
            try {
                daiBanAmount = daiBanAmount + Double.valueOf(detail.getDaiAmount());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 其他支出
            double otherPay = 0.0;
            try {
                otherPay = otherPay + Double.valueOf(detail.getOtherPay());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 其他收入
            double otherIn = 0.0;
            try {
                otherIn = otherIn + Double.valueOf(detail.getOtherIn());
            } catch (Exception e) {
                e.printStackTrace();
            }
            //汇总
            new AmountAnimator(trafficAmount, summaryText).start();
            //其中代办
            new AmountAnimator(daiBanAmount, trafficAmountText).start();
            //其他支出
            new AmountAnimator(otherPay, otherPayText).start();
            //其他收入
            new AmountAnimator(otherIn, otherInText).start();

            // The four counts are shown as-is through String.valueOf, without the animation used
            // for the amounts.
            supCountText.setText(String.valueOf(detail.getSupNumber()));
            dealCountText.setText(String.valueOf(detail.getDealNumber()));
            disComplainText.setText(String.valueOf(detail.getTsUnDealNumber()));
            discountText.setText(String.valueOf(detail.getLostNumber()));
        }
    }

    /**
     * y is the ScrollerView's vertical offset. Once it reaches the header block's height
     * (scrollContent), the in-page buttons are off screen, so the pinned group fades in over 200
     * ms. The fade only starts when the group is GONE, so it is not restarted on every scroll
     * event. Below that height the group is hidden through a 10 ms delayed post. For example, with
     * a height of 400, y=420 shows the group and y=380 hides it.
     */
    private void toggleRadioGroup(int y) {
        if (y >= scrollContent.getHeight()) {
            if(radioGroupScroll.getVisibility() == View.GONE){
                AnimUtils.animateVisibility(this, radioGroupScroll, true, 200L);
            }
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    radioGroupScroll.setVisibility(View.GONE);
                }
            }, 10);
        }
    }

    /**
     * Both radio pairs are checked in step, so the pinned group and the in-page group always show
     * the same tab.
     */
    private void selectTab(int index) {
        tabController.onTabClicked(index);
        rbSummary.setChecked(index == 0);
        rbOther.setChecked(index == 1);
        rbSummary2.setChecked(index == 0);
        rbOther2.setChecked(index == 1);
    }


    @Override
    public void initData() {
        setTitle(getString(R.string.cap_vip_trade_detail));
        // Date key supplied by the caller; it drives both the heading text and the day query.
        dateString = getStringParam("DateString");

        if (TextUtils.isEmpty(dateString)) {
            closeSelf();
        }
        traDateText.setText(DateFormatter.format(dateString) + "交易明细");
        tradeService = new SupplierRepository(this);
        setupTabs();
    }

    @Override
    public boolean boforeItemChangedItemEnable(int oldIndex, int newIndex) {
        return true;
    }

    /**
     * Fragments are reached through their static instance fields; a fragment whose instance is
     * still null is skipped.
     */
    @Override
    public void onItemChanged(int oldIndex, int selectedIndex, String tabCaption) {
        if (FragmentVTDOSummary.instance != null)
            FragmentVTDOSummary.instance.setContentVisible(selectedIndex == 0);
        if (FragmentVTDOOther.instance != null)
            FragmentVTDOOther.instance.setContentVisible(selectedIndex == 1);
    }

    @Override
    public void controlItemEnable(boolean enable) {

    }

    /**
     * Both the in-page pair and the pinned pair route here, and the clicked id decides the tab
     * index.
     */
    @Event(value = {R.id.rb_other, R.id.rb_summary, R.id.rb_other2, R.id.rb_summary2})
    private void page(View v) {
        if (v.getId() == R.id.rb_summary || v.getId() == R.id.rb_summary2) {
            selectTab(0);
        }
        if (v.getId() == R.id.rb_other || v.getId() == R.id.rb_other2) {
            selectTab(1);
        }
    }
}
