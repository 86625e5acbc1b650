package app.flow

import app.pronunciation3.SyncTask

/**
 * Pairs the state of the feature flag with the current session.
 */
data class Snapshot(
    val flagOn: Boolean,
    val session: SyncTask,
)
