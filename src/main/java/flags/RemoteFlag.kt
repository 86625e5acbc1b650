package flags

/** Remote config switches of the Platinum touchpoint paywall; [key] is the remote config key. */
enum class RemoteFlag(@JvmField val key: String) {
    PLATINUM_SUPPORTED("ptc_platinum_supported"),
    BANNER_AVAILABLE("ptc_banner_available"),
}
