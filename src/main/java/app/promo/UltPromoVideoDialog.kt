package app.promo

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.fragment.app.DialogFragment
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import java.io.File

/**
 * The ult promo video, full screen, played from [videoPath] (a cached file or the remote URL).
 * [onSkip] runs once the video has played to its end (its creator logs the completion); [onFinish]
 * runs once when the dialog closes, however it closes (its creator opens the ult hub). The close
 * button skips the rest of the video.
 */
class UltPromoVideoDialog : DialogFragment() {

    var videoPath: String? = null
    var onSkip: (() -> Any?)? = null
    var onFinish: (() -> Any?)? = null

    private var player: ExoPlayer? = null
    private var finishSent = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        // The path and callbacks are plain fields that are not saved, so a restored dialog closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply { setCanceledOnTouchOutside(false) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = FrameLayout(context).apply { setBackgroundColor(Color.BLACK) }
        val playerView = PlayerView(context).apply { useController = false }
        root.addView(playerView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val size = (48 * resources.displayMetrics.density).toInt()
        val closeButton = ImageButton(context).apply {
            setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
            setBackgroundColor(Color.TRANSPARENT)
            setOnClickListener { dismissAllowingStateLoss() }
        }
        root.addView(closeButton, FrameLayout.LayoutParams(size, size, Gravity.TOP or Gravity.END))

        val path = videoPath
        if (path == null) {
            dismissAllowingStateLoss()
            return root
        }
        val uri = if (path.startsWith("/")) Uri.fromFile(File(path)) else Uri.parse(path)
        val exoPlayer = ExoPlayer.Builder(context).build()
        exoPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_ENDED) {
                    onSkip?.invoke()
                    dismissAllowingStateLoss()
                }
            }
        })
        exoPlayer.setMediaItem(MediaItem.fromUri(uri))
        exoPlayer.playWhenReady = true
        exoPlayer.prepare()
        playerView.player = exoPlayer
        player = exoPlayer
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        player?.release()
        player = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!finishSent) {
            finishSent = true
            onFinish?.invoke()
        }
    }
}
