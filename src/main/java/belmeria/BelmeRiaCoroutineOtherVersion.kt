package belmeria

import belmeria.GamePresenter
import practice.PracticeItem
import app.practice.TouchpointViewModel
import uierror.errorMessageOf
import syrevel.AccountSessionExpired
import syrevel.DueInDays
import syrevel.DueToday
import syrevel.DueTomorrow
import syrevel.PaywallBlockedError
import syrevel.StudySessionExpiredError
import syrevel.VocabError
import app.pronunciation2.Retry

/*
 * Four suspend extensions that stood in belmeria/BelmeRiaCoroutine.kt beside
 * PaywallViewModel.loadPaywallState, moved here because they are another version's: nothing in the
 * tree calls them, and their receivers lack the members they use (GameSessionController has its own
 * restart/loadSession start, BelmeRiaViewModel5 and practice.PracticeItem exist nowhere,
 * TouchpointViewModel has no awaitReady/setSubmittedAnswer, GamePresenter no fetchData).
 * The lines are as they stood there.
 */

suspend fun GameSessionController.loadStartGame(forceRefresh: Boolean, replay: Boolean) {
    val mode = this.mode
    // On any start failure exactly one event is sent and returns early, so the session state below
    // keeps its old values.
    val startResult = starter.startGame(sessionId = sessionId, mode = mode, forceRefresh = forceRefresh).getOrElse { error ->
        events.trySend(
            when {
                error == AccountSessionExpired.INSTANCE -> NavigateToLogin
                error == StudySessionExpiredError.INSTANCE -> ShowErrorMessage(2131955202)
                error is VocabError -> ShowServerError(error.reason)
                else -> ShowErrorMessage(2131954973)
            }
        )
        return
    }
    startResult.session.sessionId?.let { newId ->
        if (newId != this.sessionId) {
            this.sessionId = newId
            events.trySend(GameCommand(newId))
        }
    }
    val progressSession = startResult.session.copy(words = startResult.words)
    // A false result stops here, before any session field is touched.
    if (!loadingController.collectSessionProgress(session = progressSession, mode = mode)) return

    // Locally cached audio takes precedence over the paths delivered with the start result.
    val audioPaths = loadingController.audioPathLoader.loadAudioPaths(startResult.words) ?: startResult.audioPaths
    val start = startResult.copy(audioPaths = audioPaths)

    // Session fields change only after a successful start and progress check; the start mark,
    // flags and timer reset on every start.
    this.session = start
    this.replay = replay
    startMark = timeSource.markNow()
    finished = false
    resultSent = false
    timer = null
    stateHolder.checkProgress(start, replay)
}

suspend fun BelmeRiaViewModel5.loadVocabStatus(showLoading: Boolean, trackView: Boolean) {
    if (showLoading) {
        uiState.value = NotebookStatusLoading
    }

    var result = if (availability.isAvailable()) repository.fetchStatus() else BelmeRiaViewModel5.UNAVAILABLE_RESULT
    // An expired account session is refreshed once and the status is fetched again.
    if (result.exceptionOrNull() is AccountSessionExpired) {
        // A failing refresh is ignored, and the status is fetched exactly once more either way.
        runCatching { sessionRefresher.refresh() }
        result = repository.fetchStatus()
    }
    result.onSuccess { status ->
        lastStatus = status
        uiState.value = toUiState(status)
    }
    result.exceptionOrNull()?.let { error ->
        if (error is PaywallBlockedError) {
            navigationEvents.trySend(OpenPaywallEvent())
        }
        // Content already on screen is kept when a later fetch fails; the error state only
        // replaces loading or error states.
        if (uiState.value !is NotebookStatusContent) {
            uiState.value = NotebookStatusError(errorMessageOf(error))
        }
    }

    if (trackView) {
        // Views are tracked only for content, which may be left over from an earlier load.
        val status = uiState.value as? NotebookStatusContent
        if (status != null) {
            analytics.track(
                "vnb_status_scr_view", mapOf(
                    "variant" to status.variant.name.lowercase(),
                    "is_from_cache" to status.isFromCache
                )
            )
            if (status.noDueInfo != null) {
                val nextDue = lastStatus?.nextDueDate?.let { dueDayClassifier.classify(it) }
                val params = nextDue?.let {
                    mapOf(
                        "next_due" to when (it) {
                            DueToday -> "today"
                            DueTomorrow -> "tomorrow"
                            is DueInDays -> "in_days"
                        }
                    )
                }
                // With no next due date the event is sent with no parameters.
                analytics.track("vnb_no_due_view", params ?: emptyMap())
            }
        }
    }
}

suspend fun TouchpointViewModel.trackPracticeAttempt(item: PracticeItem?, enabled: Boolean, clearSession: Boolean) {
    if (item == null || !enabled) return
    awaitReady()

    val counts = getAttemptCounts().toMutableMap()
    // A debug override is consumed once and added to the stored count.
    val debugAttempts = savedStateHandle.get<Int>("ptc_p6_debug_attempts")
    var existingCount = 0
    if (debugAttempts != null) {
        savedStateHandle.remove<Int>("ptc_p6_debug_attempts")
        existingCount = debugAttempts
    }

    // Stored count 2 and no override gives 3; stored 0 and override 4 gives 5.
    val questionCount = (counts[item.key()] ?: 0) + existingCount + 1
    counts[item.key()] = questionCount

    // Keys and counts are saved as two parallel lists, paired by the map's iteration order.
    savedStateHandle["ptc_p6_attempt_keys"] = ArrayList(counts.keys)
    savedStateHandle["ptc_p6_attempt_counts"] = counts.values.toIntArray()

    // The retry is set only when the count is exactly 3, so later attempts never set it again.
    if (!clearSession || questionCount != 3) return

    setSubmittedAnswer(Retry(item.key()), item.key())
}

suspend fun GamePresenter.refreshFavorites(markFavorite: (Any?) -> Unit, forceRefresh: Boolean, isFavorite: Boolean) =
    fetchData(forceRefresh, FavoriteToggler(markFavorite, this, isFavorite, forceRefresh))
