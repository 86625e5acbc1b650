package app.promo2

import ads2.AdsInHouseResponse
import ads2.FakeAdsOverrideModel
import android.content.SharedPreferences
import app.sale2.AdsOverride
import app.sale2.LocalSaleState
import app.user.model.UserProfileModel
import com.google.gson.Gson

/** Local store of the sale state (auto, event, new-user and back-offer sales); [SaleConfigStore] keeps it in the preferences. */
interface AnalyticsStore {
    val gson: Gson
    val sharedPreferences: SharedPreferences

    fun getAutoSaleInfo(nowMs: Long): LocalSaleState
    fun getEventSaleInfo(nowMs: Long): LocalSaleState
    fun isEventPlatinumTarget(): Boolean
    fun getNewUserSaleInfo(nowMs: Long): LocalSaleState
    fun getBackOfferSaleInfo(nowMs: Long): LocalSaleState
    fun getDeviceLanguage(): String
    fun getFakeAdsOverride(): AdsOverride
    fun getTestModeFakeProductId(): String?
    fun isTestModeActive(): Boolean
    fun getInHouseAdsData(): AdsInHouseResponse?
    fun getProfile(): UserProfileModel?
    fun getEventPlatinumPercent(): Int
    fun getPlatinumBackOfferPercent(): Int
    fun getFakeBannerCount(position: String): Int
    fun getSaleNewUserConditionJson(): String
    fun getDataConditionSaleNU(): String

    fun setSaleAutoStartTime(time: Long)
    fun setSaleAutoCooldownEnd(time: Long)
    fun setTimeNotifyPercent(time: Long)
    fun setTimeNotifyPercent(key: String, time: Long)
    fun setTimeNotifyPercent80(time: Long)
    fun setBackOfferStartTime(time: Long)
    fun setBackOfferPercent(percent: Int)
    fun setPlatinumBackOfferPercent(percent: Int)
    fun setBackOfferDurationSeconds(seconds: Int)
    fun setBackOfferLastShown(time: Long)
    fun setEventStartTime(time: Long)
    fun setEventPercent(percent: Int)
    fun setEventPlatinumTarget(platinumOnly: Boolean)
    fun setEventPlatinumPercent(percent: Int)
    fun setEventBannerConfig(json: String)
    fun setNuSaleStartTime(time: Long)
    fun setNuSalePercent(percent: Int)
    fun setNuSaleDurationSeconds(seconds: Int)
    fun setNuSale50Start(time: Long)
    fun setSaleNewUserConditionJson(json: String)
    fun setDataConditionSaleNU(json: String)
    fun saveFakeAdsOverride(model: FakeAdsOverrideModel)
}
