/*
 * Caps the notebook row's container width at half the screen height and shifts it right so it sits
 * centred when the screen is wider than that.
 */
package app.callbacks2

import androidx.recyclerview.widget.RecyclerView
import app.adapter2.SelectionListener
import app.ui.binding.NotebookBinding

class WidthLimitedPairViewHolder(
    val binding: NotebookBinding,
    val loadMore: SelectionListener
) : RecyclerView.ViewHolder(binding.contentGroup) {

    init {
        val container = binding.layoutContainer

        val metrics = container.context.resources.displayMetrics

        val screenW = metrics.widthPixels
        val screenH = metrics.heightPixels
        val halfH = screenH / 2

        // For example, on a 2400x1080 landscape screen halfH is 540, so the width becomes 540 and
        // the shift is (2400 - 540) / 2 = 930.
        if (screenW > halfH) {

            container.layoutParams.width = halfH

            val shiftX = (screenW - screenH / 2f) / 2f

            container.translationX = shiftX
        }
    }
}
