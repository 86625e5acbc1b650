/*
 * Holds a pack row's binding and click callback, plus one scrim color parsed once and shared by
 * every holder.
 */
package pack

import android.graphics.Color
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ScreenBinding2

class PackViewHolder(
    val binding: ScreenBinding2,
    val onPackClick: (Any?) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    val context: Context = binding.root.context

    companion object {
        @JvmField
        val scrimColor = Color.parseColor("#99000000")
    }

}
