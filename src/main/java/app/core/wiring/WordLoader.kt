/*
 * Loads lesson data from assets or local files, with mode choosing both the source and the return
 * type, so callers must cast the Any? result. The parsing modes call a fresh WordLoader in the
 * matching read mode and turn any failure into null.
 */
package app.core.wiring

import lesson.model.GrammarModel
import lesson.model.WordModel
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import melvero.FileManager

// Mode 0 picks up to three fake words other than fileName; modes 1 and 3 parse the grammar and
// word files whose text modes 2 and 4 read on the IO dispatcher.
class WordLoader(
    private val mode: Int,
    private val wordStorage: WordStorage,
    private val fileName: String
) {
    suspend fun load(): Any? = when (mode) {
        0 -> {
            val str = wordStorage.assetDataSource.loadFromPath("fake_words.json") as String
            // Empty asset text skips parsing and yields an empty list.
            if (str.length == 0) {
                emptyList<String>()
            } else {
                try {
                    val type = FakeWordsMapType().type
                    val map: Map<String, MutableList<String>> = Gson().fromJson(str, type)
                    // Only the list for the device language is used; a missing key also gives an
                    // empty list.
                    var lFake = map[AppPreferences.getInstance().languageDevice]
                    if (lFake != null) {
                        val res = ArrayList<String>()
                        var i = 0
                        // Drops every entry equal to fileName and keeps the rest in order, e.g.
                        // [a, b, a, c] with fileName a gives [b, c].
                        while (i < lFake.size) {
                            val s = lFake[i]
                            if (s != fileName) {
                                res.add(s)
                            }
                            i += 1
                        }
                        // Three or fewer remaining entries are returned as they are. Otherwise
                        // three are taken from BindingHelpers.shuffled(res).
                        if (res.size <= 3) res
                        else BindingHelpers.shuffled(res).take(3)
                    } else emptyList<String>()
                } catch (e: Exception) {
                    // Malformed JSON or any other failure while parsing still yields an empty
                    // list, never null.
                    emptyList<String>()
                }
            }
        }
        1 -> try {
            // The read runs on the IO dispatcher; a missing file or empty text ends as null rather
            // than as an empty list.
            val json = withContext(Dispatchers.IO) {
                WordLoader(2, wordStorage, fileName).load() as String?
            }
            if (json == null || json.length == 0) null
            else {
                val l: List<GrammarModel> = Gson().fromJson(json, TheoryWordListType().type)
                l.map { it.toDomain() }
            }
        } catch (e: Exception) {
            null
        }
        // Returns the raw grammar file text, possibly null, without parsing it.
        2 -> FileManager.readTextAsync(wordStorage.localDataSource.getGrammarListFile(fileName)) as String?
        3 -> try {
            // Same flow as mode 1, but reads the word list file through mode 4 (the else branch,
            // which any mode above 3 also reaches) and parses WordModel items.
            val json = withContext(Dispatchers.IO) {
                WordLoader(4, wordStorage, fileName).load() as String?
            }
            if (json == null || json.length == 0) null
            else {
                val l: List<WordModel> = Gson().fromJson(json, ExampleWordListType().type)
                l.map { it.toDomain() }
            }
        } catch (e: Exception) {
            null
        }
        else -> FileManager.readTextAsync(wordStorage.localDataSource.getWordListFile(fileName)) as String?
    }
}
