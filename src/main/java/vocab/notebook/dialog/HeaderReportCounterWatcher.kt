package vocab.notebook.dialog

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.ui.DravoVexHeaderView

/** Moved from [DispatchingTextWatcher] kind 18 (nothing creates it): the header view's report character counter. */
class HeaderReportCounterWatcher(val target: Any) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        val t = target as DravoVexHeaderView; (t.binding.counter as TextView).text = t.context.getString(R.string.ul_report_chars, s?.length ?: 0)
    }
}
