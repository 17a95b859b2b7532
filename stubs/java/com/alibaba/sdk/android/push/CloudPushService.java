// Stand-in for the push SDK's CloudPushService (the SDK and its push server are not served).
// It keeps the registration, the bound account, phone and tags and the notification icons, and
// delivers a push sent on this machine (sendMessage / sendNotification) as a broadcast to the
// MessageReceiver subclasses that the manifest declares for ACTION_RECEIVE.
package com.alibaba.sdk.android.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class CloudPushService {
    public static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";

    private final Context context;
    private boolean registered;
    private String account;
    private String phoneNumber;
    private final Set<String> tags = new LinkedHashSet<>();
    private Bitmap largeIcon;
    private int smallIcon;

    public CloudPushService(Context context) {
        this.context = context;
    }

    public void register(Context context, CommonCallback callback) {
        // Registration succeeds at once with the package name and no server; no method here ever
        // calls onFailed, while the SDK's calls can report failure through it.
        registered = true;
        callback.onSuccess(context.getPackageName());
    }

    public void bindAccount(String account, CommonCallback callback) {
        this.account = account;
        callback.onSuccess(account);
    }

    public void bindPhoneNumber(String phoneNumber, CommonCallback callback) {
        this.phoneNumber = phoneNumber;
        callback.onSuccess(phoneNumber);
    }

    public void bindTag(int target, String[] tags, String alias, CommonCallback callback) {
        // target and alias are ignored here and every tag goes into one set; the SDK uses them to
        // choose what the tags are bound to.
        this.tags.addAll(Arrays.asList(tags));
        callback.onSuccess(String.valueOf(this.tags));
    }

    public void unbindAccount(CommonCallback callback) {
        account = null;
        callback.onSuccess(null);
    }

    public void unbindPhoneNumber(CommonCallback callback) {
        phoneNumber = null;
        callback.onSuccess(null);
    }

    public void unbindTag(int target, String[] tags, String alias, CommonCallback callback) {
        this.tags.removeAll(Arrays.asList(tags));
        callback.onSuccess(String.valueOf(this.tags));
    }

    public void setNotificationLargeIcon(Bitmap icon) {
        largeIcon = icon;
    }

    public void setNotificationSmallIcon(int iconResId) {
        smallIcon = iconResId;
    }

    public boolean isRegistered() {
        return registered;
    }

    public String getAccount() {
        return account;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Set<String> getTags() {
        return tags;
    }

    public int getNotificationSmallIcon() {
        return smallIcon;
    }

    /** Sends a message push (MessageReceiver.onMessage) to this app; returns the receivers reached. */
    public int sendMessage(String title, String content) {
        return deliver(MessageReceiver.TYPE_MESSAGE, title, content);
    }

    /** Sends a notification push (MessageReceiver.onNotification and a shown notification). */
    public int sendNotification(String title, String content) {
        return deliver(MessageReceiver.TYPE_NOTIFICATION, title, content);
    }

    int deliver(String type, String title, String content) {
        if (!registered) return 0;
        Intent query = new Intent(ACTION_RECEIVE).setPackage(context.getPackageName());
        int count = 0;
        for (ResolveInfo info : context.getPackageManager().queryBroadcastReceivers(query, 0)) {
            Intent intent = new Intent(query).setComponent(
                    new ComponentName(info.activityInfo.packageName, info.activityInfo.name))
                    .putExtra(MessageReceiver.EXTRA_TYPE, type)
                    .putExtra(MessageReceiver.EXTRA_TITLE, title)
                    .putExtra(MessageReceiver.EXTRA_CONTENT, content);
            context.sendBroadcast(intent);
            count++;
        }
        return count;
    }
}
