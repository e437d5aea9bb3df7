/*
 * Describes how a fragment is set up: its layout, title, action bar menu, whether the toolbar
 * shows and whether it needs the event bus. Setters return this for chaining, e.g. new
 * FragmentInfo(layout).setTitleId(title).initBus(). Unset values default to the empty title and
 * menu, toolbar on and bus off.
 */
package com.app.social.utils;

import com.app.social.R;

public class FragmentInfo {

    int titleId = R.string.empty;
    private int layoutId;

    private boolean enableToolbar = true;
    private boolean needBusInit = false;

    private int actionBarMenuId = R.menu.empty;

    public FragmentInfo(int layoutId) {
        this.layoutId = layoutId;
    }

    public FragmentInfo disableToolbar() {
        enableToolbar = false;
        return this;
    }

    public FragmentInfo setTitleId(int titleId) {
        this.titleId = titleId;
        return this;
    }

    public FragmentInfo setActionBarMenuId(int actionBarMenuId) {
        this.actionBarMenuId = actionBarMenuId;
        return this;
    }

    public FragmentInfo initBus() {
        needBusInit = true;
        return this;
    }

    public boolean isToolbarEnabled() {
        return enableToolbar;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public int getActionBarMenuId() {
        return actionBarMenuId;
    }

    public int getTitleId() {
        return titleId;
    }

    /**
     * Returns the same field as isToolbarEnabled.
     */
    public boolean isEnableToolbar() {
        return enableToolbar;
    }

    public boolean isNeedBusInit() {
        return needBusInit;
    }
}
