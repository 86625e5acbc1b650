package app.functions2

import app.testmode3.BelmeRiaViewModel
import kotlinx.coroutines.flow.update

/**
 * Moved from SwitchFunction kind 15: put a load progress into the test-writing view model's state. Nothing in
 * the tree creates SwitchFunction with 15 (testmode3.BelmeRiaViewModel is left out with TestWritingActivity).
 * The lines are as they stood there.
 */
class TestWritingProgressFunction(@JvmField val payload: Any?) : (Any?) -> Any? {
    override fun invoke(t: Any?): Any? {
        return when (15) {
            15 -> {
                val p0 = payload as BelmeRiaViewModel
                val progress = t as Int
                // update retries with compare-and-set, so this lambda may run more than once.
                p0.uiState.update { state ->
                    state.copy(
                        progress = progress,
                    )
                }
                Unit
            }
            else -> Unit
        }
    }
}
