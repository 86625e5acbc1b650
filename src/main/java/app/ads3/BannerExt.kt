package app.ads3

import kotlinx.serialization.Serializable

/**
 * The `ext` object of [Banner]; no caller reads any of its keys, so it carries none.
 */
@Serializable
class BannerExt
