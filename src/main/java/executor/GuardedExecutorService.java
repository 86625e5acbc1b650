/*
 * Adapts a ThreadPoolExecutor into an ExecutorService that also works with try-with-resources.
 * Every ExecutorService method forwards to the pool unchanged. close() shuts the pool down and
 * blocks until it terminates. If the closing thread is interrupted, close switches to shutdownNow
 * once, keeps waiting, and then restores the interrupt flag.
 */
package executor;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class GuardedExecutorService implements ExecutorService, AutoCloseable {
    public static volatile int instanceCount = 0;
    public final ThreadPoolExecutor pool;

    public GuardedExecutorService(ThreadPoolExecutor pool) {
        this.pool = pool;
    }

    /**
     * TimeUnit conversion makes this 10000.
     */
    public static final long shutdownTimeoutMillis = TimeUnit.SECONDS.toMillis(10);

    @Override
    public void close() {
        // Returns early, leaving the pool running, when this object is the common ForkJoinPool.
        if ((ExecutorService) this == ForkJoinPool.commonPool()) {
            return;
        }
        // An already terminated pool needs neither shutdown nor waiting.
        boolean terminated = this.pool.isTerminated();
        if (terminated) {
            return;
        }
        shutdown();
        boolean interrupted = false;
        // Waits in one-day slices until the pool terminates. A timed-out awaitTermination returns
        // false, so the loop just waits again, and close blocks for as long as tasks keep running.
        while (!terminated) {
            try {
                terminated = awaitTermination(1L, TimeUnit.DAYS);
            } catch (InterruptedException e) {
                // The first interrupt turns the graceful shutdown into shutdownNow, which
                // interrupts running tasks; later interrupts are absorbed and waiting goes on.
                if (!interrupted) {
                    shutdownNow();
                    interrupted = true;
                }
            }
        }
        // Restores the interrupt status absorbed above so that callers can still see it.
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void execute(Runnable command) {
        this.pool.execute(command);
    }

    @Override
    public Future submit(Runnable command) {
        return this.pool.submit(command);
    }

    @Override
    public List invokeAll(Collection tasks) throws InterruptedException {
        return this.pool.invokeAll(tasks);
    }

    @Override
    public Object invokeAny(Collection tasks) throws InterruptedException, ExecutionException {
        return this.pool.invokeAny(tasks);
    }

    @Override
    public boolean isShutdown() {
        return this.pool.isShutdown();
    }

    @Override
    public boolean isTerminated() {
        return this.pool.isTerminated();
    }

    @Override
    public void shutdown() {
        this.pool.shutdown();
    }

    @Override
    public List shutdownNow() {
        return this.pool.shutdownNow();
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return this.pool.awaitTermination(timeout, unit);
    }

    @Override
    public String toString() {
        return this.pool.toString();
    }

    @Override
    public List invokeAll(Collection tasks, long timeout, TimeUnit unit) throws InterruptedException {
        return this.pool.invokeAll(tasks, timeout, unit);
    }

    @Override
    public Object invokeAny(Collection tasks, long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.pool.invokeAny(tasks, timeout, unit);
    }

    @Override
    public Future submit(Runnable command, Object result) {
        return this.pool.submit(command, result);
    }

    @Override
    public Future submit(Callable command) {
        return this.pool.submit(command);
    }
}
