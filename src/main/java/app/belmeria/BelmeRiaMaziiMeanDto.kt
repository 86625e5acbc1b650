/*
 * One meaning text with its kind, each nullable, parsed by Gson.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaMaziiMeanDto(
    @SerializedName("mean")
    val mean: String? = null,
    @SerializedName("kind")
    val kind: String? = null,
)
