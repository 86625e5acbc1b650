package alphabet.home

import app.testmode3.TestWritingUiState
import com.belmevex.heyjapan.clean_architecture.feature.test_mode.presentation.TestWritingActivity

/**
 * Moved from UiActionCollector kind 17: rendered the test-writing screen's state. Nothing in the tree creates
 * UiActionCollector with 17 (its only creator, app/testmode2/TestWritingCollectJob, is left out with
 * TestWritingActivity). The lines are as they stood there.
 */
class TestWritingRenderCollector(@JvmField val target: Any) {
    private fun renderTestWriting(value: Any?) {
        val uiState = value as TestWritingUiState
        (target as TestWritingActivity).renderState(uiState)
    }
}
