package app.loader;

import app.callback2.LoadException;
import com.bumptech.glide.util.Preconditions;
import app.pool.ObjectPool;

import com.bumptech.glide.load.data.d_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Tries each fetcher in order, moving to the next on null data or an error. It fails only after
 * the last one.
 */
public final class MultiModelFetcher implements com.bumptech.glide.load.data.d_2, com.bumptech.glide.load.data.c_2 {
  public final ArrayList<d_2> fetchers;
  public final ObjectPool listPool;

  public int currentIndex;
  public com.bumptech.glide.h_2 priority;
  public com.bumptech.glide.load.data.c_2 callback;
  public List<Throwable> exceptions;

  public boolean isCancelled;

 public MultiModelFetcher(
      ArrayList fetchers,
      ObjectPool listPool) {
    this.listPool = listPool;
    // An empty list is rejected because a() and d() always read index 0.
    if (fetchers.isEmpty()) {
      throw new IllegalArgumentException("Must not be empty.");
    }
    this.fetchers = fetchers;
    currentIndex = 0;
  }

  @Override
  public void e (com.bumptech.glide.h_2 priority, com.bumptech.glide.load.data.c_2 callback) {
    this.priority = priority;
    this.callback = callback;
    // This pooled list collects each fetcher's failure. b() hands it back to the pool.
    exceptions = (List<Throwable>) listPool.acquire();
    ((d_2) fetchers.get(currentIndex)).e(priority, this);


    // A cancel that arrived earlier is applied again to the fetcher just started.
    if (isCancelled) {
      cancel();
    }
  }

  @Override
  public void b() {
    if (exceptions != null) {
      listPool.release(exceptions);
    }
    exceptions = null;
    for (d_2 fetcher : fetchers) {
      fetcher.b();
    }
  }

  @Override
  public void cancel() {
    isCancelled = true;
    for (d_2 fetcher : fetchers) {
      fetcher.cancel();
    }
  }

  @Override
  public Class a() {
    return fetchers.get(0).a();
  }

  @Override
  public int d() {
    return fetchers.get(0).d();
  }

  @Override
  public void f(Object data) {
    if (data != null) {
      callback.f(data);
    } else {
      startNextOrFail();
    }
  }

  @Override
  public void c(Exception e) {
    Preconditions.checkNotNull(exceptions, "Argument must not be null");
    exceptions.add(e);
    startNextOrFail();
  }

  public void startNextOrFail() {
    if (isCancelled) {
      return;
    }

    // Advances only while fetchers remain. After the last one, the recorded errors go to the
    // callback.
    if (currentIndex < fetchers.size() - 1) {
      currentIndex++;
      e(priority, callback);
    } else {
      Checks.checkNotNull(exceptions);
      // The errors are copied because b() returns the pooled list for reuse.
      callback.c(
          new LoadException(
              "Fetch failed",
              new ArrayList<>(exceptions)));
    }
  }

}
