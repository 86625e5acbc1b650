package app.lesson2

import com.belmevex.heyjapan.activity.MainActivity
import com.belmevex.heyjapan.view.view_custom.main.MainNavigationView

/**
 * Moved from [PageChangeRouter] kind 11, onPageSelected (nothing in the tree creates that kind): selects the MainActivity navigation tab for the page.
 * [target] is the object that kind cast; the lines are as they stood there.
 */
class MainTabPageSelectCallback(
    @JvmField val target: Any,
) : androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val activity = target as MainActivity
                (activity.binding.navigationBar as MainNavigationView).setSelected(position)
                activity.onTabSelected(position)
    }
}
