package app.base

import app.callbacks3.ActionCallback
import com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.NewTheoryActivity

/**
 * The buttons of GrammarDetailFragment, as the other theory pages' actions: 0 leaves the theory
 * screen (asking first, as the back key does), 1 opens the theory settings, 2 turns back one page
 * and any other kind moves on to the next page. Without a host nothing happens.
 */
class GrammarDetailClickAction(private val fragment: GrammarDetailFragment, private val kind: Int) : ActionCallback {
    override fun execute() {
        val host = fragment.callback ?: return
        when (kind) {
            0 -> (host as NewTheoryActivity).closeTheory()
            1 -> (host as NewTheoryActivity).showInfoDialog()
            2 -> {
                // The activity's ViewPager2 is its binding's progressBar; on the first page
                // nothing moves.
                val pager = (host as NewTheoryActivity).binding.progressBar
                val previousPage = pager.currentItem - 1
                if (previousPage >= 0) {
                    pager.setCurrentItem(previousPage, true)
                }
            }
            else -> host.resetTheory()
        }
    }
}
