/*
 * Loads a lesson or a review into AlphabetLessonViewModel, publishing Loading first and then Error
 * or Ready on _uiState. Each fetches pages, then replaces pages, stroke items, path symbols,
 * progress index, timer and counters before selecting page 0, so observers see Ready only after
 * all state is set.
 */
package alphabet.lesson.viewmodel

import alphabet.lesson.questions.AlphabetLessonBuilder
import app.alphabet.lesson.AlphabetLessonResult
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun AlphabetLessonViewModel.loadLesson() {
    _uiState.value = AlphabetLessonUiState.Loading
    // On any failure other than cancellation the message, possibly null, is published and the previous pages and counters
    // stay as they were.
    val lesson = try {
        lessonRepository.buildLessonItems(
            lessonId = lessonId,
            keyId = lessonKeyId,
            script = script,
            skillPosition = position
        )
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation is not reported as a lesson error.
        throw e
    } catch (t: Throwable) {
        _uiState.value = AlphabetLessonUiState.Error(t.message)
        return
    }

    pagesLive.value = lesson.pages
    strokeItemsLive.value = lesson.pages.map(::toStrokeItem)
    pathSymbols = lesson.pathSymbols
    maxIndex = lesson.furthestCompletedPathIndex
    // isLoading is true only when no path index is completed, that is when maxIndex is -1.
    isLoading = maxIndex == -1
    startTime = System.currentTimeMillis()
    resetCounters()
    summaryLive.value = null
    isResultSubmitted = false
    currentStats = AlphabetLessonResult(null, null, null)
    selectedIndexLive.value = 0
    _uiState.value = AlphabetLessonUiState.Ready
}

internal suspend fun AlphabetLessonViewModel.loadReview() {
    _uiState.value = AlphabetLessonUiState.Loading
    // The holder is cast to AlphabetLessonBuilder; a failed cast is caught below and published as
    // an Error.
    val review = try {
        (soundRepository.holder as AlphabetLessonBuilder).buildExercises(
            lessonId = lessonId,
            keyId = lessonKeyId,
            script = script
        )
    } catch (e: CancellationException) {
        throw e
    } catch (t: Throwable) {
        _uiState.value = AlphabetLessonUiState.Error(t.message)
        return
    }

    // Unlike loadLesson, an empty review is an error rather than a Ready state with no pages.
    if (review.pages.isEmpty()) {
        _uiState.value = AlphabetLessonUiState.Error("Review content is empty")
        return
    }

    pagesLive.value = review.pages
    strokeItemsLive.value = review.pages.map(::toStrokeItem)
    pathSymbols = review.pathSymbols
    // Unlike loadLesson, isLoading is left unchanged here.
    maxIndex = review.furthestCompletedPathIndex
    startTime = System.currentTimeMillis()
    resetCounters()
    summaryLive.value = null
    isResultSubmitted = false
    currentStats = AlphabetLessonResult(null, null, null)
    selectedIndexLive.value = 0
    _uiState.value = AlphabetLessonUiState.Ready
}
