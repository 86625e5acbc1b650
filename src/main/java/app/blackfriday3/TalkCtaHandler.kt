/*
 * Runs the talk screen's final call to action and applies status-bar insets to its button. execute
 * acts only on the last step and only once, because it sets paused. It resets the cue, cancels
 * pending cue work, advances the music fade and plays taiko and whoosh cues. It then swaps a talk
 * host state for new smash settings and fires the CTA haptic when the current cue has effects on.
 */
package app.blackfriday3

import android.view.View
import android.view.ViewGroup
import app.blackfriday.PlaybackSound
import app.blackfriday.BlackFridayTalkCue as TalkCue
import app.blackfriday2.EventOfferCatalog
import app.blackfriday2.SmashSettings
import app.blackfriday2.TalkState
import app.blackfriday4.HapticEvent
import app.lesson.download2.SmashViewModel
import app.callbacks3.ActionCallback
import app.ui.binding.ShimmerBinding
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class TalkCtaHandler(val screen: EventBlackFridayTalkFragment) : ActionCallback, OnApplyWindowInsetsListener {
    
    override fun execute() {
        val fragment = screen
        val vm = fragment.talkViewModel

        // Only proceed if on last step
        val currentStep = vm.stateFlow.value
        // The paused flag set below makes repeated taps return here instead of restarting the
        // sequence.
        if (!currentStep.isLast() || vm.paused) return

        vm.paused = true
        vm.resetCue()
        vm.pendingJob?.cancel(null)

        vm.router.advanceFadeState()

        val taiko = TalkCue(0L, PlaybackSound.TAIKO, 1f)
        val whoosh = TalkCue(0L, PlaybackSound.WHOOSH, 1f)

        for (cue in listOf(taiko, whoosh)) {
            vm.playCue(cue)
        }

        // Replace the talk state on the host screen
        val nav = fragment.smashViewModel
        // The host screen is replaced only while it holds a TalkState; any other state is left
        // alone.
        if (nav.hostState.value is TalkState) {
            val reward = EventOfferCatalog.offers
            nav.trackHostScreen(SmashSettings())
        }

        // Fire CTA haptic
        val ctaTalkViewModel = fragment.talkViewModel
        val hapticEvent = if (ctaTalkViewModel.currentCue?.effectsOn == true) HapticEvent.TALK_CTA else null
        if (hapticEvent != null) {
            val o = fragment.haptics
            if (o.target != null) {
                o.vibratePattern(hapticEvent)
            }
        }
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val row = screen.binding!!.ctaButton as ShimmerBinding
        val view = row.root
        val params = view.layoutParams as ViewGroup.MarginLayoutParams

        // top inset of the status bar type (1)
        val statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        // The status bar's top inset becomes the CTA's top margin, keeping it below the bar; the
        // insets are returned unconsumed so other listeners still receive them.
        params.topMargin = statusBarHeight
        view.layoutParams = params
        return insets
    }
}
