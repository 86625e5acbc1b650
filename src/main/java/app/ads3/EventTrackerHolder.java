package app.ads3;

/**
 * Thread-safe holder that lazily obtains the EventTracker from its supplier.
 */
public final class EventTrackerHolder {
    
    public final TrackerComponentSupplier trackerSupplier;
    public final Object lock = new Object();
    public volatile boolean initialized = false;
    public volatile EventTracker tracker;
    
    /**
     * Creates a new EventTrackerHolder with the specified supplier.
     * 
     * @param trackerSupplier the supplier to obtain the EventTracker
     */
    public EventTrackerHolder(TrackerComponentSupplier trackerSupplier) {
        this.trackerSupplier = trackerSupplier;
    }
    
    /**
     * Gets the EventTracker instance, obtaining it from the supplier on first use.
     * A failed attempt is retried on the next call.
     * 
     * @return the EventTracker instance or null if obtaining it failed
     */
    public EventTracker getTracker() {
        // Lock-free fast path. The volatile read of initialized also makes the earlier tracker
        // write visible.
        if (initialized) {
            return tracker;
        }
        
        synchronized (lock) {
            // Double-check locking pattern
            if (initialized) {
                return tracker;
            }
            
            try {
                // When get() or the cast throws, tracker keeps its old value and is not assigned.
                tracker = (EventTracker) trackerSupplier.get();
                if (tracker == null) {
                    Logger2.e("EventTracker supplier returned null", null);
                }
                // Set last, after tracker is written, so a thread that sees true also sees the
                // tracker. A null from the supplier still counts as done and is never retried.
                initialized = true;
            } catch (Exception e) {
                Logger2.e("Failed to obtain EventTracker from supplier", e);
                return null;
            }
        }
        
        return tracker;
    }
}
