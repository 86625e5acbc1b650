package app.lesson4

import app.lesson.model2.LessonHistoryModel
import com.google.gson.reflect.TypeToken

/** TypeToken cho List<QuestionAnsweredModel>. */
class ItemListTypeToken : TypeToken<List<LessonHistoryModel.QuestionAnsweredModel>>()
