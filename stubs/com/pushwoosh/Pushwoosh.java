// Stand-in for the push service SDK's entry point (com.pushwoosh.Pushwoosh): keeps the registration
// locally and answers at once through the callback.
package com.pushwoosh;

import com.pushwoosh.exception.PushwooshException;
import com.pushwoosh.function.Callback;
import com.pushwoosh.function.Result;

import java.util.UUID;

public class Pushwoosh {
    private static final Pushwoosh INSTANCE = new Pushwoosh();

    private String pushToken;
    private boolean failNext;

    public static Pushwoosh getInstance() {
        return INSTANCE;
    }

    /** The token of the current registration, or null when not registered. */
    public synchronized String getPushToken() {
        return pushToken;
    }

    public void registerForPushNotifications(Callback<Object, PushwooshException> callback) {
        callback.process(update(true));
    }

    public void unregisterForPushNotifications(Callback<Object, PushwooshException> callback) {
        callback.process(update(false));
    }

    /** For tests: the next register or unregister fails and leaves the registration as it is. */
    public synchronized void failNextRequest() {
        failNext = true;
    }

    /** Registers (a new token unless one is held) or unregisters; answers with the token concerned. */
    private synchronized Result<Object, PushwooshException> update(boolean register) {
        if (failNext) {
            failNext = false;
            return Result.fromException(new PushwooshException((register ? "register" : "unregister") + " failed"));
        }
        String token = pushToken;
        if (register) {
            if (token == null) token = UUID.randomUUID().toString();
            pushToken = token;
        } else {
            pushToken = null;
        }
        return Result.fromData(token);
    }
}
