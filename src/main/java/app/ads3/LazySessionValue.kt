/*
 * Defers reading the ApplicationComponent until invoked, and variant picks a KeyedCache from
 * cacheConfig's primary and secondary, provide(), or cacheConfig itself.
 */
package app.ads3

class LazySessionValue(
    val lazy: Lazy<ApplicationComponent>,
    val variant: Int
) : Function0<Any?> {
    override fun invoke(): Any? = when (variant) {
        0 -> {
            val cacheConfig = lazy.value.adStateProvider().get().cacheConfig
            KeyedCache(cacheConfig.primary, cacheConfig.secondary)
        }
        1 -> lazy.value.provide()
        else -> lazy.value.adStateProvider().get().cacheConfig
    }
}
