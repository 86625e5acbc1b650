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
    // (A constructor taking gRPC's transport for the kind-2 shutdown check stood here: library role,
    // dropped with it.)

    override fun run() {
        when (kind) {
            // (Kind 19, the home-learning banner's auto-slide step, stood here: HomeLearningBannerView
            // now runs its own auto-slide runnable. Kind 20, the blinking answer view's reveal step,
            // stood here too; no view in the app starts it. Both were dropped.)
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
            // (Kinds 0-16, gRPC's and its OkHttp transport's internal runnables; 17-18, Adjust's
            // TimerCycle/TimerOnce fire; 22, Cronet's response-headers callback; 23, a loader
            // release; 24, Material's TextInputLayout end-icon click; 26, Firebase In-App
            // Messaging's display; 27, androidx AutoScrollHelper's scroll step; and the last,
            // LiveData's postValue runnable, stood here: library roles with no app caller,
            // dropped with them.)
            else -> {}
        }
    }
}
