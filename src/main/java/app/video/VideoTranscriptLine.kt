/*
 * One transcript line with its time range, Japanese, kana, romaji and Vietnamese text, plus an
 * active flag.
 */
package app.video

data class VideoTranscriptLine(
    val timeLabel: String,
    val startMs: Long,
    val endMs: Long,
    val jp: String,
    val kana: String,
    val romaji: String,
    val vi: String,
    val isActive: Boolean
)
