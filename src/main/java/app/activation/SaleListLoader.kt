/*
 * Chooses the sale content to show in one slot, either TOP_1 to TOP_5 or POPUP. Unless the call is
 * forced, an active sale turns its category and the slot into a repository key and returns that
 * single item if it has an image. Otherwise, or when that lookup gives nothing usable, banners
 * from the sale settings become content, behind an optional remote-config flag. TOP_3 and TOP_5
 * never get a key in any category, so they always use the settings banners.
 */
package app.activation

import app.enums.compat.SaleRepositoryImpl
import app.promo2.SaleConfigStore
import app.sale2.AlphabetCategory
import app.sale2.SaleCategory
import app.sale2.SaleBanner
import app.sale2.SaleNotifyContent
import sale.SaleRepository
import app.text.StringUtils

class SaleListLoader(val saleRepository: SaleRepository) {

    fun loadSales(type: AlphabetCategory, forceMode: Boolean): List<SaleNotifyContent> {
        val saleRepo = saleRepository as SaleRepositoryImpl
        val status = saleRepo.getSaleStatus()
        val discount = status.lifetimePercent
        // forceMode skips the active-sale path and goes straight to the settings banners. The sale
        // counts as active when it has a positive lifetime percent or any in-house ad config.
        val canResume = !forceMode && (discount > 0 || status.adsInHouseConfigs
            .isNotEmpty())
        if (canResume) {
            val path = when (status.lifetimeSource) {
                SaleCategory.AUTO -> {
                    // For example, 7200 seconds gives 2 and the key "top_1"; a zero or negative
                    // value gives "top_1_end".
                    val hours = status.timeRemainingSeconds / 3600
                    when (type) {
                        AlphabetCategory.TOP_1 -> if (hours <= 0) "top_1_end" else "top_1"
                        AlphabetCategory.TOP_2 -> "top_2"
                        AlphabetCategory.TOP_3 -> null
                        AlphabetCategory.TOP_4 -> "top_4"
                        AlphabetCategory.TOP_5 -> null
                        AlphabetCategory.POPUP -> "popup"
                    }
                }

                SaleCategory.EVENT -> {
                    (saleRepo.localDataSource as SaleConfigStore).validateEventBannerConfig()
                    when (type) {
                        AlphabetCategory.TOP_1 -> "top_1_event"
                        AlphabetCategory.TOP_2 -> "top_2_event"
                        AlphabetCategory.TOP_3 -> null
                        AlphabetCategory.TOP_4 -> "top_4_event"
                        AlphabetCategory.TOP_5 -> null
                        AlphabetCategory.POPUP -> "popup_event"
                    }
                }

                SaleCategory.NEW_USER -> {
                    // With an integer percent this rounds down to a multiple of ten: 47 gives 40
                    // and the key "nu_top_1_40".
                    val range = (status.localSale.percent / 10) * 10
                    when (type) {
                        AlphabetCategory.TOP_1 -> "nu_top_1_$range"
                        AlphabetCategory.TOP_2 -> "nu_top_2_$range"
                        AlphabetCategory.TOP_3 -> null
                        AlphabetCategory.TOP_4 -> "nu_top_4_$range"
                        AlphabetCategory.TOP_5 -> null
                        AlphabetCategory.POPUP -> "nu_popup_$range"
                    }
                }

                SaleCategory.BACK_OFFER -> {
                    // A discount of 85 gives "top_1_80", while 50 gives plain "top_1".
                    val tag = if (discount >= 80) "_80" else ""
                    when (type) {
                        AlphabetCategory.TOP_1 -> "top_1$tag"
                        AlphabetCategory.TOP_2 -> "top_2$tag"
                        AlphabetCategory.TOP_3 -> null
                        AlphabetCategory.TOP_4 -> "top_4$tag"
                        AlphabetCategory.TOP_5 -> null
                        AlphabetCategory.POPUP -> "popup$tag"
                    }
                }

                // These categories have no sale key, so control falls through to the settings
                // banners.
                SaleCategory.NONE, SaleCategory.ADS_IN_HOUSE, SaleCategory.INSTANT_DISCOUNT -> null
            }
            if (path != null) {
                val item = saleRepo.getSaleItem(path)
                // An item without an image is not returned; the settings banners are tried
                // instead.
                if (item != null && item.hasImage) return listOf(item)
            }
        }
        // No usable sale banner: fall back to the banners from the sale settings
        val cfg = saleRepo.getSaleSettings() ?: return emptyList()
        val rc = cfg.bannerRemoteConfigKey
        // A non-blank flag key whose remote boolean is false hides every banner. A null or blank
        // key means there is no gate.
        if (rc != null && !StringUtils.isBlank(rc) && !saleRepo
            .configDataSource.remoteConfigHelper.getBoolean(rc)
        ) {
            return emptyList()
        }
        val banners: List<SaleBanner> = when (type) {
            AlphabetCategory.TOP_1 -> {
                // TOP_1 prefers the banner list, falls back to the single banner, and gives an
                // empty list when both are missing.
                cfg.top1BannerList.ifEmpty { listOfNotNull(cfg.top1Banner) }
            }

            AlphabetCategory.TOP_2 -> cfg.top2Banners
            AlphabetCategory.TOP_3 -> cfg.top3Banners
            AlphabetCategory.TOP_4 -> cfg.top4Banners
            AlphabetCategory.TOP_5 -> cfg.top5Banners
            AlphabetCategory.POPUP -> cfg.popupBanners
        }
        // A banner named "spring" gets the keys "spring_impression" and "spring_click", while an
        // empty name gives empty keys. An empty action becomes "premium", and every entry shares
        // the ad ids from the settings. Entries without an image are dropped, so the result can be
        // empty.
        return banners.map { b ->
            SaleNotifyContent(
                title = b.title,
                description = b.description,
                image = b.image,
                impressionKey = if (b.name.isNotEmpty()) "${b.name}_impression" else "",
                clickKey = if (b.name.isNotEmpty()) "${b.name}_click" else "",
                action = b.action.ifEmpty { "premium" },
                link = b.link,
                appPackage = b.appPackage,
                course = b.course,
                adsInHouseAdId = cfg.adId,
                adsInHouseAdGroupId = cfg.adGroupId,
                adsInHouseBannerName = b.name,
                premiumKind = b.premiumKind
            )
        }.filter { it.hasImage }
    }
}
