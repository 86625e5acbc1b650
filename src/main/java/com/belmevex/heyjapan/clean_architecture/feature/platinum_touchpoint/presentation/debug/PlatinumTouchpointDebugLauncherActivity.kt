/*
 * Hosts a QA debug screen that lists Platinum touchpoint targets and opens whichever one is
 * picked, either from a tap in the list or from a slug passed in the launching intent. onCreate
 * first checks viewModel.repository() and, when it is false, shows a toast and finishes. Otherwise
 * it builds the list and sends the optional intent slug through the same onScreenClick handler a
 * tap uses. onScreenClick dispatches on the target type: fragments go into an overlay container on
 * the back stack, a sample sheet opens as a dialog fragment, expiry popups are built from
 * hard-coded offers, and other targets open themselves in a coroutine. The overlay container is
 * visible only while the fragment back stack is non-empty, and back presses pop that stack before
 * finishing the activity.
 */
package com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.debug

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.Toast

import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import app.adapter.MultiTypeAdapter

import billing.FrameTier
import app.blackfriday.PlanTier

import app.ui.binding.ActivityPlatinumTouchpointDebugLauncherBinding

import com.bumptech.glide.UiHelpers
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.BaseActivity

import dagger.hilt.android.AndroidEntryPoint

import app.ai.AiHub
import app.ai.AiSituationState
import app.ai.DebugSections
import app.ai.ExpiryHomeFlow
import app.ai.ExpiryPopupPreview
import app.ai.AnimationTask as ExpiryTestCase
import app.ai.Found as FoundScreen
import app.ai.GuardedViewModel
import debugscreen.NoScreen
import app.ai.Paywall
import app.ai.PlatinumSampleFragment
import app.ai.PlatinumTouchpointFragment
import app.ai.SentenceDetail
import app.ai.LanmelixChat
import debugscreen.TestDataScreen
import debugscreen.TouchpointScreen
import app.ai.TouchpointViewModel
import app.ai.Unknown as UnknownScreen
import app.ai.VideoPronList
import app.ai.VideoScreen
import app.ai.PlatinumTouchpointDebugScreen

import app.platinum2.PlatinumPlanView as QuasaLiaAfterDialog
import app.platinum2.PlatinumPriceView as QuasaLiaBeforeDialog

import app.platinum.AfterExpiry
import app.platinum.BeforeExpiry
import app.platinum.DaysLeft
import app.platinum.DaysUnknown as NoDaysLeft
import app.platinum.QuasaLiaBeforeUi

import kotlinx.coroutines.launch

import app.ui4.AppHelpers.Companion.buildPriceList as mapToAfterUi

import app.command.PlatinumOffer

import app.quasalia.QuasaLiaReturnOffer

import app.support2.SystemInfoHelper

import themes.getThemeColor

import tls.CompatUtils

