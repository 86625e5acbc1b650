/*
 * Shows a video in a full-screen, immersive popup dialog that dismisses itself five seconds after
 * it opens, normally through the one lazily created instance from getInstance. showVideo inflates
 * the layout, builds the dialog and an ExoPlayer kept in a VideoPlayerHolder, turns the given url
 * into a file Uri when a non-empty copy exists on the device, and starts playback. The close
 * button and the timer both go through dismissPlayer, and any dismissal of that dialog then runs
 * release through its dismiss listener, which stops the timer and the player. The untyped slots
 * hold different objects per role; the four-argument constructor fills them with a coroutine
 * scope, use case, analytics and callback instead.
 */
package com.belmevex.heyjapan.utils.video

import com.belmevex.heyjapan.R
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.media3.common.MediaItem
import androidx.media3.ui.PlayerView
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.utils.helper.MultiDispatcher
import app.ui.binding.HomeLearningDownloadBinding
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import android.graphics.drawable.ColorDrawable
import android.view.WindowInsetsController
import androidx.core.view.ViewCompat
import androidx.media3.exoplayer.ExoPlayer
import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

/**
 * The full screen video popup (the shared instance). R8 had merged a second class into this one,
 * the vocabulary notebook's word-undo controller, which used the same field slots; that role now
 * stands in WordUndoController with its code unchanged.
 */
@Suppress("UNCHECKED_CAST")
class VideoDialogController() {
    // Undo job or main thread handler
    @JvmField
    var timer: Any? = null

    // Pending undo word or auto dismiss runnable
    @JvmField
    var pending: Any? = null

    // Coroutine scope or the popup dialog
    @JvmField
    var owner: Any? = null

    // Notebook use case or the popup view binding
    @JvmField
    var source: Any? = null

    // Analytics or the video player holder
    @JvmField
    var helper: Any? = null

    // Callback notified when the pending word changes
    @JvmField
    var listener: Any? = null

    /**
     * In the popup role this is false while a video is loading and becomes true once the player
     * reports back through onReady or the runnable given to PlaybackListener; the four-argument
     * constructor sets it to true.
     */
    @JvmField
    var active: Boolean = false

    /**
     * The notebook word-undo role's constructor, which the word-list view models call (BelmeRiaViewModel2,
     * CollectionDetailViewModel): the shared slots take the coroutine scope, the notebook use case, the
     * analytics and the callback that hands the screen its effects; undo mode is on. The role's undo
     * methods stand in WordUndoController.
     */
    constructor(
        viewModelScope: kotlinx.coroutines.CoroutineScope,
        videoUseCase: app.flow4.NotebookUseCase,
        analytics: app.collector.PaywallAnalytics,
        onEffect: (Nothing) -> Unit,
    ) : this() {
        owner = viewModelScope
        source = videoUseCase
        helper = analytics
        listener = onEffect
        active = true
    }

    /**
     * State here is per process, not per instance, so every controller shares one popup flag.
     */
    companion object {
        @JvmField
        var sharedInstance: VideoDialogController? = null

        /**
         * Set to true at the start of showVideo and back to false by dismissPlayer and release, so
         * a second showVideo call is ignored while a popup is up or being built.
         */
        @JvmField
        var isDialogShowing = false

        @JvmStatic
        @Synchronized
        fun getInstance(): VideoDialogController {
            if (sharedInstance == null) {
                val controller = VideoDialogController()
                controller.active = false
                // The holder is created once and reused across popups; only the player inside it
                // is rebuilt by each showVideo call.
                controller.helper = VideoPlayerHolder()
                sharedInstance = controller
            }
            return sharedInstance!!
        }
    }

    /**
     * Removes the scheduled auto-dismiss from the main thread handler, then clears the slot even
     * when no handler was ever made, so a new timer can be posted cleanly.
     */
    fun cancelAutoHide() {
        val handler = timer as Handler?
        if (handler != null) {
            val autoDismiss = pending as Runnable?
            if (autoDismiss != null) {
                handler.removeCallbacks(autoDismiss)
            }
        }
        pending = null
    }

