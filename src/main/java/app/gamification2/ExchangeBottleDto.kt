/*
 * Reply to a bottle exchange: a result string, the water spent, the bottles granted and a balance,
 * all nullable.
 */
package app.gamification2

import com.google.gson.annotations.SerializedName

data class ExchangeBottleDto(
    @SerializedName("result") val result: String? = null,
    @SerializedName("spent_water") val spentWater: Int? = null,
    @SerializedName("granted_bottles") val grantedBottles: Int? = null,
    @SerializedName("balance") val balance: BalanceDto? = null
)
