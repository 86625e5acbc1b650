package app.onboarding2

import com.belmevex.heyjapan.R
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import home.adapter.LessonPagerAdapter
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton

/**
 * Kind 1 of the R8-merged app.onboarding2.OnboardingUiObserver, moved here because nothing in the
 * tree creates that kind: binds the lesson pager of a DismissKeyListener fragment (in no file). The
 * lines are as they stood there.
 */
class OnboardingLessonPagerObserver(val target: Fragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        bindLessonPager((target as DismissKeyListener), value as String?)
    }

    /**
     * Each change creates a new pager adapter. Pages use the child fragment manager and the view
     * lifecycle, so they end with the view.
     */
    private fun bindLessonPager(
        fragment: DismissKeyListener,
        locale: String?
    ) {
        val viewPager = fragment.binding!!.contentView as ViewPager2
        val pagerAdapter = LessonPagerAdapter(fragment.childFragmentManager, fragment.viewLifecycleOwner.lifecycle)
        viewPager.adapter = pagerAdapter
        (fragment.binding!!.primaryButton as TextButton).text = fragment.getString(R.string.button_text)

        (fragment.binding!!.secondaryButton as TextButton).text = fragment.getString(R.string.continue_text)

    }
}
