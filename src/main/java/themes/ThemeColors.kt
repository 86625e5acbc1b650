package themes

import android.content.Context
import android.util.TypedValue

/** The colour (or other data value) of a theme attribute; 0 when the theme does not set it. */
fun Context.themeColor(attr: Int): Int {
    val value = TypedValue()
    theme.resolveAttribute(attr, value, true)
    return value.data
}

fun getThemeColor(attr: Int, context: Context): Int = context.themeColor(attr)
