/*
 * Ties the mode picker to a lifecycle; ModePickerController adds kind 0 to the fragment's view
 * lifecycle. On resume it reopens the picker from a saved return argument, on pause it drops a
 * load still running, and on destroy it closes the blocked dialog.
 */
package vocab.notebook.dialog

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.LazyRequestHolder
import events.EventFlags
import localization.ModePickerArg
import belmeria.ModePickerState

internal class ModePickerLifecycleObserver(
    private val kind: Int,
    private val owner: Any,
) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        when (kind) {
            0 -> {
            // One-shot flag: when set, a stale return argument is discarded.
            if (EventFlags.flag) {
                EventFlags.flag = false
                val controller = this.owner as ModePickerController
                controller.viewModel.savedStateHandle
                    .remove<Any>("vocab_notebook_mode_picker_return_arg")
            }
            val controller = this.owner as ModePickerController
            val viewModel = controller.viewModel
            val savedState = viewModel.savedStateHandle
            val arg = savedState.get<ModePickerArg>("vocab_notebook_mode_picker_return_arg")
                ?: return
            // The argument is removed as soon as it is read, so it opens the picker at most once,
            // even when the checks below fail.
            savedState.remove<Any>("vocab_notebook_mode_picker_return_arg")
            // Reopening needs an idle picker (Hidden) and a ready premium checker.
            if (viewModel.uiState.value != ModePickerState.Hidden || !viewModel.premiumChecker.isReady()) return
            viewModel.openModePicker(arg, selectedMode = null, syncIfFreeAttempted = true)
        }
            else -> return
    }
    }

    override fun onPause(owner: LifecycleOwner) {
        when (kind) {
            0 -> {
            val controller = this.owner as ModePickerController
            val viewModel = controller.viewModel
            val stateFlow = viewModel._uiState
            // Only a Loading state is undone: its job is cancelled and cleared, and the state
            // becomes Hidden, which lets the next onResume reopen from a return argument.
            if (stateFlow.value is ModePickerState.Loading) {
                viewModel.modeJob?.cancel()
                viewModel.modeJob = null
                stateFlow.value = ModePickerState.Hidden
            }
        }
            else -> return
    }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        when (kind) {
            0 -> {
            val controller = this.owner as ModePickerController
            controller.dialog?.let {
                it.dismissListener = null
                it.dismiss()
            }
            controller.dialog = null
        }
            else -> return
    }
    }

    override fun onCreate(owner: LifecycleOwner) {
        when (this.kind) {
            0 -> {}
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        when (this.kind) {
            0 -> {}
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        when (this.kind) {
            // Any kind other than 0 treats its owner as a LazyRequestHolder and drops its cached
            // request on stop.
            0 -> {}
            else -> (this.owner as LazyRequestHolder).cachedRequest = null
        }
    }
}
