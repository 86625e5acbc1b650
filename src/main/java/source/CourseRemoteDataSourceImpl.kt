package source

import app.coroutine.state.ApiResult
import app.prefs.PreferencesHelper
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient

/**
 * The course requests go through [client]; [preferences] holds the test-mode flags that switch
 * the base URL (LessonRepositoryImpl reads them).
 */
class CourseRemoteDataSourceImpl(
    val client: HttpClient,
    val preferences: PreferencesHelper,
) : CourseRemoteDataSource {

    /** Same request the legacy sync sends: id_lesson and status lists, POSTed as JSON. */
    override suspend fun syncLessonStatus(keys: List<String>, statuses: List<Int>): ApiResult<*> =
        client.send("user/userStatusLessonUpdateList", mapOf("id_lesson" to keys, "status" to statuses))
}
