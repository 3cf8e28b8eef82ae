// Stand-in for the consent SDK's event base class (io.didomi.sdk.events.Event).
package io.didomi.sdk.events

open class Event
