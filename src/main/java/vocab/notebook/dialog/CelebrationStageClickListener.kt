package vocab.notebook.dialog

import android.view.View
import app.streak.StreakUtils
import app.util6.CelebrationDialogs
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.GamificationCelebrationActivity
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Moved from AdapterCallback kind 13: the celebration screen's stage tap (tracks it, syncs today's
 * state once per view model and shows the celebration dialog). Nothing in the tree creates
 * AdapterCallback with 13. The lines are as they stood there.
 */
class CelebrationStageClickListener(
    val target: Any,
    val index: Int,
) : View.OnClickListener {
    override fun onClick(
        view: View,
    ) {
                val activity = (target as GamificationCelebrationActivity)
                val analytics = activity.analytics
                val settings = StreakUtils.findStage(index, activity.viewModel.streakList)
                analytics.trackCelebration(
                    index,
                    settings,
                )
                // The sync runs at most once per view model. The answered flag is set before
                // launching, so repeated taps do not start it again.
                if (!(activity.introFlow.value as Boolean)) {
                    val viewModel = activity.viewModel
                    if (!viewModel.answered) {
                        viewModel.answered = true
                        val state = viewModel.settings.load()
                        // A missing saved state counts as not learned today.
                        val didLearnToday = state != null && state.todayDone
                        viewModel.viewModelScope.launch {
                            viewModel.syncState(didLearnToday)
                        }
                    }
                }
                val supportFragmentManager = activity.supportFragmentManager
                // The dialog is shown whether or not the intro is running.
                CelebrationDialogs.show(supportFragmentManager, index, settings)
                return
    }
}
