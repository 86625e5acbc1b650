/*
 * Carries the full ArrayList<LessonDetailQuestionModel> type that Gson needs to deserialize
 * question arrays.
 */
package app.lesson4

import app.lesson.model2.LessonDetailQuestionModel
import com.google.gson.reflect.TypeToken

class ItemArrayTypeToken : TypeToken<ArrayList<LessonDetailQuestionModel>>()
