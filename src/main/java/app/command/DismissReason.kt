package app.command

/** Why a touchpoint dialog or popup was closed. */
enum class DismissReason {
    CTA,
    CLOSE_X,
    BACK,
    PROGRAMMATIC,
}
