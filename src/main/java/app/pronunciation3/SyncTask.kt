package app.pronunciation3

/**
 * The pronunciation session held in the sync state. getState hands it out stamped with the
 * state's [epoch] and [version]; confirmSession stores it back only while the epoch still
 * matches, so a session read before a reset is rejected.
 */
data class SyncTask(
    val epoch: Long = 0L,
    val version: Long = 0L,
)
