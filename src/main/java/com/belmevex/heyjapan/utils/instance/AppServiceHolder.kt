package com.belmevex.heyjapan.utils.instance

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.util.SparseArray
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.exam.JLPTResultExamActivity
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.AlphabetLessonStrokeDataSource
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper
import com.belmevex.heyjapan.view.exam.JLPTResultExam1View
import java.io.IOException
import java.security.SecureRandom
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.java.sen.SenFactory
import net.java.sen.StringTagger
import net.java.sen.dictionary.Token
import org.json.JSONObject
import vast.VastParser
import androidx.fragment.app.Fragment
import app.fetch.AdsMode
import app.fetch.Fetcher
import app.fetch.ModeRouter
import app.fetch.SessionLauncherImpl
import syrevel.StudyMode
import com.belmevex.heyjapan.utils.helper.PreferenceHelper
import app.remoteconfig.RemoteConfigOverrides
import app.core.wiring.loadWordList

/**
 * The delegate's type depends on kind, and each method casts it to the type it expects. Calling a
 * method on a holder of a different kind throws ClassCastException.
 */
class AppServiceHolder(@JvmField var delegate: Any?, @JvmField val kind: Int) : Fetcher
{
    // Library roles R8 merged into this class are left out (bodies in git history); no app code
    // uses this class in them and they build on library internals that are not dependencies:
    // Crashlytics' cached-settings reader (and its FileStore constructor, kind 15), gRPC OkHttp's
    // header writer, an RxJava sort function over an ExoPlayer comparator (apply) and Room's
    // migration container (addMigration).
    companion object {
        @JvmField
        var instance: AppServiceHolder? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): AppServiceHolder {
            if (instance == null) {
                instance = AppServiceHolder(0)
            }
            return instance!!
        }
    }

    // Kinds 11, 13 and 22 get a fresh SecureRandom, SparseArray or LinkedHashMap. Every other
    // kind, including the singleton's 0, gets a StringTagger.
    constructor(kind: Int) : this(
        when (kind) {
            11 -> SecureRandom()
            13 -> SparseArray<Any>()
            22 -> LinkedHashMap<Any, Any>()
            else -> SenFactory.getStringTagger(null)
        },
        kind
    )

    // Kind 28: the holder of the alphabet stroke data source (a VastParser holding an
    // AlphabetLessonStrokeDataSource, as WriteGuideViewModel reads it); see getStrokeSvg.
    constructor(repository: VastParser) : this(repository, 28)

    // Kind 30: the course pronunciation trial store of the lesson's pronunciation view model
    // (LessonPronunciationViewModel.appServices); see usageCounter.
    constructor(trials: app.practice2.PronunciationTrialStore) : this(trials, 30)

    /** Kind 30's trial store: its count() is the number of questions whose trial was opened. */
    val usageCounter: app.practice2.PronunciationTrialStore
        get() = delegate as app.practice2.PronunciationTrialStore

    // Kind 31: the theory screen's word lists (UnitResultViewModel.quizRepository); see loadCachedEntries.
    constructor(wordLists: app.core.wiring.ComponentHolder) : this(wordLists, 31)

    /** Kind 31: the word list saved with lesson [lessonId]; null when it is missing or unreadable. */
    suspend fun loadCachedEntries(lessonId: String): List<app.theory.Word>? =
        (delegate as app.core.wiring.ComponentHolder).loadWordList(lessonId)

    // constructors of kinds 1, 3, 7, 8, 10, 14, 16, 21, 23, 25, 26, 29 moved to com.belmevex.heyjapan.utils.instance.AppServiceHolderLibraryKinds (nothing creates them).
    // kind 5 moved to com.belmevex.heyjapan.utils.instance.GlideEventHandler, kind 17 to com.belmevex.heyjapan.utils.instance.KeyedValueLoader, kind 24 to com.belmevex.heyjapan.utils.instance.NotificationQuotaCheck (nothing creates them).

    constructor(remoteConfigHelper: RemoteConfigOverrides) : this(remoteConfigHelper, 2)

    /**
     * The session launcher of a notebook screen (BelmeRiaFlashcardFragment's mode picker router); see
     * startFetch. That role reads only the fragment, not the kind; 6 is a kind no other constructor
     * uses.
     */
    constructor(fragment: Fragment) : this(fragment, 6)

    /** The number of lessons the user has completed, as the lesson screens store it. */
    fun completedLessonCount(): Int = PreferenceHelper.getInstance().getNumberCompleteLesson()

    fun tokenize(textData: String?) : ArrayList<Token> {
        // A null delegate is replaced by a new tagger before use. A non-null delegate of another
        // type fails this cast.
        if (delegate as StringTagger? == null) {
            delegate = SenFactory.getStringTagger(null)
        }
        val tokens = ArrayList<Token>()
        try {
            (delegate as StringTagger).analyze(textData, tokens)
        } catch (e: Exception) {
            // Only IOException, IndexOutOfBoundsException and NullPointerException are swallowed
            // and reported. Any other exception propagates to the caller.
            if (e !is IOException && e !is IndexOutOfBoundsException && e !is NullPointerException) throw e
            e.printStackTrace()
            val mFirebaseAnalytics = AnalyticsManager.getInstance()
            val bundle = Bundle()
            bundle.putString("text", textData)
            bundle.putString("time", HeyJapanHelper.getCurrentDateTime())
            bundle.putString("country", PreferenceHelper.getInstance().getCountry())
            bundle.putString("language", PreferenceHelper.getInstance().getLanguage())
            bundle.putString("user_id",  PreferenceHelper.getInstance().getUserId().toString())
            mFirebaseAnalytics.logEvent(bundle, "tagger_analyze_error")
        }
        // The list is returned even after a swallowed failure, and may then be empty.
        return tokens
    }

    // withNegatedPriority moved to com.belmevex.heyjapan.utils.instance.PriorityNegation (nothing calls it); canShow/handle/load moved with kinds 24/5/17 above.

    /**
     * Returns the stroke SVG cached for [strokeSvgUrl], or else the one the data source gives for [name].
     */
    fun getStrokeSvg(name: String?, strokeSvgUrl: String): String? {
        val repository = delegate as VastParser
        val dataSource = repository.repository as AlphabetLessonStrokeDataSource
        // The cached copy wins, and the data source is asked only when the cache gives null.
        return AlphabetLessonStrokeDataSource.readSvgFile(strokeSvgUrl) ?: name?.let { dataSource.findBundledSvg(it) }
    }

    /**
     * An empty key lets everything through; otherwise Remote Config decides. A key that is
     * neither enabled nor defined there gets a warning.
     */
    fun isAudienceAllowed(key: String?): Boolean {
        val remoteConfigHelper = delegate as RemoteConfigOverrides
        // A null or blank key always passes. Otherwise the key's enabled flag alone decides, and
        // the warning does not change the result.
        if (key != null && !key.isBlank()) {
            val enabled = remoteConfigHelper.getBoolean(key)
            if (!enabled && remoteConfigHelper.getString(key).isBlank()) {
                timber.log.Timber.tag("AudienceGate").w("Kho\u00e1 '%s' c\u00f3 trong response ads nh\u01b0ng CH\u01afA publish tr\u00ean Firebase Remote Config \u2192 \u0111ang \u1ea9n n\u1ed9i dung. Nh\u1edd team adsinhouse publish kho\u00e1 tr\u01b0\u1edbc khi \u0111i\u1ec1n v\u00e0o API.",
                    key)
            }
            return enabled
        }
        return true
    }

    override fun toString(): String {
        return if (kind != 4) {
            super.toString()
        } else {
            (delegate as JSONObject).toString()
        }
    }

    // execute() moved to com.belmevex.heyjapan.utils.instance.JLPTResultSlideUpAction (nothing creates it).

    /**
     * Opens the session through the default launcher, then finishes the host activity unless the mode
     * is only "coming soon". A detached fragment has no activity, and nothing is finished. (R8 named
     * this Hc.t.j over SessionLauncherImpl/ModeRouter; DelegateHolder.startFetch is the same role.)
     */
    override fun startFetch(context: Context, sessionId: String, mode: StudyMode) {
        SessionLauncherImpl.startFetch(context, sessionId, mode)
        if (ModeRouter.modeKind(mode) != AdsMode.COMING_SOON) {
            (delegate as Fragment).activity?.finish()
        }
    }

}
