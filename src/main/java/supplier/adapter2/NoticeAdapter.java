/*
 * Shows each NewsLink as a row holding only its title. Row views are inflated once and reused
 * through a holder stored in the view tag.
 */
package supplier.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsavan.supplier.app.R;

import java.util.List;

import models.supplier.model.NewsLink;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import ui.base.BaseListAdapter;

public class NoticeAdapter extends BaseListAdapter<NewsLink> {

    public NoticeAdapter(Context mContext, List<NewsLink> mList){
        super(mContext, mList);
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        NoticeHolder holder = null;
        // Inflation and injection happen only for a fresh view; recycled views give back their tag
        // holder.
        if (null == convertView) {
            holder = new NoticeHolder();
            convertView = adapterInflater.inflate(R.layout.listview_notice, null);

            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (NoticeHolder) convertView.getTag();
        }

        NewsLink notice= adapterList.get(position);
        holder.titleView.setText(notice.getTitle());

        return convertView;
    }
    class NoticeHolder {
        /**
         * The id is taken from the http.supplier.R class, not the app's R, so injection binds it
         * only if the inflated layout has a view with that id.
         */
        @ViewInject(http.supplier.R.id.tv_title)
        private TextView titleView;
    }
}
