package syrevel

/** How well a word was answered so far, as the memory tag shows it; aliases are the server's names. */
enum class AnswerLabel(val aliases: List<String>) {
    FIRST_TRY(listOf("first_try")),
    UNSURE(listOf("unsure")),
    MISTAKE_ONCE(listOf("mistake_once")),
    MISTAKE_TWICE(listOf("mistake_twice")),
    MISTAKE_THREE_OR_MORE(listOf("mistake_three_or_more"));
}
