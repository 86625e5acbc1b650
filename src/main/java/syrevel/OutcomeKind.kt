package syrevel

/** The moments at which the notebook survey may be shown; value is the name the server stores. */
enum class OutcomeKind(val value: String) {
    FIRST_QUIT("first_quit"),
    DONE("done");
}
