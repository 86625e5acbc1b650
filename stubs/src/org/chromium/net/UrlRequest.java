// Small stand-in for Cronet (org.chromium.net): one HTTP request and its callbacks, which run on
// the executor given to newUrlRequestBuilder.
package org.chromium.net;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public abstract class UrlRequest {
  public abstract void start();

  public abstract void followRedirect();

  public abstract void read(ByteBuffer buffer);

  public abstract void cancel();

  public abstract boolean isDone();

  public static class Builder {
    final String url;
    final Callback callback;
    final Executor executor;
    String method;
    final List<String[]> headers = new ArrayList<>();
    UploadDataProvider uploadDataProvider;
    Executor uploadExecutor;

    Builder(String url, Callback callback, Executor executor) {
      this.url = url;
      this.callback = callback;
      this.executor = executor;
    }

    public Builder setHttpMethod(String method) {
      this.method = method;
      return this;
    }

    public Builder addHeader(String header, String value) {
      headers.add(new String[] {header, value});
      return this;
    }

    public Builder setUploadDataProvider(UploadDataProvider provider, Executor executor) {
      this.uploadDataProvider = provider;
      this.uploadExecutor = executor;
      return this;
    }

    public UrlRequest build() {
      return new HttpUrlRequest(this);
    }
  }

  public abstract static class Callback {
    public abstract void onRedirectReceived(UrlRequest request, UrlResponseInfo info, String newLocationUrl)
        throws Exception;

    public abstract void onResponseStarted(UrlRequest request, UrlResponseInfo info) throws Exception;

    public abstract void onReadCompleted(UrlRequest request, UrlResponseInfo info, ByteBuffer byteBuffer)
        throws Exception;

    public abstract void onSucceeded(UrlRequest request, UrlResponseInfo info);

    public abstract void onFailed(UrlRequest request, UrlResponseInfo info, CronetException error);

    public void onCanceled(UrlRequest request, UrlResponseInfo info) {
    }
  }
}
