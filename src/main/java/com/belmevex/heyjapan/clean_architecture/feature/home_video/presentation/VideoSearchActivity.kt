/*
 * Drives a video search screen from VocabSearchViewModel, with a text field and four lists: a
 * horizontal recent row, a search-history list, a horizontal suggestion row and a two-column
 * result grid. Text edits, editor actions, clicks and seven observed streams are dispatched by
 * integer selector to VideoSearchHandler, VideoSearchActionListener, DispatchingTextWatcher,
 * EditorActionListener and ClickDispatcher. saveSearch trims the query and moves it to the front
 * of the stored recent searches. It then republishes that list and runs the search, and
 * setSearchText fills the field before doing the same. On resume, a changed Utils.sharedCounter
 * reruns the current query, else reapplies a non-default filter, else reloads paged data.
 */
package com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.VideoSearchBinding as ScreenLayoutBinding
import app.platinum2.ClickDispatcher
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.BaseActivity
import app.util6.Utils
import dagger.hilt.android.AndroidEntryPoint
import vocab.notebook.dialog.DispatchingTextWatcher
import vocab.notebook.dialog.EditorActionListener
import app.adapter.MultiTypeAdapter
import searchadapters.SearchHistoryAdapter
import app.support2.SystemInfoHelper
import app.ui.list.ProductListAdapter
import app.video.VideoFilter
import app.video.VideoSearchState
import app.video.ui.VideoAnalytics
import app.video.ui.VideoSearchActionListener
import app.video.ui.VideoSearchHandler
import app.coroutine.continuation.VocabSearchViewModel
import tls.CompatUtils
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class VideoSearchActivity : Hilt_VideoSearchActivity() {

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Assigned in setupViews; onCreate reads it after super.onCreate, so it must be set by then or
     * the lateinit access throws.
     */
    lateinit var binding: ScreenLayoutBinding

    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper

    @Inject
    lateinit var videoAnalytics: VideoAnalytics

    val viewModel by viewModels<VocabSearchViewModel>()

    /**
     * Horizontal row adapter; its events go to VideoSearchHandler selector 1.
     */
    val recentAdapter = MultiTypeAdapter(VideoSearchHandler(this, 1))

    /**
     * Vertical list adapter; events go to selector 2.
     */
    val searchAdapter = SearchHistoryAdapter(VideoSearchHandler(this, 2))

    val suggestionAdapter = ProductListAdapter(
        R.layout.item_paged_video_favorite,
        onItemClick = { VideoSearchHandler(this, 3)(it) }
    )

    val resultAdapter = ProductListAdapter(
        R.layout.item_paged_video_setting_favorite,
        onItemClick = { VideoSearchHandler(this, 4)(it) }
    )

    /**
     * Becomes true once a non-blank query is saved and is never set back to false in this class.
     */
    var hasQuery = false
    /**
     * Snapshot compared in onResume to detect changes made elsewhere while this screen was hidden.
     */
    private var lastUpdate = Utils.sharedCounter

    override fun setupViews() {
        binding = ScreenLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right)

        // Apply system bars padding
        binding.primaryButton.updatePadding(
            top = binding.primaryButton.paddingTop + systemInfoHelper.getStatusBarHeight()
        )

        // Setup horizontal list
        binding.messagesView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.messagesView.adapter = recentAdapter

        // Setup vertical list
        binding.footerView.layoutManager = LinearLayoutManager(this)
        binding.footerView.adapter = searchAdapter

        // Setup horizontal video list
        binding.appBar.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            clipToPadding = false
            adapter = suggestionAdapter
            // Set item width (half screen minus padding and divider)
            val halfWidth = (resources.displayMetrics.widthPixels -
                    paddingStart - paddingEnd) / 2 -
                    resources.getDimensionPixelSize(R.dimen.medium_grid_divider_width) * 2
            // Example: a 1080 px display with 16 px start and end padding and an 8 px divider
            // gives (1080 - 32) / 2 - 16 = 508 px per item. Integer division drops any odd pixel.
            suggestionAdapter.itemWidth = halfWidth
        }

        binding.headerLayout.layoutManager = GridLayoutManager(this, 2)
        binding.headerLayout.adapter = resultAdapter

        // Setup panels
        binding.rightPanel.titleText.visibility = View.GONE
        binding.rightPanel.iconView.visibility = View.GONE
        binding.leftPanel.titleText.visibility = View.GONE
        binding.leftPanel.iconView.visibility = View.GONE

        // Setup right panel
        binding.rightPanel.labelText.setText(R.string.search_btn)
        binding.rightPanel.actionIcon.visibility = View.VISIBLE

        // Setup search input
        binding.listContainer.addTextChangedListener(DispatchingTextWatcher(this, 7))
        // Keyboard actions on the search field go to EditorActionListener selector 3, and text
        // changes go to DispatchingTextWatcher selector 7.
        binding.listContainer.setOnEditorActionListener(EditorActionListener(this, 3))

        // Setup action listeners
        binding.backButton.setOnClickAction(VideoSearchActionListener(this, 1))
        binding.nextButton.setOnClickAction(VideoSearchActionListener(this, 2))
        binding.actionButton.setOnClickAction(VideoSearchActionListener(this, 0))
        // Root view clicks use a plain click listener with ClickDispatcher, not the
        // setOnClickAction path used above.
        binding.rootView.setOnClickListener(ClickDispatcher(this, 19))

        // Observe view model state
        viewModel.stateFlow.observe(this) { VideoSearchHandler(this, 0)(it) }
        // updateResultsVisibility reads the current values of wordsFlow and stateFlow, so its
        // result depends on what these observers have already received.
        viewModel.wordsFlow.observe(this) { VideoSearchHandler(this, 7)(it) }
        viewModel.resultsLive.observe(this) { VideoSearchHandler(this, 8)(it) }
        viewModel.resultsFlow.observe(this) { VideoSearchHandler(this, 9)(it) }
        viewModel.highlightLive.observe(this) { VideoSearchHandler(this, 10)(it) }
        viewModel.countFlow.observe(this) { VideoSearchHandler(this, 11)(it) }
        viewModel.indexFlow.observe(this) { VideoSearchHandler(this, 12)(it) }
    }

    override fun onResume() {
        super.onResume()
        CompatUtils.applyNavigationIconsForTheme(window)
        // Reload when the shared counter changed since the last visit
        if (lastUpdate != Utils.sharedCounter) {
            // Precedence example: with query "sakura" the search is rerun. With an empty query and
            // a filter unequal to VideoFilter(), that filter is applied again. With neither, paged
            // data is reloaded.
            lastUpdate = Utils.sharedCounter
            if (viewModel.currentQuery.isNotEmpty()) {
                viewModel.search(viewModel.currentQuery)
            } else if (viewModel.currentFilter != VideoFilter()) {
                viewModel.setFilter(viewModel.currentFilter)
            } else {
                viewModel.refreshPagedData()
            }
        }
    }

    /**
     * An empty or blank query still resets currentQuery to "" and runs search(""), but it leaves
     * the stored history and hasQuery untouched.
     */
    fun saveSearch(query: String) {
        if (query.trim().isNotEmpty()) {
            hasQuery = true
        }
        val trimmed = query.trim()
        viewModel.currentQuery = trimmed
        if (trimmed.isNotEmpty()) {
            // Put the keyword first in the stored recent searches, keeping at most 20
            val store = viewModel.saveRecentSearchUseCase.repository.cache
            val keyword = trimmed.trim()
            if (keyword.isNotEmpty()) {
                // Example: stored ["Tokyo", "anime"] and keyword "tokyo" give ["tokyo", "anime"].
                // The older "Tokyo" is dropped by the case-insensitive match, and at most 20
                // entries survive take(20).
                val searches = buildList {
                    add(keyword)
                    for (search in store.loadRecentSearches()) {
                        if (!search.equals(keyword, ignoreCase = true)) {
                            add(search)
                        }
                    }
                }.take(20)
                // The list is serialized with the store's gson and written under the
                // "video_recent_searches" key, replacing the previous list.
                store.keyValueStore.putValue(store.gson.toJson(searches), "video_recent_searches")
            }
            // The list is read back from storage after the write, so observers of recentSearches
            // see the persisted order.
            viewModel.recentSearches.value =
                viewModel.getRecentSearchesUseCase.repository.cache.loadRecentSearches()
        }
        // Runs after history is saved, so the stored list already includes this query when results
        // arrive.
        viewModel.search(trimmed)
    }

    fun setSearchText(query: String) {
        binding.listContainer.let { et ->
            et.setText(query)
            // Puts the cursor after the last character. setText has already fired the registered
            // TextWatcher before saveSearch runs.
            et.setSelection(query.length)
        }
        saveSearch(query)
    }

    /**
     * The recent row is shown only when wordsFlow holds at least one item and the state is INITIAL
     * or EMPTY. A null list counts as empty, and any other state hides the row.
     */
    fun updateResultsVisibility() {
        val empty = viewModel.wordsFlow.value.isNullOrEmpty()
        val state = viewModel.stateFlow.value
        binding.messagesView.visibility =
            if (
                !empty &&
                (state == VideoSearchState.INITIAL || state == VideoSearchState.EMPTY)
            )
                View.VISIBLE
            else
                View.GONE
    }
}
