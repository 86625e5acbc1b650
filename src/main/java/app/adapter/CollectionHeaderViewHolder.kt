/*
 * Builds the header's backgrounds and enlarged touch area once, in the holder's constructor, so
 * nothing is redone when the holder is rebound. The filter button's content view gets a two-layer
 * rounded drawable whose upper surface is inset at the bottom and, when the stroke width is
 * positive, outlined. The action button, progress bar and search field each get a rounded stroked
 * background through UiHelpers2, using the same fill, stroke attribute and corner radius as the
 * surface layer. A layout-change listener on the content view then handles the filter image view's
 * touch target.
 */
package app.adapter

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.BelmeRiaBinding
import app.ui.binding.BelmeRiaBinding2
import app.dialog.TouchDelegateLayoutListener
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import app.util2.ColorCompat

class CollectionHeaderViewHolder(
    val binding: BelmeRiaBinding
) : RecyclerView.ViewHolder(
    binding.root as LinearLayout
) {

    init {

        val resources =
            itemView.resources

        val filterBinding =
            binding.filterButton as BelmeRiaBinding2

        val contentView =
            filterBinding.contentView as LinearLayout

        val context =
            itemView.context

        // Both layers share this radius so their rounded outlines line up; it is a float from
        // getDimension, while the insets and widths below are whole pixels.
        val cornerRadius =
            resources.getDimension(
                2131168896
            )

        val bottomInset =
            resources.getDimensionPixelSize(
                2131169461
            )

        // Passed on as the nullable stroke argument of setRoundedStrokeBackground; it is the same
        // attribute used here for the surface stroke color.
        val strokeAttr: Int? =
            2130968729

        val strokeWidth =
            resources.getDimensionPixelSize(
                2131168370
            )

        // The lower layer stays visible below the inset upper layer as a bottom edge
        val edgeLayer =
            GradientDrawable()

        edgeLayer.cornerRadius =
            cornerRadius

        edgeLayer.setColor(
            ColorCompat.getThemeColor(
                2130970271,
                context
            )
        )

        val surfaceLayer =
            GradientDrawable()

        surfaceLayer.cornerRadius =
            cornerRadius

        surfaceLayer.setColor(
            ColorCompat.getThemeColor(
                2130970268,
                context
            )
        )

        // A zero-width stroke dimension leaves the surface layer without an outline.
        if (strokeWidth > 0) {
            surfaceLayer.setStroke(
                strokeWidth,
                ColorCompat.getThemeColor(
                    2130968729,
                    context
                )
            )
        }

        // Index 0 is drawn first and sits underneath, so setLayerInset(1, …) below targets
        // surfaceLayer.
        val layered =
            LayerDrawable(
                arrayOf(
                    edgeLayer,
                    surfaceLayer
                )
            )

        // Arguments are left, top, right, bottom: with bottomInset 4 px on a 40 px tall view, the
        // surface covers the top 36 px and the edge layer shows in the bottom 4 px.
        layered.setLayerInset(
            1,
            0,
            0,
            0,
            bottomInset
        )

        contentView.background =
            layered

        listOf(
            binding.actionButton as LinearButton,
            binding.progressBar as LinearButton,
            binding.searchField as LinearButton
        ).forEach {

            // Each of the three views gets its own drawable, built with a separate depth dimension
            // and the same stroke width as the surface layer.
            com.bumptech.glide.UiHelpers2.setRoundedStrokeBackground(
                it,
                2130970268,
                2130968729,
                resources.getDimension(2131168896),
                resources.getDimensionPixelSize(
                    2131168420
                ),
                strokeAttr,
                resources.getDimensionPixelSize(
                    2131168370
                )
            )
        }

        val touchTargets =
            listOf(
                filterBinding.imageView as FrameButton
            )

        val extraTouchPx =
            resources.getDimensionPixelSize(
                2131169492
            )

        // A layout-change listener runs after every layout pass of contentView, when the target's
        // final bounds are known, rather than only once at construction.
        contentView.addOnLayoutChangeListener(
            TouchDelegateLayoutListener(
                touchTargets,
                extraTouchPx,
                contentView
            )
        )
    }
}
