package vocab.notebook.ui

import android.view.View
import androidx.core.os.bundleOf
import app.fetch.WordList
import belmeria.FavoritesContent
import localization.ModePickerArg
import syrevel.SessionType
import vocab.notebook.dialog.GroupExplainSheet
import syrevel.WordGroup

/**
 * [BelmeRiaFragment8]'s view clicks, by [kind]: 0 the today card (review what is due), 1 the
 * all-words card, 2 the review card, 3 the link under the cards (what the groups mean), 4 the
 * history section (this month's reviews).
 */
class BelmeRiaClickListener(
    private val fragment: BelmeRiaFragment8,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val fragment = this.fragment
        when (kind) {
            0 -> fragment.sharedViewModel.openModePicker(ModePickerArg(sessionType = SessionType.REVIEW), null, false)
            1 -> fragment.openBelmeRia(WordList(WordGroup.ALL))
            2 -> fragment.openBelmeRia(WordList(WordGroup.REVIEWING))
            3 -> {
                // Only over loaded content, whose mastered count the sheet shows.
                val state = fragment.uiState as? FavoritesContent ?: return
                fragment.vocabViewModel.analytics.trackEvent("vnb_status_explain_open", emptyMap())
                val manager = fragment.childFragmentManager
                // Showing after the state is saved would fail the commit; the tag check stops a
                // second copy.
                if (!manager.isStateSaved && manager.findFragmentByTag("BelmeRiaGroupExplainSheet") == null) {
                    val sheet = GroupExplainSheet()
                    sheet.arguments = bundleOf("arg_vocab_notebook_explain_mastered" to state.masteredCountText)
                    sheet.show(manager, "BelmeRiaGroupExplainSheet")
                }
            }
            else -> fragment.openBelmeRia(WordList(WordGroup.THIS_MONTH_REVIEW))
        }
    }
}
