/*
 * Shows one deal record per row: the product name and complaint type as given, then eight further
 * values, each poured into its own string-resource template. Rows are recycled, and the injected
 * view holder is kept in each row's tag so later binds skip the view lookups.
 */
package supplier.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsavan.supplier.app.R;

import java.util.List;

import models.supplier.DealRecord;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import ui.base.BaseListAdapter;

public class ComplainListAdapter extends BaseListAdapter<DealRecord>
{
	public ComplainListAdapter(Context context, List<DealRecord> list) 
	{
		super(context, list);
	}
	
	/**
	 * Formats a resource template with the given arguments through Resources.getString, so each
	 * placeholder in the template takes the matching argument in order.
	 */
	private String formatString( int resId, Object...args)
	{
		return adapterContext.getResources().getString(resId, args);
	}

	
	@Override
	public View getConvertView(int position, View convertView, ViewGroup parent) 
	{		
		View view = null;
		ComplainViewHolder mHolder = null;
		// New rows are inflated without a parent and have their holder fields filled by xUtils
		// injection; recycled rows just return the holder saved in their tag.
		if (convertView == null)
		{
			mHolder = new ComplainViewHolder();
			
			view = adapterInflater.inflate(R.layout.listview_complain, null);
			
			x.view().inject(mHolder, view);
						
			view.setTag(mHolder);
		}
		else
		{
			view = convertView;
			mHolder = (ComplainViewHolder)convertView.getTag();
		}
	
		
		// Every field is rewritten on each bind, since a recycled row still carries the previous
		// record's text, and a field left unset would show stale data.
		DealRecord dr = adapterList.get(position);
		
		mHolder.prdNameView.setText(dr.getPrdName());
		mHolder.comTypeView.setText(dr.getComType());	
		mHolder.gradeView.setText(formatString(R.string.comp_level, dr.getPreGrade()));
		mHolder.countView.setText(formatString(R.string.comp_count, dr.getPreQuantity()));
		mHolder.preDealAmountView.setText(formatString(R.string.comp_predealamount, dr.getPreDealAmount()));
		mHolder.dealCountView.setText(formatString(R.string.comp_dealcount, dr.getDealQuantity()));
		mHolder.dealPriceView.setText(formatString(R.string.comp_dealprice, dr.getDealPrice()));
		mHolder.dealAmountView.setText(formatString(R.string.comp_dealanout, dr.getDealAmount()));
		mHolder.reCountView.setText(formatString(R.string.comp_recount, dr.getReQuantity()));
		mHolder.discountView.setText(formatString(R.string.comp_discount, dr.getDisQuantity()));
	
		return view;
	}

	
	class ComplainViewHolder
	{
		@ViewInject (R.id.tv_comname)
		private TextView prdNameView;
		
		@ViewInject (R.id.tv_comtype)
		private TextView comTypeView;
		
		@ViewInject (R.id.tv_pregrade)
		private TextView gradeView;
		
		@ViewInject (R.id.tv_precount)
		private TextView countView;
		
		@ViewInject (R.id.tv_predealamount)
		private TextView preDealAmountView;
		
		@ViewInject (R.id.tv_dealcount)
		private TextView dealCountView;
		
		@ViewInject (R.id.tv_dealprice)
		private TextView dealPriceView;
		
		@ViewInject (R.id.tv_dealamount)
		private TextView dealAmountView;
		
		@ViewInject (R.id.tv_recount)
		private TextView reCountView;
		
		@ViewInject (R.id.tv_discount)
		private TextView discountView;
		
	}
}
