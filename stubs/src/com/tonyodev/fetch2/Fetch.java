// Small stand-in for the Fetch2 downloader (com.tonyodev.fetch2). Each enqueued request is
// downloaded with HttpURLConnection on a background pool (at most the configured number at once)
// into its file; callbacks and listener events are delivered on the main thread, and none after
// close().
package com.tonyodev.fetch2;

import android.os.Handler;
import android.os.Looper;

import com.tonyodev.fetch2core.DownloadBlock;
import com.tonyodev.fetch2core.Func;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

public interface Fetch {
  Fetch addListener(FetchListener listener);

  Fetch removeListener(FetchListener listener);

  Fetch enqueue(Request request, Func<Request> onEnqueued, Func<Error> onError);

  Fetch getDownloads(Func<List<Download>> func);

  boolean isClosed();

  void close();

  final class Impl implements Fetch {
    private static final long PROGRESS_INTERVAL_MS = 500;

    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<FetchListener> listeners = new CopyOnWriteArrayList<>();
    private final List<Item> downloads = new CopyOnWriteArrayList<>();
    private volatile boolean closed;

    public static Fetch getInstance(FetchConfiguration configuration) {
      return new Impl(configuration);
    }

    private Impl(FetchConfiguration configuration) {
      executor = Executors.newFixedThreadPool(configuration.concurrentLimit);
    }

    @Override
    public Fetch addListener(FetchListener listener) {
      if (!listeners.contains(listener)) {
        listeners.add(listener);
      }
      return this;
    }

    @Override
    public Fetch removeListener(FetchListener listener) {
      listeners.remove(listener);
      return this;
    }

    @Override
    public Fetch enqueue(Request request, Func<Request> onEnqueued, Func<Error> onError) {
      if (closed) {
        post(() -> {
          if (onError != null) {
            onError.call(Error.FETCH_INSTANCE_IS_CLOSED);
          }
        });
        return this;
      }
      Item item = new Item(request.getUrl(), request.getFile());
      downloads.add(item);
      post(() -> {
        if (onEnqueued != null) {
          onEnqueued.call(request);
        }
      });
      notifyListeners(listener -> listener.onAdded(item));
      notifyListeners(listener -> listener.onQueued(item, false));
      executor.execute(() -> download(item));
      return this;
    }

    @Override
    public Fetch getDownloads(Func<List<Download>> func) {
      List<Download> copy = Collections.unmodifiableList(new ArrayList<>(downloads));
      post(() -> func.call(copy));
      return this;
    }

    @Override
    public boolean isClosed() {
      return closed;
    }

    @Override
    public void close() {
      closed = true;
      listeners.clear();
      executor.shutdownNow();
    }

    private void post(Runnable action) {
      mainHandler.post(() -> {
        if (!closed) {
          action.run();
        }
      });
    }

    private void notifyListeners(Consumer<FetchListener> event) {
      post(() -> {
        for (FetchListener listener : listeners) {
          event.accept(listener);
        }
      });
    }

    private void download(Item item) {
      if (closed) {
        return;
      }
      notifyListeners(listener -> listener.onStarted(item, Collections.<DownloadBlock>emptyList(), 1));
      HttpURLConnection connection = null;
      long startedAt = System.currentTimeMillis();
      try {
        connection = (HttpURLConnection) new URL(item.url).openConnection();
        connection.setConnectTimeout(20_000);
        connection.setReadTimeout(20_000);
        int code = connection.getResponseCode();
        if (code < 200 || code > 299) {
          fail(item, Error.REQUEST_NOT_SUCCESSFUL, new IOException("HTTP " + code + " for " + item.url));
          return;
        }
        item.total = connection.getContentLengthLong();
        File target = new File(item.file);
        File parent = target.getParentFile();
        if (parent != null) {
          parent.mkdirs();
        }
        long lastReport = startedAt;
        try (InputStream in = connection.getInputStream();
             OutputStream out = new FileOutputStream(target)) {
          byte[] buffer = new byte[8192];
          int read;
          while ((read = in.read(buffer)) != -1) {
            if (closed) {
              return;
            }
            out.write(buffer, 0, read);
            item.downloaded += read;
            long now = System.currentTimeMillis();
            if (now - lastReport >= PROGRESS_INTERVAL_MS) {
              lastReport = now;
              reportProgress(item, now - startedAt);
            }
          }
        }
        if (item.total < 0) {
          item.total = item.downloaded;
        }
        reportProgress(item, System.currentTimeMillis() - startedAt);
        notifyListeners(listener -> listener.onCompleted(item));
      } catch (SocketTimeoutException e) {
        fail(item, Error.CONNECTION_TIMED_OUT, e);
      } catch (IOException | RuntimeException e) {
        fail(item, Error.UNKNOWN, e);
      } finally {
        if (connection != null) {
          connection.disconnect();
        }
      }
    }

    private void reportProgress(Item item, long elapsedMs) {
      long bytesPerSecond = elapsedMs > 0 ? item.downloaded * 1000 / elapsedMs : 0;
      long eta = item.total > 0 && bytesPerSecond > 0
          ? (item.total - item.downloaded) * 1000 / bytesPerSecond : -1;
      notifyListeners(listener -> listener.onProgress(item, eta, bytesPerSecond));
    }

    private void fail(Item item, Error error, Throwable throwable) {
      notifyListeners(listener -> listener.onError(item, error, throwable));
    }

    private static final class Item implements Download {
      final String url;
      final String file;
      volatile long downloaded;
      volatile long total = -1;

      Item(String url, String file) {
        this.url = url;
        this.file = file;
      }

      @Override
      public String getUrl() {
        return url;
      }

      @Override
      public String getFile() {
        return file;
      }

      @Override
      public int getProgress() {
        return total > 0 ? (int) Math.min(100, downloaded * 100 / total) : -1;
      }
    }
  }
}
