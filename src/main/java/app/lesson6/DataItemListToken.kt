package app.lesson6

import app.lesson.model2.LessonDetailUnitModel
import com.google.gson.reflect.TypeToken

/**
 * Empty subclass trick to satisfy Gson's type-capture requirement.
 * It allows Gson to deserialize a List<LessonDetailUnitModel> by capturing its type at compile time.
 */
class DataItemListToken : TypeToken<java.util.ArrayList<LessonDetailUnitModel>>()
