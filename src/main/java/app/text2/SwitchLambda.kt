/*
 * Bundles many small one-argument functions into one class: the id given at construction picks the
 * branch that invoke runs. Each branch casts its argument to the type it expects, so a wrong type
 * throws ClassCastException. Branches cover regex quoting, reading text and kana from segments,
 * tagged warning logs, key/value node formatting, saving a network preference, random numbers and
 * null-value checks on map entries.
 */
package app.text2

import android.util.Log
import audio.LogUtil
import app.command.PlatinumSpeechChar
import app.japanese.JapaneseToken
import app.log2.MessageLog
import app.nodes.KeyValueNode
import app.support3.AppHelpers.putBooleanPref
import app.pronunciation.model.CoursePronunciationAnalyzeDto
import app.pronunciation.model.CoursePronunciationContentErrorDto
import app.progress2.TestWritingCharacter
import app.belmeria.BelmeRiaWritingSegmentDto
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpCache
import com.belmevex.heyjapan.utils.instance.AppPreferences
import java.util.regex.Pattern
import kotlin.random.Random

class SwitchLambda(val id: Int) : (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? {
        when (id) {
            // The quoted string matches its characters literally inside a regex.
            0, -> return Pattern.quote(p0 as String)
            // Null text becomes an empty string.
            1, -> return (p0 as BelmeRiaWritingSegmentDto).text ?: ""
            2, -> {
                val segs = p0 as List<BelmeRiaWritingSegmentDto>;
                val kanaTokens = segs.map { it.kana ?: "" };
                // all tokens share one kana reading and at least one differs from its text
                val needKanaOnly = segs.size > 1 && kanaTokens.toSet().size == 1 && segs.any { it.text != it.kana }; return if (needKanaOnly) kanaTokens.first() else kanaTokens.joinToString("")
            }
            3, -> {
                // Zero gets a fixed labelled string, and any other value its decimal form.
                val v = p0 as Int; return if (v == 0) "0 (xoá)" else v.toString()
            }
            4, -> return p0 as CoursePronunciationAnalyzeDto
            5, -> return (p0 as CoursePronunciationContentErrorDto).actual ?: ""
            6, -> {
                // Branches 6 and 8 to 11 differ only in tag: each writes to MessageLog when it is
                // enabled, always writes to Logcat under a "LogUtil - " prefix, and returns Unit.
                val msg = p0 as String; if (MessageLog.enabled) MessageLog.log("W", "BelmeRiaAttempt", msg); Log.w("LogUtil - BelmeRiaAttempt", msg); return Unit
            }
            7, -> {
                // Unlike its neighbours, this branch routes through LogUtil with the tag
                // BelmeRiaGame.
                val msg = p0 as String; LogUtil.log(4, msg, "BelmeRiaGame"); return Unit
            }
            8, -> {
                val msg = p0 as String; if (MessageLog.enabled) MessageLog.log("W", "BelmeRiaMigration", msg); Log.w("LogUtil - BelmeRiaMigration", msg); return Unit
            }
            9, -> {
                val msg = p0 as String; if (MessageLog.enabled) MessageLog.log("W", "BelmeRiaOutbox", msg); Log.w("LogUtil - BelmeRiaOutbox", msg); return Unit
            }
            10, -> {
                val msg = p0 as String; if (MessageLog.enabled) MessageLog.log("W", "BelmeRiaSession", msg); Log.w("LogUtil - BelmeRiaSession", msg); return Unit
            }
            11, -> {
                val msg = p0 as String; if (MessageLog.enabled) MessageLog.log("W", "BelmeRiaSource", msg); Log.w("LogUtil - BelmeRiaSource", msg); return Unit
            }
            // Yields null when the parent is absent or not a KeyValueNode.
            12, -> return (p0 as KeyValueNode).parent as? KeyValueNode
            // Example: key "a" with value 1 gives "a=1".
            13, -> return (p0 as KeyValueNode).let { "${it.key}=${it.value}" }
            14,
            -> return (p0 as String).trim().toString()

            15,
            -> return (p0 as TestWritingCharacter).text
            16,
            -> {
                val mode = p0 as HttpCache
                // The stored flag is true only for CRONET, and nothing is written when
                // AppPreferences has no instance.
                AppPreferences.getInstance()?.let { putBooleanPref(it.prefs, "using_cronet_network", mode == HttpCache.CRONET) }
                return Unit
            }
            17,
            -> return Random.nextInt(p0 as Int)
            18,
            -> {
                p0 as List<*>
                return emptyList<Any?>()
            }
            19,
            -> return (p0 as Map.Entry<*, *>).value == null
            20,
            -> return (p0 as Map.Entry<*, *>).value == null
            21,
            -> return (p0 as Map.Entry<*, *>).value == null
            22,
            -> return (p0 as Map.Entry<*, *>).value == null
            23,
            -> return (p0 as Map.Entry<*, *>).value == null
            24,
            -> return (p0 as JapaneseToken).surface
        }
        // Reached for every id outside 0 to 24.
        return (p0 as PlatinumSpeechChar).char
    }
}
