package sync

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Collects the home screen's sync requests (at start-up and on each return to home): the latest
 * request, with what it asks to sync and why, is published for the home screen to act on.
 */
@Singleton
class HomeSyncManager @Inject constructor() {

    /** One sync request: lesson progress and/or user level, the reason, and when it was made. */
    data class Request(val syncProgress: Boolean, val syncLevel: Boolean, val reason: String, val time: Long)

    private val _requests = MutableStateFlow<Request?>(null)
    val requests: StateFlow<Request?> = _requests

    fun sync(syncProgress: Boolean, syncLevel: Boolean, reason: String) {
        _requests.value = Request(syncProgress, syncLevel, reason, System.currentTimeMillis())
    }
}
