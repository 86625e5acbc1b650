/*
 * Routes the sentence detail screen's UI callbacks to the activity's view model by kind. Tab
 * selection and card toggling write to saved state and then re-apply the pending detail, while
 * sound playback looks up audio in the current UI state.
 */
package app.platinum.pron

import app.pronunciation.DetailTab
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.pron.PlatinumTouchpointSentenceDetailActivity

internal class PronDetailCallbacks(
    private val activity: PlatinumTouchpointSentenceDetailActivity,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(o: Any?) {
        when (kind) {
            0 -> { /* selectTab */
                val tab = o as DetailTab
                val viewModel = activity.viewModel
                val detail = viewModel.pendingDetail
                // Without a pending detail the selection is dropped, and nothing is saved or
                // re-rendered.
                if (detail != null) {
                    // The pitch tab falls back to pronunciation when there is no pitch data
                    viewModel.savedState["ptc_p3_detail_tab"] =
                        (if (tab == DetailTab.PITCH && detail.pitch == null) DetailTab.PRONUNCIATION else tab).name
                    viewModel.applyDetail(detail)
                }
            }
            1 -> { /* toggleCard */
                val index = o as Int
                val viewModel = activity.viewModel
                val savedState = viewModel.savedState
                val detail = viewModel.pendingDetail
                if (detail != null) {
                    // Open cards are stored as a sorted ArrayList of indexes and read back as a
                    // set, so toggling works as a flip: with {1,3}, index 3 gives [1] and index 2
                    // gives [1,2,3].
                    val openCards = savedState.get<ArrayList<Int>>("ptc_p3_detail_open_cards")?.toSet() ?: emptySet()
                    val updated = if (index in openCards) openCards - index else openCards + index
                    savedState["ptc_p3_detail_open_cards"] = ArrayList(updated.sorted())
                    viewModel.applyDetail(detail)
                }
            }
            else -> { /* playSound */
                val index = o as Int
                // The content state is the view model's current ContentItem (the one the sheet renders).
                val content = activity.viewModel.uiStateFlow.value as? ContentItem
                activity.playAudio(content?.render?.content?.soundCards?.getOrNull(index)?.audio)
            }
        }
    }
}
