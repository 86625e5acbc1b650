package app.di

import android.app.Activity
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponent

/** The component of one activity: a view over the singleton graph that knows its activity; Hilt entry points read it. */
open class ActivityComponent(singleton: AppComponent, @JvmField val activity: Activity) :
    AppComponent(singleton), DefaultViewModelFactories.ActivityEntryPoint, GeneratedComponent {

    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        HiltFactories.forActivity(activity)
}

/** The activity component as the injection sites name it. */
open class ActivityComponentImpl(singleton: AppComponent, activity: Activity) : ActivityComponent(singleton, activity)

typealias DependencyFactory = ActivityComponentImpl
