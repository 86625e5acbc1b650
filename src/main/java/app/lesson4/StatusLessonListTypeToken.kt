/*
 * Captures List of StatusLessonObject as a full generic type for Gson deserialization.
 */
package app.lesson4

import com.belmevex.heyjapan.model.lesson.StatusLessonObject
import com.google.gson.reflect.TypeToken

class StatusLessonListTypeToken : TypeToken<List<StatusLessonObject>>()
