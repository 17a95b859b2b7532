/*
 * Shows the current route stop's counting window with a countdown to its start or end, a count
 * summary, and the drivers grouped by status, all under a pull-down refresh. initViews builds the
 * scroll content and calls loadData. loadData resets state and calls getCotLimit; its success
 * stores currentInfo, may start a CountdownThread, and then calls loadCotCount. That reaches
 * showContent, which calls updateHeader, which calls loadDrivers when the stop is not valid. The
 * driver list is one field that the adapter reads, so every reload refills it in place. The two
 * buttons open NumberOffActivity, and a RESULT_OK return with request code 34 reloads the whole
 * page.
 */
package com.ralsavan.supplier.app;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import business.supplier.SupplierCotBusiness;
import business.supplier.callback.ResultCallback;

import dcr.widgets.NeverScrollListView;
import dcr.widgets.refreshview.RefreshBase;
import dcr.widgets.refreshview.RefreshScrollView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import models.supplier.CotQuantity;
import models.supplier.DriverInfo;
import models.supplier.DriverSummary;
import models.supplier.RouteStop;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import supplier.adapter.TransportListAdapter;
import supplier.number.NumberOffActivity;
import supplier.widgets.CountdownThread;

import ui.fragment.FrameworkFragment;

@ContentView(R.layout.fragment_main_left)
public class FragmentMainLeft extends FrameworkFragment implements CountdownThread.TickListener {
    /**
     * 运输资源集合
     */
    private List<DriverInfo> list = new ArrayList<DriverInfo>();
    /**
     * 输入表Activity请求码
     */
    private final int requestCode = 34;
    /**
     * 全局单例
     */
    public static FragmentMainLeft instance = null;

    private ScrollView scrollView;
    private TransportListAdapter adapter;
    private SupplierCotBusiness supplierService;
    private View contentView;
    /**
     * Set only by a successful getCotLimit and cleared at the start of each loadData; later steps
     * check it for null or call valid() on it to choose their branch.
     */
    private RouteStop currentInfo;
    /**
     * A new thread is created on each load that needs one; the previous one is stopped in loadData
     * and in onDestroy.
     */
    private CountdownThread countdownTimer;

    /**
     * 刷新容器
     */
    @ViewInject(R.id.fragment_main_left_container)
    private RefreshScrollView refreshScrollView;

    @ViewInject(R.id.tv_cur_supdate)
    private TextView curDateText;
    @ViewInject(R.id.tv_time_limit)
    private TextView timeLimitText;
    @ViewInject(R.id.tv_supcot_count)
    private TextView supcotCountText;
    @ViewInject(R.id.tv_supcot_placename)
    private TextView supcotPlaceNameText;
    @ViewInject(R.id.tv_supcot_time)
    private TextView supcotTimeText;

    @ViewInject(R.id.ll_supcot_nodata)
    private LinearLayout noDataLayout;
    @ViewInject(R.id.ll_supcot_withdata)
    private LinearLayout withDataLayout;
    @ViewInject(R.id.ll_sup_transinfo)
    private LinearLayout transInfoLayout;
    @ViewInject(R.id.ll_trans_completed)
    private LinearLayout transCompletedLayout;
    @ViewInject(R.id.view_trans_undo)
    private View transUndoView;

    @ViewInject(R.id.listview_trans)
    private NeverScrollListView transListView;

    @Override
    public void initViews() {
        // Published first so MainNewActivity.onItemChanged can reach this fragment and toggle its
        // refresh view.
        FragmentMainLeft.instance = this;
        supplierService = new SupplierCotBusiness(this.getActivity());
        // The content is inflated with no parent and added to the refreshable ScrollView. The
        // injection at the end of this block must follow the addView, so that fields whose views
        // live in this content get bound before the visibility calls below use them.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_main_left_content, null);
        scrollView = refreshScrollView.getRefreshableView();
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.addView(contentView);
        x.view().inject(this, contentView);

        // 初始化刷新界面
        withDataLayout.setVisibility(View.GONE);
        transInfoLayout.setVisibility(View.GONE);
        transCompletedLayout.setVisibility(View.GONE);
        transUndoView.setVisibility(View.GONE);
        transListView.setVisibility(View.GONE);

        // Only pull-down refresh is enabled, so the pull-up callback below stays empty.
        refreshScrollView.setPullLoadEnabled(false);
        refreshScrollView.setPullRefreshEnabled(true);
        refreshScrollView.setOnRefreshListener(new RefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onPullDownToRefresh(RefreshBase<ScrollView> refreshView) {
                // 加载数据
                loadData();
            }

            @Override
            public void onPullUpToRefresh(RefreshBase<ScrollView> refreshView) {
            }
        });

