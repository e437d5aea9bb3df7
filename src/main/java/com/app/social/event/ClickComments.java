/*
 * Carries no data; only its type tells receivers which click happened.
 */
package com.app.social.event;

public class ClickComments {
}
