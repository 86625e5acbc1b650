package threads;

import android.os.Process;

/**
 * Worker thread of the image executors' thread factory: runs its task at a background priority
 * one step more favourable than plain background.
 */
public class WatchdogThread extends Thread {
    public WatchdogThread(Runnable runnable) {
        super(runnable);
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);
        super.run();
    }
}
