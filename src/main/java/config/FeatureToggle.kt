package config

/** An on/off switch; invoke() reads its current value. */
fun interface FeatureToggle {
    operator fun invoke(): Boolean
}
