/*
 * Shows each MarketRecord as a row of seven cells: type level, deal type, deal count, highest,
 * lowest and average price, and amount. Row views are inflated once, their cells bound into a
 * holder by xUtils injection, and the holder kept in the view tag so recycled rows skip inflation
 * and lookup. Data is read from adapterList by position.
 */
package supplier.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsavan.supplier.app.R;

import java.util.List;

import models.supplier.model.MarketRecord;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import ui.base.BaseListAdapter;

/**
 * 交易明细
 */
public class TransDelByDayAdapter extends BaseListAdapter<MarketRecord> {

    public TransDelByDayAdapter(Context context, List<MarketRecord> list) {
        super(context, list);
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        TransDelByDayHolder holder = null;

        // The holder is created and injected only for a fresh view; otherwise it comes from the
        // view tag.
        if (null == convertView) {

            holder = new TransDelByDayHolder();
            convertView = adapterInflater.inflate(R.layout.listview_transdelbyday, null);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);

        } else {
            holder = (TransDelByDayHolder) convertView.getTag();
        }

        MarketRecord item = adapterList.get(position);

        // Every value is passed straight to setText as its getter returns it, with no
        // String.valueOf conversion as in the other adapters.
        holder.typeLevelView.setText(item.getTypeLevel());
        holder.tradeTypeView.setText(item.getDealType());
        holder.dealNumberView.setText(item.getDealNumber());
        holder.highView.setText(item.getHighPrice());
        holder.lowView.setText(item.getLowPrice());
        holder.avgView.setText(item.getAvgPrice());
        holder.amountView.setText(item.getAmount());

        return convertView;
    }

    /**
     * The deal type is shown in the cell with id tv_tratype; each field must match an id present
     * in the inflated layout.
     */
    class TransDelByDayHolder {

        @ViewInject(R.id.tv_type_level)
        TextView typeLevelView;

        @ViewInject(R.id.tv_tratype)
        TextView tradeTypeView;

        @ViewInject(R.id.tv_deal_number)
        TextView dealNumberView;

        @ViewInject(R.id.tv_high)
        TextView highView;

        @ViewInject(R.id.tv_low)
        TextView lowView;

        @ViewInject(R.id.tv_avg)
        TextView avgView;

        @ViewInject(R.id.tv_amount)
        TextView amountView;
    }
}
