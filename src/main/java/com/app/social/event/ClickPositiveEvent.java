/*
 * Event pairing an int request code with a text value. Both are fixed at construction and exposed
 * through getters.
 */
package com.app.social.event;

public class ClickPositiveEvent {
    int requestCode;
    String text;

    public int getRequestCode() {
        return requestCode;
    }

    public ClickPositiveEvent(int requestCode, String text) {

        this.requestCode = requestCode;
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
