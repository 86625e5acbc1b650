package com.belmevex.heyjapan.utils.instance

import clock.SyncClock
import timestamp.TimestampHolder

/**
 * onClockSynced() of com.belmevex.heyjapan.utils.instance.DelegateHolder, moved here: nothing calls it, and TimestampHolder / SyncClock are in no file.
 * The lines are as they stood there.
 */
class ClockSyncRecorder(var wrapped: Any?) {
    fun onClockSynced() {
        val self = this.wrapped as TimestampHolder
        // falls back to the "time unset" marker while the clock is not synced
        val offset = synchronized(SyncClock.lock) {
            if (SyncClock.enabled) SyncClock.value else -9223372036854775807L
        }
        self.timestamp = offset
        self.commit(true)
    }
}
