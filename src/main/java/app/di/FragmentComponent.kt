package app.di

import androidx.fragment.app.Fragment
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponent

/** The component of one fragment: a view over the singleton graph, below its activity's; Hilt entry points read it. */
open class FragmentComponent(
    @JvmField val activityComponent: ActivityComponentImpl,
    @JvmField val fragment: Fragment
) : AppComponent(activityComponent.appComponent), DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {

    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        activityComponent.hiltInternalFactoryFactory
}

/** The fragment component as the injection sites name it. */
open class FragmentComponentImpl(activityComponent: ActivityComponentImpl, fragment: Fragment) :
    FragmentComponent(activityComponent, fragment)

typealias FragmentCImpl = FragmentComponentImpl

typealias SingletonComponentImpl = AppComponent
