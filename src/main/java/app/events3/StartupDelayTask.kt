package app.events3

import kotlinx.coroutines.delay
import startup.StartupDelay

/**
 * Moved from [SuspendTask] (app.events3) kind 24: a StartupDelay finished after 1 or 1.5 s. Nothing in the tree creates it (creators pass kinds 7, 15, 22, 23,
 * 25-27); an earlier round (p7, round 2) had dropped it, leaving one-line descriptions. The lines stand as they stood in the
 * first commit, with the fields they read as constructor parameters.
 */
class StartupDelayTask(val target: Any?, val kind: Int) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (kind) {
            24 -> {
                val startup = target as StartupDelay
                delay(if (startup.isFastStart) 1000L else 1500L)
                // The flag is set before proceed() so that proceed() sees the delay as finished; a
                // fast start waits 1000 ms, otherwise 1500 ms.
                startup.isDelayDone = true
                startup.proceed()
                Unit
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
