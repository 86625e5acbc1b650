package app.lesson6

import course.model.CourseItemModel
import com.google.gson.reflect.TypeToken

/**
 * Empty subclass helper to satisfy Gson's generic type capture requirement.
 * This allows Gson to deserialize a List<CourseItemModel> by capturing the type of [ArrayList<CourseItemModel>].
 */
class CourseListToken : TypeToken<ArrayList<CourseItemModel>>()
