/*
 * Fetches video, practice and search data for the current device language and maps the responses
 * into app models. Most calls go through remote.client.get with a "language" parameter. The result
 * is an ApiResult, which unwrap turns into its payload or a thrown exception before the cast to
 * the expected DTO class. The genre and home-feed calls store each successful result as Gson JSON
 * in cache.keyValueStore under a language-specific key and read it back when a later call throws.
 * Repeated filter values are added to the endpoint path by buildWithMultiValues; single-valued
 * options go in the params map.
 */
package app.ads5

import app.coroutine.state.ApiResult
import app.coroutine.state.Failure
import app.coroutine.state.Success
import app.events.persistence.ContentMappers
import app.events.persistence.ContentMappers.Companion.toPracticeEvaluation
import app.video.PracticeEvaluation
import app.video.PracticeParams
import app.dalbenex.LanguageProvider
import app.purchase.SubscriptionRepository
import app.selritia.NodeListTypeToken
import app.selritia.PracticeApiClient
import app.selritia.RecentSearchesStore
import app.video.VideoDetail
import app.video.VideoGenre
import app.video.VideoItem
import app.video.VideoHome
import app.video.VideoSearchData
import app.video.VideoSummaryMetric
import app.video.VideoSummaryResult
import app.video.VideoSummarySentence
import app.video.VideoTranscriptLine
import app.video.PracticeResultSentence
import com.bumptech.glide.CommonHelpers
import video.dto.GenresResponse
import video.dto.SearchSuggestResponse
import video.dto.VideoDetailDto
import video.dto.VideoHistoryResponse
import video.dto.VideoHomeResponse
import video.dto.VideoListResponse
import video.dto.VideoPracticeResultResponse
import video.dto.VideoSearchResponse
import java.io.File
import java.net.URLEncoder
import java.util.Locale
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.roundToInt

// ─── Repository ──────────────────────────────────────────────────────────────

