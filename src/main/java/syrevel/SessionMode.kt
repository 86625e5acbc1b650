package syrevel

/** How a finished session ended, as the survey records it. */
enum class SessionMode {
    QUIZ, TIMEOUT;
}
