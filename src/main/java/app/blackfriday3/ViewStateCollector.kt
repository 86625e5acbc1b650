/*
 * Routes a fragment coroutine by type to one of three view-state collectors, each suspending until
 * its flow or lifecycle repetition ends.
 */
package app.blackfriday3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.common.ViewStateCollector1
import kotlinx.coroutines.CoroutineScope

/**
 * Type 0 and 1 each collect one of the view model's flows; any other type
 * runs [ViewStateCollector1] while the view lifecycle is at least STARTED.
 */
class ViewStateCollector(
    val collector: EventBlackFridayFragment,
    val type: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (type != 0) {
            if (type != 1) {
                val lifecycleOwner = collector.viewLifecycleOwner
                val started = Lifecycle.State.STARTED
                val autoStartProducer = ViewStateCollector1(collector, null, 26)
                // repeatOnLifecycle restarts the block each time the view reaches STARTED and
                // cancels it when it drops below, returning only once the lifecycle is destroyed.
                lifecycleOwner.repeatOnLifecycle(
                    started,
                    autoStartProducer
                )
                return
            }
            // Type 1 passes 1 to ViewStateCollector2; collect suspends for as long as the flow
            // keeps emitting.
            val deathQuotesFlow = collector.talkViewModel.deathQuotesFlow
            val deathQuotesCollector = ViewStateCollector2(collector, 1)
            deathQuotesFlow.collect(deathQuotesCollector)
            return
        }
        val wingsFlow = collector.talkViewModel.wingsFlow
        val wingsCollector = ViewStateCollector2(collector, 0)
        wingsFlow.collect(wingsCollector)
    }
}
