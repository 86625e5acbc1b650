// Small stand-in for Google Play Billing (com.android.billingclient.api): what a purchase flow
// would buy.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class BillingFlowParams {
  final List<ProductDetailsParams> productDetailsParamsList;
  final String obfuscatedAccountId;

  private BillingFlowParams(List<ProductDetailsParams> list, String obfuscatedAccountId) {
    this.productDetailsParamsList = list;
    this.obfuscatedAccountId = obfuscatedAccountId;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    private List<ProductDetailsParams> list = new ArrayList<>();
    private String obfuscatedAccountId;

    public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) {
      this.list = new ArrayList<>(list);
      return this;
    }

    public Builder setObfuscatedAccountId(String obfuscatedAccountId) {
      this.obfuscatedAccountId = obfuscatedAccountId;
      return this;
    }

    public BillingFlowParams build() {
      return new BillingFlowParams(list, obfuscatedAccountId);
    }
  }

  public static final class ProductDetailsParams {
    final ProductDetails productDetails;
    final String offerToken;

    private ProductDetailsParams(ProductDetails productDetails, String offerToken) {
      this.productDetails = productDetails;
      this.offerToken = offerToken;
    }

    public static Builder newBuilder() {
      return new Builder();
    }

    public static final class Builder {
      private ProductDetails productDetails;
      private String offerToken;

      public Builder setProductDetails(ProductDetails productDetails) {
        this.productDetails = productDetails;
        return this;
      }

      public Builder setOfferToken(String offerToken) {
        this.offerToken = offerToken;
        return this;
      }

      public ProductDetailsParams build() {
        return new ProductDetailsParams(productDetails, offerToken);
      }
    }
  }
}
