/*
 * Gson type token for parsing a JSON array into an ArrayList of String.
 */
package app.core.wiring

import com.google.gson.reflect.TypeToken

class StringListType : TypeToken<ArrayList<String>>()
