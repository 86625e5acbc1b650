// Small stand-in for Google Play Billing (com.android.billingclient.api): a result callback.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
  void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
