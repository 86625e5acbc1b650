package app.ads3

import android.animation.ObjectAnimator
import android.view.View
import androidx.lifecycle.viewModelScope
import app.functions.SpeakEngine
import app.registry.ConfigRepository
import dateutil.DateUtils
import items.ItemMap
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import numeric.IntMath
import scoring.ScoringState
import toggle.ToggleState
import belmeria.AddStoreViewModel
import belmeria.ReportMissing

/**
 * Bound function references taking two arguments; [strategyType] picks the one this instance invokes.
 */
class FunctionReferenceAdapter(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
    val strategyType: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function2<Any?, Any?, Any?> {

    /**
     * Each branch casts both arguments and the receiver without checks, so a wrong type throws
     * ClassCastException; branches 9 and else return a value, the rest mostly Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (strategyType) {
        // Kinds 0 to 3 were library roles that R8 merged into this class, left to their library: the
        // Chartboost SDK's ad-session network handler and its ad-unit loader's result and event
        // dispatch callbacks. No app code builds this class for them (the app builds kind 7), and
        // they reach SDK internals that are not public API.
        4 -> {
            val word = p1 as String
            val deckId = p2 as String?
            val ownerObj = receiver as AddStoreViewModel
            val stateFlow = ownerObj.state
            val reportDialog = stateFlow.value.dialog as? ReportMissing
            // Acts only while a ReportMissing dialog is open and not already sending, so repeated
            // submits during a save are ignored.
            if (reportDialog != null && !reportDialog.isSending) {
                if (word.isBlank()) {
                    // Blank input: flag the error, send nothing
                    stateFlow.update {
                        it.copy(
                            dialog = reportDialog.copy(
                                showError = true,
                                isSending = false
                            )
                        )
                    }
                } else {
                    // isSending is set before the save is launched, which makes any second call
                    // fail the check above until the dialog changes.
                    stateFlow.update {
                        it.copy(
                            dialog = reportDialog.copy(
                                showError = false,
                                isSending = true
                            )
                        )
                    }
                    ownerObj.viewModelScope.launch {
                        ownerObj.saveWord(word, deckId)
                    }
                }
            }
            Unit
        }
        5 -> {
            val transaction = p1 as Function1<*, *>
            val cont = p2 as Continuation<*>
            com.bumptech.glide.e_2.h(receiver as ConfigRepository, transaction, cont)
        }
        6 -> {
            val mappings = p1 as Function1<*, *>
            val cont = p2 as Continuation<*>
            com.bumptech.glide.e_2.h(receiver as ConfigRepository, mappings, cont)
        }
        7 -> {
            val animator = p1 as ObjectAnimator?
            val target = p2 as View
            if (animator != null) {
                animator.cancel()
                animator.currentPlayTime = 0
            }
            Unit
        }
        8 -> {
            val deltaDivisor = (p1 as Number).toInt()
            val delta = (p2 as Number).toInt()
            val ownerObj = receiver as SpeakEngine
            val pending = ownerObj.pendingRequest
            if (pending != null) {
                val u: ScoringState = pending.payload as ScoringState
                // Non-positive elapsed time is ignored, and once finished is set, every later call
                // does nothing.
                if (!u.finished && deltaDivisor > 0) {
                    // Calibration lasts until 200 units have been counted, and only positive
                    // levels advance it, so silent input keeps calibrating.
                    if (u.calibrationTime < 200) {
                        // Calibration: keep the lowest positive level as the baseline
                        if (delta > 0) {
                            // A baseline of 0 means unset, so the first positive level is taken as
                            // is.
                            if (u.baseline == 0) {
                                u.baseline = delta
                            } else {
                                u.baseline = min(u.baseline, delta)
                            }
                            u.calibrationTime += deltaDivisor
                        }
                    } else {
                        // Tracking: levels far above the baseline and near the peak count as voiced
                        val threshold = max(800.0, u.baseline * 3.0)
                        val ratio = delta.toDouble()
                        // With baseline 300 and peak 5000, the threshold is max(800, 900) = 900,
                        // so 850 is a wobble, and so is anything under 1000.
                        val isWobble = ratio < threshold || ratio < u.peak * 0.2

                        if (isWobble) {
                            // Any wobble clears voicedTime, so the 150 units needed for speech
                            // must be consecutive.
                            u.voicedTime = 0
                            if (delta > 0) {
                                // Lower levels replace the baseline at once, while higher ones go
                                // through IntMath.approach.
                                if (delta >= u.baseline) {
                                    u.baseline = IntMath.approach(delta, u.baseline, 16, u.baseline)
                                } else {
                                    u.baseline = delta
                                }
                            }
                            if (u.speechDetected) {
                                u.silenceTime += deltaDivisor
                                // finished is set before the callback is posted to the UI thread,
                                // so it is posted once per request.
                                if (u.silenceTime >= 1000) {
                                    u.finished = true
                                    ownerObj.context.runOnUiThread(androidx.media3.common.audio.e_2(1, ownerObj, pending))
                                }
                            }
                        } else {
                            if (delta > u.peak) {
                                u.peak = delta
                            }
                            u.voicedTime += deltaDivisor
                            if (u.voicedTime >= 150) {
                                u.speechDetected = true
                            }
                            if (u.speechDetected) {
                                // Voiced input resets the silence count, so 1000 units of unbroken
                                // silence are needed to finish.
                                u.silenceTime = 0
                            }
                        }
                    }
                }
            }
            Unit
        }
        9 -> {
            val storage = p1 as ItemMap
            val currentIndex = (p2 as Number).toInt()
            val ownerObj = receiver as ToggleState
            // The result is also kept in lastResult before it is returned.
            val isDone = !storage.isOptional(currentIndex) && storage.itemAt(currentIndex).acceptsNull()
            ownerObj.lastResult = isDone
            isDone
        }
        10 -> {
            val thisAnimator = p1 as ObjectAnimator?
            val target = p2 as View?
            thisAnimator?.cancel()
            target?.rotation = 0f
            Unit
        }
        else -> {
            val fromDate = p1 as String
            val toDate = p2 as String
            val richDate = receiver as DateUtils
            richDate.daysBetween(fromDate, toDate)
        }
    }
}
