package app.command

import com.bumptech.glide.e_2

/**
 * Entries of sentenceScores may be null, unlike PlatinumPronSentence.score, which cannot be.
 */
data class Video(
    val videoId: String,
    val sentenceScores: List<Int?>
) : e_2()
