/*
 * Shared helpers used across the app: they open bottom sheets and dialogs with their arguments
 * packed in a Bundle, animate a text-size offset, update an achievement counter, read XML DOM
 * elements, pick random ints, slice a lesson list, schedule and cancel notification alarms, report
 * RxJava errors and build kotlinx.serialization serializers. The notification functions share one
 * key: a broadcast PendingIntent to NotificationBroadcastReceiver with request code
 * type.hashCode(), so scheduling a type first cancels its earlier alarm. typeArgumentSerializers
 * and createSerializer work as a pair: the first resolves the type arguments, and the second reads
 * that list by position. Only animateTextScale keeps state, in two view tags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class, kotlinx.serialization.ExperimentalSerializationApi::class)

package util

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import com.belmevex.heyjapan.model.AchievementJSONObject
import com.belmevex.heyjapan.utils.notification.NotificationBroadcastReceiver
import app.course.model.Lesson
import app.course.model.SubLevel
import app.dialogs.InfoSheetFragment
import io.reactivex.rxjava3.exceptions.CompositeException
import io.reactivex.rxjava3.exceptions.MissingBackpressureException
import io.reactivex.rxjava3.exceptions.UndeliverableException
import io.reactivex.rxjava3.internal.util.ExceptionHelper
import app.lesson2.LessonStartDialog
import app.logging.LogHolder
import app.model2.LessonAchievementSnapshot
import org.w3c.dom.Element
import org.w3c.dom.Node
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ArraySerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapEntrySerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.PairSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.TripleSerializer
import kotlinx.serialization.internal.HashMapSerializer
import kotlinx.serialization.internal.HashSetSerializer
import kotlinx.serialization.internal.constructSerializerForGivenTypeArgs
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializer
import kotlinx.serialization.serializerOrNull as libSerializerOrNull
import kotlin.reflect.KClass
import kotlin.reflect.KType

object AppUtils {

    /**
     * Shows the info sheet unless the fragment manager has saved its state or been destroyed.
     * @param helper Callback handed to the sheet.
     */
    @JvmStatic
    fun FragmentManager.showAiModeDialog(
        hideDescription: Boolean = false,
        helper: (() -> Unit)? = null,
        @DrawableRes customImage: Int? = null,
        @StringRes customTitle: Int? = null,
        @StringRes customDescription: Int? = null,
        continueAiMode: Boolean = false,
        fireTheoryExitEvent: Boolean = true
    ) {
        // Showing a fragment after state is saved would throw, so the call is dropped instead of
        // deferred.
        if (isStateSaved || isDestroyed) return

        InfoSheetFragment().apply {
            arguments = Bundle().apply {
                putBoolean("hide_description", hideDescription)
                // The optional ids are written only when non-null, so the sheet can tell an absent
                // key from a real resource id.
                customImage?.let { putInt("custom_image", it) }
                customTitle?.let { putInt("custom_title", it) }
                customDescription?.let { putInt("custom_description", it) }
                putBoolean("continue_ai_mode", continueAiMode)
                putBoolean("fire_theory_exit_event", fireTheoryExitEvent)
            }
            this.helper = helper
        }.let { it.show(this, it.tag) }
    }

    // seedRandom (Kotlin's XorWowRandom seeding), runSuspendingForEach (DataStore's data-migration
    // run) and getPlayCoreManager (Play Core's component holder, with its component field) were
    // library code merged in by R8; no app code reaches them, and they are left to those libraries.



    /** [animateTextScale] for callers that pass the view as an argument. */
    @JvmStatic
    @JvmName("animateTextScaleOf")
    fun animateTextScale(view: TextView, target: Int) = view.animateTextScale(target)

    /** Sets the window's background to a plain colour; 0 makes it transparent. */
    @JvmStatic
    fun setWindowBackground(color: Int, window: android.view.Window?) {
        window?.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(color))
    }

    /**
     * Offsets are not cumulative: each call sets the size to the first recorded base plus target.
     * Example: textSize 48 px, density 3, fontScale 1 gives base 16 sp; target 2 sets 18 sp, and a
     * later target 1 sets 17 sp, not 19.
     */
    @JvmStatic
    fun TextView.animateTextScale(target: Int) {
        // View tag keys for the original text size and the last applied offset
        val baseSp =
            (getTag(-10001) as? Float) ?: run {
                // Dividing pixel size by density times fontScale turns it back into sp, so
                // setTextSize with COMPLEX_UNIT_SP below starts from the same visual size.
                val metrics = resources.displayMetrics
                val scaledDensity=resources.configuration.fontScale
                (textSize / (metrics.density*scaledDensity)).also {
                    // The base is cached on first use, so later calls never read a size that an
                    // earlier offset has already changed.
                    setTag(-10001, it)
                }
            }
        // With no stored offset, last is 0, so a first call with target 0 changes nothing and
        // starts no animation.
        val last = (getTag(-10002) as? Int) ?: 0
        if (target == last) return
        setTag(-10002, target)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, baseSp + target)
        // The running animation is cancelled before the start values are reset, so a quick second
        // change restarts from 0.9 scale instead of finishing an old animation.
        animate().cancel()
        scaleX = 0.9f
        scaleY = 0.9f
        alpha = 0.85f
        animate().scaleX(1f).scaleY(1f).alpha(1f)
            .setDuration(180)
            .setInterpolator(DecelerateInterpolator())
            .start()
    }


    /**
     * Adds the snapshot's maxWrongStreak to vietTu and records at most one new badge id in out.
     * Only the highest threshold that total reaches is checked. Example: vietTu 20 and streak 10
     * give total 30, so the 25 branch adds 37. vietTu 3 and streak 60 give total 63, which adds
     * only 38 and not 36 or 37.
     */
    @JvmStatic
    fun applyVietTuAchievements(
        achievement: AchievementJSONObject,
        stats: LessonAchievementSnapshot,
        out: ArrayList<Int>,
    ): Boolean {
        val streak = stats.maxWrongStreak
        val total = achievement.vietTu + streak

        // A streak of zero or less leaves total at or below vietTu, so the counter is left alone
        // and false is returned.
        if (achievement.vietTu >= total) return false

        when {
            total >= 100 -> {
                if (achievement.vietTu < 100) out.add(39)
            }
            total >= 50 -> {
                if (achievement.vietTu < 50) out.add(38)
            }
            total >= 25 -> {
                if (achievement.vietTu < 25) out.add(37)
            }
            total >= 5 -> {
                if (achievement.vietTu < 5) out.add(36)
            }
        }

        // The counter is stored only after the badge check, since each branch compares against the
        // old value.
        achievement.vietTu = total
        return true
    }
    @JvmStatic
    fun randomRangeEmptyMessage(
        start: Number,
        endExclusive: Number,
    ): String {
        // The range is written half-open; start 5 and end 5 give "Random range is empty: [5, 5)."
        return "Random range is empty: [$start, $endExclusive)."
    }

    /**
     * Returns the trimmed value, or null when the attribute is missing or holds only whitespace.
     */
    @JvmStatic
    fun getNonEmptyAttribute(
        parent: Element,
        attributeName: String,
    ): String? =
        if (parent.hasAttribute(attributeName)) {
            val rawValue = parent.getAttribute(attributeName)
            val value = rawValue.trim()
            if (value.isEmpty()) null else value
        } else {
            null
        }

    /**
     * Looks only at direct children and returns the first one whose nodeName matches; deeper
     * descendants are never returned.
     */
    @JvmStatic
    fun getChildElement(
        parent: Element,
        elementName: String,
    ): Element? {
        val list = parent.childNodes
        for (index in 0 until list.length) {
            val node = list.item(index)
            if (node is Element && node.nodeName == elementName) {
                return node
            }
        }
        return null
    }

    /**
     * Like getChildElement, but collects every matching direct child in document order, and
     * returns an empty list when none match.
     */
    @JvmStatic
    fun getChildElements(
        parent: Element,
        elementName: String,
    ): ArrayList<Node> {
        val values = ArrayList<Node>()
        val list = parent.childNodes
        for (index in 0 until list.length) {
            val node = list.item(index)
            if (node is Element && node.nodeName == elementName) {
                values.add(node)
            }
        }
        return values
    }

    @JvmStatic
    fun getElementText(
        parent: Element,
        elementName: String,
    ): String? {
        // getElementsByTagName also returns deeper descendants, so the loop skips any match whose
        // parent is not this element.
        val list = parent.getElementsByTagName(elementName)
        for (index in 0 until list.length) {
            val item = list.item(index)
            if (item.parentNode != parent || item !is Element || item.nodeName != elementName) {
                continue
            }
            // The first direct match ends the search, even when its text is blank; then null is
            // returned and later siblings are not read.
            return item.textContent?.trim()?.ifEmpty { null }
        }
        return null
    }

    @JvmStatic
    fun getElementTextList(
        parent: Element,
        elementName: String,
    ): ArrayList<String> {
        val values = ArrayList<String>()
        val list = parent.childNodes
        for (index in 0 until list.length) {
            val node = list.item(index)
            if (node !is Element || node.nodeName != elementName) {
                continue
            }
            // Unlike getElementText, blank children are skipped here and the loop goes on to later
            // siblings.
            val text = node.textContent?.trim()?.ifEmpty { null } ?: continue
            values.add(text)
        }
        return values
    }


    /**
     * nextInt(from, until) excludes until, so each branch shifts the range to avoid overflow at
     * the edges. Example: 1..Int.MAX_VALUE cannot use last + 1, so nextInt(0, MAX_VALUE) + 1
     * yields 1..MAX_VALUE. The full Int range uses plain nextInt().
     */
    @JvmStatic
    fun randomInt(range: IntRange): Int {
        if (range.isEmpty()) {
            throw IllegalArgumentException("Cannot get random in empty range: $range")
        }
        return when {
            range.last < Int.MAX_VALUE -> kotlin.random.Random.Default.nextInt(range.first, range.last + 1)
            range.first > Int.MIN_VALUE -> kotlin.random.Random.Default.nextInt(range.first - 1, range.last) + 1
            else -> kotlin.random.Random.Default.nextInt()
        }
    }

    @JvmStatic
    fun filterLessonsBySubLevel(
        allLessons: List<Lesson>,
        subLevel: SubLevel,
    ): ArrayList<Lesson> {
        // Both sub-level fields must be non-null, or the !! throws NullPointerException.
        val start = subLevel.lessonStart!!
        val end = subLevel.lessonStart + subLevel.lessonTotal!!
        val filteredList = ArrayList<Lesson>()
        // index counts items tagged "lesson", starting at -1, so the first lesson gets 0. Example:
        // lessonStart 2 and lessonTotal 3 give end 5, so lessons 2 through 5 are kept. An untagged
        // item is kept when the count at that point lies in that range, or when it comes before
        // any lesson.
        var index = -1
        allLessons.forEach { lesson ->
            if ((lesson.tagFree ?: "") == "lesson") {
                if (++index >= start && index <= end) {
                    filteredList.add(lesson)
                }
            } else if ((start <= index && index <= end) || index == -1) {
                filteredList.add(lesson)
            }
        }
        return filteredList
    }


    @JvmStatic
    fun showLessonDialog(
        fragment: FragmentManager,
        lessonKeyId: String,
        helper: (() -> Unit)?,
    ) {
        // Unlike showAiModeDialog, this checks only isStateSaved and not isDestroyed.
        if(fragment.isStateSaved) return
        val lessonStartDialog = LessonStartDialog()
        val bundle = Bundle()
        bundle.putString("arg_lesson_key_id", lessonKeyId)
        // The unit number is always 1, whatever lesson is opened.
        bundle.putInt("arg_unit_number", 1)
        lessonStartDialog.arguments = bundle
        lessonStartDialog.eventLogger = helper
        // A new dialog has no tag yet, so show gets a null tag.
        lessonStartDialog.show(fragment, lessonStartDialog.tag)
    }


    /**
     * PendingIntent matching ignores extras, so a PendingIntent built from the receiver class and
     * type.hashCode() finds the alarm that scheduleNotification or scheduleLessonNotification set
     * for the same type. Two types with equal hash codes share one alarm slot.
     */
    @JvmStatic
    fun cancelNotification(
        context: Context,
        type: String,
    ) {
        val alarmManager =
            context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        val intent =
            Intent(context, NotificationBroadcastReceiver::class.java)
        val pendingIntent =
            PendingIntent.getBroadcast(
                context,
                type.hashCode(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
        // With no AlarmManager, nothing is cancelled and nothing is thrown.
        alarmManager?.cancel(pendingIntent)
    }

    @JvmStatic
    fun scheduleNotification(
        context: Context,
        type: String,
        title: String,
        message: String,
        triggerAtMillis: Long,
    ) {
        // Any earlier alarm for this type is cancelled first, so each type has at most one pending
        // notification.
        cancelNotification(context, type)

        val alarmManager =
            context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        val intent =
            Intent(context, NotificationBroadcastReceiver::class.java)
        // The extras are read when the broadcast fires; FLAG_UPDATE_CURRENT replaces the extras of
        // an existing PendingIntent with the same key.
        intent.putExtra("type", type)
        intent.putExtra("title", title)
        intent.putExtra("message", message)
        val pendingIntent =
            PendingIntent.getBroadcast(
                context,
                type.hashCode(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
        // The intent is built before this check, but without an AlarmManager the function returns
        // and schedules nothing.
        if (alarmManager == null) {
            return
        }

        // Use appropriate alarm scheduling based on Android version
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12+ (API 31+) - Check for exact alarm permission
            if (alarmManager.canScheduleExactAlarms()) {
                // RTC_WAKEUP takes wall-clock milliseconds and wakes the device; the
                // AllowWhileIdle form also fires during Doze.
                alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    triggerAtMillis,
                    pendingIntent,
                )
            } else {
                // Fallback to inexact alarm if permission not granted
                alarmManager.setAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    triggerAtMillis,
                    pendingIntent,
                )
            }
        } else {
            // Android < 12 - Exact alarms are always allowed
            alarmManager.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                triggerAtMillis,
                pendingIntent,
            )
        }
    }

    /**
     * Same flow as scheduleNotification, with the lesson id, unit position and unit name added as
     * extras and each scheduling path logged.
     */
    @JvmStatic
    fun scheduleLessonNotification(
        context: Context,
        type: String,
        title: String,
        message: String,
        triggerAtMillis: Long,
        lessonId: String,
        unitPosition: Int,
        unitName: String,
    ) {
        // The type alone keys the alarm, so two lessons scheduled with one type replace each
        // other.
        cancelNotification(context, type)

        val alarmManager =
            context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        val intent =
            Intent(context, NotificationBroadcastReceiver::class.java)
        intent.putExtra("type", type)
        intent.putExtra("title", title)
        intent.putExtra("message", message)
        // These keys must match the ones the receiver reads, or the lesson details arrive missing.
        intent.putExtra("lesson_id", lessonId)
        intent.putExtra("unit_position", unitPosition)
        intent.putExtra("unit_name", unitName)
        val pendingIntent =
            PendingIntent.getBroadcast(
                context,
                type.hashCode(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
        if (alarmManager == null) {
            return
        }

        // Use appropriate alarm scheduling based on Android version
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12+ (API 31+) - Check for exact alarm permission
            val canScheduleExact = alarmManager.canScheduleExactAlarms()
            // canScheduleExactAlarms exists only from API 31, so it is called only inside this
            // branch.
            val logger = LogHolder.logger
            logger.log("Can schedule exact alarms: %s", canScheduleExact)

            if (canScheduleExact) {
                alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    triggerAtMillis,
                    pendingIntent,
                )
                logger.log("Exact alarm scheduled for Android 12+")
            } else {
                logger.w("Cannot schedule exact alarms, using inexact alarm as fallback")

                // Fallback to inexact alarm if permission not granted
                alarmManager.setAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    triggerAtMillis,
                    pendingIntent,
                )
                logger.log("Inexact alarm scheduled for Android 12+ (fallback)")
            }
        } else {
            // Android < 12 - Exact alarms are always allowed
            alarmManager.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                triggerAtMillis,
                pendingIntent,
            )
            LogHolder.logger.log("Exact alarm scheduled for Android < 12")
        }
    }

    /**
     * Matches only URIs with scheme content and authority media, which is MediaStore's; a null URI
     * gives false.
     */
    @JvmStatic
    fun isMediaContentUri(uri: Uri?): Boolean = uri != null && uri.scheme == "content" && uri.authority == "media"

    /**
     * Errors that RxJava treats as bugs are passed on unchanged; any other error is wrapped in
     * UndeliverableException. The result is printed and then handed to the current thread's
     * uncaught-exception handler, which is the thread group's when none is set.
     */
    @JvmStatic
    fun reportUndeliverableError(error: Throwable?) {
        // A null error is turned into a NullPointerException, so the handler never receives null.
        val checkedError = if (error == null) {
            ExceptionHelper.createNullPointerException("onError called with a null Throwable.")
        } else when (error) {
            is MissingBackpressureException, is IllegalStateException, is NullPointerException,
            is IllegalArgumentException, is CompositeException -> error

            // The library's constructor builds the message "The exception could not be delivered to
            // the consumer because it has already canceled/disposed the flow ... | " + error.
            else -> UndeliverableException(error)
        }
        checkedError.printStackTrace()
        val thread = Thread.currentThread()
        thread.uncaughtExceptionHandler.uncaughtException(thread, checkedError)
    }
    /**
     * With failOnMissing, a type without a serializer throws through serializerOrFail. Without it,
     * the return inside the lambda exits the whole function with null at the first missing one, so
     * a partial list is never returned.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun typeArgumentSerializers(
        context: SerializersModule,
        typeArguments: List<KType>,
        failOnMissing: Boolean,
    ): ArrayList<KSerializer<Any?>>? =
        if (failOnMissing) {
            typeArguments.map { serializerOrFail(context, it) } as ArrayList<KSerializer<Any?>>
        } else {
            typeArguments.map { context.libSerializerOrNull(it) ?: return null } as ArrayList<KSerializer<Any?>>
        }

    /** The library's lookup that throws SerializationException for a type without a serializer. */
    @JvmStatic
    fun serializerOrFail(
        context: SerializersModule,
        type: KType,
    ): KSerializer<Any?> =
        context.serializer(type)

    /**
     * A compiled (generated) serializer takes precedence over the built-in table.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun KClass<*>.serializerOrNull(): KSerializer<*>? =
        (this as KClass<Any>).libSerializerOrNull()

    /**
     * Takes the serializers that typeArgumentSerializers resolved and reads them by position; args
     * must hold as many entries as the class has type parameters. Example: List<String> maps to
     * ListSerializer(args[0]), and Map<K, V> reads args[0] and args[1].
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun createSerializer(
        kClass: KClass<*>,
        args: ArrayList<KSerializer<Any?>>,
        elementClass: () -> Any?,
    ): KSerializer<*>? {
        val serializer: KSerializer<*>? = when {
            kClass == Collection::class || kClass == List::class ||
                    kClass == ArrayList::class -> ListSerializer(args[0])

            // HashSet and HashMap are checked before Set and Map, so the hash-based serializers
            // are used for them.
            kClass == HashSet::class -> HashSetSerializer(args[0])
            kClass == Set::class || kClass == LinkedHashSet::class ->
                SetSerializer(args[0])
            kClass == HashMap::class -> HashMapSerializer(args[0], args[1])
            kClass == Map::class || kClass == LinkedHashMap::class -> MapSerializer(args[0], args[1])
            kClass == Map.Entry::class -> MapEntrySerializer(args[0], args[1])
            kClass == Pair::class -> PairSerializer(args[0], args[1])
            kClass == Triple::class -> TripleSerializer(args[0], args[1], args[2])
            // elementClass is called only for arrays, where ArraySerializer needs the element
            // class.
            kClass.java.isArray -> {
                val arrayClass = elementClass() as KClass<Any>
                ArraySerializer(arrayClass, args[0])
            }
            else -> null
        }
        // Classes not listed above fall back to the serializer built for the given type arguments.
        return serializer ?: (kClass as KClass<Any>).constructSerializerForGivenTypeArgs(*args.toTypedArray())
    }
}
