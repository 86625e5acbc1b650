package app.viewmodel2

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.Fragment
import app.di.ActivityComponentImpl
import app.di.AppComponent
import app.di.FragmentComponentImpl
import dagger.hilt.internal.GeneratedComponentManager
import java.util.WeakHashMap

/**
 * Makes and keeps the component of one activity or fragment of the app's own graph: an
 * ActivityComponentImpl for an activity, a FragmentComponentImpl (under its activity's) for a
 * fragment. The injection sites cast generatedComponent() to those classes.
 */
open class ComponentManager private constructor(
    private val activity: Activity?,
    private val fragment: Fragment?
) {
    constructor(activity: Activity) : this(activity, null)

    constructor(fragment: Fragment) : this(null, fragment)

    @Volatile
    private var component: Any? = null

    fun generatedComponent(): Any {
        component?.let { return it }
        synchronized(this) {
            return component ?: create().also { component = it }
        }
    }

    fun getComponent(): Any = generatedComponent()

    fun component(): Any = generatedComponent()

    /** Builds the component early, as an activity's onCreate does. */
    fun inject() {
        generatedComponent()
    }

    fun attach() {
        generatedComponent()
    }

    fun detach() {}

    fun destroy() {
        activity?.let { synchronized(activityComponents) { activityComponents.remove(it) } }
    }

    private fun create(): Any {
        if (activity != null) return keptActivityComponent(activity)
        val fragment = fragment!!
        val host = checkNotNull(fragment.activity) {
            "Hilt Fragments must be attached before creating the component."
        }
        return FragmentComponentImpl(activityComponent(host), fragment)
    }

    companion object {
        private val activityComponents = WeakHashMap<Activity, ActivityComponentImpl>()

        /** The component of [activity]: its own where it makes one, else one kept per activity. */
        @JvmStatic
        fun activityComponent(activity: Activity): ActivityComponentImpl {
            ((activity as? GeneratedComponentManager<*>)?.generatedComponent() as? ActivityComponentImpl)?.let { return it }
            return keptActivityComponent(activity)
        }

        private fun keptActivityComponent(activity: Activity): ActivityComponentImpl {
            synchronized(activityComponents) {
                return activityComponents.getOrPut(activity) {
                    ActivityComponentImpl(AppComponent.of(activity), activity)
                }
            }
        }

        /** The activity under [context]'s wrappers, or the innermost context if there is none. */
        @JvmStatic
        fun findActivity(context: Context): Context {
            var current = context
            while (current is ContextWrapper && current !is Activity) {
                current = current.baseContext ?: break
            }
            return current
        }
    }
}
