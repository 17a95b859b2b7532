/*
 * Shows a non-cancelable update dialog with the release notes from an UpdateInfo and a download
 * area that starts UpdateService, then mirrors that service's progress. The service reports back
 * only through broadcasts. UplaodDialogBroadcastReceiver forwards them to the static current
 * instance, calling updateProgress, onDownloadComplete or resetDownloadState. Whether a download
 * is already under way is judged by asking ServiceUtils if UpdateService is running, both when the
 * dialog is built and on each tap, so a reopened dialog does not start a second download.
 */
package ui.updater;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ui.framework.R;
import ui.util.NetworkUtils;
import ui.util.ServiceUtils;

public class UpdateDialog extends Dialog {

    /**
     * 当前创建的对话框实例
     */
    public static UpdateDialog current;

    /**
     * 下载状态广播接收器
     */
    public static class UplaodDialogBroadcastReceiver extends BroadcastReceiver {
        /**
         * 下载中
         */
        public static final String DownloadBroadcastReceiver_ActionName_Downloading = "framework.update.DownloadBroadcastReceiver.Downloading";
        /**
         * 下载完成
         */
        public static final String DownloadBroadcastReceiver_ActionName_Completed = "framework.update.DownloadBroadcastReceiver.Completed";

        /**
         * 下载失败，重置下载状态
         */
        public static final String DownloadBroadcastReceiver_ActionName_Failed = "framework.update.DownloadBroadcastReceiver.Failed";

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each of the three actions sent by UpdateService is compared separately; completion
            // and progress are forwarded only when a dialog has been created.
            if (intent.getAction().equals(DownloadBroadcastReceiver_ActionName_Completed)) {
                if (current != null) {
                    current.onDownloadComplete();
                }
            }
            if (intent.getAction().equals(DownloadBroadcastReceiver_ActionName_Downloading)) {
                if (current != null) {
                    // Progress defaults to 0 when the intent carries no extras; the service stores
                    // the percentage under a key equal to the action name, via putProgressExtra.
                    int progress = 0;
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        if (bundle.containsKey(DownloadBroadcastReceiver_ActionName_Downloading)) {
                            progress = bundle.getInt(DownloadBroadcastReceiver_ActionName_Downloading);
                        }
                    }
                    current.updateProgress(progress);
                }
            }
            if (intent.getAction().equals(DownloadBroadcastReceiver_ActionName_Failed)) {
                current.resetDownloadState();
            }
        }
    }

    /**
     * 创建更新对话框
     */
    public UpdateDialog(final Context context, final UpdateInfo info, final CancelListener cancelListener) {
        super(context, R.style.framework_dialog_notitle);
        super.setContentView(R.layout.framework_layout_update);

        // Neither the back key nor a touch outside closes the dialog; only the cancel button,
        // completion or the null-info path dismisses it.
        this.setCancelable(false);

        if (info == null) {
            this.dismiss();
            return;
        }

        // Set only after info is known to be non-null, so a dialog built without update data never
        // becomes the broadcast target.
        UpdateDialog.current = this;

        networkLayout = (LinearLayout) findViewById(R.id.ll_isnetwork);
        progressBar = (ProgressBar) findViewById(R.id.download_progressbar);
        processText = (TextView) findViewById(R.id.tv_uploadProcess);
        titleText = (TextView) findViewById(R.id.alertTitle);
        messageText = (TextView) findViewById(R.id.message);
        downloadLayout = (RelativeLayout) findViewById(R.id.rl_download);
        cancelButton = (TextView) findViewById(R.id.btn_cancelupdate);
        networkInvalidText = (TextView) findViewById(R.id.tv_network_notvalid);

        // Both prompts start hidden; the download tap decides which one, if any, to show.
        networkLayout.setVisibility(View.GONE);//不销毁,设置不可见
        networkInvalidText.setVisibility(View.GONE);


        // Dismisses first, then tells the listener, which may be null.
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UpdateDialog.this.dismiss();
                if (cancelListener != null) {
                    cancelListener.onCancleUpdate();
                }
            }
        });
        // Tapping the download area does nothing while UpdateService is running. Otherwise it
        // chooses by connection: no network flashes the error text for 2000 ms, a non-wifi
        // connection shows networkLayout and waits for btn_resume_download, and wifi starts the
        // download at once.
        downloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                networkLayout.setVisibility(View.GONE);
                if (!ServiceUtils.isServiceRunning(context.getApplicationContext(), UpdateService.class.getName())) {
                    if (!NetworkUtils.isNetworkAvailable(context)) { //无可用网络\界面显示
                        networkInvalidText.setVisibility(View.VISIBLE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                networkInvalidText.setVisibility(View.GONE);
                            }
                        }, 2000);

                    } else if (!NetworkUtils.isWifi(context)) { //有可用网络\非wifi环境
                        networkLayout.setVisibility(View.VISIBLE);
                    } else {  //有可用网络\wifi环境
                        startDownload(context, info.getUrl());
                    }
                }
            }
        });

        // Confirmation path for non-wifi: hides the prompt and starts the download without
        // checking wifi again, still skipping it if the service is already running.
        findViewById(R.id.btn_resume_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                networkLayout.setVisibility(View.GONE);
                if (!ServiceUtils.isServiceRunning(context.getApplicationContext(), UpdateService.class.getName())) {
                    startDownload(context, info.getUrl());
                }
            }
        });

        messageText.setText(info.getLongDesc());

        // Sets the download area's enabled state and label from whether UpdateService is already
        // running.
        refreshDownloadState(context);
    }

    /**
     * 下载进度条
     */
    private ProgressBar progressBar;

    /**
     * 下载进度文本
     */
    private TextView processText;

    /**
     * 更新标题
     */
    private TextView titleText;

    /**
     * 更新消息
     */
    private TextView messageText;

    /**
     * 下载进度布局
     */
    private RelativeLayout downloadLayout;

    /**
     * 取消更新按钮
     */
    private TextView cancelButton;

    /**
     * 网络不正常提示
     */
    private TextView networkInvalidText;

    /**
     * 网络为非wifi提示
     */
    private LinearLayout networkLayout;

    /**
     * 刷新下载状态
     *
     * @param context 上下文
     */
    private void refreshDownloadState(final Context context) {
        // While the service runs, the area is disabled so taps cannot start it again; the progress
        // bar is left untouched until the next progress broadcast arrives.
        if (ServiceUtils.isServiceRunning(context.getApplicationContext(), UpdateService.class.getName())) {
            downloadLayout.setEnabled(false);
            processText.setText(getContext().getResources().getString(R.string.frmawork_update_downloading));
        } else {
            // Idle state: bar at 0, area enabled, label inviting a download.
            progressBar.setProgress(0);
            downloadLayout.setEnabled(true);
            processText.setText(getContext().getResources().getString(R.string.frmawork_update_download));
        }
    }


    /**
     * 开始下载
     *
     * @param context 上下文
     * @param url     下载URL
     */
    private void startDownload(final Context context, final String url) {
        // The network is checked again here because the resume button reaches this method without
        // its own check.
        if (NetworkUtils.isNetworkAvailable(context)) {// 网络正常
            processText.setText(getContext().getResources().getString(R.string.frmawork_update_prepare));
            // Disabled before the service starts so a second tap cannot start it twice;
            // resetDownloadState re-enables it after a failure.
            downloadLayout.setEnabled(false);
            Intent intent = new Intent(context, UpdateService.class);
            // The URL travels under the "url" extra, the key UpdateService.onStartCommand reads.
            intent.putExtra("url", url);
            context.startService(intent);
        } else {
            networkInvalidText.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    networkInvalidText.setVisibility(View.GONE);
                }
            }, 2000);
        }
    }

    /**
     * 当下载完成时触发
     */
    public void onDownloadComplete() {
        // Shows the completed text and dismisses one second later, leaving the text visible
        // briefly.
        processText.setText(getContext().getResources().getString(R.string.frmawork_update_completed));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 1000);
    }

    /**
     * 更新进度
     *
     * @param progress 下载进度（百分比）
     */
    public void updateProgress(int progress) {
        // Every progress update keeps the area disabled, so taps stay blocked for the whole
        // download even if the dialog was built before it began.
        downloadLayout.setEnabled(false);
        // Values above 100 are clamped, e.g. 130 is shown as 100%; the string resource formats the
        // integer into the label.
        if (progress > 100) {
            progress = 100;
        }
        progressBar.setProgress(progress);
        processText.setText(getContext().getResources().getString(R.string.frmawork_update_process, progress));
    }

    /**
     * 重置下载状态
     */
    public void resetDownloadState() {
        // Waits one second, then restores the idle state (area enabled, bar at 0, download label)
        // so the user can retry.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                downloadLayout.setEnabled(true);
                progressBar.setProgress(0);
                processText.setText(getContext().getResources().getString(R.string.frmawork_update_download));
            }
        }, 1000);
    }

    @Override
    public void show() {
        Window dialogWindow = getWindow();
        //设置窗口进出动画
        dialogWindow.setWindowAnimations(R.style.framework_dialog_window_anim);
        //获取屏幕尺寸
        Display d = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
        //设置窗口显示位置
        dialogWindow.setGravity(Gravity.CENTER);
        // Full screen width and 60% of the height, e.g. a 1080x1920 display gives a 1080x1152
        // dialog; the attributes are applied before super.show() so the first layout uses them.
        p.width = (int) (d.getWidth() * 1);    //宽度为屏幕宽
        p.height = (int) (d.getHeight() * 0.6); //高度为屏幕高的0.6
        dialogWindow.setAttributes(p);

        super.show();
    }


    /**
     * Called after the cancel button has dismissed the dialog.
     */
    public interface CancelListener {
        void onCancleUpdate();
    }
}
