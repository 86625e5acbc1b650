package com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation

import android.os.SystemClock
import app.toast.ToastType
import app.util5.AppUtils
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoDetailActivity
import app.video.PracticeState

/**
 * Deferred UI step 10 of the R8-merged app.jlpt.handlers.DeferredUiAction, moved here beside
 * the owner; VideoDetailActivity.startRecording posts it. The lines are as they stood there, with
 * the activity's and the practice view model's members under their names in the tree.
 */
class VideoDetailDeferredAction(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
        10 -> {
            val activity = target as VideoDetailActivity
            // A failed start clears canRecord, so later runs skip recording until it is set
            // again.
            if (!activity.isFinishing && !activity.isDestroyed && activity.canRecord) {
                try {
                    val recorder = activity.recorder.value
                    recorder.startRecording()
                    val stateLiveData = activity.practiceViewModel()._stateState
                    // The state moves to RECORDING only from IDLE or RESULT; any other state
                    // is left as it is.
                    if (stateLiveData.value == PracticeState.IDLE ||
                        stateLiveData.value == PracticeState.RESULT) {
                        stateLiveData.value = PracticeState.RECORDING
                    }
                    // A missing index counts as 0, the same default used for the analytics
                    // event.
                    activity.recordedSentenceIndex = activity.practiceViewModel().selectedIndexState.value ?: 0
                    // elapsedRealtime is monotonic, so a wall-clock change cannot distort the
                    // recording duration.
                    activity.recordStartTime = SystemClock.elapsedRealtime()
                    activity.videoAnalytics().trackEvent(
                        "video_practice_record_start",
                        mapOf(
                            "video_id" to activity.videoId,
                            "sentence_index" to (activity.practiceViewModel().selectedIndexState.value ?: 0)
                        )
                    )
                } catch (e: Exception) {
                    // Any exception from the start onward is absorbed here. Recording is
                    // disabled, swiping is restored, the UI is reset and an error toast is
                    // shown, with no rethrow.
                    activity.canRecord = false
                    activity.speakingTab().setSwipeEnabled(true)
                    activity.resetRecordingState()
                    AppUtils.showStyledToast(
                        activity,
                        activity.getString(2131954488),
                        ToastType.ERROR,
                        60
                    )
                }
            }
        }
        }
    }
}
