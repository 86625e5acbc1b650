/*
 * Shows the onboarding page that asks about the alphabet and wires its two choice views to
 * AlphabetChoiceAction. The onboarding and lesson view models are obtained lazily from the host
 * activity through FragmentActivityViewModelAccessor, so they are the same instances other screens
 * of that activity see. onCreateView builds the binding by hand, onViewCreated pads the content
 * and sets the click handlers, and onDestroyView drops the binding. The binding may be read only
 * between the first and last of these.
 */
package app.onboarding2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.analytics.AnalyticsTracker
import app.click.ClickDispatcher
import app.course.selection.LessonHomeViewModel
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.OnboardingViewModel
import app.support2.SystemInfoHelper
import app.util6.DataUtils
import app.ui.binding.HomeLearningDownloadBinding
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.ui.OnboardingAlphabetChoiceView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class OnboardingAlphabetFragment : Hilt_OnboardingAlphabetFragment() {
    /**
     * Resolved on first access, which requires the fragment to be attached; AlphabetChoiceAction
     * reads it at click time to change the step.
     */
    @Suppress("UNCHECKED_CAST")
    val viewModel: OnboardingViewModel by createViewModelLazy(
        OnboardingViewModel::class,
        FragmentActivityViewModelAccessor(this, 0) as () -> ViewModelStore,
        FragmentActivityViewModelAccessor(this, 1) as () -> CreationExtras,
        FragmentActivityViewModelAccessor(this, 2) as () -> ViewModelProvider.Factory,
    )
    /**
     * Non-null only while the view exists; binding throws if it is read before onCreateView
     * returns or after onDestroyView.
     */
    private var _binding: HomeLearningDownloadBinding? = null
    private val binding get() = _binding!!
    /**
     * Supplies the status bar height used for the top padding.
     */
    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper
    /**
     * Read by AlphabetChoiceAction to log each answer.
     */
    @Inject
    lateinit var analytics: AnalyticsTracker

    /**
     * Used in this code only by the yes answer, to prepare the alphabet lesson when that lesson is
     * not hidden.
     */
    @Suppress("UNCHECKED_CAST")
    val lessonViewModel: LessonHomeViewModel by createViewModelLazy(
        LessonHomeViewModel::class,
        FragmentActivityViewModelAccessor(this, 3) as () -> ViewModelStore,
        FragmentActivityViewModelAccessor(this, 4) as () -> CreationExtras,
        FragmentActivityViewModelAccessor(this, 5) as () -> ViewModelProvider.Factory,
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val root = inflater.inflate(R.layout.fragment_onboarding_alphabet, container, false)
        // The content column takes the status bar padding; the two choice views continue and skip.
        var missingId = R.id.onboarding_alphabet_content
        // missingId moves forward as each view is found, so the exception names the first view
        // that is absent.
        val content = ViewBindings.findChildViewById<View>(root, R.id.onboarding_alphabet_content)
        if (content != null) {
            missingId = R.id.onboarding_alphabet_continue
            val continueView = ViewBindings.findChildViewById<OnboardingAlphabetChoiceView>(root, R.id.onboarding_alphabet_continue)
            if (continueView != null) {
                missingId = R.id.onboarding_alphabet_skip
                val skipView = ViewBindings.findChildViewById<OnboardingAlphabetChoiceView>(root, R.id.onboarding_alphabet_skip)
                if (skipView != null) {
                    // The binding is created only when all three views exist, and the root is cast
                    // to ConstraintLayout, so the layout's root has to be one.
                    _binding = HomeLearningDownloadBinding(root as ConstraintLayout, skipView, continueView, content, 0)
                    return binding.root
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view hierarchy be collected while the fragment
        // instance itself stays alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Status bar height plus 66 sdp, as on the other onboarding pages, so the content starts below the top bar.
        val statusBarHeight = systemInfoHelper.statusBarHeight + DataUtils.sdpToPixels(66, context).toInt()
        (binding.hlHomeBottomDownloadTitle as View).setPadding(0, statusBarHeight, 0, 0)

        val progressBar = binding.hlHomeBottomDownloadProgressBar as OnboardingAlphabetChoiceView
        // Both views use the same ClickDispatcher form and differ only in the action type, 0 for
        // yes and 1 for no.
        progressBar.setOnClickListener(ClickDispatcher(21, progressBar, AlphabetChoiceAction(this, 0)))
        val icon = binding.hlHomeBottomDownloadImg as OnboardingAlphabetChoiceView
        icon.setOnClickListener(ClickDispatcher(21, icon, AlphabetChoiceAction(this, 1)))
    }
}
