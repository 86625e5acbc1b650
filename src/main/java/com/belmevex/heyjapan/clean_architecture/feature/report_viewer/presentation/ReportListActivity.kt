/*
 * Shows a paged, filterable list of reports backed by ReportFilterViewModel. Two tabs pick a
 * report source, and each tab rebuilds the chip group with that source's report types. Checking a
 * chip hands its type to the view model. The view model's LiveData drive the adapter's list, which
 * chip is checked and whether the chips show at all. Reaching the list bottom asks for more, and
 * tapping a row opens ReportDetailActivity with the report id.
 */
package com.belmevex.heyjapan.clean_architecture.feature.report_viewer.presentation

import app.adapter.MultiTypeAdapter
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.BaseActivity
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.google.android.material.tabs.TabLayout
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.BelmeRiaBinding
import app.diff.ItemDiffCallback
import app.support2.SystemInfoHelper
import javax.inject.Inject
import app.report3.Report
import report.ReportSource as ReportCategory
import app.report3.ReportType
import app.report.ui.ReportFilterViewModel
import app.report4.ReportListActionHandler

@AndroidEntryPoint(BaseActivity::class)
class ReportListActivity : Hilt_ReportListActivity() {

    val viewModel: ReportFilterViewModel by viewModels()

    lateinit var binding: BelmeRiaBinding

    val adapter = MultiTypeAdapter(ItemDiffCallback)

    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper

    /**
     * Sets binding, which onCreate reads after super.onCreate, so onCreate relies on this having
     * run by then.
     */
    override fun setupViews() {
        binding = BelmeRiaBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * Plays the same slide pair on leaving that onCreate plays on entering.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right)

        // Pushes the header below the status bar by the bar's measured height.
        binding.headerView.setPadding(0, systemInfoHelper.getStatusBarHeight(), 0, 0)

        (binding.resultList as RecyclerView).apply {
            layoutManager = LinearLayoutManager(this@ReportListActivity)
            adapter = this@ReportListActivity.adapter
        }

        // Row taps arrive as untyped items and are cast to Report before opening the detail
        // screen.
        adapter.reportListUiUpdater = { report -> openReportDetail(report as Report) }

        // Request the next page once the list can't scroll down any further
        (binding.resultList as RecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Direction 1 means downward, so this is true only while the list sits at its
                // bottom.
                if (!recyclerView.canScrollVertically(1)) {
                    viewModel.loadMore()
                }
            }
        })

        val tabLayout = binding.tabContainer as TabLayout
        tabLayout.newTab().also {
            it.text = "Người dùng"
            tabLayout.addTab(it)
        }
        tabLayout.newTab().also {
            it.text = "Tự động"
            tabLayout.addTab(it)
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The source is chosen by comparing the tab text: the first tab's label maps to
                // USER, and any other text maps to AUTO.
                tab?.text?.let { txt ->
                    val cat =
                        if (txt == "Người dùng") ReportCategory.USER else ReportCategory.AUTO

                    renderCategoryChips(cat)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        // The tabs were added before the listener existed, so no chips were drawn for them and the
        // first category is rendered explicitly here.
        renderCategoryChips(ReportCategory.USER)

        (binding.actionButton as ImageButton).setOnClickAction(ReportListActionHandler(this, 0))

        (binding.filterButton as LinearButton).setOnClickAction(ReportListActionHandler(this, 1))

        viewModel.filteredReports.observe(this@ReportListActivity) { reports ->
            adapter.submitList(reports)
        }

        // Chips carry their ReportType as tag, so this finds the matching chip by tag equality; a
        // type absent from the current category leaves the checked chip unchanged.
        viewModel.reportType.observe(this@ReportListActivity) { type ->
            (binding.tagGroup as ChipGroup).findViewWithTag<Chip>(type)?.isChecked = true
        }

        // A null or empty list hides the whole chip group.
        viewModel.availableTypes.observe(this@ReportListActivity) { types ->
            (binding.tagGroup as ChipGroup).isVisible = !types.isNullOrEmpty()
        }

        // Starts the first load; the observers registered above then fill the list.
        viewModel.refresh()

    }

    /**
     * Rebuilds the chip group for one source. For a source with three types, it adds three
     * checkable chips with only the first checked, each tagged with its type. Each call sets a new
     * checked-state listener that replaces the previous one, so only one is ever attached.
     */
    fun renderCategoryChips(category: ReportCategory) {
        (binding.tagGroup as ChipGroup).removeAllViews()

        ReportType.reportTypesFor(category)
            .forEachIndexed { i, type ->
                val chip = Chip(this, null).apply {
                    text = type.label
                    isCheckable = true
                    isChecked = i == 0
                    tag = type
                }
                (binding.tagGroup as ChipGroup).addView(chip)
            }

        (binding.tagGroup as ChipGroup).setOnCheckedStateChangeListener { group, _ ->
            group.findViewById<Chip>(group.checkedChipId)?.let { selected ->
                viewModel.selectType(selected.tag as ReportType)
            }
        }
    }

    fun openReportDetail(report: Report) {
        val intent = Intent(this@ReportListActivity, ReportDetailActivity::class.java)
        // The detail screen receives only the id, under the extra_report_id key.
        intent.putExtra("extra_report_id", report.id)
        startActivity(intent)
    }
}
