/*
 * Declares the Retrofit calls whose replies are read as a String rather than parsed as JSON; it is
 * reached through client.textApi(baseUrl). Callers pick it when responseType is
 * String::class.java: getWithOptions uses getText, QueryCallContinuation uses postQueryText and
 * postBodyText, and ApiCallContinuation uses postMultipart. That last method is still declared as
 * Response<Any>. Paths are passed through @Url and resolved against the service's base URL.
 * postFormText takes only String field values, unlike JsonApiService.postForm.
 */
package com.belmevex.heyjapan.clean_architecture.core.helpers.network.client

import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.QueryMap
import retrofit2.http.Tag
import retrofit2.http.Url

/**
 * Text/String response variants.
 */
// Kotlin writes Map<String, Any?> as Map<String, ?> in the JVM signature, which Retrofit rejects.
@JvmSuppressWildcards
interface TextApiService {

    // ── POST body — String response ───────────────────────────────────────────

    @POST
    suspend fun postBodyText(
        @Url url: String,
        @Body body: Any?,
        @QueryMap queries: Map<String, Any?> = emptyMap(),
        @HeaderMap headers: Map<String, String> = emptyMap(),
        @Tag trace: RequestTrace? = null
    ): Response<String>

    // ── POST fields — String response ────────────────────────────────────────

    @FormUrlEncoded
    @POST
    suspend fun postFormText(
        @Url url: String,
        @FieldMap fields: Map<String, String>,
        @Tag trace: RequestTrace? = null
    ): Response<String>

    // ── Multipart ─────────────────────────────────────────────────────────────

    @Multipart
    @POST
    suspend fun postMultipart(
        @Url url: String,
        @Part parts: List<MultipartBody.Part>,
        @Tag trace: RequestTrace? = null
    ): Response<Any>

    // ── POST query — String response ──────────────────────────────────────────

    @POST
    suspend fun postQueryText(
        @Url url: String,
        @QueryMap queries: Map<String, Any?> = emptyMap(),
        @HeaderMap headers: Map<String, String> = emptyMap(),
        @Tag trace: RequestTrace? = null
    ): Response<String>

    /**
     * Takes the same parameters as JsonApiService.getWithQuery, and getWithOptions passes
     * identical arguments to whichever one responseType selects. A change to one signature
     * therefore has to be made to the other as well.
     */
    @GET
    suspend fun getText(
        @Url url: String,
        @QueryMap queries: Map<String, Any?> = emptyMap(),
        @HeaderMap headers: Map<String, String> = emptyMap(),
        @Tag trace: RequestTrace? = null
    ): Response<String>
}
