/*
 * Shows each MemberTradeDetail as a single line of text built from its formatted date, its name
 * and a fixed suffix. Row views are inflated once and reused through a holder kept in the view
 * tag, with the data read from adapterList by position.
 */
package supplier.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsavan.supplier.app.R;

import java.util.List;

import models.supplier.model.MemberTradeDetail;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import ui.base.BaseListAdapter;
import util.DateFormatter;

/**
 * 会员品种交易行情
 */
public class MemberTradeDetailAdapter extends BaseListAdapter<MemberTradeDetail> {

    public MemberTradeDetailAdapter(Context context, List<MemberTradeDetail> list) {
        super(context, list);
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        MemberTradeDetailHolder holder = null;

        // A holder is made and injected only when no recycled view is supplied.
        if (null == convertView) {

            holder = new MemberTradeDetailHolder();

            convertView = adapterInflater.inflate(R.layout.listview_member_detail, null);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);

        } else {
            holder = (MemberTradeDetailHolder) convertView.getTag();
        }

        MemberTradeDetail item = adapterList.get(position);
        // The three parts are joined with no separators, so the text reads formatted date, then
        // name, then 品种交易行情.
        holder.nameView.setText(DateFormatter.format(item.getDate()) + item.getName() + "品种交易行情");

        return convertView;
    }

    /**
     * Holds the one text cell of the row.
     */
    class MemberTradeDetailHolder {

        @ViewInject(R.id.tv_name)
        TextView nameView;
    }
}
