/*
 * Shows one step of a write-introduce lesson together with its step guide media. updateCounter
 * reads the current path item, fills the step label and title, and keeps the item in pendingItem.
 * playMedia runs only while the fragment is resumed, or later from onResume. The guide plays in
 * ExoPlayer for mp4, or loads into the image view through Glide, with a listener for gifs.
 * isMedLoaded keeps playMedia to a single run per view, and a blank path goes to loadFallback,
 * which posts the same TaskDispatcher task the action button runs. The player pauses in onPause
 * and is released in onDestroyView.
 */
package app.quiz.ui

import com.belmevex.heyjapan.R
import androidx.viewbinding.ViewBindings

import alphabet.lesson.viewmodel.AlphabetLessonWriteIntroduceUiModel
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.alphabet.lesson.ExerciseType
import app.alphabet.lesson.WriteIntroducePageContent
import app.callbacks3.ActionCallback
import app.imageviewer.LoadCallback
import app.task3.TaskDispatcher
import app.ui.binding.MediaBinding
import app.base.BaseBindingFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import dagger.hilt.android.AndroidEntryPoint
import app.util6.DataUtils.sdpToPixels
import extensions.setVisible
import themes.getThemeColor
import java.io.File
import java.net.URI

@AndroidEntryPoint(BaseBindingFragment::class)
class MediaPlayerFragment : Hilt_MediaPlayerFragment<MediaBinding>() {

    var pendingItem: AlphabetLessonWriteIntroduceUiModel? = null
    var player: ExoPlayer? = null
    /**
     * isFallbackShown and isMedLoaded are one-shot guards. onDestroyView resets them, so each
     * happens at most once per fragment view.
     */
    var isFallbackShown = false
    var isMedLoaded = false

