package app.task

import app.util6.Utils as LessonDatabase
import com.google.gson.reflect.TypeToken
import svg.util.SvgUtils as KeyUtils
import app.ui.ResultUiTask
import com.belmevex.heyjapan.activity.CompleteActivity
import com.belmevex.heyjapan.activity.practice.answer.AnswerActivityTask
import com.belmevex.heyjapan.model.Content
import com.belmevex.heyjapan.model.theory.ObjectSentenceLearned
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject.Theorize.Word
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper
import com.belmevex.heyjapan.utils.instance.AppPreferences
import android.database.sqlite.SQLiteException
import java.util.ArrayList
import java.util.HashMap

/**
 * The final branch of app.task.TaskRunnable (CompleteActivity's learned-word highlight computation for a
 * finished lesson), moved here: nothing in the tree constructs TaskRunnable with a kind that lands there
 * (created kinds: 17, 18, 20, 27, 28). The lines are as they stood there.
 */
class CompleteLessonWordHighlightTask : Runnable {
    val target: Any?
    val kind: Int
    val argument: Any?
    val extra: Any?
    
    constructor(target: Any?, argument: Any?, extra: Any?, kind: Int) {
        this.target = target
        this.kind = kind
        this.argument = argument
        this.extra = extra;
    }
    
    override fun run() {
        when (kind) {
            else ->  {
                val context1: CompleteActivity = (this.target as CompleteActivity)
                val lessonId: String? = this.argument as String?
                val content: List<Content?>? = (this.extra as List<Content?>?)
                // Word data for a lesson is stored under a key built from the lesson id and
                // "word".
                val shortId: String = KeyUtils.concatTwo(lessonId, "word")
                var theoryWords: TheoryWordLessonObject? = null
                if (LessonDatabase.existsResultItem(shortId)) {
                    // A read failure does not abort the task. Parsing continues on the fallback
                    // content.
                    val theoryContent: String? = try {
                        LessonDatabase.getDataJsonById(shortId)
                    } catch (e: SQLiteException) {
                        ""
                    }
                    try {
                        theoryWords = com.google.gson.Gson().fromJson(
                            theoryContent,
                            object : TypeToken<TheoryWordLessonObject>() {}.type
                        ) as TheoryWordLessonObject?
                    } catch (e: com.google.gson.JsonSyntaxException) {
                        // Unparseable content is treated as missing
                    }
                }
                val wordHashMap: HashMap<String?, TheoryWordLessonObject.Theorize.Word?> =
                    HashMap<String?, TheoryWordLessonObject.Theorize.Word?>()
                val wordFalseList: ArrayList<TheoryWordLessonObject.Theorize.Word?> =
                    ArrayList<TheoryWordLessonObject.Theorize.Word?>()
                val isWrongAnswer: HashMap<Int?, Int?> = HashMap<Int?, Int?>()
                val listWordsHighlight: ArrayList<ObjectSentenceLearned?> =
                    ArrayList<ObjectSentenceLearned?>()
                val listContentsHighlightBase: ArrayList<String?> = ArrayList<String?>()
                // With no parsed words the final else branch runs instead, and no word lists are
                // built.
                if (theoryWords != null && theoryWords.theorize != null && theoryWords.theorize.words != null && !theoryWords.theorize.words.isEmpty()) {
                    var j: Int = 0
                    while (j < theoryWords.theorize.words.size) {
                        val word: Word? = theoryWords.theorize.words.get(j)
                        if (word == null) {
                            j++
                            continue
                        }
                        word.setId_lesson(lessonId)
                        // The punctuation marks are stripped so that matching compares bare text.
                        // A null word or kana becomes an empty string.
                        val text: String =
                            (if (word.word != null) word.word else "").replace("、", "").replace("。", "")
                                .replace("、", "")
                        val kana: String =
                            (if (word.kana != null) word.kana else "").replace("、", "").replace("。", "")
                                .replace("、", "")
                        val wordAnswerLearnedMap: HashMap<String?, ObjectSentenceLearned?> =
                            HashMap<String?, ObjectSentenceLearned?>()
                        // flag is per word. Once it is true, later contents no longer add to the
                        // count but can still add learned sentences.
                        var flag: Boolean = false
                        if (content != null) {
                            // content must not contain null entries, because the cast below throws
                            // on null.
                            for (itemContent: Content? in content) {
                                val content140: Content = itemContent as Content
                                // A word counts once it is matched by two answered questions
                                if (content140.getStatusQuestion() == 1 && !flag && HeyJapanHelper.matchesWord(
                                        content140,
                                        text,
                                        kana
                                    )
                                ) {
                                    // Counts are keyed by the word's index j, so two words with
                                    // the same text are counted separately.
                                    isWrongAnswer.put(
                                        j,
                                        (isWrongAnswer.get(j) ?: 0) + 1
                                    )
                                    // For example, if contents A and B both match, flag becomes
                                    // true at B. B and later contents can add sentences, but A
                                    // cannot.
                                    flag = (isWrongAnswer.get(j) as Int) >= 2
                                }
                                val jpLevel: Int = AppPreferences.getInstance(context1).getJpLevel()
                                val objectSentenceLearned: ObjectSentenceLearned? =
                                    HeyJapanHelper.findLearnedSentence(
                                        context1,
                                        lessonId,
                                        jpLevel,
                                        content140,
                                        text,
                                        kana
                                    )
                                // listContentsHighlightBase is shared across all words. Each
                                // distinct text therefore adds at most one learned sentence for
                                // the whole lesson, even when several words share that text.
                                if (flag && objectSentenceLearned != null && !listContentsHighlightBase.contains(
                                        text
                                    )
                                ) {
                                    wordAnswerLearnedMap.put(
                                        objectSentenceLearned.text.trim { it <= ' ' },
                                        objectSentenceLearned
                                    )
                                    listContentsHighlightBase.add(text)
                                }
                            }
                        }
                        // Flagged words are keyed by id_word, with null ids stored as "". A later
                        // word with the same key replaces an earlier one.
                        if (flag) {
                            wordHashMap.put(
                                if (word.id_word != null) word.id_word else "",
                                word
                            )
                            listWordsHighlight.addAll(wordAnswerLearnedMap.values)
                            j++
                            continue
                        } else {
                            wordFalseList.add(word)
                        }
                        j++
                    }
                    // Unflagged words are deduplicated by the same key. A word whose id also
                    // belongs to a flagged word is left out, and for duplicate ids the last one
                    // wins.
                    val hashMapWordFalse: HashMap<String?, TheoryWordLessonObject.Theorize.Word?> =
                        HashMap<String?, TheoryWordLessonObject.Theorize.Word?>()
                    for (word140: Word? in wordFalseList) {
                        val word = word140 as Word
                        val finalKey: String =
                            if (word.id_word != null) word.id_word else ""
                        // This lookup only works because all flagged words were collected in the
                        // loop above before this check runs.
                        if (wordHashMap.get(finalKey) == null) {
                            hashMapWordFalse.put(finalKey, word)
                        }
                    }
                    // The results are handed to the UI thread because this branch runs on
                    // whichever thread called run().
                    context1.runOnUiThread(
                        ResultUiTask(context1, wordHashMap, listWordsHighlight, hashMapWordFalse, 4)
                    )
                } else {
                    // Code 2 is sent when the lesson has no entry, its content could not be
                    // parsed, or it has no words.
                    context1.runOnUiThread(AnswerActivityTask(context1, 2))
                }
            }
        }
    }
}
