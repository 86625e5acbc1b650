package app.pronunciation3

import app.testmode3.TrialConfig

/**
 * The course pronunciation test config under the name app.email.TestModeMenuAction gives it: the
 * same snapshot TrialState.config holds (its reset row puts PronunciationTestConfig.DEFAULT into
 * TrialState.config, and its network row copies that config).
 */
typealias PronunciationTestConfig = TrialConfig
