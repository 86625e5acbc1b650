package com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources

import app.lesson4.LessonHistoryRepository as QuestionHistoryRepository
import listing.ListWrapper
import app.model2.LessonDetailQuestion
import app.model2.QuestionKind
import app.text2.SwitchLambda

/**
 * AlphabetDataSource.buildSessionQuestions (its LessonHistoryRepository role: builds a session list and
 * hands it to a callback with a start index), moved here because nothing in the tree calls it except its
 * own Java frame app/usecase/LessonListContinuation.java; its callback type app.text2.SwitchLambda is a
 * one-argument text lambda here and listing.ListWrapper is in no file. The lines are as they stood
 * there; [payload] is AlphabetDataSource's slot.
 */
class SessionQuestionsBuilder(val payload: Any?) {

    /**
     * Builds one session list and passes it to the callback with a start index. Nothing is called
     * when the trials are null or empty, or when no history exists for this key and level.
     */
    suspend fun buildSessionQuestions(
        userTrials: List<LessonDetailQuestion>?,
        questionKey: String,
        level: Int?,
        callback: SwitchLambda
    ) {
        if (userTrials.isNullOrEmpty()) return

        val c = userTrials.let { payload as QuestionHistoryRepository }

        val system = level?.let { c.getLessonHistory(it, questionKey) }

        val prevQuestions = system?.questionsAnswered

        if (prevQuestions != null) {

            val questionMap = userTrials.associateBy { it.questionId }

            val answeredMap = prevQuestions.groupBy { it.questionId }
            // Answered questions come first, in history order. History ids with no matching trial
            // are dropped. For example, trials A, B, C, D with history A right, B wrong, B right,
            // C wrong give A, B, C, D, then the review transition, then one reinforced B and one
            // reinforced C. The start index is 3, which is D.
            val sessionTrials = answeredMap.keys.mapNotNullTo(ArrayList()) { key ->
                questionMap[key]?.copy()
            }

            val answeredIds = answeredMap.keys
            val unAnsweredTrials = userTrials
                .filterNot { answeredIds.contains(it.questionId) }
                .map { it.copy() }
            sessionTrials.addAll(unAnsweredTrials)

            // Questions answered several times, or answered wrong once, are repeated after a review transition
            val reinforcedTrials = mutableListOf<LessonDetailQuestion>()
            val preLessonKeys = linkedSetOf<String>()

            var hasReinforcement = false

            for ((key, entries) in answeredMap) {
                if (entries.size > 1) {
                    hasReinforcement = true
                    // One reinforced copy for every answer after the first, so three answers give
                    // two copies.
                    for (i in 0 until entries.size - 1) {
                        questionMap[key]?.copy()?.let { clone ->
                            clone.reviewMistakeMode = true
                            reinforcedTrials += clone
                        }
                    }
                }

                // groupBy never yields an empty list, so first() cannot throw. A question answered
                // wrong exactly once also gets its key recorded here, with a null key stored as
                // "".
                if (!entries.first().correct && entries.size == 1) {
                    preLessonKeys.add(key ?: "")
                    questionMap[key]?.copy()?.let { clone ->
                        clone.reviewMistakeMode = true
                        reinforcedTrials += clone
                    }
                }
            }

            if (reinforcedTrials.isNotEmpty()) {
                // The transition is added only when reinforced copies follow it, so it never ends
                // the list.
                sessionTrials += LessonDetailQuestion(
                    kind = QuestionKind.REVIEW_TRANSITION.value
                )
                sessionTrials += reinforcedTrials
            }

            // Start at the first new question, otherwise at the review part
            val sessionIndex =
                sessionTrials.indexOfFirst { !answeredIds.contains(it.questionId) && it.kind != QuestionKind.REVIEW_TRANSITION.value }
                    .takeIf { it >= 0 } ?: run {
                    // Runs only when every trial has been answered. If some question was answered
                    // more than once, start at the first reinforced copy of a question answered
                    // wrong once, or else at the transition.
                    if (hasReinforcement) {
                        sessionTrials.indexOfFirst { it.reviewMistakeMode && preLessonKeys.contains(it.questionId) }
                            .takeIf { it >= 0 }
                            ?: sessionTrials.indexOfFirst { it.kind == QuestionKind.REVIEW_TRANSITION.value }
                    } else {
                        // With no repeats, start at the transition if one exists, and otherwise at
                        // answeredMap.size.
                        sessionTrials.indexOfFirst { it.kind == QuestionKind.REVIEW_TRANSITION.value }
                            .takeIf { it >= 0 } ?: answeredMap.size
                    }
                }

            callback.invoke(
                ListWrapper.wrap(sessionTrials),
                sessionIndex
            )
        }
    }
}
