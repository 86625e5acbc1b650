package syrevel

/** How an answer in a notebook session went; value is the name the server uses. */
enum class AnswerResult(val value: String) {
    CORRECT("correct"),
    INCORRECT("incorrect"),
    WRONG("wrong"),
    NEAR("near"),
    UNCLEAR("unclear"),
    UNKNOWN("unknown"),
    SKIPPED("skipped"),
    TECHNICAL_ERROR("technical_error"),
    NONE("none");

    val apiValue: String get() = value
}
