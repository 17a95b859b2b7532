/*
 * Shows today's statistics with one row per LevelStatistics item: a name with its level, deal
 * count, lost count, highest, lowest and average price, and amount. Each row view is inflated
 * once, its seven cells bound by xUtils injection into a holder, and the holder kept in the view
 * tag for reuse when the list recycles rows. Row data is read from adapterList by position.
 */
package supplier.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsavan.supplier.app.R;

import java.util.List;

import models.supplier.model.LevelStatistics;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import ui.base.BaseListAdapter;

/**
 * 今日交易情况
 */
public class TransTodayAdapter extends BaseListAdapter<LevelStatistics> {

    public TransTodayAdapter(Context context, List<LevelStatistics> list) {
        super(context, list);
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        TransTodayHolder holder = null;

        // Inflation and injection run only for a fresh view; recycled views give back their stored
        // holder.
        if (null == convertView) {

            holder = new TransTodayHolder();

            convertView = adapterInflater.inflate(R.layout.listview_transtoday, null);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);

        } else {
            holder = (TransTodayHolder) convertView.getTag();
        }

        LevelStatistics item = adapterList.get(position);

        // Name and level are joined with no separator, so the level text follows the name
        // directly.
        holder.typeLevelView.setText(item.getName() +item.getLevel());
        // Numeric fields go through String.valueOf so setText shows the numbers as text rather
        // than reading them as resource ids.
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
    class TransTodayHolder {

        /**
         * The fields are private, but the enclosing adapter can still read them because Java
         * grants an outer class access to its inner class's private members.
         */
        @ViewInject(R.id.tv_type_level)
        private TextView typeLevelView;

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
