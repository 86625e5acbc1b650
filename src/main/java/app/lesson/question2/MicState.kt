package app.lesson.question2

/**
 * State of a question page's mic button (QuestionFragment3's action button): idle, blinking while it is disabled
 * and asks for attention, counting down, or finished.
 */
enum class MicState {
    IDLE,
    DISABLED_BLINK,
    COUNTDOWN,
    FINISHED,
}
