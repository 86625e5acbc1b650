package app.helpers

import android.net.Uri
import android.util.Log
import app.descriptors.Descriptor
import app.encoding.ElementEncoder
import app.holder.CharUtils
import audio.LogUtil
import com.belmevex.heyjapan.utils.instance.AppPreferences
import enums.EnumOrdinals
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
        return when(EnumOrdinals.ordinal(code)){
            0 -> "integrity_detect"
            1 -> "app_event_pred"
            else -> throw NoWhenBranchMatchedException()
        }
    }

    @JvmStatic
    fun eventNameForDetectedCodeMTML(code: Int) : String {
        // Uses the same ordinals as eventNameForDetectedCode, so both mappings must change
        // together.
        return when(EnumOrdinals.ordinal(code)){
            0 -> "MTML_INTEGRITY_DETECT"
            1 -> "MTML_APP_EVENT_PRED"
            else -> throw NoWhenBranchMatchedException()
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

    // Tails of generated toString methods: the value, then the closing text.
    @JvmStatic
    fun finishBoolean(builder: StringBuilder, value: Boolean, end: String?): String = builder.append(value).append(end).toString()

    @JvmStatic
    fun appendBoolAndString(builder: StringBuilder, value: Boolean, end: String?): String = finishBoolean(builder, value, end)

    @JvmStatic
    fun appendBoolean(builder: StringBuilder, value: Boolean, end: String?): String = finishBoolean(builder, value, end)

    @JvmStatic
    fun appendBooleanAndClose(builder: StringBuilder, value: Boolean, end: String?): String = finishBoolean(builder, value, end)

    @JvmStatic
    fun appendAndBuild(builder: StringBuilder, value: Boolean, end: String?): String = finishBoolean(builder, value, end)

    /** [prefix] followed by [value], e.g. ("0" for a padded minute, "v" for a version). */
    @JvmStatic
    fun concatIntString(value: Int, prefix: String?): String = concatenateIntegerString(value, prefix ?: "null")

    @JvmStatic
    fun concat(first: String?, second: String?): String = "$first$second"

    @JvmStatic
    fun concat(first: String?, second: String?, third: String?): String = "$first$second$third"

    /** (size - length) / divisor + offset: the start that centres [length] in [size] from [offset]. */
    @JvmStatic
    fun computeIndex(size: Int, length: Int, divisor: Int, offset: Int): Int = size.calculateBaseId(length, divisor, offset)

    @JvmStatic
    fun logInfo(priority: Int, message: String, text: String?, tag: String?) = concatenateMessageToString2(priority, message, text, tag)

    @JvmStatic
    fun logWithPrefix(priority: Int, message: String, text: String?, tag: String?) = concatenateMessageToString2(priority, message, text, tag)

    @JvmStatic
    fun logDebug(value: Int, message: String, tag: String?) = concatenateMessageToString(value, message, tag)

    /** The item [index] places from the end of [list] (1 is the last). */
    @JvmStatic
    fun getFromEnd(index: Int, list: List<*>): Any? = list[list.size - index]

    @JvmStatic
    fun fromEnd(index: Int, list: List<*>): Any? = getFromEnd(index, list)

    /** The text before the first [tag] (from [start]) goes to [lines]; the rest, from [restTag] on, is returned. */
    @JvmStatic
    fun cutBeforeTag(text: String, tag: String, start: Int, lines: MutableList<String>, restTag: String): String {
        lines.add(text.substring(start, text.indexOf(tag)))
        return text.substring(text.indexOf(restTag))
    }

    /** [kana] starts with [segment]: that part (from [start]) goes to [pieces], the rest is returned. */
    @JvmStatic
    fun cutPrefix(segment: String, kana: String, start: Int, pieces: MutableList<String>): String {
        pieces.add(kana.substring(start, segment.length))
        return kana.substring(segment.length)
    }

    /** Whether [kana] still holds [matched] extended by the character of [text] at [index]. */
    @JvmStatic
    fun canExtendMatch(matched: CharSequence, builder: StringBuilder, text: String, index: Int, kana: String): Boolean {
        builder.append(matched)
        builder.append(text[index])
        return kana.contains(builder)
    }

    /** [piece] goes to [pieces]; [kana] without the first [cut].length characters is returned. */
    @JvmStatic
    fun cutAndRecord(piece: String, kana: String, cut: String, pieces: MutableList<String>): String {
        pieces.add(piece)
        return kana.substring(cut.length)
    }

    /** The length of [text] from [start] up to the first [part]. */
    @JvmStatic
    fun offsetOf(start: Int, text: String, part: String): Int = text.substring(start, text.indexOf(part)).length

    /** Puts [head] followed by [next] at [index] of [segments]. */
    @JvmStatic
    fun appendSplit(head: CharSequence, next: String, segments: MutableList<String>, index: Int) {
        segments[index] = StringBuilder(head).append(next).toString()
    }

    /** Appends the part of [segment] from [anchor] on to [builder] and returns the segment at [index]. */
    @JvmStatic
    fun buildReplacement(segment: String, anchor: String, builder: StringBuilder, segments: List<String>, index: Int): Any? {
        builder.append(segment.substring(segment.indexOf(anchor)))
        return segments[index]
    }

    /** [kana] up to [end] (from [start]) goes to [pieces]; the rest is returned. */
    @JvmStatic
    fun cutAt(start: Int, end: Int, kana: String, pieces: MutableList<String>): String {
        pieces.add(kana.substring(start, end))
        return kana.substring(end)
    }

    /** [segment] goes to [pieces]; [text] after the first [segment] is returned. */
    @JvmStatic
    fun consumeMatch(segment: String, text: String, pieces: MutableList<String>): String {
        pieces.add(segment)
        return text.substring(text.indexOf(segment) + segment.length)
    }

    /** The character of [first] at [index] followed by [second] (a doubled consonant after っ). */
    @JvmStatic
    fun joinPair(index: Int, first: String, second: String, builder: StringBuilder): String =
        builder.append(first[index]).append(second).toString()

    @JvmStatic
    fun charAtAsString(index: Int, text: String): String = text[index].toString()

    /** The part of [line] after the [word] found at [index]. */
    @JvmStatic
    fun replaceAt(word: String, index: Int, line: String): String = CharUtils.substringAfterLength(word, index, line)

    @JvmStatic
    fun concatSubstring(word: String, index: Int, line: String): String = CharUtils.substringAfterLength(word, index, line)

    @JvmStatic
    fun substringAfterMatch(word: String, index: Int, line: String): String = CharUtils.substringAfterLength(word, index, line)

    /** A long mark after a vowel other than a, i, e, o repeats the letter [fromEnd] places from the end. */
    @JvmStatic
    fun appendVowelFallback(builder: StringBuilder, fromEnd: Int, converter: Any?) {
        builder.append(builder[builder.length - fromEnd])
    }

    @JvmStatic
    fun charFromEnd(fromEnd: Int, text: CharSequence): Char = CharUtils.charFromEnd(fromEnd, text)

    @JvmStatic
    fun charFromEndAsString(fromEnd: Int, text: CharSequence): String = CharUtils.charFromEndAsString(fromEnd, text)

    @JvmStatic
    fun substringAfter(text: String, tag: String, tagLength: Int): String = CharUtils.substringAfterIndex(text, tag, tagLength)

    @JvmStatic
    fun substringAfterIndexOf(text: String, tag: String, tagLength: Int): String = CharUtils.substringAfterIndex(text, tag, tagLength)

    @JvmStatic
    fun decodeTrimAndReplace(rubyLine: String, plainLine: String, target: String, replacement: String): String =
        CharUtils.decodeTrimAndReplace(rubyLine, plainLine, target, replacement)

    @JvmStatic
    fun findAndReplaceAll(rubyLine: String, plainLine: String, target: String, replacement: String): String =
        CharUtils.decodeTrimAndReplace(rubyLine, plainLine, target, replacement)

    @JvmStatic
    fun replaceUpTo(text: String, from: String, target: String, replacement: String): String =
        CharUtils.substringFromAndReplace(text, from, target, replacement)

    @JvmStatic
    fun substringFromReplacing(text: String, from: String, target: String, replacement: String): String =
        CharUtils.substringFromAndReplace(text, from, target, replacement)

    /** [builder] with the character of [text] at [index] appended, as a string. */
    @JvmStatic
    fun appendCharAt(index: Int, text: String, builder: StringBuilder): String = builder.append(text[index]).toString()

    @JvmStatic
    fun substringAt(index: Int, offset: Int, text: String): String = CharUtils.charStringAt(index, offset, text)

    @JvmStatic
    fun charStringAt(index: Int, offset: Int, text: String): String = CharUtils.charStringAt(index, offset, text)

    /** The last [count] characters of [text]. */
    @JvmStatic
    fun lastChars(count: Int, text: String): String = text.substring(text.length - count)

    /** Whether the writing screens show the kana line (setting typeDisplayWriting not 0). */
    @JvmStatic
    fun isKanaWritingMode(): Boolean = AppPreferences.getInstance().prefs.getInt("typeDisplayWriting", 0) != 0

    /** [size] plus the user's text size difference. */
    @JvmStatic
    fun offsetByCounter(size: Int): Int = size + AppPreferences.getInstance().getDifferenceSizeText()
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
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name)
    return prefix + mission
}

fun concatenateStringString2(value: String?, name: String, prefix: String, mission: ci?): String {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name)
    return prefix + mission
}

fun concatenateStringString3(value: String?, name: String, prefix: String, mission: e2_2?): String {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name)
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
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name)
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
        val className = "app.helpers.StringHelpersKt"
        // The first loop skips frames before this file's class and the second skips its own
        // frames, so element is the first frame after them.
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
        // The stack trace starts at the caller, as Intrinsics.sanitizeStackTrace leaves it.
        exception.stackTrace = stackTrace.copyOfRange(index, stackTrace.size)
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
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(encoder, encoderName)
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(descriptor, descriptorName)
    return encoder!!.shouldEncode(element)
}

/**
 * Int addition wraps on overflow instead of throwing.
 */
fun sumOfFour(first: Int, second: Int, third: Int, fourth: Int) = first + second + third + fourth
