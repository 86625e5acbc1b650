package debugscreen

import app.ai.FlowState

/**
 * Debug target "00-test-data" (app.ai.DebugSections): the launcher opens the Platinum touchpoint
 * test data sheet (PlatinumSampleFragment).
 */
object TestDataScreen : FlowState
