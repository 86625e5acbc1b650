/*
 * Shows a screen before the mistake review that checks for its three required child views and
 * wires its button to ask the host to close the fragment. The view model is obtained through
 * FragmentViewModelProvider kinds 0 to 2, so it lives in the host activity's store. Its lesson key
 * and position feed a screen-view event sent from onResume. The listener is kept from onAttach to
 * onDetach, and the binding from onCreateView to onDestroyView.
 */
package app.lesson.question

import com.belmevex.heyjapan.R
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.analytics.AnalyticsTracker
import app.callbacks3.ActionCallback
import app.coroutines.LessonRecordViewModel
import app.lesson5.QuestionListener
import app.ui.binding.SettingsScreenBinding
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Transition screen before reviewing mistakes. Logs its screen view once
 * per fragment instance.
 */
@AndroidEntryPoint(Fragment::class)
class ReviewMistakeTransitionFragment : Hilt_ReviewMistakeTransitionFragment() {

    /**
     * Hilt injects this field during onAttach, so it is set before onResume uses it.
     */
    @Inject lateinit var analytics: AnalyticsTracker

    private var binding: SettingsScreenBinding? = null
    private var listener: QuestionListener? = null
    /**
     * The flag is held only in memory, so a recreated fragment starts again at false.
     */
    private var resumeTracked = false

    // Shared with the host activity.
    @Suppress("UNCHECKED_CAST")
    private val viewModel: LessonRecordViewModel by createViewModelLazy(
        LessonRecordViewModel::class,
        FragmentViewModelProvider(this, 0) as () -> ViewModelStore,
        FragmentViewModelProvider(this, 1) as () -> CreationExtras,
        FragmentViewModelProvider(this, 2) as () -> ViewModelProvider.Factory,
    )

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement QuestionListener, the listener stays null and the button
        // does nothing.
        if (context is QuestionListener) listener = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_review_mistake_transition, container, false)
        // missingId follows the check in progress so the error names the first absent view; if
        // action_button exists but mascot_view does not, the message names mascot_view.
        var missingId = R.id.action_button
        val button = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.action_button) as TextButton?
        if (button != null) {
            missingId = R.id.mascot_view
            if (androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.mascot_view) != null) {
                missingId = R.id.messageText
                if (androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.messageText) != null) {
                    val root = view as ConstraintLayout
                    // mascot_view and messageText are only checked for presence, and the binding
                    // keeps the root and the button.
                    binding = SettingsScreenBinding(root, button, 3)
                    return root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding means no reference to the destroyed view hierarchy is held after
        // this point.
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * binding!! relies on onCreateView having set the binding, which it always does before
     * returning normally.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding!!.secondaryView as TextButton).applyStyle(ActionCallback {
            listener?.closeFragment()
        })
    }

    override fun onResume() {
        super.onResume()
        // Later resumes, such as coming back from the background, skip the event.
        if (resumeTracked) return
        // The position is sent as a string because every parameter value in this map is a string.
        analytics.tracker.trackEventWithParams(
            "review_mistake_transition_scr_view",
            mapOf(
                "lesson_id" to viewModel.lessonKey,
                "unit_number" to viewModel.position.toString(),
            ),
        )
        // The flag is set only after tracking has been called.
        resumeTracked = true
    }
}
