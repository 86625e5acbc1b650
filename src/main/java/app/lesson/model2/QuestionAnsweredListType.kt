/*
 * Gives Gson the full generic type for a list of answered questions.
 */
package app.lesson.model2

import com.google.gson.reflect.TypeToken

class QuestionAnsweredListType : TypeToken<List<LessonHistoryModel.QuestionAnsweredModel>>()
