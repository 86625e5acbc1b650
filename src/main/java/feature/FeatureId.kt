package feature

/** A feature that opens a paywall; [key] names it as the paywall's source. */
enum class FeatureId(val key: String) {
    ULTIMATE_LESSON("ultimate_lesson"),
}
