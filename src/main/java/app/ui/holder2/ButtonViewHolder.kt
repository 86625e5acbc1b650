/*
 * View holder that sets its root view's width to two fifths of the screen width stored in
 * AppPreferences.
 */
package app.ui.holder2

import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiTypeAdapter2
import app.ui.binding.ToolbarBinding
import com.belmevex.heyjapan.utils.instance.AppPreferences

class ButtonViewHolder(val callback: MultiTypeAdapter2, val binding: ToolbarBinding) : RecyclerView.ViewHolder(binding.root) {

    init {
        // The cast needs the root to already hold RecyclerView.LayoutParams. Integer division
        // truncates, so a width of 1080 gives 2160 / 5 = 432.
        binding.root.layoutParams = (binding.root.layoutParams as RecyclerView.LayoutParams).apply {
            width =
                (AppPreferences.getInstance().getWidthScreen().toInt() * 2) / 5
        }
    }
}
