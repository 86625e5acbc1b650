package billing;

public final class SingletonPair {
    public static final SingletonPair INSTANCE_2 = new SingletonPair();
    public static final SingletonPair INSTANCE_3 = new SingletonPair();
    /**
     * Volatile so a write from one thread is seen by readers on other threads.
     */
    public static volatile ViewState singleton;
}
