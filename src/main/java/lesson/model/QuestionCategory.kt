package lesson.model

/**
 * Broad group of a lesson question kind; speaking questions need the microphone and are timed
 * separately.
 */
enum class QuestionCategory {
    SPEAKING,
    LISTENING,
    WRITING,
    READING,
    OTHER
}
