package com.belmevex.heyjapan.iap;

/**
 * One sale step of a premium package as the store prices it: the discount percent, the store's
 * price text and the price in micros.
 */
public class SalePercentObject {
    private int percent;
    private String price;
    private long priceOrigin;

    public SalePercentObject() {
    }

    public SalePercentObject(int percent, String price, long priceOrigin) {
        this.percent = percent;
        this.price = price;
        this.priceOrigin = priceOrigin;
    }

    public int getPercent() {
        return percent;
    }

    /** The store's formatted price, such as "$9.99". */
    public String getPrice() {
        return price;
    }

    /** The price in micros, as the store gives it. */
    public long getPriceOrigin() {
        return priceOrigin;
    }
}
