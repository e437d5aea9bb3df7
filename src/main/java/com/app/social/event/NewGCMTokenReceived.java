/*
 * Marker event with no fields; delivery of the type itself is the signal.
 */
package com.app.social.event;

public class NewGCMTokenReceived {
}
