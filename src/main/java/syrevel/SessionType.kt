package syrevel

/** The kinds of vocabulary notebook session; aliases are the keywords the server and links use. */
enum class SessionType(val key: String, val aliases: List<String>) {
    PRACTICE("practice", listOf("practice")),
    REVIEW("review", listOf("review")),
    ACTIVATION("activation", listOf("activation", "activate")),
    FLASHCARD("flashcard", listOf("flashcard")),
    LESSON("lesson", listOf("lesson")),
    FAVORITE("favorite", listOf("favorite", "favourite")),
    CONTINUE("continue", listOf("continue")),
    NEW_LEARNING("new_learning", listOf("new_learning", "new", "learn")),
    GAME("game", listOf("game"));

    val value: String get() = key
}
