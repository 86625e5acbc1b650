package app.adapter

import android.view.View
import androidx.fragment.app.Fragment
import app.fetch.WordDetail
import belmeria.ModePickerState
import com.belmevex.heyjapan.utils.instance.DelegateHolder
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaHostActivity
import syrevel.BelmeRiaWord
import syrevel.StudyMode
import vocab.notebook.dialog.BelmeRiaModePickerSheet
import vocab.notebook.ui.BelmeRiaActionHandler2
import vocab.notebook.ui.BelmeRiaFragment6

/**
 * Row taps of the notebook word lists; kind is the R8 role number its creators pass with the
 * row's owner and item:
 * 2 - ContentAdapter's collection-detail word row (host BelmeRiaFragment6): opens the word's
 *     detail through the fragment's own opener (BelmeRiaActionHandler2 kind 0);
 * 4 - ContentAdapter's favorites word row (host BelmeRiaFavoritesFragment) and
 * 13 - WordListAdapter's word row (listener BelmeRiaFragment7): open the word's detail the same
 *     way, inside BelmeRiaHostActivity only;
 * 1 - DelegateHolder.populateFlowLayout's clickable collection chip: the chip's key goes to the
 *     holder's wrapped pick callback (a DelegateHolder's methods each cast wrapped to the one type
 *     they expect);
 * 18 - BelmeRiaModePickerSheet's mode tile: the tapped mode becomes the picker's selected mode
 *     (any tile, a platinum-locked one too: the sheet draws it unhighlighted, and confirmStart sends
 *     a locked selection to the paywall).
 */
class ClickActionHandler(
    val kind: Int,
    val owner: Any?,
    val item: Any?,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            1 -> {
                val chip = item as ChipItem
                @Suppress("UNCHECKED_CAST")
                val pick = (owner as DelegateHolder).wrapped as (String?) -> Any?
                pick(chip.key)
            }
            18 -> {
                val mode = item as StudyMode
                val viewModel = (owner as BelmeRiaModePickerSheet).viewModel
                val state = viewModel._uiState.value as? ModePickerState.Ready ?: return
                viewModel._uiState.value = state.copy(selectedMode = mode)
            }
            2 -> {
                val word = item as BelmeRiaWord
                val fragment = (owner as ContentAdapter).host as BelmeRiaFragment6
                BelmeRiaActionHandler2(0, fragment).invoke(word.vocabularyId)
            }
            4 -> {
                val word = item as BelmeRiaWord
                openWordDetail((owner as ContentAdapter).host, word)
            }
            13 -> {
                val word = item as BelmeRiaWord
                openWordDetail((owner as WordListAdapter).listener, word)
            }
        }
    }

    /** Navigation happens only inside BelmeRiaHostActivity; elsewhere the tap is dropped. */
    private fun openWordDetail(fragment: Fragment, word: BelmeRiaWord) {
        (fragment.activity as? BelmeRiaHostActivity)?.navigator?.navigateTo(
            WordDetail(vocabularyId = word.vocabularyId, readOnly = false)
        )
    }
}
