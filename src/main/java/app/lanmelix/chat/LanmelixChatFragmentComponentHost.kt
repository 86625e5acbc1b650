package app.lanmelix.chat

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import app.analytics.AnalyticsTracker
import app.compat.GetContextFix
import app.component.GeneratedComponentOwner
import app.di.AppComponent
import app.viewmodel2.ComponentContextWrapper
import app.viewmodel2.ComponentManager2
import app.purchase2.PremiumHolder
import app.support2.SystemInfoHelper
import app.util6.Utils
import kotlinx.coroutines.flow.first

/**
 * The hand-written Hilt component plumbing of the first-commit LanmelixChatFragment (generated component,
 * context wrapper, the two onAttach overloads, dependency injection and the wrapped layout inflater), moved
 * here beside it: the fragment in the tree is an @AndroidEntryPoint whose Hilt_ superclass does this work, so
 * nothing uses these members. An earlier round had dropped these lines; they are as they stood in the first
 * commit, with the three injected fields they set.
 */
abstract class LanmelixChatFragmentComponentHost : Fragment(), GeneratedComponentOwner {

    lateinit var navigator: SystemInfoHelper
    lateinit var analytics: AnalyticsTracker
    lateinit var imageLoader: PremiumHolder

    private var componentContext: ComponentContextWrapper? = null
    private var injected = false

    @Volatile
    private var componentManager: ComponentManager2? = null
    private val lock = Any()

    /**
     * Double-checked locking on the volatile field: at most one ComponentManager2 is ever created,
     * even if several threads ask at once.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = ComponentManager2(this)
                }
            }
        }
        // Safe to unwrap, because the check above has assigned componentManager before this line.
        return componentManager!!.generatedComponent()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentContext()
        injectDependencies()
    }

    /**
     * Before attach this returns null unless the injected flag was set. After that it always hands
     * back the wrapper rather than the raw host context.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null) {
            if (!injected) return null
        }
        ensureComponentContext()
        return componentContext
    }

    /**
     * The checkState only passes on a first attach or a re-attach to the same activity that
     * componentContext wraps. A fragment kept across activities fails here.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        Utils.checkState(
            componentContext == null || ComponentManager2.findActivity(componentContext!!) === activity,
            "onAttach called multiple times with different Context! " +
                    "Hilt Fragments should not be retained."
        )
        ensureComponentContext()
        injectDependencies()
    }

    private fun ensureComponentContext() {
        if (componentContext == null) {
            componentContext = ComponentContextWrapper(super.getContext(), this)
            // injected is worked out together with the wrapper, so getContext can keep returning
            // the wrapper once super.getContext() turns null.
            injected = GetContextFix.isDisabled(super.getContext())
        }
    }

    /**
     * Both onAttach overloads call this, and the componentInjected flag keeps the providers from
     * being fetched a second time.
     */
    private fun injectDependencies() {
        if (!componentInjected) {
            componentInjected = true
            val appComponent = (generatedComponent() as LanmelixChatFragmentInjector) as AppComponent
            val appComponentBuilder = appComponent.component
            navigator = appComponentBuilder.systemInfoHelperProvider.get()
            analytics = appComponentBuilder.analyticsTrackerProvider.get()
            imageLoader = PremiumHolder(appComponent.component.premiumSourceProvider.get(), 1)
        }
    }

    private var componentInjected = false

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated through this inflater get the component wrapper as their context, not the
        // plain host context.
        return inflater.cloneInContext(ComponentContextWrapper(inflater, this))
    }
}
