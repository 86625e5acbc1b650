package theme

import android.content.Context
import android.util.TypedValue

/** Reads values of theme attributes. */
object ThemeAttrs {
    /** The data of [attr] in the context's theme (a color for color attributes); 0 when unset. */
    @JvmStatic
    fun resolveThemeAttrData(attr: Int, context: Context): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        return value.data
    }

    @JvmStatic
    fun color(attr: Int, context: Context): Int = resolveThemeAttrData(attr, context)

    /** The data of [attr] in the theme of [themeContext]; [context] is the caller's context. */
    @JvmStatic
    fun resolve(context: Context, themeContext: Context, attr: Int): Int = resolveThemeAttrData(attr, themeContext)

    /** The resource id that [attr] points at in the context's theme; 0 when unset. */
    @JvmStatic
    fun resolveResourceId(attr: Int, context: Context): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        return value.resourceId
    }
}
