/*
 * Shows the referral source survey: a two-column grid of choices, a free-text field and a continue
 * button. Answer state lives in ReferralSourceViewModel, which is scoped to this fragment. Moving
 * the whole flow forward goes through the activity-scoped OnboardingViewModel, once the survey
 * view model reports a submission. Input reaches the survey view model through the adapter's click
 * listener, a text watcher and the button, and the page redraws from three LiveData streams
 * observed with the view lifecycle. updateButtonState keeps the continue button's enabled flag and
 * look in step with those paths.
 */
package app.onboarding2

import android.os.Bundle
import android.support.v4.media.session.ShapeBackgrounds
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.OnboardingViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import android.widget.EditText
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import onboarding.ReferralSource
import app.analytics.AnalyticsTracker
import app.util6.sdpToPixels
import app.support2.SystemInfoHelper
import theme.ThemeAttrs.resolveThemeAttrData
import app.util5.AppUtils
import app.ui.binding.ScreenBinding3
import app.ui.list.ChoiceListAdapter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import onboarding.ReferralSources
import vocab.notebook.dialog.DispatchingTextWatcher
import vocab.notebook.ui.GridSpacingItemDecoration

@AndroidEntryPoint(Fragment::class)
class OnboardingListFragment : Hilt_OnboardingListFragment() {
    /** The survey's own state, scoped to this page. */
    val viewModel: ReferralSourceViewModel by viewModels()
    /** The flow's steps, shared with the host activity. */
    val onboardingViewModel: OnboardingViewModel by activityViewModels()
    /**
     * Set only between onCreateView and onDestroyView; binding throws outside that span.
     */
    private var _binding: ScreenBinding3? = null
    val binding get() = _binding!!
    /**
     * Created in onViewCreated and cleared in onDestroyView; the span lookup treats a missing
     * adapter as having no items.
     */
    var adapter: ChoiceListAdapter? = null
    @Inject lateinit var analytics: AnalyticsTracker

    @Inject lateinit var systemInfoHelper: SystemInfoHelper

    /**
     * Sets both the enabled flag and the background. Enabled draws a filled shape with a 2 sdp
     * stroke, and disabled draws a filled shape with no stroke; both use a 24 sdp corner radius.
     * It reads binding and requireContext, so it must only run while the view exists.
     */
    fun updateButtonState(enabled: Boolean) {
        val continueButton = binding.firstView as TextButton
        continueButton.isEnabled = enabled
        if (enabled) {
            continueButton.background = ShapeBackgrounds
                .rectangle(
                    requireContext(),
                    resolveThemeAttrData(2130969019, requireContext()),
                    context?.let { AppUtils.readStringArrayResource(it) },
                    strokeColor = resolveThemeAttrData(2130968770, requireContext()),
                    strokeWidth = 2.sdpToPixels(requireContext()),
                    cornerRadius = 24.sdpToPixels(requireContext()),
                )
        } else {
            continueButton.background = ShapeBackgrounds
                .rectangle(
                    requireContext(),
                    resolveThemeAttrData(2130970266, requireContext()),
                    cornerRadius = 24.sdpToPixels(requireContext()),
                )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val root = inflater.inflate(R.layout.fragment_onboarding_source_survey, container, false)
        // The first missing view is reported by resource name.
        var missingId = R.id.survey_content
        val content = ViewBindings.findChildViewById<LinearLayout>(root, R.id.survey_content)
        if (content != null) {
            missingId = R.id.survey_options
            val options = ViewBindings.findChildViewById<RecyclerView>(root, R.id.survey_options)
            if (options != null) {
                missingId = R.id.survey_custom_input
                val customInput = ViewBindings.findChildViewById<EditText>(root, R.id.survey_custom_input)
                if (customInput != null) {
                    missingId = R.id.survey_continue
                    val continueButton = ViewBindings.findChildViewById<TextButton>(root, R.id.survey_continue)
                    if (continueButton != null) {
                        // All four views must be present, and the root is cast to LinearLayout, so
                        // the layout's root has to be one.
                        _binding = ScreenBinding3(root as LinearLayout, continueButton, customInput, options, content, 19)
                        return binding.root
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (binding.titleView as RecyclerView).adapter = null
        // The list's adapter is detached before _binding is cleared, because binding would throw
        // once _binding is null.
        adapter = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Same top offset as the alphabet page: status bar height plus 66 sdp.
        val statusBarHeight = systemInfoHelper.statusBarHeight + 66.sdpToPixels(context).toInt()
        binding.contentView.setPadding(0, statusBarHeight, 0, 0)

        // Seeded only when empty, so a list the view model already holds survives re-creation of
        // the view instead of being replaced.
        if (viewModel.reminderItemsLive.value == null) {
            viewModel.reminderItemsLive.value = ReferralSources.sources
        }
        adapter = ChoiceListAdapter(ItemClickListener(this))
        val spanCount = 2
        val layoutManager = GridLayoutManager(context, spanCount).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // A choice whose label is longer than 15 characters fills both columns, and the
                // others take one: a 20-character label gets span 2, a 10-character label span 1.
                // A position with no item yields an empty label and span 1.
                override fun getSpanSize(position: Int): Int {
                    val item = adapter?.items?.getOrNull(position) as ReferralSource?
                    val text = item?.let { getString(it.textResId) } ?: ""
                    return if (text.length > 15) 2 else 1
                }
            }
        }
        val list = binding.titleView as RecyclerView
        list.layoutManager = layoutManager
        list.adapter = adapter

        // Adds the 12 sdp and 8 sdp spacing only when the list has no decoration yet, so spacing
        // is never stacked.
        if (list.itemDecorationCount == 0) {
            val spacingPx = 12.sdpToPixels(requireContext()).toInt()
            val spacingHorizontalPx = 8.sdpToPixels(requireContext()).toInt()
            list.addItemDecoration(
                GridSpacingItemDecoration(spacingPx, spacingHorizontalPx, 1)
            )
        }

        // 7. Listener để enable/disable nút tiếp theo
        (binding.secondView as EditText).addTextChangedListener(DispatchingTextWatcher(this, 13))

        // 8. Gán sự kiện cho nút tiếp theo
        (binding.firstView as TextButton).applyStyle { viewModel.goNext() }

        // 9. Observe LiveData cho reminderItems và selected item
        viewModel.reminderItemsLive.observe(viewLifecycleOwner) { items -> SearchResultListener(this).invoke(items) }
        // Observers are tied to viewLifecycleOwner, so they stop with the view and are not
        // registered twice when the view is recreated.
        viewModel.selectedIdLive.observe(viewLifecycleOwner) { id -> SelectionChangeListener(this).invoke(id) }
        // The survey is the last step: its answer ends the onboarding flow.
        viewModel.submittedLive.observe(viewLifecycleOwner) { onboardingViewModel.nextStep() }

        // 10. Cập nhật màu nút tiếp theo lần đầu
        updateButtonState(viewModel.canContinue())
    }
}
