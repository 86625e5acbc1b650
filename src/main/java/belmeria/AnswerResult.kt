package belmeria

/** The state of a plate on the conveyor belt. */
enum class AnswerResult {
    NORMAL, FLYING, OK, BAD;
}
