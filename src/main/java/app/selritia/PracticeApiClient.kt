/*
 * Calls three pronunciation practice endpoints for a video through HttpClient: per-sentence
 * analysis, multipart audio evaluation and the whole-video summary. Each method builds its path
 * and logs the request, then inspects the ApiResult. A Success is cast to its response DTO only to
 * log a few fields, a Failure logs the exception message, and any other result passes through
 * silently. The object returned is always the one the client produced, narrowed back to the typed
 * ApiResult.
 */
package app.selritia

import timber.log.Timber

import app.coroutine.state.ApiResult
import app.coroutine.state.Failure
import app.coroutine.state.Success
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import video.dto.VideoEvaluateResponse
import video.dto.VideoSummaryResponse
import java.io.File

/**
 * 動画の文ごとの発音練習 API (採点・音声評価・総評) を呼ぶクライアント。
 * 要求と結果はタグ "VideoSpeakDbg" でログに残す。
 */
class PracticeApiClient(val client: HttpClient) {

    /** 動画 [videoId] の [sentenceIndex] 番目の文を採点する。 */
    suspend fun analyze(
        videoId: String,
        language: String,
        sentenceIndex: Int,
    ): ApiResult<VideoEvaluateResponse> {
        // The language travels in the query string of the path itself, next to the video id and
        // sentence index.
        val path = "v2/videos/$videoId/practice/sentences/$sentenceIndex/analyze?language=$language"
        val logger = Timber.Forest
        // Timber's tag applies only to the next log call, so it is set again before every log line
        // below.
        logger.tag("VideoSpeakDbg")
        logger.d("analyze req video=%s idx=%d lang=%s", videoId, sentenceIndex, language)
        // An empty parameter map is sent, because every input is already in the path.
        return when (val r = client.send(path, emptyMap<String, Any>(), clazz = VideoEvaluateResponse::class.java)) {
            is Success<*> -> {
                logger.tag("VideoSpeakDbg")
                val d = r.data as VideoEvaluateResponse
                // Null list fields are logged as 0 rather than throwing.
                logger.d("analyze OK score=%s pron=%s jpSeg=%d errors=%d pitchSyl=%d",
                    d.score, d.pronunciationScore, d.jpSegments?.size ?: 0,
                    d.errors?.size ?: 0, d.pitch?.syllables?.size ?: 0)
                r
            }
            is Failure -> {
                logger.tag("VideoSpeakDbg")
                logger.e("analyze FAIL: %s", r.exception.message)
                r
            }
            else -> r
        }.let {
            // The when yields a wider type, so this unchecked cast restores the declared result
            // type without checking the payload.
            @Suppress("UNCHECKED_CAST")
            it as ApiResult<VideoEvaluateResponse>
        }
    }

    /**
     * 録音音声 [audio] を参照文 [referenceText] と文番号とともに multipart で送り、評価を受け取る。
     */
    suspend fun evaluate(
        videoId: String,
        language: String,
        sentenceIndex: Int,
        referenceText: String,
        audio: File,
    ): ApiResult<VideoEvaluateResponse> {
        // The audio part keeps the file's own name and is always labelled audio/wav, whatever the
        // file contains.
        val audioPart = MultipartBody.Part.createFormData(
            name = "audio",
            filename = audio.name,
            body = audio.asRequestBody("audio/wav".toMediaType()),
        )
        // The parts go in this order: sentence index as text, reference text, then the audio file.
        val multipartRequest = listOf(
            MultipartBody.Part.createFormData("sentence_index", sentenceIndex.toString()),
            MultipartBody.Part.createFormData("reference_text", referenceText),
            audioPart,
        )
        val evaluatePath =
            "v2/videos/$videoId/practice/evaluate?language=$language"
        val logger = Timber.Forest
        logger.tag("VideoSpeakDbg")
        // File.length() reports 0 for a missing file, so such a recording logs as audio=0B.
        logger.d("evaluate req video=%s idx=%d ref='%s' audio=%dB lang=%s",
            videoId, sentenceIndex, referenceText, audio.length(), language)
        return when (val r = client.postList(evaluatePath, multipartRequest, VideoEvaluateResponse::class.java)) {
            is Success<*> -> {
                logger.tag("VideoSpeakDbg")
                val d = r.data as VideoEvaluateResponse
                logger.d("evaluate OK score=%s pron=%s", d.score, d.pronunciationScore)
                r
            }
            is Failure -> {
                logger.tag("VideoSpeakDbg")
                logger.e("evaluate FAIL: %s", r.exception.message)
                r
            }
            else -> r
        }.let {
            @Suppress("UNCHECKED_CAST")
            it as ApiResult<VideoEvaluateResponse>
        }
    }

    /** 動画 [videoId] 全体の練習結果の総評を取得する。 */
    suspend fun summarize(
        videoId: String,
        language: String,
    ): ApiResult<VideoSummaryResponse> {
        val logger = Timber.Forest
        logger.tag("VideoSpeakDbg")
        logger.d("summary req video=%s lang=%s", videoId, language)
        // Unlike analyze, the language goes into a params map passed to get rather than into the
        // path.
        val path = "v2/videos/$videoId/summary"
        val params = mapOf("language" to language)
        return when (val r = client.get(path, params, clazz = VideoSummaryResponse::class.java)) {
            is Success<*> -> {
                logger.tag("VideoSpeakDbg")
                val d = r.data as VideoSummaryResponse
                // Null metrics or sentences are logged as counts of 0.
                logger.d("summary OK overall=%s metrics=%d sentences=%d",
                    d.overallScore, d.metrics?.size ?: 0, d.sentences?.size ?: 0)
                r
            }
            is Failure -> {
                logger.tag("VideoSpeakDbg")
                logger.e("summary FAIL: %s", r.exception.message)
                r
            }
            else -> r
        }.let {
            @Suppress("UNCHECKED_CAST")
            it as ApiResult<VideoSummaryResponse>
        }
    }
}
