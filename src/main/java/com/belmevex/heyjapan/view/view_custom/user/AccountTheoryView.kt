package com.belmevex.heyjapan.view.view_custom.user

import android.content.Context
import android.database.sqlite.SQLiteException
import android.text.Html
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks3.IndexListener
import app.callbacks3.ValueListener
import app.callbacks3.ViewClickListener
import app.grammar.GrammarAdapter
import app.grammar.WordAdapter
import app.ui.binding.BelmeRiaBinding
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.database.WordDB
import com.belmevex.heyjapan.model.db.WordItem
import com.belmevex.heyjapan.model.theory.TheoryFavoriteWord
import com.belmevex.heyjapan.new_jlpt.model.TheoryGrammarLessonObject
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject
import com.belmevex.heyjapan.utils.retrofit.HeyJapanAPI
import com.belmevex.heyjapan.utils.retrofit.network.NetworkHelper
import com.belmevex.heyjapan.utils.instance.Preference
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.util.Random

/**
 * The account tab's saved vocabulary and grammar card. Tab 0 lists saved words and tab 1 saved
 * grammar, each read from the local word store and fetched from the server when not cached. With
 * four or more saved items only two or three are shown, and "more" opens the full list.
 */
class AccountTheoryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** Opens writing practice for a word (JSON); as IndexListener it opens the full list of a tab. */
    @JvmField var listener: ValueListener? = null
    /** Opens a word's details; receives the word as JSON. */
    @JvmField var callback: ValueListener? = null
    @JvmField var clickListener: ViewClickListener? = null
    @JvmField var currentTab = 0
    @JvmField var wordList = ArrayList<TheoryWordLessonObject.Theorize.Word>()
    @JvmField var grammarList = ArrayList<TheoryGrammarLessonObject.Theorize.Grammar>()
    @JvmField val wordAdapter: WordAdapter
    @JvmField val grammarAdapter: GrammarAdapter
    /** headerView holds the card content, resultList the list. */
    @JvmField val binding: BelmeRiaBinding
    private var sizeWordOrigin = 0
    private var sizeGrammarOrigin = 0
    private val recyclerView = RecyclerView(context)
    private val emptyText = TextView(context)
    private val moreView = TextView(context)
    private val wordTab = TextView(context)
    private val grammarTab = TextView(context)
    private val languageCode: String = context.getString(R.string.language_code)

    val tabListener: IndexListener? get() = listener as? IndexListener
    val favoriteWords: ArrayList<TheoryWordLessonObject.Theorize.Word> get() = wordList
    val favoriteItems: ArrayList<TheoryGrammarLessonObject.Theorize.Grammar> get() = grammarList

    init {
        orientation = VERTICAL
        val content = LinearLayout(context)
        content.orientation = VERTICAL
        val tabs = LinearLayout(context)
        tabs.orientation = HORIZONTAL
        wordTab.setText(R.string.tu_vung)
        grammarTab.setText(R.string.ngu_phap)
        wordTab.setOnClickListener { AccountTheoryActions(this, 2).execute() }
        grammarTab.setOnClickListener { AccountTheoryActions(this, 3).execute() }
        tabs.addView(wordTab, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        tabs.addView(grammarTab, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        content.addView(tabs)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.isNestedScrollingEnabled = false
        content.addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        content.addView(emptyText)
        moreView.setOnClickListener { AccountTheoryActions(this, 4).execute() }
        content.addView(moreView)
        addView(content, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        binding = BelmeRiaBinding(this, content, tabs, null, null, null, null, recyclerView, emptyText, null, 0)
        wordAdapter = WordAdapter(wordList, FavoriteToggleCallback(this), ValueListener { listener?.onResult(it) },
            NotesEditorCallback(this), AccountTheoryActions(this, 0), WordJsonSender(this), AccountTheoryActions(this, 1), 0)
        grammarAdapter = GrammarAdapter(grammarList, GrammarUnsaveCallback(this), 0)
        refresh(true, true)
    }

    fun reloadData(words: Boolean, grammar: Boolean) = refresh(words, grammar)

    /** Reloads saved words and/or grammar from the local store, fetching uncached ones. */
    fun refresh(words: Boolean, grammar: Boolean) {
        val preference = Preference.getInstance()
        if (words) {
            wordList.clear()
            val missing = ArrayList<String>()
            val favorites: List<TheoryFavoriteWord> = parseList(preference.favoriteWord, FavoriteWordListTokenA().type)
            for (item in favorites) {
                val id = item.id_word ?: continue
                val word = loadJson(id + "_key_theory_Word_" + languageCode, TheoryWordLessonObject.Theorize.Word::class.java)
                if (word != null) {
                    word.isSave = true
                    word.string_notes = item.note
                    wordList.add(word)
                } else missing.add(id)
            }
            if (missing.isNotEmpty()) requestWords(missing, favorites) else sizeWordOrigin = trim(wordList)
        }
        if (grammar) {
            grammarList.clear()
            val missing = ArrayList<String>()
            val ids: List<String> = parseList(preference.favoriteGrammar, StringListTokenA().type)
            for (id in ids) {
                val item = loadJson(id + "_key_theory_Grammar_" + languageCode, TheoryGrammarLessonObject.Theorize.Grammar::class.java)
                if (item != null) {
                    item.isSave = true
                    grammarList.add(item)
                } else missing.add(id)
            }
            if (missing.isNotEmpty()) requestGrammar(missing) else sizeGrammarOrigin = trim(grammarList)
        }
        showCard()
    }

    private fun showCard() {
        if (sizeWordOrigin == 0 && sizeGrammarOrigin == 0) {
            visibility = GONE
        } else {
            visibility = VISIBLE
            refreshList()
        }
    }

    private fun requestWords(ids: List<String>, favorites: List<TheoryFavoriteWord>) {
        NetworkHelper.getInstance().getWordTheoryByIds(ids, languageCode) { response ->
            val theorize = response?.takeIf { it.code() == 200 }?.body()?.theorize
            if (theorize != null) for (item in theorize) {
                if (item == null || item.idWord == null) continue
                val word = TheoryWordLessonObject.Theorize.Word()
                word.id_word = item.idWord
                word.word = item.word
                word.mean = item.mean
                word.kana = item.kana
                word.romaji = item.romaji
                word.audio = item.audio
                word.results = item.results
                word.id_lesson = item.idLesson
                word.isSave = true
                word.type = TheoryWordLessonObject.Theorize.Word.TYPE.VOCABULARY
                word.string_notes = favorites.firstOrNull { it.id_word == item.idWord }?.note
                val key = word.id_word + "_key_theory_Word_" + languageCode
                WordDB.saveData(WordItem(key, Gson().toJson(word), key))
                wordList.add(word)
            }
            sizeWordOrigin = trim(wordList)
            showCard()
        }
    }

    private fun requestGrammar(ids: List<String>) {
        NetworkHelper.getInstance().getGrammarTheoryByIds(ids, languageCode) { response ->
            val list = response?.takeIf { it.code() == 200 }?.body()?.listGrammar
            if (list != null) for (item in list) {
                if (item == null || item.id_grammar == null) continue
                item.isSave = true
                item.type = TheoryGrammarLessonObject.Theorize.Grammar.TYPE.GRAMMAR
                grammarList.add(item)
                WordDB.saveData(WordItem(item.id_grammar + "_key_theory_Grammar_" + languageCode, Gson().toJson(item), ""))
            }
            sizeGrammarOrigin = trim(grammarList)
            showCard()
        }
    }

    /**
     * Returns the size before trimming. With four or more items, two or three remain: the first
     * and the last ones.
     */
    private fun <T> trim(list: ArrayList<T>): Int {
        val origin = list.size
        if (origin >= 4) {
            val keep = Random().nextInt(2) + 2
            var i = origin - keep
            while (i > 0 && list.isNotEmpty()) {
                list.removeAt(i)
                i--
            }
        }
        return origin
    }

    /** Shows the current tab: its list, or the "nothing saved" text, and "more" from four items. */
    fun refreshList() {
        val words = currentTab == 0
        val origin = if (words) sizeWordOrigin else sizeGrammarOrigin
        wordTab.isSelected = words
        grammarTab.isSelected = !words
        if (origin >= 4) {
            moreView.text = Html.fromHtml("<u>" + context.getString(R.string.see_list_vocabulary) + "</u>")
            moreView.visibility = VISIBLE
        } else {
            moreView.visibility = GONE
        }
        if (origin > 0) {
            recyclerView.visibility = VISIBLE
            emptyText.visibility = GONE
            if (words) {
                wordAdapter.setWords(wordList)
                recyclerView.adapter = wordAdapter
            } else {
                grammarAdapter.items = grammarList
                grammarAdapter.notifyDataSetChanged()
                recyclerView.adapter = grammarAdapter
            }
        } else {
            recyclerView.visibility = GONE
            emptyText.setText(if (words) R.string.not_voca_saved else R.string.not_grammar_saved)
            emptyText.visibility = VISIBLE
        }
    }

    fun updateFavoriteViews() = refreshList()

    /** Stores a word's note locally and in the saved-word list, then uploads the list. */
    fun saveWordToNotebook(index: Int, notes: String) {
        val word = wordList[index]
        word.string_notes = notes
        val key = word.id_word + "_key_theory_Word_" + languageCode
        WordDB.saveData(WordItem(key, Gson().toJson(word), key))
        wordAdapter.updateItem(index, wordList)
        val preference = Preference.getInstance()
        val list: ArrayList<TheoryFavoriteWord> = parseList(preference.favoriteWord, FavoriteWordListTokenB().type)
        for (item in list) {
            if (item.id_word != null && item.id_word == word.id_word) {
                item.note = notes
                preference.favoriteWord = Gson().toJson(list)
                notifyFavoriteChanged(0)
                break
            }
        }
    }

    fun removeGrammar(grammar: TheoryGrammarLessonObject.Theorize.Grammar) {
        grammarList.remove(grammar)
        grammarAdapter.notifyDataSetChanged()
        grammarAdapter.animateItems = true
        refresh(false, true)
    }

    private fun <T> loadJson(key: String, type: Class<T>): T? {
        val json = try { WordDB.loadDataJson(key) } catch (e: SQLiteException) { "" }
        if (json.isNullOrEmpty()) return null
        return try { Gson().fromJson(json, type) } catch (e: Exception) { null }
    }

    private fun <T> parseList(json: String?, type: java.lang.reflect.Type): ArrayList<T> {
        if (json.isNullOrEmpty()) return ArrayList()
        return try { Gson().fromJson<ArrayList<T>>(json, type) ?: ArrayList() } catch (e: JsonSyntaxException) { ArrayList() }
    }

    companion object {
        /** Uploads the saved-word list (type 0) or saved-grammar list (type 1) to the user's data. */
        @JvmStatic
        fun notifyFavoriteChanged(type: Int) {
            val preference = Preference.getInstance()
            val (title, json) = when (type) {
                0 -> "favorite_word" to preference.favoriteWord
                1 -> "favorite_grammar" to preference.favoriteGrammar
                else -> return
            }
            HeyJapanAPI().updateLevelUser(preference.userId, title, json, preference.accessToken, null, null)
        }
    }
}
