package belmeria

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs a notebook list screen's load in the view model's scope, one load at a time (the units,
 * loader, practice and topic list view models; SheetStateDebouncer kind 0's scheduleUpdate is
 * the same role in Java). A new load cancels the one still running, except a silent one (a refresh),
 * which only notes that another run is wanted while the current load is active; that run starts
 * once the current load has completed.
 */
class UnitLoader(private val scope: CoroutineScope) {

    /** Raised before every launch, so a load can drop its result when a newer one has started. */
    var version = 0
        private set

    private var job: Job? = null
    private var rerunWanted = false

    fun load(silent: Boolean, block: suspend CoroutineScope.() -> Unit) {
        val running = job
        if (silent && running != null && running.isActive) {
            rerunWanted = true
            return
        }
        rerunWanted = false
        running?.cancel()
        version++
        val launched = scope.launch(block = block)
        job = launched
        // Only the newest load reruns; a load cancelled by a newer one leaves it alone.
        launched.invokeOnCompletion {
            if (job === launched && rerunWanted) load(true, block)
        }
    }
}
