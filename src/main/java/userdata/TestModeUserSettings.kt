package userdata

import app.testmode.TestModeConfig

/** The settings value of the test-mode gates: whether Test Mode is on. */
class TestModeUserSettings(private val config: TestModeConfig) : UserSettings {
    override fun currentValue(): Any? = config.isEnabled()
}
