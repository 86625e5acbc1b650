package app.dispatch13

import app.reflection.TypeArgumentRef

/**
 * Case 5 of the R8-merged DispatchingAction, moved here because nothing in the tree creates it:
 * resolving a TypeArgumentRef (in no file). The lines are as they stood there.
 */
class TypeArgumentResolver(
    private val target: Any,
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (5) {
            // Uses only the first element; an empty list throws IndexOutOfBoundsException.
            5 -> return (target as ArrayList<*>).get(0).let { (it as TypeArgumentRef).resolveType() }
        }
        return null
    }
}
