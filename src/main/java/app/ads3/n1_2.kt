/*
 * Builds the component for one numeric index on demand, so each ServiceFactory instance serves as
 * the initializer of one lazy field in ServiceLocator. Every branch pulls its dependencies back
 * through the locator, which resolves them lazily in turn.
 */
package app.ads3

class ServiceFactory(
    val serviceLocator: ServiceLocator,
    val index: Int
) : Function0<Any> {
    override fun invoke(): Any {
        // Indexes 6 to 8 return objects the locator already holds rather than new ones, and any
        // index outside 0 to 9, such as 10, yields a ConfigStore.
        return when (index) {
            0 -> AndroidComponent(serviceLocator.getApplication(), serviceLocator.getApplication().applicationContext)
            1 -> ApplicationComponent(
                serviceLocator.getSession(),
                serviceLocator.getSessionState(),
                (serviceLocator.adCacheStore as Lazy<*>).value as AdCache,
                serviceLocator.getRequests()
            )
            2 -> WordListener(serviceLocator.getSession(), serviceLocator.getConfig())
            3 -> AdCache(serviceLocator.getSession(), serviceLocator.getRequests())
            4 -> AdLoadController(serviceLocator.getSession(), serviceLocator.getRequests())
            5 -> AdStore(
                serviceLocator.getSession(),
                serviceLocator.getSessionState(),
                serviceLocator.getConfig(),
                (serviceLocator.adRequestHandler as Lazy<*>).value as WordListener,
                serviceLocator.getRequests()
            )
            6 -> serviceLocator.getSession()
            7 -> serviceLocator.getConfig()
            8 -> ((serviceLocator.adCacheStore as Lazy<*>).value as AdCache).storage.value
            // The bundle receives lazies, not values, so session, config and storage are not
            // resolved while the bundle itself is built here.
            9 -> ServiceBundle(
                lazy(ServiceFactory(serviceLocator, 6)),
                lazy(ServiceFactory(serviceLocator, 7)),
                lazy(ServiceFactory(serviceLocator, 8))
            )
            else -> ConfigStore(
                serviceLocator.getSession()
            )
        }
    }
}
