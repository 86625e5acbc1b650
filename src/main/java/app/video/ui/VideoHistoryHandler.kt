/*
 * Reacts to history-screen data and clicks, with kind picking the branch: 0 and 1 feed the recent
 * and grid lists, 2 maps a LoadState onto the content, empty and overlay views, and 3 and above
 * open a video in review mode. The overlay binding is created the first time it is needed and kept
 * on the activity, where later load states reuse it.
 */
package app.video.ui

import android.content.Intent
import android.view.View
import app.ui.binding.VocabScreenBinding
import bindings.StubContentBinding
import app.video.LoadState
import app.video.VideoItem
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoDetailActivity
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoHistoryActivity

/**
 * Callbacks for the history screen: list updates, load-state visibility (the
 * progress / error overlay stub is inflated the first time the state is
 * neither SUCCESS nor EMPTY), and opening a video.
 */
class VideoHistoryHandler(@JvmField val activity: VideoHistoryActivity, @JvmField val kind: Int) :
    Function1<Any?, Any?> {
    override fun invoke(v: Any?): Any? {
        val u = Unit
        val host = activity
        when (kind) {
            0 -> {
                val items = v as List<VideoItem>
                host.recentAdapter.submitList(items)
                // Each list section is hidden while its list is empty, so an empty submit removes
                // the section instead of leaving a blank area.
                host.binding.fifthView.visibility = if (items.isNotEmpty()) View.VISIBLE else View.GONE
                return u
            }
            1 -> {
                val items = v as List<VideoItem>
                host.gridAdapter.submitList(items)
                host.binding.extraView.visibility = if (items.isNotEmpty()) View.VISIBLE else View.GONE
                return u
            }
            2 -> {
                val state = v as LoadState
                host.binding.secondaryView.visibility =
                    if (state == LoadState.SUCCESS) View.VISIBLE else View.GONE
                host.binding.fourthView.visibility =
                    if (state == LoadState.EMPTY) View.VISIBLE else View.GONE
                // For SUCCESS or EMPTY the overlay is only hidden if it already exists; it is
                // never inflated just to hide it.
                if (state == LoadState.SUCCESS || state == LoadState.EMPTY) {
                    host.progressBinding?.apply {
                        tertiaryView.visibility = View.GONE
                        quinaryView.visibility = View.GONE
                    }
                } else {
                    // Other states inflate the stub once and cache the binding in progressBinding,
                    // so later LOADING or ERROR states reuse it; the retry view gets
                    // VideoHistoryAction kind 2, which refreshes the view model.
                    val pb = host.progressBinding ?: run {
                        val inflated = host.binding.sixthView.inflate()
                        StubContentBinding.bind(inflated).also {
                            host.progressBinding = it
                            it.secondaryView.applyStyle(VideoHistoryAction(host, 2))
                        }
                    }
                    // For example, LOADING shows the progress view and hides the error view, while
                    // ERROR does the reverse; the content and empty views are already gone in both
                    // cases.
                    pb.tertiaryView.visibility =
                        if (state == LoadState.LOADING) View.VISIBLE else View.GONE
                    pb.quinaryView.visibility =
                        if (state == LoadState.ERROR) View.VISIBLE else View.GONE
                }
                return u
            }
            3 -> {
                val item = v as VideoItem
                // Kind 3 opens the short player and any other kind the regular one; both always
                // pass review mode and the history source.
                host.startActivity(Intent(host, VideoDetailActivity::class.java)
                        .putExtra("extra_video_id", item.id)
                        .putExtra("extra_is_short", true)
                        .putExtra("extra_review_mode", true)
                        .putExtra("extra_source", "history"))
                return u
            }
            else -> {
                val item = v as VideoItem
                host.startActivity(Intent(host, VideoDetailActivity::class.java)
                        .putExtra("extra_video_id", item.id)
                        .putExtra("extra_is_short", false)
                        .putExtra("extra_review_mode", true)
                        .putExtra("extra_source", "history"))
                return u
            }
        }
    }
}
