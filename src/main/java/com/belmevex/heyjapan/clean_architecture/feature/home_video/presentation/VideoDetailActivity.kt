package com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app.ads3.MediaErrorListener
import app.audio.WavRecorder
import app.coroutine.continuation.PracticeViewModel
import app.coroutine.continuation.VideoSettingsViewModel
import app.model2.SpeakState
import app.platinum.pron.PlayerPreparedListener
import app.support2.SystemInfoHelper
import app.ui.binding.HomeVideoLayoutBinding
import app.ui.binding.VocabScreenBinding
import app.video.VideoDetail
import app.video.ui.PlaybackPositionHandler
import app.video.ui.VideoAnalytics
import app.video.ui.VideoCompletionListener
import app.video.ui.VideoDetailActionHandler
import app.video.ui.VideoDetailClickListener
import app.video.ui.VideoDetailEventHandler
import app.video.ui.VideoDetailObserver
import app.video.ui.VideoDetailTaskRunner
import app.video.ui.VideoSpeakStateObserver
import app.wordgame.filter.ConfirmDialog
import app.wordgame.filter.PronunciationBottomSheet
import billing.FrameTier
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.BaseActivity
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ViewButton
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.ui.VideoSpeakingTabView
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.ui.VideoSubtitleTabView
import com.belmevex.heyjapan.view.video.DualVideoPlayerView
import com.bumptech.glide.UiHelpers2
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.pronunciation.ResolvePronunciationAccessUseCase
import app.pronunciation.UnlockPronunciationSentenceUseCase
import tls.CompatUtils
import vocab.notebook.dialog.SwitchableBackCallback

/**
 * One video: the player on top, then a subtitle tab that follows playback and a speaking tab
 * that practises the transcript sentence by sentence. The callbacks of the screen live in
 * app.video.ui (VideoDetailTaskRunner, VideoDetailObserver, VideoDetailClickListener, ...), each
 * picking its branch by kind; this class holds the state they share.
 *
 * Extras: extra_video_id, extra_is_short, extra_review_mode, extra_source and
 * extra_start_practice (see [start]).
 */
@AndroidEntryPoint(BaseActivity::class)
class VideoDetailActivity : Hilt_VideoDetailActivity() {

    companion object {
        /** Read by the media listeners' branches; carries no meaning of its own. */
        @JvmField
        var INITIAL_INDEX = 0

        /** Read by MediaErrorListener's branch; carries no meaning of its own. */
        @JvmField
        var defaultMode = 0

        const val EXTRA_VIDEO_ID = "extra_video_id"
        const val EXTRA_IS_SHORT = "extra_is_short"
        const val EXTRA_REVIEW_MODE = "extra_review_mode"
        const val EXTRA_SOURCE = "extra_source"
        const val EXTRA_START_PRACTICE = "extra_start_practice"

        /**
         * Opens a video. [isLearned] opens it in review mode, as the list screens do with
         * VideoItem.isLearned; [startComplementary] opens the speaking practice once the
         * transcript is loaded; [entryPoint] is the analytics source.
         */
        @JvmStatic
        fun start(
            context: Context,
            videoId: String,
            startComplementary: Boolean = false,
            isLearned: Boolean = false,
            entryPoint: String = "unknown",
        ) {
            context.startActivity(
                Intent(context, VideoDetailActivity::class.java)
                    .putExtra(EXTRA_VIDEO_ID, videoId)
                    .putExtra(EXTRA_REVIEW_MODE, isLearned)
                    .putExtra(EXTRA_SOURCE, entryPoint)
                    .putExtra(EXTRA_START_PRACTICE, startComplementary)
            )
        }
    }

    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper

    @Inject
    lateinit var videoAnalytics: VideoAnalytics

    /** Whether the pronunciation sheet's full check is open for a sentence (free, trial or paywall). */
    @Inject
    lateinit var resolvePronunciationAccessUseCase: ResolvePronunciationAccessUseCase

