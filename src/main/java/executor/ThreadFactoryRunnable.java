package executor;

/**
 * Task wrapper NamedThreadFactory hands to its base factory: a throwable escaping the task goes to
 * the factory's uncaught-throwable strategy.
 */
public final class ThreadFactoryRunnable implements Runnable {
    public final NamedThreadFactory factory;
    public final Runnable runnable;

    public ThreadFactoryRunnable(NamedThreadFactory factory, Runnable runnable) {
        this.factory = factory;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        try {
            this.runnable.run();
        } catch (Throwable t) {
            this.factory.uncaughtHandler.handle(t);
        }
    }
}
