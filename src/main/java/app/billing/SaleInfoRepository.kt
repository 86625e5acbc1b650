/*
 * Gathers the inputs for the premium sale screen from stored preferences. getSaleData combines the
 * country's plan list, in-house ad sale data with a built-in fallback, the premium level from
 * PurchaseHelper, a display currency and whether the introductory offer window is open. The
 * companion turns one purchase's name and times into a PackageDetail with UTC dates.
 */
package app.billing

import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.App
import com.belmevex.heyjapan.model.ads_inhouse.DataAdsInHouse
import com.belmevex.heyjapan.model.user.UserProfile
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import app.activation.SaleListLoader
import app.billing.model.IapConfigEntry
import app.prefs.PreferencesHelper
import sale.SaleRepository
import app.subtitle.AppCallbackAdapter
import billing.PackageConfig
import billing.PackageDetail
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class SaleInfoRepository(
    private val preferencesHelper: PreferencesHelper,
    val saleRepository: SaleRepository,
    private val iapLocalDataSource: IapLocalDataSource,
    private val purchaseHelper: PurchaseHelper,
    private val appConfigHelper: SaleListLoader
) {

    /**
     * A stored country code wins; otherwise a string resource from the app context is used, or
     * "en" when there is no context. A stored value that is not a String counts as missing.
     */
    fun getCountryCode(): String {
        val countryCode = preferencesHelper.getValue("countryCode") as? String
        if (countryCode == null) {
            App.getAppContext()?.let { return it.getString(2131952004) }
            return "en"
        }
        return countryCode
    }

    fun getIapConfig(): IapConfigEntry {
        // A missing config becomes an empty string, which is still handed to parseCountryConfig
        // with the country code.
        val value = (preferencesHelper.getValue("config_iap") as? String).orEmpty()
        IapConfigEntry.planIds
        return AppCallbackAdapter.parseCountryConfig(value, getCountryCode())
    }

    fun getDeviceLanguage(): String {
        val language = preferencesHelper.getValue("language_device_2") as? String
        if (language == null) {
            // Falls back to the app_language_code resource, then to an empty string when no
            // context is available.
            App.getAppContext()?.let { return it.getString(R.string.app_language_code) }
            return ""
        }
        return language
    }

    fun getSaleData(): PackageConfig {
        // premiumPlanKeys is used when the config has no premium package list.
        val plans = getIapConfig().packagesPremium
            ?: premiumPlanKeys

        // Fallback sale data used when nothing valid is stored
        val defaultJson = "{\"Ads\":{\"sale_android\":[{\"premium\":\"preforevermonths\",\"percent\":\"50\"},{\"premium\":\"pre12months\",\"percent\":\"30\"},{\"premium\":\"pre6months\",\"percent\":\"30\"},{\"premium\":\"pre3months\",\"percent\":\"10\"},{\"premium\":\"pre1months\",\"percent\":\"10\"}]}}"
        val json = (preferencesHelper.getValue("data_adsInHouse") as? String).orEmpty()
        // Empty stored JSON goes straight to defaultJson. Stored JSON that fails to parse also
        // falls back to defaultJson. dataAdsInHouse is null only if that parse fails too.
        val dataAdsInHouse = if (json.isEmpty()) {
            try {
                Gson().fromJson(
                    defaultJson,
                    TypeToken.get(DataAdsInHouse::class.java)
                )
            } catch (e: JsonParseException) {
                null
            }
        } else {
            try {
                Gson().fromJson(
                    json,
                    TypeToken.get(DataAdsInHouse::class.java)
                )
            } catch (e: JsonParseException) {
                try {
                    Gson().fromJson(
                        defaultJson,
                        TypeToken.get(DataAdsInHouse::class.java)
                    )
                } catch (e: JsonParseException) {
                    null
                }
            }
        }

        val premiumStatus = purchaseHelper.buildPremiumStatus().premiumLevel
        var currency = (preferencesHelper.getValue("currency") as? String).orEmpty()
        // Example: no stored currency with country "ru" gives "RUB", and a stored "VND" becomes
        // "₫". Any other value is kept, including an empty one outside "ru".
        if (currency.isEmpty() && getCountryCode().equals("ru", ignoreCase = true)) {
            currency = "RUB"
        } else if (currency == "VND") {
            currency = "₫"
        }
        val timeActiveSaleIntro =
            (preferencesHelper.getValue("time_active_sale_intro") as? Long) ?: 0L
        // The offer is open only for the listed countries, when the stored start is not -1, and
        // within 72 hours (259,200,000 ms) of that start, both bounds included. A missing start
        // reads as 0, which puts the window in 1970, so it is closed.
        val isPackageOnSaleIntroductoryOffer =
            timeActiveSaleIntro != -1L && getCountryCode() in listOf(
                "id",
                "ph",
                "cl",
                "ua",
                "ar",
                "co",
                "eg",
                "dz"
            ) && System.currentTimeMillis() in timeActiveSaleIntro..(timeActiveSaleIntro + 72 * 60 * 60 * 1000)

        return PackageConfig(
            packagesPremium = plans,
            dataAdsInHouse = dataAdsInHouse,
            premiumStatus = premiumStatus,
            currency = currency,
            isPackageOnSaleIntroductoryOffer = isPackageOnSaleIntroductoryOffer
        )
    }

    fun getUser(): UserProfile.User? {
        // A missing or non-Int sign_in counts as signed out. The profile JSON must also be present
        // and parseable, or the result is null.
        val signIn = preferencesHelper.getValue("sign_in") as? Int ?: 0
        if (signIn == 0) return null
        val json = preferencesHelper.getValue("profile") as? String ?: return null
        return try {
            Gson().fromJson(json, TypeToken.get(UserProfile::class.java))?.user
        } catch (e: JsonParseException) {
            null
        }
    }

    companion object {
        val premiumPlanKeys = listOf("lifetime", "month_12", "month_6")
        val discountPlanKeys = listOf("month_12", "month_3")

        /**
         * Days left: an expiry 36 hours ahead gives 1. An expiry 5 hours ahead gives 0 whole days
         * but is still in the future, so 1. A past expiry gives 0. Names starting with "forever"
         * in any case, and a null or non-positive expiry, give null days and no formatted expiry.
         */
        fun toSaleInfo(propertyName: String?, priceMicros: Long?, expiryMillis: Long?): PackageDetail {
            val isForever = propertyName?.lowercase()?.startsWith("forever") ?: false

            // A new formatter is built on each call, so none is shared between threads. Output is
            // in UTC, not the device zone.
            val fmt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }

            val remainingDays = when {
                isForever || expiryMillis == null || expiryMillis <= 0L -> null
                else -> {
                    val diff = expiryMillis - System.currentTimeMillis()
                    val days = (diff / (24L * 60 * 60 * 1000)).toInt()
                    when {
                        days > 0 -> days
                        expiryMillis > System.currentTimeMillis() -> 1
                        else -> days.coerceAtLeast(0)
                    }
                }
            }

            return PackageDetail(
                productId = propertyName,
                purchaseDate = priceMicros,
                timeExpired = expiryMillis,
                daysRemaining = remainingDays,
                isLifetime = isForever,
                purchaseDateFormatted = priceMicros?.takeIf { it > 0L }?.let { fmt.format(Date(it)) },
                timeExpiredFormatted = if (isForever || expiryMillis == null || expiryMillis <= 0L) null else fmt.format(
                    Date(
                        expiryMillis
                    )
                )
            )
        }
    }
}
