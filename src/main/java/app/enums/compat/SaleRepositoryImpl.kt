/*
 * Builds the app's sale and discount picture from locally stored state. It maps cached in-house ad
 * DTOs into banner and sale-config models and reads translated notification texts for the device
 * language. It also combines back-offer, new-user, event and auto sales into one effective result.
 * getSaleStatus is the central path: it takes the winner from getBestSale, merges it with in-house
 * percents (or a test-mode override) and event platinum percents, and derives a remaining time.
 * The save and clear methods write the stored fields that the localDataSource sale-info getters
 * read later. In test mode, stored fake values can replace product ids, banner counts and in-house
 * percents.
 */
package app.enums.compat

import ads2.BannerAndroidDto
import ads2.FakeAdsOverrideModel
import ads2.SaleAndroidDto
import ads2.SaleNewUserConfigModel
import app.promo2.AnalyticsStore
import app.promo2.RemoteSaleDataSource
import app.promo2.TranslationProvider
import app.sale2.AdsInHouseData
import app.sale2.AdsOverride
import app.sale2.EcosystemGiftCampaign
import app.sale2.EffectiveSaleResult
import app.sale2.FakeBannerCounts
import app.sale2.LocalSaleState
import app.sale2.OverrideMode
import app.sale2.PremiumKind2
import app.sale2.SaleBanner
import app.sale2.SaleCategory
import app.sale2.SaleNewUserCondition
import app.sale2.SaleNotifyContent
import app.sale2.SaleProductConfig
import billing.ProductIds
import billing.SubscriptionUtils
import com.google.gson.reflect.TypeToken
import com.google.gson.JsonSyntaxException
import sale.SaleRepository
import javax.inject.Inject
/**
 * Every read goes through localDataSource or configDataSource at call time, so each result
 * reflects the latest saved state; the only state held here is the companion instance.
 */
