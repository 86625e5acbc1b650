/*
 * Shows one grammar item's title in a JapaneseSentenceView and wires two buttons to
 * TheoryClickAction. On attach it builds a wrapped context and pulls the analytics tracker from a
 * lazily created component, before any view exists. onCreateView binds five required child views
 * or throws. onViewCreated logs a screen view, toggles a layout by review mode, and re-sets the
 * title each time the activity-scoped view model's UI state emits while the view is started. The
 * binding lives from onCreateView to onDestroyView, and the listener from onAttach to onDetach.
 */
package app.ui.grammar

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBindings
import app.analytics.AnalyticsTracker
import app.common.BaseDecoderUtils
import app.di.AppComponent
import component.GeneratedComponentOwner
import app.instrument.InstrumentHelper
import app.theory.Grammar
import app.theory2.TheoryActivityHelper
import app.ui.binding.MultiLayoutBinding
import app.util6.Utils
import app.viewmodel2.ComponentContextWrapper
import app.viewmodel2.ComponentManager2
import app.wordlist.UnitResultViewModel
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.JapaneseSentenceView
import injection.Injectable
import kotlinx.coroutines.launch

@Injectable
class TheoryFragment() : Fragment(), GeneratedComponentOwner {
    /**
     * Created once by initComponentManager and handed out by getContext instead of the base
     * context.
     */
    private var componentManager: ComponentContextWrapper? = null

    /**
     * When true, getContext returns the wrapper even if the base context is already null.
     */
    private var componentInjected: Boolean = false

    /**
     * Volatile together with componentLock gives double-checked, one-time creation in
     * generatedComponent.
     */
    @Volatile
    private var component: ComponentManager2? = null

    private val componentLock: Any = Any()

    /**
     * Both onAttach overloads call injectFragment, and this flag makes the analytics assignment
     * happen only once.
     */
    private var injected: Boolean = false

    /**
     * Reading this before onAttach throws, because only injectFragment assigns it.
     */
    lateinit var analytics: AnalyticsTracker

    var binding: MultiLayoutBinding? = null

    var listener: TheoryActivityHelper? = null

    /**
     * Scoped to the host activity, so every fragment of that activity shares this instance.
     */
    private val viewModel: UnitResultViewModel by activityViewModels()

    /**
     * Evaluated once, on first use. It uses the typed getParcelable on API 33 and later and the
     * untyped one before that. A missing key or a value of another type gives null.
     * requireArguments throws if the fragment has no arguments bundle.
     */
    private val sentenceArgs: Grammar? by lazy {
        if (requireArguments().containsKey("arg_grammar")) (if (Build.VERSION.SDK_INT >= 33) requireArguments()
            .getParcelable("arg_grammar", Grammar::class.java) else requireArguments()
            .getParcelable("arg_grammar")) as? Grammar else null
    }

    private val isReviewMode: Boolean by lazy {
        requireArguments().getBoolean("is_review_mode", false)
    }

    /**
     * Built by Utils from this fragment and the superclass's default factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = Utils.createFragmentVocabViewModel(
            this,
            super.defaultViewModelProviderFactory
        )


    /**
     * Returns null only when the base context is gone and componentInjected is false. Otherwise it
     * makes sure the wrapper exists and returns it.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !componentInjected) {
            return null
        }
        initComponentManager()
        return componentManager
    }


    /**
     * Idempotent: the wrapper and the componentInjected flag are both set on the first call only.
     */
    fun initComponentManager() {
        if (componentManager == null) {
            componentManager =
                ComponentContextWrapper(super.getContext(), this as Fragment)
            componentInjected =
                InstrumentHelper.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * The first call triggers generatedComponent, which creates the component.
     */
    fun injectFragment() {
        if (!injected) {
            injected = true
            analytics =
                (generatedComponent() as AppComponent).singletonComponent.analyticsProvider.get() as AnalyticsTracker
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initComponentManager()
        injectFragment()
        // A host that does not implement TheoryActivityHelper leaves listener null.
        if (context is TheoryActivityHelper) {
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_theory_grammar, container, false)
        // id always holds the view looked up last, so the exception names the missing one. For
        // example, if btnReStudy is absent, id is R.id.btnReStudy when the lookup fails.
        var id = R.id.btnQuizNow
        val btnQuizNow = ViewBindings.findChildViewById<LinearButton>(rootView, id)
        if (btnQuizNow != null) {
            id = R.id.btnReStudy
            val btnReStudy = ViewBindings.findChildViewById<LinearButton>(rootView, id)
            if (btnReStudy != null) {
                id = R.id.lytInfo
                val lytInfo = ViewBindings.findChildViewById<LinearLayout>(rootView, id)
                if (lytInfo != null) {
                    id = R.id.lytLayoutButton
                    val lytLayoutButton = ViewBindings.findChildViewById<LinearLayout>(rootView, id)
                    if (lytLayoutButton != null) {
                        id = R.id.tvContent
                        val tvContent = ViewBindings.findChildViewById<JapaneseSentenceView>(rootView, id)
                        if (tvContent != null) {
                            // Assumes the layout's root view is a LinearLayout; any other root
                            // throws ClassCastException here.
                            val root = rootView as LinearLayout
                            binding = MultiLayoutBinding(
                                root,
                                btnQuizNow,
                                btnReStudy,
                                lytInfo,
                                lytLayoutButton,
                                tvContent,
                                21,
                                false
                            )
                            return root
                        }
                    }
                }
            }
        }
        val missingId = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $missingId")
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so they are not held after the view is destroyed; code after
        // this must use binding?.
        binding = null
    }


    override fun onDetach() {
        super.onDetach()
        listener = null
    }


    /**
     * The inflater is cloned with a ComponentContextWrapper so that views inflated by this
     * fragment see the component context.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        return layoutInflater.cloneInContext(
            ComponentContextWrapper(
                layoutInflater,
                this as Fragment
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.logger.logTheoryScreenView()
        (binding!!.layout as JapaneseSentenceView).setSimpleSentence(sentenceArgs?.title ?: "")
        if (isReviewMode) {
            BaseDecoderUtils.setGone(binding!!.textView as LinearLayout)
        } else {
            BaseDecoderUtils.setVisible(binding!!.textView as LinearLayout)
        }

        (binding!!.view1 as LinearButton).setOnClickAction(TheoryClickAction(
            this,
            1
        ))
        (binding!!.view2 as LinearButton).setOnClickAction(TheoryClickAction(
            this,
            0
        ))

        // repeatOnLifecycle starts collecting each time the view reaches STARTED and cancels on
        // stop. The emitted state is ignored and serves only as a trigger to re-set the title.
        // binding?.let skips the update if the view is already gone.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiStateFlow.collect { _ ->
                    binding?.let {
                        (it.layout as JapaneseSentenceView).setSimpleSentence(sentenceArgs?.title ?: "")
                    }
                }
            }
        }
    }

    override fun generatedComponent(): Any? {
        if (component == null) {
            synchronized(componentLock) {
                if (component == null) {
                    component = ComponentManager2(this)
                }
            }
        }
        // Returns the manager's generated component rather than the manager itself.
        return component!!.generatedComponent()
    }


    /**
     * The Activity overload fails through requireState if a wrapper already exists for a different
     * activity, then runs the same idempotent setup.
     */
    override fun onAttach(parent: Activity) {
        super.onAttach(parent)
        val getContext = componentManager

        Utils.requireState(
            getContext == null || ComponentManager2.findActivity(getContext) === parent,
            "onAttach called multiple times with different Context! Hilt Fragments "
                    + "should not be retained."
        )
        initComponentManager()
        injectFragment()
    }
}
