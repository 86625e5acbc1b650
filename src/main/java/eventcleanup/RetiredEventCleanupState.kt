/*
 * Bundles the cleanup handler, an app coroutine scope and an atomic running flag starting false.
 */
package eventcleanup

import app.delegate.DelegateHandler
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicBoolean

internal class RetiredEventCleanupState(
    val cleanupStore: DelegateHandler,
    val appScope: CoroutineScope
    )  {
    val running = AtomicBoolean(false)

}
