package vocab.notebook.dialog

import android.view.View
import gamification.GamificationStageViewHolder

/** Moved from [AdapterCallback] kind 14 (nothing creates it): the stage view holder's tap. */
class StageSelectClickListener(
    val target: Any,
    val index: Int,
) : View.OnClickListener {
    override fun onClick(
        view: View,
    ) {
                val adapter = target as GamificationStageViewHolder
                adapter.onSelect(index)
                return
    }
}
