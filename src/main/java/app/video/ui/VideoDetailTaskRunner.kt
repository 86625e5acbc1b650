/*
 * Runs one of many no-argument actions for VideoDetailActivity, chosen by the kind given at
 * construction. Branches cover sentence navigation, replaying a recording, starting and stopping
 * recording, showing the pronunciation sheet, toggling romaji and opening upgrade gates, and many
 * of them log an analytics event. The pronunciation sheet's callbacks build new runners of kinds
 * 19 to 22, so they come back into this same dispatcher. Most branches read the selected sentence
 * index from the practice view model and use 0 while it is unset.
 */
package app.video.ui

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.SystemClock
import androidx.viewpager2.widget.ViewPager2
import app.audio.WavRecorder
import androidx.core.content.ContextCompat as PermissionCompat
import app.playback.PlaybackState
import app.pronunciation.PronunciationAccess
import app.toast.ToastType
import app.util5.AppUtils
import app.wordgame.filter.PronunciationBottomSheet
import billing.FrameTier
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoDetailActivity
import com.belmevex.heyjapan.utils.instance.SurveyHelper
import com.belmevex.heyjapan.view.video.DualVideoPlayerView
import java.io.File

class VideoDetailTaskRunner(
    val activity: VideoDetailActivity,
    val kind: Int
) : () -> Any {

    /**
     * The result type is Any because branches return different things. Kind 11 returns a Boolean
     * extra that defaults to false, kind 12 a string extra that defaults to "unknown", kind 18 a
     * new WavRecorder, and any unlisted kind the system AudioManager. Callers must cast to the
     * type their kind produces.
     */
    override fun invoke(): Any = when (kind) {
        0 -> {
            activity.stopPlayback()
            activity.videoAnalytics().trackEvent(
                "video_practice_speaker",
                mapOf(
                    "video_id" to activity.videoId,
                    "sentence_index" to (activity.practiceViewModel().selectedIndexState.value ?: 0)
                )
            )
            activity.refreshPitchUi()
            Unit
        }
        // This branch works as a toggle. If the recording player is already playing, it is
        // stopped; otherwise audio for the selected sentence starts.
        1 -> {
            val player = activity.recordingPlayer
            if (player != null && player.isPlaying) {
                activity.stopAudioPlayback()
            } else {
                activity.videoAnalytics().trackEvent(
                    "video_practice_listen",
                    mapOf(
                        "video_id" to activity.videoId,
                        "sentence_index" to (activity.practiceViewModel().selectedIndexState.value ?: 0)
                    )
                )
                val index = activity.practiceViewModel().selectedIndexState.value ?: 0
                val file = File(activity.filesDir, "video_practice_record.wav")
                // Replay the user's own recording when it belongs to the current sentence.
                if (index == activity.recordedSentenceIndex && file.exists() && file.length() > 0L) {
                    // The video is paused and any earlier player is stopped before a new
                    // MediaPlayer is built, so the recording does not play over them.
                    if (activity.videoPlayerReady) {
                        (activity.binding.contentGroup as DualVideoPlayerView).pausePlayback()
                    }
                    activity.stopAudioPlayback()
                    val mediaPlayer = MediaPlayer()
                    // If any setup step throws, the half-built player is released and
                    // recordingPlayer becomes null. A later tap then takes the not-playing path
                    // again.
                    activity.recordingPlayer = try {
                        mediaPlayer.apply {
                            setDataSource(file.absolutePath)
                            setOnCompletionListener(VideoCompletionListener(activity, 0))
                            prepare()
                            start()
                        }
                    } catch (e: Exception) {
                        mediaPlayer.release()
                        null
                    }
                } else {
                    // With no matching local recording, the selected item's recordingUrl is played
                    // instead. A null item or null URL does nothing.
                    activity.practiceViewModel().selectedState.value?.recordingUrl
                        ?.let(activity::playRecordingUrl)
                }
            }
            Unit
        }
        2 -> {
            val index = activity.practiceViewModel().selectedIndexState.value ?: 0
            // Going back is blocked while swiping is locked or at index 0, so the pager is never
            // asked for -1. navigationDirection is set before setCurrentItem changes the page.
            if (!activity.swipeLocked && index > 0) {
                activity.navigationDirection = "prev"
                (activity.viewBinding().binding.viewPager as ViewPager2).setCurrentItem(index - 1, true)
            }
            Unit
        }
        3 -> {
            val index = activity.practiceViewModel().selectedIndexState.value ?: 0
            // Going forward needs the swipe lock off and either full unlock or an index below
            // unlockedLimit. For example, with unlockedLimit 3, index 2 may advance to 3 but index
            // 3 may not. On the last item, onLastItemReached runs instead of paging.
            if (!activity.swipeLocked && (activity.isFullyUnlocked || index < activity.unlockedLimit)) {
                if (activity.practiceViewModel().isLastItem) {
                    activity.onLastItemReached()
                } else {
                    activity.navigationDirection = "next"
                    (activity.viewBinding().binding.viewPager as ViewPager2).setCurrentItem(index + 1, true)
                }
            }
            Unit
        }
        // Unlike kind 3, this calls onLastItemReached without any lock or index checks.
        4 -> activity.onLastItemReached()
        5 -> {
            val vm = activity.practiceViewModel()
            val idx = vm.selectedIndexState.value ?: 0
            // The access result decides whether the sheet opens expanded. TRIAL also records a
            // trial unlock for this sentence, and PAYWALL opens the sheet collapsed.
            val expanded = when (activity.resolvePronunciationAccessUseCase
                .resolveVideoAccess(idx, activity.videoId, activity.isPlatinum)) {
                // Free card tap -> open FULL bottom sheet (no paywall).
                PronunciationAccess.FREE -> true
                PronunciationAccess.TRIAL -> {
                    activity.unlockPronunciationSentenceUseCase.trial(activity.videoId, idx)
                    true
                }
                PronunciationAccess.PAYWALL -> false
            }
            activity.videoAnalytics().trackEvent(
                "video_pronunciation_open",
                mapOf(
                    "video_id" to activity.videoId,
                    "sentence_index" to idx,
                    "is_platinum" to if (activity.isPlatinum) "yes" else "no"
                )
            )
            activity.videoAnalytics().trackEvent(
                "video_pronunciation_scr_view",
                mapOf(
                    "video_id" to activity.videoId,
                    "sentence_index" to idx,
                    "is_platinum" to if (activity.isPlatinum) "yes" else "no",
                    "timestamp" to System.currentTimeMillis()
                )
            )
            // Once pitchUnlockTracked is true, later paywalled opens do not log this gate view
            // again.
            if (!expanded && !activity.pitchUnlockTracked) {
                activity.pitchUnlockTracked = true
                activity.videoAnalytics().trackGateView("platinum_pitch", activity.videoId, emptyMap())
            }
            val item = vm.selectedState.value
            // An item needs analysis unless analyzed is exactly true, so a null item or a null
            // analyzed value also opens the sheet in loading mode.
            val needsAnalysis = item?.analyzed != true
            val loading = needsAnalysis
            val state = vm.toUiItem(vm.selectedIndexState.value ?: 0)
            val container = activity.supportFragmentManager
            // No sheet is shown when the fragment manager has already saved its state, since
            // committing then throws, or when a sheet with this tag already exists. In both cases
            // pronunciationSheet is set to null.
            val sheet = if (container.isStateSaved ||
                container.findFragmentByTag("VideoPronunciationBottomSheet") != null) {
                null
            } else {
                PronunciationBottomSheet().apply {
                    this.state = state
                    this.videoId = this@VideoDetailTaskRunner.activity.videoId
                    isExpanded = expanded
                    isLoading = loading
                    // The sheet's four buttons map to a platinum gate (19), a pitch UI refresh
                    // (20), playing the recording URL (21) and sample playback (22), each on a
                    // fresh runner for the same activity.
                    onPlayback = { VideoDetailTaskRunner(this@VideoDetailTaskRunner.activity, 19).invoke() }
                    onSamplePlay = { VideoDetailTaskRunner(this@VideoDetailTaskRunner.activity, 20).invoke() }
                    onSpokenPlay = { VideoDetailTaskRunner(this@VideoDetailTaskRunner.activity, 21).invoke() }
                    onStop = { VideoDetailTaskRunner(this@VideoDetailTaskRunner.activity, 22).invoke() }
                }.also { it.show(container, "VideoPronunciationBottomSheet") }
            }
            activity.pronunciationSheet = sheet
            // Evaluation is requested only for a newly shown sheet that is still loading. Its
            // results update that sheet's state, and the second callback calls handleConfig.
            if (loading && sheet != null) {
                activity.practiceViewModel().evaluateSheet(
                    { uiItem -> sheet.updateState(uiItem) },
                    { sheet.handleConfig() }
                )
            }
            Unit
        }
        6 -> {
            val analytics = activity.videoAnalytics()
            // The logged status is the value after toggling, so it inverts the current flag. A
            // null flag counts as false and logs "true".
            analytics.trackEvent(
                "video_romaji_toggle",
                mapOf("video_id" to activity.videoId, "status" to if (activity.settingsViewModel().romajiEnabled.value == true) "false" else "true")
            )
            val settings = activity.settingsViewModel()
            settings.mutableRomajiEnabled.value = !(settings.mutableRomajiEnabled.value == true)
            // The flipped value is also written to the key-value store under video_show_romaji.
            settings.extraSource.repository.cache.keyValueStore.putValue(settings.mutableRomajiEnabled.value == true, "video_show_romaji")
            Unit
        }
        // Kinds 7 and 8 run the same code and return whatever showUpgradeGate returns.
        7 -> {
            val analytics = activity.videoAnalytics()
            analytics.trackGateClick("premium_content", activity.videoId, "PREMIUM")
            activity.showUpgradeGate(FrameTier.PREMIUM, "video_gate_premium")
        }
        8 -> {
            val analytics = activity.videoAnalytics()
            analytics.trackGateClick("premium_content", activity.videoId, "PREMIUM")
            activity.showUpgradeGate(FrameTier.PREMIUM, "video_gate_premium")
        }
        9 -> {
            SurveyHelper.markSurveyCondition("home_video")
            // Recording starts at once when RECORD_AUDIO is already granted; otherwise the
            // permission launcher asks for it.
            if (PermissionCompat.checkSelfPermission(
                    activity,
                    android.Manifest.permission.RECORD_AUDIO
                ) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                activity.startRecording()
            } else {
                activity.audioPermissionLauncher.launch(android.Manifest.permission.RECORD_AUDIO)
            }
            Unit
        }
        10 -> {
            // The swipe lock and recording state are released before the recorder finishes, so the
            // pager is usable again even if finishing fails.
            activity.swipeLocked = false
            activity.viewBinding().setSwipeEnabled(true)
            activity.resetRecordingState()
            // An exception from finishRecording takes the same error path as a missing or
            // header-only file.
            val file: File? = try {
                activity.recorder.value.finishRecording()
            } catch (e: Exception) {
                null
            }
            val audioFile = file
            // A WAV file of 44 bytes or less holds only the header and no audio.
            if (audioFile == null || audioFile.length() <= 44) {
                activity.practiceViewModel().refreshState()
                val errorMessage = activity.getString(R.string.msg_audio_recording_error)
                AppUtils.showStyledToast(activity, errorMessage, ToastType.ERROR, 60)
            } else {
                // Duration uses the elapsed-realtime clock. For example, a start of 10000 and a
                // current time of 12500 give 2500 ms, and a start of 0 or less gives 0.
                val durationMs = if (activity.recordStartTime > 0) SystemClock.elapsedRealtime() - activity.recordStartTime else 0L
                val analytics = activity.videoAnalytics()
                analytics.trackEvent(
                    "video_practice_record_stop",
                    mapOf(
                        "video_id" to activity.videoId,
                        "sentence_index" to (activity.practiceViewModel().selectedIndexState.value ?: 0),
                        "duration_ms" to durationMs
                    )
                )
                activity.practiceViewModel().onRecordingStopped(audioFile)
            }
            Unit
        }
        11 -> activity.intent.getBooleanExtra("extra_review_mode", false)
        12 -> activity.intent.getStringExtra("extra_source") ?: "unknown"
        13 -> {
            // On sign-in success, VideoDetailActionHandler.onResult resets state and reloads the
            // video; its kind of 3 does not affect that path.
            app.ads3.CommonUtils.launchSignInWithDefaults(activity, "video_detail_screen", VideoDetailActionHandler(activity, 3))
            Unit
        }
        14 -> {
            val practiceViewModel = activity.practiceViewModel()
            // Jumps to the first item without a score. If every item is scored, indexOfFirst
            // returns -1 and nothing happens.
            val firstEmpty = practiceViewModel.items.indexOfFirst { it.score == null }
            if (firstEmpty >= 0) {
                activity.autoScrollPending = true
                (activity.viewBinding().binding.viewPager as ViewPager2).setCurrentItem(firstEmpty, true)
            }
            Unit
        }
        15 -> {
            val analytics = activity.videoAnalytics()
            // Kind 15 only logs the stay choice, while kind 16 logs quit and then finishes the
            // activity.
            analytics.trackPracticeExitDialog(activity.videoId, "stay")
        }
        16 -> {
            val analytics = activity.videoAnalytics()
            analytics.trackPracticeExitDialog(activity.videoId, "quit")
            activity.finish()
        }
        17 -> activity.resetState()
        // Builds a new recorder on the same file name that kind 1 checks before replaying a local
        // recording.
        18 -> WavRecorder(activity, "video_practice_record.wav")
        19 -> {
            val analytics = activity.videoAnalytics()
            analytics.trackGateClick("platinum_pitch", activity.videoId, "PLATINUM")
            activity.showUpgradeGate(FrameTier.PLATINUM, "video_pitch_platinum")
        }
        20 -> activity.refreshPitchUi()
        21 -> {
            val vm = activity.practiceViewModel()
            // Unlike kind 1, this always plays the selected UI item's recordingUrl and never the
            // local file. A null URL does nothing.
            vm.toUiItem(vm.selectedIndexState.value ?: 0).recordingUrl?.let(activity::playRecordingUrl)
            Unit
        }
        22 -> {
            // Recording playback and the video are stopped first. The position is then rewound to
            // 0 and sample mode is switched on before the SAMPLE state is applied.
            activity.stopAudioPlayback()
            if (activity.videoPlayerReady) {
                (activity.binding.contentGroup as DualVideoPlayerView).pausePlayback()
            }
            activity.playbackPosition = 0L
            activity.sampleMode = true
            activity.setPlaybackState(PlaybackState.SAMPLE)
        }
        else -> activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }
}
