package app.dispatch7

import app.blackfriday3.SmashFragment as EventBlackFridayScreen
import app.util5.AppUtils
import app.blackfriday4.ParticleKind as ParticleShape

import android.content.res.Resources
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.FrameLayout

import com.belmevex.heyjapan.clean_architecture.feature.event_black_friday.presentation.ui.EventBlackFridayParticleView
import com.belmevex.heyjapan.view.video.DualVideoPlayerView

// Runnable whose work is selected by [kind]; [target] is the object the selected task operates on.
class DispatchTask(val target: Any, val kind: Int) : Runnable {
    // the (transport, status) constructor moved with kinds 0-16 to app.dispatch7.GrpcTransportTasks (nothing creates it).

    override fun run() {
        when (kind) {
            19 -> {
                // The learning home banner's auto-slide step (the banner's items are its banners, the
                // paused keys FeatureFlags.interactedBanners, as kind 21 reads them, and its pager the
                // binding's firstView).
                val banner = target as com.belmevex.heyjapan.clean_architecture.feature.home_learning.presentation.ui.HomeLearningBannerView
                val binding = banner.binding
                val size = banner.banners.size
                val paused = audio.FeatureFlags.interactedBanners.contains("top_1")
                // Advances only with at least 2 items and the "top_1" key not paused, wrapping
                // around (3 items: 2 goes to 0). Once this fails the task is not reposted, so
                // auto-scroll stops.
                if (size >= 2 && !paused) {
                    val currentItem = (binding.firstView as androidx.viewpager2.widget.ViewPager2).currentItem
                    val next = if (size > 0) (currentItem + 1) % size else 0
                    (binding.firstView as androidx.viewpager2.widget.ViewPager2).setCurrentItem(next, true)
                    banner.autoScrollHandler.postDelayed(this, 4000L)
                }
            }
            // kind 20 moved to app.dispatch7.BlinkingAnswerRevealTask (nothing creates it).
            21 -> {
                val section = target as alphabet.home.AlphabetHomeFragment
                val size = section.items.size
                val paused = audio.FeatureFlags.interactedBanners.contains("top_5")
                // Same loop with the "top_5" key; a null binding also stops it.
                if (size >= 2 && !paused) {
                    val binding = section.binding
                    if (binding != null) {
                        val pager = binding.pagerSuggest
                        val currentItem = pager.currentItem
                        pager.setCurrentItem(if (size > 0) (currentItem + 1) % size else 0, true)
                        section.mainHandler.postDelayed(this, 4000L)
                    }
                }
            }
            25 -> {
                val player = target as DualVideoPlayerView
                if (!player.isUserSeeking) {
                    val active = player.playerType
                    // Only player 2 reports a position, and 0 is used when the holder has no
                    // player.
                    if (active != 1 && active == 2) {
                        val holder = player.exoPlayerHelper
                        if (holder != null) {
                            var position = 0L
                            val exoPlayer = holder.player
                            if (exoPlayer != null) {
                                position = exoPlayer.currentPosition
                            }
                            Log.v("DualVideoPlayerView", "ExoPlayer current position: " + position + "ms")
                            player.onPlaybackPosition(position, player.timeRangeEnd)
                            DualVideoPlayerView.refreshOverlay(player)
                        }
                    }
                }
                // Polling repeats every 200 ms while progressUpdating is set, even when paused or nothing
                // is reported.
                if (player.progressUpdating) {
                    player.pollHandler.postDelayed(this, 200L)
                }
            }
            28 -> {
                val screen = target as EventBlackFridayScreen
                val binding = screen.binding
                if (binding != null) {
                    val resources: Resources = screen.resources
                    val floor: View = binding.mascotLayout as FrameLayout
                    val targetTop = binding.footerOne.top.toFloat()
                    val particleCount = screen.floorMotion.tearsPerBurst
                    // All particles in one run share the same x; the task repeats every
                    // intervalMillis until binding is null.
                    for (index in 0 until particleCount) {
                        val left = floor.left.toFloat()
                        val x = resources.getDimension(if (AppUtils.isTablet(screen.requireContext())) 2131166787 else 2131166788) + left
                        (binding.particleView as EventBlackFridayParticleView).spawn(
                            ParticleShape.TEAR, x,
                            floor.bottom - resources.getDimension(2131166786), targetTop
                        )
                    }
                    val handler: Handler = screen.handler
                    handler.postDelayed(this, screen.floorMotion.tearEveryMs)
                }
            }
            // kinds 0-16 moved to app.dispatch7.GrpcTransportTasks (nothing creates them).
            // kinds 17 and 18 moved to app.dispatch7.AdjustTimerFireTask (nothing creates them).
            // kind 22 moved to app.dispatch7.CronetResponseHeadersTask (nothing creates it).
            // kind 23 moved to app.dispatch7.LoaderReleaseTask (nothing creates it).
            // kind 24 moved to app.dispatch7.TextInputEndIconClickTask (nothing creates it).
            // kind 26 moved to app.dispatch7.InAppMessagingDisplayTask (nothing creates it).
            // kind 27 moved to app.dispatch7.AutoScrollStepTask (nothing creates it).
            // the last (else) kind moved to app.dispatch7.LiveDataPostValueTask (nothing creates it).
            else -> {}
        }
    }
}
