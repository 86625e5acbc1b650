/*
 * Handles clicks on the gamification header of a fragment. The action code chosen at construction
 * decides which screen opens: the tree screen goes through the fragment's result launcher, and the
 * explainer screen is started directly. Each path first logs a tree-entry analytics click with its
 * source.
 */
package app.dispatch6

import android.content.Intent
import android.view.View
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.GamificationExplainerActivity
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.GamificationTreeActivity

class GamificationClickListener(
    private val fragment: GamificationFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Action values other than 0 and 1 match no branch, so the click does nothing.
        when (action) {
            0 -> {
                fragment.gamificationAnalytics.trackTreeEntryClick("header_streak")
                val context = fragment.requireContext()
                // Goes through the fragment's launcher rather than startActivity, so the fragment
                // can receive the tree screen's result. The exchange view is requested closed.
                fragment.theoryResultLauncher.launch(
                    Intent(context, GamificationTreeActivity::class.java)
                        .putExtra("extra_source", "header_streak")
                        .putExtra("extra_open_exchange", false)
                )
            }

            1 -> {
                fragment.gamificationAnalytics.trackTreeEntryClick("header_water")
                val context = fragment.requireContext()
                // Started directly, so no result comes back; the intent's source is "tree" while
                // the analytics source is "header_water".
                context.startActivity(
                    Intent(context, GamificationExplainerActivity::class.java)
                        .putExtra("extra_source", "tree")
                )
            }

            // kind 2 (the default) moved to app.dispatch6.GamificationLogoutClick (nothing creates it).
        }
    }
}
