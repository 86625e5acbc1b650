/*
 * A singleton context with no elements: lookups find nothing, folding returns the seed untouched,
 * adding another context yields that context, and removing any key yields itself.
 */
package app.coroutines3

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key

/**
 * An empty coroutine context.
 */
public object EmptyContext : CoroutineContext, Serializable {
    private const val serialVersionUID: Long = 0

    override fun <E : Element> get(key: Key<E>): E? = null

    override fun <R> fold(initial: R, operation: (R, Element) -> R): R = initial

    override fun plus(context: CoroutineContext): CoroutineContext = context

    override fun minusKey(key: Key<*>): CoroutineContext = this

    override fun hashCode(): Int = 0

    override fun toString(): String = "EmptyCoroutineContext"

    /**
     * Deserialization resolves to the singleton, so a copy read back from a stream is the same
     * instance.
     */
    private fun readResolve(): Any = EmptyContext
}
