/*
 * Shows one grammar entry's title, structure and meaning, taken from a Grammar in the fragment's
 * arguments, and obtains an analytics tracker from the generated component. Attaching builds a
 * ComponentContextWrapper and injects once. onCreateView then inflates the layout, checks the
 * required child views and keeps them in a binding. onViewCreated fires an analytics event and
 * fills those views from the argument. The binding exists only between onCreateView and
 * onDestroyView, and the component manager is created lazily under a lock on first use.
 */
package app.ui.grammar

import app.analytics.AnalyticsTracker
import app.di.AppComponent
import app.fetch.ThunkDispatcher
import app.instrument.InstrumentHelper
import app.theory.Grammar
import app.theory2.TheoryActivityHelper
import app.ui.binding.HomeLearningDownloadBinding
import app.util6.Utils
import app.viewmodel2.ComponentContextWrapper
import app.viewmodel2.ComponentManager2
import injection.Injectable
import component.GeneratedComponentOwner
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.JapaneseSentenceView
import com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.ui.grammar_detail.TheoryGrammarMeanView
import com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.ui.grammar_detail.TheoryGrammarStructureView

@Injectable
class GrammarDetailFragment : Fragment(), GeneratedComponentOwner {
    /**
     * Set only by inject(); reading it before onAttach has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var analytics: AnalyticsTracker

    /**
     * Non-null only while the view exists: set in onCreateView and cleared in onDestroyView.
     */
    private var binding: HomeLearningDownloadBinding? = null

    // --- HILT FIELDS ---
    private var componentContext: ComponentContextWrapper? = null
    /**
     * When true, getContext keeps returning the wrapper even after the framework's own context has
     * become null.
     */
    private var contextReady = false
    /**
     * Both onAttach overloads call inject(), and this flag makes the second call do nothing.
     */
    private var injectionDone = false
    private val componentLock = Any()

    /**
     * Volatile so that a manager published inside the synchronized block is seen by threads that
     * read it outside the lock.
     */
    @Volatile
    private var componentManager: ComponentManager2? = null

    /**
     * Hands out the wrapper instead of the raw host context, so callers of getContext() get the
     * component-aware context; the result is null only when detached with contextReady false.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !contextReady) return null
        initComponentContext()
        return componentContext
    }

    /**
     * Computed on every read by passing this fragment and the superclass factory to
     * Utils.createFragmentVocabViewModel.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() =
        Utils.createFragmentVocabViewModel(this, super.defaultViewModelProviderFactory)

    /**
     * Creates the wrapper at most once; later calls, including those from getContext, change
     * neither it nor contextReady.
     */
    fun initComponentContext() {
        if (componentContext == null) {
            componentContext = ComponentContextWrapper(super.getContext(), this)
            contextReady = InstrumentHelper.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    fun inject() {
        if (!injectionDone) {
            // The flag is set before the lookup, so a lookup that throws is not retried on a later
            // call.
            injectionDone = true
            val component = generatedComponent() as AppComponent
            // The component must be an AppComponent and the provider's value an AnalyticsTracker,
            // or these casts throw.
            analytics = component.singletonComponent.analyticsProvider.get() as AnalyticsTracker
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initComponentContext()
        inject()

        if (context is TheoryActivityHelper) {
            val act = context as TheoryActivityHelper
        }
    }

    /**
     * Read on first access and then cached; it is null when the fragment has no arguments or
     * nothing is stored under "arg_grammar".
     */
    private val viewModelLazy: Lazy<Grammar?> = lazy {
        @Suppress("DEPRECATION")
        arguments?.getParcelable<Grammar>("arg_grammar")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Each lookup stores its ID in viewId before the check, so a failure reports the first
        // missing view; for example, a layout without view_title throws with view_title's resource
        // name. tv_title only has to exist and is not kept in the binding.
        val view = inflater.inflate(R.layout.fragment_grammar_detail, container, false)
        var viewId = R.id.tv_title
        if (view.findViewById<TextView>(viewId) != null) {
            viewId = R.id.tv_simple_sentence
            val tvSimpleSentence = view.findViewById<JapaneseSentenceView>(viewId)
            if (tvSimpleSentence != null) {
                viewId = R.id.view_title
                val viewTitle = view.findViewById<TheoryGrammarMeanView>(viewId)
                if (viewTitle != null) {
                    viewId = R.id.view_title_left
                    val viewTitleLeft = view.findViewById<TheoryGrammarStructureView>(viewId)
                    if (viewTitleLeft != null) {
                      // The layout root must be a NestedScrollView, or this cast throws
                      // ClassCastException.
                      val scrollView = view as NestedScrollView
                      binding = HomeLearningDownloadBinding(scrollView, tvSimpleSentence, viewTitle, viewTitleLeft, 25)
                      return scrollView
                    }
                }
            }
        }
        val resName = view.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: $resName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from holding on to views that have been
        // destroyed.
        binding = null
    }

    /**
     * Clones the inflater around a ComponentContextWrapper, so views inflated through it receive
     * that context.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        return layoutInflater.cloneInContext(
            ComponentContextWrapper(layoutInflater, this)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.events.trackOfferAccepted() // theory_grammar_structure_scr_view
        // Depends on onCreateView having set the binding just before; a null binding here would
        // throw.
        val b = binding!!
        val homework = viewModelLazy.value
        // A missing argument or title becomes an empty sentence, while structure and meaning are
        // passed on as null.
        val title = homework?.title ?: ""
        (b.hlHomeBottomDownloadImg as JapaneseSentenceView).setSimpleSentence(title)
        val structure = homework?.structure
        (b.hlHomeBottomDownloadTitle as TheoryGrammarStructureView).setContent(structure)
        val mean = homework?.mean
        (b.hlHomeBottomDownloadProgressBar as TheoryGrammarMeanView).bindMeaning(mean, false)
    }

    /**
     * Double-checked locking: the first caller creates the one ComponentManager2, and later
     * callers see the volatile field set and skip the lock.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ComponentManager2(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Passes if no wrapper exists yet or the wrapper's activity is this same instance
        // (identity, not equality); attaching to a different activity fails with the message
        // below.
        Utils.checkState(
            componentContext == null || ComponentManager2.contextActivity(componentContext!!) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initComponentContext()
        inject()
    }
}
