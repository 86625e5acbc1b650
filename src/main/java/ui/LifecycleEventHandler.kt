/*
 * Observes a lifecycle and acts on target and argument according to kind. Kind 0 removes a hosted
 * item on destroy. Kind 1 releases a scope holder on destroy and forwards every other event to it.
 * Any other kind acts only on create.
 */
package ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.backpress.BackPressDispatcher
import backpress.BackPressHandler
import backpress.BackPressHelper
import com.belmevex.heyjapan.utils.video.YouTubePlayerHelper
import app.remote.ScopeHolder

internal class LifecycleEventHandler(val kind: Int, val target: Any, val argument: Any): LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when(kind) {
            0 -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    (target as AdsInitCallback)
                        .remove(argument as HostedItem)
                }
            }
            1 -> {
                // On destroy the holder is not forwarded the event; release receives it instead.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    (target as YouTubePlayerHelper)
                        .release(argument as ScopeHolder)
                } else {
                    (argument as ScopeHolder)
                        .onStateChanged(source, event)
                }
            }
            else -> {
                if (event == Lifecycle.Event.ON_CREATE) {
                    target as BackPressDispatcher
                    argument as BackPressHandler
                    // A fresh dispatcher is looked up for the handler on each create before the
                    // target refreshes its registered callbacks.
                    target.invoker = BackPressHelper.instance.getDispatcher(argument)
                    target.refreshCallbacks(target.registered)
                }
            }
        }
    }
}
