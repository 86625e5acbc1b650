/*
 * Shows a lesson page that introduces one kana, with its symbol, romaji, script, row label, intro
 * text, audio and an optional video. createBinding inflates the layout and checks every required
 * child view. showWord builds a UI model from this page's content, picks a single or paired
 * layout, fills its labels and resolves the video address, loading it into the fragment's
 * ExoPlayer only when the address changes. setupPlayer creates that player and attaches a
 * PlayerListener, which writes isReady and calls setPlayerVisible and playFromStart, while
 * onResume and onPause drive playback from the lifecycle. showWord runs from setupPlayer and again
 * on each strokeItemsLive emission, and onDestroyView releases the player and resets every flag.
 */
package app.quiz.ui

import com.belmevex.heyjapan.R
import app.base.BaseBindingFragment
import androidx.viewbinding.ViewBindings

import alphabet.lesson.viewmodel.AlphabetLessonIntroduceWordUiModel
import alphabet.lesson.viewmodel.AchievementResponse
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import app.alphabet.lesson.ExerciseType
import app.alphabet.lesson.IntroduceWordPageContent
import androidx.media3.exoplayer.ExoPlayer
import app.ui.binding.PlaceholderViews
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.net.URI
import app.ui.binding.ScreenBinding

@AndroidEntryPoint(BaseBindingFragment::class)
class IntroduceWordFragment : Hilt_IntroduceWordFragment<PlaceholderViews>() {

    /**
     * Written by showWord only when the page content is valid; both speaker buttons and the first
     * onResume read its audioUrl.
     */
    var item: AlphabetLessonIntroduceWordUiModel? = null
    /**
     * Last video address showWord resolved, compared on each call so that an unchanged address is
     * not loaded and restarted again; null after onDestroyView, so the next showWord always
     * reloads.
     */
    var currentUrl: String? = null
    /**
     * Set by PlayerListener when the player reaches STATE_READY, and cleared on a player error and
     * whenever showWord switches to a new address.
     */
    var isReady = false
    /**
     * True once playFromStart has run for the current address, so that later resumes continue
     * playback instead of rewinding.
     */
    var hasStarted = false
    /**
     * Guards the one automatic audio playback that happens on the first onResume of each view.
     */
    var initialized = false
    /**
     * Owned by this fragment: created in setupPlayer and released in onDestroyView.
     */
    var player: ExoPlayer? = null

