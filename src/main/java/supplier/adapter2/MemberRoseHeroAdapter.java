/*
 * Shows ranked items as rows with the rank number, name and highest price from each ItemRank. Row
 * views are inflated once and reused through a holder kept in the view tag, and each row's data is
 * read from adapterList by position.
 */
package supplier.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsavan.supplier.app.R;

import java.util.List;

import models.supplier.model.ItemRank;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import ui.base.BaseListAdapter;

/**
 * 品种排行（序号、名称、最高价）
 */
public class MemberRoseHeroAdapter extends BaseListAdapter<ItemRank> {

    public MemberRoseHeroAdapter(Context context, List<ItemRank> list) {
        super(context, list);
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        MemberRoseHeroHolder holder = null;

        // Inflation and injection happen only when there is no recycled view to reuse.
        if (null == convertView) {

            holder = new MemberRoseHeroHolder();
            convertView = adapterInflater.inflate(R.layout.listview_member_rosehero, null);

            x.view().inject(holder, convertView);

            convertView.setTag(holder);

        } else {
            holder = (MemberRoseHeroHolder) convertView.getTag();
        }

        ItemRank item = adapterList.get(position);

        // The rank is converted with String.valueOf so it shows as text rather than being read as
        // a resource id by setText.
        holder.orderView.setText(String.valueOf(item.getOrder()));
        holder.nameView.setText(item.getName());
        holder.highView.setText(String.valueOf(item.getHighPrice()));


        return convertView;
    }


    /**
     * Three text cells bound by xUtils injection from the rank row layout.
     */
    class MemberRoseHeroHolder {

        @ViewInject(R.id.tv_order)
        TextView orderView;


        @ViewInject(R.id.tv_name)
        TextView nameView;

        @ViewInject(R.id.tv_high)
        TextView highView;

    }
}
