package vocab.notebook.ui

import androidx.lifecycle.viewModelScope
import app.callbacks3.ActionCallback
import kotlinx.coroutines.launch
import tracking.TrackingUtils

/**
 * A tap on example [arg] of the notebook word detail: logs it and plays the example's audio. This
 * was kind 2 of the R8-merged app.dispatch5.TaggedListener, moved here beside its owner because
 * the detail view model in the tree has no example player (no tracker, playExampleAudio or
 * detail state); the lines are as they stood there.
 */
class BelmeRiaExampleAudioAction(val owner: Any, val arg: Int) : ActionCallback {
    override fun execute() {
        val viewModel = (owner as BelmeRiaDetailFragment).viewModel
        val detail = viewModel.uiState.value.detail
        if (detail != null) {
            // An arg outside the examples list yields null, and the tap is ignored.
            val example = detail.examples.getOrNull(arg)
            if (example != null) {
                TrackingUtils.logAction(viewModel.tracker, "example")
                val audioUrl = example.audioUrl
                // A null or blank audio URL is passed on as null.
                val url = if (audioUrl != null && !audioUrl.isBlank()) audioUrl else null
                viewModel.viewModelScope.launch {
                    viewModel.playExampleAudio(url, example)
                }
            }
        }
    }
}
