package billing;

public final class SingletonPair {
    public static final SingletonPair INSTANCE_2 = new SingletonPair();
    public static final SingletonPair INSTANCE_3 = new SingletonPair();
    /**
     * Volatile so a write from one thread is seen by readers on other threads.
     */
    public static volatile ViewState singleton;
    /** Guards pendingAffiliate: it is read and cleared together under this lock. */
    public static final Object lock = new Object();
    /** The affiliate offer waiting to be attached to the next virtual bill; taken once, then null. */
    public static AffiliateInfo pendingAffiliate;
}
