/*
 * Carries the results of a finished lesson: its ids, its sentences, its speaking counts and
 * whether it was a replay review.
 */
package app.events3

import app.command.PlatinumPronSentence

data class LessonCompleteData(
    val lessonId: String,
    val lessonKeyId: String,
    val sentences: ArrayList<PlatinumPronSentence>,
    val speakingTotal: Int,
    val spokenThisLesson: Int,
    val isReplayReview: Boolean
) {
    /**
     * The printed name differs from the class name.
     */
    override fun toString(): String =
        "LessonCompleteTouchpointLesson(lessonId=$lessonId, lessonKeyId=$lessonKeyId, sentences=$sentences" +
            ", speakingTotal=$speakingTotal, spokenThisLesson=$spokenThisLesson, isReplayReview=$isReplayReview)"
}
