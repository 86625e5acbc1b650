package source

import app.coroutine.state.ApiResult
import app.coroutine.state.Success
import app.lesson.model2.LessonDetailUnitModel
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import app.prefs.PreferencesHelper
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient
import javax.inject.Inject

/**
 * The course requests go through [client]; [preferences] holds the test-mode flags that switch
 * the base URL (LessonRepositoryImpl reads them).
 */
class CourseRemoteDataSourceImpl @Inject constructor(
    val client: HttpClient,
    val preferences: PreferencesHelper,
) : CourseRemoteDataSource {

    /** Same request the legacy sync sends: id_lesson and status lists, POSTed as JSON. */
    override suspend fun syncLessonStatus(keys: List<String>, statuses: List<Int>): ApiResult<*> =
        client.send("user/userStatusLessonUpdateList", mapOf("id_lesson" to keys, "status" to statuses))

    /**
     * A lesson's units, for a lesson detail that came without them: the lesson request
     * (GET lessons/{id}) sends them under lessons.units with the unit, tag and content keys that
     * LessonDetailUnitModel reads. Null when the request fails or the answer holds no units.
     */
    suspend fun fetchLessonUnits(lessonId: String): List<LessonDetailUnitModel>? {
        val response = client.get("lessons/$lessonId") as? Success<*> ?: return null
        val gson = Gson()
        val lesson = (gson.toJsonTree(response.data) as? JsonObject)?.get("lessons") as? JsonObject ?: return null
        val units = lesson.get("units") ?: return null
        return gson.fromJson(units, object : TypeToken<List<LessonDetailUnitModel>>() {}.type)
    }
}
