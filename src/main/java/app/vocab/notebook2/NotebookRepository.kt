/*
 * Loads course, JLPT and topic catalogs from the local data source, each call wrapped by a
 * safe-call helper bound to the error mapper. Catalog getters go through fetchWithFallback with a
 * string cache key, the DTO class and a fetch block that receives the current language. When the
 * failure is classed as a cancellation error, a cached copy is read instead. The mapper is told
 * whether its value came from the cache. Collection and topic detail requests skip the cache
 * fallback entirely.
 */
package app.vocab.notebook2

import app.helpers.AppUtils.safeCallSuspend as executeSafely
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.VocabCacheDataSource
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaChangeHub
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NotebookLocalDataSource
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NotebookErrorMapper
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NotebookDatabaseHolder
import syrevel.JlptLevel
import app.util4.CommonUtils
import app.belmeria.BelmeRiaCourseDto as CourseResponse
import app.belmeria.BelmeRiaCourseCatalogDto as CoursesResponse
import app.belmeria.BelmeRiaJlptDetailDto as JlptLevelResponse
import app.belmeria.BelmeRiaJlptCatalogDto as JlptResponse
import app.belmeria.BelmeRiaTopicDetailDto as TopicResponse
import app.belmeria.BelmeRiaTopicCatalogDto as TopicsResponse
import syrevel.StudyMode
import dateutil.DateUtils

class NotebookRepository(
    internal val localDataSource: NotebookLocalDataSource,
    private val fallbackDataSource: VocabCacheDataSource,
    database: NotebookDatabaseHolder,
    internal val remoteDataSource: NotebookErrorMapper,
    dateUtils: DateUtils,
    changeHub: BelmeRiaChangeHub,
    private val userIdProvider: () -> String,
    internal val tokenProvider: () -> String,
    internal val languageProvider: () -> String
) {
    init {
        // Instance créée puis aussitôt abandonnée
        com.google.gson.Gson()
    }

    /**
     * This copy of the error mapper is what every executeSafely call receives.
     */
    private val remoteDataSourceVal = remoteDataSource
    // Maps a modes_done name to its StudyMode (convertUnits' modeOf).
    val dispatcher: (Any?) -> Any? = { StudyMode.findModeByNameOrAlias(it as String?) }

    /**
     * The key "course:" plus the id is separate from the "courses" key used for the full catalog.
     */
    suspend fun getCourse(id: String): Result<CourseResponse> {
        return fetchWithFallback(
            key = "course:$id",
            clazz = CourseResponse::class.java,
            fetchBlock = { localDataSource.fetchCourse(id = id, language = it) },
            mapper = { response, _ -> Result.success(response) }
        )
    }

    suspend fun getCourses(): Result<CoursesResponse> {
        return fetchWithFallback(
            key = "courses",
            clazz = CoursesResponse::class.java,
            fetchBlock = { localDataSource.fetchCourses(it) },
            mapper = { response, _ -> Result.success(response) }
        )
    }

    /**
     * The key is "jlpt:" plus the level code, kept apart from the plain "jlpt" key of
     * getJlptLevels.
     */
    suspend fun getJlptLessons(level: JlptLevel): Result<JlptLevelResponse> {
        return fetchWithFallback(
            key = "jlpt:${level.code}",
            clazz = JlptLevelResponse::class.java,
            fetchBlock = { localDataSource.fetchJlptLessons(level = level, language = it) },
            mapper = { response, _ -> Result.success(response) }
        )
    }

    /**
     * A topic's unit catalog for the units screen: the same request and cache key as getTopic,
     * mapped by the topic catalog mapper (MultiLambda's topic branch) with the cache flag it came with.
     */
    suspend fun fetchUnitsBySourceId(topicId: String): Result<syrevel.UnitCatalog> =
        fetchWithFallback(
            key = "topic:$topicId",
            clazz = TopicResponse::class.java,
            fetchBlock = { localDataSource.fetchTopic(id = topicId, language = it) },
            mapper = { dto, fromCache ->
                Result.success(app.coroutines3.MultiLambda(5, topicId, this).invoke(dto, fromCache) as syrevel.UnitCatalog)
            }
        )

    suspend fun getJlptLevels(): Result<JlptResponse> {
        return fetchWithFallback(
            key = "jlpt",
            clazz = JlptResponse::class.java,
            fetchBlock = { localDataSource.fetchJlptLevels(it) },
            mapper = { response, _ -> Result.success(response) }
        )
    }

    /**
     * There is no cache fallback here, and no language is sent.
     */
    suspend fun getCollectionDetail(id: String) =
        executeSafely(remoteDataSourceVal) {
            localDataSource.fetchCollectionDetail(id = id)
        }

    /**
     * The language is read at call time, and there is no cache fallback.
     */
    suspend fun getTopicDetail(id: String) =
        executeSafely(remoteDataSourceVal) {
            localDataSource.fetchTopicDetail(id = id, language = languageProvider())
        }

    suspend fun getTopic(id: String): Result<TopicResponse> {
        return fetchWithFallback(
            key = "topic:$id",
            clazz = TopicResponse::class.java,
            fetchBlock = { localDataSource.fetchTopic(id = id, language = it) },
            mapper = { response, _ -> Result.success(response) }
        )
    }

    suspend fun getTopics(): Result<TopicsResponse> {
        return fetchWithFallback(
            key = "topics",
            clazz = TopicsResponse::class.java,
            fetchBlock = { localDataSource.fetchTopics(it) },
            mapper = { response, _ -> Result.success(response) }
        )
    }

    /**
     * The mapper's Boolean is false for a fresh fetch and true for a cached copy, which lets it
     * treat the two differently.
     */
    suspend fun <T : Any, R> fetchWithFallback(
        key: String,
        clazz: Class<T>,
        fetchBlock: suspend (String) -> T,
        mapper: (T, Boolean) -> Result<R>
    ): Result<R> {
        // Both values are read once, so the fetch and the cache lookup use the same language and
        // user.
        val language = languageProvider()
        val uid = userIdProvider()

        val result = executeSafely(remoteDataSourceVal) {
            // getOrThrow rethrows a failed mapper result inside the safe block, so a mapper
            // failure arrives through the same Result as a fetch failure.
            mapper(fetchBlock(language), false).getOrThrow()
        }

        val throwable = result.exceptionOrNull()
        // A success, or any failure not classed as a cancellation error, is returned unchanged.
        if (throwable == null || !CommonUtils.isCancellationError(throwable)) {
            return result
        }

        // Repli sur la copie en cache ; une erreur de lecture rend le résultat d'origine
        val cached = runCatching {
            fallbackDataSource.get(key, uid, language, clazz)
        }.getOrNull() ?: return result

        // This call is outside executeSafely, so an exception thrown by the mapper for cached data
        // reaches the caller directly.
        return mapper(cached, true)
    }
}
