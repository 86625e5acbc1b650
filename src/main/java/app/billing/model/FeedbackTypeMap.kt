/*
 * Supplies a Gson type token for parsing a map of string keys to IapConfigEntry values.
 */
package app.billing.model

import com.google.gson.reflect.TypeToken

internal fun getFeedBackTypeMap() = object : TypeToken<Map<String, IapConfigEntry>>() {}
