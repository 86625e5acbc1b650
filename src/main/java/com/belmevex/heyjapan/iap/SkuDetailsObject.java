/*
 * Pairs a requested id with the listing details returned for it, so results of the price lookup
 * task can be matched back to the ids that were asked for.
 */
package com.belmevex.heyjapan.iap;

import com.anjlab.android.iab.v3.SkuDetails;

public class SkuDetailsObject {

    private String id_sku;
    private SkuDetails skuDetails;

    public String getIdSku() {
        return id_sku;
    }

    public void setIdSku(String id_sku) {
        this.id_sku = id_sku;
    }

    public SkuDetails getSkuDetails() {
        return skuDetails;
    }

    public void setSkuDetails(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

    public SkuDetailsObject(String id_sku, SkuDetails skuDetails) {
        this.id_sku = id_sku;
        this.skuDetails = skuDetails;
    }
}
