/*
 * Backs a list adapter with a list that can be swapped: count and item lookups read the list, and
 * each row view comes from the subclass's getConvertView. A null list shows as empty.
 */
package ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 基本列表数据适配器
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
	public Context adapterContext;
	public List<T> adapterList;
	public LayoutInflater adapterInflater;

	public BaseListAdapter(Context context, List<T> list) {
		adapterContext = context;
		adapterList = list;
		adapterInflater = LayoutInflater.from(adapterContext);
	}

	protected String getString(int resId) {
		return adapterContext.getResources().getString(resId);
	}

	/**
	 * Swapping the list does not itself notify the view; callers that need a redraw call
	 * notifyDataSetChanged.
	 */
	public void setAdapterList(List<T> list) {
		adapterList = list;
	}

	/**
	 * 数据列表重绘
	 */
	public abstract View getConvertView(int position, View convertView, ViewGroup parent);

	@Override
	public int getCount() {
		if (adapterList != null) {
			return adapterList.size();
		}
		return 0;
	}

	@Override
	public T getItem(int position) {
		if (adapterList != null) {
			return adapterList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow positions and change when the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getConvertView(position, convertView, parent);
	}
}
