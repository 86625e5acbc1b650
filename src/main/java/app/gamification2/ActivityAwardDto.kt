/*
 * Carries the server's reply to a recorded activity, parsed by Gson from snake_case keys; every
 * field is nullable, so an absent key reads as null.
 */
package app.gamification2

import com.google.gson.annotations.SerializedName

data class ActivityAwardDto(
    @SerializedName("result")          val result: String? = null,
    @SerializedName("awarded")         val awarded: AwardedDto? = null,
    @SerializedName("streak")          val streak: StreakDeltaDto? = null,
    @SerializedName("stage_changed")   val stageChanged: StageChangedDto? = null,
    @SerializedName("bottles_granted") val bottlesGranted: Int? = null,
    @SerializedName("balance")         val balance: BalanceDto? = null
)
