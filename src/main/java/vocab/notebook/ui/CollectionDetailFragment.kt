package vocab.notebook.ui

import actions.FragmentAction
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.di.AppComponent
import app.instrument.InstrumentHelper
import app.session3.BoardUtils
import app.support2.SystemInfoHelper
import app.ui.binding.HomeLearningDownloadBinding
import app.util6.Utils
import app.viewmodel2.ComponentContextWrapper
import app.viewmodel2.ComponentManager2
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSessionHeaderView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaTabletScaleLayout
import component.GeneratedComponentOwner
import kotlinx.coroutines.launch
import belmeria.BelmeRiaViewModel4
import app.di.FragmentComponentImpl

@nn.a_2
class CollectionDetailFragment : Fragment(), GeneratedComponentOwner {

    val viewModel: BelmeRiaViewModel4 by activityViewModels()

    val registry: BoardUtils = BoardUtils()

    var componentContext: ComponentContextWrapper? = null
    var hasInjectedContext: Boolean = false
    var injectedOnce: Boolean = false
    val componentLock: Any = Any()

    @Volatile
    var componentManager: ComponentManager2? = null

    var _binding: HomeLearningDownloadBinding? = null

    lateinit var systemInfoHelper: SystemInfoHelper

    val binding: HomeLearningDownloadBinding
        get() = checkNotNull(_binding)

    /**
     * Before attach, this returns null unless the flag was set. Otherwise it returns the wrapper,
     * creating it on first use.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !hasInjectedContext) {
            return null
        }
        initComponentContext()
        return componentContext
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        return Utils.createFragmentVocabViewModel(this, super.getDefaultViewModelProviderFactory())
    }

    /**
     * The wrapper is built once. The flag is read from the base context at that moment and never
     * refreshed.
     */
    fun initComponentContext() {
        if (componentContext == null) {
            componentContext = ComponentContextWrapper(super.getContext(), this)
            hasInjectedContext = InstrumentHelper.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Injection runs at most once per instance, even though both onAttach overloads reach it.
     */
    fun injectIfNeeded() {
        if (!injectedOnce) {
            injectedOnce = true
            val componentManager = generatedComponent() as FragmentComponentImpl
            systemInfoHelper = (componentManager as AppComponent)
                .singletonComponent.systemInfoHelperProvider.get() as SystemInfoHelper
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // missingId always holds the id being checked, so the exception names the first required
        // view that is absent.
        val view = inflater.inflate(2131558982, container, false)
        // Bind the required child views, reporting the first one that is missing
        var missingId = 2131362200
        val button = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131362200) as TextButton?
        if (button != null) {
            missingId = 2131363250
            if (androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131363250) as ImageView? != null) {
                missingId = 2131363944
                if (androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131363944) as LinearLayout? != null) {
                    missingId = 2131363945
                    if (androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131363945) as LinearLayout? != null) {
                        missingId = 2131365553
                        val lineBox = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131365553) as BelmeRiaLineBoxTextView?
                        if (lineBox != null) {
                            missingId = 2131367122
                            val header = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131367122) as BelmeRiaSessionHeaderView?
                            if (header != null) {
                                _binding = HomeLearningDownloadBinding(view as LinearLayout, button, lineBox, header, 26)
                                // The binding is built only when all required child views were
                                // found.
                                return binding.root as LinearLayout
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.title as BelmeRiaSessionHeaderView).apply {
            // The status bar height is converted with the header's scale and added to its top
            // padding, so the header starts below the status bar.
            val activeScale = BelmeRiaTabletScaleLayout.scaleHelper.computeScaleFor(
                resources,
                resources.getDimensionPixelSize(2131168704)
            )
            setPadding(
                paddingLeft,
                BelmeRiaTabletScaleLayout.scaleHelper.pixelsToDp(
                    activeScale,
                    systemInfoHelper.getStatusBarHeight()
                ) + paddingTop,
                paddingRight,
                paddingBottom
            )
        }
        (binding.title as BelmeRiaSessionHeaderView).onCloseClickListener = viewModel::onCloseClicked
        com.bumptech.glide.e_2.c(binding.button as TextButton)
        (binding.button as TextButton).applyStyle(FragmentAction(this, 6))
        // The collector runs in the view lifecycle scope, so it stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(block = FlowCollector0(this, null, 1))
    }

    override fun onDestroyView() {
        // Clearing the binding makes the binding getter throw after the view is gone, instead of
        // handing out stale views.
        _binding = null
        super.onDestroyView()
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated by this fragment receive the component-aware context.
        return inflater.cloneInContext(ComponentContextWrapper(inflater, this))
    }

    /**
     * Double-checked locking on the volatile field creates at most one ComponentManager2, even
     * when called from several threads.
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
        val componentContext = componentContext
        // Reattaching to a different activity throws, because the stored wrapper is tied to the
        // first one.
        Utils.requireState(
            componentContext == null
                || ComponentManager2.unwrapActivity(componentContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initComponentContext()
        injectIfNeeded()
    }

    /**
     * Both overloads may run for one attach. The injectedOnce flag and the null check on the
     * wrapper make the repeat a no-op.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        initComponentContext()
        injectIfNeeded()
    }
}
