package app.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Entry points for starting coroutines from code that holds its coroutine bodies as objects. The
 * trailing mask follows Kotlin's default-argument mask: bit 1 leaves the context at its default
 * (empty), bit 2 leaves the start mode at its default.
 */
object CoroutineLauncher {

    private fun contextOf(context: CoroutineContext?, mask: Int): CoroutineContext =
        if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context

    /** Starts [coroutineBlock] in [scope] and returns its job. */
    @JvmStatic
    @JvmOverloads
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext? = null,
        coroutineBlock: suspend CoroutineScope.() -> Any?,
        mask: Int = 2
    ): Job = scope.launch(contextOf(context, mask), CoroutineStart.DEFAULT) { coroutineBlock() }

    /** Starts [block] in [scope] and returns the deferred result; [start] null means DEFAULT. */
    @JvmStatic
    fun <T> startAsync(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> T,
        mask: Int
    ): Deferred<T> = scope.async(
        contextOf(context, mask),
        if (mask and 2 != 0 || start == null) CoroutineStart.DEFAULT else start,
        block
    )

    /** Runs [block] on the calling thread until it completes, and returns its result. */
    @JvmStatic
    fun <T> runBlocking(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        kotlinx.coroutines.runBlocking(context, block)

    /** A new scope over [context]; a Job is added when the context has none. */
    @JvmStatic
    fun scope(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
}
