/*
 * Shows announcements as rows grouped by consecutive group name; each row has content text and a
 * button that hands the announcement to the video listener. buildGroups walks the list, stores a
 * GroupItem for each run with its start and count, and writes the run index back into each
 * announcement as its group id. getHeaderId and getHeaderView read that id, so groups must be
 * built before headers are requested; notifyDataSetChanged does this on every data change.
 */
package supplier.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsavan.supplier.app.R;

import dcr.widgets.grouplistview.GroupFooterListener;
import dcr.widgets.grouplistview.GroupHeaderAdapter;
import dcr.widgets.grouplistview.GroupHeaderListener;
import dcr.widgets.grouplistview.GroupItem;
import dcr.widgets.grouplistview.GroupListenerHolder;

import java.util.ArrayList;
import java.util.List;

import models.supplier.Announcement;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import ui.base.BaseListAdapter;

public class VideoGroupListAdapter extends BaseListAdapter<Announcement> 
								   implements GroupHeaderAdapter, GroupListenerHolder
{
	public interface VideoActionListener
	{
		public void onViewVideo(Announcement video);
	}
	
	private VideoActionListener videoListener;
	
	/**
	 * Indexed by group id, since buildGroups assigns ids in the order groups are added.
	 */
	private List<GroupItem> groups;
	private GroupHeaderListener headerListener;
    private GroupFooterListener footerListener;
	
	/**
	 * Copied into every GroupItem when groups are built.
	 */
	private boolean headerVisible = true;
	
	public VideoGroupListAdapter(Context context, List<Announcement> list,
			VideoActionListener listener)
	{
		super(context, list);
		this.videoListener = listener;
	}
	
	@Override
	public GroupFooterListener getFooterListener()
	{
		return footerListener;
	}
	
	@Override
	public void setHeaderListener(GroupHeaderListener headerListener)
	{
		this.headerListener = headerListener;
	}

	@Override
	public void setFooterListener(GroupFooterListener footerListener) 
	{
		this.footerListener = footerListener;
	}	

	@Override
	public long getHeaderId(int position)
	{
		return adapterList.get(position).getGroupId();
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) 
	{
		View view = null;
		GroupHeaderHolder holder = null;
		if (convertView == null)
		{
			holder = new GroupHeaderHolder();
			view = adapterInflater.inflate(R.layout.layout_header_videos, parent, false);
			
			x.view().inject(holder, view);
			
			view.setTag(holder);
		}
		else
		{
			view = convertView;	
			holder = (GroupHeaderHolder)convertView.getTag();
		}
		
		int gid = adapterList.get(position).getGroupId();
		// Relies on buildGroups having run for the current list; otherwise gid may not index
		// groups.
		GroupItem grp = groups.get(gid);
		holder.headerNameView.setText(grp.getName());
		return view;
	}
	
	// 按相邻的组名分组，记录每组的起始位置和条数
	public void buildGroups()
	{
		// Example: names A, A, B give group 0 at start 0 with count 2 and group 1 at start 2 with
		// count 1. A group's count is written when the next name starts or at the last element.
		groups = new ArrayList<GroupItem>();
		
		int cnt = 0;
		String prev = "";
		for(int i = 0; i < adapterList.size(); i++)
		{
			String current = adapterList.get(i).getGroupName();
			if (!current.equals(prev))
			{
				if (groups.size() > 0)
				{
					groups.get(groups.size() - 1).setCount(cnt);
				}
				
				adapterList.get(i).setGroupId(groups.size());
				
				cnt = 1;
				GroupItem grp = new GroupItem();
				grp.setName(current);
				grp.setStartPosition(i);
				grp.setHeaderVisible(headerVisible);
				groups.add(grp);
				prev = current;
				
				// A new group that starts on the last element would otherwise never get its count.
				if (i == adapterList.size() - 1)
				{
					groups.get(groups.size() - 1).setCount(1);
				}
			}
			else
			{
				cnt += 1;
				adapterList.get(i).setGroupId(groups.size() - 1);
				if (i == adapterList.size() - 1)
				{
					groups.get(groups.size() - 1).setCount(cnt);
				}
			}
		}
	}
	

	@Override
	public View getConvertView(int position, View convertView,
			ViewGroup parent) 
	{	
		// Rows are built in the getView override below instead.
		return null;
	}

	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) 
	{		
		View view = null;
		VideoViewHolder mHolder = null;
		if (convertView == null)
		{
			mHolder = new VideoViewHolder();
			
			view = adapterInflater.inflate(R.layout.listview_videolist, null);
			
			x.view().inject(mHolder, view);
						
			view.setTag(mHolder);
		}
		else
		{
			view = convertView;
			mHolder = (VideoViewHolder)convertView.getTag();
		}

		// Final so that the click listener created for this bind passes this row's announcement.
		final Announcement announcement = adapterList.get(position);
		
		mHolder.contentView.setText(announcement.getVcontent());
		
		mHolder.videoButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				if (videoListener != null)
				{
					videoListener.onViewVideo(announcement);
				}
			}
		});
		
		
		return view;
	}

	
	class VideoViewHolder
	{
		@ViewInject (http.supplier.R.id.tv_content)
		private TextView contentView;		
		
		@ViewInject (R.id.btn_view_video)
		private LinearLayout videoButton;
	}
	
	class GroupHeaderHolder
	{
		@ViewInject (R.id.tv_header_name)
		TextView headerNameView;
	}

	@Override
	public void notifyDataSetChanged()
	{
		// Groups are rebuilt before the base notify so that header ids match the list the view
		// will redraw.
		buildGroups();
		super.notifyDataSetChanged();
	}

}
