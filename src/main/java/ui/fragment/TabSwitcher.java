/*
 * Drives a set of tab views and the fragment classes behind them. Once setContainerId and setup
 * supply a container and FragmentManager, bindTabs pairs each tab with a fragment class by index
 * and routes its clicks to onTabClicked. A click asks the optional TabListener whether the change
 * is allowed and reports that answer. selectTab then calls onItemChanged, updates tab focus and
 * shows the fragment. The first selection replaces the container's content with a new instance;
 * later ones go through FragmentHelper, which hides the current fragment and shows or adds the
 * target found by its class-name tag.
 */
package ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

/**
 * 底部选项卡ViewTab控制选项卡
 */
public class TabSwitcher {

    private FragmentTab[] tabs;

    private Class<? extends Fragment>[] fragmentClasses;

    private Fragment currentFragment;

    private TabListener listener;

    /**
     * -1 marks the container as unset; bindTabs refuses to run until setContainerId gives a
     * non-negative id.
     */
    private int containerId = -1;

    private FragmentManager fragmentManager;

    /**
     * -1 means no tab is selected yet, which sends the first selectTab down the replace path.
     */
    private int selectedIndex = -1;


    private void updateTabFocus() {
        // Returns early when tabs is unset or selectedIndex lies past its end; otherwise only the
        // selected tab gets focus.
        if (tabs == null || tabs.length - 1 < selectedIndex) {
            return;
        }
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTabFoucus(i == selectedIndex);
        }
    }


    private void switchTo(Class<? extends Fragment> fragClz) {
        // The returned fragment becomes currentFragment, so the next switch hides it; no arguments
        // are passed and no back-stack entry is made.
        currentFragment = FragmentHelper
                .switchFragment(fragmentManager, containerId, currentFragment, fragClz, null, false);
    }

    public TabSwitcher setContainerId(int containerId) {
        this.containerId = containerId;
        return this;
    }

    public TabSwitcher setup(FragmentManager fragmentManager, TabListener listener) {
        if (fragmentManager == null) {
            // The listener may be null, in which case every click is allowed.
            throw new RuntimeException("FragmentManager can not been null");
        }
        this.fragmentManager = fragmentManager;
        this.listener = listener;
        return this;
    }

    @SuppressWarnings("rawtypes")
    public TabSwitcher bindTabs(FragmentTab[] _tabs, Class<? extends Fragment>[] _fragmentClasses) {
        if (_tabs == null || _fragmentClasses == null) {
            throw new RuntimeException("FragmentVisitor data init error:either can not been null");
        } else if (_tabs.length != _fragmentClasses.length) {
            throw new RuntimeException("FragmentVisitor data init error:is not equal size");
        }
        // setContainerId and setup must both run before bindTabs, or it throws.
        if ((fragmentManager == null || this.containerId < 0)) {
            throw new RuntimeException("Method must be set FragmentManager and ContinerId first");
        }
        tabs = _tabs;
        fragmentClasses = _fragmentClasses;
        for (int i = 0; i < tabs.length; i++) {
            // Copying the loop index into a final local gives each click listener its own tab's
            // index.
            final int itab = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onTabClicked(itab);
                }
            });
        }
        return this;
    }

    public void selectTab(int selindex) {
        if (selindex < 0) {
            return;
        }
        // Reselecting the current tab or an index outside the bound tabs does nothing, not even a
        // listener call; before bindTabs every call returns here.
        if (selectedIndex == selindex || tabs == null || tabs.length - 1 < selindex)
            return;
        if (listener != null) {
            // onItemChanged fires before the fragment changes, with oldIndex -1 on the first
            // selection; first selecting 1 reports (-1, 1, caption of tab 1).
            listener.onItemChanged(selectedIndex, selindex, tabs[selindex].getTabCaption());
        }
        if (selectedIndex < 0) {
            try {
                // The class needs an accessible no-argument constructor; if newInstance fails, the
                // exception is printed and selectedIndex stays -1, so the next call tries again.
                currentFragment = fragmentClasses[selindex].newInstance();
                selectedIndex = selindex;
                updateTabFocus();
                // The fragment is tagged with its simple class name, which lets later
                // switchFragment calls find it by tag.
                FragmentHelper.replaceFragment(fragmentManager, containerId, currentFragment, false);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            return;
        }
        selectedIndex = selindex;
        updateTabFocus();
        switchTo(fragmentClasses[selectedIndex]);
    }

    public void onTabClicked(int index) {
        if (index < 0) {
            return;
        }
        boolean itemCanSelected = true;
        if (listener != null) {
            // The listener gets the current index, which is -1 before any selection, and the
            // requested index; controlItemEnable receives its answer whether or not the change is
            // allowed.
            itemCanSelected = listener.boforeItemChangedItemEnable(this.selectedIndex, index);
        }
        if (listener != null) {
            listener.controlItemEnable(itemCanSelected);
        }
        if (!itemCanSelected) {
            return;
        }
        this.selectTab(index);
    }

    public interface TabListener {
        boolean boforeItemChangedItemEnable(int preIndex, int nextIndex);

        void controlItemEnable(boolean enable);

        void onItemChanged(int oldIndex, int selectedIndex, String tabCaption);
    }

    /**
     * 底部菜单Helper
     *
     */
    private static final class FragmentHelper {

        /**
         * 替换Fragment
         *
         * @param fragmentManager Fragment管理器
         * @param containerId     容器ID
         * @param fragment        要替换的Fragment
         * @return 返回已替换的Fragment对象
         */
        public static Fragment replaceFragment(FragmentManager fragmentManager, int containerId,
                                               Fragment fragment) {
            // Delegates with no back-stack entry.
            return replaceFragment(fragmentManager, containerId, fragment, false);
        }


        public static Fragment replaceFragment(FragmentManager fragmentManager, int containerId,
                                               Fragment fragment, boolean isAddToBackStack) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Fragments are tagged with their simple class name; switchFragment passes the same
            // tag to fragmentManager.findFragmentByTag(tag).
            String tag = fragment.getClass().getSimpleName();
            if (fragment != null) {
                // replace removes the fragments the container held before adding this one.
                fragmentTransaction.replace(containerId, fragment, tag);
            }
            if (isAddToBackStack) {
                fragmentTransaction.addToBackStack((String) null);
            }
            // commit schedules the transaction rather than running it at once, so the fragment is
            // not yet attached when this returns.
            fragmentTransaction.commit();
            return fragment;
        }


        public static Fragment replaceFragment(FragmentManager fragmentManager, int containerId,
                                               Class<? extends Fragment> fragmentClz, Bundle args) {
            // Delegates to the class-based overload without a back-stack entry.
            return replaceFragment(fragmentManager, containerId, fragmentClz, args, false);
        }


        /**
         * Builds the fragment from its class and returns null when it cannot be instantiated.
         * Non-empty args are merged into the Bundle from getArguments(), or passed to setArguments() when that is null.
         */
        public static Fragment replaceFragment(FragmentManager fragmentManager, int containerId,
                                               Class<? extends Fragment> fragmentClz, Bundle args, boolean isAddToBackStack) {
            Fragment fragment = null;
            try {
                fragment = fragmentClz.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            if (fragment != null) {
                if (args != null && !args.isEmpty()) {
                    Bundle elderArgs = fragment.getArguments();
                    if (elderArgs != null)
                        elderArgs.putAll(args);
                    else
                        fragment.setArguments(args);
                }
                return replaceFragment(fragmentManager, containerId, fragment, isAddToBackStack);
            }
            return null;
        }


        public static Fragment switchFragment(FragmentManager fragmentManager, int containerId, Fragment currentFragment,
                                              Class<? extends Fragment> fragmentClz, Bundle args) {
            // Delegates with no back-stack entry.
            return switchFragment(fragmentManager, containerId, currentFragment, fragmentClz, args, false);
        }


        /**
         * willFragment comes from fragmentManager.findFragmentByTag(tag) with the simple-name tag; when it is
         * non-null it is reused and no new instance is made, so each class keeps one instance.
         */
        public static Fragment switchFragment(FragmentManager fragmentManager, int containerId, Fragment currentFragment,
                                              Class<? extends Fragment> fragmentClz, Bundle args, boolean isAddToBackStack) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            String tag = fragmentClz.getSimpleName();
            Fragment willFragment = fragmentManager.findFragmentByTag(tag);
            if (willFragment != null) {
                // The target is already current, so args are merged into its existing arguments
                // and no transaction is committed.
                if (willFragment == currentFragment) {
                    willFragment.getArguments().putAll(args);
                    return willFragment;
                }
                // Hiding instead of replacing keeps the previous fragment and its view state in
                // the FragmentManager for a later switch back.
                if (currentFragment != null)
                    fragmentTransaction.hide(currentFragment);
                fragmentTransaction.show(willFragment);
                if (isAddToBackStack)
                    fragmentTransaction.addToBackStack((String) null);
                fragmentTransaction.commit();
                return willFragment;
            }
            try {
                willFragment = fragmentClz.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            // Args are handled as in replaceFragment: merged into existing arguments, set as new
            // ones, or ignored when null or empty.
            if (willFragment != null && args != null && !args.isEmpty()) {
                Bundle elderArgs = willFragment.getArguments();
                if (elderArgs != null)
                    elderArgs.putAll(args);
                else
                    willFragment.setArguments(args);
            }
            if (currentFragment != null) {
                fragmentTransaction.hide(currentFragment);
            }
            // add puts the new fragment into the container under its class-name tag, next to the
            // hidden ones, instead of replacing them.
            fragmentTransaction.add(containerId, willFragment, tag);
            if (isAddToBackStack) {
                fragmentTransaction.addToBackStack((String) null);
            }
            fragmentTransaction.commit();
            return willFragment;
        }
    }
}