    /**
     * Each lookup first stores its ID in id, so the exception names the first missing view; two of
     * the TextViews are only checked for presence and are not kept in the binding.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): MediaBinding {
        val view = inflater.inflate(R.layout.fragment_media_player, container, false)
        var id = R.id.second_button
        val actionButton: ImageButton? = ViewBindings.findChildViewById(view, R.id.second_button)
        if (actionButton != null) {
            id = 2131363375
            val imageButton: ImageView? = ViewBindings.findChildViewById(view, 2131363375)
            if (imageButton != null) {
                id = R.id.media_container
                val mediaContainer: FrameLayout? = ViewBindings.findChildViewById(view, R.id.media_container)
                if (mediaContainer != null) {
                    id = R.id.step_label
                    val stepLabel: TextView? = ViewBindings.findChildViewById(view, R.id.step_label)
                    if (stepLabel != null) {
                        id = 2131366333
                        if (ViewBindings.findChildViewById<TextView>(view, 2131366333) != null) {
                            id = 2131366343
                            if (ViewBindings.findChildViewById<TextView>(view, 2131366343) != null) {
                                id = R.id.text_title
                                val stepTitle: TextView? = ViewBindings.findChildViewById(view, R.id.text_title)
                                if (stepTitle != null) {
                                    id = R.id.player_view
                                    val playerView: PlayerView? = ViewBindings.findChildViewById(view, R.id.player_view)
                                    if (playerView != null) {
                                        return MediaBinding(
                                            view as LinearLayout, actionButton, imageButton, mediaContainer,
                                            stepLabel, stepTitle, playerView
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun observeData() {
        val onPageChanged = CallbackDispatcher(this, 6)
        // Every stroke-items update from the lesson view model goes through CallbackDispatcher
        // kind 6.
        lessonViewModel().strokeItemsLive.observe(viewLifecycleOwner) { onPageChanged(it) }
    }

    override fun setupListeners() {
        // The action button shows once the step guide has played; it moves on like a failed load does.
        binding.actionButton.setClickAction(ActionCallback { TaskDispatcher(this, 2).run() })
    }

    override fun onDestroyView() {
        // The player is detached from the view before release, and the guards are reset, so a new
        // view can load its media again.
        binding.playerView.player = null
        player?.release()
        player = null
        isMedLoaded = false
        isFallbackShown = false
        super.onDestroyView()
    }

    override fun onPause() {
        player?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Media that could not start while the fragment was not resumed starts here; play() also
        // resumes a player paused in onPause.
        if (!isMedLoaded) pendingItem?.let { playMedia(it) }
        player?.play()
    }

    override fun setupViews() {
        with(binding.stepLabel) {
            // The label gets a filled rounded rectangle, and the media container gets a 2 sdp
            // outline with the same 20 sdp corner radius.
            background = android.support.v4.media.session.ShapeBackgrounds.rectangle(
                context = requireContext(),
                fillColor = getThemeColor(R.attr.color_fill, requireContext()),
                cornerRadius = (20).sdpToPixels(requireContext()),
            )
        }

        with(binding.mediaContainer) {
            background = android.support.v4.media.session.ShapeBackgrounds.rectangle(
                context = requireContext(),
                strokeWidth = (2).sdpToPixels(requireContext()),
                strokeColor = getThemeColor(2130968729, requireContext()),
                cornerRadius = (20).sdpToPixels(requireContext()),
            )
        }

        updateCounter()
    }

    fun loadFallback() {
        // The flag is set before posting, so repeated calls queue the task at most once per view.
        if (isFallbackShown) return
        isFallbackShown = true
        view?.post(TaskDispatcher(this, 2))
    }

    fun updateCounter() {
        val lessonViewModel = lessonViewModel()
        val index = currentIndex()
        val type = ExerciseType.WRITE_INTRODUCE
        val page = lessonViewModel.getPathItem(index)
        var item: AlphabetLessonWriteIntroduceUiModel? = null
        val content: WriteIntroducePageContent? =
            if (page == null || page.kind != type) null else page.content as? WriteIntroducePageContent
        if (content != null) {
            item = AlphabetLessonWriteIntroduceUiModel(content.stepIndex, content.stepCount, content.stepGuideUrl)
        }
        item?.let {
            // stepIndex is 0-based, so an index of 0 is shown as step 1 in both strings.
            val stepIndex = it.stepIndex + 1
            binding.stepLabel.text = getString(R.string.step_label, stepIndex)
            binding.stepTitle.text = getString(R.string.step_title, stepIndex)
            pendingItem = it
            // When the fragment is not resumed, pendingItem waits for onResume to start playback.
            if (isResumed && !isMedLoaded) {
                playMedia(it)
            }
        }
    }

    fun playMedia(item: AlphabetLessonWriteIntroduceUiModel) {
        if (isMedLoaded) return
        // The guard is set before any branch, so a blank path or a failed load is never retried on
        // this view.
        isMedLoaded = true
        val path = item.stepGuideUrl

        if (path.isBlank()) {
            loadFallback()
            return
        }

        // mp4 plays in the player, everything else loads with Glide
        val fileOrUrl: Any = when (path) {
            else -> if (File(path).exists()) File(path) else path
        }

        // The match ignores case, so "GUIDE.MP4" also plays in the player.
        if (path.endsWith(".mp4", true)) {
            binding.imageButton.visibility = View.GONE
            binding.playerView.visibility = View.VISIBLE

            val player = ExoPlayer.Builder(requireContext()).build()
            this.player = player
            binding.playerView.player = player

            // The guide plays once at full volume; what happens when playback ends is left to
            // PlaybackListener.
            player.repeatMode = Player.REPEAT_MODE_OFF
            player.volume = 1f
            val listener = PlaybackListener(this)
            player.addListener(listener)

            val file = File(path)
            // A local file becomes a file URI. Otherwise java.net.URI encodes non-ASCII
            // characters, and if it rejects the path, for instance "step one.mp4" with its space,
            // spaces become %20 and the scheme is normalized.
            val uri = if (file.exists()) {
                Uri.fromFile(file)
            } else {
                runCatching {
                    Uri.parse(URI(path).toASCIIString())
                }.getOrElse {
                    Uri.parse(path.replace(" ", "%20")).normalizeScheme()
                }
            }

            player.setMediaItem(MediaItem.fromUri(uri))
            player.prepare()
            // Playback begins by itself as soon as the player has finished preparing.
            player.playWhenReady = true
            return
        }

        val isGif = path.endsWith(".gif", true)

        // Gifs use LoadCallback kind 4 as their listener, so the load result is handled there.
        if (isGif) {
            Glide.with(this)
                .asGif()
                .load(fileOrUrl)
                .listener(LoadCallback(this, 4) as RequestListener<GifDrawable>)
                .into(binding.imageButton)
        } else {
            Glide.with(this)
                .`as`(Drawable::class.java)
                .load(fileOrUrl)
                .into(binding.imageButton)

            // Static images get no listener, so the action button is shown at once rather than
            // after a load result.
            binding.actionButton.setVisible()
        }
    }
}
