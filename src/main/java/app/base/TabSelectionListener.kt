/*
 * Handles tab selection for four kinds of host, chosen by kind, by casting owner to the matching
 * type. An owner that does not match its kind throws ClassCastException.
 */
package app.base

import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2

import com.belmevex.heyjapan.clean_architecture.feature.report_viewer.presentation.ReportListActivity
import com.google.android.material.tabs.TabLayout
import report.ReportSource
import app.report3.ReportType

// kind 0: theory tabs, 1: ViewPager, 2: ViewPager2, anything else: report list tabs
internal class TabSelectionListener(private val owner: Any, private val kind: Int) : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    /**
     * Kind 0 logs the choice tab for position 0 and the type tab otherwise, then recolors the tabs
     * through highlightTab.
     */
    override fun onTabSelected(tab: TabLayout.Tab) = when (kind) {
        0 -> {
            val f = owner as TheoryTabFragment

            if (tab.position == 0) {
                f.analytics.router.logSelectChoiceTab()
            } else {
                f.analytics.router.logSelectTypeTab()
            }
            f.highlightTab(tab.position)
        }

        1 -> {
            (owner as ViewPager).setCurrentItem(tab.position)
        }

        // Passing true animates the page change here; kind 1 uses ViewPager's default
        // setCurrentItem.
        2 -> {
            (owner as ViewPager2).setCurrentItem(tab.position, true)
        }

        else -> {
            val f = owner as ReportListActivity
            // Position 0 picks user reports and any other position automatic ones; the first type
            // for that source is selected and the chips are redrawn for it.
            val question = when (tab.position) {
                0 -> ReportSource.USER
                else -> ReportSource.AUTO
            }
            // first() throws NoSuchElementException if reportTypesFor returns an empty list.
            f.viewModel.selectType(ReportType.reportTypesFor(question).first())
            f.renderCategoryChips(question)
        }
    }
}
