/*
 * Event reporting connectivity as one flag, fixed when the event is constructed.
 */
package com.app.social.event;

public class OnConnectionChangedEvent {
    boolean haveConnection;

    public boolean isHaveConnection() {
        return haveConnection;
    }

    public OnConnectionChangedEvent(boolean haveConnection) {
        this.haveConnection = haveConnection;
    }
}
