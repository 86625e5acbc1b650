/*
 * Captures the generic List<RemoteThemePackModel> type so that Gson can parse JSON arrays into it.
 */
package config

import com.google.gson.reflect.TypeToken
import app.theme.RemoteThemePackModel

class ListTypeToken : TypeToken<List<RemoteThemePackModel>>()
