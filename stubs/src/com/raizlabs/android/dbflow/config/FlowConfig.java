// Small stand-in for DBFlow (com.raizlabs.android.dbflow): the configuration passed to FlowManager.init.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

public final class FlowConfig {
  private final Context context;

  private FlowConfig(Builder builder) {
    context = builder.context.getApplicationContext() != null
        ? builder.context.getApplicationContext() : builder.context;
  }

  public Context getContext() {
    return context;
  }

  public static final class Builder {
    final Context context;

    public Builder(Context context) {
      this.context = context;
    }

    public FlowConfig build() {
      return new FlowConfig(this);
    }
  }
}
