package app.events3

import kotlinx.coroutines.CoroutineScope

// Wraps a suspending block so it can run inside a coroutine scope, handing back its result.
fun <T> inScope(block: suspend () -> T): suspend CoroutineScope.() -> T = { block() }

// Like inScope, but the block's result is dropped and Unit is returned.
fun inScopeIgnoringResult(block: suspend () -> Any?): suspend CoroutineScope.() -> Unit = { block() }
