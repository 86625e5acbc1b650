/*
 * One answered question: optional id, kind and answers of any type, plus correctness.
 */
package app.model2

data class QuestionAnswered(
    val questionId: String?,
    val questionKind: String?,
    val userAnswered: List<Any?>?,
    val correct: Boolean
)
