// Small stand-in for Google Play Billing (com.android.billingclient.api): a product the app asked
// for, with its id and type and no price: a one-time product has one offer and a subscription one
// offer with one pricing phase, each with an empty formatted price, 0 micros and no currency.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class ProductDetails {
  private final String productId;
  private final String productType;

  ProductDetails(String productId, String productType) {
    this.productId = productId;
    this.productType = productType;
  }

  public String getProductId() {
    return productId;
  }

  public String getProductType() {
    return productType;
  }

  public String getTitle() {
    return productId;
  }

  public String getName() {
    return productId;
  }

  public String getDescription() {
    return "";
  }

  public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
    return BillingClient.ProductType.INAPP.equals(productType) ? new OneTimePurchaseOfferDetails() : null;
  }

  public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
    return BillingClient.ProductType.SUBS.equals(productType)
        ? Collections.singletonList(new SubscriptionOfferDetails(productId)) : null;
  }

  @Override
  public String toString() {
    return "ProductDetails{productId='" + productId + "', productType='" + productType + "'}";
  }

  public static final class OneTimePurchaseOfferDetails {
    public String getFormattedPrice() {
      return "";
    }

    public long getPriceAmountMicros() {
      return 0;
    }

    public String getPriceCurrencyCode() {
      return "";
    }
  }

  public static final class SubscriptionOfferDetails {
    private final String offerToken;

    SubscriptionOfferDetails(String productId) {
      this.offerToken = productId + ":base";
    }

    public String getOfferToken() {
      return offerToken;
    }

    public List<String> getOfferTags() {
      return Collections.emptyList();
    }

    public PricingPhases getPricingPhases() {
      return new PricingPhases();
    }
  }

  public static final class PricingPhases {
    public List<PricingPhase> getPricingPhaseList() {
      return Collections.singletonList(new PricingPhase());
    }
  }

  public static final class PricingPhase {
    public String getFormattedPrice() {
      return "";
    }

    public long getPriceAmountMicros() {
      return 0;
    }

    public String getPriceCurrencyCode() {
      return "";
    }
  }
}
