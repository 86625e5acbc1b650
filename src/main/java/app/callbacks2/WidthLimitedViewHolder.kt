/*
 * Caps the row's container width at half the screen height and shifts it right so it sits centred
 * horizontally whenever the screen is wider than that.
 */
package app.callbacks2

import androidx.recyclerview.widget.RecyclerView
import app.adapter2.SelectionListener
import app.ui.binding.DravoVexLayoutBinding

class WidthLimitedViewHolder(
    val binding: DravoVexLayoutBinding,
    val loadMore: SelectionListener
) : RecyclerView.ViewHolder(binding.rootLayout) {

    init {
        val container = binding.layoutContainer

        val metrics = container.context.resources.displayMetrics

        val screenW = metrics.widthPixels
        val screenH = metrics.heightPixels
        val halfH = screenH / 2

        // On a 1080x2400 portrait screen halfH is 1200, which is larger than 1080, so the layout
        // stays unchanged.
        if (screenW > halfH) {

            container.layoutParams.width = halfH

            val shiftX = (screenW - screenH / 2f) / 2f

            container.translationX = shiftX
        }
    }
}
