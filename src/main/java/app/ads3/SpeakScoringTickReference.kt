package app.ads3

import app.functions.SpeakEngine
import kotlin.math.max
import kotlin.math.min
import numeric.IntMath
import scoring.ScoringState

/**
 * Moved from app.ads3.FunctionReferenceAdapter kind 8: SpeakEngine's scoring calibration tick over scoring.ScoringState (in no file). The only creation of FunctionReferenceAdapter in the tree is
 * app/blackfriday4/AnimatorHolder.java's kind 7 (animator stop).
 */
class SpeakScoringTickReference(val receiver: Any?, val strategyType: Int) {

    fun invoke(p1: Any?, p2: Any?): Any? = when (strategyType) {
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
                                    ownerObj.context.runOnUiThread(androidx.media3.common.audio.PostedRunnable(1, ownerObj, pending))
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
        else -> Unit
    }
}
