package belmeria

/** The hint a notebook game shows. */
enum class HintKind {
    NONE, HINTS, STEPS;
}
