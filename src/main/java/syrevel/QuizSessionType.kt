package syrevel

/** The kind of quiz an answer was given in; value is the name the server uses. */
enum class QuizSessionType(val value: String) {
    QUIZ("quiz"),
    MULTIPLE_CHOICE("multiple_choice"),
    SPEAKING("speaking");

    /** The study mode a session of this kind is started in. */
    val mode: StudyMode
        get() = when (this) {
            QUIZ -> StudyMode.QUIZ
            MULTIPLE_CHOICE -> StudyMode.MULTIPLE_CHOICE
            SPEAKING -> StudyMode.SPEAKING
        }
}