    /**
     * Every lookup records its id in missingId before the null check, so the throw names the first
     * absent view; the Barrier, the numeric-id FrameButton and the TextView with id 2131366263 are
     * only checked for presence, and the other eighteen views plus the LinearLayout root make up
     * the binding.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PlaceholderViews {
        val view = inflater.inflate(R.layout.fragment_introduce_word, container, false)
        var missingId = 2131361973
        if (ViewBindings.findChildViewById<Barrier>(view, 2131361973) != null) {
            missingId = R.id.action_button
            val doneButton: TextButton? = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.action_button)
            if (doneButton != null) {
                missingId = R.id.replay_button
                val replayButton: ImageButton? = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.replay_button)
                if (replayButton != null) {
                    missingId = R.id.iv_previous
                    val speakerButton: ImageButton? = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.iv_previous)
                    if (speakerButton != null) {
                        missingId = R.id.paired_speaker_button
                        val pairedSpeakerButton: ImageButton? = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.paired_speaker_button)
                        if (pairedSpeakerButton != null) {
                            missingId = R.id.single_layout
                            val singleLayout: LinearLayout? = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.single_layout)
                            if (singleLayout != null) {
                                missingId = R.id.paired_layout
                                val pairedLayout: LinearLayout? = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.paired_layout)
                                if (pairedLayout != null) {
                                    missingId = 2131364262
                                    if (ViewBindings.findChildViewById<FrameButton>(view, 2131364262) != null) {
                                        missingId = R.id.no_video_layout
                                        val noVideoLayout: LinearLayout? = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.no_video_layout)
                                        if (noVideoLayout != null) {
                                            missingId = R.id.intro_text_view
                                            val introTextView: TextView? = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.intro_text_view)
                                            if (introTextView != null) {
                                                missingId = 2131366167
                                                val headerRomajiText: TextView? =
                                                    androidx.viewbinding.ViewBindings.findChildViewById(view, 2131366167)
                                                if (headerRomajiText != null) {
                                                    missingId = 2131366168
                                                    val headerSymbolText: TextView? =
                                                        androidx.viewbinding.ViewBindings.findChildViewById(view, 2131366168)
                                                    if (headerSymbolText != null) {
                                                        missingId = R.id.romaji
                                                        val singleRomajiText: TextView? =
                                                            androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.romaji)
                                                        if (singleRomajiText != null) {
                                                            missingId = 2131366249
                                                            val singleRowLabel: TextButton? =
                                                                androidx.viewbinding.ViewBindings.findChildViewById(view, 2131366249)
                                                            if (singleRowLabel != null) {
                                                                missingId = 2131366250
                                                                val pairedRowLabel: TextButton? =
                                                                    androidx.viewbinding.ViewBindings.findChildViewById(view, 2131366250)
                                                                if (pairedRowLabel != null) {
                                                                    missingId = 2131366259
                                                                    val singleScriptLabel: TextButton? =
                                                                        androidx.viewbinding.ViewBindings.findChildViewById(view, 2131366259)
                                                                    if (singleScriptLabel != null) {
                                                                        missingId = 2131366260
                                                                        val pairedScriptLabel: TextButton? =
                                                                            androidx.viewbinding.ViewBindings.findChildViewById(view, 2131366260)
                                                                        if (pairedScriptLabel != null) {
                                                                            missingId = 2131366263
                                                                            if (ViewBindings.findChildViewById<TextView>(
                                                                                    view,
                                                                                    2131366263
                                                                                ) != null
                                                                            ) {
                                                                                missingId = 2131366376
                                                                                val singleSymbolText: TextView? =
                                                                                    androidx.viewbinding.ViewBindings.findChildViewById(view, 2131366376)
                                                                                if (singleSymbolText != null) {
                                                                                    missingId = 2131366377
                                                                                    val pairedSymbolText: TextView? =
                                                                                        androidx.viewbinding.ViewBindings.findChildViewById(view, 2131366377)
                                                                                    if (pairedSymbolText != null) {
                                                                                        missingId = 2131367070
                                                                                        val playerView: PlayerView? =
                                                                                            androidx.viewbinding.ViewBindings.findChildViewById(view, 2131367070)
                                                                                        if (playerView != null) {
                                                                                            return PlaceholderViews(
                                                                                                view as LinearLayout,
                                                                                                doneButton,
                                                                                                replayButton,
                                                                                                speakerButton,
                                                                                                pairedSpeakerButton,
                                                                                                singleLayout,
                                                                                                pairedLayout,
                                                                                                noVideoLayout,
                                                                                                introTextView,
                                                                                                headerRomajiText,
                                                                                                headerSymbolText,
                                                                                                singleRomajiText,
                                                                                                singleRowLabel,
                                                                                                pairedRowLabel,
                                                                                                singleScriptLabel,
                                                                                                pairedScriptLabel,
                                                                                                singleSymbolText,
                                                                                                pairedSymbolText,
                                                                                                playerView,
                                                                                            )
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and missingId then names that view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun observeState() {
        // The emitted value is ignored; each emission only rebuilds the page from the lesson's
        // current content.
        lessonViewModel().strokeItemsLive.observe(viewLifecycleOwner) {
            showWord()
        }
    }

    override fun bindListeners() {
        binding().replayButton.setOnClick {
            playFromStart()
        }

        // One action is shared by both speaker buttons, since only one of the single and paired
        // layouts is visible; it reads item at click time, so it passes a null URL until showWord
        // has succeeded.
        val replayAudio: () -> Unit = { playAudio(item?.audioUrl, null) }
        binding().speakerButton.setOnClick { replayAudio() }
        binding().pairedSpeakerButton.setOnClick { replayAudio() }

        binding().doneButton.setOnClick {
            nextQuestion()
        }
    }

    override fun onDestroyView() {
        // The player is detached from the view before it is released, so the view never holds a
        // released player.
        binding().playerView.player = null
        player?.release()
        player = null
        item = null
        currentUrl = null
        // Resetting the flags makes a recreated view start over: audio plays again on the first
        // resume, and the video is reloaded because currentUrl no longer matches.
        isReady = false
        hasStarted = false
        initialized = false
        super.onDestroyView()
    }

    override fun onPause() {
        player?.pause()
        super.onPause()
    }

    /**
     * On the first resume of a view, the word's audio plays once, with a null URL if showWord has
     * not yet set item. After that, a ready video that has not started plays from the beginning,
     * and a ready video that has started continues from its paused position. When the video is not
     * ready, nothing plays here, and PlayerListener starts it on STATE_READY if the fragment is
     * resumed by then.
     */
    override fun onResume() {
        super.onResume()
        if (!initialized) {
            playAudio(item?.audioUrl, null)
            initialized = true
        }
        if (isReady && !hasStarted) {
            playFromStart()
        } else if (isReady) {
            player?.play()
        }
    }

