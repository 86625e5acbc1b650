/*
 * Moves the pager sheet's ViewPager one page back or forward with smooth scrolling, clamped to the
 * first and last page.
 */
package app.dialogs

import app.callbacks3.ActionCallback

class PageStepAction(
    private val fragment: PagerSheetFragment,
    private val direction: Int
) : ActionCallback {
    override fun execute() {
        when (direction) {
            BACKWARD -> {
                val prevPage = fragment.binding.viewPager.currentItem - 1
                fragment.binding.viewPager.setCurrentItem(if (prevPage < 0) 0 else prevPage, true)
            }
            else -> {
                val nextPage = fragment.binding.viewPager.currentItem + 1
                val maxPage = (fragment.pagerAdapter?.sections?.size ?: 1) - 1
                fragment.binding.viewPager.setCurrentItem(if (nextPage > maxPage) maxPage else nextPage, true)
            }
        }
    }

    companion object {
        const val BACKWARD = 0
        const val FORWARD = 1
    }
}
