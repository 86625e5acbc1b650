package app.dispatch4

import actions.ActionCallback
import animation.ViewAnimator
import animspec.AnimationSpec
import handlers.ClickHandler
import kotlin.math.roundToInt
import com.google.gson.reflect.TypeToken
import listeners.IndexedCallback
import com.belmevex.heyjapan.database.ResultDB

import android.database.sqlite.SQLiteException
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.belmevex.heyjapan.activity.practice.answer.CompleteActivity
import com.belmevex.heyjapan.activity.practice.answer.TaggedDispatchCallback
import com.belmevex.heyjapan.activity.user.LessonProgressUpdate
import com.belmevex.heyjapan.activity.user.MoreNotebookActivity
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.GamificationCelebrationActivity
import com.belmevex.heyjapan.model.Content
import com.belmevex.heyjapan.model.lesson.LessonJSONObject
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject
import com.belmevex.heyjapan.model.theory.ObjectSentenceLearned
import com.belmevex.heyjapan.new_jlpt.adapter.explain.detai_word.SentenceDSAdapter
import com.belmevex.heyjapan.new_jlpt.fragment.explain.KanjiTranslateListener
import com.belmevex.heyjapan.new_jlpt.fragment.explain.SentenceTranslateListener
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject
import com.belmevex.heyjapan.new_jlpt.model.explain.WordJSONObject
import com.belmevex.heyjapan.new_jlpt.model.mazii.ObjectMaziiSearchTypeWord
import com.belmevex.heyjapan.new_jlpt.utils.DetailSearchThread
import com.belmevex.heyjapan.new_jlpt.utils.VerbTableThread
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper
import com.belmevex.heyjapan.utils.helper.PreferenceHelper
import com.belmevex.heyjapan.view.messages.commons.models.conversation2.CustomIncomingTextViewHolder
import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.CustomIncomingTextMessageViewHolder
import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.Message
import com.belmevex.heyjapan.view.view_custom.user.AccountRankView
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException





class DispatchTask : Runnable {

    @JvmField val primary: Any?
    @JvmField val label: Any?
    @JvmField val secondary: Any?
    @JvmField val tertiary: Any?

    @JvmField val kind: Int

    /**
     * Argument order is kind, label, primary, secondary, tertiary. The label comes second, ahead
     * of the three object slots.
     */
    constructor(kind: Int, label: String?, primary: Any?, secondary: Any?, tertiary: Any?) {
        this.kind = kind
        this.primary = primary
        this.label = label
        this.secondary = secondary
        this.tertiary = tertiary
    }

    /**
     * Always kind 3. The timestamp goes into label, which kind 3 passes as the last argument of
     * onTextLoaded.
     */
    constructor(
        message: CustomIncomingTextViewHolder,
        payload: CustomIncomingTextViewHolder.Payload,
        originalMessage: Message,
        timestamp: String
    ) {
        this.kind = 3
        this.primary = message
        this.secondary = payload
        this.tertiary = originalMessage
        this.label = timestamp
    }

    /**
     * Argument order is primary, secondary, label, tertiary, kind. Kind 6 builds its kind-5
     * follow-up this way, so the label slot carries the wrong-sentence list.
     */
    constructor(k: Any?, a: Any?, s: Any?, t: Any?, kind: Int) {
        this.kind = kind
        this.primary = k
        this.secondary = a
        this.label = s
        this.tertiary = t
    }

