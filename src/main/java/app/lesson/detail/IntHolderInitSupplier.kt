package app.lesson.detail

import holders.IntHolder

/**
 * Kind 1 of the R8-merged app.lesson.detail.ValueSupplier, moved here because nothing in the tree creates it: a bare read of holders.IntHolder.value
 * (class initialisation only; holders.IntHolder is in no file).
 * The lines are as they stood there.
 */
class IntHolderInitSupplier : () -> Any? {
    override fun invoke(): Any? {
        val i = IntHolder.value
        return Unit
    }
}
