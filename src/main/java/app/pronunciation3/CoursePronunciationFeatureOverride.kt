package app.pronunciation3

/**
 * Test Mode's override of the course pronunciation feature flag: follow the remote config_iap
 * value, or force the feature on or off (the choices of the course pronunciation sheet's feature
 * row, in the order it lists them).
 */
enum class CoursePronunciationFeatureOverride {
    FOLLOW_CONFIG,
    ENABLED,
    DISABLED,
}
