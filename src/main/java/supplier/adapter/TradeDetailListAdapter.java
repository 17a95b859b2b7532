/*
 * Fills each row with one price statistic: grade name, trade type, quantity counts, upper, lower
 * and average price, and the trade amount. Price and amount values go straight to setText, while
 * quantities are first converted with String.valueOf. Rows are recycled through a holder stored in
 * the view tag.
 */
package supplier.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsavan.supplier.app.R;

import java.util.List;

import models.supplier.PriceStat;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import ui.base.BaseListAdapter;

public class TradeDetailListAdapter extends BaseListAdapter<PriceStat>
{
	
	public TradeDetailListAdapter(Context context, List<PriceStat> list)
	{
		super(context, list);		
	}

	@Override
	public View getConvertView(int position, View convertView, 
			ViewGroup parent) 
	{		
		View view = null;
		TradeDetailViewHolder holder = null;
		// A new row is inflated with no parent and its holder is populated by xUtils injection,
		// then tagged so that reuse can skip both steps.
		if (convertView == null)
		{
			holder = new TradeDetailViewHolder();
			
			view = adapterInflater.inflate(R.layout.listview_tradetail, null);
			
			x.view().inject(holder, view);
						
			view.setTag(holder);
		}
		else
		{
			view = convertView;
			holder = (TradeDetailViewHolder)convertView.getTag();
		}			
	
		// Every field below is rewritten per bind, so a recycled row never shows an earlier
		// statistic.
		PriceStat price = adapterList.get(position);
		
		holder.typeLevelView.setText(price.getPrdGradeName());
		holder.traTypeView.setText(price.getTraType());		
		holder.supCountView.setText(String.valueOf(price.getTraQuantity()));
		holder.dealCountView.setText(String.valueOf(price.getTraQuantity()));
		holder.upperPriceView.setText(price.getMaxPrice());
		holder.lowerPriceView.setText(price.getMinPrice());
		holder.avgPriceView.setText(price.getAvgPrice());
		holder.amountView.setText(price.getTraAmount());		
		return view;
	}
	
	
	class TradeDetailViewHolder
	{
		@ViewInject (R.id.tv_type_level)
		private TextView typeLevelView;
		
		@ViewInject (R.id.tv_tratype)
		private TextView traTypeView;		
		
		@ViewInject (R.id.tv_supcount)
		private TextView supCountView;
		
		@ViewInject (R.id.tv_dealcount)
		private TextView dealCountView;
		
		@ViewInject (R.id.tv_uper_price)
		private TextView upperPriceView;
		
		@ViewInject (R.id.tv_lower_price)
		private TextView lowerPriceView;
		
		@ViewInject (R.id.tv_avg_price)
		private TextView avgPriceView;
		
		@ViewInject (R.id.tv_amount)
		private TextView amountView;
	}
}
