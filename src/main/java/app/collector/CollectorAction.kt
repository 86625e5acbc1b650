package app.collector

/** A deferred action a click runs (ActionDispatcher kind 4 invokes it). Written from its caller. */
fun interface CollectorAction {
    fun invoke()
}
