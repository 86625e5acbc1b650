/*
 * Runs one of two actions for a word row: kind 0 toggles the word in the favorites list kept in
 * AppPreferences, and any other kind opens a note editor for the word. The favorite toggle first
 * finds the word in the activity's loaded units and updates the stored JSON list. If level sync is
 * on, it merges the server's copy into the local list, then sends the result and refreshes the
 * activity's LiveData. Both paths read holder.item and holder.listener only at run time.
 */
package app.theory.adapters


import com.belmevex.heyjapan.R
import app.util2.toJson
import android.os.Bundle
import app.ads.factory.MultiLambda
import org.greenrobot.eventbus.EventBus
import app.callbacks3.ActionCallback
import app.data.favorite.FavoriteLocalDataSource
import app.dialogs.NoteEditDialogFragment
import events.AccountUpdateEvent
import app.theory.Word
import app.util2.MiscUtils
import app.util6.AppTextViewUtils
import com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.NewTheoryActivity
import com.belmevex.heyjapan.model.db.WordItem
import com.belmevex.heyjapan.model.theory.TheoryFavoriteWord
import com.belmevex.heyjapan.new_jlpt.model.Result
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.utils.instance.TaskResultCallback
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter
import com.belmevex.heyjapan.utils.retrofit.ServiceFactory
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

