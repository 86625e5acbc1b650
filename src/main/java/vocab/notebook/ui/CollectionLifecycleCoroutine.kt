/*
 * Restarts collectSpeakState(speechRate) each time the view lifecycle reaches STARTED, and cancels
 * it when the view stops.
 */
package vocab.notebook.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun BelmeRiaSpeakFragment.collectionLifecycle(speechRate: Float) {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectSpeakState(speechRate)
    }
}
