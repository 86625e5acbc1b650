package alphabet.challenge

/**
 * How the alphabet lesson or its challenge sheet was left. The sheet reports its reason by name
 * under "exit" in its fragment result; FAILED, COMPLETE and QUIT end the lesson with a result.
 */
enum class ExitReason {
    QUIT,
    COMPLETE,
    FAILED,
    OPEN_KATAKANA_FIRST,
    OPEN_COURSE_FIRST,
}
