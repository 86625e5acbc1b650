/*
 * Describes one theory tab entry, optionally holding a word, quiz answers or grammar, along with
 * progress flags.
 */
package app.theory

data class TheoryTabItem(
    val tabItemTag: ListType,
    val word: Word? = null,
    val otherWordMeanQuiz: List<TheoryQuizAnswer>? = null,
    val grammar: Grammar? = null,
    val require: Boolean,
    val done: Boolean = false,
    val correct: Boolean = false
) {
    /**
     * Returns a new item in which every other field is kept.
     */
    fun copyWithStatus(done: Boolean, correct: Boolean): TheoryTabItem = copy(done = done, correct = correct)
}
