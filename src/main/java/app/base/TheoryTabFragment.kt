/*
 * Hosts the theory tabs: a ViewPager2 with swiping turned off, linked to a tab layout.
 * TheoryNavigationHandler supplies the tab titles and the back action. Tab selections go to
 * TabSelectionListener, which logs and calls highlightTab to give the selected tab the primary
 * text color and a rounded background while resetting the others. The adapter is detached in
 * onDestroyView.
 */
package app.base

import android.content.Context
import android.os.Bundle
import android.support.v4.media.session.drawableFrom
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import app.lesson2.PageChangeRouter
import com.belmevex.heyjapan.R
import com.google.android.material.tabs.TabLayoutMediator
import app.theory2.TheoryActivityHelper
import dagger.hilt.android.AndroidEntryPoint
import databinding.YomichanBinding
import app.support2.SystemInfoHelper
import javax.inject.Inject
import home.adapter.LessonPagerAdapter as TheoryViewPagerAdapter
import theme.colorFromAttr
import app.analytics.AnalyticsTracker
import util.dp
import app.wordlist.UnitResultViewModel

@AndroidEntryPoint(Fragment::class)
class TheoryTabFragment : Hilt_TheoryTabFragment() {

    var mHelper: TheoryActivityHelper? = null
    private var _binding: YomichanBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView sets _binding to null.
     */
    val binding get() = _binding!!

    private var pagerAdapter: TheoryViewPagerAdapter? = null

    val sharedViewModel by activityViewModels<UnitResultViewModel>()

    @Inject
    lateinit var analytics: AnalyticsTracker
    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is TheoryActivityHelper)
            mHelper = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = YomichanBinding.inflate(inflater, container, false)
        return binding.root
    }

    fun highlightTab(pos: Int) {
        val tabCount = binding.vTab.tabCount
        for (index in 0 until tabCount) {
            val tab = binding.vTab.getTabAt(index) ?: continue
            val tabView = tab.view ?: continue
            // Reads the tab view's second child as its title; if that is not a TextView the color
            // change is skipped, but the background still changes.
            val title = tabView.getChildAt(1) as? TextView?
            if(index == pos) {
                title?.setTextColor(
                    requireContext().colorFromAttr(R.attr.appColorPrimary)
                )
                // The background color depends on the position: surface container for tab 0,
                // on-surface-variant for any other, with 16dp corners.
                tab.view.background = requireContext().drawableFrom(
                    backgroundColor = requireContext().colorFromAttr(
                        if (pos == 0) R.attr.appColorSurfaceContainer
                        else R.attr.appColorOnSurfaceVariant),
                    cornerRadius = 16.dp(context)
                )
            }else{
                title?.setTextColor(
                    requireContext().colorFromAttr(R.attr.appColorOnSurface)
                )
                tab.view.background = null
            }
        }
    }


    override fun onDestroyView() {
        // Clearing the adapter before super and before nulling _binding lets the pager release it
        // while the binding can still be read.
        binding.vpContents.adapter = null
        pagerAdapter = null
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        mHelper = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val statusBarHeight = systemInfoHelper.getStatusBarHeight()
        // The padding view is sized to the status bar height.
        binding.vPadding.layoutParams.height = statusBarHeight

        pagerAdapter = TheoryViewPagerAdapter(childFragmentManager, lifecycle, 2)
        binding.vpContents.adapter = pagerAdapter
        // With swiping off, pages change only through the tabs or code.
        binding.vpContents.isUserInputEnabled = false

        TabLayoutMediator(binding.vTab, binding.vpContents, TheoryNavigationHandler(this)).attach()
        binding.vTab.addOnTabSelectedListener(TabSelectionListener(this, 0))

        binding.vpContents.registerOnPageChangeCallback(PageChangeRouter(this, 5))

        // Posted to the view's queue so it runs after this setup, once the mediator's tabs are in
        // place, leaving tab 0 highlighted at start.
        binding.vTab.post {
            highlightTab(0)
        }

        binding.ibBack.onClick(TheoryNavigationHandler(this))
    }
}
