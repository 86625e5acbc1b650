package com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources

import adcache.AdCache
import adformat.LoadedAd
import adloading.AdSlot
import holder.BannerHost

/**
 * Moved from [AlphabetDataSource]: the onAdLoaded branch of every kind but 3: an ad SDK's loaded-ad cache listener (BannerHost / AdCache / AdSlot / LoadedAd), library code that R8 merged into AlphabetDataSource with no
 * app caller. An earlier round had dropped it; the lines stand as they stood in the first commit, with the fields they
 * read and a constructor that sets them.
 */
class LoadedAdCacheListener {
    @JvmField
    val kind: Int

    /**
     * Its type depends on the constructor used, and each method casts it to the type it expects.
     */
    @JvmField
    var payload: Any? = null

    constructor(payload: Any?, kind: Int) {
        this.kind = kind
        this.payload = payload
    }

    fun onAdLoaded() {
        when (kind) {
            else -> {
                val h = payload as BannerHost
                val s = h.cache as AdCache
                // A later ad for the same slot id replaces the earlier one.
                s.loadedAds[(h.slot as AdSlot).id] = h.ad as LoadedAd
            }
        }
    }
}
