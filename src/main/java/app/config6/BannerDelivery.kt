package app.config6

/** How banners are delivered; cooldownMs is the pause between banners, null when unset. */
data class BannerDelivery(val cooldownMs: Long?)
