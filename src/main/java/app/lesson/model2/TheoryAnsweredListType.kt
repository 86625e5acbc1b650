/*
 * Gives Gson the full generic type for a list of theory tab items.
 */
package app.lesson.model2

import com.google.gson.reflect.TypeToken
import lesson.model.TheoryProgressModel

class TheoryAnsweredListType : TypeToken<List<TheoryProgressModel.TheoryTabItemModel>>()
