package app.gamification3

/** A learning activity that earns water; code is its name in stored records and requests. */
enum class ActivityType(val code: String) {
    UNIT_MAIN("unit_main"),
    THEORY("theory"),
    VIDEO("video"),
    BCC_LETTER("bcc_letter"),
    BCC_REVIEW("bcc_review"),
    CHAT_LANMELIX("chat_lanmelix"),
    AI_SITUATION("ai_situation");

    companion object {
        /** Null for an unknown code. */
        fun fromCode(code: String?): ActivityType? = entries.firstOrNull { it.code == code }
    }
}
