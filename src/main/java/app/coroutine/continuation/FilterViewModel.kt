package app.coroutine.continuation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.subscription.ArticleSearch
import app.subscription.GroupSource
import app.video.LoadState
import app.video.VideoFilter
import app.video.VideoItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Holds the current video filter and the filtered list. When topic is set, every applied filter is
 * pinned to that single topic.
 */
@HiltViewModel
class FilterViewModel @Inject constructor(
    private val topicRepository: ArticleSearch,
    private val useCase: GroupSource
) : ViewModel() {

    var topicKey: String = "topic"
    var topic: String? = null

    private val _topics = MutableLiveData<List<Any>>()
    val topics: LiveData<List<Any>> = _topics


    var filter = VideoFilter()
        private set

    private val _loadState = MutableLiveData(LoadState.LOADING)
    val loadState: LiveData<LoadState> = _loadState

    private val _items = MutableLiveData<List<Any>>(emptyList())
    val items: LiveData<List<Any>> = _items

    private val _activeCount = MutableLiveData(0)
    val activeCount: LiveData<Int> = _activeCount


    /**
     * The screen's section ("topic" or "shorts") and its fixed topic (the genre the screen was
     * opened for, or null): with a topic, the starting filter is already pinned to it, as
     * applyFilter pins every later one. The screen calls reload() next.
     */
    fun initialize(section: String, genreId: String?) {
        topicKey = section
        topic = genreId
        filter = if (genreId != null) VideoFilter(topics = listOf(genreId)) else VideoFilter()
        _activeCount.value = countActiveFilters()
    }

    fun applyFilter(newFilter: VideoFilter) {
        // A fixed topic replaces the selected topics.
        // The other filters (accessType, difficulties) are kept.
        val finalFilter = if (topic != null) {
            VideoFilter(
                accessType = newFilter.accessType,
                difficulties = newFilter.difficulties,
                topics = listOf(topic!!)
            )
        } else {
            newFilter
        }

        // filter must be assigned before counting and reloading, because both read the property
        // rather than the argument.
        filter = finalFilter
        _activeCount.value = countActiveFilters()
        reload()
    }

    /**
     * With a fixed topic, the topic is not counted because the user cannot change it. Only
     * difficulties and accessType count, so the result is 0 to 2.
     */
    fun countActiveFilters(): Int {
        return if (topic != null) {
            var count = 0
            if (filter.difficulties.isNotEmpty()) count++
            if (filter.accessType != null) count++
            count
        } else {
            filter.countActiveFilters
        }
    }

    /** The video last tapped in the grid, for the screen to open; null until a tap. */
    private val _openedVideo = MutableLiveData<VideoItem?>(null)
    val openedVideo: LiveData<VideoItem?> = _openedVideo

    /** True while the screen should show its filter dropdown (its filter button was tapped). */
    private val _filterOpen = MutableLiveData(false)
    val filterOpen: LiveData<Boolean> = _filterOpen

    /** A tap on a video of the grid: it becomes the video to open. */
    fun onTopicClicked(item: VideoItem) {
        _openedVideo.value = item
    }

    /** A tap on the filter button: the dropdown is to be shown over the current [filter]. */
    fun openFilter() {
        _filterOpen.value = true
    }

    private var reloadJob: Job? = null

    /**
     * Sets LOADING at once, then LOADED after getFiltered returns. The filter is read when the
     * coroutine runs.
     */
    fun reload() {
        _loadState.value = LoadState.LOADING
        reloadJob?.cancel()
        reloadJob = viewModelScope.launch {
            val list = topicRepository.getFiltered(filter)
            _items.value = list
            _loadState.value = LoadState.LOADED
        }
    }


}
