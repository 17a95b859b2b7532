/*
 * Hosts five tab fragments in one container with a bottom radio bar, and checks authorization
 * before opening the member and VIP tabs. initData creates the repository, starts RalsaVanService,
 * builds the tabs with tab 0 selected, and asks for a homepage advert to show in a dialog. For
 * indexes 2 and 3 the gate returns false and decides later: it either selects the tab itself or
 * opens the tip page and records a fallback tab in pendingIndex, which onPause applies to the
 * radio bar. onItemChanged tells the fragments, through their static instances, whether they are
 * now shown. The unread badge is refreshed on resume and from refreshMessages.
 */
package com.ralsavan.supplier.app;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import business.supplier.callback.ResultCallback;
import business.supplier.trade.SupplierRepository;

import ralsavan.pro.RalsaVanService;

import models.supplier.db.SupplierDao;
import models.supplier.model.MemberStatus;
import models.supplier.model.NewsLink;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.CustomTitleView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import supplier.common.message.MessageActivity;
import supplier.context.BaseActivity;
import supplier.dialog.AdvDialog;
import supplier.dialog.MainPageDialog;
import supplier.newfuc1.main.MainInfoFragment;
import supplier.newfuc1.main.MainMemberFragment;
import supplier.newfuc1.main.MainVIPFragment;
import supplier.newfuc1.vip.OpenVipTipActivity;

import ui.fragment.FragmentTab;
import ui.fragment.TabSwitcher;

/**
 * Five tabs by index: 0 FragmentMainLeft, 1 info, 2 member, 3 VIP, 4 recent trades
 * (FragmentMainRight). This index order is shared by
 * fragmentClasses, page() and updateRadioButtons.
 */
@ContentView(R.layout.activity_main_new)
@CustomTitleView(R.layout.layout_captionview_main)
public class MainNewActivity extends BaseActivity implements TabSwitcher.TabListener {
    private FragmentTab[] tabs;
    private Class<? extends Fragment>[] fragmentClasses;
    public TabSwitcher tabController;
    public int currentIndex = 0;
    /**
     * Created in initData and used by both the tab gate and the advert load.
     */
    SupplierRepository mainService;

    @ViewInject(R.id.fragment_continer)
    private  FrameLayout fragmentContainer;
    @ViewInject(R.id.rb_baoshu)
    private  RadioButton baoshuButton;
    @ViewInject(R.id.rb_info)
    private  RadioButton infoButton;
    @ViewInject(R.id.rb_member)
    private  RadioButton memberButton;
    @ViewInject(R.id.rb_vip)
    private  RadioButton vipButton;
    @ViewInject(R.id.rb_recent)
    private  RadioButton tradeButton;
    @ViewInject(R.id.message_tips)
    private  View messageTipView;
    private FragmentTab tab;



    @Override
    public boolean boforeItemChangedItemEnable(int oldIndex, int newIndex) {
        // Indexes 2 and 3 return false and are settled when loadAuthorization answers; every other
        // index returns true right away.
        if (newIndex == 3 || newIndex == 2) {
            showLoading("晴川" + (newIndex == 3 ? "VIP" : "会员") + "中心");

            mainService.loadAuthorization(new ResultCallback<MemberStatus>() {

                @Override
                public void onSuccess(MemberStatus model) {
                    // Only the exact value Y grants VIP or member access.
                    boolean isVIP = model.getVip().equals("Y");
                    boolean isMember = model.getMember().equals("Y");
                    boolean isQualified = true;
                    if (newIndex == 3 && !isVIP) {
                        // The fallback tab is the previous one, or 0 when the user was already on
                        // the gated tab; for example, 3 to 3 without VIP falls back to 0. It is
                        // applied in onPause, which runs as OpenVipTipActivity comes to the front.
                        pendingIndex = oldIndex == 3 ? 0 : oldIndex;
                        isQualified = false;
                    }

                    if (newIndex == 2 && !isMember) {
                        pendingIndex = oldIndex == 2 ? 0 : oldIndex;
                        isQualified = false;
                    }

                    if (isQualified) {
                        // 更新底部
                        updateRadioButtons(newIndex);
                        // A qualified user gets the tab selected here, since the gate refused the
                        // direct switch.
                        tabController.selectTab(newIndex);
                    } else {
                        Intent intent = new Intent(MainNewActivity.this, OpenVipTipActivity.class);
                        startActivity(intent);
                    }
                }

                @Override
                public void onFail(String message) {
                    // On failure the radio bar goes back to the previous tab and the message is
                    // shown.
                    updateRadioButtons(oldIndex);
                    showToast(message);
                }

                @Override
                public void onFinish() {
                    dismissLoadingLater();
                }
            });

            return false;
        }
        return true;
    }

    @Override
    public void controlItemEnable(boolean enable) {

    }

