/*
 * A Gson TypeToken subclass for the type Any; Gson reads that type from the class's generic
 * superclass.
 */
package app.ui

import com.google.gson.reflect.TypeToken

class ResultHolder : TypeToken<Any>()
