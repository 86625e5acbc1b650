/*
 * Calls the Firestore REST API for survey-gift claims, where each claim document is named by the
 * normalized, URL-encoded email. fetchClaim reads the document and turns its gifts array and
 * activatedAt timestamp into a ZenneRelClaim. activateClaim commits a server-side transform that
 * sets activatedAt to the request time on an existing document. Both round-trip the untyped
 * response through Gson into typed models and return null on an empty email, a failed request or
 * an unparseable body.
 */
package com.belmevex.heyjapan.clean_architecture.feature.survey_gift.data.datasources

import com.bumptech.glide.CommonHelpers
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient
import com.google.gson.Gson
import app.firestore.model.FirestoreCommitResponse
import app.firestore.model.FirestoreDocumentModel
import app.firestore.model.FirestoreTimestamp
import app.gifts.GiftState
import app.gifts.ZenneRelClaim
import java.net.URLDecoder
import java.net.URLEncoder
import app.coroutine.state.Failure
import app.coroutine.state.IdleState
import app.coroutine.state.RequestOptions
import app.coroutine.state.Success

/**
 * Firestore REST calls for the survey-gift backend.
 */
class ZenneRelRemoteDataSource(
    val client: HttpClient,
    val apiKey: String,
) {
    /**
     * Returns the claim record for [email], or null when the email is empty,
     * the record holds no known gifts, or the request or parsing fails.
     */
    suspend fun fetchClaim(email: String): ZenneRelClaim? {
        val normalizedEmail = CommonHelpers.trimLowercase(email)
        // An email that is empty after trimLowercase returns null before any request is made.
        if (normalizedEmail.isEmpty()) return null
        // Encoding turns characters such as @ into %40, so the email cannot break the document
        // path.
        val documentId = URLEncoder.encode(normalizedEmail, "UTF-8")
        // The path is relative to the base URL given in RequestOptions, and the API key goes in
        // the key query parameter.
        val result = client.get(
            url = "v1/projects/your-project-id/databases/(default)/documents/survey_gift_claims/$documentId",
            queryParams = mapOf("key" to apiKey),
            options = RequestOptions("https://firestore.googleapis.com/"),
        )

        return when (result) {
            is Success<*> -> {
                val data = result.data
                val document = if (data != null) {
                    try {
                        val gson = Gson()
                        // data is untyped, so it is written back to JSON and parsed into
                        // FirestoreDocumentModel; any failure here becomes null.
                        gson.fromJson(gson.toJson(data), FirestoreDocumentModel::class.java)
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
                val fields = document?.fields ?: return null
                val gifts = fields.gifts?.arrayValue?.values.orEmpty()
                    .mapNotNull { GiftState.StepGift.fromKey(it.stringValue) }
                // Unknown gift keys are dropped first, so a document holding only unknown keys
                // returns null just like a missing document.
                if (gifts.isEmpty()) return null
                // activatedAtMillis is parsed from the document's timestampValue, which is passed
                // as null when the field is absent.
                ZenneRelClaim(
                    gifts = gifts,
                    activatedAtMillis = FirestoreTimestamp.parseTimestampMillis(fields.activatedAt?.timestampValue),
                )
            }
            is IdleState, is Failure -> null
        }
    }

    /**
     * Stamps the existing claim record's `activatedAt` with the server's request
     * time and returns that timestamp as parsed, or null when the email is empty
     * or the request or parsing fails.
     */
    suspend fun activateClaim(email: String): Long? {
        val normalizedEmail = CommonHelpers.trimLowercase(email)
        if (normalizedEmail.isEmpty()) return null
        val documentId = URLEncoder.encode(normalizedEmail, "UTF-8")

        // The exists=true precondition makes the commit fail when no claim document exists, so
        // activation never creates one. The transform names the document by its plain path, so the
        // encoded id is decoded back for it.
        val body = mapOf(
            "writes" to listOf(
                mapOf(
                    "currentDocument" to mapOf("exists" to true),
                    "transform" to mapOf(
                        "document" to "projects/your-project-id/databases/(default)/documents/survey_gift_claims/${URLDecoder.decode(documentId, "UTF-8")}",
                        "fieldTransforms" to listOf(
                            mapOf("fieldPath" to "activatedAt", "setToServerValue" to "REQUEST_TIME"),
                        ),
                    ),
                ),
            ),
        )

        // Sent to the documents:commit endpoint with the same base URL and key as the read.
        val result = client.send(
            url = "v1/projects/your-project-id/databases/(default)/documents:commit",
            body = body,
            queryParams = mapOf("key" to apiKey),
            options = RequestOptions("https://firestore.googleapis.com/"),
        )

        return when (result) {
            is Success<*> -> {
                // Round-trip the untyped response through Gson to get the typed model.
                val data = result.data
                val commitResponse = if (data != null) {
                    try {
                        val gson = Gson()
                        gson.fromJson(gson.toJson(data), FirestoreCommitResponse::class.java)
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
                if (commitResponse == null) return null
                // The server time comes back in transformResults. The first write result carrying
                // a timestamp is used; if none does, null goes to parseTimestampMillis.
                val transformResult = commitResponse.writeResults
                    ?.firstNotNullOfOrNull { it.transformResults?.firstOrNull()?.timestampValue }
                FirestoreTimestamp.parseTimestampMillis(transformResult)
            }
            is IdleState, is Failure -> null
        }
    }

}
