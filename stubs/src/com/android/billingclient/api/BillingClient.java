// Small stand-in for Google Play Billing (com.android.billingclient.api). It connects at once,
// lists every product asked for (ids, types and a price from the id, see ProductDetails), answers every purchase
// flow as canceled by the user and every purchase query as empty. Only a test can add purchases,
// through setTestPurchases; all callbacks run on the calling thread, except the purchase-flow
// result, which is posted to the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BillingClient {
  private static final Map<String, List<Purchase>> testPurchases = new ConcurrentHashMap<>();

  /** Test hook: the purchases that queryPurchasesAsync reports for a product type. */
  public static void setTestPurchases(String productType, List<Purchase> purchases) {
    if (purchases == null || purchases.isEmpty()) {
      testPurchases.remove(productType);
    } else {
      testPurchases.put(productType, Collections.unmodifiableList(new ArrayList<>(purchases)));
    }
  }

  public static Builder newBuilder(Context context) {
    return new Builder();
  }

  public abstract boolean isReady();

  public abstract void startConnection(BillingClientStateListener listener);

  public abstract void endConnection();

  public abstract void queryProductDetailsAsync(QueryProductDetailsParams params,
      ProductDetailsResponseListener listener);

  public abstract void queryPurchasesAsync(QueryPurchasesParams params,
      PurchasesResponseListener listener);

  public abstract void acknowledgePurchase(AcknowledgePurchaseParams params,
      AcknowledgePurchaseResponseListener listener);

  public abstract void consumeAsync(ConsumeParams params, ConsumeResponseListener listener);

  public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

  public static final class Builder {
    private PurchasesUpdatedListener listener;

    public Builder setListener(PurchasesUpdatedListener listener) {
      this.listener = listener;
      return this;
    }

    public Builder enablePendingPurchases() {
      return this;
    }

    public Builder enablePendingPurchases(PendingPurchasesParams params) {
      return this;
    }

    public BillingClient build() {
      return new StandInClient(listener);
    }
  }

  public static final class BillingResponseCode {
    public static final int SERVICE_DISCONNECTED = -1;
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int ITEM_NOT_OWNED = 8;

    private BillingResponseCode() {
    }
  }

  public static final class ProductType {
    public static final String INAPP = "inapp";
    public static final String SUBS = "subs";

    private ProductType() {
    }
  }

  private static BillingResult result(int code, String message) {
    return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
  }

  private static final class StandInClient extends BillingClient {
    private final PurchasesUpdatedListener purchasesListener;
    private volatile boolean ready;

    StandInClient(PurchasesUpdatedListener purchasesListener) {
      this.purchasesListener = purchasesListener;
    }

    @Override
    public boolean isReady() {
      return ready;
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
      ready = true;
      listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
    }

    @Override
    public void endConnection() {
      ready = false;
    }

    private BillingResult notReady() {
      return result(BillingResponseCode.SERVICE_DISCONNECTED, "Billing client not connected");
    }

    @Override
    public void queryProductDetailsAsync(QueryProductDetailsParams params,
        ProductDetailsResponseListener listener) {
      List<ProductDetails> details = new ArrayList<>();
      if (ready) {
        for (QueryProductDetailsParams.Product product : params.productList) {
          details.add(new ProductDetails(product.productId, product.productType));
        }
      }
      listener.onProductDetailsResponse(ready ? result(BillingResponseCode.OK, "") : notReady(),
          new QueryProductDetailsResult(details));
    }

    @Override
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
      List<Purchase> purchases = ready ? testPurchases.get(params.productType) : null;
      listener.onQueryPurchasesResponse(ready ? result(BillingResponseCode.OK, "") : notReady(),
          purchases == null ? new ArrayList<>() : new ArrayList<>(purchases));
    }

    private boolean owns(String purchaseToken) {
      for (List<Purchase> purchases : testPurchases.values()) {
        for (Purchase purchase : purchases) {
          if (purchase.getPurchaseToken().equals(purchaseToken)) {
            return true;
          }
        }
      }
      return false;
    }

    private BillingResult ownedResult(String purchaseToken) {
      if (!ready) {
        return notReady();
      }
      return owns(purchaseToken) ? result(BillingResponseCode.OK, "")
          : result(BillingResponseCode.ITEM_NOT_OWNED, "No such purchase");
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params,
        AcknowledgePurchaseResponseListener listener) {
      listener.onAcknowledgePurchaseResponse(ownedResult(params.purchaseToken));
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
      listener.onConsumeResponse(ownedResult(params.purchaseToken), params.purchaseToken);
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
      BillingResult canceled = result(BillingResponseCode.USER_CANCELED, "Purchases are not available");
      if (purchasesListener != null) {
        new Handler(Looper.getMainLooper()).post(() -> purchasesListener.onPurchasesUpdated(canceled, null));
      }
      return canceled;
    }
  }
}
