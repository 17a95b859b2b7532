/*
 * Lists training videos for one group tag in a pull-to-refresh grouped list and opens a chosen
 * video's link in an external viewer. initData reads the tag, styles the list and binds the
 * adapter to the shared videos list. It then starts the first load, and each pull-down repeats it.
 * The videos list is only changed in place (clear, addAll), and each change is followed by
 * notifyDataSetChanged so the adapter redraws from it. The adapter reports taps back through
 * onViewVideo.
 */
package supplier.common;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import business.supplier.SupplierVideoBusiness;
import business.supplier.callback.ResultCallback;

import com.ralsavan.supplier.app.R;

import dcr.widgets.grouplistview.GroupListView;
import dcr.widgets.refreshview.RefreshBase;
import dcr.widgets.refreshview.RefreshGroupListView;

import java.util.ArrayList;
import java.util.List;

import models.supplier.Announcement;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import supplier.adapter.VideoGroupListAdapter;
import supplier.context.BaseActivity;

/**
 * 培训视频
 */
@ContentView(R.layout.activity_common_videointro)
public class VideoIntroActivity extends BaseActivity implements VideoGroupListAdapter.VideoActionListener {
	@ViewInject(R.id.listview_video)
	private RefreshGroupListView listView;
	@ViewInject(R.id.layout_common_norecrod)
	private View emptyView;
	private GroupListView groupList;
	private VideoGroupListAdapter adapter;
	private SupplierVideoBusiness presenter;
	/**
	 * Handed to the adapter at creation, so it is never reassigned.
	 */
	private List<Announcement> videos = new ArrayList<Announcement>();

	String tag = "";

	private void loadVideos() {
		// Emptying before the request means a failed load leaves zero items, and onFinish then
		// shows the empty view.
		videos.clear();
		adapter.notifyDataSetChanged();
		presenter.getVideoList(tag, new ResultCallback<List<Announcement>>() {
			@Override
			public void onSuccess(List<Announcement> list) {
				// Cleared again so the server list replaces the contents rather than appending to
				// them.
				videos.clear();
				videos.addAll(list);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFail(String message) {
				VideoIntroActivity.this.showDialog(message);
			}

			@Override
			public void onFinish() {
				// Visibility depends only on the item count after the request: zero items shows
				// the no-record view. Both refresh indicators are reset.
				emptyView.setVisibility(videos.size() > 0 ? View.GONE : View.VISIBLE);
				listView.onPullDownRefreshComplete();
				listView.onPullUpRefreshComplete();
			}
		});

	}

	@Override
	public void initData() {
		setTitle(getString(R.string.cap_video));
		// The "Tag" extra sets which video group is requested. It must be read before the first
		// loadVideos.
		tag = getStringParam("Tag");
		groupList = listView.getRefreshableView();
		groupList.setOverScrollMode(GroupListView.OVER_SCROLL_NEVER);
		groupList.setHorizontalScrollBarEnabled(false);
		groupList.setVerticalScrollBarEnabled(false);
		groupList.setDividerHeight(1);
		// One-pixel dividers drawn in the framework border colour.
		groupList.setDivider(new ColorDrawable(getResources().getColor(ui.framework.R.color.border)));

		groupList.setSelector(ui.framework.R.color.white);

		presenter = new SupplierVideoBusiness(this);
		adapter = new VideoGroupListAdapter(this, videos, this);
		groupList.setAdapter(adapter);
		listView.setOnRefreshListener(new RefreshBase.OnRefreshListener<GroupListView>() {

			@Override
			public void onPullDownToRefresh(RefreshBase<GroupListView> refreshView) {
				loadVideos();
			}

			@Override
			public void onPullUpToRefresh(RefreshBase<GroupListView> refreshView) {

			}
		});
		// Pull-up loading is off, so the empty onPullUpToRefresh is never needed and only
		// pull-down reloads.
		listView.setPullLoadEnabled(false);
		loadVideos();
	}

	@Override
	public void onViewVideo(Announcement video) {
		// A null video or an empty link goes straight to the failure dialog. Any exception from
		// parsing or starting the viewer, such as no app handling the URI, is caught and also
		// falls through to it. The return skips the dialog on success.
		if (video != null && !TextUtils.isEmpty(video.getVlinkUrl())) {
			try {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(video.getVlinkUrl());// 此处填链接
				intent.setData(content_url);
				startActivity(intent);
				return;
			} catch (Exception e) {
			}
		}
		showDialog(getString(R.string.video_view_failed));
	}
}
