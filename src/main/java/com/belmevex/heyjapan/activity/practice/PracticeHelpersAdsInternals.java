package com.belmevex.heyjapan.activity.practice;

import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzdyl;
import com.google.android.gms.internal.ads.zzef;
import com.google.android.gms.internal.ads.zzici;

/**
 * Static helpers of the Google Mobile Ads SDK internals (zzici, zzef, zzt, zzdyl) that R8 merged into PracticeHelpers, moved here:
 * no app code calls them (a library role; the SDK keeps its own copies). The lines are as they stood there.
 */
public final class PracticeHelpersAdsInternals {

    public static int addThreeWithConvert(int value, int base, int next) {
        return zzici.zzF(value) + base + next;
    }

    /**
     * The appended text stays in report after the call.
     */
    public static void appendAndReport(int number, String readableText, String secondFragment, StringBuilder report) {
        report.append(readableText).append(number);
        zzef.zzc(secondFragment, report.toString());
    }

    public static int addFourWithConvert(int value, int first, int second, int third) {
        return zzici.zzF(value) + first + second + third;
    }

    public static void recordTimestamp(String key, zzdyl editor) {
        editor.zzf(key, zzt.zzk().currentTimeMillis());
    }

    public static void reportConcatenated(String tag,  String readableText, String content) {
        zzef.zzc(content, readableText.concat(String.valueOf(tag)));
    }

}
