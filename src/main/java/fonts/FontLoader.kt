package fonts

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/**
 * Loads a font resource (res/font) as a Typeface. Callers use the four names interchangeably; a
 * font that cannot be loaded gives the default typeface, which is what a TextView would use.
 */
object FontLoader {
    @JvmStatic
    fun load(fontRes: Int, context: Context): Typeface = ResourcesCompat.getFont(context, fontRes) ?: Typeface.DEFAULT

    @JvmStatic
    fun loadFont(fontRes: Int, context: Context): Typeface = load(fontRes, context)

    @JvmStatic
    fun getFont(fontRes: Int, context: Context): Typeface = load(fontRes, context)

    @JvmStatic
    fun loadTypeface(fontRes: Int, context: Context): Typeface = load(fontRes, context)
}
