package com.belmevex.heyjapan.activity.charts

import android.os.Bundle
import com.belmevex.heyjapan.activity.BaseActivity
import com.belmevex.heyjapan.databinding.ActivityUserChartsBinding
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
        switchTab(selectedTab)
    }

    /** Shows the ranking of [index] (0 achievements, 1 experience) and remembers it for next time. */
    fun switchTab(index: Int) {
        selectedTab = index
        binding.tvAchieve.isSelected = index == 0
        binding.tvExp.isSelected = index == 1
        val adapter = binding.viewPager.adapter
        if (adapter != null && index < adapter.count) {
            binding.viewPager.currentItem = index
        }
    }

    companion object {
        /** The tab last shown; the screen opens on it again. */
        @JvmField
        var selectedTab = 0
    }
}
