package app.promo

import Qh.b_2
import app.config4.UltPromoConfig

/**
 * Both fields are passed through as they are, so null values reach UltPromoConfig unchanged.
 */
data class UltPromoConfigModel(
    @b_2("active") private var active: Boolean?,
    @b_2("video") private var video: Map<String, String>?,
) {

  fun toConfig(): UltPromoConfig =
      UltPromoConfig(
          active = active,
          video = video,
      )
}
