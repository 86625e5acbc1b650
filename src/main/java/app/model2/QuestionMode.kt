package app.model2

/** Skill a question exercises; speaking questions are timed from when they are first shown. */
enum class QuestionMode {
    SPEAKING,
    LISTENING,
    WRITING,
    READING,
    OTHER
}
