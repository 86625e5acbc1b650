package alphabet.lesson.viewmodel

import alphabet.lesson.questions.AlphabetLessonBuilder
import app.alphabet.lesson.AlphabetLessonResult

internal suspend fun AlphabetLessonViewModel.loadLesson() {
    stateFlow.value = ChoiceHolder
    // On any failure the message, possibly null, is published and the previous pages and counters
    // stay as they were.
    val lesson = try {
        lessonRepository.buildLessonItems(
            lessonId = lessonId,
            keyId = lessonKeyId,
            script = script,
            skillPosition = position
        )
    } catch (t: Throwable) {
        stateFlow.value = ClickListenerA(t.message)
        return
    }

    mutablePathSymbols.value = lesson.pages
    mutableStrokeItems.value = lesson.pages.map(::toStrokeItem)
    pathSymbols = lesson.pathSymbols
    maxIndex = lesson.furthestCompletedPathIndex
    // isLoading is true only when maxIndex is -1.
    isLoading = maxIndex == -1
    lastLoadedAt = System.currentTimeMillis()
    resetCounters()
    mutableSummary.value = null
    isResultSubmitted = false
    currentStats = AlphabetLessonResult(null, null, null)
    mutableSelectedIndex.value = 0
    // Set last, after every reset, so collectors never see this state paired with old counters.
    stateFlow.value = ApiCoroutineService
}

internal suspend fun AlphabetLessonViewModel.loadReview() {
    stateFlow.value = ChoiceHolder
    // A holder that is not an AlphabetLessonBuilder throws inside the try and ends in the error
    // state.
    val review = try {
        (soundRepository.holder as AlphabetLessonBuilder).buildExercises(
            lessonId = lessonId,
            keyId = lessonKeyId,
            script = script
        )
    } catch (t: Throwable) {
        stateFlow.value = ClickListenerA(t.message)
        return
    }

    // Unlike loadLesson, an empty page list is treated as a failure.
    if (review.pages.isEmpty()) {
        stateFlow.value = ClickListenerA("Review content is empty")
        return
    }

    mutablePathSymbols.value = review.pages
    mutableStrokeItems.value = review.pages.map(::toStrokeItem)
    pathSymbols = review.pathSymbols
    maxIndex = review.furthestCompletedPathIndex
    lastLoadedAt = System.currentTimeMillis()
    resetCounters()
    mutableSummary.value = null
    isResultSubmitted = false
    currentStats = AlphabetLessonResult(null, null, null)
    mutableSelectedIndex.value = 0
    stateFlow.value = ApiCoroutineService
}
