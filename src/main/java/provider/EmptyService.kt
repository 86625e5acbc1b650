package provider

/** The shared service that does nothing (type 5). */
class EmptyService private constructor() : Service {
    companion object {
        @JvmField
        val instance: EmptyService = EmptyService()
    }
}
