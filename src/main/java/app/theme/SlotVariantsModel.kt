/*
 * Light and dark string variants for one theme manifest slot, read by Gson.
 */
package app.theme

import com.google.gson.annotations.SerializedName

public data class SlotVariantsModel(
    @SerializedName("light") public val light: String? = null,
    @SerializedName("dark") public val dark: String? = null,
)
