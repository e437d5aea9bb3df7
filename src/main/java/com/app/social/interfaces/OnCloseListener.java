/*
 * Single no-argument callback; implementers decide what onClose does.
 */
package com.app.social.interfaces;

public interface OnCloseListener {
    void onClose();
}