    /** Spends the video's one-time pronunciation trial on a sentence. */
    @Inject
    lateinit var unlockPronunciationSentenceUseCase: UnlockPronunciationSentenceUseCase

    lateinit var binding: HomeVideoLayoutBinding

    private val settingsViewModel: VideoSettingsViewModel by viewModels()
    private val practiceViewModel: PracticeViewModel by viewModels()

    fun videoAnalytics(): VideoAnalytics = videoAnalytics
    fun settingsViewModel(): VideoSettingsViewModel = settingsViewModel
    fun practiceViewModel(): PracticeViewModel = practiceViewModel

    val videoId: String by lazy { intent.getStringExtra(EXTRA_VIDEO_ID).orEmpty() }

    /** Kinds 11, 12 and 18 of the task runner are the lazy initialisers of these values. */
    val reviewMode: Boolean by lazy { VideoDetailTaskRunner(this, 11).invoke() as Boolean }
    val sourceLazy: Lazy<String> = lazy { VideoDetailTaskRunner(this, 12).invoke() as String }
    val sourceName: String get() = sourceLazy.value
    val recorder: Lazy<WavRecorder> = lazy { VideoDetailTaskRunner(this, 18).invoke() as WavRecorder }
    val audioManager: AudioManager by lazy { VideoDetailTaskRunner(this, -1).invoke() as AudioManager }

