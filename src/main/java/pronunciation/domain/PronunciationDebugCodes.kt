package pronunciation.domain

import app.pronunciation3.BackAction

/**
 * The debug scenario codes a launching intent may name for course pronunciation (debug_cp_score,
 * debug_cp_analyze): the fake answer variants the test-mode menu offers.
 */
object PronunciationDebugCodes {
    val scoreCodes: List<String>
        get() = BackAction.evaluateScenarios

    val analyzeCodes: List<String>
        get() = BackAction.analyzeScenarios
}
