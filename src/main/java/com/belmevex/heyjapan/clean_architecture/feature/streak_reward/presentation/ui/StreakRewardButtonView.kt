/*
 * A streak button that shows the streak in its label and opens StreakRewardDialog when tapped.
 * setStreakCount stores the count and formats the label. A click reads fragmentManager and
 * configProvider, both assigned from outside, logs an analytics event, and passes the count and
 * the state's flags and note to the dialog as arguments. The analytics tracker is created lazily
 * on the first click that gets past the fragment manager check.
 */
package com.belmevex.heyjapan.clean_architecture.feature.streak_reward.presentation.ui

import app.analytics.AnalyticsTracker
import analyticsparams.HomeChallengeIconEvents
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import bindings.LinearButtonBinding
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import extensions.LazyFactory
import android.view.View
import androidx.viewbinding.ViewBindings
import streakdialog.StreakRewardDialog
import streakreward.AnalyticsLazyInit
import streakreward.StreakRewardState

class StreakRewardButtonView
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : FrameLayout(context, attrs) {
        private val binding: LinearButtonBinding
        private var streakCount: Int = DEFAULT_COUNT
        var fragmentManager: FragmentManager? = null
        var configProvider: (() -> StreakRewardState)? = null
        // Resolved on first access through the analytics getter, which casts the value to
        // AnalyticsTracker.
        private val analyticsLazy = LazyFactory.createLazy(AnalyticsLazyInit(context, 0))

        interface StreakRewardCallback

        init {
            val view = LayoutInflater.from(context).inflate(R.layout.streak_reward_button, this, false)
            addView(view)

            val button = view as LinearButton
            val label = ViewBindings.findChildViewById<View>(view, R.id.streak_reward_label) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.streak_reward_label))

            binding = LinearButtonBinding(button, button, label)

            button.setOnClick { showRewardDialog() }
        }

        private fun showRewardDialog() {
            // With no fragment manager the click does nothing, not even the analytics event.
            val fm = fragmentManager ?: return
            // With no provider, a state built from false and null defaults is used.
            val state = configProvider?.invoke() ?: StreakRewardState(false, false, false, null, null, null, null)
            // Logged on every click that gets this far, even when the dialog is then skipped.
            analytics.tracker.logEvent("home_challenge_icon_click", HomeChallengeIconEvents.ICON_CLICK)
            val count = streakCount
            // FragmentManager throws if a dialog is shown after it has saved state, so in that
            // case the dialog is silently skipped.
            if (!fm.isStateSaved) {
                val dialog = StreakRewardDialog()
                val bundle = Bundle()
                bundle.putInt("ARG_STREAK_COUNT", count)
                bundle.putInt("ARG_UNIT_INDEX", count)
                bundle.putBoolean("ARG_SHOW_CHOOSE_COURSE_BUTTON", state.showChooseCourseButton)
                bundle.putBoolean("ARG_SHOW_UNLOCK_BUTTON", state.showUnlockButton)
                bundle.putBoolean("ARG_DISABLE_START_BUTTON", state.disableStartButton)
                bundle.putString("ARG_NOTE_TEXT", state.noteText)
                dialog.arguments = bundle
                dialog.show(fm, "streak_reward_dialog")
            }
        }

        private val analytics: AnalyticsTracker
            get() = analyticsLazy.value as AnalyticsTracker

        fun setStreakCount(count: Int) {
            streakCount = count
            // The format receives the count and a constant 5, e.g. setStreakCount(3) passes (3,
            // 5).
            binding.label.text = context.getString(R.string.streak_reward_label, count, 5)
        }

        companion object {
            private const val DEFAULT_COUNT = 0
        }
    }
