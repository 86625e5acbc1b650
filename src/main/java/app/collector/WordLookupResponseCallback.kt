package app.collector

import com.belmevex.heyjapan.new_jlpt.model.mazii.ObjectMaziiSearchTypeWord
import com.google.gson.Gson
import jsontypes.TypeRef
import wordsearch.WordSearchLoader
import wordsearch.WordSearchResultTask

/**
 * Moved from [CallbackDispatcher] (app.collector): the word-lookup onResponse role; it stands, rewritten, as the lambda in HandlerThreadSearchTypeWordMaziiHelper.handleRequest. Nothing in the tree creates it;
 * an earlier round had dropped it. The lines stand as they stood in the first commit, with the fields they read as
 * constructor parameters.
 */
class WordLookupResponseCallback(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?
) {
    fun onResponse(query: String, json: String) {
        val loader = target as WordSearchLoader
        val position = payload as Int?
        var word: ObjectMaziiSearchTypeWord? = null
        // JSON that fails to parse is treated as no result. The loader is not notified when there
        // is no word or its data is empty.
        try {
            word = Gson().e(json, TypeRef(ObjectMaziiSearchTypeWord::class.java)) as ObjectMaziiSearchTypeWord?
        } catch (e: com.google.gson.s_2) {
        }
        if (word != null && word.data != null && !word.data.isEmpty()) {
            // The result goes onto the loader's handler with the original query and position, not
            // straight to the caller's thread.
            loader.handler.post(WordSearchResultTask(loader, position, query, word, 0))
        }
    }
}
