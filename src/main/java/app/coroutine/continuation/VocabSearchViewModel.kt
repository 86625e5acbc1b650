package app.coroutine.continuation

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.subscription.ArticleSearch
import app.subscription.ArticleSource
import app.subscription.DetailSource
import app.subscription.GroupSource
import app.video.VideoFilter
import app.video.VideoSearchState
import app.video.VideoSearchSuggestion
import app.video.VideoItem as VideoSegmentResult
import kotlinx.coroutines.launch
import java.util.Locale
import kotlin.coroutines.cancellation.CancellationException

/**
 * Drives the search screen. Init loads words synchronously, then starts two independent loads that
 * both write cachedResults and _resultsState, so the one that finishes later wins.
 */
class VocabSearchViewModel(
    private val searchUseCase: GroupSource,
    private val vocabUseCase: DetailSource,
    private val historyUseCase: ArticleSource,
    private val dictUseCase: ArticleSearch,
    private val lookupUseCase: GroupSource,
    private val suggestUseCase: DetailSource,
    private val clearUseCase: ArticleSource,
) : ViewModel() {
    private val _stateState = MutableLiveData(VideoSearchState.INITIAL)
    val stateState: LiveData<VideoSearchState> = _stateState

    private val _wordsState = MutableLiveData<List<VideoSearchSuggestion>>(emptyList())
    val wordsState: LiveData<List<VideoSearchSuggestion>> = _wordsState

    private val _resultsState = MutableLiveData<List<VideoSegmentResult>>(emptyList())
    val resultsState: LiveData<List<VideoSegmentResult>> = _resultsState

    private val _highlightState = MutableLiveData<List<VideoSegmentResult>>(emptyList())
    val highlightState: LiveData<List<VideoSegmentResult>> = _highlightState

    private val _queryState = MutableLiveData<List<String>>(emptyList())
    val queryState: LiveData<List<String>> = _queryState
    var currentQuery = ""
    private val _countState = MutableLiveData(0)
    val countState: LiveData<Int> = _countState
    private val _loadingState = MutableLiveData(false)

    private val _indexState = MutableLiveData(0)
    val indexState: LiveData<Int> = _indexState

    var currentFilter = VideoFilter()

    /** Restored into the results list on reset with the default filter. */
    private var cachedWords: List<VideoSegmentResult> = emptyList()

    /** Restored into the highlight list on reset with the default filter. */
    private var cachedResults: List<VideoSegmentResult> = emptyList()

    private val _errorState = MutableLiveData<List<String>>(emptyList())
    val errorState: LiveData<List<String>> = _errorState

    init {
        _wordsState.value = suggestUseCase.repository.localSource.loadWords()
        viewModelScope.launch { suspendTask(this@VocabSearchViewModel) }
        viewModelScope.launch { answerFeedbackAction(this@VocabSearchViewModel) }
    }

    // ─────────────────────── COMMANDS ───────────────────────

    fun search(query: String) {
        // Only an empty string resets; a whitespace-only query is still searched.
        if (query.isEmpty()) {
            reset(); return
        }
        viewModelScope.launch { searchExecute(query) }
    }

    /**
     * Fetches with an empty query and no filter. Only a non-empty result replaces the cache,
     * clears the queries and may switch to AUTOCOMPLETE.
     */
    private suspend fun suspendTask(source: VocabSearchViewModel) {
        val results = source.vocabUseCase.repository.search("")
        if (results.isNotEmpty()) {
            cachedResults = results
            _resultsState.value = results
            source._queryState.value = emptyList()
            if (cachedWords.isNotEmpty()) _stateState.value = VideoSearchState.AUTOCOMPLETE
        }
    }

    fun reset() {
        _stateState.value = VideoSearchState.INITIAL
        _queryState.value = emptyList()
        currentQuery = ""
        // Có filter: không restore cache mà query lại.
        if (currentFilter == VideoFilter()) {
            _resultsState.value = cachedWords
            _highlightState.value = cachedResults
        } else {
            viewModelScope.launch { suspendTask(this@VocabSearchViewModel) }
        }
    }

    private suspend fun answerFeedbackAction(
        source: VocabSearchViewModel
    ) {
        try {
            // The filter is read once, so changing currentFilter during the request does not
            // affect it.
            val filter = source.currentFilter
            val (detailResults, queries) = source.searchUseCase.repository.getPopular(
                folderId = filter.folderId,
                userId = filter.userId,
                sortOrder = filter.sortOrder
            )
            if (detailResults.isNotEmpty()) {
                source.cachedResults = detailResults
                source._resultsState.value = detailResults
                if (source.cachedWords.isEmpty()) source._stateState.value =
                    VideoSearchState.AUTOCOMPLETE
            }
            // Queries are published even when detailResults is empty.
            source._queryState.value = queries
            Log.i("VocabSearch", "Loaded ${detailResults.size} popular queries")
            return
        } catch (error: Exception) {
            Log.e("VocabSearch", "Error loading popular queries", error)
            return
        }
    }

    private suspend fun searchExecute(query: String) {
        // Set before the request so a later search or reset overwrites it. A response for an older
        // query is then dropped: after searching "a" then "ab", a late "a" page is ignored.
        currentQuery = query
        try {
            val page = vocabUseCase.repository.search(
                query,
                folderId = currentFilter.folderId,
                sortOrder = currentFilter.sortOrder,
            )
            if (query == currentQuery) {
                _resultsState.value = page
                _stateState.value =
                    if (page.isEmpty()) VideoSearchState.EMPTY else VideoSearchState.RESULTS
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so a cancelled viewModelScope stops, not logged as a failed
            // search.
            throw e
        } catch (e: Exception) {
            Log.e("VocabSearch", "Search failed: $query", e)
        }
    }

    companion object {
        /**
         * Looks for title inside query, not the reverse. The range is end-exclusive in query:
         * query "tokyo tower", title "tower" gives 6..11. No match gives 0..0.
         */
        fun findMatchRange(query: String, title: String): VideoSearchSuggestion {
            val lowerQuery = query.lowercase(Locale.getDefault())
            val lowerTitle = title.lowercase(Locale.getDefault())
            val index = lowerQuery.indexOf(lowerTitle, startIndex = 0, ignoreCase = false)
            return if (index < 0) VideoSearchSuggestion(query, 0, 0) else VideoSearchSuggestion(
                query, index, index + title.length
            )
        }

    }
}
