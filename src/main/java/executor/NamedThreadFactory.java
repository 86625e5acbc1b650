/*
 * Builds named threads for Glide executors. Each runnable is wrapped in a ThreadFactoryRunnable
 * that refers back to this factory, and the thread itself comes from the base factory. The thread
 * is then renamed with a per-factory counter that starts at 0. The daemon flag and the default
 * uncaught-throwable strategy are held as fields next to the name prefix.
 */
package executor;

import com.bumptech.glide.load.engine.executor.GlideExecutor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final PlainThreadFactory baseFactory;
    public final boolean daemon;
    public final String namePrefix;
    public final AtomicInteger threadIndex;
    public final GlideExecutor.UncaughtThrowableStrategy uncaughtHandler;

    public NamedThreadFactory(PlainThreadFactory baseFactory, String namePrefix, boolean daemon) {
        AtomicInteger idealMaxConcurrency = new AtomicInteger();
        this.threadIndex = idealMaxConcurrency;
        this.baseFactory = baseFactory;
        this.namePrefix = namePrefix;
        this.uncaughtHandler = GlideExecutor.UncaughtThrowableStrategy.DEFAULT;
        this.daemon = daemon;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Runnable wrapped = new ThreadFactoryRunnable(this, runnable);
        Thread result = this.baseFactory.newThread(wrapped);
        // The atomic counter gives distinct numbers even under concurrent creation; prefix
        // "source" yields glide-source-thread-0, then glide-source-thread-1.
        result.setName("glide-" + this.namePrefix + "-thread-" + this.threadIndex.getAndIncrement());
        return result;
    }
}
