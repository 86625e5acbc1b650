/*
 * Shows a two-column grid of videos for a topic or for the shorts section, driven by
 * FilterViewModel. Items are narrowed to VideoItem before submission, the empty stub appears only
 * for LoadState.EMPTY, and the filter button is marked selected while any filter is active. A
 * tapped card goes to onTopicClicked, and the view model's openedVideo then opens
 * VideoDetailActivity with the current section as entry point. The view model is initialized and
 * loaded only on first creation. onResume reloads again whenever Utils.sharedCounter has changed
 * since the screen last looked.
 */
package com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.coroutine.continuation.FilterViewModel
import app.support2.SystemInfoHelper
import app.ui.binding.VideoTopicBinding as FeatureScreenBinding
import app.ui.binding.VocabScreenBinding
import app.ui.list.ProductListAdapter
import app.util6.Utils
import app.video.LoadState
import app.video.VideoItem
import app.video.ui.VideoAnalytics
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import tls.CompatUtils

@AndroidEntryPoint(BaseActivity::class)
class VideoTopicActivity : Hilt_VideoTopicActivity() {

  companion object {
    private const val UNUSED_CONSTANT_ZERO = 0
  }

  @Inject
  lateinit var systemInfoHelper: SystemInfoHelper

  @Inject
  lateinit var videoAnalytics: VideoAnalytics

  lateinit var binding: FeatureScreenBinding

  val viewModel: FilterViewModel by viewModels()

  var gridAdapterHelper: VocabScreenBinding? = null
  /**
   * Clicks go to the view model instead of opening screens directly; navigation comes back through
   * openedVideo.
   */
  val adapter = ProductListAdapter(
    R.layout.item_paged_video_setting_favorite,
    onItemClick = { item -> viewModel.onTopicClicked(item) }
  )
  /**
   * Snapshot of Utils.sharedCounter taken at construction and compared in onResume; e.g. 3 at
   * creation and 4 on resume triggers one reload and stores 4.
   */
  private var spanCount = Utils.sharedCounter

  override fun setupViews() {
    binding = FeatureScreenBinding.inflate(layoutInflater)
    setContentView(binding.root)
  }

  override fun finish() {
    super.finish()
    overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.no_change)
  }

  /**
   * Any section extra other than "shorts", including a missing one, yields "topic".
   */
  fun currentSection(): String {
    if (intent.getStringExtra("extra_section") == "shorts") {
      return "shorts"
    }
    return "topic"
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.no_change)
    // Without a topic title the header falls back to the shorts section string.
    binding.thirdView.text = intent.getStringExtra("extra_topic_title") ?: getString(
      R.string.kanji_dialog_section_shorts
    )
    binding.buttonView.setPadding(
      binding.buttonView.paddingLeft,
      binding.buttonView.paddingTop + systemInfoHelper.getStatusBarHeight(),
      binding.buttonView.paddingRight,
      binding.buttonView.paddingBottom
    )
    binding.recyclerView.layoutManager = GridLayoutManager(this, 2)
    binding.recyclerView.adapter = adapter
    binding.headerView.setOnClick {
      finish()
    }
    binding.firstObject.setOnClick {
      viewModel.openFilter()
    }
    viewModel.items.observe(this) { items ->
      adapter.submitList(items.filterIsInstance<VideoItem>())
    }
    viewModel.loadState.observe(this) { state ->
      binding.emptyStub.visibility = if (state == LoadState.EMPTY) View.VISIBLE else View.GONE
    }
    // The filter button counts as selected only while at least one filter is active.
    viewModel.activeCount.observe(this) { count ->
      binding.firstObject.isSelected = count > 0
    }
    // A tapped video (FilterViewModel.onTopicClicked) opens its detail screen.
    viewModel.openedVideo.observe(this) { item ->
      if (item != null) {
        VideoDetailActivity.start(this, item.id, isLearned = item.isLearned, entryPoint = currentSection())
      }
    }
    // Skipped on restore so the view model, which survives configuration changes, is not
    // initialized and reloaded again.
    if (savedInstanceState == null) {
      // The section defaults to "topic" when absent; the genre id may be null.
      viewModel.initialize(
        intent.getStringExtra("extra_section") ?: "topic",
        intent.getStringExtra("extra_genre_id")
      )
      viewModel.reload()
    }
  }

  override fun onResume() {
    super.onResume()
    CompatUtils.applyNavigationIconsForTheme(window)
    // On the first resume the counter usually matches the snapshot, so no second reload follows
    // the one in onCreate.
    if (spanCount != Utils.sharedCounter) {
      spanCount = Utils.sharedCounter
      viewModel.reload()
    }
  }


}
