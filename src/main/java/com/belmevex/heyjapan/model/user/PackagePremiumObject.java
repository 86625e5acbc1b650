package com.belmevex.heyjapan.model.user;

/**
 * One premium package offered on the purchase screens: its store id (with the sale suffix), the
 * sale percent, the store price in micros and currency, and an optional in-house coupon SKU with
 * its own price. A package standing for the learner's current membership has premium set and the
 * time it expires.
 */
public class PackagePremiumObject {
    private boolean selected;
    private int percent;
    private String idPackage;
    private long priceLongOrigin;
    private String currency;
    private SkuAdsInHouse skuAdsInHouse;
    private boolean premium;
    private long timeExpire;

    /** The in-house coupon version of a package: its SKU and price in micros. */
    public static class SkuAdsInHouse {
        private final String sku;
        private final long priceInHouse;

        public SkuAdsInHouse(String sku, long priceInHouse) {
            this.sku = sku;
            this.priceInHouse = priceInHouse;
        }

        public String getSku() {
            return sku;
        }

        public long getPriceInHouse() {
            return priceInHouse;
        }
    }

    public PackagePremiumObject(boolean selected, int percent, String idPackage, long priceLongOrigin, String currency) {
        this(selected, percent, idPackage, priceLongOrigin, currency, null);
    }

    public PackagePremiumObject(boolean selected, int percent, String idPackage, long priceLongOrigin, String currency,
                                SkuAdsInHouse skuAdsInHouse) {
        this.selected = selected;
        this.percent = percent;
        this.idPackage = idPackage;
        this.priceLongOrigin = priceLongOrigin;
        this.currency = currency;
        this.skuAdsInHouse = skuAdsInHouse;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public String getIdPackage() {
        return idPackage;
    }

    public void setIdPackage(String idPackage) {
        this.idPackage = idPackage;
    }

    /** The store price in micros. */
    public long getPriceLongOrigin() {
        return priceLongOrigin;
    }

    public void setPriceLongOrigin(long priceLongOrigin) {
        this.priceLongOrigin = priceLongOrigin;
    }

    public String getCurrency() {
        return currency;
    }

    public SkuAdsInHouse getSkuAdsInHouse() {
        return skuAdsInHouse;
    }

    public void setSkuAdsInHouse(SkuAdsInHouse skuAdsInHouse) {
        this.skuAdsInHouse = skuAdsInHouse;
    }

    /** True when an in-house coupon SKU comes with this package. */
    public boolean checkSaleInHouse() {
        return skuAdsInHouse != null;
    }

    /** The coupon SKU's price in micros, or 0 without one. */
    public long getPriceInHouse() {
        return skuAdsInHouse != null ? skuAdsInHouse.getPriceInHouse() : 0;
    }

    public boolean isPremium() {
        return premium;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public long getTimeExpire() {
        return timeExpire;
    }

    public void setTimeExpire(long timeExpire) {
        this.timeExpire = timeExpire;
    }
}
