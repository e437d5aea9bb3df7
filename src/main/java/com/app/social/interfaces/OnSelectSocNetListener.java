/*
 * Callback that receives one SocialNetwork value through onSelect.
 */
package com.app.social.interfaces;

import com.app.social.enums.SocialNetwork;

public interface OnSelectSocNetListener {
    void onSelect(SocialNetwork socialNetwork);
}
