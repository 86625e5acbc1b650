package app.dispatch9

import app.theory.ListType
import app.theory.TheoryTabItem
import com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.NewTheoryActivity
import callbacks.ValueCallback2

/**
 * Listener id 14 of the R8-merged app.dispatch9.LambdaDispatcher, moved here because nothing in the
 * tree creates that id: applies a new tab list to NewTheoryActivity and moves its pager. [target] is the NewTheoryActivity. The lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
class TheoryTabsUpdateCallback(
    val target: Any?,
) : ValueCallback2 {
    override fun invoke(arg: Any?): Any? {
        val result: Any?
                val activity = target as NewTheoryActivity
                val tabs = arg as List<TheoryTabItem>
                run {
                    activity.tabs = tabs
                    val adapter = activity.pagerAdapter
                    // Before the pager adapter exists, only activity.tabs keeps the new list.
                    if (adapter != null) {
                        adapter.tabs = tabs
                        adapter.notifyDataSetChanged()
                    }
                    if (activity.viewModel.showReviewFirst) {
                        // Falls back to the first page when no review tab exists
                        val progress = (activity.viewModel.tabsLive.value as List<TheoryTabItem>?)
                            ?.indexOfFirst { item -> item.tabItemTag == ListType.REVIEW }
                            ?.takeIf { index -> index != -1 } ?: 0
                        // With a false second argument, setCurrentItem jumps without smooth
                        // scrolling.
                        activity.binding.viewPager.setCurrentItem(progress, false)
                    } else {
                        val progress = (activity.viewModel.tabsLive.value as List<TheoryTabItem>?)
                            ?.indexOfFirst { item -> !item.done && item.require }
                            ?.takeIf { index -> index != -1 } ?: 0
                        // A progress of 0 means either that the first tab is the first unfinished
                        // required one or that none exists. In both cases the page is left alone,
                        // as it is when the pager already sits on that index. For example, tabs
                        // done, done, undone-and-required give 2.
                        if (progress != 0 && progress != activity.binding.viewPager.currentItem) {
                            activity.binding.viewPager.setCurrentItem(
                                progress,
                                false
                            )
                        }
                    }
                }
                result = Unit
        return result
    }
}
