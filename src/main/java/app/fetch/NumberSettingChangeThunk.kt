package app.fetch

import settings.NumberSettingEditor

/**
 * Moved from [ThunkDispatcher] kind 8 (nothing in the tree creates it): reports a number setting editor's value when it changed (second copy of kind 7).
 * [target] is the object that kind cast; the lines are as they stood there.
 */
class NumberSettingChangeThunk(
    @JvmField val target: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? =
            run {
                target as NumberSettingEditor
                if (target.currentValue != target.initialValue) target.onValueChanged.invoke(target.currentValue)
                Unit
            }
}
