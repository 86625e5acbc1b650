package com.belmevex.heyjapan.model.ads_inhouse;

/** One sale of the in-house ads: the premium package it applies to and its discount percent. */
public class SaleAndroid {
    private String premium;
    private String percent;

    /** The package name, such as "pre12months" or "preforevermonths". */
    public String getPremium() {
        return premium;
    }

    public void setPremium(String premium) {
        this.premium = premium;
    }

    /** The discount as text, such as "60". */
    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }
}
