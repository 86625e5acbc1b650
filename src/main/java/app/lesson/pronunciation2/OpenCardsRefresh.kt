package app.lesson.pronunciation2

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// First-commit members of LessonPronunciationViewModel, moved here unchanged (only the receiver added to their headers):
// nothing in the tree calls them any more. refreshTimestamp was called only by setActiveResult and scheduleFeedbackSync only by
// applyEngineResult (both moved to ExerciseFeedbackRestore.kt, uncalled), refreshOpenCards only by these two; its own decompiled
// resume frame RefreshTimestampContinuation.java is created by nothing. They reload and save the cards through the
// accessChecker of another version (Holder.lastUpdated/saveCards are in no file; CardFeedback has no such feedback field here).

    suspend fun LessonPronunciationViewModel.refreshTimestamp() {
        val timestamp = withContext(ioDispatcher) { accessChecker.lastUpdated() }
        updateTimestamp(timestamp)
        refreshOpenCards()
    }

    /**
     * The version is captured when the save completes; a feedback update before the coroutine
     * starts skips this refresh.
     */
    fun LessonPronunciationViewModel.scheduleFeedbackSync(): Job {
        val version = feedbackVersion
        return viewModelScope.launch {
            if (version == feedbackVersion) {
                refreshOpenCards()
            }
        }
    }

    fun LessonPronunciationViewModel.refreshOpenCards(): Job {
        // Each call takes a new generation, so only the latest launched refresh saves.
        val generation = ++sessionState
        // Snapshot is taken now, so later changes to cardStates do not reach this save; entries
        // without feedback are left out.
        val snapshot = cardStates.filterValues { it.feedback != null }
        return viewModelScope.launch {
            // Skip the save when a newer refresh was started.
            if (generation == sessionState) {
                accessChecker.saveCards(snapshot)
            }
        }
    }
