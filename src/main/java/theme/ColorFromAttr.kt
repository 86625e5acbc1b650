package theme

import android.content.Context

/** The color that the theme attribute [attr] holds in this context's theme (0 when unset). */
fun Context.colorFromAttr(attr: Int): Int = ThemeAttrs.resolveThemeAttrData(attr, this)
