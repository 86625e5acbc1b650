/*
 * Captures List of QuestionAnsweredModel as a full generic type for Gson deserialization.
 */
package app.lesson4

import app.lesson.model2.LessonHistoryModel
import com.google.gson.reflect.TypeToken

class ObjectListTypeToken : TypeToken<List<LessonHistoryModel.QuestionAnsweredModel>>()
