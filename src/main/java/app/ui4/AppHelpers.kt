package app.ui4

import android.animation.ObjectAnimator
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.os.Build
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.CycleInterpolator
import androidx.fragment.app.FragmentManager
import androidx.media3.common.util.ParsableByteArray
import auth2.AuthUserUiModel
import billing.FrameTier
import billing.IapProduct
import billing.ProductKind
import app.firebaseid.EmojiCacheHolder
import app.callbacks3.ActionCallback
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.presentation.AlphabetLessonActivity
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.utils.notification.NotificationBroadcastReceiver
import com.google.android.material.sidesheet.SideSheetBehavior
import app.subtitle.AppCallbackAdapter
import app.dispatch13.DispatchingAction
import emojifont.EmojiFontConfig
import emojifont.EmojiFontLoader
import emojifont.SignatureAdapterApi28
import evaluation.AnswerEvaluator
import app.platinum.AfterExpiry
import app.platinum.QuasaLiaAfterUi
import app.platinum.QuasaLiaPlanCard
import fonts.EmojiFontRequest
import app.coroutine.state.HttpResponse
import httpbody.StreamBody
import keys.LessonKeys
import app.ads3.SizeValue
import app.ads3.SpacingConfig
import app.course.model.Lesson
import app.course.model.LessonHeader
import app.course.model.Progress
import logging.LogProvider
import app.log.LogSink
import media.PeekableInput
import app.alphabet.lesson2.AlphabetLessonNavigator
import syrevel.DisplayMode
import syrevel.BelmeRiaSessionWord
import nullability.NullableTypes
import alphabet.challenge.ExitReason
import app.model2.LessonDetailQuestion
import app.lesson2.StudyReminderDialog
import tasklog.LogLevelInfo
import app.telemetry.LogRecord
import typemapping.JavaType
import typemapping.RawType
import typemapping.TypeMappings
import types.KotlinType
import typeutils.TypeUtils
import user.UserEntity
import app.common.BaseDecoderUtils
import util.AppUtils
import belmeria.BelmeRiaSlashRecallUi
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Calendar
import java.util.Collections
import java.util.Currency
import java.util.logging.Logger
import org.json.JSONObject
import kotlin.math.max

/**
 * Side-sheet edge helpers (mode 0 is the left edge) plus assorted static utilities.
 */
class AppHelpers(@JvmField val behavior: SideSheetBehavior<*>, @JvmField val mode: Int) {
    fun setMarginSide(params: ViewGroup.MarginLayoutParams, margin: Int) {
        when (mode) {
            // Any mode other than 0 is treated as the right edge.
            0 -> params.leftMargin = margin
            else -> params.rightMargin = margin
        }
    }

    fun computeOffsetStart(): Int = when (mode) {
        // Both edges clamp the start offset so it never goes below 0.
        0 -> max(0, behavior.n + behavior.o)
        else -> max(0, behavior.m_2 - behavior.l_2 - behavior.o)
    }

    fun computeOffsetEnd(): Int = when (mode) {
        0 -> -behavior.l_2 - behavior.o
        else -> behavior.m_2
    }

    fun computeInnerEdge(view: View): Int = when (mode) {
        0 -> view.right + behavior.o
        else -> view.left - behavior.o
    }

    fun getDirectionFactor(): Int = when (mode) {
        0 -> 1
        else -> 0
    }

