/*
 * Holds a lesson header binding and HomeLearningFragment listener; the row's item view is the
 * binding's buttonView, cast to LinearButton.
 */
package app.home.holders

import androidx.recyclerview.widget.RecyclerView
import app.dispatch6.HomeLearningFragment
import app.fetch.ThunkDispatcher
import com.belmevex.heyjapan.databinding.ItemHomeLessonHeaderBinding
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton

class LinearButtonHolder(
    val binding: ItemHomeLessonHeaderBinding, val listener: HomeLearningFragment
) : RecyclerView.ViewHolder(binding.buttonView as LinearButton) {

    /**
     * state is computed by ThunkDispatcher(this, 3) on first access and then cached for this
     * holder.
     */
    val state by lazy(ThunkDispatcher(this, 3))
}
