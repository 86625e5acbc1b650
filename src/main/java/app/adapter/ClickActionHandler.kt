package app.adapter

import android.view.View
import androidx.fragment.app.Fragment
import app.fetch.WordDetail
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaHostActivity
import syrevel.BelmeRiaWord
import vocab.notebook.ui.BelmeRiaActionHandler2
import vocab.notebook.ui.BelmeRiaFragment6

/**
 * Row taps of the notebook word lists; kind is the R8 role number its creators pass with the
 * row's owner and item:
 * 2 - ContentAdapter's collection-detail word row (host BelmeRiaFragment6): opens the word's
 *     detail through the fragment's own opener (BelmeRiaActionHandler2 kind 0);
 * 4 - ContentAdapter's favorites word row (host BelmeRiaFavoritesFragment) and
 * 13 - WordListAdapter's word row (listener BelmeRiaFragment7): open the word's detail the same
 *     way, inside BelmeRiaHostActivity only.
 */
class ClickActionHandler(
    val kind: Int,
    val owner: Any?,
    val item: Any?,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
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