    /**
     * Each kind expects its own runtime types in the four slots. Every branch casts them without
     * checking, so a task built with the wrong kind or slot order fails with ClassCastException
     * when it runs, not when it is built.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val translator = primary as WordTypeLoader
                val index = secondary as Int
                val currentWord = label as String
                val typeSearchMazii = tertiary as ObjectMaziiSearchTypeWord

                val currentSearchWord = translator.pendingWords[index]
                // This drops a stale result when the word requested for this index was replaced
                // after the lookup began. If there is no pending entry, the result is still
                // applied.
                if (currentSearchWord != null && currentSearchWord != currentWord) return

                translator.pendingWords.remove(index)

                val words = translator.listener.fragment.adapter?.words ?: return
                for (obj in words) {
                    val wordItem = obj as TheoryWordLessonObject.Theorize.Word
                    // Only the first word with matching text gets the type. Later duplicates keep
                    // their old value.
                    if (wordItem.word.equals(currentWord)) {
                        wordItem.typeWordSearchMazii = typeSearchMazii
                        break
                    }
                }
            }

            3 -> {
                CustomIncomingTextViewHolder.onTextLoaded(primary as CustomIncomingTextViewHolder, secondary as CustomIncomingTextViewHolder.Payload, tertiary as Message, label as String)
            }

            4 -> {
                val activity = primary as CompleteActivity
                val correctedData = secondary as HashMap<String, Any>
                val wrongSentences = label as ArrayList<Any>
                val missingData = tertiary as HashMap<String, Any>

                val correctedSentences = ArrayList(correctedData.values)
                // Click listeners are attached only when there is something to open. With both
                // lists empty, the buttons keep whatever listener they had before.
                activity.binding.tvWordCount.text = correctedSentences.size.toString()
                (activity.binding.tvSentenceCount as TextView).text = wrongSentences.size.toString()

                if (correctedSentences.isNotEmpty() || missingData.values.isNotEmpty()) {
                    (activity.binding.btnWords as RelativeButton).setClickListener(ClickHandler(activity, missingData, correctedSentences, 26))
                }

                if (wrongSentences.isNotEmpty()) {
                    (activity.binding.btnSentences as RelativeButton).setClickListener(IndexedCallback(29, activity, wrongSentences))
                }
            }

            5 -> {
                val activity = primary as MoreNotebookActivity
                val correctedData = secondary as HashMap<String, Any>
                val wrongSentences = label as ArrayList<Any>
                val missingData = tertiary as HashMap<String, Any>

                (activity.binding.layoutLoading as RelativeLayout).visibility = View.GONE
                activity.binding.btnSentences.visibility = View.VISIBLE
                activity.binding.btnWords.visibility = View.VISIBLE

                val correctedSentences = ArrayList(correctedData.values)
                activity.binding.tvWordCount.text = correctedSentences.size.toString()
                activity.binding.tvSentenceCount.text = wrongSentences.size.toString()

                if (correctedSentences.isNotEmpty() || missingData.values.isNotEmpty()) {
                    activity.binding.btnWords.setClickListener(ClickHandler(activity, missingData, correctedSentences, 29))
                }
                if (wrongSentences.isNotEmpty()) {
                    activity.binding.btnSentences.setClickListener(TaggedDispatchCallback(1, activity, wrongSentences))
                }
            }

            6 -> {
                val activity = primary as MoreNotebookActivity
                val lessonList = secondary as List<LessonListJSONObject.Lesson>
                val nodeKey = label as String
                val coursesPath = tertiary as String

                val missingSentences = ArrayList<Any>()
                val listUnsimilarTheorizeWords = ArrayList<Any>()
                val listSimilarTheorizeWords = HashMap<String, Any>()
                val wordsSimilarTheorize = ArrayList<Any>()

                for (i in lessonList.indices) {
                    val item = lessonList[i]
                    val totalLesson = item.unitsCount
                    val lessonId = item.id

                    if (totalLesson != 0 && item.type == "lesson" && lessonId != null) {
                        // The range is inclusive. For unitsCount 3, j takes 0, 1, 2 and 3, so four
                        // unit files are looked up for that lesson.
                        for (j in 0..totalLesson) {
                            // Progress is posted through runOnUiThread for each unit before that
                            // unit is parsed. The final result is handed over the same way.
                            activity.runOnUiThread(
                                LessonProgressUpdate(
                                    activity,
                                    lessonList,
                                    nodeKey,
                                    i,
                                    item,
                                    j,
                                    totalLesson
                                )
                            )

                            // A missing key, a SQLite read failure or unparsable JSON all leave
                            // theories null, and then this unit contributes no words. Gson returns
                            // null for the empty string left behind by a failed read.
                            val wordKey = lessonId + "word"
                            val isTagTheo = ResultDB.checkExistResult(wordKey)

                            var theories: TheoryWordLessonObject? = null
                            if (isTagTheo) {
                                var json = ""
                                try {
                                    json = ResultDB.loadResult(wordKey)
                                } catch (ignored: SQLiteException) {}
                                try {
                                    theories = Gson().fromJson(json, TypeToken.get(TheoryWordLessonObject::class.java))
                                } catch (ignored: JsonSyntaxException) {}
                            }

                            // coursesPath is a format pattern filled with the lesson id. For unit
                            // 2 the path ends in "/unit_wrong/2.json".
                            val filePath = String.format(coursesPath, lessonId) + "/unit_wrong/" + j + ".json"
                            val json = HeyJapanHelper.readFileText(activity, filePath)

                            var dataUnit: LessonJSONObject.Unit? = null
                            var remainRules: List<Content>? = null

                            if (json.isNotEmpty()) {
                                try {
                                    dataUnit = Gson().fromJson(json, TypeToken.get(LessonJSONObject.Unit::class.java))
                                } catch (ignored: JsonSyntaxException) {}
                                if (dataUnit != null && dataUnit.content != null && !dataUnit.content.isEmpty()) {
                                    remainRules = dataUnit.content
                                }
                            }

                            if (theories != null && theories.theorize != null && theories.theorize.words != null && !theories.theorize.words.isEmpty()) {
                                // Counts are keyed by the word's position in this unit's list and
                                // are reset for every unit. Hits are never added up across units.
                                val countRemainSimilar = HashMap<Int, Int>()
                                for (index in theories.theorize.words.indices) {
                                    val word = theories.theorize.words[index] as TheoryWordLessonObject.Theorize.Word?
                                    if (word == null) continue

                                    word.id_lesson = lessonId
                                    // The ideographic comma and full stop are stripped from both
                                    // spellings before they are matched against rules. A null word
                                    // or kana compares as an empty string.
                                    val stringWrongCompare = (if (word.word != null) word.word else "")
                                        .replace("、", "")
                                        .replace("。", "")
                                        .replace("\u3001", "")
                                    val stringRightCompare = (if (word.kana != null) word.kana else "")
                                        .replace("、", "")
                                        .replace("。", "")
                                        .replace("\u3001", "")

                                    var isPos = false
                                    val similarChildModels = HashMap<String, Any>()

                                    remainRules?.let { rules ->
                                        for (rule in rules) {
                                            if (rule.statusQuestion == 1) {
                                                // A word counts as missing once at least two rules
                                                // with statusQuestion == 1 contain it. Once isPos is
                                                // set, it stays set for the rest of this word's
                                                // rules.
                                                if (!isPos && HeyJapanHelper.containsSearchText(rule, stringWrongCompare, stringRightCompare)) {
                                                    val totalRemain = (countRemainSimilar[index] ?: 0) + 1
                                                    countRemainSimilar[index] = totalRemain
                                                    if (totalRemain >= 2) {
                                                        isPos = true
                                                    }
                                                }
                                            }

                                            val sentenceLearned: ObjectSentenceLearned? = HeyJapanHelper.findSentenceLearned(
                                                activity, lessonId, PreferenceHelper.getInstance(activity).language,
                                                rule, stringWrongCompare, stringRightCompare
                                            )

                                            // The rule that raises the count to 2 can already
                                            // contribute, because isPos is updated before this
                                            // check. listUnsimilarTheorizeWords is shared across
                                            // all lessons and units, so each stripped word
                                            // contributes at most one sentence in total.
                                            if (isPos && sentenceLearned != null && !listUnsimilarTheorizeWords.contains(stringWrongCompare)) {
                                                similarChildModels[sentenceLearned.text.trim()] = sentenceLearned
                                                listUnsimilarTheorizeWords.add(stringWrongCompare)
                                            }
                                        }
                                    }

                                    if (isPos) {
                                        // Words with a null id_word share the "" key. A later word
                                        // with the same id replaces the earlier one.
                                        listSimilarTheorizeWords[word.id_word ?: ""] = word
                                        missingSentences.addAll(ArrayList(similarChildModels.values))
                                    } else {
                                        wordsSimilarTheorize.add(word)
                                    }
                                }
                            }
                        }
                    }
                }

                // A word goes here only if no unit or lesson flagged its id as missing. By id, a
                // word ends up in at most one of the two maps.
                val readyMapRemainWordSimilarTheorize = HashMap<String, Any>()
                for (obj in wordsSimilarTheorize) {
                    val w = obj as TheoryWordLessonObject.Theorize.Word
                    val idWord = w.id_word ?: ""
                    if (listSimilarTheorizeWords[idWord] == null) {
                        readyMapRemainWordSimilarTheorize[idWord] = w
                    }
                }

                // Slot mapping for kind 5: secondary holds the missing-word map, label the
                // sentence list, tertiary the remaining-word map. Kind 5 reads them back in the
                // same places.
                val mTaskUI = DispatchTask(
                    activity,
                    listSimilarTheorizeWords,
                    missingSentences,
                    readyMapRemainWordSimilarTheorize,
                    5
                )
                activity.runOnUiThread(mTaskUI)
            }

            7 -> {
                val loader = primary as DetailSearchThread
                val searchWord = label as String
                val typeMazii = tertiary as String?

                val mapSearch = loader.searchMap
                // searchMap is keyed by the view holder itself, so the lookup uses secondary
                // before it is cast. The entry is removed even when typeMazii is null or empty and
                // nothing is displayed.
                val currentSearchWord = mapSearch[secondary]
                if (currentSearchWord != null && currentSearchWord != searchWord) return

                mapSearch.remove(secondary)

                val fragment = (loader.sentenceListener as SentenceTranslateListener).fragment
                val componentViewHolder = secondary as SentenceDSAdapter.ViewHolder

                if (typeMazii != null && typeMazii.length > 0) {
                    componentViewHolder.sentenceView.text_set(
                        fragment.hostContext, typeMazii, -1, -1
                    )
                }
            }

            8 -> {
                val loader = primary as DetailSearchThread
                val textEntity = secondary as Int
                val searchWord = label as String
                val typeMazii = tertiary as String?

                val mapSearch = loader.searchMap
                val currentSearchWord = mapSearch[textEntity]
                if (currentSearchWord != null && currentSearchWord != searchWord) return

                mapSearch.remove(textEntity)

                val listener = loader.kanjiListener as KanjiTranslateListener
                val adapter = listener.fragment.kanjiAdapter
                // A null result is stored as the string "null", not left absent. The Int position
                // serves both as the map key and as the adapter position.
                adapter.meanings.put(textEntity, typeMazii ?: "null")
                adapter.notifyItemChanged(textEntity)
            }

            9 -> {
                val loader = primary as VerbTableThread
                val searchWord = label as WordJSONObject.Datum
                val desList = tertiary as ArrayList<String>?

                val mapSearch = loader.searchMap
                // The result is applied only when the pending entry's word equals searchWord.word.
                // A null or empty desList leaves the adapter untouched, but the entry is still
                // removed.
                if (!(mapSearch[secondary] as WordJSONObject.Datum).word.equals(searchWord.word)) return

                mapSearch.remove(secondary)
                val fragment = loader.listener.fragment
                val textEntity = secondary as Int
                if (desList != null && !desList.isEmpty()) {
                    fragment.adapter.examples.put(textEntity, desList)
                    fragment.adapter.notifyItemChanged(textEntity)
                }
            }

            10 -> {
                CustomIncomingTextMessageViewHolder.onTextLoaded(primary as CustomIncomingTextMessageViewHolder,
                    label as String,
                    secondary as CustomIncomingTextMessageViewHolder.Payload,
                    tertiary as Message
                )
            }

            11 -> {
                val view = primary as AccountRankView
                val newFrameUrl = label as String?
                val tex = secondary as String?
                val bg = tertiary as String?
                if (newFrameUrl != null && !newFrameUrl.isEmpty()) {
                    // The cache is refreshed only for a non-empty URL. loadFrame is still called
                    // with a null or empty URL.
                    AccountRankView.cachedFrameUrl = newFrameUrl
                    AccountRankView.cachedAt = System.currentTimeMillis()
                    AccountRankView.cachedText = tex ?: ""
                    AccountRankView.cachedBackground = bg
                }
                view.loadFrame(newFrameUrl)
            }

            21 -> {
                val rootV = primary as FrameLayout
                val ivMascot = secondary as ImageView
                val activity = label as GamificationCelebrationActivity
                val shiftedV = tertiary as LinearLayout

                val rootH = rootV.height
                val marginLayout = ivMascot.layoutParams
                if (marginLayout == null) return
                val mascotFallbackH = marginLayout.height

                // This reads the same layoutParams object as marginLayout. Both null checks and
                // the width/height reads apply to one instance.
                val frameLayout = ivMascot.layoutParams
                if (frameLayout == null) return
                val mascotFrameW = frameLayout.width
                // A root or mascot height of zero or less means layout has not produced sizes yet,
                // so nothing is changed.
                if (rootH <= 0 || mascotFallbackH <= 0) return

                val drawable = ivMascot.drawable
                val drawableW = drawable?.intrinsicWidth ?: 0
                val drawableH = drawable?.intrinsicHeight ?: 0

                // Relative height of the mascot's anchor point inside its frame, adjusted for fit-center scaling
                var anchorRatio = 0.49889f
                // Example: a 200x300 frame with a 100x100 drawable scales by min(2, 3) = 2, so
                // scaledH = 200 and anchorRatio = (200*0.49889 + 50)/300 ≈ 0.4993. If any size is
                // unknown, the unscaled ratio is used.
                if (mascotFrameW > 0 && mascotFallbackH > 0 && drawableW > 0 && drawableH > 0) {
                    val frameH = mascotFallbackH.toFloat()
                    val imageH = drawableH.toFloat()
                    val scaledH = Math.min(mascotFrameW.toFloat() / drawableW, frameH / imageH) * imageH
                    anchorRatio = (scaledH * 0.49889f + (frameH - scaledH) / 2.0f) / frameH
                }

                val dest = IntArray(2)
                shiftedV.getLocationInWindow(dest)
                val shiftedTop = dest[1]

                val layoutParams = if (marginLayout is LinearLayout.LayoutParams) {
                    marginLayout
                } else {
                    null
                }

                if (layoutParams == null) return
                val screenW = activity.resources.displayMetrics.widthPixels
                var desiredMid = 0f
                if (screenW > 0 && rootH > 0) {
                    // Background is scaled to cover a 752x1624 design frame
                    val scale = Math.max(screenW / 752.0f, rootH.toFloat() / 1624.0f)
                    val backgroundH = scale * 1624.0f
                    val anchorY = backgroundH * 0.33f + ((rootH - backgroundH) / 2.0f).roundToInt()
                    desiredMid = anchorY - scale * 2.0f * 4.25f
                }
                // The margin is measured relative to the top of shiftedV in window coordinates.
                // Negative results are clamped to 0.
                var topMargin = (desiredMid - anchorRatio * mascotFallbackH).roundToInt() - shiftedTop
                if (topMargin < 0) topMargin = 0
                // layoutParams is written back only on a change, because assigning it requests a
                // new layout.
                if (layoutParams.topMargin != topMargin) {
                    layoutParams.topMargin = topMargin
                    ivMascot.layoutParams = layoutParams
                }
            }

            else -> {
                // Any kind without its own branch falls through to this animation branch.
                val animator = primary as ViewAnimator
                val targetView = secondary as View
                val anchorView = label as View
                animator.animate(targetView, anchorView, tertiary as AnimationSpec, ActionCallback(13, anchorView, animator))
            }
        }
    }
}
