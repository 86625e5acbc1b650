// Small stand-in for Google Play Billing (com.android.billingclient.api): a result callback.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
  void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
