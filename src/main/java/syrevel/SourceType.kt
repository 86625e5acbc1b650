package syrevel

/** Where the words of a session come from; value is the name the server uses. */
enum class SourceType(val value: String) {
    ALL("all"),
    JLPT("jlpt"),
    COLLECTION("collection"),
    TOPIC("topic"),
    FAVORITE("favorite"),
    UNSCHEDULED("unscheduled"),
    LESSON("lesson"),
    FORGETTING("forgetting"),
    COMPLETED("completed"),
    VOCAB_LESSON_REVIEW("vocab_lesson_review"),
    VOCAB_LESSON_MORNING("vocab_lesson_morning"),
    VOCAB_LESSON_EVENING("vocab_lesson_evening"),
    USER_MATERIAL("user_material"),
    TEXTBOOK("textbook"),
    LIBRARY_MATERIAL("library_material"),
    LESSON_PART("lesson_part"),
    COURSE("course"),
    COMMUNITY_MATERIAL("community_material");

    val key: String get() = value

    companion object {
        @JvmField
        val all: List<SourceType> = entries.toList()
    }
}
