package app.support5

import app.adapter3.CallbackAdapter

import app.lesson.sync3.SpeechResultMapper

import app.vocab.notebook2.CollectionRepository
import app.vocab.notebook2.ThumbnailPrefetcher
import app.vocab.notebook2.VocabDataSourceHolder
import app.vocab.notebook2.BelmeRiaGate
import app.vocab.notebook2.VocabSyncManager
import app.vocab.notebook2.VocabSyncRepository2

import app.words.SkippedChars

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.ads.AdError
import com.vungle.ads.D0_2
import com.vungle.ads.u_2
import com.vungle.ads.v_2
import com.vungle.mediation.VungleInterstitialAdapter

import java.lang.reflect.InvocationTargetException

import syrevel.BelmeRiaSessionWord
import syrevel.BelmeRiaWritingChar
import syrevel.WritingMode
import syrevel.WritingPlan
import syrevel.WritingSegment

import sale.SaleRepository
/**
 * Every member casts target to the type it expects, so calling one on an instance built with
 * another constructor throws ClassCastException.
 */
class VungleAdListener : u_2 {
    // Whichever collaborator the constructor received; each member casts it to the type it needs.
    val target: Any

    constructor(repository: VocabSyncRepository2) {
        target = repository
    }

    constructor(repository: VocabDataSourceHolder) {
        target = repository
    }

    constructor(target: Any) {
        this.target = target
    }

    constructor(repository: BelmeRiaGate) {
        target = repository
    }

    constructor(saleRepository: SaleRepository) {
        target = saleRepository
    }

    constructor(repository: SpeechResultMapper) {
        target = repository
    }

    constructor(repository: VocabSyncManager) {
        target = repository
    }

    constructor(repository: CollectionRepository) {
        target = repository
    }

    constructor(repository: ThumbnailPrefetcher) {
        target = repository
    }

