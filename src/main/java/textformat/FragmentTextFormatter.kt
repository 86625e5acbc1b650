package textformat

import androidx.fragment.app.Fragment
import java.text.NumberFormat

/**
 * Formats what a screen shows in its own locale: counts with the locale's digit grouping (the
 * session header's "3/10"), anything else as its text (BelmeRiaSpeakFragment's word on the board).
 * BelmeRiaSpeakFragment creates kind 15.
 */
class FragmentTextFormatter(private val fragment: Fragment, private val kind: Int) : (Any?) -> String {
    override fun invoke(value: Any?): String = when (value) {
        is Int -> NumberFormat.getIntegerInstance(fragment.resources.configuration.locales[0]).format(value.toLong())
        else -> value?.toString().orEmpty()
    }
}
