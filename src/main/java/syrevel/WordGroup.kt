package syrevel

/** The groups the notebook sorts its words into; key is the name the server uses. */
enum class WordGroup(val key: String) {
    ALL("all"),
    UNSCHEDULED("unscheduled"),
    UNLEARNED("unlearned"),
    REVIEWING("reviewing"),
    MEMORIZED("memorized"),
    MASTERED("mastered"),
    LEARNING("learning"),
    COMPLETED("completed"),
    THIS_MONTH_REVIEW("this_month_review"),
    NEW("new"),
    LEARN_SOON("learn_soon"),
    FUTURE("future"),
    FORGETTING("forgetting"),
    FAVORITES("favorites"),
    ERROR("error"),
    DUE_TODAY("due_today"),
    AVAILABLE("available");

    companion object {
        @JvmStatic
        fun findScheduleByName(name: String?): WordGroup? = VocabLookup.findScheduleByName(name)
    }
}
