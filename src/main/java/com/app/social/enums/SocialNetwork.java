/*
 * Lists the networks a user can choose. Each entry carries a title string resource, a logo
 * drawable resource and a package-name string, read through the three getters.
 */
package com.app.social.enums;

import com.app.social.R;

public enum SocialNetwork {
    VK(R.string.vk, R.drawable.ic_vk_logo, "com.vkontakte.android"),
    FB(R.string.fb, R.drawable.ic_fb_icon, "com.facebook.katana"),
    WA(R.string.wa, R.drawable.ic_whats_app_logo, "whatsapp"),
    TG(R.string.telegram, R.drawable.ic_telegram_logo, "org.telegram.messenger"),
    OTHER(R.string.other, R.drawable.other, "");


    private final int mTitleResource;
    private final int mLogoResource;
    /**
     * OTHER holds an empty string here, so getNameId returns "" for it rather than null.
     */
    private final String mNameId;

    SocialNetwork(int titleResource, int logoResource, String nameId) {
        mTitleResource = titleResource;
        mLogoResource = logoResource;
        mNameId = nameId;
    }

    public int getTitleResource() {
        return mTitleResource;
    }

    public int getLogoResource() {
        return mLogoResource;
    }

    public String getNameId() {
        return mNameId;
    }
}
