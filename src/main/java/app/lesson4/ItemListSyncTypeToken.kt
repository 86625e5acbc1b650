/*
 * Carries the full List<QuestionAnsweredModel> type that Gson needs to deserialize
 * answered-question lists.
 */
package app.lesson4

import app.lesson.model2.LessonHistoryModel
import com.google.gson.reflect.TypeToken

class ItemListSyncTypeToken : TypeToken<List<LessonHistoryModel.QuestionAnsweredModel>>()
