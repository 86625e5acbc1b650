package app.fetch

import settings.NumberSettingEditor

/**
 * Moved from [ThunkDispatcher] kind 7 (nothing in the tree creates it): reports a number setting editor's value when it changed.
 * [target] is the object that kind cast; the lines are as they stood there.
 */
class NumberSettingCommitThunk(
    @JvmField val target: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? =
            run {
                target as NumberSettingEditor
                // Same rule as kind 5: no callback unless the value changed.
                if (target.currentValue != target.initialValue) target.onValueChanged.invoke(target.currentValue)
                Unit
            }
}
