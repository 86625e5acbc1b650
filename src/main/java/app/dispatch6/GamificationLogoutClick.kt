// Moved from GamificationClickListener kind 2 (the default branch): nothing creates this kind.
package app.dispatch6

import android.view.View
import app.support3.AppHelpers

/**
 * The logout click of GamificationClickListener (any action other than 0 and 1). Its view model's
 * liveEvent and the fragment's getGamificationViewModel are in no file. The lines are as they stood
 * there.
 */
class GamificationLogoutClick(
    private val fragment: GamificationFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            else -> {
                fragment.analytics.tracker.trackLogout()
                // Tracks the logout first, then posts null to the view model's live event.
                AppHelpers.postValueEvent(null, fragment.getGamificationViewModel().liveEvent)
            }
        }
    }
}
