/*
 * Shows each PriceSummary as one list row holding its formatted date, name, highest price and
 * average price. Rows are inflated once and reused through a holder kept in the view tag, and the
 * row data comes from the base adapter's adapterList by position.
 */
package supplier.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsavan.supplier.app.R;

import java.util.List;

import models.supplier.model.PriceSummary;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import ui.base.BaseListAdapter;
import util.DateFormatter;

/**
 * 会员交易
 */
public class MemberDealAdapter extends BaseListAdapter<PriceSummary> {

    public MemberDealAdapter(Context context, List<PriceSummary> list) {
        super(context, list);
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        // The holder is created and injected only for a fresh view; a recycled view hands back the
        // holder stored in its tag.
        MemberDealHolder holder = null;

        if (null == convertView) {

            holder = new MemberDealHolder();
            // The member deal row layout is inflated with a null root.
            convertView = adapterInflater.inflate(R.layout.listview_member_deldel, null);

            x.view().inject(holder, convertView);

            convertView.setTag(holder);

        } else {
            holder = (MemberDealHolder) convertView.getTag();
        }

        PriceSummary item = adapterList.get(position);

        holder.dateView.setText(DateFormatter.format(item.getDate()));
        holder.typeNameView.setText(item.getName());
        // Prices go through String.valueOf so setText receives text, not a number it could read as
        // a resource id.
        holder.highView.setText(String.valueOf(item.getHighPrice()));
        holder.avgView.setText(String.valueOf(item.getAvgPrice()));


        return convertView;
    }


    /**
     * Injected by xUtils from the row layout ids; the field names match the columns they show.
     */
    class MemberDealHolder {

        @ViewInject(R.id.tv_date)
        TextView dateView;

        @ViewInject(R.id.tv_typename)
        TextView typeNameView;

        @ViewInject(R.id.tv_high)
        TextView highView;

        @ViewInject(R.id.tv_avg)
        TextView avgView;
    }
}
