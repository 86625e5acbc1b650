package app.dialog4

/**
 * One candidate of a dialog queue: [show] shows (or launches) the dialog when its conditions hold
 * and tells whether it did, so the queue can move on to the next candidate when it did not.
 */
fun interface DialogShowCondition {
    fun show(): Boolean
}
