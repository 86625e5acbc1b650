/*
 * Collects static helpers for an Android study app, mainly analytics parameter maps,
 * theme-dependent view and status-bar setup, paywall product ordering, download listing and small
 * string and number formatting. The analytics helpers share sessionTypeName, and
 * sessionBlockedParams feeds logSessionBlockedAction, so the session_type value is formatted the
 * same way in every event. The theme helpers chain together: applyThemeBackground calls
 * isDarkTheme and resolveThemeResourceId, both of which resolve attributes on the context's
 * current theme. Nearly all methods are stateless and @JvmStatic, so Java callers can reach them
 * without an instance.
 */
package app.events.persistence

import com.belmevex.heyjapan.R
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.ads3.DownloadWrapper
import app.binding.ButtonBindingFactory
import app.collector.PaywallAnalytics
import app.dispatch.HashUtils
import app.feedback.ViewClickListener
import app.quiz.ui2.ExpirationConfig
import app.ui.widget.AwardType
import app.ui.binding.DialogLayoutBinding
import app.viewmodel2.ComponentContextWrapper
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import gamification.GamificationIntroPage
import gamification.ThemeType
import app.util2.WindowInsetsHelper
import zenvetor.ModelInfo
import billing.IapProduct
import syrevel.BlockReason
import syrevel.CompletionStatus
import syrevel.Done
import syrevel.FirstQuit
import syrevel.SessionType
import syrevel.SourceType
import syrevel.StudyMode
import syrevel.VnbState

abstract class GraphHelpers {
    // load and loadDefault (an abstract image loader's entry points) moved to app.events.persistence.AbstractImageLoader (nothing calls them).