    /**
     * The player is stored in the field before showWord runs, because showWord loads media only
     * into an existing player. Controls are hidden, the video zooms to fill the view, it plays
     * once at full volume, and PlayerListener reports its state back to this fragment.
     */
    override fun setupPlayer() {
        val player = ExoPlayer.Builder(requireContext()).build()
        binding().playerView.player = player
        binding().playerView.useController = false
        binding().playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        player.repeatMode = Player.REPEAT_MODE_OFF
        player.volume = 1f
        player.addListener(PlayerListener(this, player))
        this.player = player
        showWord()
    }

    fun showWord() {
        val lessonViewModel = lessonViewModel()
        val index = pageIndex()
        val type = ExerciseType.INTRODUCE_WORD
        val page = lessonViewModel.getPathItem(index)
        var word: AlphabetLessonIntroduceWordUiModel? = null
        // Content is null when there is no page at this index, the page is not INTRODUCE_WORD, or
        // its content is not IntroduceWordPageContent.
        val content = if (page == null || page.kind != type) {
            null
        } else {
            page.content as? IntroduceWordPageContent
        }
        if (content != null) {
            val entry = content.character
            val entrySymbol = entry.symbol
            val entryDisplayName = entry.displayName
            val entryRomaji = entry.romaji
            val entryIntroText = entry.basicIntro
            // Maps the script by ordinal: 0 is hiragana and 1 is katakana. Any other ordinal throws.
            val script = when (lessonViewModel.script.ordinal) {
                0 -> AchievementResponse.HIRAGANA
                1 -> AchievementResponse.KATAKANA
                else -> throw NoWhenBranchMatchedException()
            }
            val entryRowLabel = entry.rowLabel
            // A blank row label is stored as null, which later hides the row label and sets its
            // text to an empty string.
            word = AlphabetLessonIntroduceWordUiModel(
                entrySymbol,
                entryDisplayName,
                entryRomaji,
                entryIntroText,
                script,
                if (!entryRowLabel.isBlank()) entryRowLabel else null,
                entry.audioUrl,
                entry.introVideoUrl,
                entry.vocabularyVideoUrl,
            )
        }
        // An invalid page leaves item, the labels and the player untouched.
        if (word == null) {
            return
        }

        val heroPrimary = word.introText
        val heroMeta = word.romaji
        val romajiText = word.rowLabel
        val primarySymbol = word.symbol
        val englishSecondary = word.displayName
        item = word

        // The paired layout is used only when the display name is non-blank and differs from the
        // symbol; for example, a display name equal to the symbol selects the single layout.
        val hasEnglishSecondary = !englishSecondary.isBlank() && englishSecondary != primarySymbol
        binding().singleLayout.isGone = hasEnglishSecondary
        binding().pairedLayout.isVisible = hasEnglishSecondary

        // This when covers both script values, so every page gets a script label.
        val scriptLabelRes = when (word.script) {
            AchievementResponse.HIRAGANA -> R.string.hiragana_046a
            AchievementResponse.KATAKANA -> R.string.katakana_056e
        }

        val hasRomajiText = !romajiText.isNullOrBlank()

        // In the paired layout the header shows the display name and hides the header romaji; in
        // the single layout the header shows the symbol with its romaji.
        if (hasEnglishSecondary) {
            binding().headerSymbolText.text = englishSecondary
            binding().headerRomajiText.isVisible = false
            binding().pairedSymbolText.text = englishSecondary
            binding().pairedScriptLabel.setText(scriptLabelRes)
            binding().pairedRowLabel.isVisible = hasRomajiText
            binding().pairedRowLabel.text = romajiText ?: ""
        } else {
            binding().headerSymbolText.text = primarySymbol
            binding().headerRomajiText.text = heroMeta
            binding().headerRomajiText.isVisible = true
            binding().singleSymbolText.text = primarySymbol
            binding().singleRomajiText.text = heroMeta
            binding().singleScriptLabel.setText(scriptLabelRes)
            binding().singleRowLabel.isVisible = hasRomajiText
            binding().singleRowLabel.text = romajiText ?: ""
        }

        binding().introTextView.text = heroPrimary
        binding().doneButton.setText(R.string.done_button)
        // The intro text is hidden when it is blank.
        binding().introTextView.isVisible = !heroPrimary.isBlank()

        // Prefer the intro video, fall back to the vocabulary video
        val introVideoUrl = word.introVideoUrl
        // For example, an empty intro video and a non-blank vocabulary video select the vocabulary
        // video; when both are blank, the result is blank and the page shows the no-video layout.
        val resolvedVideoUrl = if (introVideoUrl.isBlank()) word.vocabularyVideoUrl else introVideoUrl

        // An unchanged address keeps isReady and hasStarted, so repeated strokeItemsLive emissions
        // only refresh visibility and do not restart the video.
        if (currentUrl == resolvedVideoUrl) {
            setPlayerVisible(!resolvedVideoUrl.isBlank())
            return
        }

        currentUrl = resolvedVideoUrl
        // A new address clears readiness, so the video appears and starts from the beginning only
        // after PlayerListener reports STATE_READY.
        isReady = false
        hasStarted = false
        // With no video, the player is stopped and the no-video layout takes the player's place.
        if (resolvedVideoUrl.isBlank()) {
            player?.stop()
            binding().playerView.player = player
            setPlayerVisible(false)
            return
        }

        val videoFile = File(resolvedVideoUrl)
        // A value that names an existing file is played as a file URI; anything else is treated as
        // a URI string.
        val uri: Uri = if (videoFile.exists()) {
            Uri.fromFile(videoFile)
        } else {
            // Encode the address; on failure only escape spaces
            runCatching {
                Uri.parse(URI(resolvedVideoUrl).toASCIIString())
            }.getOrElse {
                Uri.parse(resolvedVideoUrl.replace(" ", "%20")).normalizeScheme()
            }
        }
        val player = this.player
        // If setupPlayer has not yet run, no media is loaded here, although currentUrl already
        // records the address.
        if (player != null) {
            player.setMediaItem(MediaItem.fromUri(uri))
            player.prepare()
        }
        // The player view becomes visible but stays transparent until isReady is true, as set in
        // setPlayerVisible.
        setPlayerVisible(true)
    }

    /**
     * Does nothing before the player is ready; otherwise it rewinds to the first frame, plays, and
     * marks hasStarted so that later resumes continue instead of rewinding.
     */
    fun playFromStart() {
        if (!isReady) return
        player?.seekTo(0L)
        player?.play()
        hasStarted = true
    }

    /**
     * The player view keeps its layout space, but its alpha stays 0 until the video is ready, so
     * no blank frame shows while it loads. The replay button follows the player view, and the
     * no-video layout always shows the opposite state.
     */
    fun setPlayerVisible(visible: Boolean) {
        val ready = visible && isReady
        binding().playerView.isVisible = visible
        binding().playerView.alpha = if (ready) 1f else 0f

        binding().replayButton.isVisible = visible

        binding().noVideoLayout.isVisible = !visible
    }
}
