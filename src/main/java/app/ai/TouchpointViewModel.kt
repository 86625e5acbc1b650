/*
 * Offers suspend functions that send test-mode commands to a TestModeController on the IO
 * dispatcher.
 */
package app.ai

import androidx.lifecycle.ViewModel
import app.ads.CoroutineTask
import app.command.ClearCardStatesAction
import app.command.SetFakeTier
import app.holder3.TaggedHolder
import app.support3.TestModeController
import app.testmode4.TestModeChecker
import app.blackfriday.PlanTier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TouchpointViewModel(
    val repository: TestModeChecker,
    val eventChannel: TestModeController,
    val analytics: TaggedHolder,
) : ViewModel() {
    val dispatcher = Dispatchers.IO

    /**
     * Sets the fake tier first, then clears card states only when clearCache is true. Both steps
     * run in one withContext block, so the call returns only after both finish.
     */
    suspend fun updateSessionConfig(tier: PlanTier, clearCache: Boolean) {
        withContext(dispatcher) {
            eventChannel.handleTestMode(SetFakeTier(tier))
            if (clearCache) {
                eventChannel.handleTestMode(ClearCardStatesAction)
            }
        }
    }

    suspend fun updateSessionSlug(tier: PlanTier, slug: String) {
        // Runs a CoroutineTask built from this view model, tier, slug and 20 as the block on
        // dispatcher.
        withContext(dispatcher, CoroutineTask(this, tier, slug, 20))
    }
}
