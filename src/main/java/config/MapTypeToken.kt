/*
 * Captures the three-level nested map type so that Gson can parse theme dialog JSON into it.
 */
package config

import com.google.gson.reflect.TypeToken
import app.theme.ThemeDialogItemModel

class MapTypeToken : TypeToken<Map<String, Map<String, Map<String, ThemeDialogItemModel>>>>()
