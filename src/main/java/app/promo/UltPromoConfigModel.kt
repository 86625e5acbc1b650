/*
 * Gson model for the JSON keys active and video. toConfig copies both nullable values unchanged
 * into an UltPromoConfig.
 */
package app.promo

import com.google.gson.annotations.SerializedName
import app.config4.UltPromoConfig

data class UltPromoConfigModel(
    @SerializedName("active") private var active: Boolean?,
    @SerializedName("video") private var video: Map<String, String>?,
) {

  fun toConfig(): UltPromoConfig =
      UltPromoConfig(
          active = active,
          video = video,
      )
}
