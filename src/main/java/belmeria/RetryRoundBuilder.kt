package belmeria

import javax.inject.Inject
import syrevel.AnswerResult
import syrevel.BelmeRiaSessionWord
import syrevel.RoundAnswer

/** The retry round of a notebook session: the main round's words that were not answered right, once each, in order. */
class RetryRoundBuilder @Inject constructor() {
    fun buildRetryWords(mainRound: List<RoundAnswer>): List<BelmeRiaSessionWord> =
        mainRound
            .filter { it.result != AnswerResult.CORRECT && it.result != AnswerResult.NEAR }
            .map { it.word }
            .distinctBy { it.vocabularyId }
}
