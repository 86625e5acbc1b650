package ads

/** Callbacks of a full-screen ad being shown (SavedStateStore's listener role). */
interface AdDisplayListener {
    fun canShowAd(): Boolean

    fun onAdDismissed()

    fun onAdFailedToShow(error: AdDisplayError)

    fun onAdShown()
}
