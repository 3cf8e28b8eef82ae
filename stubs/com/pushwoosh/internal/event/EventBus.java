// Stand-in for the push service SDK's internal event bus (com.pushwoosh.internal.event.EventBus) and its
// obfuscated delivery method.
package com.pushwoosh.internal.event;

import java.util.List;

public class EventBus {
    public static void c(Event event, List<Object> subscribers) {
    }
}
