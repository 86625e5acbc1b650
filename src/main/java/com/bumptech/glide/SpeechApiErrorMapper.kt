package com.bumptech.glide

import D4.ApiResult
import D4.ConnectionError
import D4.HttpFailure
import D4.InvalidResponse
import D4.NoNetwork
import D4.RequestTimeout
import Th.TypeHolder
import app.pronunciation.model.ErrorBody
import app.pronunciation.model.JsonProvider
import app.pronunciation3.AudioExpired
import app.pronunciation3.EmptyResult
import app.pronunciation3.NetworkUnavailable
import app.pronunciation3.NoSpeech
import app.pronunciation3.ServerError
import app.pronunciation3.SpeechError
import app.pronunciation3.TimedOut

/**
 * Member F: maps an API result failure to the speech error it means (app code; nothing in the tree calls it) of the merged com.bumptech.glide.UiHelpers companion, moved here beside it. An earlier
 * round had dropped these lines; they are as they stood in the first commit.
 */
object SpeechApiErrorMapper {

        @JvmStatic
        fun F(result: ApiResult): SpeechError {
            return when (result) {
                is HttpFailure -> {
                    var errorCode: String? = null
                    val status = result.code
                    val body = result.errorBody
                    if (body != null) {
                        try {
                            val parsed = JsonProvider.gson.e(body, TypeHolder(ErrorBody::class.java)) as ErrorBody?
                            if (parsed != null) {
                                errorCode = parsed.errorCode()
                            }
                        } catch (e: Exception) {
                            // An unreadable error body leaves the code unknown
                        }
                    }
                    // Both the status and the parsed code must match. A 422 with an unreadable
                    // body becomes ServerError(422, null).
                    if (status == 422 && errorCode == "no_speech") {
                        NoSpeech
                    } else if (status == 410 && errorCode == "audio_expired") {
                        AudioExpired
                    } else {
                        ServerError(status, errorCode)
                    }
                }
                is RequestTimeout -> TimedOut
                is NoNetwork, is ConnectionError -> NetworkUnavailable
                is InvalidResponse -> {
                    // Only this message prefix means an empty result; any other invalid response
                    // counts as a generic server error.
                    if (result.message.startsWith("Empty body or wrong type")) {
                        EmptyResult
                    } else {
                        ServerError(null, null)
                    }
                }
            }
        }
}
