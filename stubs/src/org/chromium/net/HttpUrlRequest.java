// Small stand-in for Cronet (org.chromium.net): the request implementation, on
// java.net.HttpURLConnection. Network work runs on a shared background pool; callbacks run on the
// caller's executor. A redirect waits for followRedirect(); 303, and 301/302 after a POST, go on
// as GET without a body, as in Cronet.
package org.chromium.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Executor;

final class HttpUrlRequest extends UrlRequest {
  private static final ExecutorService NETWORK = Executors.newCachedThreadPool(runnable -> {
    Thread thread = new Thread(runnable, "cronet-stand-in");
    thread.setDaemon(true);
    return thread;
  });

  private interface CallbackAction {
    void run() throws Exception;
  }

  private final Callback callback;
  private final Executor executor;
  private final List<String[]> headers;
  private final Executor uploadExecutor;
  private String url;
  private String method;
  private UploadDataProvider upload;
  private String pendingRedirect;
  private HttpURLConnection connection;
  private InputStream body;
  private UrlResponseInfo info;
  private volatile boolean started;
  private volatile boolean done;
  private volatile boolean canceled;

  HttpUrlRequest(Builder builder) {
    callback = builder.callback;
    executor = builder.executor;
    headers = new ArrayList<>(builder.headers);
    uploadExecutor = builder.uploadExecutor != null ? builder.uploadExecutor : builder.executor;
    url = builder.url;
    upload = builder.uploadDataProvider;
    method = builder.method != null ? builder.method : (upload != null ? "POST" : "GET");
  }

  @Override
  public void start() {
    if (started) {
      throw new IllegalStateException("Request is already started.");
    }
    started = true;
    NETWORK.execute(this::connect);
  }

  private void connect() {
    try {
      connection = (HttpURLConnection) new URL(url).openConnection();
      connection.setInstanceFollowRedirects(false);
      connection.setRequestMethod(method);
      for (String[] header : headers) {
        connection.addRequestProperty(header[0], header[1]);
      }
      if (upload != null) {
        sendBody();
      }
      int code = connection.getResponseCode();
      Map<String, List<String>> responseHeaders = new LinkedHashMap<>();
      for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
        if (entry.getKey() != null) {
          responseHeaders.put(entry.getKey(), entry.getValue());
        }
      }
      info = new UrlResponseInfo(url, code, responseHeaders);
      String location = connection.getHeaderField("Location");
      if (code >= 300 && code < 400 && location != null) {
        pendingRedirect = new URL(new URL(url), location).toString();
        if (code == 303 || ((code == 301 || code == 302) && "POST".equals(method))) {
          method = "GET";
          upload = null;
        }
        deliver(() -> callback.onRedirectReceived(this, info, pendingRedirect));
        return;
      }
      body = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
      deliver(() -> callback.onResponseStarted(this, info));
    } catch (IOException | RuntimeException e) {
      fail(e);
    }
  }

  private void sendBody() throws IOException {
    connection.setDoOutput(true);
    long length = upload.getLength();
    if (length >= 0) {
      connection.setFixedLengthStreamingMode(length);
    } else {
      connection.setChunkedStreamingMode(8192);
    }
    ByteBuffer buffer = ByteBuffer.allocate(8192);
    try (OutputStream out = connection.getOutputStream()) {
      long sent = 0;
      while (length < 0 || sent < length) {
        buffer.clear();
        boolean[] finalChunk = new boolean[1];
        Exception[] error = new Exception[1];
        CountDownLatch latch = new CountDownLatch(1);
        UploadDataSink sink = new UploadDataSink() {
          @Override
          public void onReadSucceeded(boolean last) {
            finalChunk[0] = last;
            latch.countDown();
          }

          @Override
          public void onReadError(Exception exception) {
            error[0] = exception;
            latch.countDown();
          }

          @Override
          public void onRewindSucceeded() {
          }

          @Override
          public void onRewindError(Exception exception) {
          }
        };
        UploadDataProvider provider = upload;
        uploadExecutor.execute(() -> {
          try {
            provider.read(sink, buffer);
          } catch (IOException | RuntimeException e) {
            sink.onReadError(e);
          }
        });
        try {
          latch.await();
        } catch (InterruptedException e) {
          throw new IOException("Upload interrupted", e);
        }
        if (error[0] != null) {
          throw new IOException("Upload read failed", error[0]);
        }
        buffer.flip();
        out.write(buffer.array(), 0, buffer.limit());
        sent += buffer.limit();
        if (finalChunk[0] || (length < 0 && buffer.limit() == 0)) {
          break;
        }
      }
    } finally {
      upload.close();
    }
  }

  @Override
  public void followRedirect() {
    String target = pendingRedirect;
    if (target == null || done) {
      return;
    }
    pendingRedirect = null;
    connection.disconnect();
    url = target;
    NETWORK.execute(this::connect);
  }

  @Override
  public void read(ByteBuffer buffer) {
    NETWORK.execute(() -> {
      if (done) {
        return;
      }
      try {
        byte[] chunk = new byte[buffer.remaining()];
        int count = body == null || chunk.length == 0 ? -1 : body.read(chunk);
        if (count < 0) {
          finish();
          deliver(() -> callback.onSucceeded(this, info));
        } else {
          buffer.put(chunk, 0, count);
          info.receivedByteCount += count;
          deliver(() -> callback.onReadCompleted(this, info, buffer));
        }
      } catch (IOException | RuntimeException e) {
        fail(e);
      }
    });
  }

  @Override
  public void cancel() {
    if (done) {
      return;
    }
    canceled = true;
    finish();
    executor.execute(() -> callback.onCanceled(this, info));
  }

  @Override
  public boolean isDone() {
    return done;
  }

  private synchronized void finish() {
    done = true;
    if (connection != null) {
      connection.disconnect();
    }
  }

  private void deliver(CallbackAction action) {
    executor.execute(() -> {
      if (canceled) {
        return;
      }
      try {
        action.run();
      } catch (Exception e) {
        fail(e);
      }
    });
  }

  private void fail(Exception cause) {
    if (done) {
      return;
    }
    finish();
    CronetException error = new CronetException("Exception in request: " + cause, cause) {
    };
    executor.execute(() -> callback.onFailed(this, info, error));
  }
}
