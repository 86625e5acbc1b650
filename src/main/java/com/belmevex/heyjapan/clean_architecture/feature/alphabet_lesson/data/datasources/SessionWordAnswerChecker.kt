package com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources

import app.japanese.KanaMatcher
import app.japanese.ScoreResult
import app.pronunciation.PronunciationScorer
import speech.RecognitionError
import syrevel.AnswerResult
import syrevel.BelmeRiaSessionWord

/**
 * Kind 28 of the R8-merged AlphabetDataSource (its Int constructor's PronunciationScorer payload) with
 * the member that reads it, checkAnswer, moved here because nothing in the tree creates kind 28 or
 * calls checkAnswer (BelmeRiaSessionWord has no showKey/normalizedShow/normalizedDefinition,
 * PronunciationScorer no score, KanaMatcher no splitSegments/toReading here). The lines are as they
 * stood there.
 */
class SessionWordAnswerChecker {

    /** What AlphabetDataSource(28) held: */
    val payload: Any? = when (28) {
        28 -> PronunciationScorer()
        else -> null
    }

    /**
     * The error checks run before any scoring. A recognition error, or input that is empty or all
     * blank, gives TECHNICAL_ERROR rather than INCORRECT.
     */
    fun checkAnswer(
        trial: BelmeRiaSessionWord,
        userInputInKanaOrRomaji: List<String>,
        level: Int?,
        prevError: RecognitionError?
    ): AnswerResult {
        val c = payload as PronunciationScorer
        val showKey = trial.showKey
        val normalizedShow = trial.normalizedShow
        val normalizedDefinition = trial.normalizedDefinition
        if (prevError != null) {
            return AnswerResult.TECHNICAL_ERROR
        }
        val cleanedInputInKanaOrRomaji = userInputInKanaOrRomaji.filterNot { it.isBlank() }
        if (cleanedInputInKanaOrRomaji.isEmpty()) {
            return AnswerResult.TECHNICAL_ERROR
        }
        // Always has the show/definition pair. The definition is added again, paired with itself,
        // only when both strings are non-blank and differ.
        val showOrDefinitionVariants = buildList {
            add(normalizedShow to normalizedDefinition)
            if (!normalizedShow.isBlank() && !normalizedDefinition.isBlank() && normalizedShow != normalizedDefinition) {
                add(normalizedDefinition to normalizedDefinition)
            }
        }

        // Compare user input against each acceptable reference
        val maxScore = cleanedInputInKanaOrRomaji.maxOf { userKanaOrRomaji ->
            showOrDefinitionVariants.maxOf { (showWord, meaningWord) ->
                val freeScore = c.score(
                    showWord, meaningWord, showKey, userKanaOrRomaji
                ) as ScoreResult
                // When a score is not definitive and a level is given, the level replaces that
                // score.
                if (!freeScore.definitive && level != null) level
                else freeScore.score
            }
        }

        // Longer words need a higher score to pass
        val candidates = KanaMatcher.splitSegments(
            if (!normalizedDefinition.isBlank()) normalizedDefinition else normalizedShow
        )
        val difficultyWeight = candidates.count { KanaMatcher.toReading(it).length > 0 }

        // Only segments with a non-empty reading count. Three such segments need 60, and four need
        // 70, so a score of 65 passes only the first.
        val pass = if (difficultyWeight <= 3) maxScore >= 60 else maxScore >= 70

        return if (pass) AnswerResult.CORRECT else AnswerResult.INCORRECT
    }
}
