/*
 * Shows one shimmering placeholder row while loading is true, and no rows otherwise.
 */
package app.lesson.content

import com.belmevex.heyjapan.R

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.facebook.shimmer.ShimmerFrameLayout

class ShimmerPlaceholderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var loading: Boolean = false

    /**
     * The count follows loading directly, so a change to loading needs an adapter notify call
     * before the list updates.
     */
    override fun getItemCount(): Int = if (loading) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.view_shimmer_placeholder,
            parent,
            false
        ) as ShimmerFrameLayout
        return ShimmerHolder(view)
    }

    /**
     * The shimmer starts on bind and stops once the view leaves the window.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ShimmerHolder).shimmer.startShimmer()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        (holder as ShimmerHolder).shimmer.stopShimmer()
    }
}
