package app.billing.plan

import app.adcache.AdCache
import app.adcontext.AdLoadContext
import app.adload.AdRequestInfo
import app.adunits.LoadedAd

/**
 * Moved from [ClickHandler] (app.billing.plan): an ad SDK's loaded-ad cache listener (onAdLoaded: AdCache / AdLoadContext / AdRequestInfo / LoadedAd), library code that R8 merged into ClickHandler
 * with no app caller. An earlier round had dropped it; the lines stand as they stood in the first commit, with the
 * fields they read and a constructor that sets them.
 */
class AdLoadCacheListener {
    val variant: Int
    var target: Any? = null

    constructor(target: Any?, variant: Int) {
        this.variant = variant
        this.target = target
    }

    fun onAdLoaded() {
        // The loaded ad is stored in the cache under its request key.
        val context = target as AdLoadContext
        (context.cache as AdCache).loadedAds.put((context.request as AdRequestInfo).key, context.ad as LoadedAd)
    }
}
