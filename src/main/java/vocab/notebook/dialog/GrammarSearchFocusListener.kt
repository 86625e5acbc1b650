package vocab.notebook.dialog

import android.view.View
import android.widget.TextView
import com.belmevex.heyjapan.activity.theory.MoreVocabuGrammarActivity

/** Moved from [ViewFocusListener] the last (else) kind (nothing creates it): the grammar search box's focus. */
class GrammarSearchFocusListener(private val target: Any) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
                // Every kind other than 0 to 4 lands here.
                val activity = target as MoreVocabuGrammarActivity
                activity.searchFocused = hasFocus
                activity.binding.dividerView.visibility =
                    if (hasFocus) TextView.GONE else TextView.VISIBLE
                activity.binding.bodyView.visibility =
                    if (hasFocus) View.GONE else View.VISIBLE
                // Losing focus sets the title view back to iconified.
                if (!activity.searchFocused) {
                    activity.binding.titleView.isIconified = true
                }
    }
}
