package belmeria

import javax.inject.Inject
import syrevel.BelmeRiaSessionWord

/**
 * The answer options of a notebook quiz session, built once per session: for each word its meaning
 * and up to three other words' meanings (the word's own distractors first), shuffled, keyed by word id.
 */
class NotebookQuizCache @Inject constructor() {

    class Question(val options: List<String>, val correctIndex: Int)

    val choicesById: MutableMap<String, Question> = LinkedHashMap()

    /** The words that got a question; a word whose meaning no other word's differs from gets none. */
    fun prepareQuestions(words: List<BelmeRiaSessionWord>): List<BelmeRiaSessionWord> {
        choicesById.clear()
        return words.filter { word ->
            val others = words.filter { it.vocabularyId != word.vocabularyId }.shuffled()
            val (preferred, rest) = others.partition { it.vocabularyId in word.distractorIds }
            val meanings = LinkedHashSet<String>()
            for (other in preferred + rest) {
                if (meanings.size == 3) break
                if (other.meaning.isNotBlank() && other.meaning != word.meaning) meanings.add(other.meaning)
            }
            if (meanings.isEmpty()) return@filter false
            val options = (meanings + word.meaning).shuffled()
            choicesById[word.vocabularyId] = Question(options, options.indexOf(word.meaning))
            true
        }
    }

    fun questionFor(vocabularyId: String): Question? = choicesById[vocabularyId]
}