    /** The permission answer goes to the action handler's kind 4, which starts recording. */
    val audioPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            VideoDetailActionHandler(this, 4).onActivityResult(granted)
        }

    var videoDetail: VideoDetail? = null
    var stateBinding: VocabScreenBinding? = null
    var trackedScreen = false

    // ___ Player state ___
    var videoUrlSet = false
    var videoPlayerReady = false
    var positionMs = 0L
    /** -1 while no seek is pending. */
    var seekTargetMs = -1L
    var pendingSeekMs = 0L
    var lastSeekMs = 0L
    var seekPending = false
    var seekHandled = false
    /** 0 turns the per-sentence loop off. */
    var loopEndMs = 0L
    var loopEndReached = false
    var stopAtMs = 0L
    var pauseAtMs = 0L
    var stopTriggered = false
    var pauseReported = false
    var suppressAutoScroll = false
    var firstStartMs = 0L
    var lastEndMs = 0L
    var playbackPosition = 0L
    var sampleMode = false

    // ___ Practice state ___
    var practiceMode = false
    var skipPracticeNavigate = false
    var pendingNavSource: String? = null
    var navigationDirection: String? = null
    var autoScrollPending = false
    var swipeLocked = false
    var isFullyUnlocked = true
    var unlockedLimit = Int.MAX_VALUE
    var isPlatinum = false
    var pitchUnlockTracked = false
    var useSentenceIndexState = true
    var speakState: SpeakState? = null
    val attemptCounts: MutableMap<Int, Int> = mutableMapOf()
    var pronunciationSheet: PronunciationBottomSheet? = null

    // ___ Recording and audio ___
    var recordingPlayer: MediaPlayer? = null
    var recordedSentenceIndex = -1
    var recordStartTime = 0L
    /** Cleared by a failed start of the recorder (VideoDetailDeferredAction kind 10). */
    var canRecord = true

    override fun setupViews() {
        setContentView(R.layout.activity_video_detail)
        binding = HomeVideoLayoutBinding(
            findViewById<LinearLayout>(R.id.video_detail_root),
            findViewById<ImageButton>(R.id.video_detail_back),
            findViewById<TextButton>(R.id.video_detail_next),
            findViewById<ImageButton>(R.id.video_detail_share),
            findViewById<DualVideoPlayerView>(R.id.video_detail_player),
            findViewById<TextView>(R.id.video_detail_genre),
            findViewById<TextButton>(R.id.video_detail_level),
            findViewById<TextView>(R.id.video_detail_subtitle),
            findViewById<TextView>(R.id.video_detail_views),
            findViewById<TextView>(R.id.video_detail_title),
            findViewById<TextView>(R.id.video_detail_footer),
            findViewById<LinearLayout>(R.id.video_detail_tabs),
            findViewById<LinearLayout>(R.id.video_detail_content),
            findViewById<ViewButton>(R.id.video_detail_genre_badge),
            findViewById<FrameLayout>(R.id.video_detail_player_cover),
            findViewById<VideoSpeakingTabView>(R.id.video_detail_speaking_tab),
            findViewById<ViewStub>(R.id.video_detail_state_stub),
            findViewById<VideoSubtitleTabView>(R.id.video_detail_subtitle_tab),
            findViewById<FrameLayout>(R.id.video_detail_tab_content),
            findViewById<ViewButton>(R.id.video_detail_tab_subtitle),
            findViewById<FrameLayout>(R.id.video_detail_bottom),
            findViewById<ViewButton>(R.id.video_detail_tab_practice),
        )
    }

    fun player(): DualVideoPlayerView = binding.contentGroup as DualVideoPlayerView

    fun subtitleTab(): VideoSubtitleTabView = binding.listView as VideoSubtitleTabView

    fun speakingTab(): VideoSpeakingTabView = binding.speakingTabView as VideoSpeakingTabView

    /** The speaking tab, whose pager the practice's previous/next moves and swipe lock act on. */
    fun viewBinding(): VideoSpeakingTabView = speakingTab()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.rootGroup.setPadding(
            binding.rootGroup.paddingLeft,
            binding.rootGroup.paddingTop + systemInfoHelper.getStatusBarHeight(),
            binding.rootGroup.paddingRight,
            binding.rootGroup.paddingBottom
        )
        onBackPressedDispatcher.addCallback(this, SwitchableBackCallback(3, this, true))
        binding.backButton.setOnClickListener { navigateBack() }
        binding.shareButton.applyStyle(VideoDetailActionHandler(this, 1))
        binding.secondaryPanelView.setOnClickListener(VideoDetailClickListener(this, 0))
        binding.extraButtonView.setOnClickListener(VideoDetailClickListener(this, 1))
        // The player's polled position drives the seek, loop and pause stops and the subtitle cue.
        player().videoListeners.add(DualVideoPlayerView.VideoProgressListener { pos, _ ->
            PlaybackPositionHandler(this).onPositionChanged(pos)
        })

        subtitleTab().onLineClick = { line ->
            line.let { VideoDetailObserver(this, 1).invoke(it) }
        }
        subtitleTab().onToggleRomaji = { VideoDetailTaskRunner(this, 6).invoke() }
        subtitleTab().onUpgradeClick = { VideoDetailTaskRunner(this, 7).invoke() }

        val speaking = speakingTab()
        speaking.onSpeaker = { VideoDetailTaskRunner(this, 0).invoke() }
        speaking.onListen = { VideoDetailTaskRunner(this, 1).invoke() }
        speaking.onPrev = { VideoDetailTaskRunner(this, 2).invoke() }
        speaking.onNext = { VideoDetailTaskRunner(this, 3).invoke() }
        speaking.onComplete = { VideoDetailTaskRunner(this, 4).invoke() }
        speaking.onResultDetailClick = { VideoDetailTaskRunner(this, 5).invoke() }
        speaking.onUpgradeClick = { VideoDetailTaskRunner(this, 8).invoke() }
        speaking.onRecord = { VideoDetailTaskRunner(this, 9).invoke() }
        speaking.onStop = { VideoDetailTaskRunner(this, 10).invoke() }
        speaking.onTranslate = { index, enabled -> VideoDetailEventHandler(this, 0).invoke(index, enabled) }
        speaking.onPageChanged = { index -> VideoDetailObserver(this, 0).invoke(index) }
        speaking.setReviewMode(reviewMode)

        settingsViewModel.detail.observe(this) { VideoDetailObserver(this, 3).invoke(it) }
        settingsViewModel.loadState.observe(this) { VideoDetailObserver(this, 2).invoke(it) }
        settingsViewModel.romajiEnabled.observe(this) { VideoDetailObserver(this, 4).invoke(it) }
        practiceViewModel.itemsState.observe(this) { VideoDetailObserver(this, 6).invoke(it) }
        practiceViewModel.selectedState.observe(this) { VideoDetailObserver(this, 7).invoke(it) }
        practiceViewModel.selectedIndexState.observe(this) { VideoDetailObserver(this, 9).invoke(it) }
        practiceViewModel._errorState.observe(this) { VideoDetailObserver(this, 10).invoke(it) }
        // The practice's saved results and its recordings' scoring are the video's.
        practiceViewModel.sessionTitle = videoId
        practiceViewModel.stateState.observe(this) { VideoSpeakStateObserver(this).invoke(SpeakState.valueOf(it.name)) }
        showSubtitleMode()
    }

    override fun onResume() {
        super.onResume()
        CompatUtils.applyNavigationIconsForTheme(window)
    }

    override fun onStop() {
        super.onStop()
        stopPlayback()
    }

    override fun onDestroy() {
        stopAudioPlayback()
        super.onDestroy()
    }

    /** Back press: practice asks first (kind 16 quits, kind 15 stays); otherwise the screen closes. */
    fun navigateBack() {
        if (practiceMode) {
            ConfirmDialog(this, VideoDetailTaskRunner(this, 16), VideoDetailTaskRunner(this, 15)).show()
        } else {
            closeDetail()
        }
    }

    fun closeDetail() {
        stopPlayback()
        finish()
    }

    // ___ Player ___

    fun showPlayer() {
        binding.contentGroup.visibility = View.VISIBLE
        videoPlayerReady = true
    }

    /** Starts playback once a URL is on the player, on the subtitle tab when [withSubtitles]. */
    fun startVideo(withSubtitles: Boolean) {
        if (withSubtitles) showSubtitleMode()
        if (videoUrlSet) player().resumePlayback()
    }

    /** Pauses the video and any recording or sample that is playing. */
    fun stopPlayback() {
        stopAudioPlayback()
        if (videoUrlSet) player().pausePlayback()
    }

    /** Plays the current practice sentence's part of the video, stopping at its end. */
    fun refreshPitchUi() {
        val index = practiceViewModel.selectedIndexState.value ?: 0
        val line = videoDetail?.transcript?.getOrNull(index) ?: return
        if (!videoUrlSet) return
        stopAudioPlayback()
        player().seekTo(line.startMs)
        lastSeekMs = line.startMs
        loopEndMs = line.endMs
        loopEndReached = false
        player().resumePlayback()
    }

    fun reloadVideo() {
        videoUrlSet = false
        trackedScreen = false
        videoDetail?.let { VideoDetailObserver(this, 3).invoke(it) }
    }

    /** Clears the playback and recording state of the current session. */
    fun resetState() {
        stopAudioPlayback()
        seekTargetMs = -1L
        pendingSeekMs = 0L
        seekPending = false
        seekHandled = false
        loopEndMs = 0L
        loopEndReached = false
        stopTriggered = false
        pauseReported = false
        resetRecordingState()
    }

    // ___ Recording playback ___

    fun playRecordingUrl(url: String) {
        stopAudioPlayback()
        if (videoPlayerReady) player().pausePlayback()
        val mediaPlayer = MediaPlayer()
        recordingPlayer = try {
            mediaPlayer.apply {
                setDataSource(url)
                setOnCompletionListener(VideoCompletionListener(this@VideoDetailActivity, 0))
                setOnErrorListener(MediaErrorListener(this@VideoDetailActivity, 3))
                setOnPreparedListener(PlayerPreparedListener(2))
                prepareAsync()
            }
        } catch (e: Exception) {
            mediaPlayer.release()
            null
        }
    }

    fun stopAudioPlayback() {
        val player = recordingPlayer ?: return
        recordingPlayer = null
        try {
            if (player.isPlaying) player.stop()
        } catch (e: IllegalStateException) {
        }
        player.release()
    }

    /** The playback the open pronunciation sheet shows (its sample / spoken play buttons follow it). */
    fun setPlaybackState(state: app.playback.PlaybackState) {
        pronunciationSheet?.playbackState = state
    }

    fun onPlaybackCompleted() {
        stopAudioPlayback()
    }

    fun handlePlayerError() {
        stopAudioPlayback()
    }

    // ___ Recording ___

    fun startRecording() {
        stopPlayback()
        swipeLocked = true
        speakingTab().setSwipeEnabled(false)
        // The recorder starts, and the speaking state moves to RECORDING, in the deferred step.
        binding.rootGroup.post(VideoDetailDeferredAction(this, 10))
    }

    fun resetRecordingState() {
        recordStartTime = 0L
        speakingTab().setRecordLocked(false)
    }

    fun updateRecordUi() {
        speakingTab().setRecordLocked(reviewMode)
    }

    // ___ Modes ___

    fun showSubtitleMode() {
        binding.listView.visibility = View.VISIBLE
        binding.speakingTabView.visibility = View.GONE
        binding.secondaryPanelView.isSelected = true
        binding.extraButtonView.isSelected = false
    }

    /** Practice needs a transcript, and starts by itself only when the opener asked for it. */
    fun isPracticeAvailable(): Boolean =
        intent.getBooleanExtra(EXTRA_START_PRACTICE, false) && !videoDetail?.transcript.isNullOrEmpty()

    fun startPractice() {
        if (videoDetail?.transcript.isNullOrEmpty()) return
        practiceMode = true
        if (videoUrlSet) player().pausePlayback()
        binding.listView.visibility = View.GONE
        binding.speakingTabView.visibility = View.VISIBLE
        binding.secondaryPanelView.isSelected = false
        binding.extraButtonView.isSelected = true
        refreshPracticeItems()
    }

    fun releasePractice() {
        stopAudioPlayback()
        val sheet = pronunciationSheet
        pronunciationSheet = null
        if (sheet != null && sheet.isAdded) sheet.dismissAllowingStateLoss()
    }

    fun refreshPracticeItems() {
        updatePracticeUi()
    }

    fun updatePracticeUi() {
        val index = practiceViewModel.selectedIndexState.value ?: 0
        val size = practiceViewModel.items.size
        speakingTab().setNextEnabled(isFullyUnlocked || index < unlockedLimit || index >= size - 1)
        updateRecordUi()
    }

    fun scrollToSentence(index: Int) {
        val line = videoDetail?.transcript?.getOrNull(index) ?: return
        pendingSeekMs = line.startMs
        seekPending = true
    }

    /** Last sentence: the score summary is left to the practice list; the screen goes back to subtitles. */
    fun onLastItemReached() {
        VideoDetailClickListener(this, 0).onClick(null)
    }

    /** Shows the header once a detail is loaded; the observer then fills its texts. */
    fun refreshHeader() {
        binding.headerView.visibility = if (videoDetail != null) View.VISIBLE else View.GONE
    }

    /** Shows the tab of the current mode for the loaded detail. */
    fun applyVideoDetail(detail: VideoDetail) {
        if (practiceMode) {
            binding.listView.visibility = View.GONE
            binding.speakingTabView.visibility = View.VISIBLE
        } else {
            binding.listView.visibility = if (detail.transcript.isEmpty()) View.GONE else View.VISIBLE
            binding.speakingTabView.visibility = View.GONE
        }
    }

    /** Index used for reports outside the practice: the transcript line playing now, as in cue tracking. */
    fun fallbackIndex(): Int =
        videoDetail?.transcript?.indexOfLast { positionMs >= it.startMs }?.coerceAtLeast(0) ?: 0

    fun showUpgradeGate(tier: FrameTier, source: String) {
        stopPlayback()
        UiHelpers2.showUpgradeSheet(supportFragmentManager, tier, source)
    }
}
