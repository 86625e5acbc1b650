package app.di

import di.inject.DependencyProvider
import di.scope.ScopedProvider

/** Scoped providers of the singleton graph: each builds its binding once and then caches it. */
object ProviderFactory {
    /** The binding numbered [id] (see SwitchingProvider), double-checked and cached. */
    @JvmStatic
    fun scoped(component: AppComponent2, id: Int): DependencyProvider<*> =
        ScopedProvider.of(SwitchingProvider(component, id))

    /** The singleton of [type]. */
    @JvmStatic
    fun <T> scoped(component: BaseAppComponent, type: Class<T>): DependencyProvider<T> =
        @Suppress("UNCHECKED_CAST")
        (ScopedProvider.of(DependencyProvider<T> { component.instance(type) }) as DependencyProvider<T>)

    /** The singleton of the class named [className], for a class the graph does not import. */
    @JvmStatic
    fun scoped(component: BaseAppComponent, className: String): DependencyProvider<*> =
        ScopedProvider.of(DependencyProvider<Any> { component.instance(className) })
}
