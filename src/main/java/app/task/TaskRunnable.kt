package app.task

import app.util6.Utils as LessonDatabase
import app.dispatch4.DispatchTask
import app.callbacks3.ActionCallback
import app.network.CronetManager
import app.network.FileDownloadCallback
import com.google.gson.reflect.TypeToken
import svg.util.SvgUtils as KeyUtils
import app.ui.ResultUiTask
import com.belmevex.heyjapan.activity.exam.JLPTResultExamActivity
import com.belmevex.heyjapan.activity.practice.UnitActivity
import com.belmevex.heyjapan.activity.CompleteActivity
import com.belmevex.heyjapan.activity.practice.answer.AnswerActivityTask
import com.belmevex.heyjapan.model.Content
import com.belmevex.heyjapan.model.theory.ObjectSentenceLearned
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject.Theorize.Word
import com.belmevex.heyjapan.new_jlpt.utils.MultiModeAsyncTask
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.utils.instance.DelegateHolder
import android.database.sqlite.SQLiteException
import android.os.AsyncTask
import android.util.Pair
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import java.util.ArrayList
import java.util.HashMap
import org.chromium.net.CronetException

/**
 * Runs one of many small tasks chosen by kind. The meaning of target, argument and extra depends
 * on kind, and each branch casts them to the types it expects, so a mismatched value throws
 * ClassCastException when run() executes. Any kind not listed, including negative values, falls
 * into the final branch.
 */
class TaskRunnable : Runnable {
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
            17 ->  {
                val request: CronetManager = this.target as CronetManager
                val url: String? = this.argument as String?
                val failure: Exception? = this.extra as Exception?
                val listener: DelegateHolder? = request.listener
                // With no listener the failure is dropped. Case 18 behaves the same way.
                if (listener != null) {
                    listener.error(url, failure)
                }
            }
            18 ->  {
                val requestCallback: FileDownloadCallback = this.target as FileDownloadCallback
                val oneSignalLog: String? = this.argument as String?
                val failure: CronetException? = this.extra as CronetException?
                val listener: DelegateHolder? = requestCallback.manager.listener
                if (listener != null) {
                    listener.error(oneSignalLog, failure)
                }
            }
            20 ->  {
                val callback1: DelegateHolder = this.target as DelegateHolder
                val clickRewardRunnable: View? = this.argument as View?
                val clickRewardRunnable1: View? = this.extra as View?
                val context1: JLPTResultExamActivity =
                    (callback1.owner as JLPTResultExamActivity)
                (context1.binding.overlayLayout as FrameLayout).removeView(clickRewardRunnable)
                // The argument view is removed first. The task then runs on the shared thread-pool
                // executor, not the serial one, with the extra view as its only parameter.
                MultiModeAsyncTask(context1, ActionCallback(
                    14,
                    callback1,
                    clickRewardRunnable1
                )).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR,
                    *(arrayOf<View?>(clickRewardRunnable1))
                )
            }
            27 ->  {
                val inflateView: UnitActivity = (this.target as UnitActivity)
                val fileName: List<Pair<String?, View>?>? = this.argument as List<Pair<String?, View>?>?
                inflateView.updateSentences(this.extra as String?, fileName, true, false)
            }
            28 ->  {
                val context: CompleteActivity = (this.target as CompleteActivity)
                val cloneData: View? = this.argument as View?
                val bundle: View? = this.extra as View?
                (context.binding.rootLayout as ConstraintLayout).removeView(cloneData)
                // This mirrors case 20: remove the argument view, then run the task on the
                // thread-pool executor with the extra view.
                MultiModeAsyncTask(context, DispatchTask(
                    28,
                    context,
                    bundle
                )).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR,
                    *(arrayOf<View?>(bundle))
                )
            }
            // (Kinds 0-16, 19 and 21-26 stood here: library roles that R8 merged into this class, with no
            // app caller, dropped with them: Adjust's session start, Crashlytics' custom keys, Firebase
            // Performance's gauge/trace/network records, media3's period queue, player listeners, AudioTrack
            // release, surface sync, frame-processor errors and event dispatch, Remote Config's listener, a
            // JavaScript bridge call, two sign-in SDK result handlers, an asset-store check, OneSignal's
            // application callback, Cronet's observation task, Unity Ads' show failure, a fragment
            // transition end and Retrofit's executor callbacks.)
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
