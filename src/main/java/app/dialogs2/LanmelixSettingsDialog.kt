package app.dialogs2

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.analytics.AnalyticsTracker
import app.annotations.GeneratedEntryPoint
import component.GeneratedComponentOwner
import app.contextfix.ContextFixFlags
import app.di.FragmentComponentImpl
import app.lanmelix.chat.ChatActionLambda
import app.ui.binding.HomeLearningDownloadBinding
import app.ui.bottomsheet.BaseBottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.uiutil.UiUtils
import app.viewmodel2.ComponentContextWrapper
import app.viewmodel2.ComponentManager2
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton

/**
 * Fragment that builds its own component context and injects the analytics tracker on attach,
 * before any view is created.
 */
@GeneratedEntryPoint
class LanmelixSettingsDialog : BottomSheetDialogFragment(), GeneratedComponentOwner {
    private var componentContext: ComponentContextWrapper? = null
    @Volatile
    private var componentManager: ComponentManager2? = null
    private var binding: HomeLearningDownloadBinding? = null
    private lateinit var analytics: AnalyticsTracker
    var adapterOne: ChatActionLambda? = null
    var adapterTwo: ChatActionLambda? = null
    private var injected = false
    private val lock = Any()
    private var injectedOnce = false

    /* returns the component context wrapper */
    override fun getContext(): Context? {
        // Returns null before attach. After that it returns null without a host only if the
        // wrapper's flag did not disable the context fix.
        if (super.getContext() == null && !injected) return null
        inject()
        return componentContext
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        return UiUtils.createFragmentVocabViewModel(
            this,
            super.getDefaultViewModelProviderFactory()
        )
    }

    /* called in getContext and in the onAttach lifecycle methods */
    fun inject() {
        // The wrapper and the flag are set only once, so later calls keep the first host's
        // context.
        if (componentContext == null) {
            componentContext = ComponentContextWrapper(super.getContext(), this)
            injected = ContextFixFlags.isFixDisabled(super.getContext())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        inject()
        injectAnalytics()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BaseBottomSheetDialog
        dialog.setOnShowListener(BottomSheetShowListener(0))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.home_learning_download, container, false)
        // id reported when a required view is missing
        var missingId = R.id.share
        val iconButton = view.findViewById<ImageButton>(R.id.share)
        if (iconButton != null) {
            missingId = R.id.studyListLayout
            val longButton = view.findViewById<LinearButton>(R.id.studyListLayout)
            if (longButton != null) {
                missingId = R.id.testListLayout
                val button3 = view.findViewById<LinearButton>(R.id.testListLayout)
                if (button3 != null) {
                    missingId = R.id.textContent
                    if (view.findViewById<TextView>(R.id.textContent) != null) {
                        // The layout root is expected to be a LinearButton; any other root throws
                        // ClassCastException.
                        val root = view as LinearButton
                        binding = HomeLearningDownloadBinding(
                            root, iconButton,
                            longButton, button3, 15
                        )
                        return root
                    }
                }
            }
        }
        val resourceName = view.getResources().getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // analytics is a lateinit set in onAttach, and binding is set in onCreateView, so both are
        // ready here.
        analytics.eventLogger.logEvent("lanmelix_settings_dialog_view", null)
        (binding!!.icon as ImageButton).setOnClickAction(SettingsClickAction(this, 0))
        (binding!!.progressBar as LinearButton).setOnClickAction(SettingsClickAction(this, 1))
        (binding!!.title as LinearButton).setOnClickAction(SettingsClickAction(this, 2))
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated through this inflater get the component context instead of the plain host
        // context.
        val componentContextWrapper = ComponentContextWrapper(inflater, this)
        return inflater.cloneInContext(componentContextWrapper)
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val componentContext = componentContext
        // Re-attaching to the same activity passes, but attaching to a different activity fails.
        UiUtils.requireState(
            componentContext == null || ComponentManager2.findActivity(componentContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        inject()
        injectAnalytics()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drop the callbacks and binding with the view; binding is only valid between onCreateView
        // and onDestroyView.
        adapterOne = null
        adapterTwo = null
        binding = null
    }

    /* injects the analytics tracker once */
    fun injectAnalytics() {
        // Both onAttach overloads call this, and the flag stops a second fetch from the provider.
        if (!injectedOnce) {
            injectedOnce = true
            analytics = (generatedComponent() as FragmentComponentImpl)
                .singletonComponent.analyticsTrackerProvider.get() as AnalyticsTracker
        }
    }

    /* implements GeneratedComponentOwner */
    override fun generatedComponent(): Any {
        // Double-checked creation. @Volatile makes sure the unlocked read sees a fully built
        // manager.
        if (componentManager == null) {
            synchronized(this.lock) {
                if (componentManager == null) {
                    componentManager = ComponentManager2(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }
}
