/*
 * Writes each received value into the wrapped ObjectRef's element, so callers can read it after
 * the lambda runs; all three variant branches perform the same assignment.
 */
package app.lesson.pronunciation2

import kotlin.jvm.internal.Ref

internal class RefSetterFunction<T>(
    private val ref: Ref.ObjectRef<T>,
    private val variant: Int,
) : (T) -> Unit {
    override operator fun invoke(value: T) {
        when (variant) {
            0 -> ref.element = value
            1 -> ref.element = value
            else -> ref.element = value
        }
    }
}