    companion object {
        @JvmStatic
        fun rethrowFatal(e: Throwable) {
            when (e) {
                is VirtualMachineError -> throw e
                is ThreadDeath -> throw e
                is LinkageError -> throw e
            }
        }

        @JvmStatic
        fun UserEntity.copyConfig(): AuthUserUiModel = AuthUserUiModel(
            id, password, username, email, displayName, lastUsed, avatarUrl, accessToken, refreshToken, expiresAt
        )

        @JvmStatic
        fun applyIndexedCopies(items: ArrayList<LessonDetailQuestion>): ArrayList<LessonDetailQuestion> {
            // Returns a new list of copies whose questionIndex equals their position; the input
            // list is not modified.
            return ArrayList<LessonDetailQuestion>(items.size).apply {
                items.forEachIndexed { index, item ->
                    add(item.copy(questionIndex = index))
                }
            }
        }

        @JvmStatic
        fun parseSpacing(json: JSONObject?): SpacingConfig? {
            json ?: return null
            // An object that is present but lacks "w" or "h" throws JSONException; only a missing
            // object falls back to the default.
            val margin = json.optJSONObject("margin")?.let { SizeValue(it.getInt("w"), it.getInt("h")) }
            val padding = json.optJSONObject("padding")?.let { SizeValue(it.getInt("w"), it.getInt("h")) }
            val size = json.optJSONObject("size")?.let { SizeValue(it.getInt("w"), it.getInt("h")) }
            return SpacingConfig(
                margin ?: SpacingConfig.DEFAULT_MARGIN,
                padding ?: SpacingConfig.DEFAULT_PADDING,
                size ?: SpacingConfig.DEFAULT_SIZE,
            )
        }

        @JvmStatic
        fun logFormatted(logger: Logger, entry: LogRecord, prefix: LogLevelInfo, label: String) {
            // The label is left-aligned and padded to 22 characters so the names line up in a
            // column.
            logger.fine("${prefix.name} ${String.format("%-22s", label)}: ${entry.name}")
        }

        @JvmStatic
        fun buildPriceList(upsell: AfterExpiry): QuasaLiaAfterUi {
            // The platinum card always shows a 12-month period, whatever the offer says.
            val platinum = createTierEntry(
                FrameTier.PLATINUM,
                12,
                upsell.platinumOffer.price,
                upsell.platinumOffer.originalPrice,
                upsell.platinumOffer.discountPercent,
            )
            val premium = createTierEntry(
                FrameTier.PREMIUM,
                upsell.premiumOffer.months,
                upsell.premiumOffer.price,
                upsell.premiumOffer.originalPrice,
                upsell.premiumOffer.discountPercent,
            )
            return QuasaLiaAfterUi(listOf(platinum, premium))
        }

        @JvmStatic
        fun createTierEntry(
            tier: FrameTier,
            period: Int,
            current: String?,
            original: String?,
            discount: Int?,
        ): QuasaLiaPlanCard {
            // Blank or whitespace-only prices count as missing.
            val priceCurrent = current?.let { it.trim() }?.takeIf { it.isNotEmpty() }
            // An original price is shown only beside a current price and only when it differs from
            // it.
            val priceOriginal = if (priceCurrent != null) {
                original?.let { it.trim() }?.takeIf { it.isNotEmpty() && it != priceCurrent }
            } else {
                null
            }
            // A discount is kept only when positive and when a current price exists to apply it
            // to.
            val discountPercent = discount?.takeIf { priceCurrent != null && it > 0 }
            return QuasaLiaPlanCard(
                plan = tier,
                termMonths = period,
                priceText = priceCurrent,
                originalPriceText = priceOriginal,
                discountPercent = discountPercent,
            )
        }

        /** [shakeView] for callers that pass the view. */
        @JvmStatic
        @JvmName("shakeViewOf")
        fun shakeView(view: View) = view.shakeView()

        @JvmStatic
        fun View.shakeView() {
            // Cancelling a running view animation first keeps it from competing with the shake.
            animate().cancel()
            ObjectAnimator.ofFloat(this, "translationX", 0f, 10f).apply {
                duration = 300
                // Two cycles over 300 ms move the view back and forth twice and end at its
                // starting offset.
                interpolator = CycleInterpolator(2f)
                start()
            }
        }

        /**
         * Fails when a component method returned null.
         */
        @JvmStatic
        fun checkComponentNotNull(result: Any?) {
            if (result == null) throw NullPointerException("Cannot return null from a non-@Nullable component method")
        }

        /**
         * Fails when a provider method returned null.
         */
        @JvmStatic
        fun checkProvidesNotNull(result: Any?) {
            if (result == null) throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }

        @JvmStatic
        fun requireNonNegative(value: Long, message: String) {
            // Zero is accepted; only negative values fail.
            if (value < 0L) throw IllegalArgumentException(message)
        }

        /**
         * Identifies the system emoji font provider and builds a font-request emoji config.
         */
        @JvmStatic
        fun buildEmojiConfig(context: Context): EmojiFontConfig? {
            val installer: AppCallbackAdapter =
                if (Build.VERSION.SDK_INT >= 28) SignatureAdapterApi28(16) else AppCallbackAdapter(16)
            val pm = context.packageManager
            BaseDecoderUtils.checkNotNull(pm, "Package manager required to locate emoji font provider")
            val emojiIntent = Intent("androidx.content.action.LOAD_EMOJI_FONT")
            val providers = pm.queryIntentContentProviders(emojiIntent, 0)
            var systemProvider: ProviderInfo? = null
            for (resolveInfo in providers) {
                val providerInfo = resolveInfo.providerInfo ?: continue
                val appInfo = providerInfo.applicationInfo
                // Flag bit 1 is ApplicationInfo.FLAG_SYSTEM, so only a provider from a system app
                // is used; the first such match wins.
                if (appInfo != null && (appInfo.flags and 1) == 1) {
                    systemProvider = providerInfo
                    break
                }
            }
            val fontRequest = if (systemProvider != null) {
                try {
                    val authority = systemProvider.authority
                    val pkg = systemProvider.packageName
                    val signatures = installer.getSignatures(pm, pkg)
                    val certList = ArrayList<ByteArray>()
                    signatures.forEach { certList.add(it.toByteArray()) }
                    // All of the package's signatures go into one signing set, so the request
                    // names a single set of certificates.
                    val signingSets = Collections.singletonList(certList)
                    EmojiFontRequest(authority, pkg, "emojicompat-emoji-font", signingSets, null, null)
                } catch (e: PackageManager.NameNotFoundException) {
                    Log.wtf("emoji2.text.DefaultEmojiConfig", e)
                    null
                }
            } else {
                null
            }
            // No system provider or no signatures means null, and callers get no emoji config.
            if (fontRequest == null) return null
            return EmojiFontConfig(EmojiFontLoader(context, fontRequest))
        }

        @JvmStatic
        fun formatNanos(ns: Long): String = String.format(
            "%6s",
            when {
                // Each band switches to the next unit once the rounded value would reach 1000, so
                // 999_500 ns prints as "1 ms", never "1000 µs". Negative values subtract half a
                // unit because integer division truncates toward zero, so -1_499 ns prints "-1
                // µs". Seconds carry a trailing space to match the two-character units under the
                // 6-wide padding.
                ns <= -999_500_000L  -> "${(ns - 500_000_000) / 1_000_000_000} s "
                ns <= -999_500L      -> "${(ns - 500_000) / 1_000_000} ms"
                ns <= 0L             -> "${(ns - 500) / 1_000} µs"
                ns < 999_500L        -> "${(ns + 500) / 1_000} µs"
                ns < 999_500_000L    -> "${(ns + 500_000) / 1_000_000} ms"
                else                 -> "${(ns + 500_000_000) / 1_000_000_000} s "
            }
        )


        @JvmStatic
        fun logWithTag(tag: String, logger: LogProvider): String =
            (logger as LogSink).getString("OneSignal", tag, null)

        @JvmStatic
        fun flattenReadings(readings: List<Lesson>?): ArrayList<String>? {
            if (readings != null) {
                val seen = ArrayList<String>()
                for (lesson in readings) {
                    val keyId = lesson.keyId
                    // Lessons without a key contribute nothing; full-data lessons yield two keys
                    // and others yield one.
                    val expanded: List<String> = if (keyId == null) {
                        emptyList()
                    } else if (LessonKeys.indicatesFullData(lesson.linkData)) {
                        val base = LessonKeys.normalizeId(keyId)
                        listOf(
                            LessonKeys.buildKey(base, true, false),
                            LessonKeys.buildKey(base, true, true),
                        )
                    } else {
                        listOf(LessonKeys.buildKey(keyId, false, false))
                    }
                    seen.addAll(expanded)
                }
                // Returns null rather than an empty list when the input is null or no lesson
                // yields a key.
                return if (seen.isNotEmpty()) seen else null
            }
            return null
        }

        /**
         * The lower bound is inclusive and the upper exclusive: isInRange(1, 1.0, 3) is true,
         * isInRange(1, 3.0, 3) is false.
         */
        @JvmStatic
        fun isInRange(min: Int, weight: Double, max: Int): Boolean = weight >= min && weight < max

        @JvmStatic
        fun createCurrencyProduct(
            productId: String, priceVndWhole: Long, monthsPeriod: Int, tier: FrameTier,
        ): IapProduct {
            // A period of 0 months marks a lifetime one-time product; it also keeps the per-month
            // division below from dividing by zero.
            val lifetime = (monthsPeriod == 0)
            val formatter = NumberFormat.getCurrencyInstance().apply {
                currency = Currency.getInstance("VND")
                roundingMode = RoundingMode.HALF_UP
            }
            val prettyTotal = formatter.format(priceVndWhole)
            // Prices are also stored in micros: 1_200_000 VND becomes 1_200_000_000_000.
            val rawMicros = priceVndWhole * 1_000_000
            val kind = if (lifetime) ProductKind.ONE_TIME else ProductKind.SUBSCRIPTION
            // Example: 1_200_000 VND over 12 months shows 100,000 VND per month in the default
            // locale's currency format.
            val perMonth = if (lifetime) prettyTotal
                else formatter.format(priceVndWhole.toDouble() / monthsPeriod)
            val highlighted = (monthsPeriod == 12) || lifetime
            return IapProduct(
                productId, productId, "",
                prettyTotal, rawMicros, "VND",
                kind, tier, monthsPeriod, lifetime,
                0, perMonth, highlighted, null,
            )
        }

        @JvmStatic
        fun BelmeRiaSessionWord.toDisplayItem(mode: DisplayMode): BelmeRiaSlashRecallUi {
            val playableKey = this.wordKana
            return BelmeRiaSlashRecallUi(
                mode.resolveText(this.word, playableKey),
                this.wordRomaji ?: "",
                playableKey,
                this.meaning,
            )
        }

        @JvmStatic
        fun findMatchingValue(
            courseId: String, goals: List<Any>?, progress: Map<String, Progress>?, ministryMode: Boolean,
        ): Int? {
            val header = goals?.filterIsInstance<LessonHeader>()?.find { it.id == LessonKeys.normalizeId(courseId) }
                ?: return null
            val lookupKey = header.keyId
            // Headers whose key indicates full data are never matched here.
            if (LessonKeys.indicatesFullData(lookupKey)) return null
            val replacement = LessonKeys.alternateKey(lookupKey, ministryMode)
            val finalKey = replacement ?: lookupKey
            val progMap = progress ?: return null
            val entry = progMap[finalKey] ?: return null
            val done = entry.unitCompleted
            // Example: 10 units plus 1 non-required first unit minus 2 free tags gives 8, so only
            // 0 to 7 completed units return the row index.
            val totalUnits = header.unitsCount + header.unitNonRequireFirst - header.tagFree - 1
            return if (done in 0 until totalUnits) header.rowIndex else null
        }

        /**
         * The receiver is cast to [AlphabetLessonActivity]; completed and quit exits set a result code
         * before finishing.
         */
        @JvmStatic
        fun AlphabetLessonNavigator.finishWithResult(reason: ExitReason) {
            when (reason) {
                // A failed exit finishes without setting a result code.
                ExitReason.FAILED -> (this as AlphabetLessonActivity).finish()
                ExitReason.COMPLETE -> {
                    val activity = this as AlphabetLessonActivity
                    activity.pendingResultCode = 2002
                    activity.finish()
                }
                ExitReason.QUIT -> {
                    val activity = this as AlphabetLessonActivity
                    activity.pendingResultCode = 2003
                    activity.finish()
                }
            }
        }

        @JvmStatic
        fun mapKotlinType(typeMapper: AnswerEvaluator, kotlinType: KotlinType, sampleMode: Boolean): JavaType? {
            val classifier = TypeUtils.classifierOf(kotlinType)
            val isNullable = kotlinType.isMarkedNullable()
            val rawArgs = kotlinType.arguments
            val nonArgs = rawArgs.map { projection ->
                val type = projection.type
                // Star projections fail with IllegalArgumentException; every argument must be a
                // concrete type.
                require(type != null) {
                    "Star projections in type arguments are not allowed, but had $type"
                }
                type
            }

            var javaType: JavaType? = null
            if (nonArgs.isEmpty()) {
                javaType = if (!isNullable) {
                    TypeMappings.plainMapping.lookup(classifier)
                } else {
                    TypeMappings.nullableMapping.lookup(classifier)
                }
            } else {
                javaType = (if (!isNullable) {
                    TypeMappings.plainGenericMapping.lookupWithArguments(classifier, nonArgs)
                } else {
                    TypeMappings.nullableGenericMapping.lookupWithArguments(classifier, nonArgs)
                } as? JavaType)
            }

            // Lookup order: the mapping table first, then a built serializer, then a raw
            // polymorphic type; the result is wrapped when the Kotlin type is nullable.
            return if (javaType != null) {
                javaType
            } else {
                val candidate = if (nonArgs.isEmpty()) {
                    with(AppUtils) { classifier.serializerOrNull() }
                        ?: if (TypeUtils.isPolymorphic(classifier)) RawType(classifier) else null
                } else {
                    // If any type argument cannot be mapped, the whole type maps to null.
                    val serializers = AppUtils.typeArgumentSerializers(typeMapper, nonArgs, sampleMode) ?: return null
                    AppUtils.createSerializer(classifier, serializers, DispatchingAction(nonArgs, 5))
                        ?: if (TypeUtils.isPolymorphic(classifier)) RawType(classifier) else null
                }
                candidate?.let { if (isNullable) NullableTypes.wrapNullable(it) else it }
            }
        }

        @JvmStatic
        fun scheduleStudyReminder(context: Context?) {
            if (context == null) return
            val timeStr = AppPreferences.getInstance()
                .prefs.getString("time_reminder_study_v2", "")
            val isEnabled = AppPreferences.getInstance().getOpenReminderStudy()
            // A disabled reminder or a missing time cancels any pending alarm rather than leaving
            // an old one firing.
            if (!isEnabled || timeStr.isNullOrEmpty()) {
                AppUtils.cancelNotification(context, "reminder_id")
                return
            }
            val parts = timeStr.split(":")
            var hours: Int
            var mins: Int
            // The time is read as "hours:minutes"; an unparsable or incomplete value falls back to
            // 0:00.
            try {
                hours = Integer.parseInt(parts[0])
                mins = Integer.parseInt(parts[1])
            } catch (e: Exception) {
                hours = 0
                mins = 0
            }
            val now = Calendar.getInstance()
            val target = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, hours)
                set(Calendar.MINUTE, mins)
                set(Calendar.SECOND, 0)
            }
            // A time already passed today is moved to tomorrow, so the first trigger is never in
            // the past.
            if (target.before(now)) {
                target.add(Calendar.DAY_OF_YEAR, 1)
            }
            val targetMillis = target.timeInMillis

