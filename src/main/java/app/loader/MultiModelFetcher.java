/*
 * Tries a list of fetchers in order and acts as the callback of each one. loadData starts the
 * fetcher at currentIndex. A null result or a failure moves on to the next fetcher. Only when the
 * last one fails does the caller get one GlideException that holds every collected error.
 * Cancelling sets a flag that stops further advancing, and the flag is checked again after each
 * start.
 */
package app.loader;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.util.Preconditions;
import androidx.core.util.Pools;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.util.ArrayList;
import java.util.List;

public final class MultiModelFetcher implements DataFetcher, DataFetcher.DataCallback {
  public final ArrayList<DataFetcher> fetchers;
  public final Pools.Pool listPool;

  public int currentIndex;
  public Priority priority;
  public DataFetcher.DataCallback callback;
  public List<Throwable> exceptions;

  public boolean isCancelled;

 public MultiModelFetcher(
      ArrayList fetchers,
      Pools.Pool listPool) {
    this.listPool = listPool;
    // An empty list is rejected because getDataClass() and getDataSource() always read index 0.
    if (fetchers.isEmpty()) {
      throw new IllegalArgumentException("Must not be empty.");
    }
    this.fetchers = fetchers;
    currentIndex = 0;
  }

  @Override
  public void loadData(Priority priority, DataFetcher.DataCallback callback) {
    this.priority = priority;
    this.callback = callback;
    // This pooled list collects each fetcher's failure. cleanup() hands it back to the pool.
    if (exceptions == null) {
      exceptions = (List<Throwable>) listPool.acquire();
    }
    // Passing this as the callback routes results to onDataReady and onLoadFailed. A retry keeps
    // the same list, because exceptions is only acquired while it is null, so errors from every
    // fetcher accumulate.
    fetchers.get(currentIndex).loadData(priority, this);


    // If cancel was called before or during this start, cancelling again also reaches the fetcher
    // that was just started.
    if (isCancelled) {
      cancel();
    }
  }

  @Override
  public void cleanup() {
    if (exceptions != null) {
      listPool.release(exceptions);
    }
    exceptions = null;
    for (DataFetcher fetcher : fetchers) {
      fetcher.cleanup();
    }
  }

  @Override
  public void cancel() {
    isCancelled = true;
    for (DataFetcher fetcher : fetchers) {
      fetcher.cancel();
    }
  }

  @Override
  public Class getDataClass() {
    return fetchers.get(0).getDataClass();
  }

  @Override
  public DataSource getDataSource() {
    return fetchers.get(0).getDataSource();
  }

  @Override
  public void onDataReady(Object data) {
    // A null result counts as a miss, not an error, so nothing is added to exceptions before
    // moving on.
    if (data != null) {
      callback.onDataReady(data);
    } else {
      startNextOrFail();
    }
  }

  @Override
  public void onLoadFailed(Exception e) {
    // exceptions is only set by loadData, so a failure reported before any load throws here.
    Preconditions.checkNotNull(exceptions, "Argument must not be null");
    exceptions.add(e);
    startNextOrFail();
  }

  public void startNextOrFail() {
    if (isCancelled) {
      return;
    }

    // With three fetchers, for example, a miss at index 0 or 1 advances to the next one, and a
    // miss at index 2 reports the failure.
    if (currentIndex < fetchers.size() - 1) {
      currentIndex++;
      loadData(priority, callback);
    } else {
      Preconditions.checkNotNull(exceptions);
      // The errors are copied because cleanup() returns the pooled list for reuse.
      callback.onLoadFailed(
          new GlideException(
              "Fetch failed",
              new ArrayList<>(exceptions)));
    }
  }

}
