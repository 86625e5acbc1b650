/*
 * A SentenceSource for one video id, with a nullable score per list entry.
 */
package app.command

data class Video(
    val videoId: String,
    val sentenceScores: List<Int?>
) : SentenceSource()
