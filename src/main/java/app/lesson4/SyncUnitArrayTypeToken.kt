/*
 * Carries the full ArrayList<LessonDetailUnitModel> type that Gson needs to deserialize unit
 * arrays.
 */
package app.lesson4

import app.lesson.model2.LessonDetailUnitModel
import com.google.gson.reflect.TypeToken

class SyncUnitArrayTypeToken : TypeToken<ArrayList<LessonDetailUnitModel>>()
