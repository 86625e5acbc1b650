package com.belmevex.heyjapan.utils.instance

import Ec.m0_2
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.util.SparseArray
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.exam.JLPTResultExamActivity
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.StrokeSvgDataSource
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
import syrevel.n2_2
import com.belmevex.heyjapan.utils.helper.PreferenceHelper
import app.remoteconfig.RemoteConfigOverrides

/**
 * The delegate's type depends on kind, and each method casts it to the type it expects. Calling a
 * method on a holder of a different kind throws ClassCastException.
 */
class AppServiceHolder(@JvmField var delegate: Any?, @JvmField val kind: Int) : Hc.t, app.callbacks3.ActionCallback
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

    constructor(repository: I5.a_2) : this(repository, 14)

    constructor(repository: T5.i_2) : this(repository, 28)

    constructor(repository: Bb.d_2) : this(repository, 8)

    constructor(repository: Mb.a_2) : this(repository, 17)

    constructor(repository: Nc.d_2) : this(repository, 21)

    constructor(repository: T8.a_2) : this(repository, 26)

    constructor(repository: p9.u_2) : this(repository, 3)

    constructor(repository: z6.a_2) : this(repository, 1)

    constructor(repository: P7.o_2) : this(repository, 23)

    constructor(repository: S6.d_2) : this(repository, 29)

    constructor(repository: Ta.a_2) : this(repository, 25)

    constructor(repository: p9.q_2) : this(repository, 7)

    constructor(repository: E8.a_2) : this(repository, 10)

    constructor(repository: p9.o_2) : this(repository, 5)

    constructor(repository: L6.a_2) : this(repository, 16)

    constructor(repository: R4.a_2) : this(repository, 24)

    constructor(remoteConfigHelper: RemoteConfigOverrides) : this(remoteConfigHelper, 2)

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

    fun withNegatedPriority(r: Pf.d_2): Pf.d_2{
        return if (r is Pf.j_2) {
            r
        } else Pf.b_2(-(delegate as Pf.i_2).j(), r)
    }

    /**
     * Whether fewer than [maxPerDay] stored entries fall on the current day and
     * fewer than [maxPerWeek] fall within the last seven days.
     */
    suspend fun canShow(nowMillis: Long, timeZone: TimeZone, maxPerDay: Int, maxPerWeek: Int): Boolean {
        val repository = delegate as R4.a_2
        val entries: List<S4.a_2> = withContext(repository.b) { repository.all }
        // Math.floorDiv rounds toward negative infinity, so instants before the epoch fall on the
        // earlier day. For example, nowMillis 0 with an offset of -18000000 gives day -1, where
        // plain division would give 0.
        val today = Math.floorDiv(nowMillis + timeZone.getOffset(nowMillis), 86400000L).toInt()
        val days = entries.map { Math.floorDiv(it.b + timeZone.getOffset(it.b), 86400000L).toInt() }
        // This keeps today and the six previous local days, seven in all. Entries dated after
        // today are left out.
        val lastWeek = days.filter { it in today - 6..today }
        val todayCount = lastWeek.count { it == today }
        // This returns true only when todayCount < maxPerDay and the weekly count < maxPerWeek. A
        // limit of zero or less therefore always returns false.
        return !(todayCount >= maxPerDay || lastWeek.size >= maxPerWeek)
    }

    suspend fun handle(event: com.bumptech.glide.e_2): Any? {
        val repository = delegate as p9.o_2
        return when (event) {
            is q9.i_2 -> repository.f(event)
            is q9.h_2 -> repository.d(event)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    suspend fun load(key: String?): Any? {
        val dataSource = (delegate as Mb.a_2 as Kb.e_2).a
        return withContext(Dispatchers.IO) { dataSource.get(key) }
    }

    /**
     * Returns the stroke SVG cached for [strokeSvgUrl], or else the one the data source gives for [name].
     */
    fun getStrokeSvg(name: String?, strokeSvgUrl: String): String? {
        val repository = delegate as T5.i_2
        val dataSource = repository.b
        // The cached copy wins, and the data source is asked only when the cache gives null.
        return StrokeSvgDataSource.readCachedSvg(strokeSvgUrl) ?: dataSource.loadSvg(name)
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

    override fun execute() {
        val activity = delegate as JLPTResultExamActivity
        // The slide-up animation only starts when the current page is 1.
        if (activity.currentPage == 1) {
            val animation: Animation =
                AnimationUtils.loadAnimation(activity, R.anim.slideup)
            animation.setAnimationListener(P3.j_2(this,1))
            (activity.binding.resultExam1View as JLPTResultExam1View).startAnimation(animation)
        }
    }

    override fun j(context: Context?, sessionId: String, mode: n2_2) {
        Hc.y_2.b.j(context, sessionId, mode)
        // The activity is finished unless the mode maps to COMING_SOON. A null activity is
        // skipped.
        if (Hc.u_2.b(mode) != Hc.v_2.COMING_SOON) {
            (delegate as m0_2).activity?.finish()
        }
    }

}
