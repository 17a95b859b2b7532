/*
 * Shows one trade day: a header of amounts and counts, plus three tabs holding the summary,
 * complaint and other-bill fragments. initData reads the day, shows it, strips its hyphens,
 * creates the service, then calls setupTabs. setupTabs binds the fragment classes to a
 * TabSwitcher, loads the header figures and selects the first tab. The header tab buttons and a
 * floating copy of them are kept in step by selectTab. A floating copy appears once the header
 * scrolls out of view. onItemChanged reaches each fragment through its static instance field and
 * shows only the one matching the tab index.
 */
package supplier.trade;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import business.supplier.SupplierTransportBusiness;

import business.supplier.callback.ResultCallback;

import com.ralsavan.supplier.app.R;

import dcr.widgets.ScrollerView;

import models.supplier.MarketSummary;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import supplier.context.BaseActivity;

import ui.fragment.FragmentTab;
import ui.fragment.TabSwitcher;
import ui.helper.AmountAnimator;
import ui.helper.AnimUtils;
import util.DateFormatter;

/**
 * 交易细节 activity
 * 
 */
@ContentView(R.layout.activity_trade_detail)
public class TradeDetailActivity extends BaseActivity implements TabSwitcher.TabListener {

	// parameter
	private String dataString;

	// biz service
	private SupplierTransportBusiness service;

	// trade data statistics
	private MarketSummary detail;

	// fragment tab
	private FragmentTab tab;

	// fragment tabs
	private FragmentTab[] tabs;

	// fragment classes
	@SuppressWarnings("rawtypes")
	private Class<? extends Fragment>[] fragmentClasses;

	// tab switcher
	public TabSwitcher switcher;

	// tab index
	public int tabIndex = 0;

	/**
	 * The frame the TabSwitcher fills with fragments; setupTabs empties it before binding.
	 */
	@ViewInject(R.id.fragment_continer)
	private FrameLayout fragmentContainer;

	// 交易汇总
	@ViewInject(R.id.rb_summary)
	private RadioButton summaryRadio;

	// 申述
	@ViewInject(R.id.rb_complain)
	private RadioButton complainRadio;

	// 其他
	@ViewInject(R.id.rb_other)
	private RadioButton otherRadio;

	// 交易汇总(悬浮)
	@ViewInject(R.id.rb_summary2)
	private RadioButton summaryRadio2;

	// 申述(悬浮)
	@ViewInject(R.id.rb_complain2)
	private RadioButton complainRadio2;

	// 其他(悬浮)
	@ViewInject(R.id.rb_other2)
	private RadioButton otherRadio2;

	// scroll view contain other view
	@ViewInject(R.id.sv_container)
	private ScrollerView scrollerView;

	// main layout contain radio group
	@ViewInject(R.id.ll_scroll)
	private LinearLayout scrollLayout;

	// 悬浮radio group
	@ViewInject(R.id.rg_scroll2)
	private RadioGroup scrollRadioGroup;

	// 总流水
	@ViewInject(R.id.tv_traamount)
	private TextView traAmountView;

	// 供家流水
	@ViewInject(R.id.tv_supcount)
	private TextView supCountView;

	// 成交数量
	@ViewInject(R.id.tv_dealcount)
	private TextView dealCountView;

	// 申述
	@ViewInject(R.id.tv_dis_complain)
	private TextView disComplainView;

	// 交易日期
	@ViewInject(R.id.tv_tra_date)
	private TextView traDateView;

	// 剩余(其他)
	@ViewInject(R.id.tv_otherpay)
	private TextView otherPayView;

	// 折损
	@ViewInject(R.id.tv_discount)
	private TextView discountView;

	// 其他收入
	@ViewInject(R.id.tv_othercomein)
	private TextView otherIncomeView;

	// 总流水
	@ViewInject(R.id.tv_summary)
	private TextView summaryView;

	// constructor
	public TradeDetailActivity() {
	}

	// initializing views
	private void setupTabs() {
		// The floating tab group starts hidden, and updateRadioVisibility shows it when the view
		// scrolls.
		scrollRadioGroup.setVisibility(View.GONE);
		fragmentContainer.removeAllViews();

		switcher = new TabSwitcher();
		tab = new FragmentTab(getBaseContext());
		// One FragmentTab object fills all three slots, and slot i maps to fragmentClasses[i]: 0
		// summary, 1 complaint, 2 other. selectTab, page and onItemChanged use these indexes.
		tabs = new FragmentTab[] { tab, tab, tab };
		fragmentClasses = new Class[] { FragmentTradeSummary.class, FragmentTradeComplain.class,
				FragmentTradeOther.class };

		switcher.setup(getSupportFragmentManager(), this).setContainerId(R.id.fragment_continer)
				.bindTabs(tabs, fragmentClasses);

		scrollerView.setScrollerViewListener(new ScrollerView.ScrollerViewListener() {

			@Override
			public void onScrollChanged(ScrollerView scrollView, int x, int y, int oldx, int oldy) {
				// y is the vertical scroll offset, compared against the header height.
				updateRadioVisibility(y);
			}
		});

		// The summary query is asynchronous, so the first tab is selected before the header
		// figures arrive.
		loadSummary();
		selectTab(0);
	}

