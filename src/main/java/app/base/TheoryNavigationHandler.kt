/*
 * Serves TheoryTabFragment both as the back-button action and as the tab mediator's title
 * strategy, reaching the host activity through the fragment's mHelper.
 */
package app.base

import app.callbacks3.ActionCallback
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.NewTheoryActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.theory.ListType

internal class TheoryNavigationHandler(private val fragment: TheoryTabFragment) : ActionCallback,
    TabLayoutMediator.TabConfigurationStrategy {


    // Pages back when the item before the review is completed, otherwise hands navigation to the activity
    override fun execute() {
        val f = fragment
        val viewModel = f.sharedViewModel
        val currentList = viewModel.itemsLiveData.value ?: emptyList()
        val reviewIndex = currentList.indexOfFirst { it.tabItemTag == ListType.REVIEW }
        // Example: items [A, COMPLETED, REVIEW] give reviewIndex 2 with a completed item at 1, so
        // the activity pager moves back one page. A review at index 0, or no review (-1), falls
        // through to closing.
        if (reviewIndex > 0) {
            val previousItem = currentList.getOrNull(reviewIndex - 1)
            if (previousItem?.tabItemTag == ListType.COMPLETED) {
                val helper = f.mHelper
                if (helper != null) {
                    val activity = helper as NewTheoryActivity
                    // The activity's ViewPager2 is its binding's progressBar.
                    val previousPage = activity.binding.progressBar.currentItem - 1
                    if (previousPage >= 0) {
                        activity.binding.progressBar.setCurrentItem(previousPage, true)
                    }
                }
                // Returns even when the helper is null or the pager is already on page 0, so in
                // those cases nothing happens.
                return
            }
        }
        val h = f.mHelper
        if (h != null) {
            // closeTheory is the activity's back handling (it asks first on question pages).
            (h as NewTheoryActivity).closeTheory()
        }
    }


    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val f = fragment
        // Position 0 is titled with tab_choice and every other position with tab_type.
        tab.setText(f.requireContext().getString(if (position == 0) R.string.tab_choice else R.string.tab_type))
    }
}