class VideoRepository @Inject constructor(
    private val remote: PracticeApiClient,
    val cache: RecentSearchesStore,
    private val languageProvider: LanguageProvider,
    private val preferences: SubscriptionRepository,
) {

    /**
     * Sends the audio path, current language and page index to remote.analyze. A Failure is thrown
     * by unwrap; a Success payload is mapped with toPracticeEvaluation.
     */
    suspend fun loadPage(pageIndex: Int, audioFilePath: String): PracticeEvaluation =
        remote.analyze(audioFilePath, currentLanguage(), pageIndex).unwrap().toPracticeEvaluation()

    /**
     * Same flow as loadPage, but it sends the user's transcription and the audio File to
     * remote.evaluate for one sentence of the given video.
     */
    suspend fun fetchSubtitles(videoId: String, sentenceIndex: Int, userTranscription: String, audioFile: File): PracticeEvaluation =
        remote.evaluate(videoId, currentLanguage(), sentenceIndex, userTranscription, audioFile).unwrap().toPracticeEvaluation()


    // ── Video detail ──────────────────────────────────────────────────────────

    suspend fun getVideo(id: String, isShort: Boolean): VideoDetail {
        val lang = currentLanguage()
        // The unwrapped payload is cast to VideoDetailDto, so a payload of any other class throws
        // ClassCastException.
        val dto = remote.client.get(
            "v2/videos/$id", mapOf("language" to lang), null, VideoDetailDto::class.java,
        ).unwrap() as VideoDetailDto

        // A null transcript becomes an empty list, and missing times count as 0.
        val transcript = dto.transcript?.let { lines ->
            val trimStartOffset = lines.firstOrNull()?.startMs ?: 0L
            lines.mapIndexed { index, line ->
                val nextLine = lines.getOrNull(index + 1)
                val rawEndMs = line.endMs ?: 0L
                // The end time is pulled in only when the next line starts at least 1000 ms away
                // from this line's raw end, and it then becomes the next start minus 1000.
                // Example: raw end 5000 and next start 7200 differ by 2200, so the end is 6200.
                // With a next start of 5400 the gap is 400, so the end stays 5000. The last line
                // has no next line and keeps its raw end.
                val trimmedEndMs = nextLine
                    ?.startMs
                    ?.takeIf { abs(it - rawEndMs) >= 1_000L }
                    ?.minus(1_000L)
                // The shown time is measured from the first line's start and never drops below
                // zero. Example: first start 12000 and this start 75500 give 63500 ms, so 63 s and
                // "01:03". Minutes are not wrapped at an hour, so 3725 s prints "62:05". The
                // startMs field below still receives the unshifted start in milliseconds.
                val displayStartMs = ((line.startMs ?: 0L) - trimStartOffset).coerceAtLeast(0L)
                val totalSeconds = (displayStartMs / 1_000L).toInt()
                // Only index 0 starts with isActive set.
                VideoTranscriptLine(
                    timeLabel = String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60),
                    startMs = line.startMs ?: 0L,
                    endMs = trimmedEndMs ?: (line.endMs ?: 0L),
                    jp = line.jp ?: "",
                    kana = line.kana ?: "",
                    romaji = line.romaji ?: "",
                    vi = line.translate ?: "",
                    isActive = index == 0,
                )
            }
        } ?: emptyList()

        // thumbRes is fixed at 0. genreLabel falls back to genreId and then to "". isPremium is
        // true only when the DTO field is exactly true, so null counts as false.
        return VideoDetail(
            title = dto.title ?: "",
            level = CommonHelpers.toDifficulty(dto.level),
            genreLabel = dto.genreLabel ?: dto.genreId ?: "",
            viewsLabel = CommonHelpers.formatViewCount(dto.views),
            thumbRes = 0,
            thumbUrl = dto.thumbnailUrl,
            videoUrl = dto.videoUrl,
            youtubeId = dto.youtubeId,
            videoType = dto.videoType,
            transcript = transcript,
            isShort = isShort,
            isPremium = dto.isPremium == true,
        )
    }

    // ── Genres ────────────────────────────────────────────────────────────────

    suspend fun getGenres(): List<VideoGenre> {
        val lang = currentLanguage()
        // The language is part of the key, so each language keeps its own cached copy.
        val cacheKey = "video_genres_cache_$lang"
        return try {
            val api = remote.client.get(
                "v2/videos/genres", mapOf("language" to lang), null, GenresResponse::class.java,
            ).unwrap() as GenresResponse
            val result = CommonHelpers.toVideoGenres(api)
            // Saves the freshly mapped list so that a later failed request can fall back to it.
            cache.keyValueStore.putValue(cache.gson.toJson(result), cacheKey)
            result
        } catch (e: Exception) {
            // Any exception from the request, the cast, the mapping or the cache write lands here.
            // A stored value that is not a String counts as missing.
            val cached = cache.keyValueStore.getValue(cacheKey) as? String
            // If there is no cached JSON, or it fails to parse, the original exception e is
            // rethrown.
            cached?.let { json ->
                try {
                    // NodeListTypeToken supplies the generic list type that Gson needs to rebuild
                    // List<VideoGenre>.
                    cache.gson.fromJson<List<VideoGenre>>(json, NodeListTypeToken().type)
                } catch (ignored: Exception) { null }
            } ?: throw e
        }
    }

    // ── Watch history ─────────────────────────────────────────────────────────

    suspend fun getWatchHistory(page: Int? = null, limit: Int? = null): VideoSearchData {
        val lang = currentLanguage()
        // page and limit are sent only when the caller passes them.
        val params = buildMap<String, Any> {
            put("language", lang)
            page?.let { put("page", it) }
            limit?.let { put("limit", it) }
        }
        val dto = remote.client.get(
            "v2/videos/history", params, null, VideoHistoryResponse::class.java,
        ).unwrap() as VideoHistoryResponse
        // The membership flag is read once and used for both lists.
        val isV2 = preferences.isMemberPackageV2()
        val shorts  = CommonHelpers.toVideoItems(dto.shorts,  isV2)
        val lessons = CommonHelpers.toVideoItems(dto.lessons, isV2)
        // The total is just the combined size of the two mapped lists. searchVideos prefers a
        // server-sent total instead.
        return VideoSearchData(
            shorts.size + lessons.size, // total
            shorts,
            lessons,
        )
    }

    // ── Home feed ─────────────────────────────────────────────────────────────

    suspend fun getHomeFeed(genreId: String?): VideoHome {
        val lang = currentLanguage()
        // A null genreId maps to "all", so the unfiltered feed gets a key like
        // "video_home_cache_all_<lang>" that is separate from every genre-specific key.
        val cacheKey = "video_home_cache_${genreId ?: "all"}_$lang"
        return try {
            val params = buildMap<String, Any> {
                put("language", lang)
                genreId?.let { put("genre_id", it) }
            }
            val dto = remote.client.get(
                "v2/videos/home", params, null, VideoHomeResponse::class.java,
        ).unwrap() as VideoHomeResponse
            val result = CommonHelpers.toVideoHome(dto, preferences.isMemberPackageV2())
            cache.keyValueStore.putValue(cache.gson.toJson(result), cacheKey)
            result
        } catch (e: Exception) {
            val cached = cache.keyValueStore.getValue(cacheKey) as? String
            cached?.let { json ->
                try {
                    cache.gson.fromJson(json, VideoHome::class.java)
                } catch (ignored: Exception) { null }
            } ?: throw e
        }
    }

    // ── Video list ────────────────────────────────────────────────────────────

    suspend fun getVideoList(
        section: String?      = null,
        genreIds: List<String> = emptyList(),
        levels: List<String>   = emptyList(),
        accessType: String?   = null,
        page: Int?            = null,
        limit: Int?           = null,
    ): List<VideoItem> {
        val lang = currentLanguage()
        // Example: genreIds ["a b", "c"] and levels ["N5"] give
        // "v2/videos/list?genre_id=a+b&genre_id=c&level=N5". URLEncoder turns the space into "+",
        // and the second call sees the "?" and joins with "&".
        val endpoint = "v2/videos/list".buildWithMultiValues("genre_id", genreIds)
            .buildWithMultiValues("level", levels)
        // Single-valued filters go in the map and are added only when non-null, so omitted
        // arguments are never sent.
        val params = buildMap<String, Any> {
            put("language", lang)
            section?.let { put("section", it) }
            accessType?.let { put("access_type", it) }
            page?.let { put("page", it) }
            limit?.let { put("limit", it) }
        }
        val dto = remote.client.get(
            endpoint, params, null, VideoListResponse::class.java,
        ).unwrap() as VideoListResponse
        return CommonHelpers.toVideoItems(dto.items, preferences.isMemberPackageV2())
    }

    // ── Post-practice ─────────────────────────────────────────────────────────

    suspend fun getPracticeResult(videoId: String): List<PracticeResultSentence> {
        val lang = currentLanguage()
        val dto = remote.client.get(
            "v2/videos/$videoId/practice/result", mapOf("language" to lang), null, VideoPracticeResultResponse::class.java,
        ).unwrap() as VideoPracticeResultResponse
        // Sentences without a sentenceIndex are dropped. A null sentence list gives an empty list.
        return dto.sentences?.mapNotNull { s ->
            val idx = s.sentenceIndex ?: return@mapNotNull null
            // score is used first and pronunciationScore is the fallback. The chosen value is
            // rounded and clamped to 0..100: 101.6 becomes 102 and then 100, and null for both
            // becomes 0.
            val sc  = s.score ?: s.pronunciationScore
            PracticeResultSentence(
                sentenceIndex = idx,
                score = (sc?.roundToInt() ?: 0).coerceIn(0, 100),
                jpSegments = ContentMappers.mapSegments(s.jpSegments),
                romajiSegments = ContentMappers.mapSegments(s.romajiSegments),
                errors = ContentMappers.mapPronunciationErrors(s.errors),
                pitch = ContentMappers.toPronunciationPitch(s.pitch),
                spokenText = s.userSpeakText,
                recordingUrl = s.recordingUrl,
                charHighlights = ContentMappers.mapCharHighlights(s.charHighlights),
            )
        } ?: emptyList()
    }

    /**
     * Takes the summary from remote.summarize. The overall and per-metric scores are rounded and
     * clamped to 0..100 the same way, and a missing metric name becomes "".
     */
    suspend fun getPronunciationScores(videoId: String): VideoSummaryResult {
        val lang = currentLanguage()
        val dto = remote.summarize(videoId, lang).unwrap()
        return VideoSummaryResult(
            overallScore = (dto.overallScore?.roundToInt() ?: 0).coerceIn(0, 100),
            metrics = dto.metrics?.map { VideoSummaryMetric(
                name = it.name ?: "",
                score = (it.score?.roundToInt() ?: 0).coerceIn(0, 100),
                grade = ContentMappers.toPronunciationGrade(it.grade),
            )} ?: emptyList(),
            sentences = dto.sentences?.mapIndexed { idx, s ->
                val errors = ContentMappers.mapSummaryErrorLines(s.errors)
                // Only the first sentence starts expanded.
                VideoSummarySentence(
                    jpSegments = ContentMappers.mapSegments(s.jpSegments),
                    errors = errors,
                    expanded = idx == 0,
                )
            } ?: emptyList(),
        )
    }

    // ── Language helper ───────────────────────────────────────────────────────

    fun currentLanguage(): String{
        // Converts the device language code into the value that every method here sends as the
        // "language" parameter.
        return ContentMappers.findLanguageNameByCode(languageProvider.getDeviceLanguage())

    }


    /**
     * Unlike the other calls, this one puts the language straight into the path's query string,
     * unencoded, and sends the report fields through remote.client.send.
     */
    suspend fun reportSentence(
        videoId: String,
        error: PracticeParams,
        sentenceIndex: Int,
        description: String,
    ): Boolean {
        val lang = currentLanguage()
        val params = mapOf(
            "error_type"     to error.errorType,
            "sentence_index" to sentenceIndex,
            "description"    to description,
        )
        val result = remote.client.send(
            "v2/videos/$videoId/report?language=$lang", params, null, null, Any::class.java,
        )
        // Only a Success result returns true. A Failure or any other state returns false instead
        // of throwing, because unwrap is not used here.
        return result is Success<*>
    }

    suspend fun searchVideos(
        q: String,
        genreIds: List<String> = emptyList(),
        levels: List<String>   = emptyList(),
        accessType: String?    = null,
    ): VideoSearchData {
        val lang = currentLanguage()
        val endpoint = "v2/videos/search".buildWithMultiValues("genre_id", genreIds)
            .buildWithMultiValues("level", levels)
        val params = buildMap<String, Any> {
            put("q", q)
            put("language", lang)
            accessType?.let { put("access_type", it) }
        }
        val dto = remote.client.get(
            endpoint, params, null, VideoSearchResponse::class.java,
        ).unwrap() as VideoSearchResponse
        val isV2 = preferences.isMemberPackageV2()
        return VideoSearchData(
            dto.total ?: ((dto.shorts?.size ?: 0) + (dto.videos?.size ?: 0)), // total
            CommonHelpers.toVideoItems(dto.shorts,  isV2), // shorts
            CommonHelpers.toVideoItems(dto.videos, isV2), // lessons
        )
    }

    /**
     * A response with null suggestions yields an empty list, while request failures propagate from
     * unwrap.
     */
    suspend fun getSearchSuggestions(q: String): List<String> {
        val lang = currentLanguage()
        val params = buildMap<String, Any> {
            put("q", q)
            put("language", lang)
        }
        return (remote.client.get(
            "v2/videos/search/suggest", params, null, SearchSuggestResponse::class.java,
        ).unwrap() as SearchSuggestResponse).suggestions ?: emptyList()
    }

    // Appends one key=value query pair per value; an empty list leaves the endpoint unchanged.
    private fun String.buildWithMultiValues(key: String, values: List<String>): String {
        if (values.isEmpty()) return this
        val query = values.joinToString("&") { "$key=" + URLEncoder.encode(it, "UTF-8") }
        // The "?" check looks at the whole string, so a chained second call joins with "&" rather
        // than starting a new query.
        return this + (if (contains('?')) "&" else "?") + query
    }

    // Returns the payload of a finished call, rethrows its failure; a loading state is not expected here
    private fun <T> ApiResult<T>.unwrap(): T = when (this) {
        is Success -> data
        is Failure -> throw exception
        else -> throw IllegalStateException("Unexpected Loading state")
    }
}
