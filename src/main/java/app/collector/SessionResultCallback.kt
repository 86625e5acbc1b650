/*
 * Handles the Boolean outcome of the session activity's permission requests, picked by index.
 * Index 0 handles the microphone request for speaking practice. It clears the speaking helper's
 * checking flag and stops if the session is paused or has no current word. Otherwise it either
 * resumes playback or logs the denial and shows the mic dialog. Any other index launches the view
 * model's auto-start task when permission is granted.
 */
package app.collector

import androidx.activity.result.ActivityResultCallback
import androidx.core.app.ActivityCompat
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import belmeria.BelmeRiaViewModel4

import android.Manifest

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaSessionActivity

class SessionResultCallback(
    private val activity: BelmeRiaSessionActivity,
    private val index: Int,
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (index) {
            0 -> {
                val granted = result as Boolean
                val viewModel = activity.sessionViewModel()
                // The rationale check is read up front but used only in the denial log. After a
                // denial, false usually means the user chose not to be asked again.
                val canAskAgain = ActivityCompat.shouldShowRequestPermissionRationale(
                    activity, Manifest.permission.RECORD_AUDIO
                )
                val speaking = viewModel.sessionHost
                val wasPending = speaking.checking
                // checking is cleared before the early return, so no outcome leaves it set to
                // true.
                speaking.checking = false
                val mainVm = speaking.host
                if ((mainVm.viewModel as BelmeRiaViewModel4).paused || mainVm.currentWord() == null) {
                    return
                }
                if (granted) {
                    // Playback starts only if a check was pending when the result arrived. A grant
                    // without one changes nothing.
                    if (wasPending) {
                        speaking.togglePlayback(true)
                    }
                } else {
                    speaking.analytics.logEvent(
                        "vnb_mic_permission_denied",
                        mapOf("can_ask_again" to canAskAgain)
                    )
                    val vm = speaking.host.viewModel as BelmeRiaViewModel4
                    vm.mutableUiState.update { it.copy(micDialog = true) }
                }
            }
            else -> {
                val granted = result as Boolean
                val viewModel = activity.sessionViewModel()
                val r = viewModel.autoStartTask
                if (r != null && granted) {
                    // The task runs in a coroutine on viewModelScope, so it is tied to the view
                    // model's lifetime.
                    viewModel.viewModelScope.launch { r.run() }
                }
            }
        }
    }
}
