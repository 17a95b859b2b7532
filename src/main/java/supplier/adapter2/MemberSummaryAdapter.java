/*
 * Shows one row of summary figures per TypeStatistics item: type name, deal count, lost count,
 * highest, lowest and average price, and amount. Each row view is inflated once, its seven text
 * cells bound into a holder by xUtils injection, and the holder kept in the view tag for reuse
 * when the list recycles rows. Row data is read from the base adapter's adapterList by position.
 */
package supplier.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsavan.supplier.app.R;

import java.util.List;

import models.supplier.model.TypeStatistics;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import ui.base.BaseListAdapter;

/**
 * 会员交易汇总
 */
public class MemberSummaryAdapter extends BaseListAdapter<TypeStatistics> {

    public MemberSummaryAdapter(Context context, List<TypeStatistics> list) {
        super(context, list);
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        MemberSummaryHolder holder = null;

        // A new holder is built only for a fresh view; recycled views return the one saved in
        // their tag.
        if (null == convertView) {

            holder = new MemberSummaryHolder();

            convertView = adapterInflater.inflate(R.layout.listview_member_summary, null);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);

        } else {
            holder = (MemberSummaryHolder) convertView.getTag();
        }

        TypeStatistics item = adapterList.get(position);
        // The type name is set directly; every numeric field below goes through String.valueOf so
        // setText shows it as text rather than treating it as a resource id.
        holder.typeNameView.setText(item.getTypeName());
        holder.dealNumberView.setText(String.valueOf(item.getDealNumber()));
        holder.lostNumberView.setText(String.valueOf(item.getLostNumber()));
        holder.highView.setText(String.valueOf(item.getHighPrice()));
        holder.lowView.setText(String.valueOf(item.getLowPrice()));
        holder.avgView.setText(String.valueOf(item.getAvgPrice()));
        holder.amountView.setText(String.valueOf(item.getAmount()));

        return convertView;
    }


    /**
     * ViewHolder
     */
    class MemberSummaryHolder {

        /**
         * The fields are private, yet the outer adapter can still read them because Java lets an
         * enclosing class reach its inner class's private members; injection fills them by
         * annotation.
         */
        @ViewInject(R.id.tv_typename)
        private TextView typeNameView;

        @ViewInject(R.id.tv_deal_number)
        private TextView dealNumberView;

        @ViewInject(R.id.tv_lost_number)
        private TextView lostNumberView;

        @ViewInject(R.id.tv_high)
        private TextView highView;

        @ViewInject(R.id.tv_low)
        private TextView lowView;

        @ViewInject(R.id.tv_avg)
        private TextView avgView;

        @ViewInject(R.id.tv_amount)
        private TextView amountView;

    }
}
