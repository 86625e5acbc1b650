package app.card

import app.ai.PlatinumSampleViewModel
import app.ai.PlatinumTestOutcome
import app.ai.SampleApplyTask
import app.ai.SampleStateTask
import app.touchpoint.SampleConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Case 1 of the R8-merged app.card.OfferViewSuspend, moved here because nothing in the tree creates
 * that case (its only creations are BelmeRiaHubViewModel's case 3, EventBlackFridayTalkFragment's (this, 9)
 * and UnitResultViewModel's named-argument form of another class): applies a platinum sample config, publishes its state and reports the outcome (PlatinumSampleViewModel). The lines are as they stood
 * there.
 */
class PlatinumSampleApplySuspend(
    private val savedFirst: Any?,
    private val receiver: Any?,
    private val argument: Any?,
    val flag: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCardFetch()
    }

    // --- case 1: apply the sample, publish its state and report the outcome ---
    private suspend fun runCardFetch() {
        val viewModel = receiver as PlatinumSampleViewModel
        val dispatcher = viewModel.ioDispatcher
        val applied = withContext(dispatcher, SampleApplyTask(viewModel, argument as SampleConfig, 13)) as Boolean
        val state = viewModel.state
        state.value = withContext(dispatcher, SampleStateTask(viewModel, 1))
        viewModel.outcomeReporter.report(
            if (applied) PlatinumTestOutcome.APPLIED else PlatinumTestOutcome.TEST_MODE_OFF
        )
    }
}
