/*
 * Runs one activity action chosen by actionId: 0 builds a GoogleBannerAd, 1 builds a
 * YandexBannerAd, 2 finishes the activity, and any other value opens a debug bottom sheet and
 * returns Unit.
 */
package app.ads2

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.bubble.TabbedBottomSheetFragment

class ActivityAction(val activity: Activity, val actionId: Int) : () -> Any {

    override fun invoke(): Any {
        when (actionId) {
            0 -> {
                return with(activity) {
                    GoogleBannerAd(this)
                }

            }
            1 -> {
                return with(activity) {
                    YandexBannerAd(this)
                }
            }
            2 -> {
                return activity.finish()
            }
        }

        with(activity) {
            (this as? FragmentActivity)?.apply {
                val fm = supportFragmentManager
                // Showing after the state is saved would throw, and the tag lookup stops a second
                // console from stacking.
                if (!fm.isStateSaved() && fm.findFragmentByTag("DebugConsole") == null) {
                    TabbedBottomSheetFragment().show(fm, "DebugConsole")
                }
            }
        }
        return Unit
    }
}
