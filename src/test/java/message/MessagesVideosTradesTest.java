/*
 * Covers received pushes, the message list and its deletion, the video pages, the recent-trade
 * detail with its sub-tabs, and the device checks. Most tests open the main screen as supplier01
 * and close the advert first, then move by tapping views by id. Screens that load from the server
 * are waited on with waitUntil.
 */
package message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.ralsavan.supplier.app.R;

import device.monkey.MonkeyDetector;
import device.security.SecurityChecker;

import java.util.List;

import models.supplier.ChatMessage;
import models.supplier.db.SupplierDao;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import supplier.common.VideoIntroActivity;
import supplier.common.message.MessageActivity;
import supplier.common.message.MessageViewActivity;
import supplier.trade.TradeDetailActivity;
import support.AppTest;

/** Jobs 33 to 37 and 42: pushed messages, the message list, videos, trades, device checks. */
public class MessagesVideosTradesTest extends AppTest {

    /**
     * Counts every item the adapter of the named ListView holds, including rows that are not on
     * screen.
     */
    private int rows(String list) {
        return ((ListView) app.find(list)).getAdapter().getCount();
    }

    @Test
    public void pushesAreSavedBroadcastAndANotificationTapOpensTheList() throws Exception {
        openMain("supplier01");
        app.tap("process_close", -1);
        // A push message returns 1 and is saved with type 1. A notification is saved after it with
        // type 0, and both raise the badge.
        assertEquals(1, PushServiceFactory.getCloudPushService().sendMessage("报数提醒", "请在截止前报数"));
        PushServiceFactory.getCloudPushService().sendNotification("休市通知", "明天休市");
        app.settle();
        List<ChatMessage> saved = SupplierDao.getInstance().loadMessages();
        assertEquals(2, saved.size());
        assertEquals(1, saved.get(0).getMsgType());
        assertEquals(0, saved.get(1).getMsgType());
        assertEquals(View.VISIBLE, app.find("message_tips").getVisibility());

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Firing the content intent of the first posted notification must open MessageActivity
        // listing both saved messages.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        notification.contentIntent.send();
        app.settle();
        assertTrue(app.current() instanceof MessageActivity);
        assertEquals(2, rows("listview_message"));
    }

    @Test
    public void messagesAreReadSelectedAndDeleted() throws Exception {
        // The messages are saved before the main screen opens, so the list and the unread count
        // see all three.
        for (String caption : new String[] {"一", "二", "三"}) {
            ChatMessage message = new ChatMessage();
            message.setCaption(caption);
            message.setContent("内容" + caption);
            SupplierDao.getInstance().saveMessage(message);
        }
        openMain("supplier01");
        app.tap("process_close", -1);
        app.tap("ib_message", -1);
        assertEquals(3, rows("listview_message"));
        // Row 0 shows the last message saved, so the list is newest first. Opening it marks only
        // that message read, and unread drops from 3 to 2.
        app.tap("listview_message", 0);
        assertTrue(app.current() instanceof MessageViewActivity);
        assertEquals("内容三", text("tv_content"));
        assertEquals(2, SupplierDao.getInstance().countUnread());
        app.back();

        app.tap("btn_ex_tv1", -1);
        // In edit mode, deleting with nothing selected opens no confirmation. After select all,
        // the prompt names 3 messages, and confirming empties both the list and the store.
        app.tap("btn_delete", -1);
        assertEquals(null, app.find("btn_positive"));
        app.tap("tv_selectedall", -1);
        assertEquals(string(R.string.tag_unselectall), text("tv_selectedall"));
        app.tap("btn_delete", -1);
        assertEquals(string(R.string.message_delete_content, 3), text("tv_content"));
        app.tap("btn_positive", -1);
        assertEquals(0, rows("listview_message"));
        assertTrue(SupplierDao.getInstance().loadMessages().isEmpty());
    }

    @Test
    public void videosAreGroupedAndOpenTheirLinks() throws Exception {
        openMain("supplier01");
        app.tap("process_close", -1);
        app.tap("ib_user", -1);
        app.tap("btn_video", -1);
        // Type 1 opens VideoIntroActivity with three videos, the same count DataLayerTest gets for
        // type "1".
        app.tap("tv_video_type_1", -1);
        assertTrue(app.current() instanceof VideoIntroActivity);
        waitUntil(() -> app.find("tv_header_name") != null);
        assertEquals("系统操作", text("tv_header_name"));
        ListView list = ((dcr.widgets.refreshview.RefreshGroupListView) app.find("listview_video")).getRefreshableView();
        assertEquals(3, list.getAdapter().getCount());
        app.tap("btn_view_video", -1);
        // The view button hands on an intent whose data is the video's link; app.handedOn records
        // intents passed on to other apps.
        Intent video = app.handedOn.get(0);
        assertEquals("https://api.supplier.example:8092/video/1", video.getDataString());
        app.back();
        app.tap("tv_video_type_3", -1);
        // Type 3 has no videos, so the page shows bus_video_nodata in tv_message instead of a
        // list.
        waitUntil(() -> string(R.string.bus_video_nodata).equals(text("tv_message")));
    }

    @Test
    public void recentTradesOpenTheDayWithItsSubTabs() throws Exception {
        openMain("supplier01");
        app.tap("process_close", -1);
        app.tap("rb_recent", -1);
        ListView days = ((dcr.widgets.refreshview.RefreshListView) view("refreshlistview_tra")).getRefreshableView();
        waitUntil(() -> days.getAdapter().getCount() == 3);
        // A row view is built for position 0 and clicked directly, because the list may not have
        // laid out its rows yet.
        days.performItemClick(days.getAdapter().getView(0, null, days), 0, 0);
        app.settle();
        assertTrue(app.current() instanceof TradeDetailActivity);
        // The detail screen fills its totals asynchronously. Each sub-tab then loads its own
        // one-row list.
        waitUntil(() -> "5600.50".equals(text("tv_summary")));
        assertEquals("2", text("tv_dis_complain"));
        assertEquals("50", text("tv_discount"));
        waitUntil(() -> app.find("listview_tra_summary") != null && rows("listview_tra_summary") == 1);
        app.tap("rb_complain", -1);
        waitUntil(() -> app.find("listview_complain") != null && rows("listview_complain") == 1);
        app.tap("rb_other", -1);
        waitUntil(() -> app.find("listview_restbill") != null && rows("listview_restbill") == 1);
    }

    @Test
    public void deviceChecksAnswerOnAPlainDevice() {
        // On the Robolectric device every tamper check answers false. checkPermission follows the
        // permissions actually granted: camera is granted here, CALL_PHONE never is.
        assertFalse(SecurityChecker.isTaintPresent());
        assertFalse(SecurityChecker.isFrameworkTampered());
        assertFalse(MonkeyDetector.isMonkeyRunning());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(SecurityChecker.checkPermission(RuntimeEnvironment.getApplication(), Manifest.permission.CAMERA));
        assertFalse(SecurityChecker.checkPermission(RuntimeEnvironment.getApplication(), Manifest.permission.CALL_PHONE));
    }
}
