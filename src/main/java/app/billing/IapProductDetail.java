/*
 * Holds one purchasable product's display and pricing data together with the Play Billing
 * ProductDetails it came from. It compares, hashes and prints itself by value. equals and hashCode
 * cover the same nine fields, so two instances that compare equal always hash alike.
 */
package app.billing;

import com.android.billingclient.api.ProductDetails;

public final class IapProductDetail {

    public final String productId;

    public final String productType;

    public final String title;

    public final String description;

    public final String formattedPrice;

    /**
     * Price in millionths of the currency unit, as Play Billing reports it; 1.99 is stored as
     * 1990000.
     */
    public final long priceAmountMicros;

    public final String priceCurrencyCode;

    public final String offerToken;

    /**
     * Takes part in equality, so two entries with identical text and price fields but different
     * library objects are not equal.
     */
    public final ProductDetails originalProductDetails;

    public IapProductDetail(String productId, String productType, String title, String description, String formattedPrice, long priceAmountMicros, String priceCurrencyCode, String offerToken, ProductDetails productDetails) {
        this.productId = productId;
        this.productType = productType;
        this.title = title;
        this.description = description;
        this.formattedPrice = formattedPrice;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
        this.offerToken = offerToken;
        this.originalProductDetails = productDetails;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof IapProductDetail) {
            IapProductDetail iapProductDetail = (IapProductDetail) other;
            // Each reference field is compared by calling equals on this object's value, so none
            // of them may be null or equals throws.
            if (this.productId.equals(iapProductDetail.productId) && this.productType.equals(iapProductDetail.productType) && this.title.equals(iapProductDetail.title) && this.description.equals(iapProductDetail.description) && this.formattedPrice.equals(iapProductDetail.formattedPrice) && this.priceAmountMicros == iapProductDetail.priceAmountMicros && this.priceCurrencyCode.equals(iapProductDetail.priceCurrencyCode) && this.offerToken.equals(iapProductDetail.offerToken) && this.originalProductDetails.equals(iapProductDetail.originalProductDetails)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each step adds the next field's hash and then multiplies by 31, so field order changes
        // the result; the last field is added without a further multiply.
        int result = this.productId.hashCode() * 31;
        result = (result + this.productType.hashCode()) * 31;
        result = (result + this.title.hashCode()) * 31;
        result = (result + this.description.hashCode()) * 31;
        result = (result + this.formattedPrice.hashCode()) * 31;
        // Folds the 64-bit price into 32 bits by XORing its halves: 5000000000 is 0x12A05F200,
        // giving 0x2A05F200 ^ 0x1 = 0x2A05F201.
        result = (result + ((int) (this.priceAmountMicros ^ (this.priceAmountMicros >>> 32)))) * 31;
        result = (result + this.priceCurrencyCode.hashCode()) * 31;
        result = (result + this.offerToken.hashCode()) * 31;
        return this.originalProductDetails.hashCode() + result;
    }

    @Override
    public final String toString() {
        // Produces text like IapProductDetail(productId=..., productType=..., ...), with the
        // fields in constructor order.
        StringBuilder sb2 = new StringBuilder("IapProductDetail(productId=");
        sb2.append(this.productId);
        sb2.append(", productType=");
        sb2.append(this.productType);
        sb2.append(", title=");
        sb2.append(this.title);
        sb2.append(", description=");
        sb2.append(this.description);
        sb2.append(", formattedPrice=");
        sb2.append(this.formattedPrice);
        sb2.append(", priceAmountMicros=");
        sb2.append(this.priceAmountMicros);
        sb2.append(", priceCurrencyCode=");
        sb2.append(this.priceCurrencyCode);
        sb2.append(", offerToken=");
        sb2.append(this.offerToken);
        sb2.append(", originalProductDetails=");
        sb2.append(this.originalProductDetails);
        sb2.append(")");
        return sb2.toString();
    }
}
