package app.ads4

import app.ads.AdsInitCallback
import app.ads2.RewardedAdSource
import kotlinx.coroutines.delay

/**
 * Body of the R8-merged suspend lambda app.ads4.DalbeNexSuspendLambda (variant 8: polls a RewardedAdSource for up to 2 s and starts it through an AdsInitCallback), moved here because
 * nothing in the tree creates this variant. The lines are as they stood there; [receiver], [argument]
 * and [timeMillis] are its inputs, as in DalbeNexSuspendLambda.
 */
class RewardedAdReadyWaitTask(
    private val caseIndex: Int,
    private var receiver: Any?,
    private var argument: Any?,
    private var timeMillis: Long = 0L,
) {

    suspend fun invokeSuspend(): Any? {
        return when (caseIndex) {
            8 -> {
                val starter = receiver as RewardedAdSource
                val callback = argument as AdsInitCallback
                // Readiness is polled every 100 ms for at most 2 seconds, about 20 checks. On
                // timeout the callback receives 2 and is dismissed.
                val deadline = System.currentTimeMillis() + 2000L

                while (true) {
                    val currentTimeMillis = System.currentTimeMillis()
                    // The deadline is checked before readiness, so a starter that becomes ready
                    // only after the deadline is not shown.
                    if (currentTimeMillis >= deadline) {
                        callback.onResult(2)
                        callback.dismissAllowingStateLoss()
                        break
                    }

                    if (starter.isReadyToShow) {
                        callback.onStarted(starter)
                        break
                    }

                    delay(100L)
                }
                Unit
            }

            else -> throw IllegalArgumentException("variant " + caseIndex)
        }
    }
}
