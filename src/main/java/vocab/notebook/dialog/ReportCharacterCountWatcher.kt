package vocab.notebook.dialog

import android.text.Editable
import android.text.TextWatcher
import com.belmevex.heyjapan.R

/** Moved from [DispatchingTextWatcher] kind 11 (nothing creates it): the report dialog's character count and submit state. */
class ReportCharacterCountWatcher(val target: Any) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // The counter shows the raw length while submit needs non-blank text, so "   " shows 3
        // against the 200 limit with submit disabled.
        val t = target as app.dialogs2.ReportDialogFragment; val trimmed = s?.toString()?.trim().orEmpty().length; val length = s?.length ?: 0; t.binding!!.labelView.text = t.getString(R.string.report_character_limit, length, 200); t.setSubmitEnabled(trimmed > 0)
    }
}
