package provider

/** Creates the service for a type. */
interface ServiceFactory {
    fun create(type: Int): Service
}
