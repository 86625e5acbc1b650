package app.onboarding2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.analytics.AnalyticsTracker
import app.click.ClickDispatcher
import app.course.selection.LessonHomeViewModel
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.OnboardingViewModel
import app.support2.SystemInfoHelper
import app.ui.binding.HomeLearningDownloadBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class OnboardingAlphabetFragment : Hilt_OnboardingAlphabetFragment() {
    /**
     * Activity-scoped, so this instance is shared with other fragments of the same activity.
     * Public because AlphabetChoiceAction reads it.
     */
    @Suppress("UNCHECKED_CAST")
    val viewModel: OnboardingViewModel by createViewModelLazy(
        OnboardingViewModel::class,
        FragmentActivityViewModelAccessor(this, 0) as () -> ViewModelStore,
        FragmentActivityViewModelAccessor(this, 1) as () -> CreationExtras,
        FragmentActivityViewModelAccessor(this, 2) as () -> ViewModelProvider.Factory,
    )
    private var _binding: HomeLearningDownloadBinding? = null
    /**
     * Throws outside the span from onCreateView to onDestroyView.
     */
    private val binding get() = _binding!!
    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper
    @Inject
    lateinit var analytics: AnalyticsTracker

    /**
     * Also activity-scoped. Indexes 3 to 5 return the same objects as 0 to 2.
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
        _binding = HomeLearningDownloadBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the status bar height is added here, with no extra offset.
        val statusBarHeight = systemInfoHelper.statusBarHeight
        binding.title.setPadding(0, statusBarHeight, 0, 0)

        val progressBar = binding.progressBar
        // progressBar continues (type 0) and icon skips (type 1).
        progressBar.setOnClickListener(ClickDispatcher(21, progressBar, AlphabetChoiceAction(this, 0)))
        val icon = binding.icon
        icon.setOnClickListener(ClickDispatcher(21, icon, AlphabetChoiceAction(this, 1)))
    }
}
