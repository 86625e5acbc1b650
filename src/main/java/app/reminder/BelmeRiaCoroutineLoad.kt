package app.reminder

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The load that SheetStateDebouncer.scheduleUpdate launches in its scope: runs the block it was
 * handed (a suspend block taking the refresh flag) with that flag. (The file name differs from the
 * class because app/reminder/BelmeRiaCoroutine.kt holds other, left-out code.)
 */
class BelmeRiaCoroutine(
    private val block: Function2<Any?, Any?, Any?>,
    private val refresh: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : Function2<CoroutineScope, Continuation<*>, Any?> {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<*>): Any? =
        block.invoke(refresh, continuation)
}
