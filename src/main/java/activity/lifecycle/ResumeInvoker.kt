package activity.lifecycle

import activity.listeners.ApplicationStateListener

/**
 * Stateless singleton applied to each listener in turn.
 */
object ResumeInvoker : (ApplicationStateListener) -> Unit {
    override fun invoke(listener: ApplicationStateListener) {
        listener.resume()
    }
}
