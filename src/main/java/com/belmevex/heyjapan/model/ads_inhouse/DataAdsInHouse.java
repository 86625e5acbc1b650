package com.belmevex.heyjapan.model.ads_inhouse;

import java.util.ArrayList;
import java.util.List;

/** The in-house ads config: the current sales and the banners of each slot. */
public class DataAdsInHouse {
    private Ads ads;

    public Ads getAds() {
        return ads;
    }

    /**
     * The sales (with their end time against the server's time, both in seconds) and the banners:
     * one or a list for the top and sub slots of home, lists for the account and more screens.
     */
    public static class Ads {
        private Integer adId;
        private Integer adGroupId;
        private Long endAndroid;
        private Long timeServer;
        private ArrayList<SaleAndroid> saleAndroid;
        private BannerAndroid top1Android;
        private List<BannerAndroid> listTop1Android;
        private List<BannerAndroid> top2Android;
        private List<BannerAndroid> top3Android;
        private BannerAndroid subAndroid;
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
