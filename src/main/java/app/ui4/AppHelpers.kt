/*
 * Stateless helpers gathered in one companion object, callable from Java as statics. They cover
 * rethrowing fatal errors, reindexing lesson questions, building upsell price cards and VND
 * billing products, a shake animation, flattening and looking up lesson progress keys, mapping
 * session words to recall rows, closing the alphabet lesson with a result code, and scheduling the
 * daily study reminder alarm or its dialog. Most helpers work alone. buildPriceList feeds both
 * tiers through createTierEntry, and the view-argument shakeView forwards to the extension form.
 * The only mutable shared value is the volatile initialized flag.
 */
package app.ui4

import android.animation.ObjectAnimator
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.animation.CycleInterpolator
import androidx.fragment.app.FragmentManager
import billing.FrameTier
import billing.IapProduct
import billing.ProductKind
import app.callbacks3.ActionCallback
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.presentation.AlphabetLessonActivity
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.utils.notification.NotificationBroadcastReceiver
import app.platinum.AfterExpiry
import app.platinum.QuasaLiaAfterUi
import app.platinum.QuasaLiaPlanCard
import keys.LessonKeys
import app.course.model.Lesson
import app.course.model.LessonHeader
import app.course.model.Progress
import com.onesignal.core.internal.preferences.IPreferencesService
import app.log.LogSink
import app.alphabet.lesson2.AlphabetLessonNavigator
import syrevel.DisplayMode
import syrevel.BelmeRiaSessionWord
import alphabet.challenge.ExitReason
import app.model2.LessonDetailQuestion
import app.lesson2.StudyReminderDialog
import util.AppUtils
import belmeria.BelmeRiaSlashRecallUi
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Calendar
import java.util.Currency
import kotlin.math.max

/**
 * Assorted static utilities.
 */
class AppHelpers {
    // the side sheet's edge helpers (setMarginSide, computeOffsetStart/End, computeInnerEdge, getDirectionFactor) moved to
    // app.ui4.SideSheetEdgeHelper (nothing creates it).

