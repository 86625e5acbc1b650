/*
 * Runs a word search against the lexicon HTTP service and parses the raw string body into a search
 * DTO. The language picks a dictionary code from LanguageCodes.languageLessonKeys; the query,
 * limit and page go as query parameters. A success body that fails to parse becomes a
 * GenericError, and an HTTP failure is rewrapped with only its status code. Any other result
 * passes through unchanged.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient
import com.google.gson.Gson
import app.coroutine.state.Failure
import app.coroutine.state.GenericError
import app.coroutine.state.HttpError
import app.coroutine.state.ApiResult
import app.coroutine.state.RequestOptions
import app.coroutine.state.Success
import app.belmeria.BelmeRiaMaziiSearchDto

class DictionarySearchApi(
    private val client: HttpClient,
) : DictionarySearchDataSource {
    private val baseUrl = "https://lexicon.example/api/"
    private val gson = Gson()

    override suspend fun search(
        page: Int,
        limit: Int,
        query: String,
        language: String,
    ): ApiResult<*> {
        // A language with no entry gives null and so the "jaen" code.
        val code = (LanguageCodes.languageLessonKeys as Map<*, *>)[language] as String? ?: "jaen"
        val params = mutableMapOf(
            "dict" to code,
            "type" to "word",
            "query" to query,
            "limit" to limit.toString(),
            "page" to page.toString(),
        )
        val raw = client.get(
            url = "search",
            queryParams = params,
            options = RequestOptions(baseUrl),
            clazz = String::class.java,
        )
        return when (raw) {
            is Success -> {
                val dto = runCatching {
                    // Malformed JSON is caught here and handled the same way as a null DTO.
                    gson.fromJson(raw.data as String, BelmeRiaMaziiSearchDto::class.java)
                }.getOrNull()
                if (dto != null) Success(dto)
                else Failure(GenericError("lexicon: body không đọc được"))
            }
            is Failure -> {
                val err = raw.exception
                if (err is HttpError)
                    Failure(GenericError("lexicon http ${err.code}"))
                else raw
            }
            else -> raw
        }
    }
}