// kind 0 toggles the word as a favorite, any other kind opens the note editor.
class TheoryActionTask(
    @JvmField val owner: TheoryWordAdapter,
    @JvmField val holder: TheoryWordViewHolder,
    @JvmField val kind: Int,
) : ActionCallback {
    override fun execute() {
        when (kind) {
            0 -> {
                val vm = holder

                // The tap is logged (theory_action_click) even when the steps below return early.
                owner.analytics.tracker.trackTheoryAction()

                // With no listener there is no activity to work in, so nothing more happens after
                // the tracking call.
                val listener2 = vm.listener ?: return
                val itemWord: Word? = vm.item

                // A null item falls back to "", so the lookup below matches only a unit whose word
                // is empty.
                val currentWord: String = itemWord?.word ?: ""
                val activity = listener2 as NewTheoryActivity
                val viewModel = activity.viewModel
                val fragmentTag = activity.getString(R.string.language)
                val units: List<Word>? = viewModel.unitsLiveData.value
                // Returns when units aren't loaded yet or no unit has this word; the first match
                // wins if words repeat.
                val target = units?.asSequence()?.firstOrNull { it.word == currentWord } ?: return

                val loadingLiveData = viewModel.loadingLiveData
                val repo = viewModel.lessonRepository
                val src = repo.delegate as FavoriteLocalDataSource

                val wordId = target.id
                val wordText = target.word

                val currentJson = AppPreferences.getInstance().getFavoriteWord()
                // An empty preference or malformed JSON both start from an empty list, so bad
                // stored data is dropped on the next save.
                val favList: ArrayList<TheoryFavoriteWord?> =
                    if (currentJson.isEmpty()) ArrayList()
                    else try {
                        Gson().fromJson(
                            AppPreferences.getInstance().getFavoriteWord(),
                            object : TypeToken<ArrayList<TheoryFavoriteWord?>>() {}.type,
                        ) as ArrayList<TheoryFavoriteWord?>
                    } catch (e: JsonSyntaxException) {
                        ArrayList()
                    }

                var removed = false
                // Matches by word text, not id; null entries and entries with a null word never
                // match.
                for (existing in favList) {
                    if (existing?.word != null && existing.word == wordText) {
                        // The break right after remove stops the loop from stepping on after the
                        // list has changed, which would throw ConcurrentModificationException.
                        favList.remove(existing)
                        removed = true
                        break
                    }
                }
                // Adding puts the word at index 0, so the newest favorite comes first. Removing
                // deletes only the list entry and leaves any saved WordItem in place.
                if (!removed) {
                    favList.add(0, TheoryFavoriteWord(
                        target.id, target.word, target.wordKana, target.wordRomaji, target.audio, null
                    ))

                    // For id 42 and a language string en the key is 42_key_theory_Word_en; it
                    // serves as both the item's key and its third field.
                    val key = wordId + "_key_theory_Word_" + fragmentTag
                    val wordObj = TheoryWordLessonObject.Theorize.Word()
                    wordObj.setId_word(wordId)
                    wordObj.setWord(wordText)
                    wordObj.setMean(target.mean)
                    wordObj.setKana(target.wordKana)
                    wordObj.setRomaji(target.wordRomaji)
                    wordObj.setAudio(target.audio)

                    val results = ArrayList<Result>()
                    // Each example becomes one Result; when the word has no examples, an empty
                    // list is stored.
                    target.examples?.forEach {
                        val r = Result().apply {
                            setContentResult(it.content)
                            setTranscription(it.contentKana)
                            setRomajiResult(it.contentRomaji)
                            setMeanResult(it.mean)
                        }
                        results.add(r)
                    }
                    wordObj.setResults(results)

                    app.util6.AppTextViewUtils.saveWordItem(WordItem(key, Gson().toJson(wordObj), key))
                }

                // The toggled list is saved before the sync step, which re-reads it.
                val favKey = favList.toJson()
                AppPreferences.getInstance().setFavoriteWord(favKey)

                // Build level-sync payload and fire update
                var syncPayload = favKey
                // Sync runs only when the flag is set, the stored sync JSON is not empty, and the
                // user level has entries.
                if (AppPreferences.getInstance().isShowButtonSyncLevelUser()) {
                    val sync = AppPreferences.getInstance().jsonLevelUserSyncAccFree
                    if (sync.isNotEmpty()) {
                        val lvlUser = AppPreferences.getInstance().getUserLevel()
                        if (lvlUser != null && lvlUser.user != null && !lvlUser.user.isEmpty()) {
                            // Uses the first part titled favorite_word with both title and content
                            // non-null; without one, the plain local list is sent.
                            val lvlPart = lvlUser.user.firstOrNull {
                                it.getTitle() != null && it.getContent() != null &&
                                    it.getTitle() == "favorite_word"
                            }
                            if (lvlPart != null) {
                                // Reads back the list saved just above, so it holds the same
                                // entries as favList.
                                val levelList: ArrayList<TheoryFavoriteWord?> =
                                    if (AppPreferences.getInstance().getFavoriteWord().isEmpty()) ArrayList()
                                    else try {
                                        Gson().fromJson(
                                            AppPreferences.getInstance().getFavoriteWord(),
                                            object : TypeToken<ArrayList<TheoryFavoriteWord?>>() {}.type,
                                        ) as ArrayList<TheoryFavoriteWord?>
                                    } catch (e: JsonSyntaxException) {
                                        ArrayList()
                                    }
                                // Empty or malformed remote content counts as an empty list.
                                val contentList: ArrayList<TheoryFavoriteWord?> =
                                    if (lvlPart.content != null && lvlPart.content.isNotEmpty()) {
                                        try {
                                            Gson().fromJson(
                                                lvlPart.content,
                                                object : TypeToken<ArrayList<TheoryFavoriteWord?>>() {}.type,
                                            ) as ArrayList<TheoryFavoriteWord?>
                                        } catch (e: JsonSyntaxException) {
                                            ArrayList()
                                        }
                                    } else ArrayList()

                                // Adds each synced word that is missing from the local favorites.
                                var synced = false
                                if (!contentList.isEmpty()) {
                                    // A remote entry is skipped if any local entry has the same
                                    // non-null id_word; otherwise it goes on the end. Entries with
                                    // a null id_word are always added. Local ids [1,2] with remote
                                    // [2,3] give [1,2,3].
                                    outer@ for (songSeg in contentList) {
                                        for (songSys in levelList) {
                                            if (songSeg?.id_word != null && songSys?.id_word != null &&
                                                songSeg.id_word == songSys.id_word
                                            ) {
                                                continue@outer
                                            }
                                        }
                                        levelList.add(songSeg)
                                        synced = true
                                    }
                                } else if (!levelList.isEmpty()) synced = true

                                if (synced) {
                                    // Updates the part in place, then saves the whole lvlUser so
                                    // the stored level holds the merged list.
                                    lvlPart.setContent(Gson().toJson(levelList))
                                    AppPreferences.getInstance().setJsonLevelUserSyncAccFree(Gson().toJson(lvlUser))
                                    syncPayload = Gson().toJson(levelList)
                                } else {
                                    // Nothing was added, so the local list is sent as is
                                    // and the stored level is not rewritten.
                                    syncPayload = levelList.toJson()
                                }
                            }
                        }
                    }
                }
                ServiceFactory.createHeyjApi()
                // Sends whichever payload the steps above chose under the favorite_word key.
                RetrofitRouter.getInstance().sendPair("favorite_word", syncPayload, TaskResultCallback(null, 3))

                val eb = EventBus.getDefault()
                // Other listeners on the default bus learn the account data changed.
                val eventModel = AccountUpdateEvent(1)
                eb.post(eventModel)
                // Refreshes the activity's LiveData with the data source's favorites; the note
                // path below reads notes from this same LiveData by word text.
                loadingLiveData.value = src.favoriteWords
                return
            }
            else -> {
                val vm = holder
                // The note path logs the note dialog (annotate_scr_view) instead.
                owner.analytics.tracker.logNoteDialogOpen()

                // No listener means no activity to host the dialog, so nothing is shown.
                val listener3 = vm.listener ?: return
                val item = vm.item
                val wordText = item?.word ?: ""
                val currentNote = (listener3 as NewTheoryActivity).viewModel.let {
                    // Falls back to "" when the data isn't loaded or has nothing for this word, so
                    // the editor opens blank.
                    it.loadingLiveData.value?.get(wordText)?.getNote() ?: ""
                }
                val fm = (listener3 as NewTheoryActivity).supportFragmentManager
                val cb = MultiLambda(11, listener3, wordText)
                app.dialogs.NoteEditDialogFragment().apply {
                    // The editor gets the current note under the key noteCurrent.
                    arguments = Bundle().apply { putString("noteCurrent", currentNote) }
                }.also {
                    // The callback is set before show, so it is in place before the user can
                    // confirm.
                    it.onConfirm = cb
                    it.show(fm, it.tag)
                }
                return
            }
        }
    }
}