	/**
	 * load the trade summary of the day
	 */
	private void loadSummary() {
		// A failure only shows a dialog, and the header keeps its existing text.
		service.getTraceByDay(dataString, new ResultCallback<MarketSummary>() {

			@Override
			public void onFail(String error) {
				showDialog(error);
			}

			@Override
			public void onSuccess(MarketSummary result) {
				detail = result;
				// showSummary fills the header from detail and does nothing when the result is
				// null.
				showSummary();
			}
		});
	}

	/**
	 * show the loaded trade summary
	 */
	private void showSummary() {
		// updates ui
		if (detail != null) {
			// Each amount is parsed on its own, so a bad value zeroes only that field: "12.5"
			// gives 12.5, while a null or non-numeric value throws, is caught and gives 0.0.
			double tra = 0.0;
			double payg = 0.0;
			double others = 0.0;
			double otherIncome = 0.0;

			try {
				tra += Double.valueOf(detail.getTraAmount());
			} catch (Exception e) {
				tra = 0.0;
				e.printStackTrace();
			}

			try {
				payg += Double.valueOf(detail.getPayGAmount());
			} catch (Exception e) {
				payg = 0.0;
				e.printStackTrace();
			}

			try {
				others += Double.valueOf(detail.getOtherPay());
			} catch (Exception e) {
				others = 0.0;
				e.printStackTrace();
			}

			try {
				otherIncome += Double.valueOf(detail.getOtherIncome());
			} catch (Exception e) {
				otherIncome = 0.0;
				e.printStackTrace();
			}

			// traAmount animates into summaryView and payGAmount into traAmountView, so the field
			// and view names do not pair up by name.
			new AmountAnimator(tra, summaryView).start();
			new AmountAnimator(payg, traAmountView).start();
			new AmountAnimator(others, otherPayView).start();
			new AmountAnimator(otherIncome, otherIncomeView).start();
			supCountView.setText(String.valueOf(detail.getSupCount()));
			dealCountView.setText(String.valueOf(detail.getDealCount()));
			disComplainView.setText(String.valueOf(detail.getComplainCount()));
			discountView.setText(String.valueOf(detail.getDisCount()));
		}
	}

	/**
	 * show the floating radio group once the header layout is scrolled out of view
	 * 
	 * @param y
	 */
	private void updateRadioVisibility(int y) {
		// Past the header height the floating group is shown with a 200 ms animation. The GONE
		// check stops that animation from restarting on each scroll event. Example: with a 300 px
		// header, y = 320 shows it and y = 100 hides it.
		if (y >= scrollLayout.getHeight()) {
			if (scrollRadioGroup.getVisibility() == View.GONE) {
				AnimUtils.animateVisibility(TradeDetailActivity.this, scrollRadioGroup, true, 200L);
			}
		} else {
			// Hiding is posted 10 ms later instead of done at once, and each scroll event above
			// the threshold queues its own hide.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					scrollRadioGroup.setVisibility(View.GONE);
				}
			}, 10);
		}
	}

	/**
	 * select tab
	 * 
	 */
	private void selectTab(int index) {
		// Both button sets are checked to the same index so the header and floating groups always
		// agree.
		switcher.onTabClicked(index);
		summaryRadio.setChecked(index == 0);
		complainRadio.setChecked(index == 1);
		otherRadio.setChecked(index == 2);

		summaryRadio2.setChecked(index == 0);
		complainRadio2.setChecked(index == 1);
		otherRadio2.setChecked(index == 2);
	}

	/**
	 * tab selected event handler
	 * 
	 * @param view
	 */
	@Event(value = { R.id.rb_summary, R.id.rb_complain, R.id.rb_other, R.id.rb_summary2, R.id.rb_complain2,
			R.id.rb_other2 })
	private void page(View view) {
		// A header button and its floating twin map to the same tab index.
		if (view.getId() == R.id.rb_summary || view.getId() == R.id.rb_summary2) {
			selectTab(0);
		}
		if (view.getId() == R.id.rb_complain || view.getId() == R.id.rb_complain2) {
			selectTab(1);
		}
		if (view.getId() == R.id.rb_other || view.getId() == R.id.rb_other2) {
			selectTab(2);
		}
	}

	@Override
	public boolean boforeItemChangedItemEnable(int previousIndex, int index) {
		// Every tab change is allowed.
		return true;
	}

	@Override
	public void controlItemEnable(boolean enable) {
	}

	@Override
	public void initData() {
		setTitle(getString(R.string.cap_trade_detail));

		// The hyphenated value is used once for the displayed date, and the stripped form is kept
		// for the queries.
		dataString = getStringParam("KEY_DATASTRING");
		traDateView.setText(getString(R.string.tra_date, DateFormatter.format(dataString, dataString)));

		dataString = dataString.replaceAll("-", "");

		service = new SupplierTransportBusiness(this);

		// setupTabs starts the day query, so service and dataString must be set before it runs.
		setupTabs();
	}

	@Override
	public void onItemChanged(int previousIndex, int index, String name) {

		// Each fragment may not be created yet, so its null instance is skipped. Only the
		// container whose index matches is made VISIBLE, and the others become GONE.
		if (FragmentTradeSummary.instance != null) {
			FragmentTradeSummary.instance.setContainerVisible(index == 0);
		}

		if (FragmentTradeComplain.instance != null) {
			FragmentTradeComplain.instance.setContainerVisible(index == 1);
		}

		if (FragmentTradeOther.instance != null) {
			FragmentTradeOther.instance.setContainerVisible(index == 2);
		}

	}

}
