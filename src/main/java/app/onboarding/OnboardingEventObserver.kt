/*
 * One observer class whose integer selector decides which kind of emitted value it handles: a step
 * to show in the pager, a list of favourite items stored on the view model, a flag for the
 * footer's second frame, a finish signal that updates preferences and moves to a home screen, or a
 * value that triggers a locale update. Each instance is bound to one activity and one selector, so
 * a separate instance is registered for each stream.
 */
package app.onboarding

import android.content.Intent
import android.view.View
import androidx.core.content.edit
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import app.dispatch5.SwitchRunnable
import app.ui.binding.FramePairBinding
import com.belmevex.heyjapan.activity.MainActivity
import com.belmevex.heyjapan.activity.OldMainActivity
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.OnboardingActivity
import com.belmevex.heyjapan.utils.instance.AppPreferences
import onboarding.TabType
import repository.OnboardingRepositoryImpl

/**
 * Observes events emitted by [OnboardingViewModel] and updates the UI accordingly.
 */
class OnboardingEventObserver(
    val activity: OnboardingActivity,
    val what: Int,
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (what) {
            0 -> {
                // The value must be a TabType or the cast throws; its position in
                // activity.levelTypes is the pager page, and a step missing from that list (index
                // -1) is ignored.
                val step = value as TabType
                val current = activity.levelTypes.indexOf(step)
                if (current == -1) return
                // The switch is posted only when the pager is on a different page, so a repeated
                // emission of the current step does nothing; posting defers it to the view's
                // message queue.
                if ((activity.binding.viewPager as ViewPager2).currentItem != current) {
                    (activity.binding.viewPager as ViewPager2).post(SwitchRunnable(activity, current, step, 5))
                }
            }
            3 -> {
                // A null list is accepted and stored as is.
                val items = value as List<*>?
                activity.vm.favouriteItems = items
            }
            2 -> {
                val show = value as Boolean
                (activity.binding.footerBinding as FramePairBinding).secondFrame.visibility =
                    if (show) View.VISIBLE else View.GONE
            }
            1 -> {
                (activity.vm.useCase.repository as OnboardingRepositoryImpl).dataSource

                // The KTX edit block applies the change asynchronously by default, before the next
                // screen starts.
                AppPreferences.getInstance().prefs.edit {
                    putBoolean("show_onboard_v2", false)
                }
                // The home screen is chosen from isNewHomeUiActive at the moment onboarding ends.
                val targetActivity = if (AppPreferences.getInstance().isNewHomeUiActive()) {
                    MainActivity::class.java
                } else {
                    OldMainActivity::class.java
                }
                activity.startActivity(Intent(activity, targetActivity))
                // Finishing removes onboarding from the back stack, so going back from the home
                // screen does not return here.
                activity.finish()
            }
            else -> {
                // Any selector other than 0 to 3 lands here and expects a String, so another type
                // makes the cast throw.
                val language = value as String
                activity.languageViewModel.value.updateLocale()
            }
        }
    }
}
