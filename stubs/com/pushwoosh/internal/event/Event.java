// Stand-in for the push service SDK's internal event type (com.pushwoosh.internal.event.Event).
package com.pushwoosh.internal.event;

public interface Event {
}
