/*
 * Works as a one-argument function: modes 0 and 2 copy the BelmeRiaWord with isFavorite set to
 * flag, modes 1 and 3 set its negation, and other modes call va_2.a.
 */
package belmeria

import com.inmobi.media.ci
import com.inmobi.media.va_2
import syrevel.BelmeRiaWord

// One class serves several callbacks; mode picks the transform.
class AnswerListener(
    val flag: Boolean,
    val mode: Int,
) : (Any?) -> Any? {
    /**
     * A wrong value type makes the cast throw ClassCastException, for example a non-BelmeRiaWord
     * in modes 0 to 3.
     */
    override fun invoke(p1: Any?): Any? = when (mode) {
        0 -> (p1 as BelmeRiaWord).copy(isFavorite = flag)
        1 -> (p1 as BelmeRiaWord).copy(isFavorite = !flag)
        2 -> (p1 as BelmeRiaWord).copy(isFavorite = flag)
        3 -> (p1 as BelmeRiaWord).copy(isFavorite = !flag)
        else -> va_2.a(flag, p1 as ci)
    }
}
