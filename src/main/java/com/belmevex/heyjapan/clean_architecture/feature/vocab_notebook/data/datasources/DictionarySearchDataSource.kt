package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

import app.coroutine.state.ApiResult

/** Word search in the online dictionary, one page at a time. DictionarySearchApi implements it. */
interface DictionarySearchDataSource {
    suspend fun search(page: Int, limit: Int, query: String, language: String): ApiResult<*>
}
