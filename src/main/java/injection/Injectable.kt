package injection

/**
 * Marks a fragment that does Hilt's member injection itself (the code Hilt generates for an
 * @AndroidEntryPoint class, which R8 merged into the class): it owns its component through
 * GeneratedComponentOwner and injects in onAttach. Nothing processes this marker; the real
 * @AndroidEntryPoint cannot be used on such a class, since Hilt would generate the same code again.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class Injectable
