package app.firebaseid

import app.sale2.SaleNotifyContent
import billing.FrameTier

/**
 * State of the home sale-notice card: the tier and content it shows, which image URL is on screen
 * (loadedUrl) or last failed to load (currentUrl), and whether its impression was reported.
 * Written from its users loadImageInto (com.bumptech.glide.MiscUtilsKt), app.iap.ImageLoadListener
 * and FcmTokenRemovalCallback (which opens the upgrade sheet for [frameTier]).
 */
class EmojiCacheHolder {
    var frameTier: FrameTier? = null
    var content: SaleNotifyContent? = null

    /** The URL whose image is shown; null until one loads. */
    var loadedUrl: String? = null

    /** The URL of the last failed load. */
    var currentUrl: String? = null

    /** Set once the impression of the shown content has been reported. */
    var started: Boolean = false

    /** Receives the impression key of the content when its image is first shown. */
    var listener: ((String) -> Unit)? = null

    /** The image of the current content; null when there is none or it is blank. */
    fun resolveImageUrl(): String? = content?.image?.takeIf { it.isNotBlank() }
}
