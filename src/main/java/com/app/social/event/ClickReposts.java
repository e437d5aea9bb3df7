/*
 * Marker event with no fields; its class alone identifies it to receivers.
 */
package com.app.social.event;

public class ClickReposts {
}
