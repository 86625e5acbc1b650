/*
 * Collects the dialog view model's state into a UI action collector while the dialog's view is
 * started.
 */
package app.auth.listeners

import alphabet.home.UiActionCollector
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun KickDeviceDialog.collectDeviceLimitState() {
    viewModel.state.collect(UiActionCollector(this, 18))
}

suspend fun KickDeviceDialog.observeDeviceLimitState() {
    // Collection is cancelled when the view drops below STARTED and restarts each time it returns.
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectDeviceLimitState()
    }
}
