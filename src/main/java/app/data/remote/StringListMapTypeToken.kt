/*
 * Gson type token for maps from string keys to SocialConfigModel lists.
 */
package app.data.remote

import com.google.gson.reflect.TypeToken
import app.config3.SocialConfigModel

class StringListMapTypeToken : TypeToken<Map<String, List<SocialConfigModel>>>()
