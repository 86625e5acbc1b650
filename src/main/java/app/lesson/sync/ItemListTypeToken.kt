/*
 * Gson TypeToken subclass that keeps the ArrayList<CourseModel> type argument for deserialization.
 */
package app.lesson.sync

import course.model.CourseModel
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class ItemListTypeToken : TypeToken<ArrayList<CourseModel>>() {
}
