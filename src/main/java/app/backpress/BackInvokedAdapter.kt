package app.backpress

import android.window.BackEvent
import android.window.OnBackAnimationCallback

/** Platform predictive-back callback (API 34) that forwards each step to the given functions. */
class BackInvokedAdapter(
    private val onBackStarted: (BackEvent) -> Unit,
    private val onBackProgressed: (BackEvent) -> Unit,
    private val onBackInvoked: () -> Unit,
    private val onBackCancelled: () -> Unit,
) : OnBackAnimationCallback {
    override fun onBackStarted(backEvent: BackEvent) = onBackStarted.invoke(backEvent)

    override fun onBackProgressed(backEvent: BackEvent) = onBackProgressed.invoke(backEvent)

    override fun onBackInvoked() = onBackInvoked.invoke()

    override fun onBackCancelled() = onBackCancelled.invoke()
}
