/*
 * Serializes theory items by mode into the grammar or word list file that WordLoader reads back
 * through the same file getters.
 */
package app.core.wiring

import app.theory.Grammar
import app.theory.Word
import com.google.gson.Gson
import melvero.FileManager

// Converts the theory words to their stored form and writes them as JSON to the local file for fileName.
class WordListWriter(
    private val mode: Int,
    private val words: List<Any?>,
    private val wordStorage: WordStorage,
    private val fileName: String
) {
    /**
     * Mode 0 treats words as Grammar and any other mode as Word; an element of the wrong class
     * throws ClassCastException inside map, before any file is written.
     */
    suspend fun write(): Any? = when (mode) {
        0 -> {
            @Suppress("UNCHECKED_CAST")
            val grammars = (words as List<Grammar>).map { it.toDomainGrammar() }
            val file = wordStorage.localDataSource.getGrammarListFile(fileName)
            val json = Gson().toJson(grammars)
            // The branch result, and so the return value of write, is whatever writeTextAsync
            // returns.
            FileManager.writeTextAsync(file, json)
        }
        else -> {
            @Suppress("UNCHECKED_CAST")
            val model = (words as List<Word>).map { it.toDomain() }
            val file = wordStorage.localDataSource.getWordListFile(fileName)
            val json = Gson().toJson(model)
            FileManager.writeTextAsync(file, json)
        }
    }
}
