package belmeria

import appsettings.SettingsModule
import flows.TransformingFlow
import kotlinx.coroutines.flow.Flow
import userdata.FlowSource
import kotlinx.coroutines.CoroutineScope

/**
 * Moved from [ResumableTask] kind 1 (nothing in the tree creates it). [receiver] and [argument]
 * are the objects that kind read; the lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
internal class SettingsFlowCollectTask(
    private val receiver: Any?,
    private val argument: Any?
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return run {
                val flow = ep.X_2.m(
                    ((receiver as SettingsModule).flowSource as FlowSource).createFlow.invoke() as Flow<*>
                )
                TransformingFlow(flow, 11).collect(
                    ChainedCollector(ChainedCollector(PreferenceCollector(argument as PreferenceViewModel, 1), 7), 6)
                )
                Unit
            }
    }
}
