/*
 * Gson maps the ad configuration JSON onto this class: a top-level object with an "adsProb" object
 * of integer settings and an "android" object of string identifiers. Each of these is read into
 * the nested class of the same shape. Keys that are absent from the JSON leave the matching field
 * null, so readers must check each nested object and each boxed value before using it.
 */
package com.belmevex.heyjapan.google.admod;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdsConfigItem {
    @SerializedName("adsProb")
    @Expose
    private AdsProb adsProb;
    @SerializedName("android")
    @Expose
    private Android android;

    public Android getAndroid() {
        return android;
    }

    public void setAndroid(Android android) {
        this.android = android;
    }

    public AdsProb getAdsProb() {
        return adsProb;
    }

    public void setAdsProb(AdsProb adsProb) {
        this.adsProb = adsProb;
    }

    /**
     * The fields use Integer rather than int, so an absent or JSON-null value stays null instead
     * of becoming zero. Unboxing such a value throws NullPointerException.
     */
    public class AdsProb {
        @SerializedName("banner")
        @Expose
        private Integer banner;
        @SerializedName("interstitial")
        @Expose
        private Integer interstitial;
        @SerializedName("native")
        @Expose
        private Integer _native;
        @SerializedName("adpress")
        @Expose
        private Integer adpress;
        @SerializedName("intervalAdsInter")
        @Expose
        private Integer intervalAdsInter;

        public Integer getBanner() {
            return banner;
        }

        public void setBanner(Integer banner) {
            this.banner = banner;
        }

        public Integer getInterstitial() {
            return interstitial;
        }

        public void setInterstitial(Integer interstitial) {
            this.interstitial = interstitial;
        }

        public Integer getNative() {
            return _native;
        }

        public void setNative(Integer _native) {
            this._native = _native;
        }

        public Integer getAdpress() {
            return adpress;
        }

        public void setAdpress(Integer adpress) {
            this.adpress = adpress;
        }

        public Integer getIntervalAdsInter() {
            return intervalAdsInter;
        }

        public void setIntervalAdsInter(Integer intervalAdsInter) {
            this.intervalAdsInter = intervalAdsInter;
        }
    }

    /**
     * String values read from the "android" key. AdsConfigHelper stores banner through setIdBanner
     * and interstitial through setIdInter.
     */
    public class Android {
        @SerializedName("banner")
        @Expose
        private String banner;
        @SerializedName("interstitial")
        @Expose
        private String interstitial;
        @SerializedName("native")
        @Expose
        private String _native;

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getInterstitial() {
            return interstitial;
        }

        public void setInterstitial(String interstitial) {
            this.interstitial = interstitial;
        }

        public String getNative() {
            return _native;
        }

        public void setNative(String _native) {
            this._native = _native;
        }
    }
}
