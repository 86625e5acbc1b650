package adconfig

/**
 * Per-touchpoint switch; only an explicit false turns the banner off there.
 */
typealias BannerTouchpointInput = Boolean
