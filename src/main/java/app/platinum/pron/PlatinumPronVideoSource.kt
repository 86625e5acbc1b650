package app.platinum.pron

import kotlinx.parcelize.Parcelize

/** Video Platinum source: videoId + điểm từng câu. */
@Parcelize
class PlatinumPronVideoSource(
    val videoId: String,
    val sentenceScores: IntArray,
) : PlatinumPronSource()
