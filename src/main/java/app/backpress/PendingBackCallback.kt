/*
 * Reverses one callback's registration with the dispatcher. It removes the callback from the
 * dispatcher's list, sends it a back-cancelled event only if it is the one in progress, and clears
 * its enabled-change hook after invoking it once.
 */
package app.backpress

internal class PendingBackCallback(
    private val dispatcher: BackPressDispatcher,
    private val callback: BackPressCallback,
) : OnBackCancellable {

    override fun cancel() {
        dispatcher.callbacks.remove(callback)
        if (dispatcher.currentCallback == callback) {
            callback.handleOnBackCancelled()
            dispatcher.currentCallback = null
        }
        callback.removeCancellable(this)
        callback.enabledChangedCallback?.invoke()
        callback.enabledChangedCallback = null
    }
}
