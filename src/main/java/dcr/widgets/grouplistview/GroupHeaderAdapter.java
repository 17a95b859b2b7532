/*
 * GroupListView checks adapters for this interface and asks for a header wherever the header id
 * changes from one row to the next.
 */
package dcr.widgets.grouplistview;

import android.view.View;
import android.view.ViewGroup;

/** An adapter whose rows fall into groups: rows of one header id share the header view. */
public interface GroupHeaderAdapter {
    long getHeaderId(int position);

    View getHeaderView(int position, View convertView, ViewGroup parent);
}
