package belmeria

import screens.SpeechSettingsScreen
import kotlinx.coroutines.CoroutineScope

/**
 * Moved from [ResumableTask] kind 18 (nothing in the tree creates it). [receiver] and [argument]
 * are the objects that kind read; the lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
internal class SpeechAvailabilityShowTask(
    private val receiver: Any?,
    private val argument: Any?
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return run {
                val screen = argument as SpeechSettingsScreen
                val available = screen.speechAvailability.isAvailable() as Boolean
                screen.showAvailability(available)
                Unit
            }
    }
}
