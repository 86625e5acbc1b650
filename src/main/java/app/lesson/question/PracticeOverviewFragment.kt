/*
 * Shows a practice overview screen with a back button and a container filled with one numbered
 * button per answered question from the activity-scoped LessonRecordViewModel. onCreateView looks
 * up the required views one by one and throws, naming the first missing id; the binding lives from
 * onCreateView until onDestroyView. Tapping a number logs an analytics event and passes the
 * question id to the host activity when it implements QuestionListener. The screen-view event is
 * logged at most once per fragment instance.
 */
package app.lesson.question

import androidx.viewbinding.ViewBindings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.analytics.AnalyticsTracker
import app.callbacks3.ActionCallback
import app.coroutines.LessonRecordViewModel
import app.lesson5.QuestionListener
import app.model2.QuestionAnswered
import app.quiz.ui2.NumberedButtonView
import app.support2.SystemInfoHelper
import app.ui.binding.MultiLayoutBinding
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.view_group.FlowLayout
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class PracticeOverviewFragment : Hilt_PracticeOverviewFragment() {

    private var binding: MultiLayoutBinding? = null

    private var listener: QuestionListener? = null
    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper
    @Inject
    lateinit var analytics: AnalyticsTracker
    private var viewTracked = false

    private val viewModel: LessonRecordViewModel by activityViewModels()

    /**
     * Empty ids are ignored, so a question with a null id, bound as "" below, does nothing when
     * tapped.
     */
    private val onQuizNumberClick: (String) -> Unit = { questionId ->
        if (questionId.length > 0) {
            analytics.client.logEvent("practice_overview_quiz_click", emptyMap<String, Any?>())
            listener?.onQuestionClick(questionId)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host activity is not a QuestionListener, number taps are still logged but go
        // nowhere.
        if (context is QuestionListener) {
            listener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_quiz_practice_overview, parent, false)
        // Tracks the id of the view being looked up, for the error message
        var missingId = R.id.button
        val button = ViewBindings.findChildViewById<ImageButton>(view, R.id.button)
        if (button != null) {
            missingId = R.id.layout
            val layout = ViewBindings.findChildViewById<FlowLayout>(view, R.id.layout)
            if (layout != null) {
                missingId = R.id.textView
                // The text view is only checked for presence; it is not passed to the binding.
                if (ViewBindings.findChildViewById<TextView>(view, R.id.textView) != null) {
                    missingId = R.id.view1
                    val view1 = ViewBindings.findChildViewById<View>(view, R.id.view1)
                    if (view1 != null) {
                        missingId = R.id.view2
                        val view2 = ViewBindings.findChildViewById<View>(view, R.id.view2)
                        if (view2 != null) {
                            missingId = R.id.view3
                            val view3 = ViewBindings.findChildViewById<View>(view, R.id.view3)
                            if (view3 != null) {
                                // The layout's root must be a ConstraintLayout, otherwise this
                                // cast throws.
                                val root = view as ConstraintLayout
                                binding = MultiLayoutBinding(root, button, layout, view1, view2, view3, 15)
                                return root
                            }
                        }
                    }
                }
            }
        }
        // The message uses the full resource name of the first view that could not be found.
        val resourceName = view.getResources().getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment holds no views after they are destroyed; every later binding!!
        // use would throw until onCreateView runs again.
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val statusBarHeight = systemInfoHelper.getStatusBarHeight()
        // The layout's height is set to the status bar height.
        binding!!.layout.getLayoutParams().height = statusBarHeight

        // The flag is an instance field, so returning from the back stack with a new view does not
        // log again, but a recreated fragment starts at false.
        if (!viewTracked) {
            analytics.client.logEvent("practice_overview_scr_view", emptyMap<String, Any?>())
            viewTracked = true
        }
        (binding!!.button as ImageButton).setOnClick(ActionCallback {
            requireActivity().supportFragmentManager.popBackStack()
        })

        // Tied to the view lifecycle, so updates stop before onDestroyView clears the binding.
        viewModel.questionsLiveData.observe(viewLifecycleOwner) { list ->
            (binding!!.view1 as FlowLayout).removeAllViews()
            // A null list leaves the container empty.
            list?.forEachIndexed { index, item ->
                val question = item as QuestionAnswered

                val practiceItem = NumberedButtonView(requireContext(), onQuizNumberClick)
                // Numbers start at 1: the third question is shown as 3.
                practiceItem.bindQuestion(
                    index + 1,
                    question.questionId ?: "",
                    question.correct
                )
                (binding!!.view1 as FlowLayout).addView(practiceItem)
            }
        }
    }
}
