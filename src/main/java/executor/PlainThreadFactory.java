/*
 * Runs each runnable on a new WatchdogThread and does no naming or other setup.
 */
package executor;

import java.util.concurrent.ThreadFactory;

import threads.WatchdogThread;

public final class PlainThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable runnable) {
        return new WatchdogThread(runnable);
    }
}
