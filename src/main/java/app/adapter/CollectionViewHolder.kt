/*
 * Creates the row's two layered rounded backgrounds once, when the holder is constructed. After
 * that, binding only updates the label field and the trailing view's visibility.
 */
package app.adapter

import com.belmevex.heyjapan.R
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton
import app.ui.binding.VocabScreenBinding
import vocab.notebook.SelectableRow

/**
 * Row holder that shows selection by toggling trailingView. In its type 4 binding imageView is the
 * container. Container and label are exposed through SelectableRow.
 */
class CollectionViewHolder(
    val binding: VocabScreenBinding
) : RecyclerView.ViewHolder(
    binding.rootView as FrameLayout
), SelectableRow {

    @JvmField
    var label: String? = null

    /** Ids of the custom accessibility actions the last bind added (ViewCompat.addAccessibilityAction). */
    val childViews:
            MutableList<Int> =
        mutableListOf()

    init {

        // The cast fixes the container's type; getContainer repeats the same cast on every call.
        val container =
            binding.imageView as LinearLayout

        val resources =
            container.resources

        // The container and trailingView use the same corner radius, depth and stroke-width
        // dimensions, so the two differ only in their color attributes.
        container.background =
            com.bumptech.glide.UiHelpers2.createLayeredRoundedDrawable(
                container.context,
                R.attr.bar_color,
                2130970271,
                resources.getDimension(R.dimen.radius_0e80),
                resources.getDimensionPixelSize(
                    R.dimen.back_depth
                ),
                2130970271,
                resources.getDimensionPixelSize(
                    R.dimen.input_stroke_px
                )
            )

        (binding.trailingView as FrameButton).background =
            com.bumptech.glide.UiHelpers2.createLayeredRoundedDrawable(
                container.context,
                R.attr.wrong_02d2,
                R.attr.wrong,
                resources.getDimension(R.dimen.radius_0e80),
                resources.getDimensionPixelSize(
                    R.dimen.back_depth
                ),
                R.attr.wrong,
                resources.getDimensionPixelSize(
                    R.dimen.input_stroke_px
                )
            )
    }

    override fun getContainer():
            LinearLayout =
        binding.imageView as LinearLayout

    /**
     * GONE rather than INVISIBLE, so an unselected row reserves no space for the trailing view.
     */
    override fun setSelected(
        selected: Boolean
    ) {

        (binding.trailingView as FrameButton).visibility =
            if (
                selected
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    override fun getLabel():
            String? = label
}