    @Override
    public void initData() {
        // Must be created before setupTabs and loadAdvert, because the tab gate and the
        // advert load both use it.
        mainService = new SupplierRepository(this);
        startService(new Intent(this, RalsaVanService.class));
        setTitle(getString(R.string.cap_app));
        setupTabs();
        loadAdvert();
    }

    @Override
    protected void refreshMessages() {
        bindViews();
    }

    private void bindViews() {
        // Counts unread messages and sets the badge on the UI thread, whatever thread calls this
        // method.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int unreadCount = SupplierDao.getInstance().countUnread();

                messageTipView.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
                if (unreadCount > 0) {
                    // Draws the badge above the views next to it.
                    messageTipView.bringToFront();
                }
            }
        });
    }

    private void setupTabs() {
        // Clears the container before fresh tabs are bound into it.
        fragmentContainer.removeAllViews();
        tabController = new TabSwitcher();
        tab = new FragmentTab(getBaseContext());
        // One FragmentTab instance is repeated five times. bindTabs pairs it by index with
        // fragmentClasses, so both arrays must keep the same length and order.
        tabs = new FragmentTab[] { tab, tab, tab, tab, tab };
        fragmentClasses = new Class[] { FragmentMainLeft.class, MainInfoFragment.class, MainMemberFragment.class, MainVIPFragment.class, FragmentMainRight.class };
        tabController.setup(getSupportFragmentManager(), this).setContainerId(R.id.fragment_continer).bindTabs(tabs, fragmentClasses);
        // Tab 0 is not gated, so it opens at once.
        selectPage(0);
    }

    private void loadAdvert() {
        // 加载广告
        mainService.loadHomepageAdv(new ResultCallback<NewsLink>() {

            @Override
            public void onSuccess(NewsLink model) {
                // A dialog is shown on each successful advert load; its close listener does
                // nothing.
                new AdvDialog(MainNewActivity.this, model, new AdvDialog.OnCloseListener() {

                    @Override
                    public void onClose() {
                    }
                }).show();
            }

            // A failed advert load is ignored.
            @Override
            public void onFail(String errMessage) {

            }
        });
    }

    @Event({ R.id.rb_baoshu, R.id.rb_info, R.id.rb_member, R.id.rb_vip, R.id.rb_recent })
    private void page(View view) {
        if (view.getId() == R.id.rb_baoshu) {
            selectPage(0);
        }

        if (view.getId() == R.id.rb_info) {
            selectPage(1);
        }

        if (view.getId() == R.id.rb_member) {
            selectPage(2);
        }

        if (view.getId() == R.id.rb_vip) {
            selectPage(3);
        }

        if (view.getId() == R.id.rb_recent) {
            selectPage(4);
        }
    }

    private void selectPage(int index) {
        // The radio bar is set to the new index at once, even for gated tabs. A failed check
        // resets it to the old index, and a refusal resets it in onPause through pendingIndex.
        tabController.onTabClicked(index);
        updateRadioButtons(index);
    }

    private void updateRadioButtons(int index) {
        // Exactly one button ends up checked for an index from 0 to 4; any other index unchecks
        // them all.
        baoshuButton.setChecked(index == 0);
        infoButton.setChecked(index == 1);
        memberButton.setChecked(index == 2);
        vipButton.setChecked(index == 3);
        tradeButton.setChecked(index == 4);
    }

    @Event(R.id.ib_user)
    private void user(View view) {
        new MainPageDialog(this).show();
    }

    @Event(R.id.ib_message)
    private void message(View view) {
        startActivity(MessageActivity.class);
    }

    @Override
    public void onItemChanged(int oldIndex, int selectedIndex, String tabCaption) {
        // Each static instance may still be null if its fragment has not been created. Index 4 has
        // no call here.
        if (FragmentMainLeft.instance != null) {
            FragmentMainLeft.instance.setRefreshVisible(selectedIndex == 0);
        }

        if (MainInfoFragment.instance != null) {
            MainInfoFragment.instance.setVisible(selectedIndex == 1);
        }

        if (MainMemberFragment.instance != null) {
            MainMemberFragment.instance.setVisible(selectedIndex == 2);
        }

        if (MainVIPFragment.instance != null) {
            MainVIPFragment.instance.setVisible(selectedIndex == 3);
        }
    }

    // 回退tab判定标识
    private int pendingIndex = -1;

    @Override
    protected void onPause() {
        // Unregisters the message receiver that onResume registers. A pending fallback tab is
        // applied to the radio bar once, and pendingIndex is then reset to -1.
        super.onPause();
        unregisterMessageReceiver();
        if (pendingIndex >= 0) {
            updateRadioButtons(pendingIndex);
            pendingIndex = -1;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers for messages again and refreshes the unread badge.
        registerMessageReceiver();
        bindViews();
    }
}
