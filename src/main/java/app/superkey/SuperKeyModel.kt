/*
 * Gson model that reads the JSON name "superKey" into a nullable string.
 */
package app.superkey

import com.google.gson.annotations.SerializedName

data class SuperKeyModel(@SerializedName("superKey") val superKey: String?)
