package marker

/**
 * Marks a screen that is its own component entry point: it builds its generated component itself
 * (GeneratedComponentOwner) instead of extending a Hilt_ base class. It carries no behaviour.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class EntryPointMarker
