package app.collector

import alphabet.home.AlphabetHomeFragment2
import androidx.fragment.app.FragmentActivity
import billing.FrameTier
import com.bumptech.glide.UiHelpers2

/**
 * A no-argument callback whose [kind] picks what it does with [fragment] and [activity]. Kind 16 is
 * the cancel button of the alphabet home's level road-map dialog (ViewStateObserver, shown only to
 * non-premium users; its confirm button goes to the home tab): it opens the premium upgrade sheet
 * on the fragment's activity, with "alphabet" as the analytics source. No caller in the tree passes
 * another kind.
 */
class ActivityAction(
    private val kind: Int,
    private val fragment: AlphabetHomeFragment2,
    private val activity: FragmentActivity,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            16 -> {
                // A fragment already gone opens nothing (the sheet itself skips a saved state).
                if (fragment.isAdded) {
                    UiHelpers2.showIapUpgradeSheet(activity.supportFragmentManager, FrameTier.PREMIUM, analyticsSource = "alphabet")
                }
            }
            else -> throw IllegalArgumentException("ActivityAction kind $kind")
        }
    }
}
