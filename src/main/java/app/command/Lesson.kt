/*
 * A SentenceSource naming a lesson by two string ids and holding its sentences in a mutable
 * ArrayList.
 */
package app.command

data class Lesson(
    val lessonId: String,
    val lessonKeyId: String,
    val sentences: ArrayList<PlatinumPronSentence>
) : SentenceSource()
