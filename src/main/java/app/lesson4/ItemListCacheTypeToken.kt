/*
 * Carries the full List<QuestionAnsweredModel> type that Gson needs to deserialize
 * answered-question lists.
 */
package app.lesson4

import app.lesson.model2.LessonHistoryModel
import com.google.gson.reflect.TypeToken

class ItemListCacheTypeToken : TypeToken<List<LessonHistoryModel.QuestionAnsweredModel>>()
