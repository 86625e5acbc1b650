package app.ui2

import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * The ViewPagerBottomSheet library's page listener (BottomSheetViewPagerListener), which
 * AppUtils.attachBottomSheetListener adds to a pager inside a ViewPagerBottomSheetBehavior sheet:
 * after a page change the sheet is laid out again, so its behavior picks the scrolling child of
 * the page now shown.
 */
class BottomSheetPageListener(
    private val pager: ViewPager,
    private val bottomSheet: View,
) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        bottomSheet.post { bottomSheet.requestLayout() }
    }
}
