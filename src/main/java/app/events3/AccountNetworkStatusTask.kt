package app.events3

import account.AccountViewModel

/**
 * Moved from [SuspendTask] (app.events3) kind 18: an AccountViewModel's network status fetch. Nothing in the tree creates it (creators pass kinds 7, 15, 22, 23,
 * 25-27); an earlier round (p7, round 2) had dropped it, leaving one-line descriptions. The lines stand as they stood in the
 * first commit, with the fields they read as constructor parameters.
 */
class AccountNetworkStatusTask(val target: Any?, val kind: Int) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (kind) {
            18 -> {
                (target as AccountViewModel).networkClient.fetchStatus()
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
