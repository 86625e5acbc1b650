package app.session3

import syrevel.BelmeRiaGameAnswerEvaluation
import syrevel.AnswerFeedback
import syrevel.AnswerResult
import syrevel.AttemptResult
import syrevel.GameBuffer
import syrevel.QuizSessionType
import syrevel.SessionType

object QuizStateCalculator {

    fun feedbackFor(
        sessionType: SessionType,
        mode: QuizSessionType,
        answer: AnswerResult
    ): AnswerFeedback? {
        // Only REVIEW changes the wrong-answer feedback. Every other session type gets the
        // practice variant.
        val isReview = sessionType == SessionType.REVIEW
        return when (mode) {
            // Multiple choice gives feedback only for a wrong answer.
            QuizSessionType.MULTIPLE_CHOICE -> when (answer) {
                AnswerResult.INCORRECT ->
                    if (isReview) AnswerFeedback.QUIZ_WRONG_REVIEW else AnswerFeedback.QUIZ_WRONG_PRACTICE
                else -> null
            }

            QuizSessionType.SPEAKING -> when (answer) {
                AnswerResult.CORRECT -> AnswerFeedback.SPEAK_GOOD
                AnswerResult.INCORRECT ->
                    if (isReview) AnswerFeedback.SPEAK_WRONG_REVIEW else AnswerFeedback.SPEAK_WRONG_PRACTICE
                AnswerResult.UNCLEAR -> AnswerFeedback.SPEAK_UNCLEAR
                AnswerResult.NONE -> null
                // Entries the shared enum gained from other result kinds get no speaking feedback.
                else -> null
            }
            // QUIZ (added to the shared enum for other callers) gives no answer feedback here.
            QuizSessionType.QUIZ -> null
        }
    }

    fun applyPickedWord(
        buffer: GameBuffer,
        wordId: String,
        pickedWordId: String
    ): BelmeRiaGameAnswerEvaluation {
        val isCorrect = pickedWordId == wordId
        // Read before the map is updated, so this is true only on the word's first pick.
        val isFirst = !buffer.firstAttempts.containsKey(wordId)
        val alreadySolved = buffer.solved.contains(wordId)

        // Only the first pick is recorded. Later picks never overwrite it.
        val updatedFirstAttempts = if (!buffer.firstAttempts.containsKey(wordId)) {
            buffer.firstAttempts + (wordId to if (isCorrect) AttemptResult.CORRECT else AttemptResult.INCORRECT)
        } else {
            buffer.firstAttempts
        }

        val updatedSolved = if (isCorrect) buffer.solved + wordId else buffer.solved

        // Picks on a word that is already solved leave the streak alone, even wrong ones. On an
        // unsolved word, a streak of 2 goes to 3 if the pick is right and to 0 if it is wrong.
        val updatedStreak = when {
            alreadySolved -> buffer.streak
            isCorrect -> buffer.streak + 1
            else -> 0
        }

        return BelmeRiaGameAnswerEvaluation(
            isCorrect = isCorrect,
            isFirstAttempt = isFirst,
            buffer = buffer.copy(
                firstAttempts = updatedFirstAttempts,
                solved = updatedSolved,
                streak = updatedStreak
            )
        )
    }

    // unitStatus(unit, state) moved to app.session3.UnitStatusCalculator (nothing calls it; syrevel.ResultWrapper here is another version's portal state).

    // The no-op Crashlytics analytics-event logger role (zg.a_2.d: "no Firebase Analytics") was
    // Crashlytics' own code merged in by R8; no app code reaches it, and it is left to the library.
}
