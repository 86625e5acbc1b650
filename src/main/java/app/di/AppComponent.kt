package app.di

import android.content.Context
import dagger.hilt.EntryPoints
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The component object that the injection sites of the app's own graph receive. The singleton
 * one is made once per application (see AppGraphModule); the activity and fragment ones
 * (ActivityComponentImpl, FragmentComponentImpl) are views over the same holder, so every
 * provider of every view hands out the same singletons.
 */
open class AppComponent private constructor(holder: AppContextHolder, root: AppComponent?) : AppComponent2(holder) {

    constructor(holder: AppContextHolder) : this(holder, null)

    /** A view over the graph of [singleton]. */
    constructor(singleton: AppComponent) : this(singleton.contextHolder, singleton)

    /** The application's singleton component. */
    @JvmField
    val appComponent: AppComponent = root ?: this

    @JvmField
    val singletonComponent: AppComponent2 = appComponent

    companion object {
        @Volatile
        private var fallback: AppComponent? = null

        /**
         * The application's singleton component: the one Hilt holds where the application is a
         * Hilt application, else one kept here.
         */
        @JvmStatic
        fun of(context: Context): AppComponent {
            val application = context.applicationContext ?: context
            if (application is GeneratedComponentManager<*>) {
                return EntryPoints.get(application, AppGraphEntryPoint::class.java).appComponent()
            }
            fallback?.let { return it }
            synchronized(this) {
                return fallback ?: AppComponent(AppContextHolder(application)).also { fallback = it }
            }
        }
    }
}
