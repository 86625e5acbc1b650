/*
 * Holds one set of billing and paywall settings read from JSON through Gson's field-name
 * annotations, where every field is nullable and defaults to null, so a key missing from the JSON
 * stays null rather than taking a made-up default. mergeWith layers this entry over another one
 * and returns a new entry without changing either input. Most fields take the first non-null
 * value, the two string maps are combined key by key, and the JsonElement fields are passed to
 * mergeJsonValue with this entry's value first. Chaining calls such as a.mergeWith(b).mergeWith(c)
 * gives a priority over b, and b over c. The companion object holds fixed plan ID lists and a bank
 * code alias map that sit outside the serialized fields.
 */
package app.billing.model

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonElement
import util.mergeJsonValue
import java.util.LinkedHashMap

/**
 * IAP configuration entry.
 */
data class IapConfigEntry(
    @SerializedName("enable_bank") val enableBank: Boolean? = null,
    @SerializedName("enable_paypal") val enablePaypal: Boolean? = null,
    @SerializedName("auto_active") val autoActive: Boolean? = null,
    @SerializedName("show_paywall_platinum") val showPaywallPlatinum: Boolean? = null,
    @SerializedName("video_pronunciation_trial_video_count") val videoPronunciationTrialVideoCount: Int? = null,
    @SerializedName("video_pronunciation_trial_sentence_count") val videoPronunciationTrialSentenceCount: Int? = null,
    @SerializedName("video_pronunciation_detail_hide_for") val videoPronunciationDetailHideFor: String? = null,
    @SerializedName("video_login_gate") val videoLoginGate: String? = null,
    @SerializedName("video_login_free_count") val videoLoginFreeCount: Int? = null,
    @SerializedName("show_voucher") val showVoucher: Boolean? = null,
    @SerializedName("require_login_purchase") val requireLoginPurchase: Boolean? = null,
    @SerializedName("tag_early_bird") val tagEarlyBird: String? = null,
    @SerializedName("enable_back_offer") val enableBackOffer: Boolean? = null,
    @SerializedName("back_offer_duration_minutes") val backOfferDurationMinutes: Int? = null,
    @SerializedName("back_offer_repeat_days") val backOfferRepeatDays: Int? = null,
    @SerializedName("enable_payment_remind") val enablePaymentRemind: Boolean? = null,
    @SerializedName("payment_remind_pay_now_purchase") val paymentRemindPayNowPurchase: Boolean? = null,
    @SerializedName("paypal_account") val paypalAccount: String? = null,
    @SerializedName("packages_premium") val packagesPremium: List<String>? = null,
    @SerializedName("packages_platinum") val packagesPlatinum: List<String>? = null,
    @SerializedName("support") val support: Map<String, String>? = null,
    @SerializedName("account_holder") val accountHolder: String? = null,
    @SerializedName("bank_name") val bankName: String? = null,
    @SerializedName("account_number") val accountNumber: String? = null,
    @SerializedName("phone_number") val phoneNumber: String? = null,
    @SerializedName("bank_discount_percent") val bankDiscountPercent: Int? = null,
    @SerializedName("bank_currency") val bankCurrency: String? = null,
    @SerializedName("button_text_type") val buttonTextType: String? = null,
    @SerializedName("button_custom_text") val buttonCustomText: Map<String, String>? = null,
    @SerializedName("alphabet_reward_popup_position") val alphabetRewardPopupPosition: String? = null,
    @SerializedName("course_pronunciation_enabled") val coursePronunciationEnabled: Boolean? = null,
    @SerializedName("course_pronunciation_trial_sentence_count") val coursePronunciationTrialSentenceCount: Int? = null,
    @SerializedName("enable_voucher_redeem") val enableVoucherRedeem: Boolean? = null,
    @SerializedName("ptc_popup_day_max") val ptcPopupDayMax: JsonElement? = null,
    @SerializedName("ptc_popup_week_max") val ptcPopupWeekMax: JsonElement? = null,
    @SerializedName("ptc_dismiss_pause_days") val ptcDismissPauseDays: JsonElement? = null,
    @SerializedName("ptc_dismiss_long_count") val ptcDismissLongCount: JsonElement? = null,
    @SerializedName("ptc_dismiss_long_days") val ptcDismissLongDays: JsonElement? = null,
    @SerializedName("ptc_disabled") val ptcDisabled: JsonElement? = null,
    @SerializedName("ptc_variant") val ptcVariant: JsonElement? = null
) {
    /**
     * Values set on this entry win; missing ones are taken from [other].
     * Map entries are combined, with this entry's keys overriding [other]'s.
     */
    fun mergeWith(other: IapConfigEntry): IapConfigEntry = IapConfigEntry(
        enableBank = enableBank ?: other.enableBank,
        enablePaypal = enablePaypal ?: other.enablePaypal,
        autoActive = autoActive ?: other.autoActive,
        showPaywallPlatinum = showPaywallPlatinum ?: other.showPaywallPlatinum,
        videoPronunciationTrialVideoCount = videoPronunciationTrialVideoCount ?: other.videoPronunciationTrialVideoCount,
        videoPronunciationTrialSentenceCount = videoPronunciationTrialSentenceCount ?: other.videoPronunciationTrialSentenceCount,
        videoPronunciationDetailHideFor = videoPronunciationDetailHideFor ?: other.videoPronunciationDetailHideFor,
        videoLoginGate = videoLoginGate ?: other.videoLoginGate,
        videoLoginFreeCount = videoLoginFreeCount ?: other.videoLoginFreeCount,
        showVoucher = showVoucher ?: other.showVoucher,
        requireLoginPurchase = requireLoginPurchase ?: other.requireLoginPurchase,
        tagEarlyBird = tagEarlyBird ?: other.tagEarlyBird,
        enableBackOffer = enableBackOffer ?: other.enableBackOffer,
        backOfferDurationMinutes = backOfferDurationMinutes ?: other.backOfferDurationMinutes,
        backOfferRepeatDays = backOfferRepeatDays ?: other.backOfferRepeatDays,
        enablePaymentRemind = enablePaymentRemind ?: other.enablePaymentRemind,
        paymentRemindPayNowPurchase = paymentRemindPayNowPurchase ?: other.paymentRemindPayNowPurchase,
        paypalAccount = paypalAccount ?: other.paypalAccount,
        packagesPremium = packagesPremium ?: other.packagesPremium,
        packagesPlatinum = packagesPlatinum ?: other.packagesPlatinum,
        support = LinkedHashMap<String, String>().apply {
            // The other entry's map is copied in first so that this entry's entries, put second,
            // replace any duplicate keys. For example, other {"en":"a","vi":"b"} and this
            // {"en":"c"} give {"en":"c","vi":"b"}. Because LinkedHashMap keeps the position where
            // a key was first inserted, "en" stays ahead of "vi". When both maps are null the
            // result is still a new empty map, not null.
            other.support?.let { putAll(it) }
            // This entry's support values are put last, which gives them priority on shared keys.
            // A null map here adds nothing, so the result is then just a copy of the other entry's
            // map.
            support?.let { putAll(it) }
        },
        accountHolder = accountHolder ?: other.accountHolder,
        bankName = bankName ?: other.bankName,
        accountNumber = accountNumber ?: other.accountNumber,
        phoneNumber = phoneNumber ?: other.phoneNumber,
        bankDiscountPercent = bankDiscountPercent ?: other.bankDiscountPercent,
        bankCurrency = bankCurrency ?: other.bankCurrency,
        buttonTextType = buttonTextType ?: other.buttonTextType,
        buttonCustomText = if (other.buttonCustomText == null && buttonCustomText == null) null else LinkedHashMap<String, String>().apply {
            // Only the other entry's keys are copied at this point. The null check in front of the
            // builder means the merged value is null only when both sides are null. This differs
            // from support, which always comes out as a map. An empty but non-null map on either
            // side still produces a map.
            other.buttonCustomText?.let { putAll(it) }
            // This entry's custom button texts are applied second, so per key they override the
            // other entry's text. Keys that only the other entry has are kept, so a partial
            // override changes only the keys this entry sets.
            buttonCustomText?.let { putAll(it) }
        },
        alphabetRewardPopupPosition = alphabetRewardPopupPosition ?: other.alphabetRewardPopupPosition,
        coursePronunciationEnabled = coursePronunciationEnabled ?: other.coursePronunciationEnabled,
        coursePronunciationTrialSentenceCount = coursePronunciationTrialSentenceCount ?: other.coursePronunciationTrialSentenceCount,
        enableVoucherRedeem = enableVoucherRedeem ?: other.enableVoucherRedeem,
        ptcPopupDayMax = mergeJsonValue(ptcPopupDayMax, other.ptcPopupDayMax),
        ptcPopupWeekMax = mergeJsonValue(ptcPopupWeekMax, other.ptcPopupWeekMax),
        ptcDismissPauseDays = mergeJsonValue(ptcDismissPauseDays, other.ptcDismissPauseDays),
        ptcDismissLongCount = mergeJsonValue(ptcDismissLongCount, other.ptcDismissLongCount),
        ptcDismissLongDays = mergeJsonValue(ptcDismissLongDays, other.ptcDismissLongDays),
        ptcDisabled = mergeJsonValue(ptcDisabled, other.ptcDisabled),
        ptcVariant = mergeJsonValue(ptcVariant, other.ptcVariant)
    )

    // These values are not constructor properties, so mergeWith, equals, hashCode and copy ignore
    // them, and every instance sees the same values.
    companion object {
        // This is a read-only list of three plan IDs in a fixed order, so index-based code sees
        // "lifetime" at position 0.
        val planIds = listOf("lifetime", "month_12", "month_6")

        // "month_12" appears both here and in planIds. A check against one list does not exclude
        // the other.
        val installmentPlanIds = listOf("month_12", "month_3")

        // Looking up "vn" gives "vn_acb". A plain get on any other code returns null, so callers
        // that want the original code back need a fallback such as getOrDefault.
        val bankCodeAliases = mapOf("vn" to "vn_acb")
    }
}
