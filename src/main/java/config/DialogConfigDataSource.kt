package config

import app.prefs.PreferencesHelper
import app.theme.ThemeDialogItemModel

/**
 * The theme-pack dialogs configured remotely, looked up by language, pack id and dialog type.
 * [preferencesHelper] gives callers the stored device language.
 */
interface DialogConfigDataSource {
    val preferencesHelper: PreferencesHelper

    /** The dialog for this language, pack and type, or null when none is configured. */
    fun get(language: String, themePackId: String, type: String): ThemeDialogItemModel?
}
