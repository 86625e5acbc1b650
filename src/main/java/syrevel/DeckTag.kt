package syrevel

/** The kinds of item the notebook outbox sends; key is the name stored with the item. */
enum class DeckTag(val key: String) {
    ANSWER("answer"),
    TECHNICAL_ERROR("technical_error"),
    COMPLETE("complete"),
    GAME_RESULT("game_result");
}
