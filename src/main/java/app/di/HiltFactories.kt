package app.di

import android.app.Activity
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponentManager

/** Hilt's view-model factories for the components of the app's own graph. */
internal object HiltFactories {
    /**
     * The factory of a Hilt activity's own component, so @HiltViewModel classes come from Hilt;
     * for any other activity a factory that knows no Hilt view model, so every view model comes
     * from the default factory.
     */
    fun forActivity(activity: Activity): DefaultViewModelFactories.InternalFactoryFactory {
        if (activity is GeneratedComponentManager<*>) {
            val component = activity.generatedComponent()
            if (component !is ActivityComponent && component is DefaultViewModelFactories.ActivityEntryPoint) {
                return component.hiltInternalFactoryFactory
            }
        }
        val constructor = DefaultViewModelFactories.InternalFactoryFactory::class.java.declaredConstructors.single()
        constructor.isAccessible = true
        return constructor.newInstance(emptyMap<Class<*>, Boolean>(), null) as DefaultViewModelFactories.InternalFactoryFactory
    }
}
