package syrevel

/** How the first try at a word in a game went. */
enum class AttemptResult {
    CORRECT, INCORRECT;
}
