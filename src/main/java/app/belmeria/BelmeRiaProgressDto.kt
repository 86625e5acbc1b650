/*
 * Gson shape with nullable mastered and learning counts.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaProgressDto(
    @SerializedName("mastered") val mastered: Int?,
    @SerializedName("learning") val learning: Int?,
)
