package app.holder

import app.values.HeldValue

/**
 * hasValue of app.holder.VariantHolder, moved here: nothing reads it, and app.values.HeldValue is in no file. The lines are as they stood there.
 */
class HeldValueCheck(
    var index: Int,
    payload: Any?,
    val kind: Int,
) {

    var payload: Any? = payload
    val hasValue: Boolean
        get() = (payload as HeldValue?) != null
}
