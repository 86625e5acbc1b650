package com.belmevex.heyjapan.utils.instance

import app.continuations.StateLoaderCoroutine
import schedule.TimeZoneState
import app.scope.CoroutineHolder
import kotlinx.coroutines.withContext
import java.util.TimeZone

/**
 * loadSchedule(time, timeZone) of com.belmevex.heyjapan.utils.instance.DelegateHolder, moved here: no Kotlin code calls it (only its own orphan continuation app/timezone2/TimeZoneSuspendContinuation.java), and StateLoaderCoroutine / TimeZoneState are in no file.
 * The lines are as they stood there.
 */
class TimeZoneScheduleLoader(var wrapped: Any?) {
    suspend fun loadSchedule(time: Long, timeZone: TimeZone): Any? {
        val self = this.wrapped as CoroutineHolder
        // The load runs on the IO dispatcher. Its result must be a List, or the cast below fails.
        val sNotebook = withContext(self.ioDispatcher,
            StateLoaderCoroutine(self, null,12
        ))
        val state = TimeZoneState
        return state.build(sNotebook as List<*>, time, timeZone)
    }
}
