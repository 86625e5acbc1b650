/*
 * Handles clicks on the tree screen's controls, with action naming the control. Each action either
 * closes the screen, shares the streak, moves the calendar by a month, leaves to start learning or
 * opens the exchange dialog. Any unmatched action forwards the click to the subtitle view.
 */
package gamification

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.GamificationTreeActivity
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.subtitleView
import app.util6.CelebrationDialogs
import app.events.persistence.ContentMappers
import app.gamification5.Content2

// action tells which control of the tree screen was clicked.
class GamificationTreeClickListener(
    val activity: GamificationTreeActivity,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (this.action) {
            0 -> activity.finish()
            1 -> {
                // Sharing is ignored unless the UI state is Content2. A streak of zero or less
                // shows a toast instead of logging the click and opening the dialog.
                val content = activity.viewModel.uiState.value as? Content2 ?: return
                val count = content.stage
                val days = content.streak
                if (days <= 0) {
                    Toast.makeText(activity, R.string.gamification_share_empty, Toast.LENGTH_SHORT).show()
                } else {
                    activity.analytics.trackShareClick(days, count)
                    CelebrationDialogs.showShareDialog(activity.supportFragmentManager, days, count)
                }
            }
            2 -> activity.viewModel.goPreviousMonth()
            3 -> activity.viewModel.goNextMonth()
            4 -> {
                // When opened from the intro, the screen sets the global ContentMappers.flagReady.
                // Otherwise it returns RESULT_OK with extra_start_learning for the caller. Both
                // cases finish the screen.
                if (activity.source == "intro") {
                    ContentMappers.flagReady = true
                } else {
                    activity.setResult(
                        Activity.RESULT_OK,
                        Intent().putExtra("extra_start_learning", true)
                    )
                }
                activity.finish()
            }
            5 -> activity.showExchangeDialog()
            else -> (activity.binding.subtitleView as TextView).performClick()
        }
    }
}
