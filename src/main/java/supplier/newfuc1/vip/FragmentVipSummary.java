/*
 * Shows one month's trade summary. initViews creates the repository and calls loadSummary, which
 * requests the monthly statistics and writes seven text views from the reply: the month title,
 * trade sum, supplier count, deal count, sales amount, other income and other payments. A failed
 * request leaves the views as they were. loadSummary is public, so other code can call it again to
 * refresh the views.
 */
package supplier.newfuc1.vip;

import android.view.View;
import android.widget.TextView;

import business.supplier.callback.ResultCallback;
import business.supplier.trade.SupplierRepository;

import com.ralsavan.supplier.app.R;

import models.supplier.model.MonthlyStatistics;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import ui.fragment.FrameworkFragment;

import util.DateFormatter;

@ContentView(R.layout.fragment_vip_summary)
public class FragmentVipSummary extends FrameworkFragment {

    /**
     * Set to the fragment whose initViews ran last.
     */
    public static FragmentVipSummary instance;

    @ViewInject(R.id.fragment_vip_summary)
    private View rootView;

    @ViewInject(R.id.tv_sm_tra_date)
    private TextView monthView;

    @ViewInject(R.id.tv_summary)
    private TextView summaryView;
    @ViewInject(R.id.tv_sup_number)
    private TextView supNumberView;
    @ViewInject(R.id.tv_deal_number)
    private TextView dealNumberView;
    @ViewInject(R.id.tv_sall_amount)
    private TextView totalAmountView;
    @ViewInject(R.id.tv_othercomein)
    private TextView otherInView;
    @ViewInject(R.id.tv_otherpay)
    private TextView otherPayView;

    SupplierRepository tradeService;

    @Override
    public void initViews() {
        instance = this;
        tradeService = new SupplierRepository(getActivity());
        loadSummary();
    }

    public void setContentVisible(boolean visible) {
        // Does nothing while rootView is not yet injected.
        if (rootView != null) {
            rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void loadSummary(){
        tradeService.loadTransByMonth(new ResultCallback<MonthlyStatistics>() {
            @Override
            public void onSuccess(MonthlyStatistics result) {
                // The month is passed through DateFormatter, and a fixed suffix is added to form
                // the heading.
                monthView.setText(DateFormatter.format(result.getMonth()) + "月度交易汇总");
                summaryView.setText(result.getTradeSum());
                supNumberView.setText(result.getSupNumber());
                dealNumberView.setText(result.getDealNumber());
                totalAmountView.setText(result.getXsDaikuan());
                otherInView.setText(result.getOtherIn());
                otherPayView.setText(result.getOtherPay());
            }

            @Override
            public void onFail(String message) {

            }
        });
    }


}
