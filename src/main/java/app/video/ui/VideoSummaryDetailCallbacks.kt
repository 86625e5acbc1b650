/*
 * Dispatches callbacks from the video summary detail screen by a fixed id and casts the single
 * argument to the type each branch expects. Id 0 toggles a sentence's expanded flag and logs it,
 * id 1 refreshes the adapter's list, and any other id shows a repair toast when given true.
 */
package app.video.ui

import app.toast.ToastType
import app.util5.AppUtils
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoSummaryDetailActivity

class VideoSummaryDetailCallbacks(private val activity: VideoSummaryDetailActivity, private val id: Int): (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when(id) {
            0 -> {
                // A non-Int argument throws ClassCastException here, and mismatched types in the
                // other branches fail the same way.
                val index = p1 as Int
                val vm = activity.viewModel
                Unit.also {
                    val sentences = vm.sentencesState.value ?: return@also
                    val s = sentences.getOrNull(index) ?: return@also
                    // Sentences with no detail and no sentenceIndex cannot toggle; returning from
                    // also skips only the state update, so the analytics below still runs.
                    if (!s.isDetailReady && s.sentenceIndex == null) return@also
                    val nextExpanded = !s.expanded
                    sentences.let { cur ->
                        if (index in 0..<cur.size) {
                            // A copied list is assigned, so the state receives a new list instance
                            // rather than a mutated one.
                            vm.sentencesState.value = cur.toMutableList().also { it[index] = s.copy(expanded = nextExpanded) }
                        }
                    }
                    // Detail is requested only when expanding an item that is neither ready nor
                    // already loading.
                    if (nextExpanded && !s.isDetailReady && !s.loading) {
                        vm.selectSentence(index)
                    }
                }

                // Reads the state after the update, so status reports the new expanded value, or
                // the unchanged one if the toggle was skipped.
                activity.viewModel.sentencesState.value?.getOrNull(index)?.let { item ->
                    activity.videoAnalytics.trackEvent(
                        name = "video_summary_sentence_toggle",
                        params = mapOf("video_id" to activity.videoId, "sentence_index" to index, "status" to item.expanded.toString()),
                    )
                }
            }

            1 -> {
                val countList = p1 as List<Any?>
                activity.adapter.useDependency.clear()
                activity.adapter.useDependency.addAll(countList)
                activity.adapter.notifyDataSetChanged()
            }

            else -> {
                val force = p1 as Boolean
                if (force) {
                    val text = activity.getString(R.string.msg_system_repaired)
                    AppUtils.showStyledToast(activity, text, ToastType.ERROR, 60)
                    activity.viewModel.errorState.value = false
                }
            }
        }
    }
}
