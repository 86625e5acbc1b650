/*
 * Builds a unit's ordered lesson steps from the loaded words and grammar, then restores saved
 * progress onto them and publishes the list. Both source lists must already be set when it runs.
 */
package app.wordlist

import app.theory.ListType
import app.theory.TheoryQuizAnswer
import app.theory.TheoryTabItem

suspend fun UnitResultViewModel.buildLessonItems() {
    val items = mutableListOf<TheoryTabItem>()

    // 1. Words - in chunks of 4
    val units = unitsLiveData.value
    if (!units.isNullOrEmpty()) {
        items.add(TheoryTabItem(tabItemTag = ListType.LIST_WORD, require = true))
        // Each group gets all its flashcards, then all its quizzes; ten words split into 4, 4 and
        // 2, giving 4 cards, 4 quizzes, 4 cards, 4 quizzes, 2 cards, 2 quizzes.
        units.chunked(4).forEach { chunk ->
            chunk.forEach { w ->
                items.add(TheoryTabItem(tabItemTag = ListType.FLASHCARD, word = w, require = true))
            }
            // The other meanings are the quiz's wrong choices.
            chunk.forEach { w ->
                items.add(TheoryTabItem(tabItemTag = ListType.QUIZ, word = w, otherWordMeanQuiz = getRecentItemsExcluding(w.mean ?: "").map { TheoryQuizAnswer(it, false) }, require = true))
            }
        }
    }

    // 2. Grammar
    val grammar = quizListLiveData.value
    if (!grammar.isNullOrEmpty()) {
        items.add(TheoryTabItem(tabItemTag = ListType.LIST_GRAMMAR, require = true))
        grammar.forEach { g ->
            items.add(TheoryTabItem(tabItemTag = ListType.GRAMMAR_DETAIL, grammar = g, require = true))
        }
    }

    // 3. Final Steps
    if (items.isNotEmpty()) {
        // Added only if some word or grammar step exists; REVIEW is the only step not required.
        items.add(TheoryTabItem(tabItemTag = ListType.COMPLETED, require = true))
        items.add(TheoryTabItem(tabItemTag = ListType.REVIEW, require = false))
    }

    // Restore completion status
    // The unit's unfinished history, if it is the latest one (LessonProgressUseCase.sendLessonStatus).
    val lessonHistory = answerValidator.sendLessonStatus(
        lessonId = unitRecordId,
        unitId = queField
    )

    // A null history leaves every step as built. Each saved entry updates the first step matching
    // tag, word id and grammar id, and entries with no match are skipped.
    lessonHistory?.theoryAnswered?.forEach { answered ->
        val index =
            items.indexOfFirst { it.tabItemTag == answered.tabItemTag && it.word?.id == answered.word?.id && it.grammar?.id == answered.grammar?.id }
        if (index != -1) {
            items[index] =
                items[index].copyWithStatus(done = answered.done, correct = answered.correct)
        }
    }

    // Set through value, so this must run on the main thread.
    itemsLiveData.value = items
}
