package com.belmevex.heyjapan.clean_architecture.core.helpers.network.client

import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.QueryMap
import retrofit2.http.Tag
import retrofit2.http.Url

// Retrofit rejects wildcard parameter types, which Kotlin writes for Map<String, Any?>.
@JvmSuppressWildcards
interface JsonApiService {

    // ── POST / PUT — body ─────────────────────────────────────────────────────

    @POST
    suspend fun postBody(
        @Url url: String,
        @Body body: Any?,
        @QueryMap queries: Map<String, Any?> = emptyMap(),
        @HeaderMap headers: Map<String, String> = emptyMap(),
        @Tag trace: RequestTrace? = null
    ): Response<Any>

    @PUT
    suspend fun postBodyResponse(
        @Url url: String,
        @Body body: Any?,
        @QueryMap queries: Map<String, Any?> = emptyMap(),
        @HeaderMap headers: Map<String, String> = emptyMap(),
        @Tag trace: RequestTrace? = null
    ): Response<ResponseBody>


    // ── GET — query ───────────────────────────────────────────────────────────

    @GET
    suspend fun getWithQuery(
        @Url url: String,
        @QueryMap queries: Map<String, Any?> = emptyMap(),
        @HeaderMap headers: Map<String, String> = emptyMap(),
        @Tag trace: RequestTrace? = null
    ): Response<Any>

    // ── POST — query param ─────────────────────────────────────────────────────

    @POST
    suspend fun postWithQuery(
        @Url url: String,
        @QueryMap queries: Map<String, Any?> = emptyMap(),
        @HeaderMap headers: Map<String, String> = emptyMap(),
        @Tag trace: RequestTrace? = null
    ): Response<Any>

    // ── POST fields — key-value data (application/x-www-form-urlencoded) ───────

    @FormUrlEncoded
    @POST
    suspend fun postForm(
        @Url url: String,
        @FieldMap fields: Map<String, Any?>,
        @Tag trace: RequestTrace? = null
    ): Response<ResponseBody>

    // ── DELETE — query ───────────────────────────────────────────────────────────

    @DELETE
    suspend fun deleteWithQuery(
        @Url url: String,
        @QueryMap queries: Map<String, Any?> = emptyMap(),
        @HeaderMap headers: Map<String, String> = emptyMap(),
        @Tag trace: RequestTrace? = null
    ): Response<ResponseBody>

    // ── PUT — query ───────────────────────────────────────────────────────────

    @PUT
    suspend fun putWithQuery(
        @Url url: String,
        @QueryMap queries: Map<String, Any?> = emptyMap(),
        @HeaderMap headers: Map<String, String> = emptyMap(),
        @Tag trace: RequestTrace? = null
    ): Response<ResponseBody>

    // ── Multipart ─────────────────────────────────────────────────────────────

    @Multipart
    @POST
    suspend fun postMultipart(
        @Url url: String,
        @Part parts: List<MultipartBody.Part>,
        @Tag trace: RequestTrace? = null
    ): Response<Any>
}
