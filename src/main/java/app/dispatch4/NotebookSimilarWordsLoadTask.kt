package app.dispatch4

import com.google.gson.reflect.TypeToken
import com.belmevex.heyjapan.database.ResultDB
import android.database.sqlite.SQLiteException
import com.belmevex.heyjapan.activity.user.LessonProgressUpdate
import com.belmevex.heyjapan.activity.user.MoreNotebookActivity
import com.belmevex.heyjapan.model.Content
import com.belmevex.heyjapan.model.lesson.LessonJSONObject
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject
import com.belmevex.heyjapan.model.theory.ObjectSentenceLearned
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper
import com.belmevex.heyjapan.utils.helper.PreferenceHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

/**
 * Moved from [DispatchTask] kind 6 (nothing in the tree creates it): loads MoreNotebookActivity similar words from the lessons, posts kind 5.
 * The four slots are as that kind read them; the lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
class NotebookSimilarWordsLoadTask(
    @JvmField val primary: Any?,
    @JvmField val label: Any?,
    @JvmField val secondary: Any?,
    @JvmField val tertiary: Any?,
) : Runnable {
    override fun run() {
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
}
