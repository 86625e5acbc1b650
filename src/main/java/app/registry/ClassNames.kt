/*
 * Holds the canonical class names of AnimationTask and ActionListener as static string constants.
 */
package app.registry

object ClassNames {
    @JvmField
    val firstClassName: String = AnimationTask::class.java.canonicalName as String

    @JvmField
    val secondClassName: String = ActionListener::class.java.canonicalName as String
}
