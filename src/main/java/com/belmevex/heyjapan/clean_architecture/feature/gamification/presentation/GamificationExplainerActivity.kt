/*
 * Shows a fixed, scrollable list of five streak explanations with icon, title and detail in a
 * RecyclerView under a header. The header is padded to sit below the status bar. The activity logs
 * one analytics view event with the source that opened it and closes on the close button.
 */
package com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import com.belmevex.heyjapan.databinding.ActivityGamificationExplainerBinding
import app.gamification4.GamificationExplainerItem
import gamification.GamificationAnalytics
import javax.inject.Inject
import app.adapter.MultiTypeAdapter
import app.support2.SystemInfoHelper
import tls.CompatUtils

@AndroidEntryPoint(BaseActivity::class)
class GamificationExplainerActivity : Hilt_GamificationExplainerActivity() {

    @Inject
    lateinit var analytics: GamificationAnalytics

    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper

    private lateinit var binding: ActivityGamificationExplainerBinding

    /**
     * onCreate uses binding right after super.onCreate, so binding has to be assigned before that
     * point.
     */
    override fun setupViews() {
        binding = ActivityGamificationExplainerBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_up_in_200, R.anim.no_anim)

        CompatUtils.applyNavigationIconsForTheme(window)

        // Edge-to-edge: chừa thêm chiều cao status bar phía trên.
        val insetLayout = binding.headerView
        // The status-bar height is added to the layout's own top padding, so any padding set in
        // XML is kept.
        insetLayout.setPadding(
            insetLayout.paddingLeft,
            insetLayout.paddingTop + systemInfoHelper.getStatusBarHeight(),
            insetLayout.paddingRight,
            insetLayout.paddingBottom
        )

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // The five items are shown in the order listed here. Adding or reordering entries changes
        // the list directly, because nothing else supplies this data.
        binding.recyclerView.adapter = MultiTypeAdapter(
            listOf(
                GamificationExplainerItem(R.drawable.ic_sparkle, R.string.streak_energy_tasks, R.string.streak_energy_tasks_detail),
                GamificationExplainerItem(R.drawable.ic_sun_drop, R.string.streak_energy_freeze, R.string.streak_energy_freeze_detail),
                GamificationExplainerItem(R.drawable.ic_guard, R.string.streak_energy_doom, R.string.streak_energy_doom_detail),
                GamificationExplainerItem(R.drawable.ic_sun_coin, R.string.streak_energy_panel, R.string.streak_energy_panel_detail),
                GamificationExplainerItem(R.drawable.ic_bottle, R.string.streak_energy_sun, R.string.streak_energy_sun_detail),
            )
        )
        binding.closeButton.setOnClickListener {
            finish()
        }

        // If the caller passes no "extra_source", the view event is tracked with the source
        // "tree".
        val source = intent.getStringExtra("extra_source")
            ?: "tree"
        analytics.track(
            "gam_explainer_scr_view",
            mapOf("source" to source)
        )
    }
}
