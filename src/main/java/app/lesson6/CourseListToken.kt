package app.lesson6

import course.model.CourseModel
import com.google.gson.reflect.TypeToken

/**
 * Empty subclass helper to satisfy Gson's generic type capture requirement.
 * This allows Gson to deserialize a List<CourseModel> by capturing the type of [ArrayList<CourseModel>].
 */
class CourseListToken : TypeToken<ArrayList<CourseModel>>()
