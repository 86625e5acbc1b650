package app.dispatch

import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlin.reflect.KType

/**
 * Moved from [TaggedDelegate]: kotlinx.serialization's parametrized serializer cache (tag 21: invokeCached), a library role that R8 merged into TaggedDelegate and that no app code
 * reaches. An earlier round had dropped it; the lines stand as they stood in the first commit, with the fields they
 * read (and the constructor that set them).
 */
class ClassSerializerCache : SerializerCache {
    val tag: Int
    var primary: Any? = null
    var secondary: Any? = null

    constructor(factory: (KClass<*>, List<KType>) -> Any?) {
        this.tag = 21
        this.primary = factory
        this.secondary = ConcurrentHashMap<Class<*>, Any>()
    }

    override fun invokeCached(key: KClass<*>, types: ArrayList<KType>): Result<Any?> {
        val cached = this.secondary as ConcurrentHashMap<Class<*>, Any>
        val javaClass = key.java
        var cacheHolder = cached[javaClass]
        if (cacheHolder == null) {
            cacheHolder = CacheEntry()
            // If another thread stored a holder first, that holder is used, so each class keeps
            // exactly one holder.
            val previous = cached.putIfAbsent(javaClass, cacheHolder)
            if (previous != null) {
                cacheHolder = previous
            }
        }
        val entry = cacheHolder as CacheEntry
        // The type arguments, wrapped in TypeKey, form the key inside the per-class holder.
        val cacheKeyList = types.map { TypeKey(it) }
        var resultState = entry.results[cacheKeyList]
        if (resultState == null) {
            // A failure from the factory is stored as a Result just like a value, so a failing
            // class and type list is not retried. Two threads may both run the factory, but
            // putIfAbsent makes both return the first stored result.
            val invokeResult: Any = runCatching {
                (this.primary as (KClass<*>, List<KType>) -> Any?).invoke(key, types)
            }
            resultState = entry.results.putIfAbsent(cacheKeyList, invokeResult)
            if (resultState == null) {
                resultState = invokeResult
            }
        }
        return resultState as Result<Any?>
    }
}
