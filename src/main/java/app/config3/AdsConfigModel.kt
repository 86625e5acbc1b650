package app.config3

import Qh.b_2
import app.config6.AdsConfig
import app.config6.BannerConfig
import app.config6.BannerDelivery
import app.config6.InterstitialCap
import app.config6.InterstitialConfig
import app.config6.InterstitialDelivery
import app.config6.MarketRule
import app.config6.RewardedConfig

data class AdsConfigModel(
    @b_2("version")
    private val version: Int?,
    @b_2("banner")
    private val banner: BannerConfigModel?,
    @b_2("interstitial")
    private val interstitial: InterstitialConfigModel?,
    @b_2("rewarded")
    private val rewarded: RewardedConfigModel?
) {
    /**
     * Each missing section stays null; no ad format is given an enabled or disabled default here.
     */
    fun toDomain(): AdsConfig {
        return AdsConfig(
            version = version,
            banner = banner?.toDomain(),
            interstitial = interstitial?.toDomain(),
            rewarded = rewarded?.toDomain()
        )
    }

    /**
     * Banner, interstitial and rewarded share enabled, markets and touchpoints; only banner and
     * interstitial carry delivery timing, and only interstitial a cap.
     */
    data class BannerConfigModel(
        @b_2("enabled")
        private val enabled: Boolean?,
        @b_2("markets")
        private val markets: MarketRuleModel?,
        @b_2("touchpoints")
        private val touchpoints: Map<String, Boolean>?,
        @b_2("delivery")
        private val delivery: BannerDeliveryModel?
    ) {
        fun toDomain(): BannerConfig {
            return BannerConfig(
                enabled = enabled,
                markets = markets?.toDomain(),
                touchpoints = touchpoints,
                delivery = delivery?.toDomain()
            )
        }
    }

    data class InterstitialConfigModel(
        @b_2("enabled")
        private val enabled: Boolean?,
        @b_2("markets")
        private val markets: MarketRuleModel?,
        @b_2("touchpoints")
        private val touchpoints: Map<String, Boolean>?,
        @b_2("delivery")
        private val delivery: InterstitialDeliveryModel?,
        @b_2("cap")
        private val cap: InterstitialCapModel?
    ) {
        fun toDomain(): InterstitialConfig {
            return InterstitialConfig(
                enabled = enabled,
                markets = markets?.toDomain(),
                touchpoints = touchpoints,
                delivery = delivery?.toDomain(),
                cap = cap?.toDomain()
            )
        }
    }

    data class RewardedConfigModel(
        @b_2("enabled")
        private val enabled: Boolean?,
        @b_2("markets")
        private val markets: MarketRuleModel?,
        @b_2("touchpoints")
        private val touchpoints: Map<String, Boolean>?
    ) {
        fun toDomain(): RewardedConfig {
            return RewardedConfig(
                enabled = enabled,
                markets = markets?.toDomain(),
                touchpoints = touchpoints
            )
        }
    }

    /**
     * Include and exclude lists are copied as given; overlap or precedence between them is not
     * resolved here.
     */
    data class MarketRuleModel(
        @b_2("include")
        private val include: List<String>?,
        @b_2("exclude")
        private val exclude: List<String>?
    ) {
        fun toDomain(): MarketRule {
            return MarketRule(
                include = include,
                exclude = exclude
            )
        }
    }

    /**
     * Cooldown is in milliseconds, e.g. 60000 is one minute; null is kept, not replaced by zero.
     */
    data class BannerDeliveryModel(
        @b_2("cooldownMs")
        private val cooldownMs: Long?
    ) {
        fun toDomain(): BannerDelivery {
            return BannerDelivery(cooldownMs = cooldownMs)
        }
    }

    /**
     * Interval is in milliseconds; a null interval is passed on unchanged.
     */
    data class InterstitialDeliveryModel(
        @b_2("minIntervalMs")
        private val minIntervalMs: Long?
    ) {
        fun toDomain(): InterstitialDelivery {
            return InterstitialDelivery(minIntervalMs = minIntervalMs)
        }
    }

    /**
     * Caps are not range-checked: zero or negative counts pass through, unlike the exam limits
     * that reject them.
     */
    data class InterstitialCapModel(
        @b_2("perSession")
        private val perSession: Int?,
        @b_2("perDay")
        private val perDay: Int?
    ) {
        fun toDomain(): InterstitialCap {
            return InterstitialCap(perSession = perSession, perDay = perDay)
        }
    }
}
