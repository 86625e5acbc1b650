package home

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Start-up and refresh requests for the home data: [start] once per process, [refresh] on each return
 * to the home screen; [loads] counts the requests (0 = not started) for the screens to act on.
 */
@Singleton
class HomeDataLoader @Inject constructor() {

    private val _loads = MutableStateFlow(0)
    val loads: StateFlow<Int> = _loads

    @Synchronized
    fun start() {
        if (_loads.value == 0) _loads.value = 1
    }

    @Synchronized
    fun refresh() {
        _loads.value = _loads.value + 1
    }
}
