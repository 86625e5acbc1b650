/*
 * Acts as several observers for VideoDetailActivity, choosing which one by kind: selected practice
 * index, tapped transcript line, load state, loaded video detail, romaji toggle, practice sentence
 * list, current practice item, sentence counter index and load-error flag. Each branch casts value
 * to the type its kind expects, so a kind must be paired with the matching observed data. Branches
 * share the activity's mutable state: practiceMode, videoUrlSet, the pending and last seek fields,
 * and the practice view model. Every path returns Unit.
 */
package app.video.ui

import android.support.v4.media.session.ShapeBackgrounds
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import app.toast.ToastType
import app.toast.showStyledToast
import app.ui.binding.VocabScreenBinding
import app.video.PracticeSentence
import app.video.LoadState
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import app.video.VideoDetail
import app.video.VideoTranscriptLine
import app.coroutine.continuation.PracticeLoadSuspend
import app.coroutine.continuation.PracticeViewModel
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoDetailActivity
import com.belmevex.heyjapan.utils.instance.SurveyHelper
import com.belmevex.heyjapan.view.video.DualVideoPlayerView
import kotlinx.coroutines.launch
import java.util.Locale

// Handles one observed value of the activity; kind selects which observer this is.
class VideoDetailObserver(
    @JvmField val activity: VideoDetailActivity,
    @JvmField val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val a = activity
                val index = value as Int
                // prev is the view model's selected index; the navigate event is sent only when
                // the observed index differs from it.
                val prev = a.practiceViewModel().selectedIndexState.value ?: 0
                // skipPracticeNavigate is a one-shot flag that suppresses exactly one navigate
                // event and is consumed here.
                if (a.skipPracticeNavigate) {
                    a.skipPracticeNavigate = false
                } else if (index != prev) {
                    val m = a.videoAnalytics()
                    m.trackEvent(
                        "video_practice_navigate",
                        mapOf(
                            "video_id" to a.videoId,
                            "to_sentence_index" to index,
                            "action" to (a.pendingNavSource ?: "swipe")
                        )
                    )
                }
                // Cleared after each observation, so a later navigation without an explicit source
                // is reported as "swipe".
                a.pendingNavSource = null
                val vm: PracticeViewModel = a.practiceViewModel()
                // An out-of-range index skips selectItem, but the list still scrolls and the
                // practice UI still refreshes.
                if (index >= 0 && index < vm.items.size) {
                    vm.selectItem(index)
                }
                a.scrollToSentence(index)
                a.updatePracticeUi()
            }
            1 -> {
                val a = activity
                val line = value as VideoTranscriptLine
                SurveyHelper.markSurveyCondition("home_video")
                val m = a.videoAnalytics()
                val p = a.videoId
                val b = a.videoDetail
                // sentence_index is -1 when the line is not in the transcript or no detail has
                // loaded yet.
                m.trackEvent(
                    "video_transcript_seek",
                    mapOf(
                        "video_id" to p,
                        "sentence_index" to (b?.transcript?.indexOf(line) ?: -1)
                    )
                )
                val startMs = line.startMs
                // Before a video URL is set, tapping a line only records analytics and does not
                // seek.
                if (a.videoUrlSet) {
                    (a.binding.contentGroup as DualVideoPlayerView).seekTo(startMs)
                    (a.binding.contentGroup as DualVideoPlayerView).resumePlayback()
                    a.pendingSeekMs = 0L
                    a.lastSeekMs = startMs
                    a.seekHandled = false
                }
                return Unit
            }
            2 -> {
                val a = activity
                val state = value as LoadState
                val b = a.binding
                b.optionOneView.visibility = if (state == LoadState.SUCCESS) View.VISIBLE else View.GONE
                if (state == LoadState.SUCCESS) {
                    val vsb = a.stateBinding
                    if (vsb != null) {
                        vsb.tertiaryView.visibility = View.GONE
                        vsb.quinaryView.visibility = View.GONE
                    }
                } else {
                    var vsb = a.stateBinding
                    // The ViewStub can be inflated only once, so its binding is created on the
                    // first non-success state and cached in stateBinding.
                    if (vsb == null) {
                        vsb = VocabScreenBinding.bindFrameLayout((b.viewStubView as ViewStub).inflate())
                        a.stateBinding = vsb
                        (vsb.secondaryView as TextButton).applyStyle(VideoDetailActionHandler(a, 2))
                    }
                    // LOADING shows only the tertiary view and ERROR only the quinary view; any
                    // other non-success state hides both.
                    vsb.tertiaryView.visibility = if (state == LoadState.LOADING) View.VISIBLE else View.GONE
                    vsb.quinaryView.visibility = if (state == LoadState.ERROR) View.VISIBLE else View.GONE
                }
                return Unit
            }
            3 -> {
                val a = activity
                val d = value as VideoDetail
                val transcript = d.transcript
                a.videoDetail = d
                // The screen-view event is sent once per activity, on the first detail emission.
                if (!a.trackedScreen) {
                    a.trackedScreen = true
                    val m = a.videoAnalytics()
                    // A non-null videoType decides the tag on its own; for example, "Short" gives
                    // short and "long" gives video. Only a null videoType falls back to the intent
                    // extra.
                    val shortTag = d.videoType?.equals("short", ignoreCase = true)
                        ?: a.intent.getBooleanExtra("extra_is_short", false)
                    m.analytics.tracker.trackEventWithParams(
                        "video_detail_scr_view",
                        mapOf(
                            "video_id" to a.videoId,
                            "video_type" to if (shortTag) "short" else "video",
                            "source" to a.sourceLazy.value,
                            "user_tier" to m.userTier()
                        )
                    )
                }
                // Player setup runs until a URL has been applied. videoUrl is preferred; otherwise
                // a non-blank youtubeId is turned into a watch URL. Blank values count as missing,
                // and when both are missing videoUrlSet stays false, so the next emission tries
                // again. The first and last transcript times default to 0 for an empty transcript.
                if (!a.videoUrlSet) {
                    a.firstStartMs = transcript.firstOrNull()?.startMs ?: 0L
                    a.lastEndMs = transcript.lastOrNull()?.endMs ?: 0L
                    (d.videoUrl
                        ?.takeIf { !it.isBlank() }
                        ?: d.youtubeId
                            ?.takeIf { !it.isBlank() }
                            ?.let { "https://www.youtube.com/watch?v=$it" })
                        ?.let {
                            (a.binding.contentGroup as DualVideoPlayerView).setVideoUrl(it)
                            a.videoUrlSet = true
                        }
                }
                a.refreshHeader()
                val b = a.binding
                (b.headerView as TextView).text = d.title
                ShapeBackgrounds.showDifficultyBadge(b.actionButton, d.level)
                val genre = d.genreLabel.trim()
                // A genre that is empty after trimming hides both the label and optionTwoView.
                val hasGenre = genre.length > 0
                b.titleText.visibility = if (hasGenre) View.VISIBLE else View.GONE
                b.optionTwoView.visibility = if (hasGenre) View.VISIBLE else View.GONE
                if (hasGenre) {
                    // Only the first character is upper-cased; for example, "anime drama" becomes
                    // "Anime drama".
                    b.titleText.text = genre.replaceFirstChar {
                        if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString()
                    }
                }
                (b.descriptionText as TextView).text = a.getString(R.string.video_views_format, d.viewsLabel)
                val tab = a.subtitleTab()
                tab.transcript = transcript
                val adapter = tab.adapter
                adapter.items.clear()
                adapter.items.addAll(transcript)
                // Index of the active line, or -1 when none is active.
                adapter.selectedPosition = transcript.indexOfFirst { it.isActive }
                adapter.notifyDataSetChanged()
                // The subtitle tab's active index is -1 when no line is active.
                tab.activeIndex = transcript.indexOfFirst { it.isActive }
                val vm: PracticeViewModel = a.practiceViewModel()
                // isLoading guards the build, so practice items come only from the first non-empty
                // transcript; later emissions leave them as they are.
                if (!vm.isLoading && transcript.isNotEmpty()) {
                    vm.isLoading = true
                    // Each transcript line becomes a bare sentence that uses jp for both of the
                    // first two fields, then kana, romaji and vi, with the remaining fields left
                    // null, false or empty.
                    vm.items = transcript.map { line ->
                        PracticeSentence(
                            line.jp,
                            line.jp,
                            line.kana,
                            line.romaji,
                            line.vi,
                            null,
                            null,
                            emptyList(),
                            emptyList(),
                            emptyList(),
                            null,
                            null,
                            null,
                            emptyList(),
                            null,
                            false,
                            emptyList()
                        )
                    }.toCollection(ArrayList())
                    vm._itemsState.value = vm.items
                    vm.selectItem(0)
                    // The suspend load starts only while recording, not yet playing and with a
                    // non-empty session title; isPlaying is set first so that a later emission
                    // cannot launch it again.
                    if (vm.isRecording && !vm.isPlaying && vm.sessionTitle.isNotEmpty()) {
                        vm.isPlaying = true
                        vm.viewModelScope.launch { PracticeLoadSuspend(vm).load() }
                    }
                }
                a.applyVideoDetail(d)
                // Practice starts automatically once detail loads, provided it is available and
                // not already active.
                if (a.isPracticeAvailable() && !a.practiceMode) {
                    a.startPractice()
                }
                return Unit
            }
            4 -> {
                val a = activity
                val v = value as Boolean
                a.subtitleTab().setRomaji(v)
            }
            // kind 5 moved to app.video.ui.VideoFavoriteToastObserver (nothing creates it).
            6 -> {
                val a = activity
                // The speaking adapter's sentences are replaced in full; practice items are
                // refreshed only in practice mode.
                val list = value as List<PracticeSentence>
                val adapter = a.speakingTab().adapter
                adapter.sentences.clear()
                adapter.sentences.addAll(list)
                adapter.notifyDataSetChanged()
                if (a.practiceMode) {
                    a.refreshPracticeItems()
                }
                return Unit
            }
            7 -> {
                val a = activity
                val item = value as PracticeSentence
                val tab = a.speakingTab()
                val index = a.practiceViewModel().selectedIndexState.value ?: 0
                // Binding is posted to the pager so it runs after pending layout work, using the
                // index read when the value was observed.
                tab.binding.pager.post { tab.bindSentence(index, item) }
            }
            // kind 8 moved to app.video.ui.VideoSpeakStateObserver (nothing creates it).
            9 -> {
                val a = activity
                val index = value as Int
                val tab = a.speakingTab()
                val size = a.practiceViewModel().items.size
                val tabBinding = tab.binding
                (tabBinding.counterText as TextView).text = tab.context.getString(R.string.text_view_0c4e, index + 1, size)
                val previous = tabBinding.previousButton
                // On the first sentence the previous button is disabled and dimmed to 0.4 alpha.
                previous.isEnabled = index > 0
                previous.alpha = if (index > 0) 1.0f else 0.4f
                a.updateRecordUi()
            }
            else -> {
                val a = activity
                val toast = value as Boolean?
                if (toast == true) {
                    a.showStyledToast(
                        a.getString(R.string.video_practice_load_error),
                        stringColor = ToastType.ERROR
                    )
                    // The error state is reset to false after the toast, so the same error is not
                    // shown again on the next observation.
                    a.practiceViewModel()._errorState.value = false
                }
            }
        }
        return Unit
    }
}
