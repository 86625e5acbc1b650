/*
 * One Function1 serves three roles on the gamification intro screen, chosen by kind: it pushes
 * goal state into the adapter and its bound stage holder, it shows a toast for a load-error event,
 * or it turns a tapped row index into a new selected state on the view model's goals LiveData.
 */
package gamification

import android.widget.Toast
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.GamificationIntroActivity
import com.belmevex.heyjapan.model.Event
import app.gamification5.GamificationGoalUiState

/** Xử lý cho màn giới thiệu gamification: cập nhật danh sách trạm, báo lỗi tải, chọn trạm. */
class GamificationIntroCallback(
    private val activity: GamificationIntroActivity,
    private val kind: Int,          // 0 = state observer, 1 = error observer, khác = select-stage handler
) : Function1<Any?, Any> {
    override fun invoke(arg: Any?): Any = when (kind) {
        0 -> {
            // adapter.state is cast to the stage holder; when it is null, only adapter.helper is
            // updated and no rebind happens.
            val s = arg as GamificationGoalUiState?
            activity.adapter.helper = s
            (activity.adapter.state as GamificationStageViewHolder?)?.bind(s)
            Unit
        }
        1 -> {
            @Suppress("UNCHECKED_CAST")
            val event = arg as Event<Unit>?
            if (event != null && event.getContentIfNotHandled() != null) {
                Toast.makeText(activity, R.string.gamification_intro_stages_load_failed, Toast.LENGTH_SHORT).show()
            }
            Unit
        }
        else -> {
            val onSelectStage = arg as Int
            val liveData = activity.viewModel.goals
            val state = liveData.value
            // The tap is ignored when there is no state, when the index is outside options (e.g. 3
            // with three options) or when it is already selected, so observers get no redundant
            // update.
            if (state != null && onSelectStage in state.options.indices && onSelectStage != state.selectedIndex) {
                liveData.value = (
                    GamificationGoalUiState(
                        options = state.options,
                        selectedIndex = onSelectStage,
                    )
                )
            }
            Unit
        }
    }
}