    companion object {
        const val DEFAULT_FLAG_A = 0
        const val DEFAULT_FLAG_B = 0
        /**
         * A lateinit property, so reading it before any code assigns it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var fallbackNames: Array<String>
        const val DEFAULT_FLAG_D = 0
        const val DEFAULT_FLAG_E = 0
        const val DEFAULT_FLAG_F = 0
        const val DEFAULT_FLAG_G = 0
        const val DEFAULT_FLAG_H = 0

        @JvmStatic
        fun showMessageDialog(owner: ComponentContextWrapper, title: String, message: String) {
            // The dialog's binding is cast to DialogLayoutBinding on each access, so a binding of
            // another type fails with ClassCastException before show is reached.
            val dialog = ButtonBindingFactory(owner, null, false, 62, 4)
            (dialog.binding as DialogLayoutBinding).titleText.text = title
            (dialog.binding as DialogLayoutBinding).messageText.text = message
            (dialog.binding as DialogLayoutBinding).closeButton.setOnClickListener(ViewClickListener(dialog, 2))
            dialog.show()
        }

        @JvmStatic
        fun createExpirationConfig(level: Int, amount: Int, requiredLevel: Int): ExpirationConfig? {
            // A config is returned only when level is positive, at least requiredLevel, and amount
            // is positive. For example, level 3, requiredLevel 2 and amount 10 give an EXP award
            // of 10, while level 0 or amount 0 gives null.
            if (level > 0 && level >= requiredLevel && amount > 0) {
                return ExpirationConfig(AwardType.EXP, amount)
            }
            return null
        }

        // namedKey(name) moved to app.events.persistence.NamedKeyFactory (nothing calls it).

        // readAllBytes and combineBuffers (Guava ByteStreams' chunked reader) moved to app.events.persistence.ChunkedStreamReader (nothing calls them).

        @JvmStatic
        fun logLoginGateView(analytics: PaywallAnalytics, source: String) {
            HashUtils.logEventWithParam(analytics, "<this>", "source", source, "vnb_login_gate_view")
        }

        @JvmStatic
        fun logModeSelected(analytics: PaywallAnalytics, mode: StudyMode, connectivityState: VnbState) {
            // The state parameter is the enum constant's name in lower case, not a separate key.
            analytics.logEvent(
                "vnb_mode_select",
                mapOf("mode" to mode.key, "state" to connectivityState.name.lowercase())
            )
        }

        @JvmStatic
        fun logSessionBlockedAction(
            analytics: PaywallAnalytics,
            sessionType: SessionType,
            reason: BlockReason,
            action: String
        ) {
            // Adding the pair to the two-entry map from sessionBlockedParams gives a new map with
            // session_type, reason and action.
            analytics.logEvent(
                "vnb_session_blocked_action",
                sessionBlockedParams(sessionType, reason) + ("action" to action)
            )
        }

        @JvmStatic
        fun sessionTypeName(sessionType: SessionType): String {
            // Shared by every session-type parameter builder here, so all events carry the same
            // lower-cased enum name.
            return sessionType.name.lowercase()
        }

        @JvmStatic
        fun dpToPx(value: Int, context: Context): Int {
            // toInt truncates toward zero, so 10 dp at density 2.75 gives 27.5 and then 27 px, not
            // 28.
            return (value * context.resources.displayMetrics.density).toInt()
        }

        @JvmStatic
        fun getDownloadItems(manager: DownloadManager): ArrayList<DownloadWrapper> {
            // The cursor starts before the first row, so each moveToNext call reads one download
            // in index order until no rows remain.
            val downloads = manager.downloadIndex.getDownloads()
            val list = ArrayList<DownloadWrapper>()
            while (downloads.moveToNext()) {
                val download = downloads.download
                list.add(DownloadWrapper(download))
            }
            // The cursor is closed only after the loop has copied each row into a wrapper.
            downloads.close()
            return list
        }

        // findMatchResult (the Kotlin stdlib's Regex findNext helper) moved to app.events.persistence.RegexFindNext (nothing calls it).

        @JvmStatic
        fun applyThemeBackground(root: View, image: ImageView, page: GamificationIntroPage) {
            val context = root.context
            val darkTheme = isDarkTheme(context)
            val rewardTheme = page.isRewardBackdrop
            // A dark theme takes precedence, so the reward backdrop flag is checked only under a
            // light theme.
            val themeType = if (darkTheme) {
                ThemeType.ART
            } else if (rewardTheme) {
                ThemeType.THEME_REWARD
            } else {
                ThemeType.THEME_SKY
            }
            // The branches go by the enum's ordinal, so they depend on the declaration order of
            // ThemeType and not on the constant names.
            when (themeType.ordinal) {
                0 -> {
                    image.setImageResource(page.image)
                    image.visibility = View.VISIBLE
                    root.background = null
                }
                1 -> {
                    image.setImageDrawable(null)
                    image.visibility = View.GONE
                    root.background = null
                }
                2 -> {
                    image.setImageDrawable(null)
                    image.visibility = View.GONE
                    val backgroundRes = resolveThemeResourceId(R.attr.background_0359, root.context)
                    // resolveThemeResourceId returns 0 when the attribute is missing or holds no
                    // resource, and in that case the existing background is left unchanged.
                    if (backgroundRes != 0) {
                        root.setBackgroundResource(backgroundRes)
                    }
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }

        @JvmStatic
        fun parseSurveyPayload(prompt: CompletionStatus): Array<Pair<String, Any?>> {
            // Only the FirstQuit and Done subtypes are handled, and any other CompletionStatus
            // throws NoWhenBranchMatchedException.
            return when (prompt) {
                is FirstQuit -> arrayOf<Pair<String, Any?>>(
                    "vnb_survey_moment" to "first_quit",
                    "vnb_survey_mode" to prompt.mode.key,
                    "vnb_survey_stop_word" to (prompt.stopWord ?: -1)
                )
                is Done -> arrayOf<Pair<String, Any?>>(
                    "vnb_survey_moment" to "done",
                    "vnb_survey_completed" to prompt.completed
                )
                else -> throw NoWhenBranchMatchedException()
            }
        }

        /**
         * Moves the first monthly product, the lifetime products and the yearly products to the end
         * of the list, in an order that depends on the stage.
         */
        @JvmStatic
        fun filterWordsForStage(list: List<IapProduct>, modelInfo: ModelInfo): List<IapProduct> {
            // The list is returned unchanged when the stage is NONE or when no non-lifetime
            // one-month product exists.
            if (modelInfo == ModelInfo.NONE) return list
            val monthly = list.firstOrNull { !it.isLifetime && it.periodMonths == 1 } ?: return list
            val lifetime = list.filter { it.isLifetime }
            val yearly = list.filter { !it.isLifetime && it.periodMonths == 12 }
            // Subtracting monthly removes only its first equal element, while the set subtractions
            // remove every lifetime and yearly match. Any later one-month products stay in their
            // original positions among the others.
            val others = list - monthly - lifetime.toSet() - yearly.toSet()
            // Both branches currently produce yearly, then lifetime, then monthly. For example,
            // [weekly, monthly, yearly, lifetime] becomes [weekly, yearly, lifetime, monthly].
            val othersByStage = when (modelInfo) {
                ModelInfo.V2 -> yearly + (lifetime + listOf(monthly))
                else -> (yearly + lifetime) + monthly
            }
            return others + othersByStage
        }

        @JvmStatic
        fun truncateMiddle(s: String?): String {
            return if (s.isNullOrEmpty()) {
                "<none>"
            } else if (s.length <= 8) {
                s
            } else {
                s.take(4) + "…" + s.takeLast(4)
            }
        }

        @JvmStatic
        fun truncateForLog(s: String?): String {
            if (s.isNullOrEmpty()) return "<empty>"
            // Only line feeds are flattened, so carriage returns and tabs are kept. A
            // 200-character line becomes 160 characters plus the ellipsis.
            val one = s.replace('\n', ' ')
            return if (one.length <= 160) one else one.take(160) + "…"
        }

        @JvmStatic
        fun sessionBlockedParams(sessionType: SessionType, reason: BlockReason): Map<String, Any?> {
            return mapOf(
                "session_type" to sessionTypeName(sessionType),
                "reason" to reason.name.lowercase()
            )
        }

        @JvmStatic
        fun findLongestStreamCardLabel(f1: Float): Float {
            val half = f1 / 2.0f
            // Inputs up to 1.0, including negative ones, give 0. For example, f1 = 3 gives half =
            // 1.5 and (1.0) / 0.57735 ≈ 1.732.
            if (half <= 0.5f) return 0.0f
            return (half - 0.5f) / 0.57735f
        }

        // constructErrorResponses, createResponse and createResponsesFromStream (the Facebook SDK's GraphResponse parsers) moved to
        // app.events.persistence.GraphResponseParsers (nothing calls them).

        @JvmStatic
        fun sessionProgressParams(
            sessionType: SessionType,
            mode: StudyMode,
            answeredCount: Int,
            wordCount: Int
        ): Map<String, Any?> {
            // Counts are passed through as given, with no check that answeredCount stays within
            // wordCount.
            return mapOf(
                "session_type" to sessionTypeName(sessionType),
                "mode" to mode.key,
                "answered_count" to answeredCount,
                "word_count" to wordCount
            )
        }

        @JvmStatic
        fun isDarkTheme(context: Context): Boolean {
            val value = TypedValue()
            // resolveAttribute follows references because of the true flag, and the result is true
            // only when the attribute resolves and its data is non-zero. An unresolved attribute
            // counts as a light theme.
            return context.theme.resolveAttribute(2130969432, value, true) && value.data != 0
        }

        @JvmStatic
        fun resolveThemeResourceId(attr: Int, context: Context): Int {
            val value = TypedValue()
            var resolved: Int
            if (context.theme.resolveAttribute(attr, value, true)) {
                // resourceId can itself be 0 when the attribute resolves to a plain value rather
                // than a resource, so callers must treat 0 as nothing usable.
                resolved = value.resourceId
            } else {
                resolved = 0
            }
            return resolved
        }

        // createStagingResourceRequest moved to app.events.persistence.StagingResourceRequestBuilder (nothing calls it).
        // persistEvents and persistEvent (AppEventStore) moved to app.events.persistence.AppEventStorePersistence (nothing calls them).

        @JvmStatic
        fun parseCountries(json: JsonObject): Set<String> {
            // A missing key, or a "countries" value that is not an array, gives an empty set
            // instead of an exception.
            val countries = json.get("countries")?.let { it as? JsonArray } ?: return emptySet()
            val array = countries.asJsonArray
            val list = ArrayList<String>()
            for (item in array) {
                // Non-string elements and strings that are blank after trimming are dropped, and
                // the rest are lower-cased.
                val country = item.let { element ->
                    if (element is JsonPrimitive && element.asJsonPrimitive.isString)
                        element.asString
                    else null
                }?.trim()?.lowercase()?.takeIf { it.isNotEmpty() }
                if (country != null) list.add(country)
            }
            // toSet keeps the first occurrence in order and merges duplicates, so [" US", "us", 5,
            // ""] gives {"us"}.
            return list.toSet()
        }

        @JvmStatic
        fun buildSourceParams(
            sessionType: SessionType,
            sourceType: SourceType?
        ): Map<String, Any?> {
            val sessionPair = "session_type" to sessionTypeName(sessionType)
            // A null source type is reported as "none", so source_type is always present.
            val sourceKey = sourceType?.key ?: "none"
            return mapOf(sessionPair, "source_type" to sourceKey)
        }

        @JvmStatic
        fun setLightStatusBar(window: Window, useDarkTheme: Boolean) {
            val api = Build.VERSION.SDK_INT
            // The newest API level is checked first because each branch returns early, so the
            // legacy flag path runs only below API 30.
            if (api >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                WindowInsetsHelper.applyApi35(window, useDarkTheme)
                return
            }
            if (api >= Build.VERSION_CODES.R) {
                WindowInsetsHelper.applyApi30(window, useDarkTheme)
                return
            }
            val decorView = window.decorView
            @Suppress("DEPRECATION")
            var flags = decorView.systemUiVisibility
            @Suppress("DEPRECATION")
            val layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            // Only the three layout flags and the light-status-bar flag change, and other
            // systemUiVisibility bits are kept. A dark theme clears them and a light one sets them.
            flags = if (useDarkTheme) {
                flags and layoutFlags.inv()
            } else {
                flags or layoutFlags
            }
            @Suppress("DEPRECATION")
            decorView.systemUiVisibility = flags
        }

        @JvmStatic
        fun setFragmentResult(result: Bundle, fragment: Fragment, requestKey: String) {
            // The bundle goes to the parent fragment manager, so only a listener registered there
            // under the same requestKey receives it. A fragment not attached to a manager makes
            // parentFragmentManager throw IllegalStateException.
            fragment.parentFragmentManager.setFragmentResult(requestKey, result)
        }
    }
}
