package app.ui.widget

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import gamificationui.TooltipSpec
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Layout maths of the gamification intro pager. The pages are drawn on a 376 x 812 design frame
 * (see ContentAdapter): the frame is scaled to fit inside the page, centred, and the image box is
 * the frame-wide square at its top.
 */
object TooltipUtils {
    const val FRAME_WIDTH = 376f
    const val FRAME_HEIGHT = 812f

    @JvmField
    val regularSpec: TooltipSpec = TooltipSpecs.regular

    @JvmField
    val tabletSpec: TooltipSpec = TooltipSpecs.tablet

    @JvmField
    val largeSpec: TooltipSpec = TooltipSpecs.large

    /** Scale of the design frame fitted inside a [width] x [height] page; 0 before layout. */
    @JvmStatic
    fun computeFitScale(width: Int, height: Int): Float =
        if (width <= 0 || height <= 0) 0f else min(width / FRAME_WIDTH, height / FRAME_HEIGHT)

    /** Height in pixels of the fitted frame: the page height, or less on a wide page. */
    @JvmStatic
    fun computeMinSize(width: Int, height: Int): Int =
        (FRAME_HEIGHT * computeFitScale(width, height)).roundToInt()

    /** Top of the fitted frame, which is centred vertically in the page. */
    @JvmStatic
    fun computeOffset(width: Int, height: Int): Int =
        if (width <= 0 || height <= 0) 0 else ((height - computeMinSize(width, height)) / 2f).roundToInt()

    /** Pixels per design unit for an image box of side [boxSidePx] (the frame width in pixels). */
    @JvmStatic
    fun computeScaleRatio(width: Int, height: Int, boxSidePx: Int): Float =
        if (boxSidePx > 0) boxSidePx / FRAME_WIDTH else computeFitScale(width, height)

    /**
     * The line where the image box ends and the text block begins: the frame top plus the box
     * side. Page text is placed from here.
     */
    @JvmStatic
    fun computeImageBoxTop(width: Int, height: Int, boxSidePx: Int): Float =
        computeOffset(width, height) + computeScaleRatio(width, height, boxSidePx) * FRAME_WIDTH

    /** The page width the design frame may use: the view width, narrowed on a short, wide page. */
    @JvmStatic
    fun getClampedWidth(view: View): Int {
        val width = view.width
        val height = view.height
        if (width <= 0) return 0
        if (height <= 0) return width
        return min(width, (height * FRAME_WIDTH / FRAME_HEIGHT).roundToInt())
    }

    /**
     * Sizes [view] to [spec]'s share of a square box of side [boxSidePx]. With [fitCenter] an image
     * view also scales its picture to fit inside the box, keeping its proportions. Layout params
     * are written only when they change; a side of 0 or less leaves the view as it is.
     */
    @JvmStatic
    fun applySpec(view: View, spec: TooltipSpec, boxSidePx: Int, fitCenter: Boolean) {
        if (boxSidePx <= 0) return
        val params = view.layoutParams ?: return
        val width = (boxSidePx * spec.widthFraction).roundToInt()
        val height = (boxSidePx * spec.heightFraction).roundToInt()
        if (fitCenter && view is ImageView) {
            view.scaleType = ImageView.ScaleType.FIT_CENTER
        }
        if (params.width != width || params.height != height) {
            params.width = width
            params.height = height
            view.layoutParams = params
        }
    }

    /**
     * Scale that fits a [drawableWidth] x [drawableHeight] picture inside a [viewWidth] x
     * [viewHeight] view; 0 when any size is unknown.
     */
    @JvmStatic
    fun computeScaleFactor(viewWidth: Int, viewHeight: Int, drawableWidth: Int, drawableHeight: Int): Float {
        if (viewWidth <= 0 || viewHeight <= 0 || drawableWidth <= 0 || drawableHeight <= 0) return 0f
        return min(viewWidth.toFloat() / drawableWidth, viewHeight.toFloat() / drawableHeight)
    }

    /** Detaches [view] from its parent, if it has one. */
    @JvmStatic
    fun removeFromParent(view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }
}
