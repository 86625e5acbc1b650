package ui

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** Small helpers for screens: lenient number parsing of extras and showing a sheet. */
object UiUtils {
    /** [value] as an Int: numbers are truncated, strings parsed after trimming; null otherwise. */
    @JvmStatic
    fun parseInt(value: Any?): Int? = when (value) {
        is Number -> value.toInt()
        is String -> value.trim().toIntOrNull()
        else -> null
    }

    /** Builds the sheet with [create] and shows it on [fragmentManager]. */
    @JvmStatic
    fun showSheet(fragmentManager: FragmentManager, create: () -> DialogFragment) {
        create().show(fragmentManager, null)
    }
}
