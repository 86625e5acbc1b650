package app.config3

import com.google.gson.annotations.SerializedName
import app.config6.AdsConfig
import app.config6.BannerConfig
import app.config6.BannerDelivery
import app.config6.InterstitialCap
import app.config6.InterstitialConfig
import app.config6.InterstitialDelivery
import app.config6.MarketRule
import app.config6.RewardedConfig

data class AdsConfigModel(
    @SerializedName("version")
    private val version: Int?,
    @SerializedName("banner")
    private val banner: BannerConfigModel?,
    @SerializedName("interstitial")
    private val interstitial: InterstitialConfigModel?,
    @SerializedName("rewarded")
    private val rewarded: RewardedConfigModel?
) {
    /**
     * Each format section is converted independently and only if present; JSON holding only a
     * banner object yields null interstitial and rewarded configs.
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
     * The touchpoints map of string to Boolean is copied as-is. The delivery block carries only a
     * cooldown.
     */
    data class BannerConfigModel(
        @SerializedName("enabled")
        private val enabled: Boolean?,
        @SerializedName("markets")
        private val markets: MarketRuleModel?,
        @SerializedName("touchpoints")
        private val touchpoints: Map<String, Boolean>?,
        @SerializedName("delivery")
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

    /**
     * Of the three formats, only interstitial has a cap object, read from the key cap next to its
     * delivery interval.
     */
    data class InterstitialConfigModel(
        @SerializedName("enabled")
        private val enabled: Boolean?,
        @SerializedName("markets")
        private val markets: MarketRuleModel?,
        @SerializedName("touchpoints")
        private val touchpoints: Map<String, Boolean>?,
        @SerializedName("delivery")
        private val delivery: InterstitialDeliveryModel?,
        @SerializedName("cap")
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

    /**
     * The rewarded section has no delivery or cap block, only the enabled flag, markets and
     * touchpoints.
     */
    data class RewardedConfigModel(
        @SerializedName("enabled")
        private val enabled: Boolean?,
        @SerializedName("markets")
        private val markets: MarketRuleModel?,
        @SerializedName("touchpoints")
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
     * All three formats share this rule. The include and exclude string lists are copied without
     * any check for overlap or emptiness.
     */
    data class MarketRuleModel(
        @SerializedName("include")
        private val include: List<String>?,
        @SerializedName("exclude")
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
     * Gson matches the camelCase key cooldownMs exactly, so a snake_case key in the JSON would
     * leave this field null.
     */
    data class BannerDeliveryModel(
        @SerializedName("cooldownMs")
        private val cooldownMs: Long?
    ) {
        fun toDomain(): BannerDelivery {
            return BannerDelivery(cooldownMs = cooldownMs)
        }
    }

    data class InterstitialDeliveryModel(
        @SerializedName("minIntervalMs")
        private val minIntervalMs: Long?
    ) {
        fun toDomain(): InterstitialDelivery {
            return InterstitialDelivery(minIntervalMs = minIntervalMs)
        }
    }

    /**
     * perSession and perDay stay nullable Ints, and no default is applied when either key is
     * absent.
     */
    data class InterstitialCapModel(
        @SerializedName("perSession")
        private val perSession: Int?,
        @SerializedName("perDay")
        private val perDay: Int?
    ) {
        fun toDomain(): InterstitialCap {
            return InterstitialCap(perSession = perSession, perDay = perDay)
        }
    }
}
