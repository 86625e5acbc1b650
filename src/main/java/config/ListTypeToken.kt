package config

import app.theme.RemoteThemePackModel

/**
 * The type argument is a list of RemoteThemePackModel entries.
 */
class ListTypeToken : Th.a_2<List<RemoteThemePackModel>>()
