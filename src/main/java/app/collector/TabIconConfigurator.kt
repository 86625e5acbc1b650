package app.collector

import compat.ContextResources
import tabhost.TabHostFragment
import tablayout.TabConfigurator
import tablayout.TabItem
import tabsetup.TabSpecList

/**
 * Moved from [CallbackDispatcher] (app.collector): the tab-configuration role (configureTab: label and icon of each tab); it stands, rewritten, as the TabLayoutMediator lambda in app.bubble.TabbedBottomSheetFragment. Nothing in the tree creates it;
 * an earlier round had dropped it. The lines stand as they stood in the first commit, with the fields they read as
 * constructor parameters.
 */
class TabIconConfigurator(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?
) : TabConfigurator {
    /**
     * Each entry of the tab list is a pair: a label, then a drawable resource id given as a
     * number.
     */
    override fun configureTab(tab: TabItem, position: Int) {
        val tabs = target as TabSpecList
        val fragment = payload as TabHostFragment
        tab.setText((tabs.get(position) as Pair<*, *>).first as CharSequence)
        tab.icon = ContextResources.getDrawable(
            fragment.requireContext(),
            ((tabs.get(position) as Pair<*, *>).second as Number).toInt()
        )
        val parent = tab.parent
        // Same refresh the tab layout does after an icon change.
        if (parent.B == 1 || parent.E == 2) {
            parent.p(true)
        }
        val view = tab.view
        if (view != null) {
            view.update()
        }
    }
}
