/*
 * Score ring styling where null sizes or typeface mean none was given; DEFAULT uses every default,
 * including the colorBackgroundSecondary track colour attribute.
 */
package pitch.chart.model

import android.graphics.Typeface
import androidx.annotation.AttrRes
import androidx.annotation.Px
import com.belmevex.heyjapan.R

data class PronunciationScoreRingStyle(
    @Px val strokePx: Float? = null,
    @Px val radiusPx: Float? = null,
    @AttrRes val trackColorAttr: Int = R.attr.colorBackgroundSecondary,
    @Px val textSizePx: Float? = null,
    val typeface: Typeface? = null,
) {
    companion object {
        val DEFAULT = PronunciationScoreRingStyle()
    }
}
