package app.lesson.question2

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import app.auth.listeners.ActionSupplier
import app.instrument.InstrumentHelper
import app.ui.binding.ConstraintTextBinding
import timber.log.Timber
import app.util6.Utils
import app.viewmodel2.ComponentContextWrapper
import app.viewmodel2.ComponentManager2
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.internal.GeneratedComponentManager
import app.di.FragmentComponentImpl

@AndroidEntryPoint
class LessonQuestionOtherFragment : Fragment(), GeneratedComponentManager<Any> {
    /**
     * Returns null only while there is no base context and no injection has happened; otherwise
     * the component wrapper is returned, so callers get the injected context rather than the raw
     * host context.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !contextInjected) {
            return null
        } else {
            injectContext()
            return componentContext
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = Utils.createFragmentVocabViewModel(
            this,
            super.defaultViewModelProviderFactory
        )

    @Volatile
    var componentManager: ComponentManager2? = null
    val injectLock = Any()

    /**
     * Builds the wrapper once per instance. contextInjected takes the value of
     * InstrumentHelper.isFragmentGetContextFixDisabled, which getContext reads.
     */
    fun injectContext() {
        if (componentContext == null) {
            componentContext = ComponentContextWrapper(
                super.getContext(),
                this
            )
            contextInjected =
                InstrumentHelper.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    var componentContext: ComponentContextWrapper? = null
    var contextInjected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectContext()
        injectFragment()
    }

    var fragmentInjected = false
    private fun injectFragment() {
        // The flag is set before the cast, so a second attach through either onAttach overload
        // does nothing.
        if (!fragmentInjected) {
            fragmentInjected = true
            // The component has to be this fragment's injector.
            generatedComponent() as FragmentComponentImpl
        }
    }

    var binding: ConstraintTextBinding? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The required text child is looked up right after inflation; if it is absent, an NPE is
        // thrown that carries the resource name.
        val view: View = inflater.inflate(2131558878, container, false)
        val text: TextView? = ViewBindings.findChildViewById(view, 2131365951)
        if (text == null) {
            val missingId = view.getResources().getResourceName(2131365951)
            throw NullPointerException("Missing required view with ID: " + missingId)
        }
        binding = ConstraintTextBinding(
            view as ConstraintLayout, text, 0
        )
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the binding never outlives the view; onViewCreated's binding!! relies on
        // onCreateView having set it first.
        binding = null
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val baseInflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated by this fragment get a context wrapped with this component, not the plain
        // host context.
        return baseInflater.cloneInContext(
            ComponentContextWrapper(
                baseInflater,
                this
            )
        )
    }

    /**
     * Resolved once, on first access, through ActionSupplier kind 13; null is possible.
     */
    val questionKind: String? by lazy { ActionSupplier(this, 13)() as String? }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.log(Log.ERROR, "LessonQuestionOtherFragment: kind = %s", questionKind)
        // A null kind is shown as "N/A".
        binding!!.labelText.setText(
            String.format(
                "Question kind:\n%s",
                if (questionKind != null) questionKind else "N/A"
            )
        )
    }

    override fun generatedComponent(): Any {
        // Double-checked locking: componentManager is @Volatile, so the second check sees another
        // thread's write, and at most one manager is created.
        if (componentManager == null) {
            synchronized(injectLock) {
                if (componentManager == null) {
                    componentManager = ComponentManager2(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper: ComponentContextWrapper? =
            componentContext
        // If a wrapper already exists, its activity must be the one being attached; reattaching a
        // retained fragment to a new activity fails here.
        Utils.requireState(
            contextWrapper == null || ComponentManager2.findActivity(
                contextWrapper
            ) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        injectContext()
        injectFragment()
    }
}
