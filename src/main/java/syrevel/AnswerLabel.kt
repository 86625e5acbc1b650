package syrevel

/** How well a word was answered so far, as the memory tag shows it. */
enum class AnswerLabel {
    FIRST_TRY, UNSURE, MISTAKE_ONCE, MISTAKE_TWICE, MISTAKE_THREE_OR_MORE;
}
