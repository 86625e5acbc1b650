package app.callback2

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

/** Shared Glide request options for remote popup images (EcoGiftPopupDialog). */
object CacheStrategy {
    /** Glide's automatic disk caching, which keeps remote images as fetched. */
    @JvmField
    val DEFAULT: RequestOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)
}
