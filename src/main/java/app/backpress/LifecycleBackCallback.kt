/*
 * Ties a back-press callback's registration with the dispatcher to a lifecycle. The object
 * observes the lifecycle from construction, adds the callback to the dispatcher on each start, and
 * removes it on stop. On destroy, or when cancel is called directly, it stops observing, detaches
 * itself from the callback and drops any live registration.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.backpress

import androidx.activity.Cancellable as OnBackCancellable
import androidx.activity.OnBackPressedCallback as BackPressCallback
import androidx.activity.OnBackPressedDispatcher as BackPressDispatcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class LifecycleBackCallback(
    private val dispatcher: BackPressDispatcher,
    private val lifecycle: Lifecycle,
    private val callback: BackPressCallback,
) : LifecycleEventObserver, OnBackCancellable {

    /**
     * Handle returned by the dispatcher for the most recent ON_START; it is null before the first
     * start and after cancel.
     */
    private var currentHandle: OnBackCancellable? = null

    init {
        lifecycle.addObserver(this)
    }

    /**
     * Order matters: removing the observer first keeps a later lifecycle event from re-registering
     * the callback after teardown.
     */
    override fun cancel() {
        lifecycle.removeObserver(this)
        callback.removeCancellable(this)
        currentHandle?.cancel()
        currentHandle = null
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> currentHandle = dispatcher.addCancellableCallback(callback)
            // The handle is cancelled but kept, so a final cancel() may call cancel on it again.
            Lifecycle.Event.ON_STOP -> currentHandle?.cancel()
            Lifecycle.Event.ON_DESTROY -> cancel()
            else -> { /* ignored */ }
        }
    }
}
