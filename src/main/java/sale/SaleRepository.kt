package sale

import app.sale2.AdsInHouseData
import app.sale2.AdsOverride
import app.sale2.EffectiveSaleResult
import app.sale2.FakeBannerCounts
import app.sale2.LocalSaleState
import app.sale2.PremiumKind2
import app.sale2.SaleCategory
import app.sale2.SaleNewUserCondition
import app.sale2.SaleNotifyContent
import app.sale2.SaleProductConfig

/**
 * The sales the user may get: the in-house sale settings, the stored back-offer, event and
 * new-user sales, and which one is in effect now.
 */
interface SaleRepository {
    fun getSaleSettings(): AdsInHouseData?

    fun getSaleNames(key: String?): ArrayList<SaleNotifyContent>?

    fun getSaleItem(key: String): SaleNotifyContent?

    fun getPlans(): List<SaleProductConfig>

    fun isPremium(): Boolean

    fun getUserPlan(): PremiumKind2

    fun getDiscountFor(premiumType: String): Int

    fun getSaleStatus(): EffectiveSaleResult

    fun getFakeBanners(): FakeBannerCounts

    fun setSaleAutoStart(time: Long)

    fun saveBackOffer(percent: Int, platinumPercent: Int, durationMins: Int)

    fun saveEventPlatinum(percent: Int, startTime: Long)

    fun saveEvent(percent: Int, startTime: Long)

    fun saveNuSale(percent: Int, durationMins: Int)

    fun clearBackOffer()

    fun clearEvent()

    fun clearNuCondition()

    fun clearNuSale()

    fun getPlatinumPercent(): Int

    fun getBestSale(): LocalSaleState

    fun getSaleByCategory(category: SaleCategory): LocalSaleState

    fun getNuCondition(): SaleNewUserCondition?

    fun setFakeAdsOverride(override: AdsOverride)
}
