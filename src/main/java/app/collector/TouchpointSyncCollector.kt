package app.collector

import platinum.sync.PlatinumTouchpointSync

/**
 * Kind 16 of the R8-merged app.collector.EventCollector (its runSuspend), moved here because nothing in the tree
 * creates it: its only creator is step 6 of alphabet.challenge.AlphaChallengeStep, and AlphaChallengeStep is
 * created only inside its own file (step 7). Platinum touchpoint sync
 * (platinum.sync.PlatinumTouchpointSync is in no file). The lines are as they stood there.
 */
class TouchpointSyncCollector(
    @JvmField val target: Any
) {
    /**
     * Runs in the collector's coroutine: tier sync finishes before touchpoint sync starts.
     */
    suspend fun runSuspend() {
        val sync = target as PlatinumTouchpointSync
        sync.syncTier()
        sync.syncTouchpoints()
    }
}
