/*
 * Downloads an update APK from the URL passed in the "url" extra into a fixed file under
 * AppSettings.getDownloadDir(), then opens the system installer. onStartCommand stores the URL,
 * posts an ongoing notification and starts a worker thread running downloadTask. The worker never
 * touches views. It posts numbered messages to handler, which runs on the main thread because the
 * service is constructed there. handler updates notification id 0 and broadcasts the actions
 * UpdateDialog's receiver listens for, and cleanUp stops the service after 100% progress or a
 * failure.
 */
package ui.updater;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import ui.framework.R;
import ui.provider.FileProviderUtils;
import ui.updater.UpdateDialog.UplaodDialogBroadcastReceiver;
import ui.util.ActivityStack;
import ui.util.AppSettings;

public class UpdateService extends Service {
    private Context context = this;
    /*要下载的文件的url*/
    private String downloadUrl;
    /*目录*/
    private static final String apkDirectory = AppSettings.getDownloadDir() + File.separator;
    /*apk文件的名称(包括路径)*/
    private static final String apkFile = apkDirectory + "demo_supplier.apk";

    /**
     * 下载是否完成
     */
    private boolean downloadFinished = false;
    /**
     * 下载进度
     */
    private int progress;
    /**
     * 通知栏管理
     */
    private NotificationManager notificationManager;
    /**
     * 下载通知
     */
    private Notification notification;
    /**
     * 下载线程
     */
    private Thread downloadThread;

    /**
     * 添加进度数据
     *
     * @param intent   要附加数据的intent
     * @param value    数据的键名
     * @param progress 下载进度
     */
    private void putProgressExtra(Intent intent, String value, int progress) {
        // A fresh Bundle holds just the one int; putExtras merges it into the intent's extras.
        Bundle bundle = new Bundle();
        bundle.putInt(value, progress);
        intent.putExtras(bundle);
    }

    /**
     * 清理下载通知
     */
    private void cleanUp() {
        // Switches the notification to auto-cancel and drops its custom view before stopping;
        // every notify and cancel here uses id 0, so this cancel removes the download
        // notification.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.contentView = null;
        stopSelf();
        notificationManager.cancel(0);
    }

