package style

import android.content.Context
import app.option.OptionState
import com.belmevex.heyjapan.R
import theme.ThemeAttrs.resolveThemeAttrData

/**
 * Background and text colour of an answer option in [state], resolved from the theme: surface
 * variant when unselected, accent when selected, the correct and wrong pairs once checked.
 */
fun Context.getStateColors(state: OptionState): Pair<Int, Int> {
    val (background, text) = when (state) {
        OptionState.UNSELECTED -> R.attr.colorSurfaceVariant to R.attr.colorOnSurface
        OptionState.SELECTED -> R.attr.colorAccent to R.attr.colorOnAccent
        OptionState.CORRECT -> R.attr.colorCorrect to R.attr.colorOnCorrect
        OptionState.INCORRECT -> R.attr.colorWrong to R.attr.colorOnWrong
    }
    return resolveThemeAttrData(background, this) to resolveThemeAttrData(text, this)
}
