// Small stand-in for Cronet (org.chromium.net). The served Cronet artifacts carry only Android
// native code, so this engine sends each request with java.net.HttpURLConnection instead; the
// HTTP/2, QUIC, Brotli and cache options are accepted and change nothing.
package org.chromium.net;

import android.content.Context;

import java.util.concurrent.Executor;

public class CronetEngine {
  CronetEngine() {
  }

  public UrlRequest.Builder newUrlRequestBuilder(String url, UrlRequest.Callback callback, Executor executor) {
    return new UrlRequest.Builder(url, callback, executor);
  }

  public String getVersionString() {
    return "Cronet/stand-in";
  }

  public void shutdown() {
  }

  public static class Builder {
    public static final int HTTP_CACHE_DISABLED = 0;
    public static final int HTTP_CACHE_IN_MEMORY = 1;

    public Builder(Context context) {
    }

    public Builder enableHttp2(boolean value) {
      return this;
    }

    public Builder enableQuic(boolean value) {
      return this;
    }

    public Builder enableBrotli(boolean value) {
      return this;
    }

    public Builder enableHttpCache(int cacheMode, long maxSize) {
      return this;
    }

    public CronetEngine build() {
      return new CronetEngine();
    }
  }
}
