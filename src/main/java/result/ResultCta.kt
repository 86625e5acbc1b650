package result

/** The calls to action of a notebook session's result screen, with the name analytics logs for each. */
enum class ResultCta(val value: String) {
    CONTINUE("continue"),
    CLOSE("close"),
}
