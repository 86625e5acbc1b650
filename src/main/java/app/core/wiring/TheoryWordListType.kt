/*
 * Gson type token WordLoader uses to parse an ArrayList of GrammarModel.
 */
package app.core.wiring

import com.google.gson.reflect.TypeToken
import lesson.model.GrammarModel

class TheoryWordListType : TypeToken<ArrayList<GrammarModel>>()
