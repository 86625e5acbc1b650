/*
 * Callback with one execute method receiving a sku id, a long price, a subtype, a float discount,
 * a popular flag and a PackagePremiumObject.SkuAdsInHouse.
 */
package com.belmevex.heyjapan.listener.premium;

import com.belmevex.heyjapan.model.user.PackagePremiumObject;

public interface PremiumPackageDataListener {
    void execute(String skuID, long price, int subType, float discount, boolean isPopular, PackagePremiumObject.SkuAdsInHouse skuAdsInHouse);
}
