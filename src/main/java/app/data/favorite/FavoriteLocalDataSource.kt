package app.data.favorite

import app.core.wiring.ComponentHolder
import app.token.TokenRepository
import com.belmevex.heyjapan.model.theory.TheoryFavoriteWord
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import javax.inject.Inject

/**
 * The local favourites of the theory screens (the favourite words and grammar kept as JSON in the
 * preferences) together with the [store] the voice features play and cache voice files from.
 * Written from its callers (VoicePlayer, VoiceDownloader, UnitResultViewModel, LoadContentSuspend,
 * TheoryActionTask, ActionDispatcher).
 */
class FavoriteLocalDataSource @Inject constructor(@JvmField val store: ComponentHolder) : TokenRepository {

    /**
     * The saved favourite words keyed by word text (the key the word list and the note editor look
     * them up by). An empty or malformed stored value gives an empty map; of two entries with the
     * same text the first (most recently added) is kept.
     */
    val favoriteWords: Map<String, TheoryFavoriteWord>
        get() {
            val saved = AppPreferences.getInstance().getFavoriteWord()
            if (saved.isEmpty()) return emptyMap()
            val list: List<TheoryFavoriteWord?> = try {
                Gson().fromJson(saved, object : TypeToken<ArrayList<TheoryFavoriteWord?>>() {}.type) ?: emptyList()
            } catch (e: JsonSyntaxException) {
                emptyList()
            }
            val result = LinkedHashMap<String, TheoryFavoriteWord>()
            for (word in list) {
                val text = word?.word ?: continue
                if (!result.containsKey(text)) result[text] = word
            }
            return result
        }

    /**
     * The ids of the saved favourite grammar points, newest first, as ActionDispatcher stores them.
     * An empty or malformed stored value gives an empty list.
     */
    fun getFavoriteGrammar2(): List<String> {
        val saved = AppPreferences.getInstance().getFavoriteGrammar()
        if (saved.isEmpty()) return emptyList()
        val list: List<String?> = try {
            Gson().fromJson(saved, object : TypeToken<ArrayList<String?>>() {}.type) ?: emptyList()
        } catch (e: JsonSyntaxException) {
            emptyList()
        }
        return list.filterNotNull()
    }
}
