/*
 * Holds an AlphabetLessonRepository, a SharedWrapper and a FlexLayoutHelper, alongside a private
 * set of allowed question kinds.
 */
package app.lesson.summary

import app.alphabet.AlphabetLessonRepository
import app.fetch.FlexLayoutHelper
import app.model2.QuestionKind
import app.speech.SharedWrapper

class WordListLoader(
    private val source: AlphabetLessonRepository,
    private val cache: SharedWrapper,
    private val fetcher: FlexLayoutHelper
) {

    // loadWords() moved to app/lesson/summary/UnitWritingWordsLoad.kt (nothing calls it).

    private companion object {
        /**
         * Contains exactly three kinds: KIND_7, KIND_11 and WRITING.
         */
        val ALLOWED_KINDS = setOf(QuestionKind.KIND_7, QuestionKind.KIND_11, QuestionKind.WRITING)
    }
}
