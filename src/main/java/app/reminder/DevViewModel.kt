/*
 * Holds the dev-tool menu's state and sends each server action one at a time. sendAction marks
 * uiState as running, launches one request in viewModelScope and, when it ends, writes an error
 * status or the server's answer. Dialog listeners change selectedTier and selectedFlag directly
 * through uiState. The UI reads everything through state.
 */
package app.reminder

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.DevConfig
import app.delegate.DelegateHandler
import app.dispatch.MultiDelegate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import syrevel.DevToolDisabled
import syrevel.DevToolForbidden
import syrevel.SetWordsResult
import syrevel.WordFlag
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** ViewModel cho menu Dev Tools Sổ tay. */
@HiltViewModel
class DevViewModel @Inject constructor(
    delegateHandler: DelegateHandler,
    val repository: MultiDelegate,
) : ViewModel() {

    /**
     * Read once at construction. The cast requires the handler's config to be a DevConfig.
     */
    val isDevToolEnabled: Boolean = (delegateHandler.config as DevConfig).devToolEnabled()

    /**
     * Starts idle, with no tier override, no flag change and nothing to show.
     */
    val uiState = MutableStateFlow(
        BelmeRiaDevStateUiState(
            isRunning = false,
            selectedTier = null,
            selectedFlag = WordFlag.NONE,
            status = null,
            summary = null,
        ),
    )

    /**
     * Read-only view of uiState. DevMenuAction reads the current selections from here.
     */
    val state: StateFlow<BelmeRiaDevStateUiState> = uiState.asStateFlow()

    fun sendAction(action: SetWordsResult) {
        // While a request is running, new actions are dropped, not queued.
        if (uiState.value.isRunning) return
        // The running status names the action, for example ShiftDays with 3 days shows "Đang gửi
        // shift_days 3…".
        uiState.update { it.copy(isRunning = true, status = "Đang gửi ${DebugFormatter.actionLabel(action)}…") }
        viewModelScope.launch {
            // runForDev returns a Result-like value: it carries either an exception or the server
            // answer, which is read below.
            val result = WebViewPreviewRequest<Unit>(source = repository, email = null, request = action, coroutineMode = null).runForDev()
            // The send has ended: isRunning is cleared so later taps go through again, status tells
            // how it ended and the server's answer becomes the summary.
            uiState.update {
                it.copy(
                    isRunning = false,
                    status = when (val error = result.exceptionOrNull()) {
                        // On success the status is cleared. The two dev-tool errors get their own
                        // messages, and any other error is shown as "Lỗi: " followed by the error
                        // text.
                        null -> null
                        is DevToolForbidden -> "Tài khoản ngoài whitelist dev tool"
                        is DevToolDisabled -> "Server chưa bật dev tool"
                        else -> "Lỗi: $error"
                    },
                    summary = result.getOrNull()?.toString() ?: it.summary,
                )
            }
        }
    }

    /**
     * Writes value into status, not summary, and does nothing while a request is running, so it
     * cannot overwrite that request's status.
     */
    fun setSummary(value: String?) {
        if (uiState.value.isRunning) return
        uiState.update { it.copy(status = value) }
    }
}
