package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

import ads.AdDisplayError
import com.belmevex.heyjapan.activity.MainActivity

/**
 * The MainActivity ad-placement role of the R8-merged SavedStateStore (the else branches of its
 * onAdDismissed / onAdFailedToShow / onAdShown), moved here because nothing in the tree creates a
 * SavedStateStore with a placement and a MainActivity. The lines are as they stood there: [first] is
 * the placement, [second] the activity. (The role's canShowAd branch compiles and stays in SavedStateStore.)
 */
class AdPlacementResumeListener(
    @JvmField var first: Any?,
    @JvmField val second: Any?,
) {

    fun onAdDismissed() {
        val activity = second as MainActivity
        val placement = first as String
        activity.adScheduler.markAdHandled(placement)
        activity.resumeAfterAd()
    }

    fun onAdFailedToShow(error: AdDisplayError) {
        val activity = second as MainActivity
        val placement = first as String
        activity.adScheduler.markAdHandled(placement)
        activity.resumeAfterAd()
    }

    fun onAdShown() {
        // Unlike dismissal and failure, the activity is not resumed here. That is left to
        // onAdDismissed or onAdFailedToShow.
        val activity = second as MainActivity
        val placement = first as String
        activity.adScheduler.markAdHandled(placement)
    }
}
