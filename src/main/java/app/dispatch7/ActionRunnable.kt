package app.dispatch7

import Gn.q0_2
import Gn.t0_2

import android.view.View

import com.google.android.material.behavior.SwipeDismissBehavior

// Runnable whose work is selected by [kind]; [event] and [registry] hold the objects it works on.
class ActionRunnable(val kind: Int, val event: Any?, val registry: Any?, var done: Boolean) : Runnable {
    /**
     * Always kind 1 with done false.
     */
    constructor(registry: androidx.lifecycle.LifecycleRegistry, event: androidx.lifecycle.Lifecycle.Event) : this(1, event, registry, done = false)

    override fun run() {
        when (kind) {
            1 -> {
                // done makes handleLifecycleEvent run at most once per instance.
                if (!done) {
                    (registry as androidx.lifecycle.LifecycleRegistry).handleLifecycleEvent(event as androidx.lifecycle.Lifecycle.Event)
                    done = true
                }
            }
            0 -> {
                val coerceTimeout = event as t0_2
                val browseActionCall = registry as q0_2
                coerceTimeout.u.A(browseActionCall, done)
            }
            else -> {
                val trackingStateLabel = registry as View
                val reboundReason = event as SwipeDismissBehavior<*>
                // A null a counts as false. While g() is true the task repeats every frame; then n
                // runs only if done is set.
                val attachmentLabel: Boolean = reboundReason.a?.g() == true
                if (attachmentLabel) {
                    trackingStateLabel.postOnAnimation(this)
                } else if (done) {
                    reboundReason.b?.n(trackingStateLabel)
                }
            }
        }
    }
}
