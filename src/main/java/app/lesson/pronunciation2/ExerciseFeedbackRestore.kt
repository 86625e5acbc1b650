package app.lesson.pronunciation2

import androidx.lifecycle.viewModelScope
import app.exercise.ExerciseItem
import app.exercise.PronunciationFeedback
import app.exercise.RecognitionStatus
import app.pronunciation.CardFeedback
import app.speech2.ScoreSource
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// First-commit members of LessonPronunciationViewModel, moved here unchanged (only the receiver added to their headers):
// nothing in the tree calls them. They restore, look up and update the per-exercise card feedback of the multi-engine
// scoring of another version (app.exercise.*, ScoreSource, CardFeedback, RecognitionStatus and the accessChecker's
// loadCached/save are in no file).

    fun LessonPronunciationViewModel.findSourceByKey(key: String): ScoreSource? {
        for (source in ScoreSource.entries) {
            if (source.key == key) {
                return source
            }
        }
        return null
    }

    suspend fun LessonPronunciationViewModel.restoreFeedback(item: ExerciseItem?): PronunciationFeedback? {
        if (item == null) {
            return null
        }
        val key = item.key
        // setActiveResult resets activeSource to null, so restores return null until a key is made
        // active again.
        if (key == null || key != activeSource) {
            return null
        }
        // Read before the IO load so the check below can tell whether setActiveResult ran during
        // it.
        val requestId = requestCounter.get()
        val cached = withContext(ioDispatcher) { accessChecker.loadCached(item, key) }
        // Applied even when the cached feedback is later dropped.
        isRecording.value = cached.enabled
        updateTimestamp(cached.timestamp)
        var feedback = cached.feedback
        if (feedback != null) {
            // An empty or whitespace-only transcript counts as no feedback.
            if (feedback.transcript.isBlank()) {
                feedback = null
            }
            // Drop the result if another item became active meanwhile.
            if (feedback != null && requestCounter.get() == requestId) {
                cardStates[key] = CardFeedback(key, ScoreSource.ASR, feedback, true)
                cardStatesFlow.update { it + (key to cached.mode) }
                return feedback
            }
        }
        return null
    }

    fun LessonPronunciationViewModel.findFeedback(item: ExerciseItem?): CardFeedback? {
        val key = item?.key
        if (key == null) return null
        val state = cardStates[key] ?: return null
        // An ineligible item hides its cached state without removing it from cardStates.
        return if (isEligibleFor(item)) state else null
    }

    /** Makes [item] the active one and drops whatever was cached for its key. */
    fun LessonPronunciationViewModel.setActiveResult(item: ExerciseItem?) {
        now = isEligibleFor(item)
        val key = item?.key
        currentKey = key
        selectedSource = null
        // Invalidates request ids already captured by restoreFeedback and SpeechTranscriber, so
        // their late results are ignored.
        requestCounter.incrementAndGet()
        activeSource = null
        lastReport.set(null)
        if (key != null) {
            cardStates.remove(key)
            cardStatesFlow.update { it - key }
            if (now) {
                // Launched in appScope, so the refresh is not cancelled when viewModelScope is.
                appScope.launch {
                    refreshTimestamp()
                }
            }
        }
    }

    fun LessonPronunciationViewModel.applyEngineResult(source: ScoreSource, status: RecognitionStatus) {
        val current = pendingFeedback
        val onSaved: () -> Unit = { scheduleFeedbackSync() }
        val updated = when (source) {
            ScoreSource.ASR -> when (status) {
                RecognitionStatus.FAILED -> {
                    // Two failures in a row set hintTriggered, e.g. streak 1 to 2, and it stays
                    // true after later successes.
                    val asrStreak = current.asrFailStreak + 1
                    current.copy(
                        source,
                        asrFailed = true,
                        asrFailStreak = asrStreak,
                        hintTriggered = current.hintTriggered || asrStreak >= 2
                    )
                }

                RecognitionStatus.NO_SPEECH -> {
                    // No speech clears the failure flag but keeps the failure streak.
                    val noSpeechFeedback = current.copy(source, asrFailed = false)
                    noSpeechFeedback
                }

                else -> current.copy(source, asrFailed = false, asrFailStreak = 0)
            }

            else -> current.copy(source, asrFailed = status == RecognitionStatus.FAILED)
        }
        // The save runs asynchronously; pendingFeedback and feedbackVersion change before it
        // finishes, and onSaved fires only after it.
        accessChecker.scope.launch {
            accessChecker.save(updated, onSaved)
        }
        pendingFeedback = updated
        feedbackVersion++
    }

    fun LessonPronunciationViewModel.onEngineResult(status: RecognitionStatus, timedOut: Boolean) {
        applyEngineResult(ScoreSource.ASR, status)
        if (status == RecognitionStatus.FAILED) {
            val failureReason = if (timedOut) "timeout" else "error"
            analytics.trackEvent(
                "lesson_pron_engine_fallback",
                mapOf(
                    "reason" to failureReason,
                    "streak" to pendingFeedback.asrFailStreak
                )
            )
        }
    }
