/*
 * Handles taps on the talk screen. Branch 0 resets a cue whose text is still shown, or else
 * advances the talk step by one up to index 3. Advancing clears typing state, cancels the auto and
 * pending jobs, saves the new step, sets the music fade level and relaunches cue playback. A
 * haptic may follow, and a ripple spawns at the last touch point on every branch 0 tap. Any other
 * branch finishes the talk.
 */
package app.blackfriday3

import android.view.View
import androidx.lifecycle.viewModelScope
import app.anim.FadeCallback
import app.blackfriday.FadeLevel
import app.blackfriday.PlaybackSound
import app.blackfriday.RewardCatalog as TalkCueScript
import app.blackfriday.TalkStep as TalkStep
import app.ads.CoroutineTask
import app.blackfriday4.HapticEvent
import app.blackfriday4.ParticleKind
import app.lesson.download2.TalkTyping
import playback.FadeRepository
import com.belmevex.heyjapan.clean_architecture.feature.event_black_friday.presentation.ui.EventBlackFridayParticleView
import kotlinx.coroutines.launch

class ClickActionHandler(
    val screen: EventBlackFridayTalkFragment,
    val branch: Int,
) : View.OnClickListener {
    
    override fun onClick(v: View?) {
        when (branch) {
            0 -> {
                val fragment = screen
                val vm = fragment.talkViewModel
                val savedState = vm.savedState
                val stepFlow = vm.stateFlow
                val typingFlow = vm.cueFlow
                val pendingText = typingFlow.value.shown
                val hapticEvent: HapticEvent?
                if (pendingText != null) {
                    // Text still pending: reset the cue instead of advancing
                    vm.resetCue()
                    // No haptic on this path, though the ripple below still spawns.
                    hapticEvent = null
                } else {
                    var step = stepFlow.value
                    val index = step.index
                    // At index 3 or higher the tap changes nothing, and only the ripple runs.
                    if (index < 3) {
                        // Advance to the next step, up to step 3
                        if (index < 3) {
                            step = TalkStep(index + 1)
                        }
                        val newIndex = step.index
                        vm.typedValue = null
                        vm.autoJob?.cancel(null)
                        // Typing is replaced with the new index and no shown text, so the next tap
                        // takes the advance path rather than the reset path.
                        typingFlow.value = TalkTyping(newIndex, null)
                        stepFlow.value = step
                        // The new step is saved under "talk_step" here and under
                        // "bf_talk_cue_step" after the fade change.
                        savedState["talk_step"] = newIndex
                        vm.pendingJob?.cancel(null)
                        vm.voicePlayer.setSfxVolume(PlaybackSound.TAP, 1f)
                        vm.navigator.restart()

                        // Music level for the new step
                        val holder = vm.router.target as FadeRepository
                        // New step 2 gets DROP and every other new step gets SOFT.
                        val level = if (newIndex == 2) FadeLevel.DROP else FadeLevel.SOFT
                        val player = holder.player
                        if (level == FadeLevel.FULL) {
                            vm.router.advanceFadeState()
                        } else {
                            val current = player.level
                            // A FULL level already in place is never lowered here, and an
                            // unchanged level is skipped.
                            if (current != FadeLevel.FULL && current != level) {
                                player.level = level
                                // In state ordinal 2 with playback running, pitch and volume ramp
                                // together: DROP goes to pitch 0.82 over 350ms with volume from 0
                                // over 350ms, SOFT goes to pitch 1 over 250ms with volume from 0
                                // over 500ms. Ordinal 3 only flags a pending fade, and other
                                // states just keep the new level.
                                when (player.state.ordinal) {
                                    2 -> if (player.playing) {
                                        val drop = level == FadeLevel.DROP
                                        player.animatePitch(if (drop) 0.82f else 1f, if (drop) 350L else 250L)
                                        player.animateVolume(
                                            0f,
                                            level.volumeFor(player.baseVolume),
                                            if (drop) 350L else 500L,
                                            FadeCallback(0),
                                        )
                                    }
                                    3 -> player.pendingFade = true
                                }
                            }
                        }
                        savedState["bf_talk_cue_step"] = newIndex

                        if (vm.hasCues()) {
                            val cues = TalkCueScript.rewardsFor(step)
                            // The previous cue job is cancelled before a new one starts in
                            // viewModelScope, so only the latest step's cue script runs.
                            vm.pendingJob?.cancel(null)
                            vm.pendingJob = vm.viewModelScope.launch(block = TalkCueScriptTask(cues, vm))
                        }
                        // A null current cue counts as effects off, giving no haptic.
                        hapticEvent = if (vm.currentCue?.effectsOn == true) HapticEvent.TALK_TAP else null
                    } else {
                        hapticEvent = null
                    }
                }

                if (hapticEvent != null) {
                    val haptics = fragment.haptics
                    // Vibration also needs a non-null target on the haptics holder.
                    if (haptics.target != null) {
                        haptics.vibratePattern(hapticEvent)
                    }
                }

                // A rippleMs of zero disables the ripple. Otherwise it spawns at the coordinates
                // recorded on touch down, with the view height as the last argument.
                if (fragment.motion.rippleMs > 0L) {
                    val particleView = fragment.binding!!.rippleView as EventBlackFridayParticleView
                    particleView.spawnParticle(
                        ParticleKind.RIPPLE,
                        fragment.touchX, fragment.touchY, particleView.height.toFloat()
                    )
                }
            }
            else -> {
                screen.finishTalk()
            }
        }
    }
}
