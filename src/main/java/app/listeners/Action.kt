package app.listeners

/** A deferred action run by its owner. */
interface Action {
    fun execute()
}
