/*
 * Holds one unit card row, the lesson it shows and a lazily built state, and offers a helper that
 * strips placement rules from a card's RelativeLayout params.
 */
package app.home.holders

import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.course.model.LessonRef
import app.dispatch6.HomeLearningFragment
import app.fetch.ThunkDispatcher
import com.belmevex.heyjapan.databinding.ItemHomeUnitCardBinding

class RelativeHolder(
    val binding: ItemHomeUnitCardBinding, val listener: HomeLearningFragment
) : RecyclerView.ViewHolder(binding.root as RelativeLayout) {

    var content: LessonRef? = null

    /**
     * state is computed by ThunkDispatcher(this, 4) on first access and then cached for this
     * holder.
     */
    val state by lazy(ThunkDispatcher(this, 4))

    companion object {

        @JvmStatic
        fun resetLayoutParams(layoutParams: RelativeLayout.LayoutParams) {
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START)
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END)
            layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL)
            layoutParams.removeRule(RelativeLayout.ALIGN_START)
            layoutParams.removeRule(RelativeLayout.ALIGN_END)
            layoutParams.removeRule(RelativeLayout.ALIGN_TOP)
            layoutParams.removeRule(RelativeLayout.ALIGN_BOTTOM)

            layoutParams.setMargins(0, 0, 0, 0)
        }
    }
}
