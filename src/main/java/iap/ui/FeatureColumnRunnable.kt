/*
 * Sets a comparison column to a quarter of the header's width and clears its end, top and bottom
 * margins. It then sets a rectangle background built from imageUrl and the corner radius.
 */
package iap.ui

import android.support.v4.media.session.ShapeBackgrounds
import android.view.View
import android.widget.FrameLayout
import com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui.IapFeaturesComparisonView

internal class FeatureColumnRunnable(
    private val comparisonView: IapFeaturesComparisonView,
    private val column: View,
    private val imageUrl: String,
    private val cornerRadius: Float
) : Runnable {

    override fun run() {
        val columnContainer =
            (this.comparisonView.binding.headerView as FrameLayout).width / 4
        val params = this.column.layoutParams as FrameLayout.LayoutParams
        params.width = columnContainer
        params.marginEnd = 0
        params.topMargin = 0
        params.bottomMargin = 0
        // The layout params are assigned back so the changed width and margins take effect.
        this.column.layoutParams = params
        val ctx = this.comparisonView.context
        this.column.background = ShapeBackgrounds.rectangle(
            ctx,
            this.imageUrl,
            cornerRadius = this.cornerRadius
        )
    }
}
