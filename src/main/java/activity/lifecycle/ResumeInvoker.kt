/*
 * Applied to a lifecycle handler, calls its onUnfocused; it takes no arguments and keeps no state.
 */
package activity.lifecycle

import com.onesignal.core.internal.application.IApplicationLifecycleHandler

object ResumeInvoker : (IApplicationLifecycleHandler) -> Unit {
    override fun invoke(listener: IApplicationLifecycleHandler) {
        listener.onUnfocused()
    }
}
