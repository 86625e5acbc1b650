/*
 * Produces a value on demand for one of several unrelated targets, chosen by the integer kind
 * fixed at construction. Each branch casts target to the type its kind expects, then reads from it
 * or triggers something on it. A target of the wrong type for its kind fails with a
 * ClassCastException when invoked, not when the supplier is built. Results range from Unit for
 * side-effect kinds to nullable lookups, config objects and booleans, so callers must cast the
 * Any? they get back.
 */
package app.auth.listeners

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import app.analytics.AnalyticsTracker2
import app.account2.UserRepository
import app.alarm.AlarmPermissionChecker
import app.billing.IapConfigLocalDataSource
import app.dalbenex.LessonCacheManager
import app.dialog2.AppDialog
import app.events.persistence.ContentMappers
import app.flow.TestModeConfigWriter
import app.flow.TestModeSource
import app.instruction.ui.InstructionInfoSheet
import app.lesson.question.AchievementFragment
import app.lesson.question2.LessonQuestionOtherFragment
import app.lesson.summary.FakeModeChecker
import app.model2.QuestionGrammar
import app.platinum.expiry.QuasaLiaIntentFactory
import app.quasalia.ExpiryPushType
import app.proxy.PageCache
import app.remoteconfig.RemoteConfigOverrides
import app.callbacks3.ActionCallback
import app.common.BaseDecoderUtils
import javax.inject.Provider
import app.util6.Utils
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

class ActionSupplier(
    internal val target: Any,
    private val kind: Int,
) : () -> Any? {
    /**
     * Kinds 0 and 6 run for their side effects and yield Unit. Any kind not matched below,
     * negatives included, falls through to the LessonQuestionOtherFragment cast in the else
     * branch.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            // Only the language-confirm variant (4) passes this kind; its listener is an ActionCallback.
            ((target as AppDialog).listener as ActionCallback?)?.execute()
            Unit
        }
        // Null when the sheet has no arguments bundle; otherwise whatever parcelable is stored
        // under arg_grammar.
        1 -> (target as InstructionInfoSheet).arguments?.let {
            BaseDecoderUtils.getParcelableCompat(it, "arg_grammar", QuestionGrammar::class.java)
        }
        2 -> {
            val raw = (target as RemoteConfigOverrides).getString("config_api_proxy")
            // Unparseable text, or JSON that is not an object such as an array, exits invoke early
            // with PageCache.DEFAULT instead of a partly filled value.
            val json = runCatching { JsonParser.parseString(raw) }.getOrNull() as? JsonObject ?: return PageCache.DEFAULT
            // Each missing field gets a default: enabled false, client_switch true, languages
            // null, sticky_minutes 10, daily_cap 1000 and probe_timeout_ms 5000. Numeric fields
            // are clamped so a negative value such as -3 becomes 0, and non-string entries in
            // languages are dropped.
            PageCache(
                Utils.getJsonBoolean(json, "enabled") ?: false,
                Utils.getJsonBoolean(json, "client_switch") ?: true,
                (json.get("languages") as? JsonArray)
                    ?.mapNotNull { (it as? JsonPrimitive)?.asString },
                (Utils.getJsonLong(json, "sticky_minutes") ?: 10L).toInt().coerceAtLeast(0),
                (Utils.getJsonLong(json, "daily_cap") ?: 1000L).toInt().coerceAtLeast(0),
                (Utils.getJsonLong(json, "probe_timeout_ms") ?: 5000L).coerceAtLeast(0L),
            )
        }
        3 -> (target as Provider<*>).get() as AnalyticsTracker2
        4 -> (target as TestModeSource).loadConfig()
        5 -> with((target as TestModeConfigWriter).repository) {
            // This parses as isEnabled() && (setting as? Boolean ?: false). The setting is read
            // only when the repository is enabled, and a null or non-Boolean value counts as
            // false.
            isEnabled() && store.settings.getValue("test_mode_platinum_touchpoint_fake") as? Boolean ?: false
        }
        6 -> with(target as QuasaLiaIntentFactory) {
            // Cancels the broadcast for every expiry push type. Each attempt is wrapped in
            // runCatching so one failure does not stop the rest, and its error is discarded; the
            // loop makes this branch yield Unit.
            for (type in ExpiryPushType.entries) {
                runCatching {
                    // A null AlarmManager skips the cancel. PendingIntent identity depends on the
                    // request code and intent, so both use the same code: ordinal 0 gives 121220
                    // and ordinal 2 gives 121222.
                    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
                    // Each push type owns its own request code offset from a fixed base
                    alarmManager?.cancel(
                        PendingIntent.getBroadcast(
                            context,
                            type.ordinal + 121220,
                            createIntent(type, type.ordinal + 121220, false),
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                        )
                    )
                }
            }
        }
        7 -> (target as FakeModeChecker).isPronunciationFakeEnabled()
        // The device language of the user repository's local cache, as the language name the
        // pronunciation server takes (LessonRepository's tracker).
        8 -> ContentMappers.findLanguageNameByCode(((target as UserRepository).localDataSource as LessonCacheManager).getDeviceLanguage())
        9 -> (target as IapConfigLocalDataSource).getIapConfig()
        10 -> (target as AlarmPermissionChecker).hasNotificationPermission()
        // False both when the fragment has no arguments and when passed is absent, since
        // Bundle.getBoolean defaults to false.
        11 -> (target as AchievementFragment).arguments?.getBoolean("passed")
            ?: false
        // kind 12 moved to app.auth.listeners.MatchingPairsAnswerReport (nothing creates it).
        else -> (target as LessonQuestionOtherFragment).arguments?.getString("arg_kind")
    }
}
