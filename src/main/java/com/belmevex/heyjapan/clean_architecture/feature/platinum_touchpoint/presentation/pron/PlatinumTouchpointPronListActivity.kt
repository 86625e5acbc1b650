/*
 * Shows a paged list of pronunciation items and routes taps on them. Items come from the view
 * model: each currentPlan emission, gated by withStarted, switches to pagedManuals, and every page
 * set goes to the adapter. A locked item opens the paywall. An unlocked item first records the
 * selection in the view model, then navigates to the pronunciation screen. onCreate wires the
 * toolbar, score ring, list and button, starts collection, and triggers the initial load once per
 * view model.
 */
package com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.pron

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.BaseActivity
import tls.CompatUtils
import dagger.hilt.android.AndroidEntryPoint
import databinding.NavDrawerBinding
import app.support2.SystemInfoHelper
import fonts.FontLoader
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import list.AdViewHolder
import pitch.chart.model.PronunciationScoreRingStyle
import app.lesson.detail.SpacingItemDecoration
import app.util5.AppUtils
import app.platinum.pron.PlatinumPronListViewModel

@AndroidEntryPoint(BaseActivity::class)
class PlatinumTouchpointPronListActivity : Hilt_PlatinumTouchpointPronListActivity() {

    @Inject lateinit var systemInfoHelper: SystemInfoHelper

    val viewModel by viewModels<PlatinumPronListViewModel>()
    lateinit var binding: NavDrawerBinding
    /**
     * The adapter calls onItemClick with the tapped item and its adapter position.
     */
    val adapter = AdViewHolder(::onItemClick)

    private fun onItemClick(item: ManualListItem, position: Int) {
        if (item.isLocked) {
            navigateToPlatinumPaywall(this, item.id, item.text, true)
        } else {
            lifecycleScope.launch {
                // The detail header counts as visible only when a display text can be resolved for
                // the item.
                val iDetailHeaderVisible = PlatinumFeatureGate.resolveDisplayText(item) != null
                // position + 1 turns the zero-based adapter position into a one-based rank, so the
                // first row (position 0) is sent as 1, alongside the total item count.
                viewModel.setSelectedTextFlow(
                    item.text,
                    getPronActivity().toClass(),
                    item.id,
                    iDetailHeaderVisible,
                    position + 1,
                    viewModel.totalItems
                )
                // This runs in the same coroutine after setSelectedTextFlow, so the selection is
                // recorded before the screen changes.
                goTo(
                    getPronActivity(),
                    item.text
                )
            }
        }
    }

    private fun setupData() {
        lifecycleScope.launch {
            // flatMapLatest drops the previous paged flow whenever the plan emits again.
            // collectLatest cancels an unfinished submitData when newer paging data arrives.
            viewModel.currentPlan.withStarted().flatMapLatest {
                viewModel.pagedManuals
            }.collectLatest {
                adapter.submitData(it)
            }
        }
    }

    override fun setupViews() {
        // binding is read in onCreate, so it must be assigned here before onCreate touches it.
        binding = NavDrawerBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        CompatUtils.applyNavigationBarColor(
            this,
            AppUtils.resolveThemeAttrData(R.attr.primary_color, this)
        )
        // Push the toolbar content below the status bar
        val toolbar = binding.mainMaterialToolbar
        // The status bar height is added to the existing top padding, so this must run only once
        // per view instance.
        toolbar.setPadding(
            toolbar.paddingLeft,
            toolbar.paddingTop + systemInfoHelper.getStatusBarHeight(),
            toolbar.paddingRight,
            toolbar.paddingBottom
        )

        binding.ivMaximizeHeader.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        binding.scoreRingView.setStyle(
            PronunciationScoreRingStyle(
                resources.getDimension(2131168252),
                resources.getDimension(2131168250),
                R.attr.primary_color,
                resources.getDimension(2131168253),
                FontLoader.load(2131296257, this)
            )
        )

        binding.recyclerView.let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
            it.addItemDecoration(
                SpacingItemDecoration(
                    resources.getDimensionPixelSize(R.dimen.padding_size_5dp),
                    6
                )
            )
        }
        binding.btnSaveChanges.setOnButtonClickListener {
            navigateToPlatinumPaywall(this)
        }

        // Collection starts on every onCreate, including after recreation, while the guarded load
        // below runs once per view model.
        setupData()

        // The list is loaded only once per view model
        if (viewModel.isLoaded) return
        viewModel.isLoaded = true
        viewModel.loadPronList()
    }

    override fun onResume() {
        super.onResume()
        CompatUtils.applyNavigationIconsForTheme(window)
        viewModel.setStarted(false)
        // When the screen resumes with a previous selection, that selection is refreshed.
        viewModel.selectedText?.let {
            viewModel.refreshSelectedText(it)
        }
    }
}
