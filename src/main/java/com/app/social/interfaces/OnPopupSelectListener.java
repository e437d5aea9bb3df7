/*
 * Three callbacks, each receiving one value of the listener's type T.
 */
package com.app.social.interfaces;

public interface OnPopupSelectListener<T> {
    void onPositive(T t);

    void onNegative(T t);

    void onNeutral(T t);
}
