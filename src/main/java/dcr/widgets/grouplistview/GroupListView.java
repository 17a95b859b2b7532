/*
 * Wraps any adapter that also implements GroupHeaderAdapter in a private HeaderAdapter before the
 * list sees it, and passes other adapters through unchanged. The wrapper forwards counts, items,
 * ids, enabled state and observers to the original adapter. It changes only getView: each row is
 * built in a new vertical layout, with the header view above it when the row opens a group.
 */
package dcr.widgets.grouplistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;
import android.database.DataSetObserver;

/**
 * A ListView that shows, for a GroupHeaderAdapter, the group's header above the first row of
 * each group.
 */
public class GroupListView extends ListView {

    public GroupListView(Context context) {
        super(context);
    }

    public GroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The list keeps the wrapper rather than the given adapter; the original adapter stays
        // reachable through getWrappedAdapter.
        super.setAdapter(adapter instanceof GroupHeaderAdapter ? new HeaderAdapter(adapter) : adapter);
    }

    private static class HeaderAdapter implements WrapperListAdapter {
        private final ListAdapter rows;
        private final GroupHeaderAdapter headers;

        HeaderAdapter(ListAdapter rows) {
            this.rows = rows;
            // The cast cannot fail, because setAdapter builds a wrapper only for
            // GroupHeaderAdapter instances.
            this.headers = (GroupHeaderAdapter) rows;
        }

        private boolean startsGroup(int position) {
            // A row opens a group when it is the first row or its header id differs from the row
            // above. For example, ids 1, 1, 2 put headers on rows 0 and 2 only. Groups are
            // therefore runs of equal ids, so equal ids that are not adjacent get separate
            // headers.
            return position == 0 || headers.getHeaderId(position) != headers.getHeaderId(position - 1);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new layout is built every time, and null is passed as convertView to both inner
            // adapters. No view is reused, so rows with and without a header never share a
            // container.
            LinearLayout cell = new LinearLayout(parent.getContext());
            cell.setOrientation(LinearLayout.VERTICAL);
            if (startsGroup(position)) cell.addView(headers.getHeaderView(position, null, cell));
            cell.addView(rows.getView(position, null, cell));
            return cell;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return rows;
        }

        @Override
        public int getItemViewType(int position) {
            // IGNORE_ITEM_VIEW_TYPE keeps ListView from putting these cells into its recycler,
            // which matches the new views getView builds each time.
            return IGNORE_ITEM_VIEW_TYPE;
        }

        @Override
        public int getViewTypeCount() {
            // A single view type is enough, because all cells are ignored for recycling anyway.
            return 1;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return rows.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return rows.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers are registered on the wrapped adapter, so its notifyDataSetChanged reaches
            // the list directly.
            rows.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            rows.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return rows.getCount();
        }

        @Override
        public Object getItem(int position) {
            return rows.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return rows.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return rows.hasStableIds();
        }

        @Override
        public boolean isEmpty() {
            return rows.isEmpty();
        }
    }
}
