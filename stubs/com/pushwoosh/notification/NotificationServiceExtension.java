// Stand-in for the push service SDK's notification hook (com.pushwoosh.notification.NotificationServiceExtension).
package com.pushwoosh.notification;

import android.content.Context;

public abstract class NotificationServiceExtension {
    private Context applicationContext;

    public Context getApplicationContext() {
        return applicationContext;
    }

    /** Set by the push service (or a test) before it hands over a message. */
    public void setApplicationContext(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /** Called with the opened push; the app overrides it to open its own screen. */
    protected void startActivityForPushMessage(PushMessage message) {
    }

    /** Entry point the push service calls when the user opens a push. */
    public void handleMessage(PushMessage message) {
        startActivityForPushMessage(message);
    }
}
