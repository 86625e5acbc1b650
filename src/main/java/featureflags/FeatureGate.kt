package featureflags

/** A feature gate: on or off for the current settings value. */
interface FeatureGate {
    val settings: Any?

    fun isEnabled(value: Any?): Boolean
}
