package app.billing.plan

import app.listeners.Action
import app.state.StateUtils
import com.belmevex.heyjapan.activity.MainActivity
import com.belmevex.heyjapan.model.Event
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.utils.instance.SessionHelper

/**
 * Variant 8 of execute() of the R8-merged ClickHandler, moved here because nothing in the tree creates a
 * ClickHandler for it: MainActivity's sign-in refresh through StateUtils and SessionHelper (both in no file). The lines are as they stood there.
 */
class MainSignInRefreshAction(
    var target: Any?,
) : Action {
    override fun execute() {
                val activity = target as MainActivity
                // Variant 8 clears user and progress state before the refresh event. Premium is
                // refreshed only when logged in, and onSignedIn runs last.
                StateUtils.assign(null, activity.userViewModel.userState)
                StateUtils.assign(null, activity.lessonViewModel.progressState)
                activity.mainViewModel.refreshEvent.setValue(Event(null))
                SessionHelper.getInstance().refresh(activity)
                if (AppPreferences.getInstance().isLoggedIn()) {
                    activity.premiumViewModel.refreshPremium()
                }
                activity.onSignedIn()
    }
}
