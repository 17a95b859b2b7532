/*
 * Lists drivers grouped by group name, showing a status header only on the first row of each run
 * of equal names. The first row's header defaults to a template filled with the highlighted text
 * from setHighlight and rendered as HTML, unless the group name differs from the drv_s_for string.
 * Each row also shows the current and next stop with their statuses, the driver name with the car
 * code, and the car type with its size.
 */
package supplier.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsavan.supplier.app.R;

import java.util.List;

import models.supplier.DriverInfo;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import ui.base.BaseListAdapter;

public class TransportListAdapter extends BaseListAdapter<DriverInfo>
{	
	//首行标题中加亮显示的内容
	private String highlight;
	
	public TransportListAdapter(Context context, List<DriverInfo> list)
	{
		super(context, list);		
	}
	
	/**
	 * Wraps the given text in a font tag with a fixed color, for use in the g_drv_for template on
	 * the first row.
	 */
	public void setHighlight(String number)
	{
		highlight = "<font color=\"#0099ff\">" + number + "</font>";
	}

	@Override
	public View getConvertView(int position, View convertView, 
			ViewGroup parent) 
	{		
		View view = null;
		TransportViewHolder mHolder = null;
		if (convertView == null)
		{
			mHolder = new TransportViewHolder();
			
			view = adapterInflater.inflate(R.layout.listview_supcot_trans, null);
			
			x.view().inject(mHolder, view);
						
			view.setTag(mHolder);
		}
		else
		{
			view = convertView;
			mHolder = (TransportViewHolder)convertView.getTag();
		}
	
		
		DriverInfo driver = adapterList.get(position);
		mHolder.statusView.setText(driver.getGroupName());
		if (position == 0)
		{
			mHolder.statusView.setText(Html.fromHtml(
					adapterContext.getResources().getString(R.string.g_drv_for, 
							highlight)));
			mHolder.statusView.setVisibility(View.VISIBLE);
			
			// Any other group name replaces the highlighted template text with the plain group
			// name.
			if (!driver.getGroupName().equals(adapterContext.getResources().getString(R.string.drv_s_for)))
			{
				mHolder.statusView.setText(driver.getGroupName());
			}
			
		}
		else
		{
			// Example: groups A, A, B show the header on rows 0 and 2 and hide it on row 1.
			mHolder.statusView.setVisibility(
					adapterList.get(position - 1).getGroupName().equals(
							adapterList.get(position).getGroupName()) ? View.GONE : View.VISIBLE);
		}
		
		mHolder.curPointView.setText(driver.getTransStatus() + "("
								   + driver.getaStatus() + ")");
		mHolder.nextPointView.setText(driver.getNextStop() + "("
								   + driver.getbStatus() + ")");		
		
		mHolder.nameNoView.setText(driver.getDrvName() + "  " + driver.getCarCode());
		mHolder.typeSizeView.setText(driver.getCarType() + driver.getCarSize());
		
		return view;
	}

	
	class TransportViewHolder
	{	
		@ViewInject (R.id.tv_name_no)
		private TextView nameNoView;
		
		@ViewInject (R.id.tv_type_size)
		private TextView typeSizeView;
		
		@ViewInject (R.id.tv_curpoint)
		private TextView curPointView;
		
		@ViewInject (R.id.tv_nextpoint)
		private TextView nextPointView;
		
		@ViewInject (R.id.tv_status)
		private TextView statusView;
		
	}
}
