/*
 * Static helpers for practice screens that keep no state of their own: string normalizing and
 * slicing, small integer arithmetic, appending trophy records, logging and preference writes. Most
 * are a single expression that calls a shared singleton such as AppPreferences or DelegateHolder,
 * or a helper such as DrawableHelper or HeyJapanHelper. Several take the list or editor they
 * change as an argument and modify it in place, so the caller keeps ownership of that state.
 */
package com.belmevex.heyjapan.activity.practice;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;

import app.furigana.WordItemView;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.model.lesson.LessonJSONObject;
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;
import com.belmevex.heyjapan.model.trophy.TrophyJSONObject;
import com.belmevex.heyjapan.model.user.UserLevelObject;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.DelegateHolder;
import com.google.android.exoplayer2.util.Log;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public abstract class PracticeHelpers {

    /**
     * The content argument becomes the log tag and tag + readableText becomes the message, so the
     * parameter named tag is not the log tag.
     */
    public static void logConcatenated(String tag, String readableText, String content) {
        Log.w(content, tag + readableText);
    }

    /**
     * Reads a strong binder and wraps it as an IObjectWrapper, then recycles the parcel, so the
     * caller must not use the parcel after this returns.
     */
    public static IObjectWrapper unparcelWrapper(Parcel parcel) {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    /**
     * Appends a new trophy and returns value unchanged, so a caller can record and return in one
     * expression.
     */
    public static Integer addTrophyReturningValue(int lessonPartId, int attempts, int type, ArrayList<TrophyJSONObject> list, int value) {
        list.add(new TrophyJSONObject(lessonPartId, attempts, type));
        return value;
    }

    /**
     * Only the grammar value is trimmed; readableText is compared exactly as given and
     * case-sensitively.
     */
    public static boolean matchesGrammar(LessonJSONObject.Grammar part, String readableText) {
        return part.getValue().trim().equals(readableText);
    }

    public static int subtractTagFree(LessonListJSONObject.Lesson lesson, int lessonCount) {
        return lessonCount - lesson.getTagFree();
    }

    public static int getSavedIndex() {
        return AppPreferences.getInstance().getSavedIndex();
    }

    public static void applyButtonBackground(int resId, Context context, Float radius, TextButton button) {
        button.setBackground(DrawableHelper.rectangle(context, resId, radius));
    }

    /**
     * As in logConcatenated, content is the log tag; the message is readableText followed by the
     * number.
     */
    public static void logWithNumber(int number, String readableText, String content) {
        Log.w(content, readableText + number);
    }

    /**
     * Passes the voice preference from AppPreferences to HeyJapanHelper along with the text and
     * language.
     */
    public static String resolveLocalizedText(Context context, String baseText, String language) {
        String readableText = HeyJapanHelper.resolveAudioPath(baseText, AppPreferences.getInstance().getValueVoice(), context, language);
        return readableText;
    }

    /**
     * The trophy is added in every case; the returned flag only reports whether id appears in
     * check.
     */
    public static boolean addIfListContains(ArrayList<TrophyJSONObject> list, TrophyJSONObject trophy, int id, List<Integer> check) {
        list.add(trophy);
        return check.contains(id);
    }

    // addThreeWithConvert moved to com.belmevex.heyjapan.activity.practice.PracticeHelpersAdsInternals (Mobile Ads SDK internals; nothing in the app calls it).

    public static void putBooleanPref(Boolean value, SharedPreferences.Editor editor, String key) {
        // value must be non-null, because putBoolean takes a primitive and unboxing null throws
        // NullPointerException; apply() writes asynchronously.
        editor.putBoolean(key, value).apply();
    }

    // appendAndReport moved to com.belmevex.heyjapan.activity.practice.PracticeHelpersAdsInternals (Mobile Ads SDK internals; nothing in the app calls it).

    public static String replaceMapped(String lookupKey, String readableText, String replaced) {
        // The key is first mapped through DelegateHolder, and every occurrence of the mapped
        // value, not of the key itself, is replaced.
        String lookupValue = DelegateHolder.getInstance().convert(lookupKey);
        return readableText.replace(lookupValue, replaced);
    }

    public static void addTrophy(int lessonPartId, int attempts, int type, ArrayList<TrophyJSONObject> list) {
        list.add(new TrophyJSONObject(lessonPartId, attempts, type));
    }

    public static String normalizeReplaced(String haystack, String find1, String replace1, String find2, String replace2) {
        // Both replacements run before trim and toLowerCase, which uses the default locale; for
        // example " Ka-Ki " with "-" replaced by "" becomes "kaki".
        return haystack.replace(find1, replace1).replace(find2, replace2).trim().toLowerCase();
    }

    // addFourWithConvert moved to com.belmevex.heyjapan.activity.practice.PracticeHelpersAdsInternals (Mobile Ads SDK internals; nothing in the app calls it).

    public static int sumFive(int a, int b, int c, int d, int e) {
        return a + b + c + d + e;
    }

    // recordTimestamp moved to com.belmevex.heyjapan.activity.practice.PracticeHelpersAdsInternals (Mobile Ads SDK internals; nothing in the app calls it).

    public static int scaledMax(int base, int numerator, int denominator, int offset, int min) {
        // Integer division truncates before the offset is added: base 7, numerator 3, denominator
        // 2, offset 1 gives 21/2 = 10, then 11, and the result is never below min; a zero
        // denominator throws ArithmeticException.
        int scaled = base * numerator / denominator + offset;
        return Math.max(scaled, min);
    }

    public static String replaceGroup(Matcher matcher, String readableText, String oldA, String newA, String oldB) {
        // Works on the whole current match, so the matcher must already have matched or group()
        // throws IllegalStateException; occurrences of readableText become oldA, then occurrences
        // of newA become oldB.
        return matcher.group().replace(readableText, oldA).replace(newA, oldB).trim();
    }

    public static void addSubstring(String sentence, String endToken, int endOffset, int startIndex, ArrayList<String> bucket) {
        // The end index is the first position of endToken plus endOffset; for "ab.cd" with token
        // ".", offset 1 and start 0 the end is 3, giving "ab.". An absent token makes indexOf
        // return -1, so the end becomes endOffset - 1, and bounds out of range throw
        // StringIndexOutOfBoundsException.
        int startPos = sentence.indexOf(endToken) + endOffset;
        bucket.add(sentence.substring(startIndex, startPos));
    }

    public static String substringBetween(int endOffset, int startIndex, String sentence, String endToken) {
        // Uses the same end calculation as addSubstring but returns the slice instead of appending
        // it.
        int endPos = sentence.indexOf(endToken) + endOffset;
        return sentence.substring(startIndex, endPos);
    }

    public static String normalizeWord(WordItemView wordItem, String find1, String replace1, String find2, String replace2) {
        String word = wordItem.getWord();
        // Applies the same pipeline as normalizeReplaced to the item's word.
        return word.replace(find1, replace1).replace(find2, replace2).trim().toLowerCase();
    }

    public static int combineAdjusted(int base, int adjustment, int baseOffset, int extra) {
        return base + adjustment - baseOffset + extra;
    }

    // reportConcatenated moved to com.belmevex.heyjapan.activity.practice.PracticeHelpersAdsInternals (Mobile Ads SDK internals; nothing in the app calls it).

    public static int doubleQuotient(int base, int divisor, int delta) {
        // The quotient is truncated before it is doubled, so base 7, divisor 2, delta 0 gives 3 +
        // 3 = 6, not 7.
        int doubled = base / divisor;
        return doubled + doubled + delta;
    }

    public static void addReplaced(String input, String find1, String replace1, ArrayList<String> list) {
        // Only one find/replace pair is applied, and the result is trimmed before it is appended.
        String result = input.replace(find1, replace1).trim();
        list.add(result);
    }

    public static void saveUserLevel(UserLevelObject userLevelObject, AppPreferences instance) {
        // A new Gson instance serializes the whole object, and the resulting JSON string is stored
        // through the AppPreferences setter.
        String json = new Gson().toJson(userLevelObject);
        instance.setJsonLevelUserSyncAccFree(json);
    }
}