import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class PlatinumTouchpointDebugLauncherActivity : Hilt_PlatinumTouchpointDebugLauncherActivity() {

    /**
     * Assigned only in setupViews, so setupViews must have run before onCreate's body reads it;
     * any earlier access throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityPlatinumTouchpointDebugLauncherBinding
    @Inject lateinit var systemInfoHelper: SystemInfoHelper

    private val viewModel: TouchpointViewModel by viewModels()
    private val secondaryViewModel: GuardedViewModel by viewModels()

    override fun setupViews() {
        binding = ActivityPlatinumTouchpointDebugLauncherBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the gate below, so the bar colour is applied even when the activity finishes
        // at once.
        window.setBackgroundDrawable(ColorDrawable(getThemeColor(R.attr.bar_color, this)))
        // When this returns false the activity finishes and returns early, so no list, listener or
        // deep link is set up.
        if (!viewModel.repository()) {
            showToast("Bật Test Mode trước khi mở debug Điểm chạm Platinum")
            finish()
            return
        }

        binding.apply {
            // Adds the status bar height on top of the header's existing top padding, so the
            // header content starts below the status bar.
            layoutHeader.updatePadding(top = systemInfoHelper.getStatusBarHeight() + layoutHeader.paddingTop)
            header.text = "Điểm chạm Platinum · debug (QA)"
            button.setContentDescription("Quay lại")

            button.setOnClickAction { handleBackPress() }

            recyclerView.layoutManager = LinearLayoutManager(this@PlatinumTouchpointDebugLauncherActivity)
            val sections = DebugSections.sections
            recyclerView.adapter = MultiTypeAdapter(sections, ::onScreenClick)

            // Keeps the overlay container in step with the back stack; the direct call after it
            // covers a stack that is already non-empty when a recreated activity restores its
            // fragments.
            supportFragmentManager.addOnBackStackChangedListener { updateContainerVisibility() }
            updateContainerVisibility()

            // The intent target is opened only on first creation; after recreation the fragment
            // manager restores what was open, and reopening would stack a duplicate.
            if (savedInstanceState == null) {
                // Surrounding whitespace is trimmed and a blank value becomes null, so "
                // touchpoint " matches the slug "touchpoint", while "   " resolves to NoScreen and
                // opens nothing.
                val slug = intent.getStringExtra("extra_platinum_touchpoint_debug_target")
                    ?.trim()?.takeIf { it.isNotEmpty() }
                val found = when {
                    slug == null -> NoScreen
                    else -> sections.firstOrNull { it.slug == slug }
                        ?.let { FoundScreen(it) }
                        ?: UnknownScreen(slug)
                }
                // An unmatched slug only shows a toast; a matched one goes through the same path
                // as a tap on that row.
                when (found) {
                    is NoScreen -> Unit
                    is UnknownScreen -> showToast("Không có màn \"${found.slug}\" trong danh mục")
                    is FoundScreen -> onScreenClick(found.screen)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        CompatUtils.applyNavigationIconsForTheme(window)
    }

    /**
     * Closes an open overlay fragment first; the activity finishes only when the back stack is
     * empty.
     */
    override fun handleBackPress() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    /**
     * Shared by list taps and the intent deep link; coroutine targets run in lifecycleScope, so
     * they are cancelled if the activity is destroyed first.
     */
    private fun onScreenClick(item: PlatinumTouchpointDebugScreen) {
        val slug = item.slug
        when (val target = item.target) {
            TestDataScreen -> {
                val fm = supportFragmentManager
                // Skips showing when state is already saved, because committing then throws, and
                // skips it when a sheet with this tag is already open, so a double tap cannot
                // stack two sheets.
                if (fm.isStateSaved || fm.findFragmentByTag("PlatinumTouchpointTestDataSheet") != null) return
                PlatinumSampleFragment().show(fm, "PlatinumTouchpointTestDataSheet")
            }
            TouchpointScreen -> showFragment(PlatinumTouchpointFragment(), slug)
            is Paywall -> lifecycleScope.launch { target.open(this@PlatinumTouchpointDebugLauncherActivity) }
            is AiHub -> lifecycleScope.launch { target.open(this@PlatinumTouchpointDebugLauncherActivity, slug) }
            is AiSituationState -> lifecycleScope.launch { target.open(this@PlatinumTouchpointDebugLauncherActivity, slug) }
            is LanmelixChat -> lifecycleScope.launch { target.open(this@PlatinumTouchpointDebugLauncherActivity) }
            is VideoScreen -> lifecycleScope.launch { target.open(this@PlatinumTouchpointDebugLauncherActivity) }
            is VideoPronList -> lifecycleScope.launch { target.open(this@PlatinumTouchpointDebugLauncherActivity) }
            is SentenceDetail -> lifecycleScope.launch { target.open(this@PlatinumTouchpointDebugLauncherActivity) }
            is ExpiryPopupPreview -> {
                // The offer is picked by the test case's ordinal, so reordering the enum changes
                // which sample each case shows, and any ordinal above 7 throws.
                val testCase = target.frame
                // Sample offer for each test case, by declaration order
                val offer = when (testCase.ordinal) {
                    0 -> BeforeExpiry(
                        3, PlatinumOffer(PlanTier.PREMIUM, "629.000đ", null, null, "debug"), null
                    )
                    1 -> BeforeExpiry(
                        3, PlatinumOffer(PlanTier.PREMIUM, "440.000đ", "628.571đ", 30, "debug"), null
                    )
                    2 -> BeforeExpiry(
                        3, PlatinumOffer(PlanTier.PREMIUM, null, null, null, "debug"), null
                    )
                    3 -> AfterExpiry(
                        PlatinumOffer(PlanTier.FREE, "1.299.000đ", null, null, "debug"),
                        QuasaLiaReturnOffer("599.000đ", null, null, 12, "debug"),
                        null
                    )
                    4 -> AfterExpiry(
                        PlatinumOffer(PlanTier.FREE, "909.000đ", "1.299.000đ", 30, "debug"),
                        QuasaLiaReturnOffer("419.000đ", "599.000đ", 30, 12, "debug"),
                        null
                    )
                    5 -> AfterExpiry(
                        PlatinumOffer(PlanTier.FREE, null, null, null, "debug"),
                        QuasaLiaReturnOffer(null, null, null, 12, "debug"),
                        null
                    )
                    6 -> BeforeExpiry(
                        0, PlatinumOffer(PlanTier.PREMIUM, "629.000đ", null, null, "debug"), null
                    )
                    7 -> AfterExpiry(
                        PlatinumOffer(PlanTier.FREE, "1.299.000đ", null, null, "debug"),
                        QuasaLiaReturnOffer(null, null, null, 12, "debug"),
                        null
                    )
                    else -> throw NoWhenBranchMatchedException()
                }
                when (offer) {
                    is BeforeExpiry -> {
                        val daysLeft = offer.daysLeft
                        // A non-positive count maps to NoDaysLeft: case 6 passes 0 and gets
                        // NoDaysLeft, while cases 0 to 2 pass 3 and get DaysLeft(3).
                        val days = if (daysLeft <= 0) NoDaysLeft else DaysLeft(daysLeft)
                        val ui = QuasaLiaBeforeUi(days, UiHelpers.priceBoxLabels(offer.offer))
                        // The click callback is empty, so the dialog only previews the layout and
                        // its button triggers no action.
                        QuasaLiaBeforeDialog(this, ui) {}.show()
                    }
                    is AfterExpiry -> {
                        val ui = mapToAfterUi(offer)
                        // Only AFTER_PREMIUM_SELECTED gets the PREMIUM frame; every other
                        // after-expiry case is drawn with PLATINUM.
                        val tier = if (testCase == ExpiryTestCase.AFTER_PREMIUM_SELECTED) FrameTier.PREMIUM else FrameTier.PLATINUM
                        QuasaLiaAfterDialog(this, ui, tier, {}, {}).show()
                    }
                }
            }
            is ExpiryHomeFlow -> lifecycleScope.launch { target.open(this@PlatinumTouchpointDebugLauncherActivity) }
            // targets ExpiryAfterScreen, ExpiryBeforeScreen, VideoPronScreen and BackScreen moved to DebugLauncherMovedTargets.kt (nothing creates them).
        }
    }

    private fun updateContainerVisibility() {
        // The list stays visible underneath, and the overlay container shows only while at least
        // one fragment is on the back stack.
        val showOverlay = supportFragmentManager.backStackEntryCount > 0
        binding.layoutPlatinumTouchpointDebugContainer.isVisible = showOverlay
    }

    fun showFragment(fragment: Fragment, tag: String) {
        // When state is saved the request is dropped silently rather than risking an exception on
        // commit.
        if (supportFragmentManager.isStateSaved) return
        supportFragmentManager.commit {
            setReorderingAllowed(true)
            // The slug serves as both fragment tag and back stack name, and replace swaps out any
            // fragment already in the container; each call still adds its own back stack entry.
            replace(R.id.layout_platinum_touchpoint_debug_container, fragment, tag)
            addToBackStack(tag)
        }
    }

    override fun showToast(message: String) {
        // Uses LENGTH_LONG, so the error messages from onCreate stay on screen after the activity
        // has finished.
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }
}
