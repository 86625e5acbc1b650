/*
 * Groups the header, content and block state the renderer hands to the presenter, with two display
 * flags.
 */
package app.platinum.pron

import app.pronunciation.CoursePronunciationDetailContent
import app.pronunciation.CoursePronunciationDetailHeader
import app.pronunciation.LessonUiState

data class PronDetailRender(
    val header: CoursePronunciationDetailHeader,
    val content: CoursePronunciationDetailContent,
    val blocks: LessonUiState,
    val showMatchPercent: Boolean,
    val saidAudio: Boolean,
)
