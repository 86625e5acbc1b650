package syrevel

/** The kind of quiz an answer was given in; value is the name the server uses. */
enum class QuizSessionType(val value: String) {
    QUIZ("quiz"),
    MULTIPLE_CHOICE("multiple_choice"),
    SPEAKING("speaking");
}
