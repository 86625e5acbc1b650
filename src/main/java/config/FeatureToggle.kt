package config

/** A remote-configured on/off switch; invoke() reads its current value. */
fun interface FeatureToggle {
    operator fun invoke(): Boolean
}
