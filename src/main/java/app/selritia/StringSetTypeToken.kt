/*
 * Gson type token that captures Set<String>, so its element type survives erasure.
 */
package app.selritia

import com.google.gson.reflect.TypeToken

class StringSetTypeToken : TypeToken<Set<String>>()
