package extensions

/** Makes a [Lazy] from an initializer object, so a view can keep a value that is built on first use. */
object LazyFactory {
    @JvmStatic
    fun <T> createLazy(initializer: () -> T): Lazy<T> = lazy(initializer)
}
