// Small stand-in for Google Play Billing (com.android.billingclient.api): a product the app asked
// for, with its id and type: a one-time product has one offer and a subscription one offer with
// one pricing phase, priced in USD from its id (see priceMicros).
package com.android.billingclient.api;

import java.text.NumberFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

  /**
   * The price of a product id: a lifetime ("forever") product 99.99, else 4.99 (9.99 for platinum)
   * a month times the months its id names (3m, 6m, 12m, else 1), less the percent of a "_saleNN".
   */
  static long priceMicros(String productId) {
    long micros;
    if (productId.contains("forever")) {
      micros = 99_990_000L;
    } else {
      Matcher months = Pattern.compile("(\\d+)m").matcher(productId);
      micros = (productId.contains("platinum") ? 9_990_000L : 4_990_000L) * (months.find() ? Long.parseLong(months.group(1)) : 1);
    }
    Matcher sale = Pattern.compile("_sale(\\d+)").matcher(productId);
    return sale.find() ? micros / 10_000 * (100 - Long.parseLong(sale.group(1))) * 100 : micros;
  }

  static String formatPrice(long micros) {
    return NumberFormat.getCurrencyInstance(Locale.US).format(micros / 1_000_000.0);
  }

  public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
    return BillingClient.ProductType.INAPP.equals(productType) ? new OneTimePurchaseOfferDetails(priceMicros(productId)) : null;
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
    private final long micros;

    OneTimePurchaseOfferDetails(long micros) {
      this.micros = micros;
    }

    public String getFormattedPrice() {
      return formatPrice(micros);
    }

    public long getPriceAmountMicros() {
      return micros;
    }

    public String getPriceCurrencyCode() {
      return "USD";
    }
  }

  public static final class SubscriptionOfferDetails {
    private final String offerToken;
    private final long micros;

    SubscriptionOfferDetails(String productId) {
      this.offerToken = productId + ":base";
      this.micros = priceMicros(productId);
    }

    public String getOfferToken() {
      return offerToken;
    }

    public List<String> getOfferTags() {
      return Collections.emptyList();
    }

    public PricingPhases getPricingPhases() {
      return new PricingPhases(micros);
    }
  }

  public static final class PricingPhases {
    private final long micros;

    PricingPhases(long micros) {
      this.micros = micros;
    }

    public List<PricingPhase> getPricingPhaseList() {
      return Collections.singletonList(new PricingPhase(micros));
    }
  }

  public static final class PricingPhase {
    private final long micros;

    PricingPhase(long micros) {
      this.micros = micros;
    }

    public String getFormattedPrice() {
      return formatPrice(micros);
    }

    public long getPriceAmountMicros() {
      return micros;
    }

    public String getPriceCurrencyCode() {
      return "USD";
    }
  }
}
