package host

/**
 * Outcome of one banner load, reported by the banner handlers (GoogleBannerAd, YandexBannerAd) and
 * their SDK listeners.
 */
interface BannerLoadCallback {
    fun onLoaded()

    fun onFailed()

    fun onClicked()

    fun onImpression()

    /** The container had no usable width, so no ad was requested. */
    fun onNoSpace()
}
