package app.render

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.RenderEffect
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Render effects that dim a list row on Android 12+, where the adapters use them instead of alpha.
 * Both scale the row's alpha to 0.35, the value the adapters' fallback below Android 12 uses.
 */
@RequiresApi(Build.VERSION_CODES.S)
object RenderEffects {

    private const val DIM_ALPHA = 0.35f

    /** Fades a row out of focus. */
    @JvmStatic
    fun fadeEffect(): RenderEffect = alphaEffect(DIM_ALPHA)

    /** Dims a row that is not the current one. */
    @JvmStatic
    fun dimEffect(): RenderEffect = alphaEffect(DIM_ALPHA)

    private fun alphaEffect(alpha: Float): RenderEffect {
        val matrix = ColorMatrix().apply { setScale(1f, 1f, 1f, alpha) }
        return RenderEffect.createColorFilterEffect(ColorMatrixColorFilter(matrix))
    }
}
