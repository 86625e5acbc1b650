// Small stand-in for Google Play Billing (com.android.billingclient.api): parameters of a request.
package com.android.billingclient.api;

public final class AcknowledgePurchaseParams {
  final String purchaseToken;

  private AcknowledgePurchaseParams(String purchaseToken) {
    this.purchaseToken = purchaseToken;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    private String purchaseToken;

    public Builder setPurchaseToken(String purchaseToken) {
      this.purchaseToken = purchaseToken;
      return this;
    }

    public AcknowledgePurchaseParams build() {
      return new AcknowledgePurchaseParams(purchaseToken);
    }
  }
}
