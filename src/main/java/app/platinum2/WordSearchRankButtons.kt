package app.platinum2

import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.word_search_game.WordSearchRankActivity
import com.github.ybq.android.spinkit.SpinKitView
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView

/**
 * Moved from [ClickDispatcher] (app.platinum2) actionType 18: another version's WordSearchRankActivity period/reload buttons. Nothing in the tree creates it; an earlier round (p7, round 2)
 * had dropped it, leaving a one-line description. The lines stand as they stood in the first commit, with the fields they
 * read as constructor parameters.
 */
class WordSearchRankButtons(
    val target: Any,
    val actionType: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionType) {
            18 -> {
                val activity = target as WordSearchRankActivity
                val viewId = view.id
                when (viewId) {
                    R.id.btn_all_time -> {
                        val period = "alltime"
                        // Tapping the period already shown, or tapping while the loader is
                        // visible, starts no load. The same rule applies to all three period
                        // buttons.
                        if (activity.period != period &&
                            (activity.binding.loader as SpinKitView).visibility != View.VISIBLE
                        ) activity.loadRanking(
                            period
                        )
                    }

                    R.id.btn_backward -> {
                        activity.finish()
                    }

                    R.id.btn_month -> {
                        val period = "month"
                        if (activity.period != period &&
                            (activity.binding.loader as SpinKitView).visibility != View.VISIBLE
                        ) activity.loadRanking(
                            period
                        )
                    }

                    R.id.btn_reload -> {
                        (activity.binding.emptyText as TextView).visibility = View.GONE
                        (activity.binding.emptyCard as CardView).visibility = View.GONE
                        // The empty-state views are hidden before the reload starts.
                        activity.reloadRanking()
                    }

                    R.id.btn_week -> {
                        val period = "week"
                        if (activity.period != period &&
                            (activity.binding.loader as SpinKitView).visibility != View.VISIBLE
                        ) activity.loadRanking(
                            period
                        )
                    }
                }
            }
            else -> throw IllegalArgumentException("actionType $actionType")
        }
    }
}