class SaleRepositoryImpl @Inject constructor(
    val localDataSource: AnalyticsStore,
    remoteDataSource: RemoteSaleDataSource,
    val configDataSource: TranslationProvider
) : SaleRepository {

    /**
     * A banner with neither image nor action becomes null. Otherwise missing text fields become
     * empty strings, while link, appPackage and course stay nullable. premiumKind is lowercased
     * and trimmed before matching, so " Platinum " gives PLATINUM, and null or any unknown value
     * gives DEFAULT.
     */
    private fun parseProduct(dto: BannerAndroidDto): SaleBanner? {
        if (dto.image.isNullOrEmpty() && dto.action.isNullOrEmpty()) return null
        return SaleBanner(
            name = dto.name.orEmpty(),
            title = dto.title.orEmpty(),
            description = dto.description.orEmpty(),
            image = dto.image.orEmpty(),
            action = dto.action.orEmpty(),
            button = dto.button.orEmpty(),
            link = dto.link,
            appPackage = dto.appPackage,
            course = dto.course,
            premiumKind = when (dto.premiumKind?.lowercase()?.trim()) {
                "premium" -> PremiumKind2.PREMIUM
                "product" -> PremiumKind2.PRODUCT
                "subscription" -> PremiumKind2.SUBSCRIPTION
                "platinum" -> PremiumKind2.PLATINUM
                else -> PremiumKind2.DEFAULT
            }
        )
    }

    /**
     * A null list gives an empty list, and entries that parseProduct rejects are skipped, so the
     * result can be shorter than the input.
     */
    private fun parseBanners(list: List<BannerAndroidDto>?): List<SaleBanner> =
        list?.mapNotNull { parseProduct(it) } ?: emptyList()

    /**
     * An entry is kept only when premium is present and percent parses as a whole number; for
     * example "30" becomes 30, while "30%" or null drops the entry.
     */
    private fun parseSaleConfigs(list: List<SaleAndroidDto>?): List<SaleProductConfig> =
        list?.mapNotNull { dto ->
            val premium = dto.premium ?: return@mapNotNull null
            val percent = dto.percent?.toIntOrNull() ?: return@mapNotNull null
            SaleProductConfig(premium, percent)
        } ?: emptyList()

    /**
     * Returns null when no cached in-house ads payload exists. The single banners (top1, sub) stay
     * null when absent or unusable, and lists fall back to empty. Blank remote config keys become
     * null, only the first gift campaign is used, and its missing dates become 0.
     */
    override fun getSaleSettings(): AdsInHouseData? {
        val dto = localDataSource.getInHouseAdsData()?.ads ?: return null
        return AdsInHouseData(
            adId = dto.adId,
            adGroupId = dto.adGroupId,
            country = dto.country.orEmpty(),
            language = dto.language.orEmpty(),
            saleConfigs = parseSaleConfigs(dto.saleAndroid),
            top1Banner = dto.top1Android?.let { parseProduct(it) },
            top1BannerList = parseBanners(dto.top1ListAndroid),
            subBanner = dto.subAndroid?.let { parseProduct(it) },
            subBannerList = parseBanners(dto.subListAndroid),
            top2Banners = parseBanners(dto.top2Android),
            top3Banners = parseBanners(dto.top3Android),
            top4Banners = parseBanners(dto.top4Android),
            top5Banners = parseBanners(dto.top5Android),
            popupBanners = parseBanners(dto.popupAndroid),
            startTime = dto.startAndroid,
            endTime = dto.endAndroid,
            serverTime = dto.timeServer,
            top6Banners = parseBanners(dto.top6Android),
            top7Banners = parseBanners(dto.top7Android),
            bannerRemoteConfigKey = dto.bannerRemoteConfigKey?.takeIf { it.isNotBlank() },
            giftCampaign = dto.giftAndroid?.firstOrNull()?.let { g ->
                EcosystemGiftCampaign(
                    name = g.name.orEmpty(),
                    image = g.image.orEmpty(),
                    link = g.link.orEmpty(),
                    position = g.position.orEmpty(),
                    startDate = g.startDate ?: 0L,
                    endDate = g.endDate ?: 0L,
                    remoteConfigKey = g.remoteConfigKey?.takeIf { it.isNotBlank() },
                    frequencyUnit = g.frequencyUnit?.takeIf { it.isNotBlank() },
                    frequencyValue = g.frequencyValue
                )
            }
        )
    }

    /**
     * Returns null both when no translation exists for the device language and when the key has no
     * list; otherwise each entry is converted into a new ArrayList of UI models.
     */
    override fun getSaleNames(key: String?): ArrayList<SaleNotifyContent>? {
        val lang = localDataSource.getDeviceLanguage()
        val config = configDataSource.getTranslation(lang) ?: return null
        return config.getListByKey(key)?.mapTo(ArrayList()) { it.toUiModel() }
    }

    /**
     * Same language lookup as getSaleNames, but for a single keyed item.
     */
    override fun getSaleItem(key: String): SaleNotifyContent? {
        val lang = localDataSource.getDeviceLanguage()
        val config = configDataSource.getTranslation(lang) ?: return null
        return config.getByKey(key)?.toUiModel()
    }

    init {
        // Kept for code outside injection (UiHelpers2.showIapUpgradeSheet); the repository is one
        // per app, so the latest instance is the one in use.
        instance = this
    }

    companion object {
        /** The repository in use, or null before it is created. */
        @Volatile
        @JvmField
        var instance: SaleRepositoryImpl? = null

        /**
         * Default platinum percents by plan id, prepended by getSaleStatus when the in-house list
         * has no platinum entry.
         */
        private val platinumDiscounts = mapOf(
            "platinum12months" to 50,
            "platinum3months" to 30,
            "platinum12months_upsell" to 70,
            "platinum3months_upsell" to 30
        )
        /**
         * Default premium percents, prepended by getSaleStatus when every entry in the list is
         * platinum.
         */
        private val preDiscounts = mapOf(
            "preforevermonths" to 50,
            "pre12months" to 30,
            "pre6months" to 30
        )
    }

    /**
     * Returns only the remote in-house configs, without the defaults that getSaleStatus adds.
     */
    override fun getPlans(): List<SaleProductConfig> {
        return getSaleSettings()?.saleConfigs ?: emptyList()
    }

    override fun isPremium(): Boolean = SubscriptionUtils.hasSubscription(localDataSource.sharedPreferences)

    /**
     * No subscription always yields DEFAULT. The product id is the test-mode fake id when set,
     * otherwise the profile's platinum product id, then its premium product id. Platinum comes
     * from the fake id in test mode, otherwise from stored subscription state. Remaining ids are
     * matched by substring: an id containing "heyj_pre6months" gives SUBSCRIPTION, one containing
     * "heyj_preforever" gives PRODUCT, and a null or unmatched id gives PREMIUM.
     */
    override fun getUserPlan(): PremiumKind2 {
        val preferences = localDataSource.sharedPreferences
        val isSub = SubscriptionUtils.hasSubscription(preferences)
        val productId = localDataSource.getTestModeFakeProductId()
            ?: localDataSource.getProfile()?.let { it.user?.platinum?.productId ?: it.user?.premium?.productId }

        val fakeProductId = localDataSource.getTestModeFakeProductId()
        val isPlatinum = if (fakeProductId != null) {
            ProductIds.isPlatinumProduct(fakeProductId)
        } else {
            SubscriptionUtils.hasPlatinum(preferences)
        }

        return when {
            !isSub -> PremiumKind2.DEFAULT
            isPlatinum -> PremiumKind2.PLATINUM
            productId.isNullOrEmpty() -> PremiumKind2.PREMIUM
            // Reached only when the platinum flag is false, so a platinum product id still wins
            // over the substring checks below.
            ProductIds.isPlatinumProduct(productId) -> PremiumKind2.PLATINUM
            "heyj_preforever" in productId -> PremiumKind2.PRODUCT
            "heyj_pre3months" in productId || "heyj_pre6months" in productId || "heyj_pre12months" in productId -> PremiumKind2.SUBSCRIPTION
            else -> PremiumKind2.PREMIUM
        }
    }

    /**
     * Delegates to the full status computation, so each call re-reads all stored sale state.
     */
    override fun getDiscountFor(premiumType: String): Int {
        return getSaleStatus().percentFor(premiumType)
    }

    override fun getSaleStatus(): EffectiveSaleResult {
        val best = getBestSale()
        // In test mode, an override whose mode is NONE counts as absent, so the real in-house data
        // is used.
        val fakeOverride = if (localDataSource.isTestModeActive()) {
            localDataSource.getFakeAdsOverride().takeIf { it.mode != OverrideMode.NONE }
        } else null
        val insales = when {
            fakeOverride == null -> {
                // Add the default platinum and premium discounts when the remote list lacks them
                var list = getPlans()
                // For example, a remote list of [pre12months 40] gets the four platinum defaults
                // prepended, and the pre defaults are then skipped because not all entries are
                // platinum. An empty remote list gets all seven defaults.
                if (list.none { "platinum" in it.premium }) {
                    list = platinumDiscounts.map { SaleProductConfig(it.key, it.value) } + list
                }
                if (list.all { "platinum" in it.premium }) {
                    list = preDiscounts.map { SaleProductConfig(it.key, it.value) } + list
                }
                list
            }
            // A CUSTOM override clears in-house percents, and its timing is handled in inhouseTtl.
            // Any other active override uses only its percents above zero.
            fakeOverride.mode == OverrideMode.CUSTOM -> emptyList()
            else -> fakeOverride.percents
                .filter { it.value > 0 }
                .map { SaleProductConfig(it.key, it.value) }
        }
        // Only plans whose id contains "forever" or "lifetime" count toward lifetimePercent; for
        // example, the default preforevermonths at 50 gives 50.
        val insalesLifetime = insales.filter { "forever" in it.premium || "lifetime" in it.premium }.maxOfOrNull { it.percent } ?: 0
        val maxPercent = maxOf(best.percent, insalesLifetime)
        // An active local sale wins ties. With best active at 50 and in-house at 50, the source is
        // best.category. With best inactive and in-house at 50, it is ADS_IN_HOUSE. With neither,
        // it is NONE.
        val source = if (best.isActive && best.percent >= insalesLifetime) best.category else if (insalesLifetime > 0) SaleCategory.ADS_IN_HOUSE else SaleCategory.NONE
        // A CUSTOM override lasts 24 hours from its start in milliseconds; a start one hour ago
        // gives 86400 - 3600 = 82800 seconds, clamped at 0. Otherwise the in-house end time is
        // compared in seconds, and only when both the end and server times are nonzero.
        val inhouseTtl = if (fakeOverride?.mode == OverrideMode.CUSTOM) {
            if (fakeOverride.start > 0) {
                maxOf(0, 24 * 60 * 60 - ((System.currentTimeMillis() - fakeOverride.start) / 1_000).toInt())
            } else 0
        } else {
            val ads = localDataSource.getInHouseAdsData()?.ads
            if (ads != null && ads.endAndroid != 0L && ads.timeServer != 0L) {
                val now = System.currentTimeMillis() / 1_000
                maxOf(0, (ads.endAndroid - now).toInt())
            } else 0
        }
        // An active local sale's own remaining time takes precedence over the in-house countdown.
        val ttl = if (best.isActive) best.timeRemainingSeconds else inhouseTtl
        val backOffer = localDataSource.getBackOfferSaleInfo(System.currentTimeMillis())
        // The platinum back-offer percent applies only while the back offer is active.
        val bop = if (backOffer.isActive) localDataSource.getPlatinumBackOfferPercent() else 0
        // The 12-month platinum percent is 0 while the event targets platinum, so subscription screens do
        // not show the platinum event discount.
        return EffectiveSaleResult(
            lifetimePercent = maxPercent,
            lifetimeSource = source,
            localSale = best,
            adsInHouseConfigs = insales,
            timeRemainingSeconds = ttl,
            backOfferPlatinumPercent = bop,
            eventPlatinumUpsellPercent = getPlatinumPercent(),
            eventPlatinum12MonthsPercent = if (localDataSource.isEventPlatinumTarget()) 0 else getPlatinumPercent()
        )
    }

    /**
     * Counts for four banner slots (top_1, top_2, top_4, top_5) come from test-mode storage;
     * outside test mode, FakeBannerCounts.EMPTY is returned.
     */
    override fun getFakeBanners(): FakeBannerCounts {
        return if (localDataSource.isTestModeActive()) {
            FakeBannerCounts(
                localDataSource.getFakeBannerCount("top_1"),
                localDataSource.getFakeBannerCount("top_2"),
                localDataSource.getFakeBannerCount("top_4"),
                localDataSource.getFakeBannerCount("top_5")
            )
        } else {
            FakeBannerCounts.EMPTY
        }
    }

    /**
     * The time is in milliseconds and also becomes the notify timestamp. The cooldown adds
     * 345,600,000 ms, so a start at t ends at t + 345600000.
     */
    override fun setSaleAutoStart(time: Long) {
        localDataSource.setSaleAutoStartTime(time)
        localDataSource.setTimeNotifyPercent(time)
        // Auto sale cooldown ends 96h after the start time
        localDataSource.setSaleAutoCooldownEnd(time + 96 * 60 * 60 * 1_000L)
    }

    /**
     * Start and last-shown share one timestamp. The duration is stored in seconds, so 30 minutes
     * becomes 1800.
     */
    override fun saveBackOffer(percent: Int, platinumPercent: Int, durationMins: Int) {
        val now = System.currentTimeMillis()
        localDataSource.setBackOfferStartTime(now)
        localDataSource.setBackOfferPercent(percent)
        localDataSource.setPlatinumBackOfferPercent(platinumPercent)
        localDataSource.setBackOfferDurationSeconds(durationMins * 60)
        localDataSource.setBackOfferLastShown(now)
    }

    /**
     * Marks the event as targeting platinum. getPlatinumPercent then returns the event percent
     * itself, getBestSale leaves the event out, and getSaleStatus reports 0 for the 12-month
     * platinum field. The separate platinum percent and the banner config are reset.
     */
    override fun saveEventPlatinum(percent: Int, startTime: Long) {
        localDataSource.setEventStartTime(startTime)
        localDataSource.setTimeNotifyPercent80(startTime)
        localDataSource.setEventPercent(percent)
        localDataSource.setEventPlatinumTarget(true)
        localDataSource.setEventPlatinumPercent(0)
        localDataSource.setEventBannerConfig("")
    }

    /**
     * Writes the same fields as saveEventPlatinum, but with the platinum target off. The event
     * then competes in getBestSale, and getPlatinumPercent falls back to the stored event platinum
     * percent, which is reset to 0 here.
     */
    override fun saveEvent(percent: Int, startTime: Long) {
        localDataSource.setEventStartTime(startTime)
        localDataSource.setTimeNotifyPercent80(startTime)
        localDataSource.setEventPercent(percent)
        localDataSource.setEventPlatinumTarget(false)
        localDataSource.setEventPlatinumPercent(0)
        localDataSource.setEventBannerConfig("")
    }

    /**
     * For 60 minutes, the duration is 3600 seconds and the second phase starts at now + 3,600,000
     * ms. Percent 30 stores its notification time under "time_stamp_notify_nu_30".
     */
    override fun saveNuSale(percent: Int, durationMins: Int) {
        val now = System.currentTimeMillis()
        val durationSec = durationMins * 60
        localDataSource.setNuSaleStartTime(now)
        localDataSource.setNuSalePercent(percent)
        localDataSource.setNuSaleDurationSeconds(durationSec)
        // The 50% phase starts when the first phase ends
        localDataSource.setNuSale50Start(now + durationSec * 1_000L)
        // Notification timestamp stored per sale percent
        localDataSource.setTimeNotifyPercent("time_stamp_notify_nu_" + percent, now)
    }

    /**
     * Zeroes every field that saveBackOffer writes, including last-shown.
     */
    override fun clearBackOffer() {
        localDataSource.setBackOfferStartTime(0L)
        localDataSource.setBackOfferPercent(0)
        localDataSource.setPlatinumBackOfferPercent(0)
        localDataSource.setBackOfferDurationSeconds(0)
        localDataSource.setBackOfferLastShown(0L)
    }

    /**
     * Resets the event fields that saveEvent and saveEventPlatinum write, except the notify
     * timestamp.
     */
    override fun clearEvent() {
        localDataSource.setEventStartTime(0L)
        localDataSource.setEventPercent(0)
        localDataSource.setEventBannerConfig("")
        localDataSource.setEventPlatinumTarget(false)
        localDataSource.setEventPlatinumPercent(0)
    }

    /**
     * Empties both stored condition sources, so getNuCondition returns null afterwards.
     */
    override fun clearNuCondition() {
        localDataSource.setSaleNewUserConditionJson("")
        localDataSource.setDataConditionSaleNU("")
    }

    /**
     * Resets start, percent and duration; the second-phase start and the notify timestamp written
     * by saveNuSale are not touched.
     */
    override fun clearNuSale() {
        localDataSource.setNuSaleStartTime(0L)
        localDataSource.setNuSalePercent(0)
        localDataSource.setNuSaleDurationSeconds(0)
    }

    /**
     * Returns 0 outside an active event. A platinum-targeted event gives its own percent;
     * otherwise the separately stored event platinum percent is returned.
     */
    override fun getPlatinumPercent(): Int {
        val now = System.currentTimeMillis()
        val eventInfo = localDataSource.getEventSaleInfo(now)
        return when {
            !eventInfo.isActive -> 0
            localDataSource.isEventPlatinumTarget() -> eventInfo.percent
            else -> localDataSource.getEventPlatinumPercent()
        }
    }

    /**
     * The candidates are back offer, new user, event (unless platinum-targeted) and auto. Inactive
     * or zero-percent ones are dropped, the highest percent wins, and a tie goes to the one ending
     * first (start + duration * 1000). With back offer at 30% ending in 1 h and auto at 30% ending
     * in 5 h, the back offer wins. With no candidate, the result is EMPTY.
     */
    override fun getBestSale(): LocalSaleState {
        val now = System.currentTimeMillis()
        return listOf(
            localDataSource.getBackOfferSaleInfo(now),
            localDataSource.getNewUserSaleInfo(now),
            if (localDataSource.isEventPlatinumTarget()) LocalSaleState.EMPTY else localDataSource.getEventSaleInfo(now),
            localDataSource.getAutoSaleInfo(now)
        )
            .filter { it.isActive && it.percent > 0 }
            .minWithOrNull(
                compareByDescending<LocalSaleState> { it.percent }.thenBy { it.startTimestamp + it.durationSeconds * 1000L }
            ) ?: LocalSaleState.EMPTY
    }

    /**
     * Returns the stored state for one category without the active and percent filter that
     * getBestSale applies.
     */
    override fun getSaleByCategory(category: SaleCategory): LocalSaleState {
        val now = System.currentTimeMillis()
        return when (category) {
            SaleCategory.AUTO -> localDataSource.getAutoSaleInfo(now)
            SaleCategory.EVENT -> localDataSource.getEventSaleInfo(now)
            SaleCategory.NEW_USER -> localDataSource.getNewUserSaleInfo(now)
            SaleCategory.BACK_OFFER -> localDataSource.getBackOfferSaleInfo(now)
            // NONE, ADS_IN_HOUSE and INSTANT_DISCOUNT have no locally stored sale state.
            SaleCategory.NONE -> LocalSaleState.EMPTY
            SaleCategory.ADS_IN_HOUSE -> LocalSaleState.EMPTY
            SaleCategory.INSTANT_DISCOUNT -> LocalSaleState.EMPTY
        }
    }

    /**
     * The first stored condition JSON is preferred; the second key is read only when the first is
     * empty, and null is returned when both are empty.
     */
    override fun getNuCondition(): SaleNewUserCondition? {
        var json = localDataSource.getSaleNewUserConditionJson()
        if (json.isEmpty()) {
            json = localDataSource.getDataConditionSaleNU()
        }
        return if (json.isNotEmpty()) {
            // Malformed JSON that raises JsonSyntaxException yields null instead of propagating.
            try {
                localDataSource.gson.fromJson(json, TypeToken.get(SaleNewUserConfigModel::class.java))?.toModel()
            } catch (e: JsonSyntaxException) {
                null
            }
        } else {
            null
        }
    }

    /**
     * The mode is stored by its enum name, with percents and start passed through as given.
     */
    override fun setFakeAdsOverride(override: AdsOverride) {
        localDataSource.saveFakeAdsOverride(
            FakeAdsOverrideModel(override.mode.name, override.percents, override.start)
        )
    }
}
