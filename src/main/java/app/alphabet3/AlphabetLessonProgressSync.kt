/*
 * Carries one lesson key's three completion flags together with its script, language and key id
 * list.
 */
package app.alphabet3

data class AlphabetLessonProgressSync(
    val lessonKeyId: String,
    val script: AlphabetScript,
    val practiceCompleted: Boolean,
    val listeningCompleted: Boolean,
    val speakingCompleted: Boolean,
    val language: String,
    val alphaLessonKeyIdList: List<String>
)
