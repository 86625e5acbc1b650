/*
 * Wraps four back-gesture lambdas (start, progress, commit, cancel) into a platform
 * OnBackInvokedCallback by handing them to BackInvokedAdapter, so callers never subclass the
 * callback themselves.
 */
package app.backpress

import android.window.BackEvent
import android.window.OnBackInvokedCallback

object BackCallbackFactory {

    fun createBackCallback(
        onBackStarted: (BackEvent) -> Unit,
        onBackProgressed: (BackEvent) -> Unit,
        onBackInvoked: () -> Unit,
        onBackCancelled: () -> Unit,
    ): OnBackInvokedCallback = BackInvokedAdapter(
        onBackStarted = onBackStarted,
        onBackProgressed = onBackProgressed,
        onBackInvoked = onBackInvoked,
        onBackCancelled = onBackCancelled,
    )
}
