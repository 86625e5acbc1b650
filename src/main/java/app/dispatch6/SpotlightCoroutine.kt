/*
 * Polls every 100 ms to decide whether to attach, detach or keep the priority spotlight tooltip on
 * the streak counter. Attaching needs canShow to hold for 3 ticks in a row, plus either an idle
 * queue or 150 ticks (about 15 s) of waiting. canShow needs allow, data not yet loaded once, no
 * DialogGuard lock, window focus and a view lifecycle of at least RESUMED. A non-null
 * gamificationSpotlight is the only record that the tooltip is attached.
 */
package app.dispatch6

import androidx.lifecycle.Lifecycle
import app.common.ViewModelUtils
import app.dialog4.DialogGuard
import app.ui.widget.CoachMarkView
import com.belmevex.heyjapan.R
import app.ui.widget.SpotlightAction
import app.ui.widget.TooltipUtils
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.ui.GamificationCounterView
import com.google.android.material.appbar.AppBarLayout
import kotlinx.coroutines.delay
import app.dialog.BaseBottomSheetFragment

// Attaches the spotlight once the screen has been stable for 3 ticks, detaches it when conditions no longer hold.
internal suspend fun GamificationFragment.runSpotlight(allow: Boolean) {
    var ticks = 0
    var stable = 0
    while (true) {
        // isDataLoadedOnce makes canShow false, so an attached tooltip is first detached on one
        // tick and the loop then exits on the next.
        if (isDataLoadedOnce && gamificationSpotlight == null) break
        val feedbackShowing = DialogGuard.isLocked()
        val focused = getActivity()?.hasWindowFocus() ?: false
        val canShow = allow && !isDataLoadedOnce && !feedbackShowing && focused &&
            viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        // Any failing tick resets the streak, so the sequence true, true, false, true leaves
        // stable at 1, not 3.
        if (canShow) stable++ else stable = 0
        ticks++
        val live = ViewModelUtils.isQueueIdle || ticks >= 150
        // A non-null gamificationSpotlight marks the tooltip as attached.
        val cur = gamificationSpotlight != null
        val next = when {
            cur && !canShow -> SpotlightAction.DETACH
            !cur && canShow && stable >= 3 && live -> SpotlightAction.ATTACH
            else -> SpotlightAction.IDLE
        }
        when (next) {
            SpotlightAction.ATTACH -> {
                if (isAdded() && binding != null) {
                    val host = getActivity()
                    if (host != null) {
                        // Expands the app bar at once, without animation, before the tooltip is
                        // anchored to counterStreak.
                        binding!!.appBar.setExpanded(true, false)
                        val tooltip = CoachMarkView.showTooltip(host, binding!!.counterStreak, getString(R.string.priority_spotlight), HomeFragmentAction(this, 4), false, HomeFragmentAction(this, 5))
                        // A null tooltip leaves gamificationSpotlight null, so attaching is retried on a
                        // later tick.
                        if (tooltip != null) {
                            gamificationSpotlight = tooltip
                            // The view event is logged only once.
                            if (!isGamificationSpotlightLogged) {
                                isGamificationSpotlightLogged = true
                                gamificationAnalytics.logEvent("gam_spotlight_view", emptyMap())
                            }
                        }
                    }
                }
            }
            SpotlightAction.DETACH -> {
                // Clearing gamificationSpotlight lets a later tick attach again once canShow has
                // held for 3 more ticks.
                TooltipUtils.removeFromParent(gamificationSpotlight)
                gamificationSpotlight = null
            }
            SpotlightAction.IDLE -> {}
        }
        delay(100)
    }
}

// PlatinumPronFooterViewModel.loadFilterInputs moved to app/dispatch6/PronFooterFilterInputs.kt (nothing calls it).
