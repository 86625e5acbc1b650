package pronunciation.domain

import app.model2.LessonDetailQuestion
import app.pronunciation3.RedirectInput

/**
 * The question the lesson screen is on, as course pronunciation sees it: its key (lesson id and
 * sentence) and the screen's modes.
 */
data class PronunciationContext(
    val questionKey: RedirectInput,
    val question: LessonDetailQuestion,
    val courseKeyId: String,
    val isSpeaking: Boolean,
    val isPreview: Boolean,
    val isExam: Boolean,
    val isReview: Boolean,
    val isTestOut: Boolean,
)
