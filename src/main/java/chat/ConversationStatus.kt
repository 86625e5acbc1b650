package chat

/**
 * Server-side status of a conversation; value is the name the API uses.
 */
enum class ConversationStatus(val value: String) {
    ACTIVE("active"),
    ARCHIVED("archived");

    val label: String get() = value

    companion object {
        val allValues: List<ConversationStatus> = entries.toList()

        /**
         * Null, blank and unknown names give ACTIVE.
         */
        fun findStatusByName(name: String?): ConversationStatus =
            allValues.firstOrNull { it.label.equals(name, ignoreCase = true) } ?: ACTIVE
    }
}
