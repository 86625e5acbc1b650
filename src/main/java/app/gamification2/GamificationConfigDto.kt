/*
 * Gamification settings parsed from JSON: a version, string-keyed water amounts, exp rules, tree
 * stages, streak milestones, bottle grants and a bottle's water price, each null when absent.
 */
package app.gamification2

import com.google.gson.annotations.SerializedName

data class GamificationConfigDto(
    @SerializedName("version") val version: Int? = null,
    @SerializedName("water") val water: Map<String, Int>? = null,
    @SerializedName("exp") val exp: ExpConfigDto? = null,
    @SerializedName("tree_stages") val treeStages: List<StageDto>? = null,
    @SerializedName("streak_milestones") val streakMilestones: List<DayWaterDto>? = null,
    @SerializedName("bottle_grants") val bottleGrants: List<DayBottlesDto>? = null,
    @SerializedName("bottle_price_water") val bottlePriceWater: Int? = null
)
