// Stand-in for the push SDK's MessageReceiver (the SDK is not served): turns a push broadcast from
// CloudPushService into the callbacks; a notification push is also shown on channel "1", and
// tapping it comes back here as onNotificationOpened.
package com.alibaba.sdk.android.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.HashMap;
import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {
    static final String EXTRA_TYPE = "push_type";
    static final String EXTRA_TITLE = "push_title";
    static final String EXTRA_CONTENT = "push_content";
    static final String TYPE_MESSAGE = "message";
    static final String TYPE_NOTIFICATION = "notification";
    static final String TYPE_OPENED = "opened";

    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra(EXTRA_TITLE);
        String content = intent.getStringExtra(EXTRA_CONTENT);
        String type = String.valueOf(intent.getStringExtra(EXTRA_TYPE));
        if (type.equals(TYPE_MESSAGE)) {
            onMessage(context, new CPushMessage(title, content));
        } else if (type.equals(TYPE_NOTIFICATION)) {
            // The extras map is always empty and onNotificationOpened always gets "{}", where the
            // SDK passes the push's own extras; this stub never calls onNotificationReceivedInApp,
            // onNotificationClickedWithNoAction or onNotificationRemoved.
            Map<String, String> extras = new HashMap<>();
            onNotification(context, title, content, extras);
            showNotification(context, intent, title, content);
        } else if (type.equals(TYPE_OPENED)) {
            onNotificationOpened(context, title, content, "{}");
        }
    }

    private void showNotification(Context context, Intent intent, String title, String content) {
        Intent opened = new Intent(intent).putExtra(EXTRA_TYPE, TYPE_OPENED);
        PendingIntent tap = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(),
                opened, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        int icon = PushServiceFactory.getCloudPushService().getNotificationSmallIcon();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify((int) System.currentTimeMillis(), new NotificationCompat.Builder(context, "1")
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(title).setContentText(content)
                .setContentIntent(tap).setAutoCancel(true).build());
    }

    public abstract void onMessage(Context context, CPushMessage message);

    public abstract void onNotification(Context context, String title, String content, Map<String, String> extraMap);

    protected abstract void onNotificationReceivedInApp(Context context, String title, String content,
            Map<String, String> extraMap, int openType, String openActivity, String openUrl);

    protected abstract void onNotificationClickedWithNoAction(Context context, String title, String content, String extra);

    public abstract void onNotificationOpened(Context context, String title, String content, String extraMap);

    public abstract void onNotificationRemoved(Context context, String messageId);
}
