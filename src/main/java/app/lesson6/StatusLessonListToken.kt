/*
 * Captures ArrayList<StatusLessonObject> as a runtime type so Gson can deserialize lesson status
 * lists.
 */
package app.lesson6

import com.belmevex.heyjapan.model.lesson.StatusLessonObject
import com.google.gson.reflect.TypeToken

class StatusLessonListToken : TypeToken<java.util.ArrayList<StatusLessonObject>>()
