package app.lesson.question

import androidx.viewbinding.ViewBindings

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.analytics.AnalyticsTracker
import app.components.ComponentHolder
import app.coroutines.LessonRecordViewModel
import app.di.AppComponent
import app.instrument.InstrumentHelper
import app.lesson5.QuestionListener
import app.markers.InjectionTarget
import app.model2.QuestionAnswered
import app.quiz.ui2.NumberedButtonView
import app.support2.SystemInfoHelper
import app.ui.binding.MultiLayoutBinding
import app.util6.Utils
import app.viewmodel2.ComponentContextWrapper
import app.viewmodel2.ComponentManager2
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.view_group.FlowLayout

@InjectionTarget
class PracticeOverviewFragment : Fragment(), ComponentHolder {

    private var binding: MultiLayoutBinding? = null

    private var listener: QuestionListener? = null
    private lateinit var systemInfoHelper: SystemInfoHelper
    private lateinit var analytics: AnalyticsTracker
    private var viewTracked = false

    private val viewModel: LessonRecordViewModel by activityViewModels()

    /**
     * Questions with a null id are bound with an empty id, so their buttons log nothing and
     * forward no click.
     */
    private val onQuizNumberClick: (String) -> Unit = { questionId ->
        if (questionId.length > 0) {
            analytics.client.logEvent("practice_overview_quiz_click", emptyMap())
            listener?.onQuestionClick(questionId)
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = Utils.createFragmentVocabViewModel(this, super.defaultViewModelProviderFactory)

    /**
     * Returns null only when there is no base context and componentAttached is false; otherwise
     * callers get the wrapper around the base context.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !componentAttached) {
            return null
        }
        initComponentManager()
        return componentManager
    }

    /**
     * The wrapper is built at most once. componentAttached is set at the same moment and decides
     * whether getContext keeps returning the wrapper once the base context is gone.
     */
    private fun initComponentManager() {
        if (componentManager == null) {
            val context = super.getContext()
            componentManager = ComponentContextWrapper(context, this)
            componentAttached = InstrumentHelper.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    private var componentManager: ComponentContextWrapper? = null

    private var componentAttached = false

    @Volatile
    private var fragmentComponentManager: ComponentManager2? = null

    private val componentLock = Any()

    /**
     * Both onAttach overloads call this; the flag turns the second call into a no-op. The lateinit
     * fields throw if read before the first attach.
     */
    private fun injectMembers() {
        if (!injectionDone) {
            injectionDone = true
            val component = (generatedComponent() as AppComponent).singletonComponent
            systemInfoHelper = component.systemInfoHelperProvider.get() as SystemInfoHelper
            analytics = component.analyticsProvider.get() as AnalyticsTracker
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initComponentManager()
        injectMembers()
        if (context is QuestionListener) {
            listener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_quiz_practice_overview, parent, false)
        // Tracks the id of the view being looked up, for the error message
        var missingId = R.id.button
        val button = ViewBindings.findChildViewById(view, R.id.button) as ImageButton?
        if (button != null) {
            missingId = R.id.layout
            val layout = ViewBindings.findChildViewById(view, R.id.layout) as FlowLayout?
            if (layout != null) {
                missingId = R.id.textView
                // textView must exist, but it is not kept in the binding.
                if (ViewBindings.findChildViewById(view, R.id.textView) as TextView? != null) {
                    missingId = R.id.view1
                    val view1 = ViewBindings.findChildViewById(view, R.id.view1)
                    if (view1 != null) {
                        missingId = R.id.view2
                        val view2 = ViewBindings.findChildViewById(view, R.id.view2)
                        if (view2 != null) {
                            missingId = R.id.view3
                            val view3 = ViewBindings.findChildViewById(view, R.id.view3)
                            if (view3 != null) {
                                val root = view as ConstraintLayout
                                binding = MultiLayoutBinding(root, button, layout, view1, view2, view3, 15)
                                return root
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.getResources().getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped to stop holding the old
        // view tree.
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated through this inflater get the component wrapper as their context.
        return inflater.cloneInContext(ComponentContextWrapper(inflater, this))
    }

    private var injectionDone = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val statusBarHeight = systemInfoHelper.getStatusBarHeight()
        // layout is sized to exactly the status bar height, for example 24px tall when the bar is
        // 24px.
        binding!!.layout.getLayoutParams().height = statusBarHeight

        // viewTracked lives on the fragment, not the view, so rebuilding the view after a
        // back-stack return does not log the screen view again.
        if (!viewTracked) {
            analytics.client.logEvent("practice_overview_scr_view", emptyMap())
            viewTracked = true
        }
        binding!!.button.setOnCloseClickListener(View.OnClickListener {
            requireActivity().supportFragmentManager.popBackStack()
        })

        // Observing with viewLifecycleOwner stops callbacks after onDestroyView, when binding
        // becomes null. Each emission clears view1 and rebuilds it, and a null list leaves it
        // empty.
        viewModel.questionsLiveData.observe(viewLifecycleOwner) { list ->
            binding!!.view1.removeAllViews()
            list?.forEachIndexed { index, item ->
                val question = item as QuestionAnswered

                val practiceItem = NumberedButtonView(requireContext(), onQuizNumberClick)
                // Labels are 1-based: the item at index 0 shows 1.
                practiceItem.bindQuestion(
                    index + 1,
                    question.questionId ?: "",
                    question.correct
                )
                binding!!.view1.addView(practiceItem)
            }
        }
    }

    // The component manager is created once, under the lock
    override fun generatedComponent(): Any {
        // The unlocked check skips the lock once the manager is set. The inner check stops two
        // threads that both saw null from creating two managers.
        if (fragmentComponentManager == null) {
            synchronized(componentLock) {
                if (fragmentComponentManager == null) {
                    fragmentComponentManager = ComponentManager2(this)
                }
            }
        }
        return fragmentComponentManager!!.generatedComponent()
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // A repeat attach must come from the same activity as the existing wrapper. A first attach
        // has no wrapper and passes.
        val wrapper = componentManager
        Utils.checkState(
            wrapper == null || ComponentManager2.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        // Both calls are no-ops if onAttach(Context) already ran.
        initComponentManager()
        injectMembers()
    }
}
