/*
 * Lists the per-sentence results of one video. It pads the top container by the status bar height,
 * binds a MultiTypeAdapter to a vertical list, and asks the view model for the summaries of the
 * intent's video id. The view model pushes sentence items to the adapter and error flags to
 * showSnackBar. The adapter's extra callback hands group state back to applyGroupState, so list
 * interactions round-trip through the view model and return as a new sentencesState list.
 * VideoSummaryActivity starts this screen through a result launcher and reloads its progress
 * footer when this one finishes.
 */
package com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation

import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.MultiTypeAdapter
import app.coroutine.continuation.PracticeResultViewModel
import app.support2.SystemInfoHelper
import app.ui.binding.RecyclerLayoutBinding2
import app.video.ui.VideoAnalytics
import app.video.ui.VideoSummaryDetailCallbacks
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import tls.CompatUtils

@AndroidEntryPoint(BaseActivity::class)
class VideoSummaryDetailActivity : Hilt_VideoSummaryDetailActivity() {

  companion object {
    private const val UNUSED_CONSTANT_ZERO = 0
  }

  @Inject
  lateinit var systemInfoHelper: SystemInfoHelper

  @Inject
  lateinit var videoAnalytics: VideoAnalytics

  private lateinit var binding: RecyclerLayoutBinding2

  val viewModel: PracticeResultViewModel by viewModels()

  /**
   * Empty when the extra is missing; that empty id is still passed to fetchVideoSummaries.
   */
  val videoId: String by lazy {
    intent.getStringExtra("extra_video_id").orEmpty()
  }
  val adapter = MultiTypeAdapter(7)

  override fun setupViews() {
    binding = RecyclerLayoutBinding2.inflate(layoutInflater)
    setContentView(binding.root)
  }

  override fun finish() {
    super.finish()
    overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.no_change)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.no_change)
    // Adds the status bar height to the existing top padding so the header clears the status bar.
    binding.constraintLayout.setPadding(
      binding.constraintLayout.paddingLeft,
      binding.constraintLayout.paddingTop + systemInfoHelper.getStatusBarHeight(),
      binding.constraintLayout.paddingRight,
      binding.constraintLayout.paddingBottom
    )
    binding.recyclerView.layoutManager = LinearLayoutManager(this)
    binding.recyclerView.adapter = adapter
    // Any group state the adapter reports goes to the view model, which answers through
    // sentencesState rather than the adapter changing itself.
    adapter.extra = { state: Any? -> viewModel.applyGroupState(state) }
    binding.button.setOnClick {
      finish()
    }

    viewModel.sentencesState.observe(this) { items ->
      adapter.submitList(items)
    }
    viewModel.errorState.observe(this) { message ->
      showSnackBar(message)
    }
    // Runs on every creation, including recreation after a configuration change, since no
    // savedInstanceState check guards it.
    viewModel.fetchVideoSummaries(videoId)
  }

  override fun onResume() {
    super.onResume()
    CompatUtils.applyNavigationIconsForTheme(window)
  }

  /** Shows the message of a raised error flag and clears the flag (the screen's error callback). */
  private fun showSnackBar(show: Boolean) {
    VideoSummaryDetailCallbacks(this, 2).invoke(show)
  }

}
