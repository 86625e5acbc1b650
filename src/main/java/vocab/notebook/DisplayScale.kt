package vocab.notebook

import android.content.res.Resources
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaTabletScaleLayout

/** Static forms of [BelmeRiaTabletScaleLayout]'s scale rules, taking the rules holder first. */
object DisplayScale {
    @JvmStatic
    fun scaleFactor(rules: BelmeRiaTabletScaleLayout.Companion, resources: Resources, baseWidthPx: Int): Float =
        rules.computeScale(resources, baseWidthPx)

    @JvmStatic
    fun computeScaleFor(rules: BelmeRiaTabletScaleLayout.Companion, resources: Resources, baseWidthPx: Int): Float =
        rules.computeScale(resources, baseWidthPx)

    @JvmStatic
    fun scaledInset(scale: Float, px: Int): Int = BelmeRiaTabletScaleLayout.scaleInset(scale, px)

    @JvmStatic
    fun pixelsToDp(scale: Float, px: Int): Int = BelmeRiaTabletScaleLayout.scaleInset(scale, px)

    @JvmStatic
    fun scaleValue(scale: Float, px: Int): Int = BelmeRiaTabletScaleLayout.scaleInset(scale, px)
}
