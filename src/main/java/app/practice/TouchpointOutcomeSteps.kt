package app.practice

import app.pronunciation2.PauseReason
import app.pronunciation2.SummaryProvider as PlatinumRedirect
import app.pronunciation2.ScoreOutcome
import app.question.PracticeQuestion
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Members of app.practice.TouchpointViewModel, moved here beside it because nothing in the tree calls
 * them: the speaking-question outcome after a stop (hard-skip record), the redirect apply, and the
 * session-day rollover they share (read PracticeQuestion, fetchResult, sessionDate, saveRedirectProgress,
 * trackRedirect, which no version of the view model has).
 */
class TouchpointOutcomeSteps(private val vm: TouchpointViewModel) {
    suspend fun resolveOutcome(
        prediction: PracticeQuestion?,
        score: Int,
        pauseReason: PauseReason,
        pauseDebug: Int?,
        isReplay: Boolean,
    ): ScoreOutcome? {
        vm.refreshSessionKey()
        val priorAttempts = prediction?.let { getAttemptCounts()[it.questionKey] } ?: 0
        val streak = getStreak()
        val hadAttempts = priorAttempts > 0
        // Consecutive skips of untried questions build the streak; anything else resets it.
        val updatedStreak = if (pauseReason == PauseReason.SKIP && !hadAttempts) streak + 1 else 0
        savedState[KEY_DAY_STREAK] = updatedStreak
        _paused.value = false

        val outcome: ScoreOutcome? = when (pauseReason) {
            PauseReason.SKIP, PauseReason.BACK -> {
                // Hard only when the question was tried before and scored below 70.
                if (priorAttempts >= 1 && pauseDebug != null && pauseDebug < 70) ScoreOutcome.HARD else null
            }
            PauseReason.MIC_ERROR -> ScoreOutcome.MIC_ERROR
            PauseReason.MANUAL_PAUSE -> ScoreOutcome.PAUSE
        }

        if (outcome != ScoreOutcome.HARD || prediction == null || pauseDebug == null || !isReplay) {
            return outcome
        }
        val result = withContext(io) { fetchResult(prediction) }
        val resultId = result?.id
        if (resultId != null) {
            savedState[KEY_HARD_SKIP] = arrayListOf(
                prediction.questionKey,
                resultId,
                pauseDebug.toString(),
                score.toString(),
            )
        }
        return outcome
    }

    suspend fun applyRedirect(redirect: PlatinumRedirect, correct: String) {
        val sessionKey = withContext(io) { sessionDate() }
        val lesson = redirect.summary()
        val now = clock.currentServerTimeMillis()
        if (!attemptGate.canRecord(lesson)) return
        if (!hardSkipPolicy.tryRecord(lesson, now)) return
        // Only apply when the session has not rolled over while recording.
        val latestKey = withContext(io) { sessionDate() }
        if (latestKey == sessionKey &&
            savedState.get<Any?>(KEY_SESSION_DATE) == sessionKey &&
            savedState.get<Any?>(KEY_CURRENT_QUESTION) == correct
        ) {
            setCurrentQuestion(redirect, correct)
            appScope.launch { saveRedirectProgress(lesson, now) }
            analytics.trackRedirect(lesson)
        }
    }

    // refreshSessionKey moved back to app.practice.TouchpointViewModel (LessonActivity calls it).
}
