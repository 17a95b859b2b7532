/*
 * Feeds an expandable list with one group per DailyQuotes entry and one child row per BreedPrice
 * in that entry's quotation list. Group and child rows are each inflated once, their widgets are
 * bound into a holder by xUtils view injection, and the holder is stored as the view's tag so that
 * recycled views skip both inflation and lookup. A group header shows its formatted transaction
 * day and switches arrow, caption visibility and background with its expansion state. Child rows
 * repeat the parent group's date next to the breed name, highest price and average price. The
 * constructor keeps the caller's list reference rather than a copy.
 */
package supplier.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsavan.supplier.app.R;

import java.util.List;

import models.supplier.model.BreedPrice;
import models.supplier.model.DailyQuotes;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import util.DateFormatter;

/**
 * 可折叠的报价列表
 */
public class ExpandableQuoteAdapter extends BaseExpandableListAdapter {

    /**
     * 上下文
     */
    private Context context;

    /**
     * 分组数据
     */
    private List<DailyQuotes> items;

    /**
     * 构造方法
     *
     * @param context  上下文
     * @param subItems 分组数据
     */
    public ExpandableQuoteAdapter(Context context, List<DailyQuotes> subItems) {
        this.context = context;
        this.items = subItems;
    }

    /**
     * Typed form of getGroup; an index outside the list throws IndexOutOfBoundsException from
     * List.get.
     */
    public DailyQuotes getGroupItem(int groupPosition) {
        return items.get(groupPosition);
    }

    /**
     * Two-level lookup: groupPosition picks the day, childPosition picks within that day's
     * quotations, so (1, 2) returns the third BreedPrice of the second day.
     */
    public BreedPrice getChildItem(int groupPosition, int childPosition) {
        return items.get(groupPosition).getQuotations().get(childPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // A holder is created only when no recycled view is given; otherwise it is read back from
        // the tag set at creation.
        ChildViewHolder holder = null;
        if (null == convertView) {

            holder = new ChildViewHolder();
            // Inflated with a null root, so the row is not attached to the parent here.
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_mainbt, null);
            // Fills the ChildViewHolder fields from the view ids named in their @ViewInject
            // annotations; this must run before setTag so the stored holder is complete.
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        BreedPrice sub = getChildItem(groupPosition, childPosition);
        // The date comes from the parent group, so every child row in a group shows the same day.
        holder.dateView.setText(DateFormatter.format(getGroupItem(groupPosition).getTransactionDay()));
        holder.nameView.setText(sub.getBreed());
        // String.valueOf makes the number plain text; setText(int) would instead treat it as a
        // string resource id.
        holder.highView.setText(String.valueOf(sub.getMaxPrice()));
        holder.avgView.setText(String.valueOf(sub.getAvgPrice()));


        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Requires getQuotations() to return a non-null list for every group; an empty list gives
        // a group with no children.
        return items.get(groupPosition).getQuotations().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupItem(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupViewHolder holder = null;
        // Same recycle pattern as the child rows, with the header layout and GroupViewHolder.
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_header_mainbt, null);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        DailyQuotes item = getGroupItem(groupPosition);

        String title = DateFormatter.format(item.getTransactionDay());
        holder.titleView.setText(title + "大类行情信息");
        // Both branches set every changing attribute, because a recycled header may come from a
        // group in the opposite state.
        if (isExpanded) {
            holder.arrowView.setBackgroundResource(R.mipmap.icon_up);
            holder.captionLayout.setVisibility(View.VISIBLE);
            // The expanded background colour is taken from the ui.framework resources, while the
            // collapsed one uses the app's own colour.
            holder.headerLayout.setBackgroundResource(ui.framework.R.color.blue);
        } else {
            holder.arrowView.setBackgroundResource(R.mipmap.icon_down);
            holder.captionLayout.setVisibility(View.GONE);
            holder.headerLayout.setBackgroundResource(R.color.color_header);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Positions serve as ids, so they are not stable when the data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false keeps child rows from reacting to clicks as selectable items.
        return false;
    }

    /**
     * Holds the four text cells of a child row; fields are filled by injection, not assigned in
     * code.
     */
    class ChildViewHolder {

        @ViewInject(R.id.tv_date)
        TextView dateView;

        @ViewInject(R.id.tv_name)
        TextView nameView;

        @ViewInject(R.id.tv_high)
        TextView highView;

        @ViewInject(R.id.tv_avg)
        TextView avgView;
    }

    /**
     * Holds the header title, expansion arrow, caption row that only shows when expanded, and the
     * outer layout whose background changes.
     */
    class GroupViewHolder {

        @ViewInject(R.id.tv_header_title)
        TextView titleView;

        @ViewInject(R.id.iv_header_arrow)
        ImageView arrowView;

        @ViewInject(R.id.ll_header_caption)
        LinearLayout captionLayout;

        @ViewInject(R.id.ll_header)
        LinearLayout headerLayout;

    }
}
