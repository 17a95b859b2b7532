/*
 * Shows each TransactionDay as one row of text: its formatted day followed by the fixed suffix
 * 交易明细. Row views are inflated once and reused through a holder kept in the view tag, with data
 * read from adapterList by position.
 */
package supplier.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsavan.supplier.app.R;

import java.util.List;

import models.supplier.model.TransactionDay;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import ui.base.BaseListAdapter;
import util.DateFormatter;

/**
 * 按日交易明细列表
 */
public class TransDayAdapter extends BaseListAdapter<TransactionDay> {

    public TransDayAdapter(Context context, List<TransactionDay> list) {
        super(context, list);
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        TransDayHolder holder = null;

        // Only a fresh view is inflated and injected; recycled views return their stored holder.
        if (null == convertView) {

            holder = new TransDayHolder();

            convertView = adapterInflater.inflate(R.layout.listview_transday, null);

            x.view().inject(holder, convertView);

            convertView.setTag(holder);

        } else {
            holder = (TransDayHolder) convertView.getTag();
        }

        TransactionDay item = adapterList.get(position);
        // The date is formatted by DateFormatter and the suffix appended directly with no
        // separator.
        holder.dayView.setText(DateFormatter.format(item.getTransactionDay()) + "交易明细");

        return convertView;
    }

    class TransDayHolder {

        @ViewInject(R.id.tv_day)
        TextView dayView;
    }
}
