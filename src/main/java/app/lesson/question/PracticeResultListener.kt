/*
 * Routes fragment results, activity results and no-argument callbacks from the lesson-complete
 * screen back into LessonCompleteFragment, with the kind code from construction choosing the
 * behaviour. Fragment results act on a paywall choice, or open premium or move on once the
 * fragment is settled. execute reopens the dialog chain, opens answer details, or finishes the
 * lesson through a celebration or the lesson result. Activity results either flag a first failure
 * or dismiss the celebration. pendingRefresh links the two paths: it stays set while a celebration
 * launches, so the activity result does not dismiss it.
 */
package app.lesson.question

import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener
import app.callbacks3.ActionCallback
import gamification.FlowType

class PracticeResultListener(
    @JvmField val fragment: LessonCompleteFragment,
    @JvmField val kind: Int,
) : ActivityResultCallback<ActivityResult>, ActionCallback, FragmentResultListener,
    com.belmevex.heyjapan.listener.VoidCallback {

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        when (kind) {
            6 -> {
                // A missing value reads as 0 and continues; values other than 0 and 1 do nothing.
                when (bundle.getInt("paywall_ads_or_upgrade_value", 0)) {
                    0 -> fragment.navigateNext()
                    1 -> fragment.upgradeViewModel.requestPremium()
                }
            }
            else -> {
                // Both branches clear isSettled first, so a later result cannot navigate a second
                // time.
                if (bundle.getBoolean("result_key_open_premium", false)) {
                    fragment.isSettled = false
                    fragment.callback?.onOpenPremium()
                } else if (fragment.isSettled) {
                    fragment.isSettled = false
                    fragment.navigateNext()
                }
            }
        }
    }

    override fun execute() {
        when (kind) {
            2 -> {
                // dialogShown is reset so showNextDialog can show a dialog again.
                fragment.dialogShown = false
                fragment.showNextDialog()
            }
            3 -> {
                fragment.analytics.tracker.trackEvent("practice_result_answer_details_click", emptyMap<String, Any>())
                fragment.callback?.openAnswerDetails()
            }
            // Kind 4 and the default kind share the finishing flow; they differ only in
            // isFinalLesson and the analytics event.
            4 -> {
                fragment.isFinalLesson = false
                val flowType = if (fragment.pendingTrophies.target != null)
                    FlowType.CELEBRATIONS else FlowType.PAYWALL_FLOW
                when (flowType) {
                    FlowType.PAYWALL_FLOW -> {
                        fragment.showLessonResult()
                    }
                    FlowType.CELEBRATIONS -> {
                        fragment.pendingRefresh = true
                        // If no celebration launches, pendingRefresh is undone and the lesson
                        // result is shown instead.
                        if (!fragment.launchCelebration()) {
                            fragment.pendingRefresh = false
                            fragment.showLessonResult()
                        }
                    }
                }
            }
            else -> {
                fragment.analytics.tracker.trackEvent(
                    "practice_result_continue_click",
                    mapOf(
                        "lesson_id" to fragment.resultViewModel.lessonId,
                        "unit_number" to fragment.resultViewModel.unitNumber,
                    ),
                )

                fragment.isFinalLesson = true
                val flowType = if (fragment.pendingTrophies.target != null)
                    FlowType.CELEBRATIONS else FlowType.PAYWALL_FLOW
                when (flowType) {
                    FlowType.PAYWALL_FLOW -> {
                        fragment.showLessonResult()
                    }
                    FlowType.CELEBRATIONS -> {
                        fragment.pendingRefresh = true
                        if (!fragment.launchCelebration()) {
                            fragment.pendingRefresh = false
                            fragment.showLessonResult()
                        }
                    }
                }
            }
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0 -> {
                // Only result code 3301 sets the first-failure flag in the session state and
                // republishes it.
                if (result.resultCode == 3301) {
                    val sessionViewModel = fragment.sessionViewModel
                    sessionViewModel.saved["ptc_p7_first_failed"] = true
                    sessionViewModel.publishState()
                }
            }
            else -> {
                // Dismissal is skipped once the view binding is gone or while a celebration launch
                // is pending.
                if (fragment.binding != null && !fragment.pendingRefresh)
                    fragment.dismissCelebration()
            }
        }
    }
}
