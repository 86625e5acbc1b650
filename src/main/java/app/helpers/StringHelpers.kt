package app.helpers

import android.net.Uri
import android.util.Log
import app.descriptors.Descriptor
import app.encoding.ElementEncoder
import app.enums.OrdinalUtils
import app.errors.NoWhenBranchException
import audio.LogUtil
import com.belmevex.heyjapan.model.trophy.TrophyJSONObject
import com.inmobi.media.a2_2
import com.inmobi.media.ci
import com.inmobi.media.e2_2
import com.inmobi.media.l1_2
import com.inmobi.media.n9_2
import java.util.ArrayList
import java.util.HashMap

object StringHelpers {
    @JvmStatic
    fun reportScheduledEvent(prefix: String, event: l1_2?, eventThrotler: n9_2, message: String) {
        eventThrotler.a(message, prefix + event)
    }

    @JvmStatic
    fun eventNameForDetectedCode(code: Int) : String {
        // Only ordinals 0 and 1 have names; any other code throws NoWhenBranchException.
        return when(OrdinalUtils.ordinal(code)){
            0 -> "integrity_detect"
            1 -> "app_event_pred"
            else -> throw NoWhenBranchException()
        }
    }

    @JvmStatic
    fun eventNameForDetectedCodeMTML(code: Int) : String {
        // Uses the same ordinals as eventNameForDetectedCode, so both mappings must change
        // together.
        return when(OrdinalUtils.ordinal(code)){
            0 -> "MTML_INTEGRITY_DETECT"
            1 -> "MTML_APP_EVENT_PRED"
            else -> throw NoWhenBranchException()
        }
    }

    /**
     * Only states 4 and 5 return true, and 1 to 3 return false; any other state throws
     * NullPointerException instead of returning.
     */
    @JvmStatic
    fun refuseSharedCounter(state: Int): Boolean =
        when (state) {
            1 -> false
            2, 3 -> false
            4, 5 -> true

            else -> throw NullPointerException()
        }
}

/**
 * The minus sign is counted, so -12 with offset 1 gives 3 + 1 = 4.
 */
fun Int.lengthPlusOffset(offset: Int) = this.toString().length + offset

/**
 * Integer division truncates, so (25 - 5) / 6 + 1 = 3 + 1 = 4.
 */
fun Int.calculateBaseId(offset: Int, baseValue: Int, baseOffset: Int) = (this - offset)/baseValue + baseOffset

// Элемент, отсчитанный с конца списка
fun getPrivacyPolicy(index: Int, list: ArrayList<*>): Any? = list[list.size - index]

/**
 * Null labels are appended as the text "null", and the builder keeps everything appended earlier.
 */
fun pairArguments(first: Int, second: Int, firstLabel: String?, secondLabel: String?, builder: StringBuilder): String {
    builder.append(firstLabel)
    builder.append(first)
    builder.append(secondLabel)
    builder.append(second)
    return builder.toString()
}

fun concatenateIntegerString(mission: Int, prefix: String): String {
    return prefix + mission
}

/**
 * A null Uri turns into the suffix "null" rather than throwing.
 */
fun String.concatenateUriString(mission: Uri?): String {
    return this + mission.toString()
}

fun concatenateStringString(value: String?, name: String, prefix: String, mission: a2_2?): String {
    // value is only checked against name and never becomes part of the result.
    kotlin.jvm.internal.m.h(value, name)
    return prefix + mission
}

fun concatenateStringString2(value: String?, name: String, prefix: String, mission: ci?): String {
    kotlin.jvm.internal.m.h(value, name)
    return prefix + mission
}

fun concatenateStringString3(value: String?, name: String, prefix: String, mission: e2_2?): String {
    kotlin.jvm.internal.m.h(value, name)
    return prefix + mission
}

fun String.concatenateStringStringBuilder(mission: StringBuilder?): String {
    return this + mission.toString()
}

fun StringBuilder.concatenateStringBoolean(additional: Boolean, message: String?): String {
    append(additional)
    append(message)
    return toString()
}

fun concatenateIntegerStringLn(mission: Int, prefix: String, suffix: String?): StringBuilder = StringBuilder(prefix).append(mission).append(suffix)

fun concatenateStringString4(value: String?, name: String, prefix: String, mission: ci?, suffix: String?): StringBuilder {
    kotlin.jvm.internal.m.h(value, name)
    return StringBuilder(prefix).append(mission).append(suffix)
}

fun addTwoTrophies(trophies: ArrayList<Any?>, trophyID: Int, secondTrophyID: Int) {
    trophies.add(TrophyJSONObject.getTrophyFromID(trophyID))
    trophies.add(TrophyJSONObject.getTrophyFromID(secondTrophyID))
}

fun addThreeTrophyToMutableList(trophyID: Int, secondTrophyID: Int, thirdTrophyID: Int, trophies: ArrayList<Any?>) {
    trophies.add(TrophyJSONObject.getTrophyFromID(trophyID))
    trophies.add(TrophyJSONObject.getTrophyFromID(secondTrophyID))
    trophies.add(TrophyJSONObject.getTrophyFromID(thirdTrophyID))
}

/**
 * Only flag 0 throws; any other value returns without effect.
 */
fun throwOnNull(flag: Int, parameterName: String): Unit {
    if(flag == 0){
        val stackTrace = Thread.currentThread().getStackTrace()
        val className = kotlin.jvm.internal.m::class.java.getName()
        // The first loop skips frames before class m and the second skips m's own frames, so
        // element is the first frame after them.
        var index = 0
        while (index < stackTrace.size &&
            !stackTrace[index].getClassName().equals(className)
        ) {
            index++
        }
        while (index < stackTrace.size &&
            stackTrace[index].getClassName().equals(className)
        ) {
            index++
        }
        val element = stackTrace[index]
        val exception = NullPointerException(
            "Parameter specified as non-null is null: " +
                    "method " + element.getClassName() + "." + element.getMethodName() +
                    ", parameter " + parameterName
        )
        kotlin.jvm.internal.m.m(exception, kotlin.jvm.internal.m::class.java.getName())
        throw exception
    }
}

// Logging
fun concatenateMessageToString(value: Int, message: String, tag: String?): Unit {
    Log.d(tag, message + value)
}
fun concatenateMessageToString2(level: Int, message: String, text: String?, tag: String?): Unit {
    LogUtil.log(level, message + text, tag)
}
/**
 * If both keys are equal, secondValue overwrites firstValue.
 */
fun concatPut(firstValue: Int, map: HashMap<Any?, Any?>, firstKey: String?, secondValue: Int, secondKey: String?) {
    map.put(firstKey, firstValue)
    map.put(secondKey, secondValue)
}

fun reportScheduledEventDetail(prefix: String, event: l1_2?, eventThrotler: n9_2, message: String) {
    eventThrotler.c(message, prefix + event)
}

fun reportStringEvent(prefix: String, text: String?, eventThrotler: n9_2, message: String) {
    eventThrotler.b(message, prefix + text)
}

/**
 * Both checks run before shouldEncode, which receives only element.
 */
fun checkedShouldEncode(encoder: ElementEncoder?, encoderName: String, descriptor: Descriptor?, descriptorName: String, element: Descriptor?): Boolean {
    kotlin.jvm.internal.m.i(encoder, encoderName)
    kotlin.jvm.internal.m.i(descriptor, descriptorName)
    return encoder!!.shouldEncode(element)
}

/**
 * Int addition wraps on overflow instead of throwing.
 */
fun sumOfFour(first: Int, second: Int, third: Int, fourth: Int) = first + second + third + fourth