    /**
     * 设置下载通知栏
     */
    private void showDownloadNotification() {
        int icon_downloading = R.mipmap.icon_framework_update;
        String tickerText = getApplicationContext().getResources().getString(R.string.framework_update_notify_download);
        long when = System.currentTimeMillis();
        // The ongoing flag keeps the notification from being swiped away during the download; the
        // RemoteViews layout holds the name, percentage text and progress bar that case 1 of
        // handler updates.
        notification = new Notification(icon_downloading, tickerText, when);
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.framework_layout_notification_update);
        views.setTextViewText(R.id.name, getApplicationContext().getResources().getString(R.string.framework_update_notify_downloading));
        notification.contentView = views;
        notificationManager.notify(0, notification);
    }

    /**
     * 启动下载线程
     */
    private void startDownloadThread() {
        // Started only after showDownloadNotification, because handler's progress case writes into
        // notification.contentView.
        downloadThread = new Thread(downloadTask);
        downloadThread.start();
    }

    /**
     * 安装apk
     */
    private void installApk() {
        File apkfile = new File(apkFile);
        // Nothing happens if the downloaded file is missing.
        if (!apkfile.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 从Service启动Activity需要FLAG_ACTIVITY_NEW_TASK
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri contentUri = FileProviderUtils.getUriForFile(getApplicationContext(), apkfile);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message codes: 0 download finished, 1 progress in arg1, 2 cancel the notification
            // only, 3 failure. Cases that return skip cleanUp; cases that break fall through to
            // it.
            switch (msg.what) {
                case 0: {
                    notificationManager.cancel(0);  //取消通知
                    //发送下载完成广播到注册的界面
                    Intent intent = new Intent(UplaodDialogBroadcastReceiver.DownloadBroadcastReceiver_ActionName_Completed);
                    sendBroadcast(intent);
                    //延迟两秒钟再安装
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // On API 26 and later without permission to install unknown apps,
                            // installApk runs only when ActivityStack has a current activity;
                            // otherwise nothing is installed.
                            if (Build.VERSION.SDK_INT >= 26 && !getPackageManager().canRequestPackageInstalls()) {
                                if (ActivityStack.getCurrentActivity() != null) {//安装器请求安装未知应用来源的权限，允许后继续安装

                                    installApk();

                                }
                            } else {
                                installApk();
                            }
                        }
                    }, 2000);
                    return;
                }
                case 1: {
                    // arg1 is the percentage computed by downloadTask; below 100 both the dialog
                    // and the notification are updated, e.g. 42 shows "42%" with the bar at 42 of
                    // 100.
                    int rate = msg.arg1;
                    if (rate < 100) {
                        Intent intent = new Intent(UplaodDialogBroadcastReceiver.DownloadBroadcastReceiver_ActionName_Downloading);
                        putProgressExtra(intent, UplaodDialogBroadcastReceiver.DownloadBroadcastReceiver_ActionName_Downloading, rate);
                        sendBroadcast(intent);
                        RemoteViews contentView = notification.contentView;
                        contentView.setTextViewText(R.id.tv_progress, rate + "%");
                        contentView.setProgressBar(R.id.progressbar, 100, rate, false);
                        notificationManager.notify(0, notification);
                        return;
                    } else if (rate == 100) {
                        Intent intent = new Intent(UplaodDialogBroadcastReceiver.DownloadBroadcastReceiver_ActionName_Downloading);
                        putProgressExtra(intent, UplaodDialogBroadcastReceiver.DownloadBroadcastReceiver_ActionName_Downloading, rate);
                        sendBroadcast(intent);
                    }
                    break;
                }
                case 2: {
                    notificationManager.cancel(0);  //取消通知
                    return;
                }
                case 3: {
                    // The Failed broadcast makes the dialog re-enable its download area through
                    // resetDownloadState, then cleanUp stops the service.
                    Intent intent = new Intent(UplaodDialogBroadcastReceiver.DownloadBroadcastReceiver_ActionName_Failed);
                    sendBroadcast(intent);
                    break;
                }
                default:
                    return;
            }
            cleanUp();
        }
    };
    /**
     * 上次通知的下载进度
     */
    private int lastReportedProgress = 0;

    /**
     * 下载任务
     */
    private Runnable downloadTask = new Runnable() {
        @Override
        public void run() {
            try {
                URL url = new URL(downloadUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // The total byte count reported by the server is the divisor for the percentage
                // below.
                int length = conn.getContentLength();
                InputStream is = conn.getInputStream();
                // Creates the download directory, including parents, if it is missing; the output
                // file is then created or overwritten.
                File file = new File(apkDirectory);
                if (!file.exists()) {
                    file.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(new File(apkFile));
                int count = 0;
                byte buf[] = new byte[1024];
                // A 0% progress message goes out before the first read so the dialog shows that
                // the download has started.
                Message message = handler.obtainMessage();
                message.what = 1;
                message.arg1 = 0;
                handler.sendMessage(message);
                do {
                    int numread = is.read(buf);
                    count += numread;
                    // Percentage of bytes read so far, e.g. 512 of 2048 bytes gives 25.
                    progress = (int) (((float) count / length) * 100);
                    //更新进度

                    Message progressMessage = handler.obtainMessage();
                    progressMessage.what = 1;
                    progressMessage.arg1 = progress;
                    // A message is sent only when progress rises at least one point above the last
                    // report, so there is about one per percent rather than one per 1024-byte
                    // read.
                    if (progress >= (lastReportedProgress + 1)) {
                        handler.sendMessage(progressMessage);
                        lastReportedProgress = progress;
                    }
                    // A non-positive read ends the loop and sends message 0; it is checked before
                    // write, which cannot take a negative length.
                    if (numread <= 0) {//下载完成
                        handler.sendEmptyMessage(0);
                        downloadFinished = true;
                        break;
                    }
                    fos.write(buf, 0, numread);
                } while (!downloadFinished);//循环判断所有的数据是否被读取完毕
                fos.close();
                is.close();
            } catch (MalformedURLException e) {
                reportFailure();
                e.printStackTrace();
            } catch (IOException e) {
                reportFailure();
                e.printStackTrace();
            } catch (Exception e) {
                reportFailure();
                e.printStackTrace();
            }
        }
    };

    /**
     * 反馈失败
     */
    private void reportFailure() {
        // Looper.prepare gives the worker thread a message queue, which Toast needs off the main
        // thread, and Looper.loop then keeps that thread processing messages so the toast can
        // show; message 3 goes to the main-thread handler.
        Looper.prepare();
        Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.framework_update_failed), Toast.LENGTH_SHORT).show();
        Message message = handler.obtainMessage();
        message.what = 3;
        message.arg1 = 0;
        handler.sendMessage(message);
        Looper.loop();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {
            // If reading the extra throws, downloadUrl keeps its previous value and the emptiness
            // check below decides.
            downloadUrl = intent.getStringExtra("url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The download starts only with a non-empty URL and directory, otherwise the service stops
        // at once; notificationManager is assigned first because showDownloadNotification uses it.
        if (!TextUtils.isEmpty(downloadUrl) && !TextUtils.isEmpty(apkDirectory)) {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            showDownloadNotification();
            startDownloadThread();
        } else {
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