    companion object {
        @JvmStatic
        fun rethrowFatal(e: Throwable) {
            // Only virtual-machine errors, ThreadDeath and linkage errors are rethrown; any other
            // throwable returns normally, so a caller can call this first and then swallow the
            // rest.
            when (e) {
                is VirtualMachineError -> throw e
                is ThreadDeath -> throw e
                is LinkageError -> throw e
            }
        }

        // UserEntity.copyConfig() moved to app.ui4.UserEntityConfigMapping (nothing calls it).

        @JvmStatic
        fun applyIndexedCopies(items: ArrayList<LessonDetailQuestion>): ArrayList<LessonDetailQuestion> {
            // The result is presized to the input and filled with copies, so the input list is not
            // modified here; three questions come out with questionIndex 0, 1 and 2 in their
            // original order.
            return ArrayList<LessonDetailQuestion>(items.size).apply {
                items.forEachIndexed { index, item ->
                    add(item.copy(questionIndex = index))
                }
            }
        }

        // parseSpacing moved to app.ui4.SpacingConfigParser (nothing calls it).

        // checkComponentNotNull and checkProvidesNotNull moved to app.ui4.DaggerNullChecks (nothing calls them).
        // requireNonNegative moved to app.ui4.NonNegativeArgumentCheck (nothing calls it).
        // buildEmojiConfig moved to app.ui4.EmojiFontConfigBuilder (nothing calls it).
        // logFormatted and formatNanos (OkHttp's task-runner log line) moved to app.ui4.TaskRunnerLogFormat (nothing calls them).
        // logWithTag moved to app.ui4.OneSignalLogTag (nothing calls it).
        // mapKotlinType moved to app.ui4.KotlinTypeSerializerLookup (nothing calls it).
        // showDialogSafely moved to app.ui4.SafeDialogShow (nothing calls it).
        // skipToFileTypeBox moved to app.ui4.FileTypeBoxSkipper (nothing calls it).
        // HttpResponse.rebuildResponse moved to app.ui4.CacheResponseRebuilder (nothing calls it).

        @JvmStatic
        fun buildPriceList(upsell: AfterExpiry): QuasaLiaAfterUi {
            // The platinum card always gets a 12-month term, while the premium card takes its term
            // from the offer.
            val platinum = createTierEntry(
                FrameTier.PLATINUM,
                12,
                upsell.platinumOffer.priceText,
                upsell.platinumOffer.originalPriceText,
                upsell.platinumOffer.discountPercent,
            )
            val premium = createTierEntry(
                FrameTier.PREMIUM,
                upsell.premiumOffer.termMonths,
                upsell.premiumOffer.priceText,
                upsell.premiumOffer.originalPriceText,
                upsell.premiumOffer.discountPercent,
            )
            // Cards are listed platinum first, then premium.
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
            // A null or blank current price clears the whole card's pricing: original price and
            // discount both become null. For example, current " 99k " and original "99k" give
            // priceText "99k" and no original price, because an equal original is dropped.
            val priceCurrent = current?.let { it.trim() }?.takeIf { it.isNotEmpty() }
            val priceOriginal = if (priceCurrent != null) {
                original?.let { it.trim() }?.takeIf { it.isNotEmpty() && it != priceCurrent }
            } else {
                null
            }
            // A discount survives only when it is positive and a current price exists, so 0 or
            // negative percentages are never shown.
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
            // Any running view-property animation is cancelled first so it does not move the view
            // while the shake runs.
            animate().cancel()
            // CycleInterpolator(2f) runs two sine cycles, so translationX swings between +10 and
            // -10 pixels over 300 ms and ends back at 0.
            ObjectAnimator.ofFloat(this, "translationX", 0f, 10f).apply {
                duration = 300
                interpolator = CycleInterpolator(2f)
                start()
            }
        }







        /**
         * Reads the string stored under the key tag in the "OneSignal" preferences store,
         * returning null when absent.
         */
        @JvmStatic
        fun logWithTag(tag: String, logger: IPreferencesService): String? =
            logger.getString("OneSignal", tag, null)

        /**
         * Null input, or input where no lesson yields a key, returns null rather than an empty
         * list.
         */
        @JvmStatic
        fun flattenReadings(readings: List<Lesson>?): ArrayList<String>? {
            if (readings != null) {
                val seen = ArrayList<String>()
                for (lesson in readings) {
                    val keyId = lesson.keyId
                    // A lesson without keyId adds nothing. Full-data lessons add two keys built
                    // from the normalized id, and other lessons add one key from the raw id. Keys
                    // are appended in lesson order, and repeats are kept.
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
                return if (seen.isNotEmpty()) seen else null
            }
            return null
        }

        @JvmStatic
        fun isInRange(min: Int, weight: Double, max: Int): Boolean = weight >= min && weight < max

        @JvmStatic
        fun createCurrencyProduct(
            productId: String, priceVndWhole: Long, monthsPeriod: Int, tier: FrameTier,
        ): IapProduct {
            // A period of 0 months marks a lifetime product. It becomes a one-time purchase, and
            // its per-month text is the full price.
            val lifetime = (monthsPeriod == 0)
            val formatter = NumberFormat.getCurrencyInstance().apply {
                currency = Currency.getInstance("VND")
                roundingMode = RoundingMode.HALF_UP
            }
            val prettyTotal = formatter.format(priceVndWhole)
            // Micros are whole VND times one million; Long overflow happens only above about 9.2
            // trillion VND.
            val rawMicros = priceVndWhole * 1_000_000
            val kind = if (lifetime) ProductKind.ONE_TIME else ProductKind.SUBSCRIPTION
            val perMonth = if (lifetime) prettyTotal
                else formatter.format(priceVndWhole.toDouble() / monthsPeriod)
            // Yearly and lifetime products are the ones flagged as highlighted.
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
            // The kana form is both the playable key and the second argument to the display mode's
            // formatter; a missing romaji becomes an empty string.
            val playableKey = this.wordKana
            return BelmeRiaSlashRecallUi(
                mode.format(this.word, playableKey),
                this.wordRomaji ?: "",
                playableKey,
                this.meaning,
            )
        }

        @JvmStatic
        fun findMatchingValue(
            courseId: String, goals: List<Any>?, progress: Map<String, Progress>?, ministryMode: Boolean,
        ): Int? {
            // Only LessonHeader entries in goals are searched, matched by the normalized course
            // id; any missing header, progress map or progress entry yields null.
            val header = goals?.filterIsInstance<LessonHeader>()?.find { it.id == LessonKeys.normalizeId(courseId) }
                ?: return null
            val lookupKey = header.keyId
            if (LessonKeys.indicatesFullData(lookupKey)) return null
            // The alternate key, chosen with ministryMode, is used when one exists; otherwise the
            // header's own key is used.
            val replacement = LessonKeys.alternateKey(lookupKey, ministryMode)
            val finalKey = replacement ?: lookupKey
            val progMap = progress ?: return null
            val entry = progMap[finalKey] ?: return null
            val done = entry.unitCompleted
            // For example, 10 units, 2 non-required-first units and 1 tag-free unit give 10. A row
            // with 9 units done returns rowIndex, and one with 10 units done returns null. A
            // negative count also returns null.
            val totalUnits = header.unitsCount + header.unitNonRequireFirst - header.tagFree - 1
            return if (done in 0 until totalUnits) header.rowIndex else null
        }

        /**
         * The receiver is cast to [AlphabetLessonActivity]; completed and quit exits set a result code
         * before finishing.
         */
        @JvmStatic
        fun AlphabetLessonNavigator.finishWithResult(reason: ExitReason) {
            // Each branch casts the receiver, so any other navigator implementation throws
            // ClassCastException. Complete sets 2002 and quit sets 2003, each assigned before
            // finish() is called.
            when (reason) {
                // A failed exit finishes without setting a result code; so do the two platinum
                // challenge exits, which the alphabet lesson never reports.
                ExitReason.FAILED, ExitReason.OPEN_KATAKANA_FIRST, ExitReason.OPEN_COURSE_FIRST ->
                    (this as AlphabetLessonActivity).finish()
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
        fun scheduleStudyReminder(context: Context?) {
            // A null context schedules and cancels nothing.
            if (context == null) return
            val timeStr = AppPreferences.getInstance()
                .prefs.getString("time_reminder_study_v2", "")
            val isEnabled = AppPreferences.getInstance().getOpenReminderStudy()
            // When reminders are off or no time is stored, any pending reminder is cancelled and
            // nothing new is scheduled.
            if (!isEnabled || timeStr.isNullOrEmpty()) {
                AppUtils.cancelNotification(context, "reminder_id")
                return
            }
            // The stored time is read as "hours:minutes". A missing colon or non-numeric part
            // makes both fall back to 0, which schedules the reminder for midnight.
            val parts = timeStr.split(":")
            var hours: Int
            var mins: Int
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
            // A time already passed today moves to tomorrow. At 20:00, a stored "08:30" fires
            // tomorrow at 08:30.
            if (target.before(now)) {
                target.add(Calendar.DAY_OF_YEAR, 1)
            }
            val targetMillis = target.timeInMillis

            val title = context.getString(R.string.ttl_notification_study_fix)
            AppPreferences.getInstanceOrCreate(context)
            var body = AppPreferences.getDailyMissionMessage(context)
            // When no daily mission message is stored, the fixed study message is used as the
            // body.
            if (body.isNullOrEmpty()) {
                body = context.getString(R.string.msg_study_fix)
            }
            // The earlier reminder is cancelled before the new alarm is registered.
            AppUtils.cancelNotification(context, "reminder_id")
            val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
            val intent = Intent(context, NotificationBroadcastReceiver::class.java).apply {
                putExtra("type", "reminder_id")
                putExtra("title", title)
                putExtra("message", body)
            }
            // A fixed request code with FLAG_UPDATE_CURRENT reuses the same pending intent and
            // replaces its extras. FLAG_IMMUTABLE is required for pending intents on Android 12
            // and later.
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                -693730296,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
            // The alarm repeats daily from the first target time; if the alarm service is
            // unavailable, nothing is scheduled.
            am?.setRepeating(AlarmManager.RTC_WAKEUP, targetMillis, AlarmManager.INTERVAL_DAY, pendingIntent)
        }

        @JvmStatic
        fun showDialogSafely(manager: FragmentManager, h: ActionCallback): Boolean {
            // After state is saved, committing a dialog fragment throws IllegalStateException, so
            // the dialog is skipped and false tells the caller it was not shown.
            if (manager.isStateSaved) return false
            val dialog = StudyReminderDialog()
            // The dismiss action is attached before show so the dialog holds it from creation.
            dialog.dismissAction = h
            dialog.show(manager, dialog.getTag())
            return true
        }



        // cachedInstance moved to app.ui4.EmojiCacheInstance (nothing reads it).
        const val NO_FLAGS = 0
        const val DEFAULT_INDEX = 0
        const val DEFAULT_OFFSET = 0
        /**
         * Volatile makes a write from one thread visible to reads on other threads.
         */
        @Volatile @JvmField var initialized = false
        const val DEFAULT_COUNT = 0
        const val DEFAULT_STATE = 0
    }
}
