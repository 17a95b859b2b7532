/*
 * Shows one bill item per row as its bill type, item name and item amount, reusing recycled rows
 * through a view holder kept in the row's tag.
 */
package supplier.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsavan.supplier.app.R;

import java.util.List;

import models.supplier.BillItem;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import ui.base.BaseListAdapter;

public class RestBillListAdapter extends BaseListAdapter<BillItem>
{	

	public RestBillListAdapter(Context context, List<BillItem> list) 
	{
		super(context, list);

	}

	@Override
	public View getConvertView(int position, View convertView, 
			ViewGroup parent) 
	{		
		View view = null;
		RestBillViewHolder mHolder = null;
		// Inflation and xUtils injection happen once per row; reused rows take the holder back
		// from the tag.
		if (convertView == null)
		{
			mHolder = new RestBillViewHolder();
			
			view = adapterInflater.inflate(R.layout.listview_restbill, null);
			
			x.view().inject(mHolder, view);
						
			view.setTag(mHolder);
		}
		else
		{
			view = convertView;
			mHolder = (RestBillViewHolder)convertView.getTag();
		}
	
		
		BillItem item = adapterList.get(position);
		
		// All three fields are set on each bind, so no text from a recycled row's previous item
		// remains.
		mHolder.typeView.setText(item.getBillType());
		mHolder.subNameView.setText(item.getItemName());
		mHolder.amountView.setText(item.getItemAmount());
		return view;
	}

	
	class RestBillViewHolder
	{
		@ViewInject (R.id.tv_type)
		private TextView typeView;
		
		@ViewInject (R.id.tv_subname)
		private TextView subNameView;
		
		@ViewInject (R.id.tv_amout)
		private TextView amountView;
		
	}
}
