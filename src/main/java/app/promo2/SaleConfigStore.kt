/*
 * Reads and writes sale start times, discount percents, durations, notification timestamps,
 * test-mode flags and JSON blobs in preferences through PreferencesHelper, behind the
 * AnalyticsStore overrides. Each of the four sale getters turns a stored start time in
 * milliseconds and a window length into a LocalSaleState with the remaining seconds. It returns
 * LocalSaleState.EMPTY when the sale is unset, unconfigured or expired. The setters write the same
 * keys the getters read, so a sale appears only once its start time, percent and, where needed,
 * duration are stored. JSON values go through one shared Gson, and every parse catches
 * JsonSyntaxException.
 */
package app.promo2

import ads2.AdsInHouseResponse
import ads2.FakeAdsOverrideModel
import android.content.SharedPreferences
import app.prefs.PreferencesHelper
import app.sale2.AdsOverride
import app.sale2.LocalSaleState
import app.sale2.MathUtils
import app.sale2.SaleCategory
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import app.user.model.UserProfileModel

/**
 * Reads use safe casts, so a value stored under another type reads as the default 0, false, "" or
 * null. For example, a Long stored where an Int is expected reads as 0.
 */
class SaleConfigStore(
    val preferencesHelper: PreferencesHelper,
    override val sharedPreferences: SharedPreferences
) : AnalyticsStore {

    /**
     * One instance serves every parse here and the serialization in saveFakeAdsOverride, so a
     * saved override is read back by getFakeAdsOverride with the same Gson settings.
     */
    override val gson = Gson()

    // ==================== Auto Sale ====================

    /**
     * Gets auto sale information
     * - auto: 60% discount
     * - Source: "sale_auto_start" key
     * - Duration: 24 hours (86400 seconds)
     */
    override fun getAutoSaleInfo(nowMs: Long): LocalSaleState {
        // A missing key yields 0, which the next check treats as no sale.
        val startTime = preferencesHelper.getValue("sale_auto_start") as? Long ?: 0L
        // A start time later than nowMs also gives EMPTY, so a sale stored ahead of time stays
        // hidden until nowMs reaches it.
        if (startTime <= 0 || nowMs < startTime) return LocalSaleState.EMPTY
        // Worked example: startTime 1,000,000 and nowMs 4,600,500 give elapsedSec 3600, because
        // integer division drops the 500 ms, so remaining is 86,400 − 3600 = 82,800 seconds.
        val elapsedSec = ((nowMs - startTime) / 1000).toInt()
        val remaining = maxOf(0, 86400 - elapsedSec)

        // Once 24 hours or more have passed, remaining is clamped to 0 and the sale counts as
        // over. The window is fixed here, unlike the new-user and back-offer sales.
        if (remaining <= 0) return LocalSaleState.EMPTY

        return LocalSaleState(
            SaleCategory.AUTO,
            60,
            startTime,
            86400,
            remaining
        )
    }

    // ==================== Event Sale ====================

    /**
     * Gets event sale information
     * - Source: "sale_event_start" + "sale_event_percent" keys
     * - Duration: 24 hours
     */
    override fun getEventSaleInfo(nowMs: Long): LocalSaleState {
        val startTime = preferencesHelper.getValue("sale_event_start") as? Long ?: 0L
        // Unlike the auto sale, the percent comes from preferences. Without a positive value
        // written by setEventPercent there is no event sale, even if a start time exists.
        val percent = preferencesHelper.getValue("sale_event_percent") as? Int ?: 0

        if (startTime <= 0 || percent <= 0 || nowMs < startTime) return LocalSaleState.EMPTY
        val elapsedSec = ((nowMs - startTime) / 1000).toInt()
        // This uses the same fixed 86,400-second window as the auto sale: 23 hours after start,
        // remaining is 86,400 − 82,800 = 3,600.
        val remaining = maxOf(0, 86400 - elapsedSec)

        if (remaining <= 0) return LocalSaleState.EMPTY

        return LocalSaleState(
            SaleCategory.EVENT,
            percent,
            startTime,
            86400,
            remaining
        )
    }

    /**
     * Checks if event sale is Platinum-only
     */
    override fun isEventPlatinumTarget(): Boolean {
        // This reads only the flag written by setEventPlatinumTarget. getEventSaleInfo consults
        // neither this flag nor getEventPlatinumPercent, so its state always carries the plain
        // event percent.
        return preferencesHelper.getValue("sale_event_platinum_target") as? Boolean ?: false
    }

    // ==================== New User Sale ====================

    /**
     * Gets new user sale information
     * - Source: "sale_nu_start" + "sale_nu_percent" + "sale_nu_duration_seconds" keys
     */
    override fun getNewUserSaleInfo(nowMs: Long): LocalSaleState {
        val startTime = preferencesHelper.getValue("sale_nu_start") as? Long ?: 0L
        val percent = preferencesHelper.getValue("sale_nu_percent") as? Int ?: 0
        val durationSeconds = preferencesHelper.getValue("sale_nu_duration_seconds") as? Int ?: 0

        // Start, percent and duration must all be positive, so a missing duration key alone
        // disables this sale.
        if (startTime <= 0 || percent <= 0 || durationSeconds <= 0) return LocalSaleState.EMPTY
        val elapsedSec = ((nowMs - startTime) / 1000).toInt()
        // The window comes from storage: with durationSeconds 7,200 and 1,800 seconds elapsed,
        // remaining is 5,400.
        val remaining = maxOf(0, durationSeconds - elapsedSec)

        if (remaining <= 0) return LocalSaleState.EMPTY

        return LocalSaleState(
            SaleCategory.NEW_USER,
            percent,
            startTime,
            durationSeconds,
            remaining
        )
    }

    // ==================== Back Offer Sale ====================

    /**
     * Gets back offer sale information
     * - Source: "sale_back_offer_start" + "sale_back_offer_percent" keys
     * - Platinum source: "sale_back_offer_platinum_percent" key
     * - Duration: configurable via "sale_back_offer_duration_seconds"
     */
    override fun getBackOfferSaleInfo(nowMs: Long): LocalSaleState {
        val startTime = preferencesHelper.getValue("sale_back_offer_start") as? Long ?: 0L
        val normalPercent = preferencesHelper.getValue("sale_back_offer_percent") as? Int ?: 0
        val platinumPercent = preferencesHelper.getValue("sale_back_offer_platinum_percent") as? Int ?: 0
        val durationSeconds = preferencesHelper.getValue("sale_back_offer_duration_seconds") as? Int ?: 0

        // The percent condition passes if either the normal or the Platinum percent is positive,
        // so a Platinum-only setup still yields a sale.
        if (startTime <= 0 || (normalPercent <= 0 && platinumPercent <= 0) || durationSeconds <= 0) return LocalSaleState.EMPTY
        val elapsedSec = ((nowMs - startTime) / 1000).toInt()
        val remaining = maxOf(0, durationSeconds - elapsedSec)

        if (remaining <= 0) return LocalSaleState.EMPTY

        // The state carries normalPercent only. When just the Platinum percent is set, this value
        // is 0, and getPlatinumBackOfferPercent gives the Platinum value separately.
        return LocalSaleState(
            SaleCategory.BACK_OFFER,
            normalPercent,
            startTime,
            durationSeconds,
            remaining
        )
    }

    // ==================== Event Banner ====================

    /**
     * Parses the event banner config stored under "sale_event_banner_config"
     * - Only parse failures are swallowed; a successfully parsed config throws ClassCastException
     */
    fun validateEventBannerConfig() {
        // A missing or non-string value reads as empty and returns at once.
        val raw = preferencesHelper.getValue("sale_event_banner_config") as? String ?: ""
        if (raw.isEmpty()) return
        try {
            if (gson.fromJson<MathUtils?>(raw, MathUtils::class.java) != null) throw ClassCastException()
        } catch (e: JsonSyntaxException) {
        }
    }

    // ==================== Device Language ====================

    /**
     * Gets device language
     */
    override fun getDeviceLanguage(): String {
        // With nothing stored the default is "en", the same key TranslationProvider falls back to.
        return preferencesHelper.getValue("language_device_2") as? String ?: "en"
    }

    // ==================== Fake Ads Override ====================
    override fun getFakeAdsOverride(): AdsOverride {
        val raw = preferencesHelper.getValue("sale_fake_ads_override") as? String ?: ""
        // An empty value, JSON "null" (which Gson parses to null) and malformed JSON all yield
        // AdsOverride.DEFAULT. Only a parsed model goes through toOverride.
        if (raw.isEmpty()) return AdsOverride.DEFAULT
        try {
            gson.fromJson<FakeAdsOverrideModel?>(raw, FakeAdsOverrideModel::class.java)?.let { return it.toOverride() }
                ?: return AdsOverride.DEFAULT
        } catch (e: JsonSyntaxException) {
            return AdsOverride.DEFAULT
        }
    }

    // ==================== Test Mode ====================

    override fun getTestModeFakeProductId(): String? {
        // The stored id is ignored unless test_mode_active is true, so clearing that flag disables
        // the fake product without deleting the id.
        if (!isTestModeActive()) return null
        val id = preferencesHelper.getValue("test_mode_fake_product_id") as? String ?: ""
        // An empty id is returned as null, so callers see a single "absent" value.
        if (id.isEmpty()) return null
        return id
    }

    override fun isTestModeActive(): Boolean {
        return preferencesHelper.getValue("test_mode_active") as? Boolean ?: false
    }

    override fun getInHouseAdsData(): AdsInHouseResponse? {
        val raw = preferencesHelper.getValue("sale_ads_in_house_data") as? String ?: ""
        // The newer key wins whenever it is non-empty, and data_adsInHouse is read only when that
        // key is empty or missing.
        if (raw.isEmpty()) {
            val legacy = preferencesHelper.getValue("data_adsInHouse") as? String ?: ""
            if (legacy.isEmpty()) return null
            try {
                return gson.fromJson<AdsInHouseResponse?>(legacy, AdsInHouseResponse::class.java)
            } catch (e: JsonSyntaxException) { return null }
        }
        // If the newer key holds malformed JSON the result is null, and the legacy value is not
        // tried.
        try {
            return gson.fromJson<AdsInHouseResponse?>(raw, AdsInHouseResponse::class.java)
        } catch (e: JsonSyntaxException) { return null }
    }

    // ==================== Stored values ====================

    override fun getProfile(): UserProfileModel? = try {
        (preferencesHelper.getValue("profile") as? String)?.let { gson.fromJson(it, UserProfileModel::class.java) }
    } catch (e: JsonSyntaxException) {
        // A missing or non-string profile already gives null through the safe cast; this branch
        // covers malformed JSON.
        null
    }

    override fun getEventPlatinumPercent(): Int = preferencesHelper.getValue("sale_event_platinum_percent") as? Int ?: 0

    /**
     * This is the key that getBackOfferSaleInfo counts in its percent check and that
     * setPlatinumBackOfferPercent writes.
     */
    override fun getPlatinumBackOfferPercent(): Int = preferencesHelper.getValue("sale_back_offer_platinum_percent") as? Int ?: 0

    /** Test-mode count of fake banners at [position] ("top_1", "top_2", ...). */
    override fun getFakeBannerCount(position: String): Int = preferencesHelper.getValue("sale_fake_banner_$position") as? Int ?: 0

    /**
     * Both new-user condition getters return "" rather than null when unset.
     */
    override fun getSaleNewUserConditionJson(): String = preferencesHelper.getValue("sale_nu_condition_json") as? String ?: ""

    override fun getDataConditionSaleNU(): String = preferencesHelper.getValue("data_condition_sale_nu") as? String ?: ""

    /**
     * The value must be in milliseconds, like nowMs. Once written, getAutoSaleInfo reports an AUTO
     * sale for 24 hours from this value.
     */
    override fun setSaleAutoStartTime(time: Long) = preferencesHelper.putValue(time, "sale_auto_start")

    override fun setSaleAutoCooldownEnd(time: Long) = preferencesHelper.putValue(time, "sale_auto_cooldown_end")

    /** When the auto (60%) sale notification was scheduled. */
    override fun setTimeNotifyPercent(time: Long) = preferencesHelper.putValue(time, "time_stamp_notify_60")

    /**
     * This overload stores a timestamp under a caller-chosen key. As everywhere here, putValue
     * takes the value first and the key second.
     */
    override fun setTimeNotifyPercent(key: String, time: Long) = preferencesHelper.putValue(time, key)

    /** When the event sale notification was scheduled. */
    override fun setTimeNotifyPercent80(time: Long) = preferencesHelper.putValue(time, "time_stamp_notify_80")

    /**
     * getBackOfferSaleInfo needs this start time, a positive normal or Platinum percent and a
     * positive duration, so all three setters must have run.
     */
    override fun setBackOfferStartTime(time: Long) = preferencesHelper.putValue(time, "sale_back_offer_start")

    override fun setBackOfferPercent(percent: Int) = preferencesHelper.putValue(percent, "sale_back_offer_percent")

    override fun setPlatinumBackOfferPercent(percent: Int) = preferencesHelper.putValue(percent, "sale_back_offer_platinum_percent")

    override fun setBackOfferDurationSeconds(seconds: Int) = preferencesHelper.putValue(seconds, "sale_back_offer_duration_seconds")

    override fun setBackOfferLastShown(time: Long) = preferencesHelper.putValue(time, "sale_back_offer_last_shown")

    /**
     * An event sale needs this start time and a positive setEventPercent value.
     */
    override fun setEventStartTime(time: Long) = preferencesHelper.putValue(time, "sale_event_start")

    override fun setEventPercent(percent: Int) = preferencesHelper.putValue(percent, "sale_event_percent")

    override fun setEventPlatinumTarget(platinumOnly: Boolean) = preferencesHelper.putValue(platinumOnly, "sale_event_platinum_target")

    override fun setEventPlatinumPercent(percent: Int) = preferencesHelper.putValue(percent, "sale_event_platinum_percent")

    override fun setEventBannerConfig(json: String) = preferencesHelper.putValue(json, "sale_event_banner_config")

    /**
     * A new-user sale needs the start time, percent and duration written by these three setters,
     * all positive.
     */
    override fun setNuSaleStartTime(time: Long) = preferencesHelper.putValue(time, "sale_nu_start")

    override fun setNuSalePercent(percent: Int) = preferencesHelper.putValue(percent, "sale_nu_percent")

    override fun setNuSaleDurationSeconds(seconds: Int) = preferencesHelper.putValue(seconds, "sale_nu_duration_seconds")

    /** When the new-user sale ends and the follow-up (sale_nu_50) notification is due. */
    override fun setNuSale50Start(time: Long) = preferencesHelper.putValue(time, "sale_nu_50_start")

    override fun setSaleNewUserConditionJson(json: String) = preferencesHelper.putValue(json, "sale_nu_condition_json")

    override fun setDataConditionSaleNU(json: String) = preferencesHelper.putValue(json, "data_condition_sale_nu")

    /**
     * The model is stored as JSON so getFakeAdsOverride can parse it back with the same Gson.
     */
    override fun saveFakeAdsOverride(model: FakeAdsOverrideModel) = preferencesHelper.putValue(gson.toJson(model), "sale_fake_ads_override")
}
