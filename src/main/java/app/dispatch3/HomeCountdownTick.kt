package app.dispatch3

import android.os.Handler
import android.view.View
import app.ui.binding.SwitchableLinearBinding
import billing.SubscriptionUtils
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.fragment.home.HomeFragment
import com.belmevex.heyjapan.utils.instance.AppPreferences

/**
 * Kind 8 of the R8-merged app.dispatch3.DispatchRunnable: the home screen's sale countdown tick (reposts
 * itself every second), moved here because nothing in the tree creates this kind and the tree's
 * HomeFragment has no rootView/countdownSeconds/updateCountdownViews/isTimerEnabled/handler/
 * isCountdownVisible or countdownLayout binding. The lines are as they stood there.
 */
class HomeCountdownTick(
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val sixth: Int,
) : Runnable {

    override fun run() {
        when (this.sixth) {
            8 -> {
                val fragment = second as HomeFragment
                // The tick runs only while the root view exists, seconds remain and the user is
                // not premium. Otherwise the countdown is hidden.
                if (fragment.rootView != null && fragment.countdownSeconds > 0 &&
                    !SubscriptionUtils.isPremium(AppPreferences.getInstance().preferences)
                ) {
                    fragment.updateCountdownViews(third as TextButton?, fourth as TextButton?, fifth as TextButton?)
                    // Views are updated before the decrement. For example, at 1 the tick shows 1,
                    // drops to 0 and hides the countdown instead of reposting.
                    if (--fragment.countdownSeconds > 0 &&
                        !SubscriptionUtils.isPremium(AppPreferences.getInstance().preferences)
                    ) {
                        // The runnable reposts itself every 1000 ms. With the timer disabled or no
                        // handler it stops, and the countdown stays visible.
                        if (fragment.isTimerEnabled) {
                            val handler: Handler? = fragment.handler
                            handler?.postDelayed(this, 1000L)
                        }
                    } else {
                        (fragment.binding.countdownLayout as SwitchableLinearBinding).layoutRoot.visibility = View.GONE
                        fragment.isCountdownVisible = false
                    }
                } else {
                    (fragment.binding.countdownLayout as SwitchableLinearBinding).layoutRoot.visibility = View.GONE
                    fragment.isCountdownVisible = false
                }
            }
        }
    }
}
