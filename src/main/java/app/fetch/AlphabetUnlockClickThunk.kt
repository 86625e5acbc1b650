package app.fetch

import alphabet.home.AlphabetHomeFragment
import com.belmevex.heyjapan.activity.MainActivity
import com.belmevex.heyjapan.activity.OldMainActivity

/**
 * Moved from [ThunkDispatcher] kind 12 (nothing in the tree creates it): logs the alphabet-home unlock dialog click and opens the unlock screen.
 * [target] is the object that kind cast; the lines are as they stood there.
 */
class AlphabetUnlockClickThunk(
    @JvmField val target: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? =
            run {
                target as AlphabetHomeFragment
                target.analyticsTracker.logEvent("alphabet_home_unlock_dialog_click", mapOf(Pair("position", "home")))
                // The unlock screen opens only from these two activity types. Any other activity,
                // or none, gets the log event and nothing else.
                when (val activity = target.activity) {
                    is MainActivity -> activity.openUnlockScreen()
                    is OldMainActivity -> activity.openUnlockScreen()
                }
                Unit
            }
}