    /**
     * Stops the player and dismisses the video popup
     */
    fun dismissPlayer() {
        // Acts only while the dialog is showing. It releases the player and nulls holder.player
        // before dismissing, so the release call that the dismiss listener then makes finds no
        // player to stop a second time.
        val dialog = owner as AlertDialog?
        if (dialog != null && dialog.isShowing) {
            val holder = helper as VideoPlayerHolder
            val player = holder.player
            if (player != null) {
                player.stop()
                player.release()
                holder.player = null
            }
            (owner as AlertDialog).dismiss()
            isDialogShowing = false
        }
    }

    /**
     * Can run with or without a visible dialog. The timer is cancelled first, so the dismiss
     * runnable cannot fire after teardown.
     */
    fun release() {
        cancelAutoHide()

        val holder = helper as VideoPlayerHolder?
        if (holder != null) {
            val player = holder.player
            if (player != null) {
                player.stop()
                player.release()
                holder.player = null
            }
        }
        isDialogShowing = false

        // When release is itself running from the dismiss listener, isShowing is already false, so
        // this does not dismiss again or loop back into release.
        val dialog = owner as AlertDialog?
        if (dialog != null && dialog.isShowing) {
            (owner as AlertDialog).dismiss()
        }
        listener = null
    }

    fun showVideo(context: Context?, videoUrl: String) {
        // Silently does nothing if a popup is already up, the url is empty, or the context is not
        // an Activity, because a dialog needs an activity window.
        if (!isDialogShowing && videoUrl.isNotEmpty() && context != null && context is Activity) {
            val activity = context
            // A finishing or destroyed activity cannot host a new window, so the call is dropped.
            if (!activity.isFinishing && !activity.isDestroyed) {
                // The flag is raised before any setup, so a repeated call while the dialog is
                // still being built is rejected.
                isDialogShowing = true
                active = false

                val view = LayoutInflater.from(activity).inflate(2131558661, null, false)
                // missingId tracks the first required view that is not found. If the close button
                // exists but the player view does not, it already holds the player view's id when
                // the exception below is built.
                var missingId = R.id.close_button
                val button = BindingHelpers.findChildViewById(view, R.id.close_button) as ImageButton?
                if (button != null) {
                    missingId = R.id.hl_home_bottom_download_progress_bar_0c3b
                    val playerView = BindingHelpers.findChildViewById(view, R.id.hl_home_bottom_download_progress_bar_0c3b) as PlayerView?
                    if (playerView != null) {
                        val root = view as FrameLayout
                        source = HomeLearningDownloadBinding(root, button, playerView, root, 12)
                        // The close button goes through dismissPlayer, so the player stops before
                        // the dialog closes.
                        button.setOnClick { dismissPlayer() }
                        ViewCompat.setOnApplyWindowInsetsListener(
                            (source as HomeLearningDownloadBinding).hlHomeBottomDownloadImg as ImageButton,
                            MultiDispatcher(5)
                        )

                        // The platform full-screen, no-action-bar theme lets the popup cover the
                        // whole screen.
                        val builder = MaterialAlertDialogBuilder(activity, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen)
                        builder.setView((source as HomeLearningDownloadBinding).root as FrameLayout)
                        val dialog = builder.create()
                        owner = dialog
                        if (dialog.window != null) {
                            val window = (owner as AlertDialog).window!!
                            // ColorDrawable(0) gives a transparent window background, so only the
                            // inflated layout is drawn.
                            window.setBackgroundDrawable(ColorDrawable(0))
                            window.setLayout(
                                WindowManager.LayoutParams.MATCH_PARENT,
                                WindowManager.LayoutParams.MATCH_PARENT
                            )
                            // These two flags let the window extend under the status and
                            // navigation bars.
                            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)

                            val decorView = window.decorView
                            val sdkInt = Build.VERSION.SDK_INT
                            // From Android 11 the bars are hidden through WindowInsetsController;
                            // older versions fall back to the sticky immersive visibility flags.
                            if (sdkInt >= Build.VERSION_CODES.R) {
                                window.setDecorFitsSystemWindows(false)
                                val insetsController = decorView.windowInsetsController
                                if (insetsController != null) {
                                    insetsController.hide(WindowInsets.Type.systemBars())
                                    // Bars come back on a swipe and hide again, as the sticky immersive flags do.
                                    insetsController.systemBarsBehavior =
                                        WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                                }
                            } else {
                                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            }

                            // From Android 9 the window may also draw into the display cutout area
                            // along the short edges.
                            if (sdkInt >= Build.VERSION_CODES.P) {
                                window.attributes.layoutInDisplayCutoutMode =
                                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                            }
                        }

                        val holder = helper as VideoPlayerHolder
                        val videoView = (source as HomeLearningDownloadBinding).hlHomeBottomDownloadProgressBar as PlayerView
                        val onPlaybackEvent = Runnable { active = true }
                        holder.onReady = { active = true }
                        // A new player is built for every popup and stored in the holder, so
                        // dismissPlayer and release can stop and release it.
                        val player = ExoPlayer.Builder(activity).build()
                        holder.player = player
                        videoView.setPlayer(player)
                        videoView.setUseController(false)
                        videoView.setControllerAutoShow(true)
                        videoView.setControllerHideOnTouch(true)
                        videoView.setResizeMode(3)

                        // The url may come as a JSON-like array and/or wrapped in quotes
                        var path = videoUrl.trim { it <= ' ' }
                        // Example: the input ["/a/b.mp4", "x"] loses its brackets, is cut at the
                        // first comma to "/a/b.mp4", and the quote step below leaves /a/b.mp4.
                        if (path.startsWith("[") && path.endsWith("]")) {
                            path = path.substring(1, path.length - 1).trim { it <= ' ' }
                            if (path.contains(",")) {
                                path = path.substring(0, path.indexOf(",")).trim { it <= ' ' }
                            }
                        }
                        if (path.startsWith("\"") && path.endsWith("\"")) {
                            path = path.substring(1, path.length - 1).trim { it <= ' ' }
                        }

                        // Prefer an already downloaded copy of the video
                        val localFile = if (path.startsWith("/")) File(path) else null
                        // An absolute path is used directly only if it names a non-empty file.
                        // Otherwise it falls through to the cache lookup by its last segment.
                        val uri: Uri = if (localFile != null && localFile.exists() && localFile.length() > 0L) {
                            Uri.fromFile(localFile)
                        } else if (path.contains("/")) {
                            // For a path ending in /v/clip%201.mp4, this looks first for
                            // clip%201.mp4 in the app's external video folder, then for the
                            // decoded name clip 1.mp4.
                            val fileName = path.substring(path.lastIndexOf("/") + 1)
                            val videoDir = File(activity.getExternalFilesDir(null), "video")
                            val cachedFile = File(videoDir, fileName)
                            if (cachedFile.exists() && cachedFile.length() > 0L) {
                                Uri.fromFile(cachedFile)
                            } else {
                                var decodedUri: Uri? = null
                                try {
                                    val decodedName = URLDecoder.decode(fileName, "UTF-8")
                                    val decodedFile = File(videoDir, decodedName)
                                    if (decodedFile.exists() && decodedFile.length() > 0L) {
                                        decodedUri = Uri.fromFile(decodedFile)
                                    }
                                } catch (e: UnsupportedEncodingException) {
                                    Log.e("VideoHelper", "UTF-8 encoding not supported", e)
                                } catch (e: IllegalArgumentException) {
                                    // URLDecoder throws IllegalArgumentException on malformed %
                                    // sequences. The error is only logged, and playback falls back
                                    // to the raw path.
                                    Log.e("VideoHelper", "Invalid URL encoding format", e)
                                }
                                // If neither cached name exists, the original string is parsed,
                                // for example as a network address.
                                decodedUri ?: Uri.parse(path)
                            }
                        } else {
                            Uri.parse(path)
                        }

                        val item = MediaItem.fromUri(uri)
                        player.setMediaItem(item)
                        player.prepare()
                        // Playback starts on its own as soon as the prepared media can play.
                        player.setPlayWhenReady(true)
                        player.addListener(PlaybackListener(holder, onPlaybackEvent))

                        // Every way the dialog closes, whether the button, the timer or the back
                        // key, ends in release.
                        dialog.setOnDismissListener { release() }
                        dialog.show()

                        // Any auto-dismiss from an earlier popup is cancelled first, so only one
                        // is ever pending.
                        cancelAutoHide()
                        val handler = Handler(Looper.getMainLooper())
                        timer = handler
                        val autoDismiss = Runnable { dismissPlayer() }
                        pending = autoDismiss
                        // The popup closes through dismissPlayer five seconds after showing,
                        // whatever the video's length.
                        handler.postDelayed(autoDismiss, 5_000L)
                        return
                    }
                }
                // Reached only when a required view is missing. isDialogShowing stays true here.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
        }
    }

}
