/*
 * Holds a video's detail data: labels, a drawable thumbnail with an optional URL, nullable video
 * sources, transcript lines and short/premium flags.
 */
package app.video

import androidx.annotation.DrawableRes

data class VideoDetail(
    val title: String,
    val level: Difficulty,
    val genreLabel: String,
    val viewsLabel: String,
    @DrawableRes val thumbRes: Int,
    val thumbUrl: String?,
    val videoUrl: String?,
    val youtubeId: String?,
    val videoType: String?,
    val transcript: List<VideoTranscriptLine>,
    val isShort: Boolean,
    val isPremium: Boolean,
)
