package vocab.notebook.dialog

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import vocab.notebook.ui.BelmeRiaAddWordFragment

/** Moved from [EditorActionListener] kind 1 (nothing creates it): hides the add-word screen's keyboard on search. */
internal class AddWordSearchEditorListener(
    private val target: Any,
) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean =
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    (target as BelmeRiaAddWordFragment).hideKeyboard()
                    true
                }
                else -> false
            }
}
