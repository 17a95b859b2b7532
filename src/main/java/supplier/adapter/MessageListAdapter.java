/*
 * Binds chat messages to rows showing a title prefixed by message type, the content, the date, an
 * unread badge and a check icon. The check area is shown only in checkable mode. Tapping it passes
 * the row position to the listener given at construction; the adapter does not change the checked
 * flag itself, it only draws message.isChecked().
 */
package supplier.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsavan.supplier.app.R;

import java.util.List;

import models.supplier.ChatMessage;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import ui.base.BaseListAdapter;

public class MessageListAdapter extends BaseListAdapter<ChatMessage>
{	
	public interface OnCheckChangedListener
	{
		public void onCheckChanged(int pos);	
	};
	
	private OnCheckChangedListener listener;
	
	/**
	 * Read on each bind, so a change shows only when rows are redrawn.
	 */
	private boolean checkable;

	public MessageListAdapter(Context context, List<ChatMessage> list,
			OnCheckChangedListener listener)
	{
		super(context, list);		
		this.listener = listener;
	}
	
	public void setCheckable(boolean checkable)
	{
		this.checkable = checkable;
	}

	@Override
	public View getConvertView(int position, View convertView, 
			ViewGroup parent) 
	{		
		View view = null;
		MessageViewHolder mHolder = null;
		if (convertView == null)
		{
			mHolder = new MessageViewHolder();
			
			view = adapterInflater.inflate(R.layout.listview_message, null);
			
			x.view().inject(mHolder, view);
						
			view.setTag(mHolder);
		}
		else
		{
			view = convertView;
			mHolder = (MessageViewHolder)convertView.getTag();
		}
		
		//可选择时，显示多选按钮
		if (checkable)
		{
			// Visibility is set in both branches because a recycled row keeps whatever state its
			// last bind left.
			mHolder.checkLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			mHolder.checkLayout.setVisibility(View.GONE);
		}
		
		ChatMessage message = adapterList.get(position);
		//记载选中按钮的状态
		mHolder.checkBoxView.setBackgroundResource(message.isChecked()?
				R.mipmap.icon_checked : R.mipmap.icon_uncheck);
		
		// Types other than 0 and 1 get no prefix.
		String prefix = "";
		if (message.getMsgType() == 0) //消息
		{
			prefix = getString(R.string.msg_type_message);
		}
		
		if (message.getMsgType() == 1) //通知
		{
			prefix = getString(R.string.msg_type_notice);
		}

		//未读消息加亮，并显示圆点
		if (message.isRead() == 0)
		{
			// An isRead() value of 0 counts as unread; any other value is treated as read.
			mHolder.newBadgeView.setVisibility(View.VISIBLE);
			//消息未读显示加亮字体颜色
			mHolder.titleView.setTextColor(
					adapterContext.getResources().getColor(ui.framework.R.color.text_deep));
		}
		else
		{
			mHolder.newBadgeView.setVisibility(View.GONE);
			//消息已读，显示普通字体颜色
			mHolder.titleView.setTextColor(
					adapterContext.getResources().getColor(ui.framework.R.color.text));
		}
		
		// Example: type 1 with caption X shows the notice string followed directly by X.
		mHolder.titleView.setText(prefix + message.getCaption());

		mHolder.contentView.setText(message.getContent());
		mHolder.dateView.setText(message.getDate());
		
		
		// A fresh click listener is attached on every bind so it carries this bind's position, not
		// the one the recycled row was first built for.
		mHolder.checkLayout.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v) 
			{
				if (listener != null)
				{
					listener.onCheckChanged(position);
				}
			}
		});
		
		return view;
	}

	
	class MessageViewHolder
	{
		@ViewInject (R.id.iv_m_check)
		private ImageView checkBoxView;
		
		@ViewInject (R.id.tv_m_title)
		private TextView titleView;
		
		@ViewInject (R.id.tv_m_content)
		private TextView contentView;
		
		@ViewInject (R.id.tv_m_date)
		private TextView dateView;
		
		@ViewInject (R.id.btn_check)
		private LinearLayout checkLayout;
		
		@ViewInject (R.id.view_new)
		private View newBadgeView;
		
	}
}
