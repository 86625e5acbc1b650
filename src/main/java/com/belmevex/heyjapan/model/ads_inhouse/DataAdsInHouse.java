package com.belmevex.heyjapan.model.ads_inhouse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** The in-house ads config (the server's ads/adsInhouse answer): the current sales and the banners of each slot. */
public class DataAdsInHouse {
    @SerializedName("Ads")
    private Ads ads;

    public Ads getAds() {
        return ads;
    }

    /**
     * The sales (with their end time against the server's time, both in seconds) and the banners:
     * one or a list for the top and sub slots of home, lists for the account and more screens.
     */
    public static class Ads {
        @SerializedName("ad_id")
        private Integer adId;
        @SerializedName("ad_group_id")
        private Integer adGroupId;
        @SerializedName("end_android")
        private Long endAndroid;
        @SerializedName("timeServer")
        private Long timeServer;
        @SerializedName("sale_android")
        private ArrayList<SaleAndroid> saleAndroid;
        @SerializedName("top_1_android")
        private BannerAndroid top1Android;
        @SerializedName("top_1_list_android")
        private List<BannerAndroid> listTop1Android;
        @SerializedName("top_2_android")
        private List<BannerAndroid> top2Android;
        @SerializedName("top_3_android")
        private List<BannerAndroid> top3Android;
        @SerializedName("sub_android")
        private BannerAndroid subAndroid;
        @SerializedName("sub_list_android")
        private List<BannerAndroid> listSubAndroid;

        public Integer getAdId() {
            return adId;
        }

        public Integer getAdGroupId() {
            return adGroupId;
        }

        public Long getEndAndroid() {
            return endAndroid;
        }

        public Long getTimeServer() {
            return timeServer;
        }

        public ArrayList<SaleAndroid> getSaleAndroid() {
            return saleAndroid;
        }

        public BannerAndroid getTop1Android() {
            return top1Android;
        }

        public List<BannerAndroid> getListTop1Android() {
            return listTop1Android;
        }

        public List<BannerAndroid> getTop2Android() {
            return top2Android;
        }

        public List<BannerAndroid> getTop3Android() {
            return top3Android;
        }

        public BannerAndroid getSubAndroid() {
            return subAndroid;
        }

        public List<BannerAndroid> getListSubAndroid() {
            return listSubAndroid;
        }
    }
}
