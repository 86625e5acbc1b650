/*
 * Applied to a lifecycle handler, calls its onFocus with false; the object keeps no state.
 */
package activity.lifecycle

import com.onesignal.core.internal.application.IApplicationLifecycleHandler

object PauseSetter : (IApplicationLifecycleHandler) -> Unit {
    override fun invoke(listener: IApplicationLifecycleHandler) {
        listener.onFocus(false)
    }
}
