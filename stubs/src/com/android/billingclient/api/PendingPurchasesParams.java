// Small stand-in for Google Play Billing (com.android.billingclient.api): pending-purchase options.
package com.android.billingclient.api;

public final class PendingPurchasesParams {
  private PendingPurchasesParams() {
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    public Builder enableOneTimeProducts() {
      return this;
    }

    public PendingPurchasesParams build() {
      return new PendingPurchasesParams();
    }
  }
}
