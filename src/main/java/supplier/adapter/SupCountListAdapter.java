/*
 * Hands each entry to a SupView row, setting its edit mode, whether its quantity may be changed,
 * and its listener on every bind. Edit mode and filtering are adapter-wide flags that are read
 * during binding.
 */
package supplier.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralsavan.supplier.app.R;

import java.util.List;

import models.supplier.CotEntry;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import supplier.widgets.SupView;
import ui.base.BaseListAdapter;

public class SupCountListAdapter extends BaseListAdapter<CotEntry>
{	
	private SupView.SupViewListener supViewListener;
	
	private boolean editable;
	
	/**
	 * On by default, so entries with a positive cot id start with their quantity locked.
	 */
	private boolean filterEnabled = true;
	
	
	public SupCountListAdapter(Context context, List<CotEntry> list,
			   SupView.SupViewListener listener)
	{
		super(context, list);		
		this.supViewListener = listener;
	}
	
	public void setEditable( boolean editable)
	{
		this.editable = editable;
	}
	
	public void setFilterEnabled(boolean filterEnabled)
	{
		this.filterEnabled = filterEnabled;
	}

	@Override
	public View getConvertView(int position, View convertView, 
			ViewGroup parent) 
	{		
		View view = null;
		SupCountViewHolder mHolder = null;
		if (convertView == null)
		{
			mHolder = new SupCountViewHolder();
			
			view = adapterInflater.inflate(R.layout.listview_supappcount, null);
			
			x.view().inject(mHolder, view);
						
			view.setTag(mHolder);
		}
		else
		{
			view = convertView;
			mHolder = (SupCountViewHolder)convertView.getTag();
		}
		
		
		// Set before bind on every call, because a recycled view keeps the flags of its last
		// entry.
		mHolder.supView.setEditable(editable);
		// Example: with the filter on, cotId 7 gives blockedit true, so quantity is disabled;
		// cotId 0, or the filter off, leaves it enabled.
		boolean blockedit = filterEnabled && adapterList.get(position).getCotId() > 0;
		mHolder.supView.setQuantityEnabled(!blockedit);
		
		mHolder.supView.setSupViewListener(supViewListener);
		
		mHolder.supView.bind(adapterList.get(position), position);
				
		return view;
	}
	
	
	class SupCountViewHolder
	{
		@ViewInject (R.id.supview)
		private SupView supView;
	}
}
