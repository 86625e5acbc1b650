package app.platinum.pron

import android.os.Parcelable
import app.command.Lesson
import app.command.PlatinumPronSentence
import app.command.SentenceSource
import app.command.Video

/** Where the sentences of a platinum pronunciation list come from: a lesson or a video. */
sealed class PlatinumPronSource : Parcelable {

    /**
     * The source as the sentence detail reads it: a video's id and sentence scores, or a lesson's ids
     * and its sentences numbered from 1 in order (their scores come from the scoring engine, not the
     * arguments, so they start at 0).
     */
    fun detailSource(): SentenceSource = when (this) {
        is PlatinumPronVideoSource -> Video(videoId, sentenceScores.toList())
        is PlatinumPronLessonSource -> Lesson(
            lessonId,
            lessonKeyId,
            ArrayList(items.mapIndexed { index, item -> PlatinumPronSentence(index + 1, index, item.text, 0) }),
        )
    }
}
