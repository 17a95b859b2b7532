/*
 * Fills each breed row with the breed's name and a background icon looked up from that same name,
 * reusing recycled rows through a view holder stored in the row's tag.
 */
package supplier.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsavan.supplier.app.R;

import java.util.List;

import models.supplier.BreedDetail;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import supplier.widgets.FlowerIconMapper;
import ui.base.BaseListAdapter;

public class BreedListAdapter extends BaseListAdapter<BreedDetail>
{	
	private FlowerIconMapper iconMapper;

	public BreedListAdapter(Context context, List<BreedDetail> list) 
	{
		super(context, list);
		// One mapper is built per adapter and shared by every row bound later.
		iconMapper = new FlowerIconMapper(context);
	}

	@Override
	public View getConvertView(int position, View convertView, 
			ViewGroup parent) 
	{		
		View view = null;
		BreedViewHolder mHolder = null;
		// A null convertView means no recycled row is available, so a new one is inflated, and its
		// holder is injected and tagged once.
		if (convertView == null)
		{
			mHolder = new BreedViewHolder();
			
			view = adapterInflater.inflate(R.layout.listview_breed, null);
			
			x.view().inject(mHolder, view);
			
			view.setTag(mHolder);
		}
		else
		{
			view = convertView;
			mHolder = (BreedViewHolder)convertView.getTag();
		}
	
		
		BreedDetail breed = adapterList.get(position);
		
		mHolder.nameView.setText(breed.getBreedNameC());

		// The icon id depends only on the name text, so breeds with equal names get the same icon.
		mHolder.iconView.setBackgroundResource(iconMapper.getIconResId(breed.getBreedNameC()));
		
		return view;
	}
	
	
	class BreedViewHolder
	{
		@ViewInject (R.id.iv_icon)
		private ImageView iconView;
		
		@ViewInject (R.id.tv_name)
		private TextView nameView;
		
	}

}
