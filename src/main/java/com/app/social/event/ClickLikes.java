/*
 * Carries no data; receivers tell it apart from other events by type alone.
 */
package com.app.social.event;

public class ClickLikes {
}
