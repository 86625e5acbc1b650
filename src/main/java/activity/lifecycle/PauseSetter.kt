package activity.lifecycle

import activity.listeners.ApplicationStateListener

/**
 * Stateless; always passes false to each listener.
 */
object PauseSetter : (ApplicationStateListener) -> Unit {
    override fun invoke(listener: ApplicationStateListener) {
        listener.setPaused(false)
    }
}
