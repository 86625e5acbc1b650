package app.coroutines3

import app.util9.SharedUtils

/**
 * Basic abstract implementation of [Element].
 */
public abstract class AbstractContextElement(override val key: Key<*>) : Element {
    /**
     * Lookup, fold, removal and combination all delegate to SharedUtils, which treat this element
     * as a single-entry context.
     */
    override operator fun <E : Element> get(key: Key<E>): E? = SharedUtils.getContextElement(this, key)

    override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
        SharedUtils.foldElement(this, initial, operation)

    override fun minusKey(key: Key<*>): CoroutineContext = SharedUtils.minusElement(this, key)
    override fun plus(context: CoroutineContext): CoroutineContext = SharedUtils.plusContext(this, context)
}
