package app.ui.widget

import android.view.View
import gamificationui.TooltipSpec

/**
 * The image boxes of the gamification screens. The shares are layout choices made here (the
 * screens' design values are not in the sources): intro pages fill most of their square box, the
 * stage tree takes the full clamped page width, the repair sheet image half of the sheet width.
 */
object TooltipSpecs {
    /** Intro page "how it works". */
    @JvmField
    val regular = TooltipSpec(widthFraction = 0.8f, heightFraction = 0.8f)

    /** Intro page "stages": a portrait picture. */
    @JvmField
    val tablet = TooltipSpec(widthFraction = 0.6f, heightFraction = 0.8f)

    /** The growth tree of the stage page. */
    @JvmField
    val large = TooltipSpec(widthFraction = 1f, heightFraction = 1f)

    /** The bottle picture of the celebration's bottle page. */
    @JvmField
    val bottle = TooltipSpec(widthFraction = 0.5f, heightFraction = 0.5f)

    /** The picture of the streak repair sheet. */
    @JvmField
    val compact = TooltipSpec(widthFraction = 0.5f, heightFraction = 0.5f)
}

/** Sizes this view by [spec] inside a box of side [boxSidePx]; see [TooltipUtils.applySpec]. */
fun View.applyTooltip(spec: TooltipSpec, boxSidePx: Int, fitCenter: Boolean) =
    TooltipUtils.applySpec(this, spec, boxSidePx, fitCenter)
