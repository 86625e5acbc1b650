package ads

/**
 * Where an ad click-through opens: in the embedded in-app browser or in the native app / system
 * browser. The click-through code checks the request's preference before opening either way.
 */
enum class ClickPreference {
    CLICK_PREFERENCE_EMBEDDED,
    CLICK_PREFERENCE_NATIVE,
}
