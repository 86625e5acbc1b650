package app.creation

/**
 * A [CreationExtras] that starts with a copy of the values of [initialExtras].
 *
 * @param initialExtras [CreationExtras] to initialize map of extras for [MutableCreationExtras].
 */
class MutableCreationExtras(initialExtras: CreationExtras = EmptyCreationExtras) : CreationExtras() {
    init {
        // The entries are copied into this map, so later puts here leave initialExtras unchanged.
        extras.putAll(initialExtras.extras)
    }
}
