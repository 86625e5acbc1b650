package app.practice


import app.lesson.pronunciation2.PronunciationEvent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.download.TouchpointTracker
import app.command.CardType
import app.coroutine6.TouchpointEligibilityRepository
import app.coroutine6.PriceCopy
import app.delegate.DelegateHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import javax.inject.Named

/**
 * Holds the pronunciation price copy, events and touchpoint.
 */
@HiltViewModel
class PronunciationViewModel @Inject constructor(
    saved: SavedStateHandle,
    val repository: TouchpointEligibilityRepository,
    @Named("session") val resourceLoader: DelegateHandler,
    val analytics: TouchpointTracker,
) : ViewModel() {
    /** Whether a refresh is pending. */
    var refreshPending = false

    val ioDispatcher = Dispatchers.IO
    val stateSource = MutableStateFlow<PriceCopy?>(null)
    val stateFlow: StateFlow<PriceCopy?> = stateSource.asStateFlow()
    /**
     * A buffered channel read through receiveAsFlow delivers each event to one collector only.
     */
    val eventChannel = Channel<PaywallSource>(Channel.BUFFERED)
    val eventFlow = eventChannel.receiveAsFlow()

    /**
     * A missing or unrecognised saved key falls back to P5_LINK.
     */
    val touchpoint = saved.get<String>("course_pronunciation_touchpoint")
        ?.let { raw ->
            CardType.entries.firstOrNull { it.key == raw } ?: CardType.P5_LINK
        }
        ?: CardType.P5_LINK

    var job: Job? = null

    /**
     * Starts the first load of the price copy (the detail sheet calls it whenever its lock card
     * shows). Once a job exists this does nothing; later reloads go through [flushPending].
     */
    fun loadByTwik() {
        if (job != null) {
            return
        }
        job = viewModelScope.launch {
            PronunciationLoader(viewModel = this@PronunciationViewModel)
                .loadVariantTwo()
        }
    }

    /** Reloads the price copy when a refresh is pending and a job already exists. */
    fun flushPending() {
        if (!refreshPending) {
            return
        }

        // The flag is cleared first, so repeated calls do nothing until a refresh is requested
        // again.
        refreshPending = false
        // Without an earlier job, the pending refresh is dropped rather than started.
        if (job != null) {
            // The previous job is cancelled before the reference is replaced.
            job?.cancel()
            job = viewModelScope.launch {
                PronunciationLoader(viewModel = this@PronunciationViewModel)
                    .loadVariantTwo()
            }
        }
    }
}