    // Builds an asynchronous handler on the main looper.
    constructor() {
        val mainLooper = Looper.getMainLooper()
        val handler: Handler
        // Below API 28 the three-argument Handler constructor is reached only by reflection; true
        // asks for asynchronous messages.
        if (Build.VERSION.SDK_INT >= 28) {
            handler = K.c_2.a(mainLooper)
        } else {
            handler = try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                ).newInstance(mainLooper, null, true)
            } catch (e: IllegalAccessException) {
                Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                Handler(mainLooper)
            } catch (e: InstantiationException) {
                Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                Handler(mainLooper)
            } catch (e: NoSuchMethodException) {
                Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                Handler(mainLooper)
            } catch (e: InvocationTargetException) {
                // Exceptions thrown inside the constructor are rethrown unwrapped; any checked
                // cause is wrapped in a RuntimeException.
                val cause = e.cause
                if (cause is RuntimeException) {
                    throw cause
                }
                if (cause is Error) {
                    throw cause
                }
                throw RuntimeException(cause)
            }
        }
        target = handler
    }

    suspend fun buildWritingPlan(
        word: BelmeRiaSessionWord,
        mode: WritingMode,
        language: String
    ): WritingPlan {
        // When no segment comes back, one is built from the word's own text, reading and detail.
        val segment = Co.m.e0(word.segments) ?: WritingSegment(word.text, word.reading, word.detail)
        // Shared by both passes, so each distinct character is fetched at most once per plan.
        val cache = LinkedHashMap<String, BelmeRiaWritingChar>()
        // A kanji form exists only when the text differs from a non-blank reading and contains Han characters.
        val hasKanji = !Yo.s_2.h0(segment.reading) && segment.text != segment.reading &&
            splitCharacters(segment.text).any {
                Character.UnicodeScript.of(it.codePointAt(0)) == Character.UnicodeScript.HAN
            }
        var chars: List<BelmeRiaWritingChar> =
            if (hasKanji) resolveWritingChars(this, cache, word, language, segment.text) else Co.r_2.b
        // Only Han characters must have strokes; kana inside the text may lack them without
        // blocking kanji mode.
        val kanjiStrokesComplete = hasKanji && chars
            .filter { Character.UnicodeScript.of(it.character.codePointAt(0)) == Character.UnicodeScript.HAN }
            .all { it.hasStrokes() }
        // Requesting kanji mode is not enough: any Han character without strokes drops the plan to
        // kana.
        val useKanji = mode == WritingMode.KANJI && kanjiStrokesComplete
        if (!useKanji) {
            // A blank reading means the text is written as is.
            chars = resolveWritingChars(
                this,
                cache,
                word,
                language,
                if (Yo.s_2.h0(segment.reading)) segment.text else segment.reading
            )
        }
        // The last flag is also true when the text yields no characters at all.
        val missing = chars.filter { !it.hasStrokes() }.map { it.character }
        return WritingPlan(
            word.id,
            if (useKanji) WritingMode.KANJI else WritingMode.KANA,
            segment,
            chars,
            missing,
            kanjiStrokesComplete,
            chars.none { it.hasStrokes() }
        )
    }

    fun currentText(): String {
        // Needs the VocabDataSourceHolder constructor.
        return (target as VocabDataSourceHolder).textProvider.invoke()
    }

    suspend fun lookup(key: String): Result<Any?> {
        // Needs the VocabSyncRepository2 constructor.
        return (target as VocabSyncRepository2).lookup(key)
    }

    override fun onAdClicked(baseAd: v_2) {
        val adapter = target as VungleInterstitialAdapter
        // Events are forwarded only while the adapter has a listener; a click is reported as both
        // clicked and opened.
        if (VungleInterstitialAdapter.j(adapter) != null) {
            VungleInterstitialAdapter.j(adapter).onAdClicked(adapter)
            VungleInterstitialAdapter.j(adapter).onAdOpened(adapter)
        }
    }

    override fun onAdEnd(baseAd: v_2) {
    }

    override fun onAdFailedToLoad(baseAd: v_2, error: D0_2) {
        val adError: AdError = VungleMediationAdapter.getAdError(error)
        Log.w(VungleMediationAdapter.TAG, adError.toString())
        val adapter = target as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.j(adapter) != null) {
            VungleInterstitialAdapter.j(adapter).onAdFailedToLoad(adapter, adError)
        }
    }

    /**
     * Play failures are only logged, unlike load failures, which also reach the listener.
     */
    override fun onAdFailedToPlay(baseAd: v_2, error: D0_2) {
        val adError: AdError = VungleMediationAdapter.getAdError(error)
        Log.w(VungleMediationAdapter.TAG, adError.toString())
    }

    override fun onAdImpression(baseAd: v_2) {
    }

    override fun onAdLeftApplication(baseAd: v_2) {
        val adapter = target as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.j(adapter) != null) {
            VungleInterstitialAdapter.j(adapter).onAdLeftApplication(adapter)
        }
    }

    override fun onAdLoaded(baseAd: v_2) {
        val adapter = target as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.j(adapter) != null) {
            VungleInterstitialAdapter.j(adapter).onAdLoaded(adapter)
        }
    }

    override fun onAdStart(baseAd: v_2) {
    }

    companion object {
        // Splits the text into single code points, dropping whitespace and space characters.
        @JvmStatic
        fun splitCharacters(text: String): ArrayList<String> {
            val list = ArrayList<String>()
            var i = 0
            while (i < text.length) {
                val codePoint = text.codePointAt(i)
                if (!Character.isWhitespace(codePoint) && !Character.isSpaceChar(codePoint)) {
                    list.add(String(Character.toChars(codePoint)))
                }
                // Stepping by charCount keeps a surrogate pair together: a supplementary character
                // spans two chars but yields one entry.
                i += Character.charCount(codePoint)
            }
            return list
        }

        // Resolves stroke data for each character of the text, reusing entries already in the cache.
        @JvmStatic
        suspend fun resolveWritingChars(
            listener: VungleAdListener,
            cache: MutableMap<String, BelmeRiaWritingChar>,
            word: BelmeRiaSessionWord,
            language: String,
            text: String
        ): List<BelmeRiaWritingChar> {
            return splitCharacters(text).map { character ->
                if (SkippedChars.values.contains(character)) {
                    BelmeRiaWritingChar(character, null, 0)
                } else {
                    cache.getOrPut(character) {
                        // A per-character override wins; the word-level one applies only when the
                        // whole word is this one character.
                        val strokeOverride = word.strokeOverrides[character]
                            ?: if (character == word.text) word.strokeOverride else null
                        // Needs the CallbackAdapter constructor.
                        val strokes = (listener.target as CallbackAdapter).strokeSource
                            .fetchStrokes(character, strokeOverride, language)
                        // Characters without strokes are cached too, so a failed fetch is not
                        // retried within the plan.
                        BelmeRiaWritingChar(
                            character,
                            if (strokes != null) strokes.svg else null,
                            if (strokes != null) strokes.strokeCount else 0
                        )
                    }
                }
            }
        }
    }
}
