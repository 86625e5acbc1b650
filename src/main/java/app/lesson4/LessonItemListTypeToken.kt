/*
 * Captures ArrayList of LessonDetailUnitModel as a full generic type, so Gson can parse stored
 * unit lists.
 */
package app.lesson4

import app.lesson.model2.LessonDetailUnitModel
import com.google.gson.reflect.TypeToken

class LessonItemListTypeToken : TypeToken<ArrayList<LessonDetailUnitModel>>()
