package app.di

import di.inject.DependencyProvider

/**
 * Caches the first value of its delegate without locking: two threads may both build it the
 * first time, after that every call returns the cached value.
 */
class ProviderCache private constructor(delegate: DependencyProvider<*>) : DependencyProvider<Any?> {
    @Volatile
    private var delegate: DependencyProvider<*>? = delegate

    @Volatile
    private var value: Any? = UNSET

    override fun get(): Any? {
        val current = value
        if (current !== UNSET) return current
        val provider = delegate ?: return value
        val created = provider.get()
        value = created
        delegate = null
        return created
    }

    companion object {
        private val UNSET = Any()

        @JvmStatic
        fun cached(delegate: DependencyProvider<*>): DependencyProvider<*> =
            if (delegate is ProviderCache) delegate else ProviderCache(delegate)
    }
}
