package adconfig

/**
 * Places that offer a rewarded ad; key names the touchpoint in the remote ad config.
 */
enum class RewardedTrigger(val key: String) {
    ALPHABET_UNLOCK("alphabet_unlock"),
    EXAM_UNLOCK("exam_unlock"),
}
