/*
 * Shows a list of strings, one per row, highlighting a single selected row in a blue text colour
 * and drawing the rest in a deep text colour. The selected position is kept in the adapter, and
 * changing it through setSelectedIndex refreshes every visible row so the old and new highlights
 * both update.
 */
package supplier.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsavan.supplier.app.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import ui.base.BaseListAdapter;

/**
 * 文本列表适配器
 */
public class SelectableTextAdapter extends BaseListAdapter<String> {

    /**
     * 被选中的索引
     */
    private int selectedIndex = 0;

    /**
     * 普通的文本列表
     */
    public SelectableTextAdapter(Context context, List<String> list) {
        super(context, list);
    }

    /**
     * 得到选中的索引
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * 设置选中的索引
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        // Redraws the list so the previous row loses its highlight; an index outside the list
        // highlights no row.
        super.notifyDataSetChanged();
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        TextViewHolder holder = null;

        // Rows are inflated and injected once, then reused through the holder in the view tag.
        if (null == convertView) {

            holder = new TextViewHolder();
            convertView = adapterInflater.inflate(R.layout.listview_hero_group, null);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);

        } else {
            holder = (TextViewHolder) convertView.getTag();
        }

        // The colour is set in both branches because a recycled view may keep the highlight of the
        // row it last showed.
        if (position == selectedIndex) {
            holder.labelView.setTextColor(adapterContext.getResources().getColor(ui.framework.R.color.blue));
        } else {
            holder.labelView.setTextColor(adapterContext.getResources().getColor(ui.framework.R.color.text_deep));
        }

        holder.labelView.setText(adapterList.get(position));

        return convertView;
    }

    class TextViewHolder {

        @ViewInject(R.id.tv_group)
        TextView labelView;
    }
}
