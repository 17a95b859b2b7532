/*
 * Drives the main screen as a user would: the advert over it, the tab switching and its membership
 * gate, the unread message badge, and the background service. openMain logs in the given account
 * and returns the main activity. Tab fragments load asynchronously, so each switch is followed by
 * waitUntil.
 */
package com.ralsavan.supplier.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import models.supplier.ChatMessage;
import models.supplier.db.SupplierDao;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import ralsavan.pro.RalsaVanService;
import supplier.newfuc1.vip.OpenVipTipActivity;
import support.AppTest;

/** Jobs 11 to 14: the home advert, the tabs and their gate, the unread badge, the service. */
public class MainScreenTest extends AppTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void advertShowsTheServersImageAndClosesOnTap() throws Exception {
        openMain("supplier01");
        // The stand-in's banner is 320 x 480; xUtils' placeholder has no size.
        waitUntil(() -> ((ImageView) app.find("iv_adv")).getDrawable() instanceof BitmapDrawable);
        Bitmap banner = ((BitmapDrawable) ((ImageView) app.find("iv_adv")).getDrawable()).getBitmap();
        assertEquals(320, banner.getWidth());
        assertEquals(480, banner.getHeight());
        // Closing removes the advert view itself, so find returns null rather than a hidden view.
        app.tap("process_close", -1);
        assertEquals(null, app.find("iv_adv"));
    }

    @Test
    public void memberAndVipTabsOpenForAMember() throws Exception {
        openMain("supplier01");
        app.tap("process_close", -1);
        app.tap("rb_member", -1);
        // The member fragment appears only after the authorization answer, hence the wait before
        // checking that the tab is checked.
        waitUntil(() -> app.find("fragment_newmain_member") != null);
        assertTrue(((RadioButton) app.find("rb_member")).isChecked());
        app.tap("rb_vip", -1);
        waitUntil(() -> app.find("fragment_newmain_vip") != null);
        app.tap("rb_recent", -1);
        waitUntil(() -> app.find("refreshlistview_tra") != null);
        assertTrue(((RadioButton) app.find("rb_recent")).isChecked());
    }

    @Test
    public void vipTabSendsOthersToTheTipAndRestoresTheTab() throws Exception {
        // supplier02 is not a member, so the vip tab leads to OpenVipTipActivity instead of its
        // fragment.
        openMain("supplier02");
        app.tap("process_close", -1);
        app.tap("rb_vip", -1);
        waitUntil(() -> app.current() instanceof OpenVipTipActivity);
        app.back();
        waitUntil(() -> app.current() instanceof MainNewActivity);
        // Coming back restores the previously checked baoshu tab instead of leaving vip checked.
        assertTrue(((RadioButton) app.find("rb_baoshu")).isChecked());
        assertFalse(((RadioButton) app.find("rb_vip")).isChecked());

        // The authorization call now fails. The member tab shows a toast and the selection returns
        // to baoshu.
        stub("/stub/fail", "{\"path\": \"/supplier/v1/getAuthority\"}");
        app.tap("rb_member", -1);
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertTrue(((RadioButton) app.find("rb_baoshu")).isChecked());
        assertFalse(((RadioButton) app.find("rb_member")).isChecked());
    }

    @Test
    public void unreadBadgeFollowsTheMessagesAndTheServiceRuns() throws Exception {
        MainNewActivity main = openMain("supplier01");
        // Opening the main screen starts the RalsaVanService; app.services records the started
        // service names.
        assertTrue(app.services.contains(RalsaVanService.class.getName()));
        View badge = main.findViewById(R.id.message_tips);
        assertEquals(View.GONE, badge.getVisibility());
        ChatMessage message = new ChatMessage();
        message.setCaption("通知");
        message.setContent("明天休市");
        SupplierDao.getInstance().saveMessage(message);
        // The badge is counted again only when this broadcast arrives. Saving the message alone
        // leaves it hidden.
        main.sendBroadcast(new Intent("com.ralsavan.message.received"));
        app.settle();
        assertEquals(View.VISIBLE, badge.getVisibility());
    }
}
