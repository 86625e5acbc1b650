/*
 * Loads and saves an AbstractChatState through a LevelRepository on a given executor using Play
 * Services Tasks. fetchStorageTask keeps one shared load task. loadFromStorage returns its result
 * at once when it already succeeded and otherwise blocks on it for up to five seconds via
 * awaitTask. persistConfig chains a write task with a step that runs only on success.
 */
package app.support.facade;

import app.component.BackgroundTask;
import app.concurrent.DirectExecutor;
import app.dispatch.CallbackDispatcher;
import app.handlers.MultiCallbackAdapter;
import app.storage.StorageLoadTask;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ConfigStorage {
    public static final HashMap cache = new HashMap<>();
    public static final DirectExecutor directExecutor = new DirectExecutor(0);
    public final Executor executor;
    public final LevelRepository storage;
    /**
     * Guarded by this object's lock; null until the first load is requested.
     */
    public Task storageTask;

    public ConfigStorage(Executor executor, LevelRepository storage) {
        this.executor = executor;
        this.storage = storage;
        this.storageTask = null;
    }

    /**
     * Listeners run on the direct executor, counting down the adapter's CountDownLatch on
     * whichever thread completes the task; success, failure and cancellation all release the wait.
     */
    public static Object awaitTask(Task task) throws InterruptedException, ExecutionException, TimeoutException {
        TimeUnit seconds = TimeUnit.SECONDS;
        MultiCallbackAdapter adapter = new MultiCallbackAdapter(8);
        DirectExecutor executor = directExecutor;
        task.addOnSuccessListener(executor, adapter);
        task.addOnFailureListener(executor, adapter);
        task.addOnCanceledListener(executor, adapter);

        if (!((CountDownLatch)adapter.target).await(5L, seconds)) {
            throw new TimeoutException("Task await timed out.");
        } else if (task.isSuccessful()) {
            return task.getResult();
        }
        // Reached on failure or cancellation; a cancelled task has no exception, so the cause can
        // be null.
        throw new ExecutionException(task.getException());
    }

    public synchronized Task fetchStorageTask() {
        Task thisStorageTask = this.storageTask;
        // A load that is still running or has succeeded is reused; only a missing or failed one is
        // restarted, so concurrent callers share a single read.
        if (thisStorageTask == null || thisStorageTask.isComplete() && !this.storageTask.isSuccessful()) {
            Executor executor = this.executor;
            LevelRepository storage = this.storage;
            StorageLoadTask storageLoadTask = new StorageLoadTask(storage, 3);
            this.storageTask = Tasks.call(executor, storageLoadTask);
        }

        return storageTask;
    }

    public AbstractChatState loadFromStorage() {
        synchronized (this) {
            Task thisStorageTask = this.storageTask;
            // Fast path under the lock avoids any waiting when the result is already available.
            if (thisStorageTask != null && thisStorageTask.isSuccessful()) {
                return (AbstractChatState) storageTask.getResult();
            }
        }
        Exception failure;
        try {
            Task task = fetchStorageTask();
            TimeUnit seconds = TimeUnit.SECONDS;
            return (AbstractChatState) awaitTask(task);
        } catch (InterruptedException ex) {
            failure = ex;
        } catch (ExecutionException ex) {
            failure = ex;
        } catch (TimeoutException ex) {
            failure = ex;
        }
        // Any interruption, failure or five-second timeout is logged and reported to the caller as
        // null.
        Log.d("FirebaseRemoteConfig", "Reading from storage file failed.", failure);
        return null;
    }

    public Task persistConfig(AbstractChatState config) {
        BackgroundTask task = new BackgroundTask(1, this, config);
        Executor executor = this.executor;
        // The CallbackDispatcher step runs on the same executor and only if the first task
        // succeeds; a failure propagates to the returned task.
        return Tasks.call(executor, task).onSuccessTask(executor, new CallbackDispatcher(21, this, config));
    }
}
