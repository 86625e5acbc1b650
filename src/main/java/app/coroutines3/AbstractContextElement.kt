package app.coroutines3

import app.util9.SharedUtils
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key

/**
 * Basic abstract implementation of [Element].
 */
public abstract class AbstractContextElement(override val key: Key<*>) : Element {
    /**
     * Lookup, fold and removal delegate to SharedUtils, which treat this element as a single-entry
     * context; combination is the context's own.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun <E : Element> get(key: Key<E>): E? = SharedUtils.getContextElement(this, key) as E?

    @Suppress("UNCHECKED_CAST")
    override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
        SharedUtils.foldElement(this, initial, operation as (Any?, Element) -> Any?) as R

    override fun minusKey(key: Key<*>): CoroutineContext = SharedUtils.minusElement(this, key)
    override fun plus(context: CoroutineContext): CoroutineContext = super.plus(context)
}
