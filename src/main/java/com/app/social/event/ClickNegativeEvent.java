/*
 * Event carrying one int request code, set once at construction.
 */
package com.app.social.event;

public class ClickNegativeEvent {
    int requestCode;

    public ClickNegativeEvent(int requestCode) {
        this.requestCode = requestCode;
    }
}
