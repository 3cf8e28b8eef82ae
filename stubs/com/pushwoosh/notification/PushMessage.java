// Stand-in for the push service SDK's received message (com.pushwoosh.notification.PushMessage).
package com.pushwoosh.notification;

public class PushMessage {
    private final String customData;

    /** customData is the JSON text the sender attached to the push, or null. */
    public PushMessage(String customData) {
        this.customData = customData;
    }

    public String getCustomData() {
        return customData;
    }
}
