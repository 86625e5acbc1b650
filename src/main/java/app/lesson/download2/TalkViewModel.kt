package app.lesson.download2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import com.belmevex.heyjapan.utils.instance.DelegateHolder

import app.blackfriday.BlackFridaySettings
import app.blackfriday.PlaybackSound
import app.blackfriday.BlackFridayTalkCue as TalkCue
import app.blackfriday.TalkStep

import app.animation3.LottieCacheHelper
import app.billing.plan.CallbackBridge
import app.billing.plan.ClickHandler
import app.billing.plan.PlaybackController
import app.billing.plan.PlayerRestarter
import app.handlers.MultiCallbackAdapter
import app.sort.CallbackAdapter
import app.speech.SharedWrapper
import app.tasks2.MultiRoleHandler
import vast.VastParser
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import javax.inject.Named

/**
 * The step comes from saved state, but the cue, the typed value and the flags start fresh each
 * time, except that cueStep is kept only for the same step.
 */
@HiltViewModel
internal class TalkViewModel @Inject constructor(
    val savedState: SavedStateHandle,
    private val dialogueRepo: MultiCallbackAdapter,
    private val scheduler: VastParser,
    @Named("bf_sfx") val voicePlayer: ClickHandler,
    private val analytics: SharedWrapper,
    @Named("bf_sounds") val audioController: LottieCacheHelper,
    private val progressStore: PlaybackController,
    private val sessionTimer: DelegateHolder,
    val navigator: PlayerRestarter,
    private val exitAction: PlaybackController,
    @Named("bf_audio") val resultStore: CallbackBridge,
    @Named("talk_music_fade") val router: CallbackAdapter,
    private val blipPlayer: PlayerRestarter,
    private val tracker: MultiRoleHandler,
) : ViewModel() {
    // Job của bước đang thoại.
    var pendingJob: Job? = null
    var autoJob: Job? = null
    var skipRequested = false
    var finished = false
    var paused = false
    var muted = false

    var currentCue: BlackFridaySettings? = null
    private var waiting = false

    // Số đang gõ, khôi phục từ SavedStateHandle trong init.
    var typedValue: Int? = null

    // Bước đã lưu chỉ dùng khi nằm trong 1..3; ngoài khoảng đó về bước mặc định.
    val stateFlow = MutableStateFlow(
        (savedState.get<Int>("talk_step") ?: 0)
            .let { if (it in 1..3) TalkStep(it) else TalkStep.START }
    )
    val talkState: StateFlow<TalkStep> = stateFlow.asStateFlow()

    /**
     * The cue flow starts on the restored step's index with no cue shown.
     */
    val cueFlow = MutableStateFlow(
        TalkTyping(stateFlow.value.index, null)
    )
    val cueState: StateFlow<TalkTyping> = cueFlow.asStateFlow()

    // Bước cue đã lưu; chỉ giữ khi trùng bước hiện tại, ngược lại là 0.
    private var cueStep = savedState.get<Int>("bf_talk_cue_step")
        ?.takeIf { it == stateFlow.value.index } ?: 0

    init {
        // Khôi phục số đã gõ.
        typedValue = savedState["talk_typed"]
    }

    // Khi ViewModel bị huỷ mà chưa kết thúc: huỷ job, dừng âm thanh, chuyển trạng thái fade.
    override fun onCleared() {
        // Setting finished here makes any later skip return early, so these paths stop the streams
        // and advance the fade at most once.
        if (!paused && !finished) {
            finished = true
            pendingJob?.cancel()
            audioController.stopTrackedStreams()
            router.advanceFadeState()
        }
    }

    // Bước hiện tại còn được phép tiếp tục không?
    private fun canAdvance() = !skipRequested && !finished && !paused

    /**
     * Set once the talk screen has started this view model's talk playback, so a recreated view does not start it
     * again.
     */
    var isPlaying = false

    /** A step's sound cues play only while the talk can go on and the event sounds are on with some volume. */
    fun hasCues(): Boolean = canAdvance() && currentCue.let { it != null && it.effectsOn && it.volumePercent > 0 }

    // Xoá số đã gõ, huỷ job tự động và gỡ lượt nói đang hiện (giữ nguyên bước).
    fun resetCue() {
        typedValue = null
        autoJob?.cancel()
        autoJob = null
        // Chỉ cập nhật khi đang có lượt nói.
        if (cueFlow.value.shown != null) {
            cueFlow.value = cueFlow.value.copy(shown = null)
        }
    }

    // silently=true: kết thúc hẳn như onCleared; false: dừng âm thanh rồi gọi exitAction.
    fun skip(silently: Boolean) {
        // This is set before the paused/finished check, so canAdvance turns false and the cue is
        // cleared even when skip returns early.
        skipRequested = true
        resetCue()
        if (paused || finished) return
        pendingJob?.cancel()
        // The silent branch ends the talk the same way onCleared does. The other branch leaves
        // finished false, so onCleared can still stop the audio and fade later.
        if (silently) {
            finished = true
            pendingJob?.cancel()

            audioController.stopTrackedStreams()
            router.advanceFadeState()
        } else {
            audioController.stopTrackedStreams()
            exitAction.pause()
        }
    }

    // Phát SFX của lượt nói với âm lượng của nó; khác VOICE_BLIP thì khởi động lại blipPlayer.
    fun playCue(cue: TalkCue) {
        voicePlayer.setSfxVolume(cue.sfx, cue.rate)
        if (cue.sfx != PlaybackSound.VOICE_BLIP) blipPlayer.restart()
    }
}
