// Small stand-in for the Fetch2 downloader (com.tonyodev.fetch2): how many downloads run at once.
package com.tonyodev.fetch2;

import android.content.Context;

public class FetchConfiguration {
  final Context context;
  final int concurrentLimit;

  private FetchConfiguration(Builder builder) {
    context = builder.context;
    concurrentLimit = builder.concurrentLimit;
  }

  public static class Builder {
    private final Context context;
    private int concurrentLimit = 1;

    public Builder(Context context) {
      this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Builder setDownloadConcurrentLimit(int limit) {
      concurrentLimit = Math.max(1, limit);
      return this;
    }

    public FetchConfiguration build() {
      return new FetchConfiguration(this);
    }
  }
}