            val title = context.getString(R.string.ttl_notification_study_fix)
            AppPreferences.getInstanceOrCreate(context)
            var body = AppPreferences.getDailyMissionMessage(context)
            if (body.isNullOrEmpty()) {
                body = context.getString(R.string.msg_study_fix)
            }
            // Any earlier reminder is cancelled first so the new time and text replace it.
            AppUtils.cancelNotification(context, "reminder_id")
            val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
            val intent = Intent(context, NotificationBroadcastReceiver::class.java).apply {
                putExtra("type", "reminder_id")
                putExtra("title", title)
                putExtra("message", body)
            }
            // The request code is fixed, and FLAG_UPDATE_CURRENT makes a reschedule overwrite the
            // same pending intent's extras instead of adding a second one.
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                -693730296,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
            am?.setRepeating(AlarmManager.RTC_WAKEUP, targetMillis, AlarmManager.INTERVAL_DAY, pendingIntent)
        }

        @JvmStatic
        fun showDialogSafely(manager: FragmentManager, h: ActionCallback): Boolean {
            if (manager.isStateSaved) return false
            val dialog = StudyReminderDialog()
            dialog.dismissAction = h
            dialog.show(manager, dialog.getTag())
            // True only when the dialog was actually shown.
            return true
        }

        @JvmStatic
        fun skipToFileTypeBox(input: PeekableInput, allowLarge: Boolean): Boolean {
            val scratch = ParsableByteArray(16)
            var isFirst = true
            while (true) {
                scratch.reset(8)
                val read = input.peekFully(scratch.data, 0, 8, true)
                if (!read) return false
                var size = scratch.readUnsignedInt()
                val type = scratch.readInt()
                var offset = 8
                // The size field of 1 means a 64-bit size follows the 8-byte header, so the header
                // grows to 16 bytes and the scan must skip that many.
                if (size == 1L) {
                    val extendedRead = input.peekFully(scratch.data, 8, 8, true)
                    if (!extendedRead) return false
                    size = scratch.readUnsignedLongToLong()
                    offset = 16
                }
                // A declared size smaller than its own header cannot be a valid box, so the scan
                // stops instead of moving backwards.
                if (size < offset.toLong()) return false

                var advance = (size - offset).toInt()
                if (isFirst) {
                    // The first box must carry the expected type and leave at least 8 payload
                    // bytes, enough for the 4-byte value checked next.
                    if (type != 0x66747970 || advance < 8) return false
                    scratch.reset(4)
                    input.peekFully(scratch.data, 0, 4, false)
                    if (scratch.readInt() != 1751476579) return false
                    if (allowLarge) {
                        // The 4 bytes just checked were already peeked, so only the rest of the
                        // first box's payload is skipped.
                        input.advancePeekPosition(advance - 4, false)
                        isFirst = false
                    } else {
                        // Without allowLarge, a matching first box alone is enough to accept the
                        // input.
                        return true
                    }
                    continue
                }

                // After the first box, scanning continues box by box until this type is found or a
                // peek runs out of data.
                if (type == 1836086884) return true
                if (advance != 0) input.advancePeekPosition(advance, false)
            }
        }

        @JvmStatic
        fun HttpResponse.rebuildResponse(): HttpResponse {
            val builder = newBuilder()
            val body = this.body
            builder.body = StreamBody(body.contentType(), body.contentLength())
            return builder.build()
        }

        @Volatile @JvmField var cachedInstance: EmojiCacheHolder? = null
        const val NO_FLAGS = 0
        const val DEFAULT_INDEX = 0
        const val DEFAULT_OFFSET = 0
        @Volatile @JvmField var initialized = false
        const val DEFAULT_COUNT = 0
        const val DEFAULT_STATE = 0
    }
}
