/*
 * Turns an actionId into a step on OnboardingBottomSheet's pager. Id 0 closes the sheet, and ids 1
 * and 2 move one page forward or back with animation. Any other id runs the sheet's stepState
 * callback before closing it.
 */
package app.lesson2

import androidx.viewpager2.widget.ViewPager2
import app.callbacks3.ActionCallback

class PagerNavigationAction(private val dialog: OnboardingBottomSheet, private val actionId: Int) : ActionCallback {
    override fun execute() {
        when (actionId) {
            0 -> {
                dialog.dismiss()
            }
            1 -> {
                // Move to the next page if there is one
                val currentItem = (dialog.binding!!.progressView as ViewPager2).currentItem + 1
                // A null adapter counts as zero pages, so the pager stays put. For example, on
                // index 2 of 3 pages the target 3 is not below 3, so nothing moves.
                if (currentItem < (dialog.pagerAdapter?.itemCount ?: 0)) {
                    (dialog.binding!!.progressView as ViewPager2).setCurrentItem(currentItem, true)
                }
            }
            2 -> {
                // Move back to the previous page if there is one
                val currentItem = (dialog.binding!!.progressView as ViewPager2).currentItem - 1
                // On the first page the target is -1, so the pager stays put.
                if (currentItem >= 0) {
                    (dialog.binding!!.progressView as ViewPager2).setCurrentItem(currentItem, true)
                }
            }
            else -> {
                dialog.stepState?.invoke()
                dialog.dismiss()
            }
        }
    }
}