        // The adapter keeps a reference to list, so groupDrivers and loadData change that same
        // list and call notifyDataSetChanged instead of replacing it.
        adapter = new TransportListAdapter(getActivity(), list);
        transListView.setAdapter(adapter);

        loadData();
    }

    /**
     * 按状态分组
     */
    private void groupDrivers(List<DriverInfo> dbList) {
        // Rebuilds list in a fixed order: status drv_s_no or drv_s_for first, then drv_s_arr, then
        // drv_s_leave, and each model is tagged with a group name for the adapter. A status that
        // matches none of these drops the driver, and a null input leaves the list empty. Example:
        // statuses [leave, no, arr] come out as [no, arr, leave].
        list.clear();
        List<DriverInfo> forList = new ArrayList<DriverInfo>();
        List<DriverInfo> arrList = new ArrayList<DriverInfo>();
        List<DriverInfo> leaveList = new ArrayList<DriverInfo>();

        if (dbList != null) {
            for (DriverInfo model : dbList) {
                // Drivers with status drv_s_no and drv_s_for both end up under the drv_s_for group
                // name.
                if (getString(R.string.drv_s_no).equals(model.getStatus()) || getString(R.string.drv_s_for).equals(model.getStatus())) {
                    model.setGroupName(getString(R.string.drv_s_for));

                    forList.add(model);
                }

                if (getString(R.string.drv_s_arr).equals(model.getStatus())) {
                    model.setGroupName(getString(R.string.g_drv_fit));
                    arrList.add(model);
                }

                if (getString(R.string.drv_s_leave).equals(model.getStatus())) {
                    model.setGroupName(getString(R.string.g_drv_leave));
                    leaveList.add(model);
                }
            }
        }

        list.addAll(forList);
        list.addAll(arrList);
        list.addAll(leaveList);
        adapter.notifyDataSetChanged();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Stops any running countdown and clears the previous stop and driver rows before the
        // request, so old data is not shown while it runs.
        if (countdownTimer != null)
            countdownTimer.stopTimer();
        // 清理可能存在的数据
        currentInfo = null;
        withDataLayout.setVisibility(View.GONE);
        transInfoLayout.setVisibility(View.GONE);
        list.clear();
        adapter.notifyDataSetChanged();

        supplierService.getCotLimit(new ResultCallback<RouteStop>() {
            @Override
            public void onFail(String message) {
                // A failure only shows the message; the refresh indicator is ended in onFinish.
                showLoading(message);
            }

            @Override
            public void onSuccess(RouteStop model) {
                currentInfo = model;
                adapter.setHighlight(currentInfo.getStopName());
                // Puts the stop's date string on the host activity's intent under KEY_DATASTRING,
                // so it travels with that intent.
                putString(getActivity().getIntent(), "KEY_DATASTRING", currentInfo.getDataString());

                // The countdown is worked out only when valid() is false; a valid stop goes
                // straight to loadCotCount.
                if (!currentInfo.valid()) {
                    boolean inStart = false;
                    long initLeftTime = 0;
                    // Minutes since midnight from the device clock; for example, 14:05 gives 14 *
                    // 60 + 5 = 845.
                    int currentHours = Calendar.getInstance().getTime().getHours();
                    int currentMinutes = Calendar.getInstance().getTime().getMinutes();
                    // parseMinutes returns 0 on any parse error, so an unreadable window bound
                    // counts as midnight.
                    int limitSTime = parseMinutes(currentInfo.getStopCountBTime());
                    int limitETime = parseMinutes(currentInfo.getStopCountETime());
                    int currentMinutesOfday = currentHours * 60 + currentMinutes;

                    // 尚未开始，显示距开始的时间
                    if (limitSTime - currentMinutesOfday > 0) {
                        inStart = true;
                        timeLimitText.setText(getString(R.string.sup_time_limit_start, (limitSTime - currentMinutesOfday) / 60, (limitSTime - currentMinutesOfday) % 60));
                        // The product is computed as an int and then widened to long. At most it
                        // is 1439 * 60000, about 86 million, which stays inside int range.
                        initLeftTime = (limitSTime - currentMinutesOfday) * 60 * 1000;
                    }
                    // 已开始，显示距结束的剩余时间
                    else {
                        // The remaining-time text is set before the sign is checked. For example,
                        // an end of 840 with now at 845 gives -5, so the text is replaced by
                        // sup_time_end and initLeftTime stays 0.
                        timeLimitText.setText(getString(R.string.sup_time_limit, (limitETime - currentMinutesOfday) / 60, (limitETime - currentMinutesOfday) % 60));

                        if (limitETime - currentMinutesOfday > 0) {
                            initLeftTime = (limitETime - currentMinutesOfday) * 60 * 1000;
                        } else {
                            timeLimitText.setText(getString(R.string.sup_time_end));
                        }
                    }

                    // A thread starts only when time is left; inStart tells it whether it is
                    // counting to the start or to the end.
                    if (initLeftTime > 0) {
                        countdownTimer = new CountdownThread(FragmentMainLeft.this);
                        countdownTimer.configure(inStart, initLeftTime);
                        countdownTimer.start();
                    }
                }

                // Called for both valid and non-valid stops; it is what finally makes the content
                // visible.
                loadCotCount();
            }

            @Override
            public void onFinish() {
                // Ends the indicator in both directions, even though only pull-down is enabled.
                refreshScrollView.onPullUpRefreshComplete();
                refreshScrollView.onPullDownRefreshComplete();
            }
        });
    }

    /**
     * 更新刷新头内容
     */
    private void updateHeader() {
        // Called only from showContent. It shows the date and shows the completed block only for a
        // valid stop. It then hides both driver views, and for a non-valid stop leaves
        // loadDrivers' callback to choose which one to show.
        if (currentInfo != null) {
            curDateText.setText(getString(R.string.sup_cur_date, currentInfo.getDataString()));

            if (currentInfo.valid()) {
                transCompletedLayout.setVisibility(View.VISIBLE);
            } else {
                transCompletedLayout.setVisibility(View.GONE);
            }

            transUndoView.setVisibility(View.GONE);
            transListView.setVisibility(View.GONE);
            if (!currentInfo.valid()) {
                loadDrivers();
            }
        }
    }

    /**
     * 加载运输资源
     */
    private void loadDrivers() {
        // A failure shows the placeholder view in place of the list; a success shows the list and
        // regroups the drivers into it.
        supplierService.getDriverInfo(new ResultCallback<DriverSummary>() {
            @Override
            public void onFail(String message) {
                // An empty message skips the toast, but the views still switch.
                if (!TextUtils.isEmpty(message))
                    showToast(message);
                transUndoView.setVisibility(View.VISIBLE);
                transListView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(DriverSummary model) {
                transUndoView.setVisibility(View.GONE);
                transListView.setVisibility(View.VISIBLE);
                // A null driver list from the model leaves the grouped list empty, since
                // groupDrivers skips null input.
                groupDrivers(model.getDriverInfos());
            }
        });
    }

    /**
     * 加载集拼车次数
     */
    private void loadCotCount() {
        // The count text is set on success. For a non-valid stop showContent runs from onSuccess;
        // for a valid stop it runs from onFinish. The failure branch switches to the no-data
        // layout.
        supplierService.getCotSummary(new ResultCallback<CotQuantity>() {
            @Override
            public void onFail(String message) {
                if (!TextUtils.isEmpty(message))
                    showLoading(message);
                noDataLayout.setVisibility(View.VISIBLE);
                withDataLayout.setVisibility(View.GONE);
                transInfoLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(CotQuantity model) {
                supcotCountText.setText(getString(R.string.supcot_number, model.getCotQuantity()));
                if (currentInfo != null && !currentInfo.valid()) {
                    showContent();
                }
            }

            @Override
            public void onFinish() {
                if (currentInfo != null && currentInfo.valid())
                    showContent();
            }
        });
    }

    @Event(R.id.btn_addbaoshu)
    private void addBaoshu(View view) {
        // Add mode, which checks the counting window before opening the page.
        openNumberOffPage(true);
    }

    /**
     * 显示业务内容
     */
    private void showContent() {
        noDataLayout.setVisibility(View.GONE);
        withDataLayout.setVisibility(View.VISIBLE);
        transInfoLayout.setVisibility(View.VISIBLE);

        if (currentInfo != null) {
            supcotPlaceNameText.setText(currentInfo.getStopName());
            supcotTimeText.setText(currentInfo.getStopReachTime());
        }
        updateHeader();
    }

    /**
     * 解析时间，返回当日分钟数
     */
    private int parseMinutes(String dateString) {
        // Expects hours:minutes:seconds with two colons and returns hours * 60 + minutes. For
        // example, 08:30:00 gives 510. A null string, a missing colon or a non-number lands in the
        // catch and gives 0; for example, 08:30 has no second colon, so the substring call throws.
        try {
            int startSymbolIndex = dateString.indexOf(":");
            int endSymbolIndex = dateString.indexOf(":", startSymbolIndex + 1);
            int hours = Integer.parseInt(dateString.substring(0, startSymbolIndex));
            int minutes = Integer.parseInt(dateString.substring(startSymbolIndex + 1, endSymbolIndex));
            int seconds = Integer.parseInt(dateString.substring(endSymbolIndex + 1));

            return hours * 60 + minutes;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Does nothing until a stop is loaded. Add mode is allowed only while start ≤ now < end in
     * minutes of the day; for example, with start 480 and end 600, now 600 is refused. View mode
     * skips the check. The page returns through onActivityResult with request code 34.
     */
    private void openNumberOffPage(boolean isAdd) {
        if (currentInfo != null) {
            if (isAdd) {
                int currentHours = Calendar.getInstance().getTime().getHours();
                int currentMinutes = Calendar.getInstance().getTime().getMinutes();
                int limitSTime = parseMinutes(currentInfo.getStopCountBTime());
                int limitETime = parseMinutes(currentInfo.getStopCountETime());
                int currentMinutesOfday = currentHours * 60 + currentMinutes;

                // 未到开始时间或已过结束时间，不能报数
                if (limitSTime - currentMinutesOfday > 0 || (limitETime - currentMinutesOfday) <= 0) {
                    showLoading(getString(R.string.sup_time_out));
                    return;
                }
            }
            Intent intent = new Intent(getActivity(), NumberOffActivity.class);
            // Passes the whole loaded stop and the mode flag to the number-off page.
            putSerializable(intent, "ENTITY_COTLIMIT", currentInfo);
            putBoolean(intent, "MODEL_ADD", isAdd);
            startActivityForResult(intent, requestCode);
        }
    }

    @Event(R.id.btn_supcot_view)
    private void supcotView(View view) {
        openNumberOffPage(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for this page's own request code reloads; a cancel leaves the page as
        // it is.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == this.requestCode) {
                loadData();
            }
        }
    }

    public void setRefreshVisible(boolean visible) {
        // Called by the host activity on each tab change; only tab 0 shows this view.
        refreshScrollView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Example: min 125 gives 2 and 5 in the chosen format string. sec is not shown in this text.
     */
    @Override
    public void onTick(boolean inCountDownMode, int min, int sec) {
        // The thread hands over minutes and seconds; the text shows hours and minutes.
        if (inCountDownMode)
            timeLimitText.setText(getString(R.string.sup_time_limit_start, min / 60, min % 60));
        else
            timeLimitText.setText(getString(R.string.sup_time_limit, min / 60, min % 60));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any countdown still running when the fragment goes away.
        if (countdownTimer != null)
            countdownTimer.stopTimer();
    }

}
