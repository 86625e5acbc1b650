package com.belmevex.heyjapan.model;

import com.google.gson.annotations.SerializedName;

/**
 * The answer of the IP country lookup (http://ip-api.com/json) that CountryCodeFetcher reads:
 * only its two-letter country code is used.
 */
public class CountryCodeJSONObject {
    @SerializedName("countryCode")
    private String countryCode;

    public String getCountryCode() {
        return countryCode;
    }
}
