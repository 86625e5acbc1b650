package com.belmevex.heyjapan.activity.charts

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.ui.screens.TabPagerAdapter
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.BaseActivity
import com.belmevex.heyjapan.databinding.ActivityUserChartsBinding
import com.belmevex.heyjapan.fragment.charts.RanksUserFragment
import com.belmevex.heyjapan.utils.instance.AppPreferences
import ranking.charts.ChartClickListener
import ranking.charts.RankDialogCallbacks

/**
 * The user charts screen: two rankings, by achievements (tab 0) and by experience (tab 1). The back
 * button closes the screen; the rank dialogs opened from it report to [rankCallbacks].
 */
class UserChartsActivity : BaseActivity() {

    lateinit var binding: ActivityUserChartsBinding
    @JvmField val rankCallbacks = RankDialogCallbacks(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserChartsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvAchieve.setOnClickListener(ChartClickListener(this, 0))
        binding.tvExp.setOnClickListener(ChartClickListener(this, 1))
        binding.btnBack.setOnClickListener(ChartClickListener(this, 2))
        // One page per period (RanksUserFragment's INDEX_TAB: 0 day, 1 month, 2 all time), titled on
        // the tab layout; the achievements/experience tabs set the pages' IS_SHOW_EXP. All three pages
        // stay alive: TabPagerAdapter's destroyItem removes only views.
        val prefs = AppPreferences.getInstance(this)
        val pages = arrayListOf<Fragment>()
        for (period in 0..2) pages.add(RanksUserFragment.newInstance(prefs.themeId, period, selectedTab == 1, prefs.accessToken))
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.adapter = TabPagerAdapter(supportFragmentManager, pages,
            arrayListOf(getString(R.string.day), getString(R.string.month), getString(R.string.all_time)))
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        switchTab(selectedTab)
    }

    /** Shows the ranking of [index] (0 achievements, 1 experience) and remembers it for next time. */
    fun switchTab(index: Int) {
        selectedTab = index
        binding.tvAchieve.isSelected = index == 0
        binding.tvExp.isSelected = index == 1
        // The period pages switch ranking in place; a page without a view loads when it gets one.
        for (page in supportFragmentManager.fragments.filterIsInstance<RanksUserFragment>()) {
            if (page.selectedFlag != (index == 1)) {
                page.selectedFlag = index == 1
                if (page.binding != null) page.loadRanks()
            }
        }
    }

    companion object {
        /** The tab last shown; the screen opens on it again. */
        @JvmField
        var selectedTab = 0
    }
}
