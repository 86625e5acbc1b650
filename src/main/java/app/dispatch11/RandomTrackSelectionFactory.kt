package app.dispatch11

import android.app.Activity
import android.os.Handler
import android.view.WindowManager
import com.belmevex.heyjapan.activity.OldMainActivity
import com.belmevex.heyjapan.activity.theory.TheoryActionListener
import com.belmevex.heyjapan.fragment.theory.TheoryAnswerCallback
import com.belmevex.heyjapan.fragment.theory.TheoryInputCallback
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper
import com.belmevex.heyjapan.utils.instance.AnalyticsManager
import com.belmevex.heyjapan.utils.instance.SurveyHelper
import com.belmevex.heyjapan.view.view_custom.user.AccountDailyMissionView
import com.belmevex.heyjapan.view.view_custom.user.AccountHistoryView
import com.belmevex.heyjapan.view.view_custom.user.AccountTipsView
import com.belmevex.heyjapan.view.word_search.TimerTickRunnable
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.trackselection.RandomTrackSelection
import app.dispatch6.HomeFragmentAction
import main.MainActionCallback
import app.dialog3.PaywallBottomSheet
import wordsearch.WordSearchTimer

/**
 * Moved from [CallbackDispatcher] (app.dispatch11): ExoPlayer's random track selection factory lambda (createAdaptiveTrackSelection), library code that R8 merged into
 * CallbackDispatcher with no app caller. An earlier round had dropped it; the lines stand as they stood in the first
 * commit, with the fields they read.
 */
class RandomTrackSelectionFactory(val target: Any?, val type: Int) {

    fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition): ExoTrackSelection =
        RandomTrackSelection.Factory.a(
            target as RandomTrackSelection.Factory,
            definition
        )

    fun execute() {
        when (type) {
            0 -> {
                val view = target as WeekdayView
                // Toggles the selection, then reports the new state to the listener if one is set.
                view.setDaySelected(!view.daySelected)
                val listener = view.onSelectionChangeListener
                listener?.invoke(view.daySelected)
            }
            3 -> (target as HomeFragmentAction).invoke()
            4 -> {
                val paywallFragment = target as PaywallBottomSheet
                // The click is tracked before the dismiss listener runs and the sheet closes.
                AnalyticsManager.getInstance().trackEvent(null, "paywall_otherdiscount_click")
                val listener = paywallFragment.dismissListener
                listener?.execute()
                paywallFragment.dismiss()
            }
            6 -> {
                val timer = target as WordSearchTimer
                // The pending tick is removed first, so ticks never pile up. A new tick is
                // scheduled one second later only while the timer is non-null.
                timer.timerHandler.removeCallbacks(timer.tickRunnable)
                if (timer.timer != null) {
                    // Handler() binds to the looper of the calling thread.
                    Handler().postDelayed(TimerTickRunnable(timer), 1000L)
                }
            }
            8 -> {
                val activity = (target as MainActionCallback).activity as OldMainActivity
                val popups = activity.popupQueue
                // "preview_survey" is queued at most once and only when a survey exists. The next
                // popup is shown in either case.
                if (!popups.contains("preview_survey") && SurveyHelper.getSurvey() != null) {
                    popups.add("preview_survey")
                }
                activity.showNextPopup()
            }
            9 -> HeyJapanHelper.process((target as TheoryActionListener).owner)
            12 -> {
                val fragment = (target as TheoryInputCallback).fragment
                val activity = fragment.activity
                if (activity != null && activity.window != null) {
                    // Keeps the soft keyboard hidden; nothing happens when the fragment is
                    // detached or has no window.
                    activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                }
            }
            13 -> {
                val fragment = (target as TheoryAnswerCallback).fragment
                val activity = fragment.activity
                if (activity != null && activity.window != null) {
                    activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                }
            }
            20 -> (target as AccountDailyMissionView).callback?.execute()
            21 -> (target as AccountHistoryView).callback?.execute()
            22 -> {
                val activity = target as Activity?
                if (activity != null && activity.window != null) {
                    activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                }
            }
            else -> (target as AccountTipsView).callback?.execute()
        }
    }
}
