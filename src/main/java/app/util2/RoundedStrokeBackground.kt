package app.util2

import android.view.View
import com.bumptech.glide.UiHelpers2

/**
 * A flat rounded background filled with the theme colour [fillColorAttr] and stroked with
 * [strokeColorAttr]: UiHelpers2's layered background with no lower layer showing.
 */
fun View.setRoundedStrokeBackground(fillColorAttr: Int, strokeColorAttr: Int, cornerRadius: Float, strokeWidth: Int) {
    UiHelpers2.setRoundedStrokeBackground(this, fillColorAttr, fillColorAttr, cornerRadius, 0, strokeColorAttr, strokeWidth)
}
