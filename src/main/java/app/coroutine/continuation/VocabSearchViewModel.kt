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
import app.video.VideoGenre
import app.video.VideoSearchState
import app.video.VideoSearchSuggestion
import app.video.VideoItem as VideoSegmentResult
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import java.util.Locale
import kotlin.coroutines.cancellation.CancellationException

/**
 * Drives the video search screen. Init loads the recent searches synchronously, then starts two
 * independent loads of the default content that both write the cache and the two result lists, so
 * the one that finishes later wins. The shorts go to the row (resultsFlow), the other videos to the
 * grid (highlightLive).
 */
@HiltViewModel
class VocabSearchViewModel @Inject constructor(
    private val searchUseCase: GroupSource,
    private val vocabUseCase: DetailSource,
    private val historyUseCase: ArticleSource,
    private val dictUseCase: ArticleSearch,
    /** Its repository's cache stores the recent searches the screen saves. */
    val saveRecentSearchUseCase: GroupSource,
    /** Its repository's cache holds the recent searches read back. */
    val getRecentSearchesUseCase: DetailSource,
    private val clearUseCase: ArticleSource,
) : ViewModel() {
    private val _stateState = MutableLiveData(VideoSearchState.INITIAL)
    val stateFlow: LiveData<VideoSearchState> = _stateState
    /** The search field's watcher sets TYPING on it directly. */
    val searchState: MutableLiveData<VideoSearchState> get() = _stateState

    private val _wordsState = MutableLiveData<List<String>>(emptyList())
    val wordsFlow: LiveData<List<String>> = _wordsState
    /** The recent searches; the screen writes them back after saving a query. */
    val recentSearches: MutableLiveData<List<String>> get() = _wordsState

    private val _resultsState = MutableLiveData<List<VideoSegmentResult>>(emptyList())
    val resultsFlow: LiveData<List<VideoSegmentResult>> = _resultsState

    private val _highlightState = MutableLiveData<List<VideoSegmentResult>>(emptyList())
    val highlightLive: LiveData<List<VideoSegmentResult>> = _highlightState

    private val _queryState = MutableLiveData<List<VideoSearchSuggestion>>(emptyList())
    val resultsLive: LiveData<List<VideoSearchSuggestion>> = _queryState
    var currentQuery = ""
    /** The kept keyword a filter reset searches again. */
    val keyword: String get() = currentQuery
    private val _countState = MutableLiveData(0)
    val countFlow: LiveData<Int> = _countState
    private val _loadingState = MutableLiveData(false)

    private val _indexState = MutableLiveData(0)
    val indexFlow: LiveData<Int> = _indexState
    /** Number of active filter groups, shown on the filter badge; the filter reset clears it. */
    val filterCount: MutableLiveData<Int> get() = _indexState
    /** Whether a filter other than the default one is applied. */
    val filterApplied = MutableLiveData(false)

    private val _genreState = MutableLiveData<List<VideoGenre>>()
    /** The genres the filter dropdown offers as topics. */
    val genreFlow: LiveData<List<VideoGenre>> = _genreState

    var currentFilter = VideoFilter()

    /** Restored into the results list on reset with the default filter. */
    private var cachedWords: List<VideoSegmentResult> = emptyList()

    /** Restored into the highlight list on reset with the default filter. */
    private var cachedResults: List<VideoSegmentResult> = emptyList()

    private val _errorState = MutableLiveData<List<String>>(emptyList())
    val errorState: LiveData<List<String>> = _errorState

    init {
        _wordsState.value = getRecentSearchesUseCase.repository.cache.loadRecentSearches()
        viewModelScope.launch { suspendTask(this@VocabSearchViewModel) }
        viewModelScope.launch { answerFeedbackAction(this@VocabSearchViewModel) }
        viewModelScope.launch { loadGenres() }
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
     * clears the suggestions and fills both lists. A failure leaves everything as it was.
     */
    private suspend fun suspendTask(source: VocabSearchViewModel) {
        val data = try {
            source.vocabUseCase.repository.searchVideos("")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("VocabSearch", "Error loading default videos", e)
            return
        }
        val results = data.videos as List<VideoSegmentResult>
        if (results.isNotEmpty()) {
            cachedResults = results
            _highlightState.value = results
            source._queryState.value = emptyList()
            cachedWords = data.shorts as List<VideoSegmentResult>
            _resultsState.value = cachedWords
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
            viewModelScope.launch { answerFeedbackAction(this@VocabSearchViewModel) }
        }
    }

    private suspend fun answerFeedbackAction(
        source: VocabSearchViewModel
    ) {
        try {
            // The filter is read once, so changing currentFilter during the request does not
            // affect it.
            val filter = source.currentFilter
            val data = source.searchUseCase.repository.searchVideos(
                "", genreIds = filter.topics,
                levels = filter.difficulties.map { it.toString().lowercase() },
                accessType = filter.accessType
            )
            val detailResults = data.videos as List<VideoSegmentResult>
            if (detailResults.isNotEmpty()) {
                if (filter == VideoFilter()) source.cachedResults = detailResults
                source._highlightState.value = detailResults
            }
            // The shorts are published even when detailResults is empty.
            source._resultsState.value = data.shorts as List<VideoSegmentResult>
            Log.i("VocabSearch", "Loaded ${detailResults.size} default videos")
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
            // While the field is being typed in, the suggestions for the text come first.
            if (_stateState.value == VideoSearchState.TYPING) {
                val suggestions = suggestionsFor(query)
                if (query == currentQuery) _queryState.value = suggestions
            }
            val page = vocabUseCase.repository.searchVideos(
                query,
                genreIds = currentFilter.topics,
                levels = currentFilter.difficulties.map { it.toString().lowercase() },
                accessType = currentFilter.accessType,
            )
            if (query == currentQuery) {
                _resultsState.value = page.shorts as List<VideoSegmentResult>
                _highlightState.value = page.videos as List<VideoSegmentResult>
                _countState.value = page.total
                _stateState.value =
                    if (page.shorts.isEmpty() && page.videos.isEmpty()) VideoSearchState.EMPTY else VideoSearchState.RESULTS
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so a cancelled viewModelScope stops, not logged as a failed
            // search.
            throw e
        } catch (e: Exception) {
            Log.e("VocabSearch", "Search failed: $query", e)
        }
    }

    /** The suggestions for [query], each with the typed text's place in it marked. */
    private suspend fun suggestionsFor(query: String): List<VideoSearchSuggestion> =
        searchUseCase.repository.getSearchSuggestions(query).map { findMatchRange(it, query) }

    /** Loads the genres for the filter dropdown; on failure the list keeps what it had. */
    private suspend fun loadGenres() {
        try {
            _genreState.value = searchUseCase.repository.getGenres()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("VocabSearch", "Error loading genres", e)
        }
    }

    /**
     * Applies [filter]: the badge count and applied flag follow it, then the current query is
     * searched again, or without a query the default content is reloaded under it.
     */
    fun setFilter(filter: VideoFilter) {
        currentFilter = filter
        _indexState.value = filter.countActiveFilters
        filterApplied.value = filter != VideoFilter()
        if (currentQuery.isNotEmpty()) search(currentQuery)
        else viewModelScope.launch { answerFeedbackAction(this@VocabSearchViewModel) }
    }

    /** Applies the filter edited in the dropdown. */
    fun applyFilter() = setFilter(currentFilter)

    /** Adds the genre to the edited filter's topics, or takes it out when it is already there. */
    fun updateGenre(genreId: String) {
        val topics = currentFilter.topics
        currentFilter = currentFilter.copy(topics = if (genreId in topics) topics - genreId else topics + genreId)
    }

    /** Sets the edited filter's formality, or clears it when that one is already chosen. */
    fun updateFormality(formality: String) {
        currentFilter = currentFilter.copy(formality = if (currentFilter.formality == formality) null else formality)
    }

    /** Reloads the unfiltered default content. */
    fun refreshPagedData() {
        viewModelScope.launch { suspendTask(this@VocabSearchViewModel) }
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
