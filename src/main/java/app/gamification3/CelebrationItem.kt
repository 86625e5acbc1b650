package app.gamification3

/** Growth stage of the streak tree; ST00 is the bare stage before any streak. */
enum class CelebrationItem {
    ST00,
    ST01,
    ST02,
    ST03,
    ST04,
    ST05;

    /** The tree growth animation (res/raw) played for this stage. */
    val lottie: Int get() = com.belmevex.heyjapan.R.raw.raw_7f120000

    companion object {
        /** Null for an unknown or missing name. */
        fun fromName(name: String?): CelebrationItem? = entries.firstOrNull { it.name == name }
    }
}
