package syrevel

/** Why the server did not mark a lesson done; key is the name the server sends. */
enum class SkipReason(val key: String) {
    ALREADY_DONE("already_done"),
    NOT_ELIGIBLE("not_eligible"),
    UNKNOWN("unknown");

    companion object {
        @JvmStatic
        fun fromKey(key: String?): SkipReason? = entries.firstOrNull { it.key == key }
    }
}
