package app.fetch

import settings.SettingsEditor

/**
 * Moved from [ThunkDispatcher] kind 6 (nothing in the tree creates it): hands a settings editor's settings to its update callback.
 * [target] is the object that kind cast; the lines are as they stood there.
 */
class SettingsEditorUpdateThunk(
    @JvmField val target: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? =
            run {
                target as SettingsEditor
                target.updateSettings
                    .invoke(target.settings)
                Unit
            }
}
