package bottomsheets

import alphabet.challenge.ChallengeContinuation

import com.belmevex.heyjapan.R
import app.ui.binding.HomeLearningDownloadBinding

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.media3.common.MediaItem

import com.google.android.material.bottomsheet.BottomSheetBehavior

class VideoBottomSheet : com.google.android.material.bottomsheet.BottomSheetDialogFragment() {

    var callback: ChallengeContinuation? = null
    var onVideoEnded: (() -> Unit)? = null
    var finished: Boolean = false
    var completed: Boolean = false
    private var player: androidx.media3.exoplayer.ExoPlayerImpl? = null
    private var binding: HomeLearningDownloadBinding? = null

    var videoUrl: String = ""

    override fun getTheme() = R.style.CustomBottomSheetDialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The URL and callbacks are not saved, so a recreated sheet could not resume playback and
        // is closed.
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
        binding = HomeLearningDownloadBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The player holds a listener that references this fragment; releasing it here stops
        // playback and frees that reference along with the view.
        player?.release()
        player = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The full screen height sizes the sheet and the player view so the video fills the
        // screen.
        val height = resources.displayMetrics.heightPixels

        (dialog as? com.google.android.material.bottomsheet.BottomSheetDialog)?.f()?.apply {
            O(3)
            J = true
            N(height)
            K = false
            M(false)
        }

        binding!!.apply {
            progressBar.layoutParams.height = height
            icon.setOnClickListener { dismiss() }
            title.setOnClickListener { dismiss() }
        }

        if (videoUrl.isEmpty()) {
            // With no URL no player is created, so onVideoEnded never fires and completed stays
            // false.
            finished = true
            return
        }

        // The player is created only after the binding exists, because it is attached to
        // progressBar, which hosts the video surface.
        player = D0.s_2(requireContext()).a().also { vpl ->
            binding?.progressBar!!.player = vpl
            binding?.progressBar!!.useController = false
            vpl.setMediaItem(MediaItem.fromUri(Uri.parse(videoUrl)))
            vpl.addListener(PlaybackListener(this))
            vpl.prepare()
            // Playback starts automatically once prepare() has buffered enough; no controller is
            // shown.
            vpl.playWhenReady = true
        }
    }
}
