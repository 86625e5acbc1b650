/*
 * Works out which footer buttons are visible and publishes the answer through a LiveData. The
 * inputs are the cached footerState flags (hidden, sold, platinum, variantOn), the isRetryAllowed
 * field and a first-sentence-failed flag read from SavedStateHandle. reload() cancels any earlier
 * run and recomputes on viewModelScope, and updateButtonState() writes the result as a five-flag
 * VideoSummaryDetailVisibility.
 */
package app.platinum.pron

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.callback2.MultiTaskHolder
import app.dispatch10.DispatchWrapper
import app.fetch.FlexLayoutHelper
import app.video.VideoSummaryDetailVisibility
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.SavedStateStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Footer ViewModel: emit trạng thái hiển thị các nút footer.
 */
@HiltViewModel
class PlatinumPronFooterViewModel @Inject constructor(
    private val savedState: SavedStateHandle,
    val dataSource: DispatchWrapper,
    private val analytics: MultiTaskHolder,
    private val authRepository: FlexLayoutHelper,
    private val audioAnalytics: SavedStateStore,
    private val paywallSource: SavedStateHandle,
) : ViewModel() {
    private var isFirstSentenceFailed = false

    private var isRetryAllowed = false

    private var footerState: FilterInputs? = null

    private var loadJob: Job? = null

    private val dispatcher = Dispatchers.IO

    private val mutableState = MutableLiveData<VideoSummaryDetailVisibility?>()

    val state: MutableLiveData<VideoSummaryDetailVisibility?> = mutableState

    /**
     * Does nothing until footerState is set, so observers keep the previous value. The first
     * matching branch wins, in the order hidden, not sold, not platinum, then the rest.
     */
    fun updateButtonState() {
        val s = footerState ?: return
        // Signal câu đầu fail qua SavedStateHandle.
        val firstSentenceFailed = savedState.get<Any>("ptc_p3_first_sentence_failed") == true
        val retryAllowed = isRetryAllowed
        mutableState.value = when {
            s.hidden -> VideoSummaryDetailVisibility(false, false, false, false, false)
            !s.sold -> VideoSummaryDetailVisibility(true, s.variantOn, false, false, false)
            // The third and fourth flags are the inverse of variantOn, so one of the two button
            // groups shows.
            !s.platinum -> VideoSummaryDetailVisibility(true, s.variantOn, !s.variantOn, !s.variantOn, false)
            else -> VideoSummaryDetailVisibility(true, false, false, false, retryAllowed && !firstSentenceFailed)
        }
    }

    /**
     * Recomputing inside viewModelScope runs on the main dispatcher, which setting LiveData.value
     * needs, and cancelling first keeps only the newest run.
     */
    fun reload() {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            updateButtonState()
        }
    }
}
