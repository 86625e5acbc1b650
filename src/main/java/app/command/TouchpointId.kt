package app.command

/**
 * A place in the app where a Platinum touchpoint (quota card, upsell) can appear; screens key
 * their card style and analytics by it.
 */
enum class TouchpointId {
    LANMELIX_CHAT,
    VIDEO_PRON_LIST,
}
