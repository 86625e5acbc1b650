/*
 * Plays the video at videoUrl full-screen in a bottom sheet that cannot be dragged or hidden and
 * has no playback controls. Tapping the close button or the sheet dismisses it. The player is
 * built in onViewCreated and released in onDestroyView. PlaybackListener writes finished and
 * completed back into this fragment. finished means playback stopped for any reason, while
 * completed means it reached the end.
 */
package bottomsheets

import alphabet.challenge.ChallengeContinuation

import com.belmevex.heyjapan.R
import app.ui.binding.VideoPlayerLayoutBinding

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer

import com.google.android.material.bottomsheet.BottomSheetBehavior

class VideoBottomSheet : com.google.android.material.bottomsheet.BottomSheetDialogFragment() {

    var callback: ChallengeContinuation? = null
    var onVideoEnded: (() -> Unit)? = null
    /**
     * Set by a reached end, a player error, or an empty videoUrl.
     */
    var finished: Boolean = false
    var completed: Boolean = false
    private var player: ExoPlayer? = null
    private var binding: VideoPlayerLayoutBinding? = null

    var videoUrl: String = ""

    override fun getTheme() = R.style.CustomBottomSheetDialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation videoUrl is back to empty, so the restored sheet closes instead of
        // opening blank.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return com.google.android.material.bottomsheet.BottomSheetDialog(requireContext(), theme).apply {
            setOnShowListener {
                this.findViewById<ViewGroup>(com.google.android.material.R.id.design_bottom_sheet)?.let { sheet ->
                    BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = VideoPlayerLayoutBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released with the view and nulled, so a recreated view builds a new player.
        player?.release()
        player = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Used as both peek height and player height, so the sheet and the video fill the screen
        // height.
        val height = resources.displayMetrics.heightPixels

        (dialog as? com.google.android.material.bottomsheet.BottomSheetDialog)?.behavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
            peekHeight = height
            isDraggable = false
            isHideable = false
        }

        binding!!.apply {
            playerView.layoutParams.height = height
            closeButton.setOnClickListener { dismiss() }
            root.setOnClickListener { dismiss() }
        }

        // With no URL no player is built, so onVideoEnded never fires and completed stays false.
        if (videoUrl.isEmpty()) {
            finished = true
            return
        }

        // The player is created only after the binding exists, because it is attached to
        // playerView, which hosts the video surface.
        player = ExoPlayer.Builder(requireContext()).build().also { vpl ->
            binding?.playerView!!.player = vpl
            binding?.playerView!!.useController = false
            vpl.setMediaItem(MediaItem.fromUri(Uri.parse(videoUrl)))
            vpl.addListener(PlaybackListener(this))
            vpl.prepare()
            vpl.playWhenReady = true
        }
    }
}
