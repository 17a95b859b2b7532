/*
 * Lists one daily trade summary per row: a formatted date, supply and deal counts as plain
 * numbers, and the trade amount through a money template. Recycled rows keep their injected holder
 * in the view tag.
 */
package supplier.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsavan.supplier.app.R;

import java.util.List;

import models.supplier.DailyTrade;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import ui.base.BaseListAdapter;
import util.DateFormatter;

public class DailySummaryListAdapter extends BaseListAdapter<DailyTrade>
{
	public DailySummaryListAdapter(Context context, List<DailyTrade> list)
	{
		super(context, list);		
	}

	@Override
	public View getConvertView(int position, View convertView, 
			ViewGroup parent) 
	{		
		View view = null;
		DailySummaryViewHolder holder = null;
		// Only the first use of a row inflates and injects; after that the holder comes back from
		// the tag.
		if (convertView == null)
		{
			holder = new DailySummaryViewHolder();
			
			view = adapterInflater.inflate(R.layout.listview_threetrabyday, null);
			
			x.view().inject(holder, view);
						
			view.setTag(holder);
		}
		else
		{
			view = convertView;
			holder = (DailySummaryViewHolder)convertView.getTag();
		}
	
		
		DailyTrade daily = adapterList.get(position);
		
		// The same date value is passed as both arguments of DateFormatter.format.
		holder.dateView.setText(DateFormatter.format(daily.getDate(), daily.getDate()));
		holder.supCountView.setText(String.valueOf(daily.getSupQuantity()));
		holder.dealCountView.setText(String.valueOf(daily.getTraQuantity()));
		// The amount goes through the format_money resource template rather than String.valueOf,
		// unlike the counts above.
		holder.amountView.setText(
				adapterContext.getResources().getString(R.string.format_money, daily.getTraAmount()));
		
		return view;
	}
	
	
	class DailySummaryViewHolder
	{
		@ViewInject (R.id.tv_date)
		private TextView dateView;
		
		@ViewInject (R.id.tv_sup_number)
		private TextView supCountView;
		
		@ViewInject (R.id.tv_deal_number)
		private TextView dealCountView;
		
		@ViewInject (R.id.tv_amount)
		private TextView amountView;
	}

}
