package app.viewmodel2

import android.content.Context
import androidx.fragment.app.Fragment

/** The component manager of a fragment of the app's own graph (see ComponentManager). */
class ComponentManager2(fragment: Fragment) : ComponentManager(fragment) {

    companion object {
        /** The activity under [context]'s wrappers; the other names are the same lookup. */
        @JvmStatic
        fun findActivity(context: Context): Context = ComponentManager.findActivity(context)

        @JvmStatic
        fun getBaseActivity(context: Context): Context = findActivity(context)

        @JvmStatic
        fun unwrapActivity(context: Context): Context = findActivity(context)

        @JvmStatic
        fun contextActivity(context: Context): Context = findActivity(context)

        @JvmStatic
        fun unwrap(context: Context): Context = findActivity(context)

        @JvmStatic
        fun unwrapContext(context: Context): Context = findActivity(context)

        @JvmStatic
        fun baseContextOf(context: Context): Context = findActivity(context)

        @JvmStatic
        fun checkContextIsActivity(context: Context): Context = findActivity(context)
    }
}
