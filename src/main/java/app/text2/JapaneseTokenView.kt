/*
 * Builds a vertical, horizontally centered stack of three text views: kana on top, the word in the
 * middle, and romaji below with a small top margin. Each view takes its style, a font loaded from
 * that style's fontFamily when one is set, and a text color resolved from a theme attribute.
 */
package app.text2

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import fonts.FontLoader
import app.util2.ColorCompat
import app.widget.TokenTextView
import com.belmevex.heyjapan.R

class JapaneseTokenView(context: Context) : LinearLayout(context) {
    val textKana: TokenTextView
    val textWord: TokenTextView
    val textRomaji: TokenTextView

    init {
        // -2 is WRAP_CONTENT for both width and height.
        id = R.id.token_view; orientation = VERTICAL; gravity = Gravity.CENTER_HORIZONTAL; layoutParams = MarginLayoutParams(-2, -2)
        // kana hint color attribute
        textKana = createTextView(R.style.JapaneseSpeakingKanaHintTextAppearance, R.attr.color_quaternary).apply {
            id = R.id.token_kana; addView(this)
        }
        textWord = createTextView(R.style.JapaneseSpeakingTextAppearance, R.attr.colorTextBody).apply {
            id = R.id.token_word; addView(this)
        }
        textRomaji = createTextView(R.style.JapaneseSpeakingHintTextAppearance, R.attr.colorTextHint).apply {
            id = R.id.token_romaji
            // The cast holds because createTextView always assigns MarginLayoutParams.
            layoutParams = (layoutParams as MarginLayoutParams).apply { topMargin = resources.getDimensionPixelSize(R.dimen.spacing_xxxs) }
            addView(this)
        }
    }

    fun createTextView(styleRes: Int, colorAttr: Int): TokenTextView {
        val tv = TokenTextView(context, null).apply {
            layoutParams = MarginLayoutParams(-2, -2); setTextAppearance(styleRes); includeFontPadding = false
        }
        val ta = context.obtainStyledAttributes(styleRes, intArrayOf(android.R.attr.fontFamily))
        // 0 means the style names no font resource, so the typeface from the text appearance
        // stays.
        val fontId = ta.getResourceId(0, 0)
        ta.recycle()
        if (fontId != 0) {
            // A failed font load is swallowed and the view keeps its existing typeface.
            runCatching { FontLoader.load(fontId, context) }.getOrNull()?.let { tv.typeface = it }
        }
        val tv_val = TypedValue()
        tv.setTextColor(
            if (context.theme.resolveAttribute(colorAttr, tv_val, true)) {
                // A color resource reference is looked up through ColorCompat, and a literal color
                // uses the resolved data directly; if the theme lacks the attribute the color is
                // 0, fully transparent.
                if (tv_val.resourceId != 0) ColorCompat.getColor(context, tv_val.resourceId) else tv_val.data
            } else 0
        )
        return tv
    }
}
