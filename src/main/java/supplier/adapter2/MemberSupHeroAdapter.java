/*
 * Shows ranked products as rows with rank number, code, name and highest price from each
 * ProductInfo. Rows are inflated once, bound through xUtils injection into a holder kept in the
 * view tag, and reused when the list recycles them. Data is read from adapterList by position.
 */
package supplier.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsavan.supplier.app.R;

import java.util.List;

import models.supplier.model.ProductInfo;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import ui.base.BaseListAdapter;

/**
 * 品种排行（序号、代码、名称、最高价）
 */
public class MemberSupHeroAdapter extends BaseListAdapter<ProductInfo> {

    public MemberSupHeroAdapter(Context context, List<ProductInfo> list) {
        super(context, list);
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        MemberSupHeroHolder holder = null;

        // Inflation and injection run only for a fresh view; otherwise the stored holder is
        // reused.
        if (null == convertView) {
            holder = new MemberSupHeroHolder();
            convertView = adapterInflater.inflate(R.layout.listview_member_suphero, null);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);

        } else {
            holder = (MemberSupHeroHolder) convertView.getTag();
        }

        ProductInfo item = adapterList.get(position);
        // Rank and price are numeric and converted with String.valueOf; name and code are set
        // directly as returned.
        holder.orderView.setText(String.valueOf(item.getOrder()));
        holder.nameView.setText(item.getName());
        holder.codeView.setText(item.getCode());
        holder.highView.setText(String.valueOf(item.getHighPrice()));
        return convertView;
    }


    /**
     * Four text cells bound from the product ranking row layout by their view ids.
     */
    class MemberSupHeroHolder {

        @ViewInject(R.id.tv_order)
        TextView orderView;

        @ViewInject(R.id.tv_code)
        TextView codeView;

        @ViewInject(R.id.tv_name)
        TextView nameView;

        @ViewInject(R.id.tv_high)
        TextView highView;

    }
}
