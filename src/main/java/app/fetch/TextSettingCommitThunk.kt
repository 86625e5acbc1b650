package app.fetch

import settings.TextSettingEditor

/**
 * Moved from [ThunkDispatcher] kind 5 (nothing in the tree creates it): reports a text setting editor's value when it changed.
 * [target] is the object that kind cast; the lines are as they stood there.
 */
class TextSettingCommitThunk(
    @JvmField val target: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? =
            run {
                target as TextSettingEditor
                // The change callback fires only when the edited value differs from the one the
                // editor opened with, so an untouched editor reports nothing.
                if (target.currentValue != target.initialValue) target.onValueChanged.invoke(target.currentValue)
                Unit
            }
}
