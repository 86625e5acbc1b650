/*
 * Gson type token that lets WordLoader parse an ArrayList of WordModel.
 */
package app.core.wiring

import com.google.gson.reflect.TypeToken
import lesson.model.WordModel

class ExampleWordListType : TypeToken<ArrayList<WordModel>>()
