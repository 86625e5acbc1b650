/*
 * Holds the state of a video hub screen as LiveData: a hero card, a beginner row, short and topic
 * rows, home sections for the All tab, and genre chips. resetAndLoad clears both paging buffers,
 * fetches the home feed and passes it to applyVideoData. When the filter is "all", the rows come
 * from the feed's sections. Any other filter value becomes a search query, and fetchShorts and
 * fetchTopic then fill the short and topic rows from their own buffers. Each fetch appends only
 * unbuffered ids and marks its list ended after a short, duplicate-only or failed page. load fills
 * the genre chips on its own.
 */
package app.coroutine.continuation

import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.collections.ListUtils
import app.events.ExistVideoDataEvent
import app.subscription.ArticleSearch
import app.subscription.ArticleSource
import app.subscription.CategorySource
import app.subscription.GroupSource
import app.video.LoadState
import app.video.VideoGenre
import app.video.VideoHome
import app.video.VideoItem
import app.video.VideoSection
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.utils.instance.AppPreferences
import logging.LogHelper
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

@HiltViewModel
class DraneRenViewModel @Inject constructor(
    private val shortsRepository: ArticleSource,
    private val topicRepository: GroupSource,
    private val remoteDataSource: ArticleSearch,
    val preferenceStore: CategorySource
) : ViewModel() {

    /**
     * Both helpers take the view model as a parameter, which lets them write its private LiveData
     * from the companion.
     */
    companion object {
        @JvmStatic
        suspend fun applyVideoData(vm: DraneRenViewModel, home: VideoHome, query: String?) {
            val hero = home.hero
            val sections = home.sections

            // A missing hero leaves the previous header in place rather than clearing it.
            if (hero != null) vm.mutableHeader.value = hero

            // The row takes the first four items of the first section whose type is "beginner", in
            // any case; with no such section the row is emptied.
            vm.mutableBeginnerList.value = sections
                .firstOrNull { it.type.equals("beginner", ignoreCase = true) }
                ?.let { section -> ListUtils.takeFirst(section.items, 4) }
                ?: emptyList()

            // A null query means the filter was "all", so every row is built from the home feed
            // alone.
            if (query == null) {
                // Mặc định (không search) → set data
                vm.mutableShortList.value = sections
                    .firstOrNull { it.type.equals("short", ignoreCase = true) }
                    ?.let { section -> ListUtils.takeFirst(section.items, 4) }
                    ?: emptyList()

                // In this mode, topic videos are shown through the home sections, so the separate
                // topic list is emptied.
                vm.mutableTopicList.value = emptyList()

                // Each "topic" section is kept with at most three items: a section of 10 items
                // shows 3, and one of 2 shows both.
                vm.mutableHomeVideos.value = sections
                    .filter { it.type.equals("topic", ignoreCase = true) }
                    .map { section ->
                        VideoSection(
                            type = section.type,
                            title = section.title,
                            genreId = section.genreId,
                            items = ListUtils.takeFirst(section.items, 3)
                        )
                    }
            } else {
                // Có search → xoá home videos mặc định rồi fetch riêng
                vm.mutableHomeVideos.value = emptyList()
                // These calls run one after the other in the caller's coroutine, so the topic
                // search starts only after the shorts search has finished or failed.
                vm.fetchShorts(query)
                vm.fetchTopic(query)
            }
        }

        /**
         * The flag is written under "existVideoData" plus the device language, and the event is
         * posted only when the stored value changes. Without a preferences instance, nothing
         * happens.
         */
        fun updateExistVideoData(vm: DraneRenViewModel, exist: Boolean) {
            val prefs = AppPreferences.getInstance() ?: return
            if (prefs.isVideoDataExist() != exist) {
                prefs.prefs.edit().putBoolean("existVideoData" + prefs.getLanguageDevice(), exist).apply()
                EventBus.getDefault().post(ExistVideoDataEvent(3))
            }
        }
    }

    private val mutableContent = MutableLiveData<Any>()
    val content: LiveData<Any> = mutableContent

    /**
     * Defaults to "all". resetAndLoad treats any other value as the search query.
     */
    val mutableFilter = MutableLiveData("all")
    val filter: LiveData<String> = mutableFilter

    private val mutableHeader = MutableLiveData<VideoItem?>()
    val header: LiveData<VideoItem?> = mutableHeader

    private val mutableBeginnerList = MutableLiveData<List<VideoItem>>()
    val beginnerList: LiveData<List<VideoItem>> = mutableBeginnerList

    // Short video list (short section)
    private val mutableShortList = MutableLiveData<List<VideoItem>>()
    val shortList: LiveData<List<VideoItem>> = mutableShortList

    // Topic video list
    private val mutableTopicList = MutableLiveData<List<VideoItem>>()
    val topicList: LiveData<List<VideoItem>> = mutableTopicList

    // Video home sections (for All tab)
    private val mutableHomeVideos = MutableLiveData<List<VideoSection>>()
    val homeVideos: LiveData<List<VideoSection>> = mutableHomeVideos

    // --- Shorts full list + pagination ---
    private val shortsBuffer = mutableListOf<VideoItem>()
    /**
     * Pages start at 1 and advance only after a full page that added at least one new item.
     */
    private var shortsPage = 1
    /**
     * Once true, this stays true until resetAndLoad clears it.
     */
    var shortsEnd = false
    var shortsLoading = false

    // --- Videos full list + pagination ---
    private val videosBuffer = mutableListOf<VideoItem>()
    private var videosPage = 1
    var videosEnd = false
    var videosLoading = false

    // Pending reload flag
    var pendingReload = false

    // Loading state
    private val mutableLoadState = MutableLiveData<LoadState>()
    val loadState: LiveData<LoadState> = mutableLoadState

    suspend fun fetchShorts(query: String) {
        try {
            val posts = remoteDataSource.searchWithDefaults("shorts", listOf(query), page = shortsPage, limit = 20)
            val items = posts.map { it.withType("short") }
            // Deduplication is by id against everything already buffered, so an item repeated
            // across pages is shown once.
            val newItems = items.filter { item -> shortsBuffer.none { it.id == item.id } }
            shortsBuffer.addAll(newItems)
            mutableShortList.value = shortsBuffer.toList()
            // For example, 20 items with 5 new advances the page; 20 items that are all
            // duplicates, or only 12 items, ends the list.
            if (items.size >= 20 && newItems.isNotEmpty()) shortsPage++ else shortsEnd = true
        } catch (e: Exception) {
            LogHelper.log(6, "DraneRen fetchShorts lỗi: " + e.message, null)
            // A failed request ends paging, and the list keeps the items it already showed.
            shortsEnd = true
        }
    }

    suspend fun fetchTopic(query: String) {
        try {
            val topics = remoteDataSource.searchWithDefaults("topic", listOf(query), page = videosPage, limit = 20)
            val items = topics.map { it.withType("video") }
            val newItems = items.filter { item -> videosBuffer.none { it.id == item.id } }
            videosBuffer.addAll(newItems)
            mutableTopicList.value = videosBuffer.toList()
            // Same page rule as shorts: a full page with new items advances videosPage, and
            // anything else ends the topic list.
            if (items.size >= 20 && newItems.isNotEmpty()) videosPage++ else videosEnd = true
        } catch (e: Exception) {
            LogHelper.log(6, "DraneRen fetchTopic lỗi: " + e.message, null)
            videosEnd = true
        }
    }


    fun resetAndLoad() {
        // The filter is read before launching, so this load uses the filter as it was when called.
        // "all" becomes a null query.
        val snapshot = mutableFilter.value.takeUnless { it == "all" }
        mutableLoadState.value = LoadState.LOADING
        // The buffers and flags are reset before the coroutine starts, so search fetches begin
        // again from page 1 with empty lists.
        shortsBuffer.clear(); shortsPage = 1; shortsEnd = false; shortsLoading = false
        videosBuffer.clear(); videosPage = 1; videosEnd = false; videosLoading = false
        viewModelScope.launch {
            try {
            val home = shortsRepository.getVideoHome()
            // With a query, this suspends through both searches, so the check below sees their
            // results. The searches catch their own failures, so those failures never reach ERROR.
            applyVideoData(this@DraneRenViewModel, home, snapshot)
                // EMPTY when neither a list nor (for the unfiltered view) a hero card came back.
                val hasContent = listOf(mutableBeginnerList.value, mutableShortList.value, mutableTopicList.value, mutableHomeVideos.value)
                    .any { !it.isNullOrEmpty() } || (snapshot == null && home.hero != null)
                mutableLoadState.value = if (hasContent) LoadState.SUCCESS else LoadState.EMPTY
            } catch (e: Exception) {
                LogHelper.log(6, "DraneRen resetAndLoad: " + e.message, null)
                // Only a failure of the home feed itself, or of applying it, lands here.
                mutableLoadState.value = LoadState.ERROR
            }
        }
    }

    private val mutableVideoList = MutableLiveData<List<VideoGenre>>()
    /** The genre chips of the hub; "all" (no genre filter) comes first. */
    val videoList: LiveData<List<VideoGenre>> = mutableVideoList

    /** Loads the genre chips; on failure the chips keep what they showed. */
    suspend fun load() {
        try {
            // The "all" chip is always placed before the genres the repository returns.
            mutableVideoList.value = listOf(VideoGenre("all", R.string.common_all)) + preferenceStore.repository.getGenres()
        } catch (e: Exception) {
            LogHelper.log(6, "DraneRen load genres: " + e.message, null)
        }
    }


}
