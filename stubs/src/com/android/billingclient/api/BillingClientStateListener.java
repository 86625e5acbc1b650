// Small stand-in for Google Play Billing (com.android.billingclient.api): connection callbacks.
package com.android.billingclient.api;

public interface BillingClientStateListener {
  void onBillingSetupFinished(BillingResult billingResult);

  void onBillingServiceDisconnected();
}
