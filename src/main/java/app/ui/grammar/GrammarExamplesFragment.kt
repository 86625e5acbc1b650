/*
 * Shows a grammar entry's title plus its instructions and notes as stacked SentenceCardView cards,
 * with the Grammar read from the fragment's arguments. Attaching sets up a ComponentContextWrapper
 * and injects the analytics tracker once. onCreateView inflates the layout, checks four child
 * views and keeps them in a binding. onViewCreated fires an analytics event, sets the title and
 * rebuilds both card lists. Missing data hides views instead of failing: absent instructions hide
 * their container, and absent or empty notes hide the binding's titleView.
 */
package app.ui.grammar

import app.analytics.AnalyticsTracker
import app.common.BaseDecoderUtils
import app.di.AppComponent
import app.fetch.ThunkDispatcher
import app.instrument.InstrumentHelper
import app.theory.Grammar
import app.theory2.TheoryActivityHelper
import app.ui.binding.ScreenBinding3
import app.util6.DataUtils
import app.util6.Utils
import app.viewmodel2.ComponentContextWrapper
import app.viewmodel2.ComponentManager2
import vocab.notebook.SentenceCardView
import injection.Injectable
import component.GeneratedComponentOwner
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.JapaneseSentenceView

@Injectable
class GrammarExamplesFragment : Fragment(), GeneratedComponentOwner {
    /**
     * Assigned only in inject(), so any use before onAttach throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var analytics: AnalyticsTracker

    /**
     * Holds the views only between onCreateView and onDestroyView.
     */
    private var binding: ScreenBinding3? = null

    // --- HILT FIELDS ---
    private var componentContext: ComponentContextWrapper? = null
    /**
     * When true, getContext returns the wrapper even once the fragment's own context is null.
     */
    private var contextReady = false
    /**
     * Keeps dependency lookup to one run, although both onAttach overloads call inject().
     */
    private var injectionDone = false
    private val componentLock = Any()

    /**
     * Volatile so that the unlocked read in generatedComponent sees a manager created under the
     * lock.
     */
    @Volatile
    private var componentManager: ComponentManager2? = null

    /**
     * Callers get the wrapper rather than the host context; null comes back only when detached and
     * contextReady is false.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !contextReady) return null
        initComponentContext()
        return componentContext
    }

    /**
     * Rebuilt on each read from the superclass factory by Utils.createFragmentVocabViewModel.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() =
        Utils.createFragmentVocabViewModel(this, super.defaultViewModelProviderFactory)

    /**
     * Builds the wrapper once; later calls leave it and contextReady as they are.
     */
    fun initComponentContext() {
        if (componentContext == null) {
            componentContext = ComponentContextWrapper(super.getContext(), this)
            contextReady = InstrumentHelper.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    fun inject() {
        if (!injectionDone) {
            // Marked done before the lookup, so an exception there is not retried on later calls.
            injectionDone = true
            val component = generatedComponent() as AppComponent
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
     * Resolved once on first use; it stays null if there are no arguments or no Grammar under
     * "arg_grammar".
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
        val view = inflater.inflate(R.layout.fragment_grammar_examples, container, false)
        // viewId is updated before each lookup, so the exception below names the first view that
        // is missing; for example, with cl_content and cl_title present but no btn_action, it
        // reports btn_action.
        var viewId = R.id.cl_content
        val clContent = view.findViewById<LinearLayout>(viewId)
        if (clContent != null) {
            viewId = R.id.cl_title
            val clTitle = view.findViewById<LinearLayout>(viewId)
            if (clTitle != null) {
                viewId = R.id.btn_action
                val btnAction = view.findViewById<LinearButton>(viewId)
                if (btnAction != null) {
                    viewId = R.id.tv_simple_sentence
                    val tvSimpleSentence = view.findViewById<JapaneseSentenceView>(viewId)
                    if (tvSimpleSentence != null) {
                        // Any layout root other than a NestedScrollView makes this cast throw
                        // ClassCastException.
                        val scrollView = view as NestedScrollView
                        binding = ScreenBinding3(scrollView, clContent, clTitle, btnAction, tvSimpleSentence, 23)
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
        // Releases the views so the fragment does not keep a destroyed hierarchy alive.
        binding = null
    }

    /**
     * Wraps the inflater's context in a ComponentContextWrapper, so inflated views get that
     * wrapper as their context.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        return layoutInflater.cloneInContext(
            ComponentContextWrapper(layoutInflater, this)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.events.trackAppStart() // theory_grammar_example_scr_view
        // Assumes onCreateView set the binding moments earlier; it throws if the binding is null.
        val b = binding!!
        val homework = viewModelLazy.value
        // With no argument or no title, the sentence view is given an empty string.
        val title = homework?.title ?: ""
        (b.contentView as JapaneseSentenceView).setSimpleSentence(title)
        val instructionsLayout = b.secondView as LinearLayout
        // Clears any children already in the container, so only the cards built below remain.
        instructionsLayout.removeAllViews()

        val instructions = homework?.instructions
        // An empty instructions list keeps the container visible but with no cards.
        if (homework == null || instructions == null) {
          BaseDecoderUtils.setGone(instructionsLayout)
        } else {
          BaseDecoderUtils.setVisible(instructionsLayout)
          // One LayoutParams instance is shared by every instruction card, giving each full width
          // and wrapped height.
          val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
          )
          // Top and bottom margins are 4 sdp each, converted to pixels and truncated to whole
          // pixels by toInt.
          params.setMargins(
            0,
            DataUtils.sdpToPixels(4, context).toInt(),
            0,
            DataUtils.sdpToPixels(4, context).toInt()
          )
          for (item in instructions) {
            // Cards are added in list order, so their order on screen matches the instructions
            // list.
            val okuView = SentenceCardView(requireContext(), type = 2)
            okuView.layoutParams = params
            okuView.setContent(item, true)
            instructionsLayout.addView(okuView)
          }
        }

        val notesLayout = b.firstView as LinearLayout
        // The notes container is emptied in every case, so when notes are null or empty it ends up
        // with no cards.
        notesLayout.removeAllViews()
        val notes = homework?.notes
        // Null and empty notes both hide only titleView; the notes container itself stays visible,
        // though empty.
        if (notes == null) {
          BaseDecoderUtils.setGone(b.titleView as View)
        } else {
          if (notes.isEmpty()) {
            BaseDecoderUtils.setGone(b.titleView as View)
          } else {
            BaseDecoderUtils.setVisible(b.titleView as View)
            val params = LinearLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(
              0,
              DataUtils.sdpToPixels(4, context).toInt(),
              0,
              DataUtils.sdpToPixels(4, context).toInt()
            )
            // Each note becomes one card that shares the params above, stacked in list order.
            for (note in notes) {
              val okuView = SentenceCardView(requireContext(), type = 2)
              okuView.layoutParams = params
              okuView.setContent(note, true)
              notesLayout.addView(okuView)
            }
          }
        }
    }


    /**
     * Double-checked locking creates the single ComponentManager2 on first call; afterwards the
     * volatile read skips the lock.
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
        // Identity check: it passes when no wrapper exists yet or the wrapper belongs to this
        // exact activity, and otherwise fails with the message below.
        Utils.checkState(
            componentContext == null || ComponentManager2.contextActivity(componentContext!!) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initComponentContext()
        inject()
    }
}
