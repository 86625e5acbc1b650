package featureflags

/** A gate that is on while the settings value says Test Mode is on (a true value). */
class TestModeGate(override val settings: Any?) : FeatureGate {
    override fun isEnabled(value: Any?): Boolean = value == true
}
