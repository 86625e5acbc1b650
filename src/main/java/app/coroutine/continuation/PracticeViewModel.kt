package app.coroutine.continuation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.japanese.KanaMatcher
import app.media.MediaCodecHelper
import app.subscription.ArticleSearch
import app.subscription.CategorySource
import app.video.PracticeSentence
import app.video.PracticeState
import app.video.PronunciationDetail
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.SavedStateStore
import com.belmevex.heyjapan.utils.instance.AppServiceHolder

/**
 * Holds the practice sentences and their selection and recording state. items is the backing list
 * that _itemsState publishes.
 */
class PracticeViewModel(
    private val prefs: AppServiceHolder,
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
    private val _selectedState = MutableLiveData<PracticeSentence>()
    val selectedState: LiveData<PracticeSentence> = _selectedState

    private val _selectedIndexState = MutableLiveData(0)
    val selectedIndexState: LiveData<Int> = _selectedIndexState

    // ___ UI state ___
    var isRecording = false
    private val _stateState = MutableLiveData(PracticeState.IDLE)
    val stateState: LiveData<PracticeState> = _stateState
    var isPlaying = false

    private val _suggestLoading = MutableLiveData(false)
    val suggestLoading: LiveData<Boolean> = _suggestLoading

    private val _errorState = MutableLiveData(false)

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
