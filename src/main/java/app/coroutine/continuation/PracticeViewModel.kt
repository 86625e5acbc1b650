package app.coroutine.continuation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads5.VideoRepository
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.japanese.KanaMatcher
import app.media.MediaCodecHelper
import app.subscription.ArticleSearch
import app.subscription.CategorySource
import app.video.PracticeSentence
import app.video.PracticeState
import app.video.PronunciationDetail
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.SavedStateStore
import com.belmevex.heyjapan.utils.instance.AppServiceHolder
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import javax.inject.Named

/**
 * Holds the practice sentences and their selection and recording state. items is the backing list
 * that _itemsState publishes.
 */
@HiltViewModel
class PracticeViewModel @Inject constructor(
    @Named("video_practice") internal val prefs: AppServiceHolder,
    private val speakUseCase: ArticleSearch,
    internal val sentenceUseCase: CategorySource,
    private val analysisRepo: MediaCodecHelper,
    internal val vocabRepo: SavedStateStore
) : ViewModel() {

    // ___ Items state ___
    var items: ArrayList<PracticeSentence> = arrayListOf()
    internal val _itemsState = MutableLiveData<ArrayList<PracticeSentence>>()
    val itemsState: LiveData<ArrayList<PracticeSentence>> = _itemsState

    // ___ Selection state ___
    internal val _selectedState = MutableLiveData<PracticeSentence>()
    val selectedState: LiveData<PracticeSentence> = _selectedState

    private val _selectedIndexState = MutableLiveData(0)
    val selectedIndexState: LiveData<Int> = _selectedIndexState

    // ___ UI state ___
    var isRecording = false
    internal val _stateState = MutableLiveData(PracticeState.IDLE)
    val stateState: LiveData<PracticeState> = _stateState
    var isPlaying = false

    private val _suggestLoading = MutableLiveData(false)
    val suggestLoading: LiveData<Boolean> = _suggestLoading

    internal val _errorState = MutableLiveData(false)

    var isLoading = false

    /**
     * Passed to fetchResults by PracticeLoadSuspend to look up saved results.
     */
    var sessionTitle: String = ""

    // ───────────────────────── DERIVED ─────────────────────────

    /** True only if every sentence has a score. */

    fun allAnswered(): Boolean = items.isNotEmpty() && items.all { it.score != null }
    /**
     * Also true when items is empty, since lastIndex is -1 and the index defaults to 0.
     */
    val isLastItem: Boolean
        get() = (_selectedIndexState.value ?: 0) >= items.lastIndex

    /** Leaves RECORDING for RESULT when the current sentence has a score, else for IDLE. */
    fun refreshState() {
        // Only a RECORDING state is resolved; every other state is left as is.
        if (_stateState.value != PracticeState.RECORDING) return
        // A null index counts as 0; an out-of-range index gives no item and so IDLE.
        val item = items.getOrNull(_selectedIndexState.value ?: 0)
        _stateState.value = if (item?.score != null) PracticeState.RESULT else PracticeState.IDLE
    }

    /** Project a sentence → adapter item. */
    fun toUiItem(index: Int): PronunciationDetail {
        // An out-of-range index yields a placeholder with score 0 and empty text and lists instead
        // of throwing.
        val item = items.getOrNull(index)
        return PronunciationDetail(
            item?.score ?: 0,
            item?.jp ?: "",
            item?.highlightTokens ?: emptyList(),
            item?.spokenText,
            item?.errors ?: emptyList(),
            item?.pitch,
            item?.recordingUrl,
            item?.charHighlights ?: emptyList(),
        )
    }

    // ───────────────────────── COMMANDS ─────────────────────────

    fun selectItem(index: Int) {
        // Out-of-range indices are ignored and leave all three selection values unchanged.
        if (index in items.indices) {
            _selectedIndexState.value = index
            _selectedState.value = items[index]
            _stateState.value = if (items[index].score != null) PracticeState.RESULT else PracticeState.IDLE
        }
    }

    /**
     * A recording of the selected sentence ended: it is sent for scoring (evaluateSentence), which leaves the state at
     * RESULT with the scored sentence, or at IDLE with the error flag raised.
     */
    fun onRecordingStopped(audioFile: File) {
        val index = _selectedIndexState.value ?: 0
        val item = items.getOrNull(index) ?: return
        _stateState.value = PracticeState.SCORING
        viewModelScope.launch { evaluateSentence(index, item, audioFile) }
    }

    /**
     * The pronunciation sheet of the selected sentence opened before the sentence's full analysis (errors, pitch,
     * highlights) was loaded: the server's analysis replaces those of the sentence, which is then marked analyzed
     * and handed to [onResult] as the sheet's item. When the analysis cannot be loaded, [onFailure] runs and the
     * sentence stays as it was.
     */
    fun evaluateSheet(onResult: (PronunciationDetail) -> Unit, onFailure: () -> Unit) {
        val index = _selectedIndexState.value ?: 0
        val item = items.getOrNull(index)
        if (item == null) {
            onFailure()
            return
        }
        viewModelScope.launch {
            val analysis = try {
                withContext(Dispatchers.IO) { (prefs.delegate as VideoRepository).loadPage(index, sessionTitle) }
            } catch (e: Exception) {
                null
            }
            // The list may have been reloaded meanwhile; only the same sentence at the same place is updated.
            if (analysis == null || items.getOrNull(index) != item) {
                onFailure()
                return@launch
            }
            items[index] = item.copy(
                jpSegments = analysis.jpSegments,
                romajiSegments = analysis.romajiSegments,
                errors = analysis.errors,
                pitch = analysis.pitch,
                comment = analysis.comment ?: item.comment,
                recordingUrl = analysis.recordingUrl ?: item.recordingUrl,
                charHighlights = analysis.charHighlights,
                analyzed = true,
            )
            if (_selectedIndexState.value == index) {
                _selectedState.value = items[index]
            }
            onResult(toUiItem(index))
        }
    }

    companion object {
        /** Scores the spoken text against the sentence; highlight tokens only when something was spoken. */
        @Suppress("UNCHECKED_CAST")
        fun requestAnalysis(item: PracticeSentence, spokenText: String?): Pair<Int, List<app.japanese.JapaneseToken>> {
            val match = KanaMatcher.buildMatchResult(item.jp, item.kana, item.romaji, spokenText)
            // The score always comes from the match, even for blank input; only the tokens are
            // cleared.
            val tokens = if (spokenText.isNullOrBlank()) emptyList() else match.tokens as List<app.japanese.JapaneseToken>
            return match.score to tokens
        }
    }
}
