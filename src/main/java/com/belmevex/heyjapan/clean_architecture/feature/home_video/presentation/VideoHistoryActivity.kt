/*
 * Shows a video list screen with a horizontal row and a two-column grid, both fed from
 * VideoStateViewModel. Three LiveData streams are observed and each value is routed to
 * VideoHistoryHandler with its own integer selector. Item clicks go through the same handler, and
 * clicks on the app bar and messages view go through VideoHistoryAction. The screen keeps a
 * snapshot of Utils.sharedCounter and calls viewModel.refresh() on resume whenever the counter has
 * moved since the last check.
 */
package com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation

import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import bindings.StubContentBinding
import app.ui.binding.VideoHistoryBinding as VocabScreenBinding
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.BaseActivity
import app.util6.Utils
import dagger.hilt.android.AndroidEntryPoint
import app.support2.SystemInfoHelper
import app.ui.list.ProductListAdapter
import app.video.ui.VideoAnalytics
import app.video.ui.VideoHistoryAction
import app.video.ui.VideoHistoryHandler
import app.coroutine.continuation.VideoStateViewModel
import tls.CompatUtils
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class VideoHistoryActivity : Hilt_VideoHistoryActivity() {

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Assigned in setupViews; any read before that throws UninitializedPropertyAccessException, so
     * onCreate relies on setupViews having already run.
     */
    lateinit var binding: VocabScreenBinding
    var progressBinding: StubContentBinding? = null

    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper

    @Inject
    lateinit var videoAnalytics: VideoAnalytics

    /**
     * Created lazily on first access and scoped to this activity, so it outlives configuration
     * changes.
     */
    val viewModel by viewModels<VideoStateViewModel>()

    /**
     * Clicks on horizontal-row items go to VideoHistoryHandler with selector 3.
     */
    val recentAdapter = ProductListAdapter(
        R.layout.item_paged_video_favorite,
        0,
        onItemClick = { VideoHistoryHandler(this, 3)(it) }
    )
    /**
     * Clicks on grid items use selector 4, which keeps them apart from the row's clicks.
     */
    val gridAdapter = ProductListAdapter(
        R.layout.item_paged_video_setting_favorite,
        onItemClick = { VideoHistoryHandler(this, 4)(it) }
    )

    /**
     * Taken when the instance is constructed, so a fresh activity does not refresh on its first
     * resume.
     */
    private var lastUpdate = Utils.sharedCounter

    override fun setupViews() {
        binding = VocabScreenBinding.inflate(layoutInflater)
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
        binding.rootView.updatePadding(
            top = binding.rootView.paddingTop + systemInfoHelper.getStatusBarHeight()
        )

        // Setup adapters and layout managers
        binding.primaryView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.primaryView.adapter = recentAdapter
        binding.secondaryView.layoutManager = GridLayoutManager(this, 2)
        binding.secondaryView.adapter = gridAdapter

        // Setup action listeners
        binding.appBar.setOnClickAction(VideoHistoryAction(this, 0))
        binding.messagesView.setOnClickAction(VideoHistoryAction(this, 1))

        // Observe view model state
        viewModel.emptyState.observe(this) { VideoHistoryHandler(this, 0)(it) }
        viewModel.emptyList.observe(this) { VideoHistoryHandler(this, 1)(it) }
        viewModel.loadState.observe(this) { VideoHistoryHandler(this, 2)(it) }
    }

    override fun onResume() {
        super.onResume()

        // Refresh navigation icons
        CompatUtils.applyNavigationIconsForTheme(window)

        // Reload when the shared counter changed since the last visit
        if (lastUpdate != Utils.sharedCounter) {
            // The snapshot is updated before refreshing, so each counter change causes exactly one
            // refresh. For example, if the counter went from 4 to 5 while away, one refresh runs
            // and later resumes at 5 do nothing.
            lastUpdate = Utils.sharedCounter
            viewModel.refresh()
        }
    }
}
