/*
 * Receives push callbacks, saves each pushed message or notification as a ChatMessage through
 * SupplierDao, then broadcasts a refresh action. Both payload kinds share saveMessage and differ
 * only in the msgType they write. Notification taps open MessageActivity, and the in-app and
 * removal callbacks do nothing.
 */
package message;

import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import models.supplier.ChatMessage;
import models.supplier.db.SupplierDao;

import supplier.common.message.MessageActivity;

public class MReceiver extends MessageReceiver {

	private void sendRefreshBroadcast(Context context) {
		if (context != null) {
			context.sendBroadcast(new Intent("com.ralsavan.message.received"));
		}
	}

	// Stores the pushed message locally and notifies listeners to refresh
	private void saveMessage(Context context, final String caption,
			final String content, int type) {
		ChatMessage entry = new ChatMessage();
		entry.setCaption(caption);
		entry.setContent(content);
		entry.setMsgType(type);

		// Fixed-width fields from year down to second give a 19-character local-time string, so
		// sorting these strings also sorts messages by time.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String curDate = sdf.format(new Date());
		entry.setDate(curDate);

		// Saving before the broadcast means listeners that reload on it already see the new row.
		SupplierDao.getInstance().saveMessage(entry);

		sendRefreshBroadcast(context);
	}

	@Override
	public void onMessage(Context context, CPushMessage cPushMessage) {
		final String title = cPushMessage.getTitle();
		final String content = cPushMessage.getContent();

		// Type 0 marks onMessage deliveries; onNotification writes 1.
		saveMessage(context, title, content, 0);
	}

	@Override
	public void onNotification(Context context, String title, String content,
			Map<String, String> extraMap) {
		saveMessage(context, title, content, 1);
	}

	@Override
	protected void onNotificationReceivedInApp(Context context, String title,
			String content, Map<String, String> extraMap, int openType,
			String openActivity, String openUrl) {
	}

	@Override
	protected void onNotificationClickedWithNoAction(Context context,
			String title, String content, String extra) {
		Intent intent = new Intent(context, MessageActivity.class);
		// Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity
		// context such as this receiver's.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	public void onNotificationOpened(Context context, String title,
			String content, String extraMap) {
		Intent intent = new Intent(context, MessageActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	public void onNotificationRemoved(Context context, String messageId) {
	}

}
