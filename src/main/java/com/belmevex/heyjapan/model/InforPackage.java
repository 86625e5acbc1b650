package com.belmevex.heyjapan.model;

/**
 * Price of one premium package as the payment sheets receive it (JSON through Gson): the package
 * (6, 12 months, or 24 for lifetime), its sale percent, the price and the currency shown with it.
 * Written from its users (DailogReviewPremium builds it, BottomSheetPayment and
 * BottomSheetPaymentRu read it back).
 */
public class InforPackage {
    private int packageType;
    private int percent;
    private long price;
    private String currency;

    public InforPackage() {
    }

    public InforPackage(int packageType, int percent, long price, String currency) {
        this.packageType = packageType;
        this.percent = percent;
        this.price = price;
        this.currency = currency;
    }

    public int getPackageType() {
        return packageType;
    }

    public int getPercent() {
        return percent;
    }

    public long getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }
}
