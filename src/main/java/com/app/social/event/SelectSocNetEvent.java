/*
 * Event type holding a SocialNetwork value in a package-visible field.
 */
package com.app.social.event;

import com.app.social.enums.SocialNetwork;

public class SelectSocNetEvent {
    SocialNetwork socialNetwork;
}
