package belmeria

import app.collector.EventCollector
import app.collector.StateCollector
import com.bumptech.glide.UiHelpers
import kotlinx.coroutines.CoroutineScope

/**
 * kind picks the body: 0 and 1 collect flows, 2 runs fetchUnits through UiHelpers.z, and any other value
 * refreshes the repository.
 */
class FlowCollectLambda(
    private val owner: UnitsViewModel,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        0 -> owner.sessionStore.flow.collect(StateCollector(owner, 27))

        1 -> owner.remoteClient.events.collect(EventCollector(owner, 26))

        2 -> UiHelpers.z(owner.sourceType) { owner.fetchUnits() }

        // A failed refresh is reported as null
        else -> owner.unitRepository.refresh(true).getOrNull()
    }
}
