package app.command

/**
 * A place in the app where a Platinum touchpoint (quota card, upsell) can appear; screens key
 * their card style and analytics by it.
 */
enum class TouchpointId {
    LANMELIX_CHAT,
    VIDEO_PRON_LIST;

    /** The name sent as the analytics source of the touchpoint (e.g. "lanmelix_chat"). */
    val key: String
        get() = name.lowercase()
}
