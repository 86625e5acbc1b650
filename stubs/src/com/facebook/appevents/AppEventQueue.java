// Plain stand-in for the Facebook (Meta) SDK's AppEventQueue, not the SDK: it queues no events.
package com.facebook.appevents;

import java.util.Collections;
import java.util.Set;

public final class AppEventQueue {
    private AppEventQueue() {}

    /** The keys of the queued app events; the stand-in queues none. */
    public static Set<AccessTokenAppIdPair> getKeySet() { return Collections.emptySet(); }
}
