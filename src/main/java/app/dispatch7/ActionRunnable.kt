package app.dispatch7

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
            // (Kind 0, gRPC's InternalSubchannel transport-in-use runnable, and the other kinds,
            // Material's SwipeDismissBehavior settle runnable, stood here: library roles with no app
            // caller, dropped with them.)
            else -> {}
        }
    }
}
