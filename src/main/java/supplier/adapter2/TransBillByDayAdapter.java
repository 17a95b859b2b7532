/*
 * Shows each TradeRecord as a row of three text cells: sub type, trade type and amount. Row views
 * are inflated once and reused through a holder kept in the view tag, with data read from
 * adapterList by position.
 */
package supplier.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsavan.supplier.app.R;

import java.util.List;

import models.supplier.model.TradeRecord;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import ui.base.BaseListAdapter;

/**
 * 成交单汇总
 */
public class TransBillByDayAdapter extends BaseListAdapter<TradeRecord> {

    public TransBillByDayAdapter(Context context, List<TradeRecord> list) {
        super(context, list);
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        TransBillByDayHolder holder = null;

        // Inflation and injection happen only when no recycled view is given.
        if (null == convertView) {

            holder = new TransBillByDayHolder();

            convertView = adapterInflater.inflate(R.layout.listview_transbillbyday, null);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);

        } else {
            holder = (TransBillByDayHolder) convertView.getTag();
        }

        TradeRecord item = adapterList.get(position);
        // All three values are passed to setText exactly as the getters return them, with no
        // formatting or conversion.
        holder.subView.setText(item.getSubType());
        holder.typeView.setText(item.getTradeType());
        holder.amountView.setText(item.getAmount());

        return convertView;
    }

    /**
     * Three text cells bound by xUtils injection from the row layout ids.
     */
    class TransBillByDayHolder {

        @ViewInject(R.id.tv_sub)
        TextView subView;

        @ViewInject(R.id.tv_type)
        TextView typeView;

        @ViewInject(R.id.tv_amount)
        TextView amountView;
    }
}
