/*
 * Shows each Product as a row holding its product name, with a border view under every row but the
 * last. Row views are inflated once and reused through a holder kept in the view tag.
 */
package supplier.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsavan.supplier.app.R;

import java.util.List;

import models.supplier.model.Product;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import ui.base.BaseListAdapter;

public class ProductAdapter extends BaseListAdapter<Product> {

    public ProductAdapter(Context mContext, List<Product> mList) {
        super(mContext, mList);
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        ProductHolder holder = null;
        // Only a fresh view is inflated and injected; recycled views reuse their tag holder.
        if (null == convertView) {
            holder = new ProductHolder();
            convertView = adapterInflater.inflate(R.layout.listview_product, null);

            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ProductHolder) convertView.getTag();
        }

        // The border is hidden on the final row only: with three products, positions 0 and 1 show
        // it and position 2 hides it. Both branches set visibility because a recycled view may
        // still carry the previous state.
        if (position == adapterList.size()- 1) {
            holder.borderView.setVisibility(View.GONE);
        } else {
            holder.borderView.setVisibility(View.VISIBLE);
        }

        holder.nameView.setText(adapterList.get(position).getProductName());

        return convertView;
    }
    class ProductHolder {
        @ViewInject(R.id.tv_name)
        TextView nameView;

        @ViewInject(R.id.view_border)
        View borderView;
    }
}
