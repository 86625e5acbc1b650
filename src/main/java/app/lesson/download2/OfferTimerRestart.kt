package app.lesson.download2

import androidx.lifecycle.viewModelScope
import app.lesson.LessonSuspendTask
import kotlinx.coroutines.launch

// First-commit member of OfferViewModel, moved here unchanged (only the receiver added to its header): nothing in the tree
// calls it. It restarts the offer timer through app.lesson.LessonSuspendTask kind 9 (in no file; the version-guarded loop
// is app/lesson/download2/OfferFlowCoroutine.kt's offerFlowCoroutine, which needs a nextTimerStep() no file has).

    fun OfferViewModel.restartTimer() {
        // The new version goes to the new task, and the previous timerJob is cancelled first, so
        // only one timerJob from here is active.
        val version = this.timerVersion + 1
        this.timerVersion = version
        val job = this.timerJob
        if (job != null) {
            job.cancel()
        }
        this.timerJob = viewModelScope.launch(block = LessonSuspendTask(this, version, null, 9))
    }
