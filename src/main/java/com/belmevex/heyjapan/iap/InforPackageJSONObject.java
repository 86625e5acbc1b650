package com.belmevex.heyjapan.iap;

import com.google.gson.annotations.SerializedName;

/**
 * The part of a store purchase's JSON (TransactionDetails.purchaseInfo.responseData) that
 * GetPurchasedHelper reads: when the item was bought, in milliseconds since the epoch.
 */
public class InforPackageJSONObject {
    @SerializedName("purchaseTime")
    private long purchaseTime;

    public long getPurchaseTime() {
        return purchaseTime;
    }
}
