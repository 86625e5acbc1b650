package app.testmode3

/** One-off outcomes of the test-mode trial screen: the settings were saved, or test mode is off. */
enum class TestModeEvent {
    SAVED,
    TEST_MODE_OFF
}
