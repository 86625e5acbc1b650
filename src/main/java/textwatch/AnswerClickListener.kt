package textwatch

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper

/**
 * Text watcher of a dialog's note field (HeyJapanHelper.showEditTextDialog hands it kind 1).
 * Kind 1: the note is one block of text; a typed line break ends the entry: the break is taken out
 * of the field (the dialog's OK button reads the field) and the keyboard is hidden, as the dialog's
 * buttons do.
 */
class AnswerClickListener(
    private val editText: EditText,
    private val activity: Activity,
    private val kind: Int
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (kind != 1 || s == null) return
        val at = s.indexOf('\n')
        if (at < 0) return
        s.delete(at, at + 1)
        editText.setSelection(editText.text.length.coerceAtMost(at))
        HeyJapanHelper.hideKeyboard(activity)
    }
}
