/*
 * Static helpers shared across the app's screens: dialog builders, audio playback, file and asset
 * reading, unit conversion, number and Japanese-numeral formatting, language and dictionary code
 * lookups, and search over lesson content. Most dialog builders follow one sequence: inflate a
 * layout, check or find its views, create the AlertDialog, clear the window background, wire
 * buttons to shared listener classes, then show. Audio goes through two static MediaPlayer fields,
 * so every caller shares the same speech player and the same effect player. Lesson audio and data
 * files are looked up under the app's files directory, first in the course folder or lesson folder
 * and then as a fallback, and a file only counts as present when it exists and is not empty.
 * findLearnedSentence ties several helpers together, using getQuestionKindId and resolveAudioPath
 * to pick a sentence and its audio from one Content item.
 */
package com.belmevex.heyjapan.utils.helper;

import com.belmevex.heyjapan.R;
import textwatch.AnswerClickListener;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AlertDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.ui.SizeAnimatorListener;
import app.callbacks3.ActionCallback;
import app.callbacks3.IndexListener;
import app.callbacks3.StateListener;
import callbacks.TrophyCallback;
import app.callbacks3.ValueListener;
import app.viewlisteners.CheckedChangeListener;
import app.collections.ListUtils;
import app.config6.ExamLimitConfig;
import databinding.DialogTrophyBinding;
import wordsearch.listeners.DialogActionClickListener;
import wordsearch.listeners.DialogDismissClickListener;
import android.graphics.drawable.GradientDrawable;
import com.belmevex.heyjapan.utils.WanaKanaJava;
import pager.TrophyPagerAdapter;
import androidx.core.app.ActivityCompat;
import settingsclick.ScriptSettingsClickListener;
import app.dispatch.HashUtils;
import app.support3.AppHelpers;
import toast.CustomToast;
import wordclick.WordClickListener;
import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.activity.practice.ConversationActivity;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.activity.practice.answer.TaggedDispatchCallback;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.dialog.PremiumDialogs;
import com.belmevex.heyjapan.fragment.question.ActionClickableSpan;
import com.belmevex.heyjapan.model.app_theme.ThemeSourceObject;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.model.StrokeObject;
import com.belmevex.heyjapan.model.theory.ObjectSentenceLearned;
import com.belmevex.heyjapan.model.trophy.TrophyJSONObject;
import com.belmevex.heyjapan.model.TipsLearningJSONObject;
import com.belmevex.heyjapan.model.user.UserProfile;
import com.belmevex.heyjapan.new_jlpt.utils.AudioCompletionListener;
import com.belmevex.heyjapan.new_jlpt.utils.MultiModeCallback;
import com.belmevex.heyjapan.utils.instance.AnalyticsManager;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.AppTheme;
import com.belmevex.heyjapan.view.item_question.FuriganaTextView;
import com.belmevex.heyjapan.clean_architecture.core.ui.switchs.CustomSwitch;
import com.belmevex.heyjapan.view.view_custom.GradientStrokeTextView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nex3z.flowlayout.FlowLayout;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every member is static, and the class is abstract so it cannot be created with new; callers use
 * the methods through the class name.
 */
public abstract class HeyJapanHelper {

    /**
     * Player for short sound effects; playSoundEffect releases and replaces it on every call, so
     * at most one effect player is alive at a time.
     */
    public static MediaPlayer effectPlayer;
    /**
     * Single shared player for lesson and word audio; playAudio, playAudioSlow and stopAudio all
     * act on this instance, so starting one clip stops the one before it.
     */
    public static MediaPlayer audioPlayer = new MediaPlayer();
    /**
     * A single worker thread, so tasks submitted to it run one at a time in the order they were
     * submitted.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Opens the user's mail app through a chooser with a mailto address, subject and prefilled
     * body. It returns quietly when context is null, but country must not be null, because both
     * the address choice and the body choice call methods on it.
     */
    public static void sendFeedbackEmail(Context context, String title, String country) {
        if (context == null) return;
        Intent email = new Intent(Intent.ACTION_SENDTO);
        // The recipient depends on the country code: codes in the isRussianSpeakingCountry list
        // get one address and every other code gets the other.
        if (isRussianSpeakingCountry(country))
            email.setData(Uri.parse("mailto:feedback-ru@mail.example"));
        else email.setData(Uri.parse("mailto:feedback@mail.example"));
        email.putExtra(Intent.EXTRA_SUBJECT, title);
        // The match ignores case, so "VN" and "vn" both get the longer prefilled body; every other
        // country gets only the version line.
        if(country.equalsIgnoreCase("vn")) {
            email.putExtra(Intent.EXTRA_TEXT, "App version: 791 \nTh\u00f4ng tin \u0111\u1eb7t mua HeyJapan: \n\nH\u1ecd T\u00ean: \nS\u1ed1 \u0110i\u1ec7n Tho\u1ea1i: \nEmail: ");
        }else {
            email.putExtra(Intent.EXTRA_TEXT, "App version: 3.7.0 ");
        }
        // The chooser lets the user pick a mail app. When no app can handle it, the exception is
        // printed and nothing else happens, so the user sees no message.
        try {
            context.startActivity(Intent.createChooser(email, "Send email using:"));
        } catch (ActivityNotFoundException exception) {
            exception.printStackTrace();
        }
    }
    /**
     * Returns true when the code matches one of nine two-letter codes, ignoring case; for example
     * "KZ" lowercases to "kz" and matches. An unknown code returns false, and a null code throws
     * on toLowerCase.
     */
    public static boolean isRussianSpeakingCountry(String countryCode) {
        String[] codes = {"ru", "by", "kz", "am", "kg", "md", "az", "tj", "uz"};
        for (String c : codes) {
            if (countryCode.toLowerCase().equals(c)) return true;
        }
        return false;
    }

    /**
     * Sends the user to this app's store page, trying the market scheme first and falling back to
     * the web store page through openUrl. When activity is null nothing happens and onSuccess is
     * not run.
     */
    public static void openAppStore(Activity activity, ActionCallback onSuccess) {
        String pkg = "";
        if (activity != null) {
            try {
                pkg = activity.getPackageName();
                // The market URI needs a store app to handle it; on a device without one,
                // startActivity throws ActivityNotFoundException and the catch below takes over.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
                if (onSuccess != null) onSuccess.execute();
            } catch (android.content.ActivityNotFoundException | NullPointerException anfe) {
                anfe.printStackTrace();
                openUrl(activity, "https://play.google.com/store/apps/details?id=" + pkg);
                if (onSuccess != null) onSuccess.execute();
            }
        }
    }

    /**
     * Shows HTML in the TextView but sends link taps to listener instead of opening them. Each
     * URLSpan from the parsed HTML is swapped for an ActionClickableSpan over the same range with
     * the same flags, so the text's layout and styling stay as parsed.
     */
    public static void setHtmlTextWithLinks(TextView textView, String htmlText, ValueListener listener) {
        Spanned htmlSpanned = Html.fromHtml(htmlText);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(htmlSpanned);

        URLSpan[] urlSpans = spannableStringBuilder.getSpans(0, htmlSpanned.length(), URLSpan.class);

        for (URLSpan urlSpan : urlSpans) {
            int start = spannableStringBuilder.getSpanStart(urlSpan);
            int end = spannableStringBuilder.getSpanEnd(urlSpan);
            int flags = spannableStringBuilder.getSpanFlags(urlSpan);

            // The original URLSpan is passed into the new span so the listener can still get at
            // the link target.
            ActionClickableSpan clickableSpan = new ActionClickableSpan(1, listener, urlSpan);

            spannableStringBuilder.setSpan(clickableSpan, start, end, flags);

            // The URLSpan is removed after the new span is set; if both stayed, a tap could also
            // trigger the URLSpan's own handling and open the link.
            spannableStringBuilder.removeSpan(urlSpan);
        }

        textView.setText(spannableStringBuilder);
        // Without LinkMovementMethod the TextView does not send taps to clickable spans, and none
        // of the replaced links would respond.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void openUrl(Context context, String url) {
        if (context == null) return;
        Uri uri = Uri.parse(url);
        if (!url.startsWith("http://") && !url.startsWith("https://"))
            uri = Uri.parse("http://" + url);
        Intent dialIntent = new Intent(Intent.ACTION_VIEW, uri);
        // When no app can view the URI, the exception is caught and dropped without a log, so the
        // call just does nothing.
        try {
            context.startActivity(dialIntent);
        } catch (ActivityNotFoundException exception) {
        }
    }

    /**
     * Animates a view's size from startHeight to endHeight over time milliseconds with an
     * ease-in-out curve. SizeAnimatorListener, built with mode 2, receives each animated integer,
     * and the AnimatorSet is only there to carry the interpolator.
     */
    public static void animateViewHeight(View view, int startHeight, int endHeight, int time) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startHeight, endHeight).setDuration(time);
        valueAnimator.addUpdateListener(new SizeAnimatorListener(view, 2));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.play(valueAnimator);
        animatorSet.start();
    }

    /**
     * Returns the usable window width in pixels. On API 30 and above it takes the window bounds
     * minus the left and right system-bar insets, so a 1080-pixel window with a 48-pixel bar on
     * the left gives 1032. Older versions use the display's widthPixels as reported.
     */
    public static int getScreenWidth(Activity activity) {
        int screenWidth;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowMetrics metrics = activity.getWindowManager().getCurrentWindowMetrics();
            // getInsetsIgnoringVisibility counts the bars even when they are hidden, so the width
            // stays the same when the system bars are shown or hidden.
            Insets insets = metrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            screenWidth = metrics.getBounds().width() - insets.left - insets.right;
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
        }
        return screenWidth;
    }

    /**
     * Converts dp to pixels with densityDpi / 160, so 4 dp on a 320 dpi screen is 8 px. With a
     * null context it returns dp unchanged, which is the same as assuming a 160 dpi screen.
     */
    public static float dpToPx(Context context, float dp) {
        if (context == null) {
            return dp;
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.densityDpi / 160f * dp;
    }

    /**
     * Divides pixels by scaledDensity, which includes the user's font scale, so 30 px at density 2
     * and font scale 1.5 gives 10 sp. A null context returns px as is.
     */
    public static float pxToSp(Context context, float px) {
        if (context == null) {
            return px;
        }
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Converts sp to pixels through TypedValue.applyDimension, which applies the same font-scaled
     * density that pxToSp divides by. A null context returns the value unchanged.
     */
    public static float spToPx(int value, Context context) {
        if (context == null) {
            return value;
        }
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * Grows a view from height 0 to targetHeight over 500 ms. SizeAnimatorUpdateListener, mode 1,
     * gets the target and onCompleted, so it is what can tell when the last value is reached.
     */
    public static void expandView(View v, final int targetHeight, ActionCallback onCompleted) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, targetHeight).setDuration(500);
        valueAnimator.addUpdateListener(new SizeAnimatorUpdateListener(v, targetHeight, onCompleted, 1));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.play(valueAnimator);
        animatorSet.start();
    }

    /**
     * Same as expandView but over 250 ms, with the listener in mode 0 instead of 1.
     */
    public static void expandViewQuick(View v, final int targetHeight, ActionCallback onCompleted) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, targetHeight).setDuration(250);
        valueAnimator.addUpdateListener(new SizeAnimatorUpdateListener(v, targetHeight, onCompleted, 0));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.play(valueAnimator);
        animatorSet.start();
    }

    /**
     * Loads one of two animation resources, chosen by is_restore. The LinearInterpolator set here
     * overrides any interpolator the resource declares, so the animation plays at constant speed.
     */
    public static Animation loadFadeAnimation(androidx.fragment.app.FragmentActivity activity, boolean is_restore) {
        final Animation animation = AnimationUtils.loadAnimation(activity, is_restore ? 2130772051 : 2130772050);
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }

    /**
     * Formats the current time as day/month/year and 24-hour time, such as 05/03/2024 14:07, using
     * the device's default locale.
     */
    public static String getCurrentDateTime() {
        final String format = "dd/MM/yyyy HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(new Date());
    }

    /**
     * Formats a number for display. Below 1000 it keeps up to two decimals through
     * roundToDecimals, so 3.456 becomes "3.46" and 5 becomes "5.0". From 1000 up, every branch
     * rounds to a whole number, truncates with roundFloatCompact, and writes digits without
     * separators when the stored country code is "ru", or with commas otherwise.
     */
    public static String formatCompactNumber(float n) {
        if (n < 1000) {
            return "" + HeyJapanHelper.roundToDecimals(2, n);
        }
        if (n < 10000) {
            // Example for 1234.7: roundToDecimals(0) gives 1235, roundFloatCompact drops the last
            // digit to give 1230, and the result is "1,230" or "1230" for "ru".
            int num = (int) HeyJapanHelper.roundFloatCompact((float) roundToDecimals(0, n));
            if (AppPreferences.getInstance().getCountryCode().equals("ru")) {
                return String.valueOf(num);
            }
            return formatWithCommas(num);
        }
        // Example for 123456.7: rounding gives 123457, roundFloatCompact keeps whole thousands to
        // give 123000, and the output is "123,000" outside "ru".
        int num = (int) HeyJapanHelper.roundFloatCompact((float) roundToDecimals(0, n));
        if (num < 1000000) {
            if (AppPreferences.getInstance().getCountryCode().equals("ru")) {
                return String.valueOf(num);
            }
            return formatWithCommas(num);
        }
        if (AppPreferences.getInstance().getCountryCode().equals("ru")) {
            return String.valueOf(num);
        }
        return formatWithCommas(num);
    }

    /**
     * Truncates, never rounds: from 100000 up to whole thousands (123456 → 123000), from 10000 to
     * hundreds (12345 → 12300), from 1000 to tens (1234.7 → 1230), and below 1000 to two decimals
     * (3.459 → 3.45).
     */
    public static float roundFloatCompact(float number) {
        if (number >= 100000) {
            // The int cast comes before the division, so the division is integer division and
            // drops the remainder; that is what gives truncation instead of rounding.
            return (int) number / 1000 * 1000;
        } else if (number >= 10000) {
            return (int) number / 100 * 100;
        } else if (number >= 1000) {
            return (int) number / 10 * 10;
        } else {
            int tmp = (int) (number * 100);
            return (float) tmp / 100;
        }
    }

    /**
     * Speech recognition needs the Google app: "Install" opens its store page, "Record instead"
     * runs onRecordInstead (the caller's own recorder).
     */
    public static void showInstallGoogleDialog(Activity activity, ActionCallback onRecordInstead) {
        // A finishing activity can no longer show windows reliably, so the dialog is skipped then
        // and neither button's action can run.
        if (activity == null || activity.isFinishing()) return;
        new MaterialAlertDialogBuilder(activity)
                .setTitle(com.belmevex.heyjapan.R.string.install_google_app_title)
                .setMessage(com.belmevex.heyjapan.R.string.install_google_app_message)
                .setPositiveButton(com.belmevex.heyjapan.R.string.install_google_app_install, (dialog, which) ->
                        GlobalHelper.visit(activity, "https://play.google.com/store/apps/details?id=com.google.android.googlequicksearchbox"))
                .setNegativeButton(com.belmevex.heyjapan.R.string.install_google_app_record, (dialog, which) -> {
                    if (onRecordInstead != null) onRecordInstead.execute();
                })
                .show();
    }

    /**
     * The Google app is there but recognition in the chosen language (speechLanguage, the stored
     * recognition language) is not ready: "Settings" opens the voice input settings, "Skip" runs
     * onSkip.
     */
    public static void showVoiceSettingsDialog(Activity activity, int speechLanguage, ActionCallback onSkip) {
        if (activity == null || activity.isFinishing()) return;
        new MaterialAlertDialogBuilder(activity)
                .setTitle(com.belmevex.heyjapan.R.string.voice_settings_title)
                .setMessage(com.belmevex.heyjapan.R.string.voice_settings_message)
                .setPositiveButton(com.belmevex.heyjapan.R.string.voice_settings_open, (dialog, which) -> {
                    // Devices that have no voice-input settings screen throw
                    // ActivityNotFoundException here, and the catch opens the general settings
                    // screen instead.
                    try {
                        activity.startActivity(new Intent("android.settings.VOICE_INPUT_SETTINGS"));
                    } catch (ActivityNotFoundException e) {
                        activity.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
                    }
                })
                .setNegativeButton(com.belmevex.heyjapan.R.string.voice_settings_skip, (dialog, which) -> {
                    if (onSkip != null) onSkip.execute();
                })
                .show();
    }

    /**
     * Reads the enabled flag of the Google app's application info, so an installed but disabled
     * app returns false, the same as one that is not installed.
     */
    public static boolean isGoogleAppEnabled(Activity activity) {
        try {
            return activity.getPackageManager()
                    .getApplicationInfo("com.google.android.googlequicksearchbox", 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns true when oldText or newText appears in any text field of content: the question, its
     * kana, each answer, each kana answer, each explain in the list, then the single explain. An
     * empty search string never matches, and both strings must be non-null. The field order only
     * decides when the search stops early, not the result.
     */
    public static boolean containsSearchText(Content content, String oldText, String newText) {
        if (content.getTextQuestion() != null && (!oldText.isEmpty() && content.getTextQuestion().contains(oldText) || !newText.isEmpty() && content.getTextQuestion().contains(newText)))
            return true;
        if (content.getKanaQuestion() != null && (!oldText.isEmpty() && content.getKanaQuestion().contains(oldText) || !newText.isEmpty() && content.getKanaQuestion().contains(newText)))
            return true;
        if (content.getAnswer() != null) {
            for (String answer : content.getAnswer()) {
                if (answer != null && (!oldText.isEmpty() && answer.contains(oldText) || !newText.isEmpty() && answer.contains(newText)))
                    return true;
            }
        }
        if (content.getKanaAnswer() != null) {
            for (String kanaAnswer : content.getKanaAnswer()) {
                if (kanaAnswer != null && (!oldText.isEmpty() && kanaAnswer.contains(oldText) || !newText.isEmpty() && kanaAnswer.contains(newText)))
                    return true;
            }
        }
        if (content.getExplains() != null) {
            for (String explain : content.getExplains()) {
                if (explain != null && (!oldText.isEmpty() && explain.contains(oldText) || !newText.isEmpty() && explain.contains(newText)))
                    return true;
            }
        }
        // The single explain is checked last and its result is returned directly, so it is only
        // reached when nothing earlier matched.
        if (content.getExplain() != null) {
            String explain = content.getExplain();
            return !oldText.isEmpty() && explain.contains(oldText) || !newText.isEmpty() && explain.contains(newText);
        }
        return false;
    }

    /**
     * Finds the JSON file of wrongly answered questions for a lesson unit and returns its path
     * relative to the files directory, or null when it exists in neither place. The course folder,
     * built from the course_folder string with the lesson filled in, is tried first, then the
     * lesson folder.
     */
    public static String findUnitWrongFile(ContextWrapper activity, String lesson, int unit) {
        String result = String.format(activity.getString(R.string.course_folder), lesson) + "/unit_wrong/" + unit + ".json";
        String filePathFromCourse = activity.getFilesDir().toString() + "/" + result;
        File file = new File(filePathFromCourse);
        // Returning the relative path, not the full one, lets callers hand it to readFileText,
        // which adds the files directory itself.
        if (file.exists()) return result;
        String resultFromLesson = HashUtils.concat("lesson/", lesson, "/unit_wrong/", unit, ".json");
        String filePathFromLesson = activity.getFilesDir().toString() + "/" + resultFromLesson;
        file = new File(filePathFromLesson);
        if (file.exists()) return resultFromLesson;
        return null;
    }

    /**
     * Returns true only when RECORD_AUDIO is already granted. Otherwise it shows a toast, starts
     * the system permission request with request code 1 and returns false, and the user's answer
     * comes back later through the activity's onRequestPermissionsResult. A null activity returns
     * false.
     */
    public static boolean requestRecordAudioPermission(Activity activity) {
        if (activity != null) {
            boolean isGranted = false;
            if (activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("Permission", "Permission is granted");
                isGranted = true;
            } else {
                String[] listPermission = {Manifest.permission.RECORD_AUDIO};
                CustomToast.make(activity, 2132018918, activity.getResources().getString(2131952717)).show();
                Log.v("Permission", "Permission is revoked");
                // The request runs asynchronously, so isGranted stays false on this path even if
                // the user grants the permission right away.
                ActivityCompat.requestPermissions(activity, listPermission, 1);
            }
            return isGranted;
        }
        return false;
    }

    /**
     * Checks whether the Google app, not this app, has been granted RECORD_AUDIO. It reads that
     * package's requested-permission list and the grant flag at the same index. It returns false
     * when the package is missing, did not request the permission, or activity is null.
     */
    public static boolean isRecordAudioGranted(Activity activity) {
        if (activity != null && activity.getPackageManager() != null) {
            try {
                PackageInfo info = activity.getPackageManager().getPackageInfo("com.google.android.googlequicksearchbox", PackageManager.GET_PERMISSIONS);
                if (info == null) {
                    return false;
                }
                String[] p = info.requestedPermissions;
                if (p != null) {
                    for (int i = 0; i < p.length; ++i) {
                        String app = p[i];
                        if (app != null && app.contains(Manifest.permission.RECORD_AUDIO)) {
                            // requestedPermissionsFlags runs in parallel with
                            // requestedPermissions, so index i here refers to the permission found
                            // at p[i].
                            return (info.requestedPermissionsFlags[i] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0;
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.d("check_record", "e: " + e.getMessage() + "_" + e.getLocalizedMessage());

                return false;
            }
        }
        return false;
    }

    /**
     * Returns true only when all of these hold: the signed-in email is not whitelisted, the config
     * enables its hide-for-new-user rule, the install cutoff is positive, the app was first
     * installed at or after the cutoff, and the device language is in the config's language list
     * or that list is empty or null.
     */
    public static boolean shouldShowRatingDialog(Context context, ExamLimitConfig config) {
        long installTime = 0L;
        try {
            // If the package lookup fails, installTime stays 0, which can never reach a positive
            // cutoff, so the method then returns false.
            installTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        final String country = AppPreferences.getInstance().getLanguageDevice();
        UserProfile.User user = AppPreferences.getInstance().getUser();
        String email = user == null ? null : user.getEmail();
        if (!config.isWhitelisted(email) && config.getHideForNewUser() && config.getHideInstallCutoff() > 0
                && installTime >= config.getHideInstallCutoff()) {
            List langs = config.getHideLanguages();
            // A null or empty language list means the rule applies to every language; otherwise
            // the device language has to appear in it.
            return langs == null || langs.isEmpty() || ListUtils.contains(langs, country);
        }
        return false;
    }

    /**
     * Returns true when the package manager knows pkg, whether or not that app is enabled.
     */
    public static boolean isPackageInstalled(Activity activity, String pkg) {
        try {
            activity.getPackageManager().getApplicationInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Closes the soft keyboard for the activity's focused view. When nothing has focus, a new View
     * is created so there is a view to ask for a window token, and the call still goes through the
     * input method manager.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        View v = activity.getCurrentFocus();
        if (v == null)
            v = new View(activity);

        if (inputManager != null)
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Rounds value to places decimals with halves rounded up: it scales by 10^places, splits off
     * the fraction above the floor, and adds one when that fraction is at least 0.5. Example:
     * places 2 and 3.456 gives 345.6 → floor 345, fraction 0.6, result 3.46. Negative halves round
     * toward positive, so -2.5 at 0 places gives -2.
     */
    public static double roundToDecimals(int places, double value) {

        boolean is = false;
        double placesMath = Math.pow(10, places);
        double newValue = value * placesMath;
        double flooring = Math.floor(newValue);

        double floatValue = newValue - flooring;
        // Binary floating point can put a visible half just below 0.5 after scaling; 1.005 × 100
        // is 100.49999…, so it rounds down to 1.0.
        if (floatValue >= 0.5) {
            is = true;
        }

        if (is) {
            value = (flooring + 1) / placesMath;
        } else {
            value = flooring / placesMath;
        }

        return value;
    }

    public static String formatWithCommas(float num) {
        // Below 1000 no separators are needed: if the hundredths part truncates to zero the whole
        // number is printed (12.0 → "12"), otherwise the float's own string form (12.5 → "12.5").
        if(num < 1000)
            return (int) (num * 100) % 100 == 0? String.valueOf((int)num) : String.valueOf(num);
        String number = String.valueOf((int) num);
        int length = number.length();
        char current;
        StringBuilder numberFormat = new StringBuilder();
        int k = 0;
        // Walks the digits from right to left, appending a comma after every third one and
        // reversing at the end, so 1234567 gives "7654,321,1" reversed to "1,234,567".
        for (int i = length - 1; i >= 0; i--) {
            current = number.charAt(i);
            if (!Character.isDigit(current))
                return number;
            numberFormat.append(current);
            k++;
            // The i > 0 test stops a leading comma when the digit count is a multiple of three:
            // 123456 becomes "123,456", not ",123,456".
            if (k == 3 && i > 0) {
                numberFormat.append(",");
                k = 0;
            }
        }
        return numberFormat.reverse().toString();
    }

    /**
     * Maps a conversation type to its hint string: types 2 and 7 share one, 3 and 8 share another,
     * 5 and 6 have their own, and every other type returns an empty string.
     */
    public static String getConversationHint(int typeId, ConversationActivity activity){
        String hintText = "";
        switch (typeId){
            case 2:
            case 7:
                hintText = activity.getResources().getString(2131954395);
                break;
            case 3:
            case 8:
                hintText = activity.getResources().getString(2131954396);
                break;
            case 5:
                hintText = activity.getResources().getString(2131954397);
                break;
            case 6:
                hintText = activity.getResources().getString(2131954398);
                break;
        }
        return hintText;
    }

    /**
     * Shows a themed dialog with two text buttons. Both buttons and cancellation (back key or
     * outside tap) report through the same onOk IndexListener, each with its own integer, and
     * closeCallback runs whenever the dialog is dismissed. theme 0 picks the first background
     * colour resource and any other value picks the second.
     */
    public static void showTwoButtonDialog(BaseActivity activity, int theme, IndexListener onOk, ActionCallback closeCallback) {
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity, 2132018900);
        View dialogView = activity.getLayoutInflater().inflate(2131558739, null);

        TextView tvOk = dialogView.findViewById(R.id.tv_ok);
        TextView tvClose = dialogView.findViewById(R.id.tv_close);
        CardView layoutContent = dialogView.findViewById(R.id.layout_content_03c0);

        dialogBuilder.setView(dialogView);
        AlertDialog alertDialog = dialogBuilder.create();
        Window window = alertDialog.getWindow();
        if (window != null) {
            // The window background is made transparent so only the layout's own rounded
            // background shows, not the dialog's default rectangle behind it.
            AppHelpers.setWindowBackgroundColor(Color.TRANSPARENT, window);
        }

        // The card gets a gradient-ready rectangle with a border two density units wide and
        // corners eight density units in radius, so both scale with screen density.
        layoutContent.setBackground(android.support.v4.media.session.ShapeBackgrounds.rectangleFromColorRes(activity, theme == 0 ? R.color.text_color : 2131099713, null,
                2131099702, null, activity.getResources().getDisplayMetrics().density * 2.0F,
                activity.getResources().getDisplayMetrics().density * 8.0F, null, null, null, null, GradientDrawable.Orientation.LEFT_RIGHT));

        tvClose.setOnClickListener(new DialogClickListener(onOk, alertDialog, 13));
        tvOk.setOnClickListener(new DialogClickListener(onOk, alertDialog, 14));

        // Closing the dialog through any route ends in this dismiss listener, while the cancel
        // listener below only fires for back or outside taps, so in that case onOk hears about the
        // cancel and closeCallback still runs.
        alertDialog.setOnDismissListener(new DialogDismissListener(4, closeCallback));
        alertDialog.setOnCancelListener(new DialogCancelListener(onOk, 2));
        alertDialog.show();
    }

    /**
     * Shows a three-button dialog; a null activity returns at once. Close goes to PopupSkipAction,
     * OK to TaggedDispatchCallback with tag 9 and the activity, and the third button to
     * MultiModeCallback, the only one that gets closeCallback.
     */
    public static void showThreeButtonDialog(Activity activity, ActionCallback closeCallback) {
        if (activity == null) return;
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity, 2132018900);
        View dialogView = activity.getLayoutInflater().inflate(2131558639, null);

        TextButton tvOk = dialogView.findViewById(R.id.tv_ok);
        TextButton tvClose = dialogView.findViewById(R.id.tv_close);
        TextButton tvBackupNow = dialogView.findViewById(R.id.tv_backup_now);

        dialogBuilder.setView(dialogView);
        AlertDialog alertDialog = dialogBuilder.create();
        Window window = alertDialog.getWindow();
        if (window != null) {
            AppHelpers.setWindowBackgroundColor(Color.TRANSPARENT, window);
        }

        tvClose.setOnClick(new PopupSkipAction(alertDialog, 1));
        tvOk.setOnClick(new TaggedDispatchCallback(9, activity, alertDialog));
        tvBackupNow.setOnClick(new MultiModeCallback(activity, closeCallback, alertDialog));

        alertDialog.setCancelable(true);
        alertDialog.show();
    }

    /**
     * Shows a two-button choice dialog after checking that the four required child views exist. If
     * one is missing it throws NullPointerException naming the first missing view's resource, so a
     * broken layout fails at once.
     */
    public static void showBooleanChoiceDialog(Activity activity, ActionCallback value) {
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity, 2132018900);
        View dialogView = activity.getLayoutInflater().inflate(2131558652, null, false);
        int missingId = R.id.tv_close;
        // missingId is moved forward before each lookup, so at the throw below it always holds the
        // id of the view that was not found.
        TextButton tvClose = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(dialogView, R.id.tv_close);
        if (tvClose != null) {
            missingId = R.id.third_image;
            TextButton tvOk = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(dialogView, R.id.third_image);
            if (tvOk != null) {
                missingId = 2131366794;
                if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(dialogView, 2131366794) != null) {
                    missingId = 2131366795;
                    if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(dialogView, 2131366795) != null) {
                        // The cast means the layout's root view must be a RelativeButton, or this
                        // line throws ClassCastException.
                        dialogBuilder.setView((RelativeButton) dialogView);
                        AlertDialog alertDialog = dialogBuilder.create();
                        Window window = alertDialog.getWindow();
                        if (window != null) {
                            AppHelpers.setWindowBackgroundColor(Color.TRANSPARENT, window);
                        }
                        // A one-element array gives the OK handler and the dismiss listener a
                        // single mutable flag that both can reach; it starts false and the dismiss
                        // listener receives it with value.
                        boolean[] isOnSkipClick = new boolean[]{false};
                        tvOk.setOnClick(new TaggedDispatchCallback(7, isOnSkipClick, alertDialog));
                        tvClose.setOnClick(new PopupSkipAction(alertDialog, 1));

                        alertDialog.setOnDismissListener(new ConditionalDismissListener(0, isOnSkipClick, value));

                        alertDialog.show();
                        return;
                    }
                }
            }
        }
        // Only reached when a lookup above returned null; the resource name makes the exception
        // message say which view the layout lacks.
        String resourceName = dialogView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Shows msg with cancel, OK and close controls. Cancel and OK report through onOk with 8 and
     * 9, while close only dismisses; this dialog sets no cancel listener, so a back press or
     * outside tap sends nothing to onOk.
     */
    public static void showMessageDialog(BaseActivity activity, String msg, int theme, IndexListener onOk) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, 2132018900);
        View dialogView = activity.getLayoutInflater().inflate(2131558601, null);

        LinearLayout layoutContent = dialogView.findViewById(R.id.layout_content);
        TextView tvMessage = dialogView.findViewById(R.id.tv_message_12f1);
        CardView tvOk = dialogView.findViewById(R.id.tv_ok_0141);
        CardView tvCancel = dialogView.findViewById(R.id.tv_cancel);
        TextView tvClose = dialogView.findViewById(R.id.tv_close_13c6);

        tvMessage.setText(msg);
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();
        Window window = alertDialog.getWindow();
        if (window != null) {
            AppHelpers.setWindowBackgroundColor(Color.TRANSPARENT, window);
        }

        layoutContent.setBackground(android.support.v4.media.session.ShapeBackgrounds.rectangleFromColorRes(activity, theme == 0 ? R.color.text_color : 2131099713, null, null,
                null, null, activity.getResources().getDisplayMetrics().density * 8.0F, null, null, null, null,
                GradientDrawable.Orientation.LEFT_RIGHT));
        // The OK card's rectangle has a one-unit border and 30-unit corners, making it look like a
        // pill button, while the content panel uses eight-unit corners.
        tvOk.setBackground(DrawableHelper.rectangle(activity, theme == 0 ? R.color.text_color : 2131099713, 2131099774, 1.0F, 30.0F));

        tvCancel.setOnClickListener(new DialogClickListener(onOk, alertDialog, 8));
        tvOk.setOnClickListener(new DialogClickListener(onOk, alertDialog, 9));
        tvClose.setOnClickListener(new DialogDismissClickListener(alertDialog, 10));
        alertDialog.show();
    }

    /**
     * Shows a dialog with one action card; tapping it hands callback and the dialog to
     * DialogActionClickListener, and dismissCallback runs on every dismissal, whether from that
     * tap or from back and outside taps.
     */
    public static void showDismissableDialog(Activity activity, ActionCallback callback, ActionCallback dismissCallback) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, 2132018895);
        View dialogView = activity.getLayoutInflater().inflate(2131558769, null);

        CardView button = dialogView.findViewById(R.id.txt_sub_title);

        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();
        Window window = alertDialog.getWindow();
        if (window != null) {
            AppHelpers.setWindowBackgroundColor(Color.TRANSPARENT, window);
        }

        button.setOnClickListener(new DialogActionClickListener(callback, alertDialog, 10));
        alertDialog.setOnDismissListener(new DialogDismissListener(3, dismissCallback));
        alertDialog.show();
    }

    /**
     * Shows a rating dialog whose background follows the stored theme (0 picks the first colour
     * resource). Its one button only dismisses; nothing is reported back to the caller.
     */
    public static void showRatingDialog(Activity activity) {
        MaterialAlertDialogBuilder sensorAction = new MaterialAlertDialogBuilder(activity);
        View sensorView = activity.getLayoutInflater().inflate(2131558579, null);
        RelativeLayout layoutContent = sensorView.findViewById(R.id.layout_content);
        TextView tvSubmit = sensorView.findViewById(R.id.image_close);
        sensorAction.setView(sensorView);
        AlertDialog alertDialog = sensorAction.create();
        Window window = alertDialog.getWindow();
        if (window != null) {
            AppHelpers.setWindowBackgroundColor(Color.TRANSPARENT, window);
        }

        layoutContent.setBackground(DrawableHelper.rectangle(activity,
                AppPreferences.getInstanceOrCreate(activity).getThemeValue() == 0 ? 2131099705 : R.color.default_color, 2131099774, 1.0F,
                20.0F));

        tvSubmit.setOnClickListener(new DialogDismissClickListener(alertDialog, 7));

        alertDialog.show();
    }

    /**
     * Shows an OK/cancel dialog that cannot be closed by tapping outside. OK, cancel and the back
     * key each report to value, with 4, 5 and 1 respectively.
     */
    public static void showCancelableDialog(Activity activity, IndexListener value) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, 2132018884);
        View dialogView = activity.getLayoutInflater().inflate(2131558698, null);

        TextButton tvOk = dialogView.findViewById(R.id.tv_ok_0159);
        TextButton tvCancel = dialogView.findViewById(R.id.txt_sub_title);

        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();
        Window window = alertDialog.getWindow();
        if (window != null) {
            AppHelpers.setWindowBackgroundColor(Color.TRANSPARENT, window);
        }
        // Outside taps are turned off so a choice has to be made; the back key can still cancel,
        // and the cancel listener below then reports it.
        alertDialog.setCanceledOnTouchOutside(false);
        tvOk.setOnClick(new ClickDispatcherValue(value, alertDialog, 4));
        tvCancel.setOnClick(new ClickDispatcherValue(value, alertDialog, 5));

        alertDialog.setOnCancelListener(new DialogCancelListener(value, 1));
        alertDialog.show();
    }

    /**
     * Shows a message dialog with an OK card and an underlined cancel text. OK runs value through
     * DialogActionClickListener, cancel only dismisses, and closeCallback runs on every dismissal.
     */
    public static void showUnderlinedMessageDialog(BaseActivity activity, ActionCallback value, ActionCallback closeCallback) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, 2132018900);
        View dialogView = activity.getLayoutInflater().inflate(2131558598, null);

        CardView btnOk = dialogView.findViewById(R.id.btn_ok_03bb);
        TextView tvTitle = dialogView.findViewById(R.id.tv_title_145d);
        TextView tvCancel = dialogView.findViewById(R.id.tv_cancel_1342);

        // The underline comes from wrapping the cancel string in u tags and parsing it as HTML;
        // the string resource itself has no markup.
        tvCancel.setText(Html.fromHtml("<u>" + activity.getResources().getString(R.string.tv_cancel) + "</u>"));
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();
        Window window = alertDialog.getWindow();
        if (window != null) {
            AppHelpers.setWindowBackgroundColor(Color.TRANSPARENT, window);
        }
        alertDialog.setCanceledOnTouchOutside(false);

        // getColor2 returns 0 when the theme defines no colour, so 0 here means "use the
        // defaults": a pill from the selected_color resource instead of the theme accent on title
        // and button.
        int primaryColor = AppTheme.getInstance().getColor2("color_accent");
        if (primaryColor != 0) {
            tvTitle.setBackgroundColor(primaryColor);
            btnOk.setBackground(DrawableHelper.rectangleAtt(activity, primaryColor, 30.0F));
        } else {
            btnOk.setBackground(android.support.v4.media.session.ShapeBackgrounds.rectangleFromColorRes(activity, R.color.selected_color, null, null, null, null,
                    activity.getResources().getDisplayMetrics().density * 30.0F, null, null, null, null, GradientDrawable.Orientation.LEFT_RIGHT));
        }

        btnOk.setOnClickListener(new DialogActionClickListener(value, alertDialog, 6));
        tvCancel.setOnClickListener(new DialogDismissClickListener(alertDialog, 6));

        alertDialog.setOnDismissListener(new DialogDismissListener(1, closeCallback));
        alertDialog.show();
    }

    /**
     * Shows an info dialog after checking that six views exist, throwing NullPointerException with
     * the missing view's name if one is absent. OK runs onOk through DialogActionClickListener and
     * the close image only dismisses.
     */
    public static void showResizableDialogWide(Activity activity, ActionCallback onOk) {
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity, 2132018900);
        View dialogView = activity.getLayoutInflater().inflate(2131558723, null, false);
        int missingId = R.id.image_close;
        ImageButton imageClose = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(dialogView, R.id.image_close);
        if (imageClose != null) {
            missingId = R.id.tv_ok_0170;
            FrameButton tvOk = (FrameButton) androidx.viewbinding.ViewBindings.findChildViewById(dialogView, R.id.tv_ok_0170);
            if (tvOk != null) {
                missingId = R.id.img_info;
                ImageView imgInfo = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(dialogView, R.id.img_info);
                if (imgInfo != null) {
                    missingId = R.id.tv_des;
                    GradientStrokeTextView tvDes = (GradientStrokeTextView) androidx.viewbinding.ViewBindings.findChildViewById(dialogView, R.id.tv_des);
                    if (tvDes != null) {
                        missingId = R.id.tv_title_13e2;
                        GradientStrokeTextView tvTitle = (GradientStrokeTextView) androidx.viewbinding.ViewBindings.findChildViewById(dialogView, R.id.tv_title_13e2);
                        if (tvTitle != null) {
                            missingId = R.id.req_info;
                            TextView reqInfo = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(dialogView, R.id.req_info);
                            if (reqInfo != null) {
                                dialogBuilder.setView((RelativeLayout) dialogView);
                                AlertDialog alertDialog = dialogBuilder.create();
                                // The saved index from PracticeHelpers is compared with half of
                                // the stored screen height. When it is larger, the four content
                                // views are set to that half as their fixed width; for example, a
                                // stored height of 2000 and an index of 1200 set each width to
                                // 1000.
                                int index = PracticeHelpers.getSavedIndex();
                                int screenWidth = AppPreferences.getInstance().getScreenHeight() / 2;
                                // The layout widths are changed before show, so they apply on the
                                // first layout pass and need no requestLayout.
                                if (index > screenWidth) {
                                    tvTitle.getLayoutParams().width = screenWidth;
                                    reqInfo.getLayoutParams().width = screenWidth;
                                    imgInfo.getLayoutParams().width = screenWidth;
                                    tvDes.getLayoutParams().width = screenWidth;
                                }

                                tvOk.setOnClickListener(new DialogActionClickListener(onOk, alertDialog, 12));
                                imageClose.setOnClickListener(new DialogDismissClickListener(alertDialog, 15));
                                Window window = alertDialog.getWindow();
                                if (window != null) {
                                    AppHelpers.setWindowBackgroundColor(Color.TRANSPARENT, window);
                                }
                                alertDialog.show();
                                return;
                            }
                        }
                    }
                }
            }
        }
        String resourceName = dialogView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Shows a dialog with a notebook checkbox whose state is stored in preferences.
     * CheckedChangeListener, built with the activity, handles changes while the dialog is open,
     * cancel only dismisses, and OK runs callback.
     */
    public static void showNotebookCheckboxDialog(Activity activity, ActionCallback callback) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, 2132018914);
        View view = activity.getLayoutInflater().inflate(2131558597, null);

        RelativeLayout layoutContent = view.findViewById(R.id.layout_content);
        AppCompatCheckBox checkboxNotebook = view.findViewById(R.id.checkbox_notebook);
        TextView tvCancel = view.findViewById(R.id.tv_cancel_012f);
        TextView btnOk = view.findViewById(R.id.btn_ok_0175);

        builder.setView(view);
        AlertDialog alertDialog = builder.create();
        Window window = alertDialog.getWindow();
        if (window != null) {
            AppHelpers.setWindowBackgroundColor(Color.TRANSPARENT, window);
        }

        layoutContent.setBackground(android.support.v4.media.session.ShapeBackgrounds.rectangleFromColorRes(activity,
                AppPreferences.getInstanceOrCreate(activity).getThemeValue() == 0 ? R.color.text_color : 2131099713, null, null, null,
                null, activity.getResources().getDisplayMetrics().density * 12.0F, null, null, null, null,
                GradientDrawable.Orientation.LEFT_RIGHT));
        // The checkbox starts from the "showCheckbookNoteBook" preference, false when it was never
        // written, so the dialog shows the last saved choice.
        checkboxNotebook.setChecked(AppPreferences.getInstanceOrCreate(activity).prefs.getBoolean("showCheckbookNoteBook", false));
        checkboxNotebook.setOnCheckedChangeListener(new CheckedChangeListener(activity, 3));
        tvCancel.setOnClickListener(new DialogDismissClickListener(alertDialog, 4));
        btnOk.setOnClickListener(new DialogActionClickListener(callback, alertDialog, 3));
        alertDialog.show();
    }

    /**
     * Returns the .mp3 under the files directory built from pathAudioFolder when it exists and is
     * not empty, otherwise filePath. A zero-byte file counts as missing.
     */
    public static String getAudioFileOrDefault(Context context, String pathAudioFolder, String filePath) {
        String aFile = context.getFilesDir() + "/" + pathAudioFolder + ".mp3";
        File file = new File(aFile);
        return file.exists() && file.length() > 0L ? aFile : filePath;
    }

    /**
     * Same check-then-show flow as showResizableDialogWide, with one view fewer: five required
     * views are checked and three get the half-height width limit.
     */
    public static void showResizableDialog(Activity activity, ActionCallback onOk) {
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity, 2132018900);
        View dialogView = activity.getLayoutInflater().inflate(2131558724, null, false);
        int missingId = R.id.image_close;
        ImageButton imageClose = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(dialogView, R.id.image_close);
        if (imageClose != null) {
            missingId = R.id.tv_ok_0170;
            FrameButton tvOk = (FrameButton) androidx.viewbinding.ViewBindings.findChildViewById(dialogView, R.id.tv_ok_0170);
            if (tvOk != null) {
                missingId = R.id.img_info;
                ImageView imgInfo = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(dialogView, R.id.img_info);
                if (imgInfo != null) {
                    missingId = R.id.tv_title_13e2;
                    TextView tvTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(dialogView, R.id.tv_title_13e2);
                    if (tvTitle != null) {
                        missingId = R.id.req_info;
                        TextView tvDes = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(dialogView, R.id.req_info);
                        if (tvDes != null) {
                            dialogBuilder.setView((RelativeLayout) dialogView);
                            AlertDialog alertDialog = dialogBuilder.create();
                            int index = PracticeHelpers.getSavedIndex();
                            int screenWidth = AppPreferences.getInstance().getScreenHeight() / 2;
                            // Same rule as in the wide variant: the views are narrowed only when
                            // the saved index is above half the stored screen height.
                            if (index > screenWidth) {
                                tvTitle.getLayoutParams().width = screenWidth;
                                tvDes.getLayoutParams().width = screenWidth;
                                imgInfo.getLayoutParams().width = screenWidth;
                            }

                            tvOk.setOnClickListener(new DialogActionClickListener(onOk, alertDialog, 13));
                            imageClose.setOnClickListener(new DialogDismissClickListener(alertDialog, 1));
                            Window window = alertDialog.getWindow();
                            if (window != null) {
                                AppHelpers.setWindowBackgroundColor(Color.TRANSPARENT, window);
                            }
                            alertDialog.show();
                            return;
                        }
                    }
                }
            }
        }
        String resourceName = dialogView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Shows a text-entry dialog prefilled with text. Cancel dismisses, OK hands the field,
     * callback, dialog and activity to EditTextSubmitListener, and dismiss runs on every
     * dismissal. text must not be null.
     */
    public static void showEditTextDialog(Activity activity, String text, ValueListener callback, ActionCallback dismiss) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, 2132018895);
        View view = activity.getLayoutInflater().inflate(2131558582, null);

        EditText editText = view.findViewById(2131363004);
        TextView tvCancel = view.findViewById(R.id.tv_close);
        TextView textOk = view.findViewById(R.id.text_ok);

        float density = activity.getResources().getDisplayMetrics().density;
        editText.setBackground(android.support.v4.media.session.ShapeBackgrounds.rectangleFromColorRes(activity, R.color.text_color, null, "#000", null, 0.5F * density, density * 3.0F, null, null, null, null, GradientDrawable.Orientation.LEFT_RIGHT));
        // An empty text leaves the field untouched, so any hint from the layout stays visible.
        if (!text.isEmpty())
            editText.setText(text);
        // AnswerClickListener, mode 1, watches every edit, so it sees typed and pasted text before
        // OK is pressed.
        editText.addTextChangedListener(new AnswerClickListener(editText, activity, 1));
        builder.setView(view);
        AlertDialog alertDialog = builder.create();
        Window window = alertDialog.getWindow();
        if (window != null) {
            AppHelpers.setWindowBackgroundColor(Color.TRANSPARENT, window);
        }

        tvCancel.setOnClickListener(new DialogDismissClickListener(alertDialog, 8));
        textOk.setOnClickListener(new EditTextSubmitListener(editText, callback, alertDialog, activity));
        alertDialog.setOnDismissListener(new DialogDismissListener(2, dismiss));
        alertDialog.show();
    }

    /**
     * Shows two option buttons that report through dialogTapOutside with 2 and 3. A cancel reports
     * through it with 0, and closeCallback runs on every dismissal, so a cancel triggers both.
     */
    public static void showOptionDialog(BaseActivity activity, int theme, IndexListener dialogTapOutside, ActionCallback closeCallback) {
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity, 2132018900);
        View dialogView = activity.getLayoutInflater().inflate(2131558676, null);

        TextView tvOptionTwo = dialogView.findViewById(R.id.tv_ok);
        TextView tvOptionOne = dialogView.findViewById(R.id.tv_close);
        CardView layoutContent = dialogView.findViewById(R.id.layout_content_03c0);

        dialogBuilder.setView(dialogView);
        AlertDialog alertDialog = dialogBuilder.create();
        Window window = alertDialog.getWindow();
        if (window != null) {
            AppHelpers.setWindowBackgroundColor(Color.TRANSPARENT, window);
        }

        layoutContent.setBackground(android.support.v4.media.session.ShapeBackgrounds.rectangleFromColorRes(activity, theme == 0 ? R.color.text_color : 2131099713, null,
                theme == 0 ? 2131099788 : R.color.text_color, null, activity.getResources().getDisplayMetrics().density * 1.0F,
                activity.getResources().getDisplayMetrics().density * 8.0F, null, null, null, null, GradientDrawable.Orientation.LEFT_RIGHT));

        tvOptionOne.setOnClickListener(new DialogClickListener(dialogTapOutside, alertDialog, 2));
        tvOptionTwo.setOnClickListener(new DialogClickListener(dialogTapOutside, alertDialog, 3));
        alertDialog.setOnDismissListener(new DialogDismissListener(0, closeCallback));
        alertDialog.setOnCancelListener(new DialogCancelListener(dialogTapOutside, 0));
        alertDialog.show();
    }

    /**
     * Shows three switches for which scripts theory screens display, pre-set from the stored
     * showScript value. Each switch listener gets all three switches, and OK passes them with
     * onOkClicked and the dialog to ScriptSettingsClickListener.
     */
    public static void showSwitchSettingsDialog(Activity activity, int theme, ActionCallback onOkClicked) {
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity, 2132018914);
        View dialogView = activity.getLayoutInflater().inflate(2131558686, null);

        RelativeLayout layoutContent = dialogView.findViewById(R.id.layout_content);
        CustomSwitch switch1 = dialogView.findViewById(R.id.switch1);
        CustomSwitch switch2 = dialogView.findViewById(R.id.switch2);
        CustomSwitch switch3 = dialogView.findViewById(R.id.switch3);
        CardView btnOk = dialogView.findViewById(R.id.tv_ok);

        dialogBuilder.setView(dialogView);
        Dialog alertDialog = dialogBuilder.create();
        Window window = alertDialog.getWindow();
        if (window != null) {
            AppHelpers.setWindowBackgroundColor(Color.TRANSPARENT, window);
        }

        layoutContent.setBackground(DrawableHelper.rectangle(activity, theme == 0 ? R.color.text_color : 2131099713, 16.0F));
        btnOk.setBackground(DrawableHelper.rectangle(activity, R.color.selected_color, 30.0F));

        // The stored value encodes a set of switches: 0 turns all three on, 1 to 3 turn on only
        // that switch, 4 is switches 1 and 2, 5 is 1 and 3, and 6 is 2 and 3. Any other value
        // leaves all three off.
        int showScript = AppPreferences.getInstanceOrCreate(activity).getShowScriptTheory();
        switch (showScript) {
            case 0:
                switch1.setChecked(true);
                switch2.setChecked(true);
                switch3.setChecked(true);
                break;
            case 1:
                switch1.setChecked(true);
                break;
            case 2:
                switch2.setChecked(true);
                break;
            case 3:
                switch3.setChecked(true);
                break;
            case 4:
                switch1.setChecked(true);
                switch2.setChecked(true);
                break;
            case 5:
                switch1.setChecked(true);
                switch3.setChecked(true);
                break;
            case 6:
                switch2.setChecked(true);
                switch3.setChecked(true);
                break;
            default:
                break;
        }

        // The initial states are set before the listeners are attached, so setting them does not
        // fire the listeners.
        switch1.setOnCheckedChangeListener(new SwitchGroupListener(switch1, switch2, switch3, 3));
        switch2.setOnCheckedChangeListener(new SwitchGroupListener(switch1, switch2, switch3, 4));
        switch3.setOnCheckedChangeListener(new SwitchGroupListener(switch1, switch2, switch3, 5));
        btnOk.setOnClickListener(new ScriptSettingsClickListener(switch1, switch2, switch3, activity, onOkClicked, alertDialog, 1));
        alertDialog.show();
    }

    /**
     * Shows a dialog holding a FlowLayout; a tap on the FlowLayout itself runs onOptionClick
     * through DialogActionClickListener with 4.
     */
    public static void showFlowChoiceDialog(Activity activity, int theme, ActionCallback onOptionClick) {
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity, 2132018900);
        View dialogView = activity.getLayoutInflater().inflate(2131558615, null);

        RelativeLayout layoutContent = dialogView.findViewById(R.id.layout_content);
        FlowLayout flowLayout = dialogView.findViewById(2131363102);

        dialogBuilder.setView(dialogView);
        AlertDialog alertDialog = dialogBuilder.create();
        Window window = alertDialog.getWindow();
        if (window != null) {
            AppHelpers.setWindowBackgroundColor(Color.TRANSPARENT, window);
        }

        layoutContent.setBackground(android.support.v4.media.session.ShapeBackgrounds.rectangleFromColorRes(activity, theme == 0 ? R.color.text_color : 2131099713, null,
                null, null, null, activity.getResources().getDisplayMetrics().density * 8.0F, null, null, null, null,
                GradientDrawable.Orientation.LEFT_RIGHT));
        flowLayout.setOnClickListener(new DialogActionClickListener(onOptionClick, alertDialog, 4));
        alertDialog.show();
    }

    /**
     * Shows a yes/no radio dialog. choice 0 pre-checks "no", 1 pre-checks "yes", and other values
     * check neither. The two cards and the two radio buttons each report to onClickAction with
     * their own integer (4 to 7), so a tap on a card or on its button can be told apart.
     */
    public static void showRadioChoiceDialog(Activity activity, int theme, int choice, IndexListener onClickAction) {
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity, 2132018914);
        View dialogView = activity.getLayoutInflater().inflate(2131558679, null);

        RelativeLayout layoutContent = dialogView.findViewById(R.id.layout_content);
        TextView tvTitle = dialogView.findViewById(R.id.tv_title);
        RadioButton rdYes = dialogView.findViewById(R.id.rd_yes);
        RadioButton rdNo = dialogView.findViewById(R.id.rd_no);
        CardView cardRadioLeft = dialogView.findViewById(R.id.card_radio_left);
        CardView cardRadioRight = dialogView.findViewById(R.id.card_radio_right);

        dialogBuilder.setView(dialogView);
        AlertDialog alertDialog = dialogBuilder.create();
        Window window = alertDialog.getWindow();
        if (window != null) {
            AppHelpers.setWindowBackgroundColor(Color.TRANSPARENT, window);
        }

        layoutContent.setBackground(DrawableHelper.rectangle(activity, theme == 0 ? R.color.text_color : 2131099713, 16.0F));

        // The title background uses the theme's primary colour when one is defined and falls back
        // to a colour resource picked by theme; the radius array gives 16 to its first four
        // entries and 0 to its last four.
        int primaryColor = AppTheme.getInstance().getColor2("color_primary");
        if (primaryColor != 0) {
            tvTitle.setBackground(DrawableHelper.rectangleAtt(primaryColor, new float[]{16.0F, 16.0F, 16.0F, 16.0F, 0.0F, 0.0F, 0.0F, 0.0F}));
        } else {
            tvTitle.setBackground(DrawableHelper.rectangle(activity, theme == 0 ? R.color.selected_color : 2131099750,
                    new float[]{16.0F, 16.0F, 16.0F, 16.0F, 0.0F, 0.0F, 0.0F, 0.0F}));
        }

        // The title text colour is only changed when the theme defines an accent colour; otherwise
        // it keeps the colour from the layout.
        int color = AppTheme.getInstance().getColor2("color_accent");
        if (color != 0) {
            tvTitle.setTextColor(color);
        }

        switch (choice) {
            case 0:
                rdNo.setChecked(true);
                break;
            case 1:
                rdYes.setChecked(true);
                break;
        }

        cardRadioRight.setOnClickListener(new DialogClickListener(onClickAction, alertDialog, 4));
        rdNo.setOnClickListener(new DialogClickListener(onClickAction, alertDialog, 5));
        cardRadioLeft.setOnClickListener(new DialogClickListener(onClickAction, alertDialog, 6));
        rdYes.setOnClickListener(new DialogClickListener(onClickAction, alertDialog, 7));

        alertDialog.show();
    }

    /**
     * Shows three level radio buttons with one pre-checked by choice (0, 1 or 2; other values
     * check none). Each button reports to onClickAction with 10, 11 or 12.
     */
    public static void showLevelRadioDialog(Activity activity, int choice, IndexListener onClickAction) {
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity, 2132018914);
        View dialogView = activity.getLayoutInflater().inflate(2131558681, null);

        RadioButton rdLevel1 = dialogView.findViewById(R.id.rd_level1);
        RadioButton rdLevel2 = dialogView.findViewById(R.id.rd_level2);
        RadioButton rdLevel3 = dialogView.findViewById(R.id.rd_level3);

        dialogBuilder.setView(dialogView);
        AlertDialog alertDialog = dialogBuilder.create();
        Window window = alertDialog.getWindow();
        if (window != null) {
            AppHelpers.setWindowBackgroundColor(Color.TRANSPARENT, window);
        }

        switch (choice) {
            case 0:
                rdLevel1.setChecked(true);
                break;
            case 1:
                rdLevel2.setChecked(true);
                break;
            case 2:
                rdLevel3.setChecked(true);
                break;
        }

        rdLevel1.setOnClickListener(new DialogClickListener(onClickAction, alertDialog, 10));
        rdLevel2.setOnClickListener(new DialogClickListener(onClickAction, alertDialog, 11));
        rdLevel3.setOnClickListener(new DialogClickListener(onClickAction, alertDialog, 12));
        alertDialog.show();
    }

    /**
     * Shows a single-field input dialog with theme-dependent backgrounds. The close view only
     * dismisses, and the confirm card hands the field, activity, value and dialog to
     * EditTextSubmitListener.
     */
    public static void showInputDialog(Activity activity, ValueListener value, int theme) {
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity, 2132018895);
        View dialogView = activity.getLayoutInflater().inflate(2131558672, null);

        RelativeLayout layoutContent = dialogView.findViewById(R.id.layout_content);
        EditText edtInput = dialogView.findViewById(R.id.edt_input);
        CardView btnOk = dialogView.findViewById(R.id.mic_icon);
        ImageView ivClose = dialogView.findViewById(R.id.tv_close);

        dialogBuilder.setView(dialogView);
        AlertDialog alertDialog = dialogBuilder.create();
        Window window = alertDialog.getWindow();
        if (window != null) {
            AppHelpers.setWindowBackgroundColor(Color.TRANSPARENT, window);
        }

        // theme 0 picks the first colour resource and every other value picks the second; the same
        // choice drives the input field's fill and border below.
        Integer backgroundColor = theme == 0 ? R.color.text_color : 2131099713;
        Float cornerRadius = activity.getResources().getDisplayMetrics().density * 8.0F;
        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;
        layoutContent.setBackground(android.support.v4.media.session.ShapeBackgrounds.rectangleFromColorRes(activity, backgroundColor, null, null, null, null, cornerRadius, null,
                null, null, null, orientation));
        btnOk.setBackground(android.support.v4.media.session.ShapeBackgrounds.rectangleFromColorRes(activity, R.color.selected_color, null, null, null, null,
                activity.getResources().getDisplayMetrics().density * 30.0F, null, null, null, null, orientation));
        edtInput.setBackground(android.support.v4.media.session.ShapeBackgrounds.rectangleFromColorRes(activity, theme == 0 ? R.color.text_color : 2131099713, null,
                theme == 0 ? 2131099788 : R.color.text_color, null, activity.getResources().getDisplayMetrics().density * 1.0F,
                activity.getResources().getDisplayMetrics().density * 8.0F, null, null, null, null, orientation));

        ivClose.setOnClickListener(new DialogDismissClickListener(alertDialog, 3));
        btnOk.setOnClickListener(new EditTextSubmitListener(edtInput, activity, value, alertDialog));
        alertDialog.show();
    }

    /**
     * Shows a dialog with a dismiss button that runs onOptionClick with the dialog and a close
     * text that only dismisses. theme picks the background colour as in the other dialogs.
     */
    public static void showColorChoiceDialog(BaseActivity activity, ActionCallback onOptionClick, int theme) {
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity, 2132018900);
        View dialogView = activity.getLayoutInflater().inflate(2131558668, null);

        RelativeLayout layoutContent = dialogView.findViewById(R.id.layout_content);
        TextView textOk = dialogView.findViewById(R.id.button_dismiss);
        TextView textCancel = dialogView.findViewById(R.id.tv_close);

        dialogBuilder.setView(dialogView);
        AlertDialog alertDialog = dialogBuilder.create();
        Window window = alertDialog.getWindow();
        if (window != null) {
            AppHelpers.setWindowBackgroundColor(Color.TRANSPARENT, window);
        }

        layoutContent.setBackground(android.support.v4.media.session.ShapeBackgrounds.rectangleFromColorRes(activity, theme == 0 ? R.color.text_color : 2131099713, null, null, null, null, activity.getResources().getDisplayMetrics().density * 8.0F, null, null, null, null, GradientDrawable.Orientation.LEFT_RIGHT));
        textOk.setOnClickListener(new DialogActionClickListener(alertDialog, onOptionClick));
        textCancel.setOnClickListener(new DialogDismissClickListener(alertDialog, 9));
        alertDialog.show();
    }

    /**
     * The supplier's value, or null when it throws (as Kotlin's runCatching { }.getOrNull()).
     */
    public static Object getOrNull(kotlin.jvm.functions.Function0<?> supplier) {
        try {
            return supplier.invoke();
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Reads a text file under the files directory and returns its lines joined with no separator,
     * so "a\nb" comes back as "ab". A missing file or any read error gives an empty string, the
     * same as an empty file.
     */
    public static String readFileText(Context context, String filePath) {
        File todoFile = new File(context.getFilesDir() + "/" + filePath);
        if (todoFile.exists()) {
            try {
                StringBuilder text = new StringBuilder();
                FileInputStream inputStream = new FileInputStream(todoFile);
                BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                // readLine strips each line ending and nothing adds it back; callers that need
                // line breaks must not use this method.
                while ((line = br.readLine()) != null) {
                    text.append(line);
                }
                br.close();
                return text.toString();
            } catch (IOException e) {
                return "";
            }
        }
        return "";
    }

    /**
     * Writes content to fileName under the files directory and replaces what was there, since
     * FileWriter opens the file for overwriting. It returns true on success and false on a null
     * context, no files directory, or an IOException.
     */
    public static boolean writeTextFile(Context context, String fileName, String content) {
        if (context == null || context.getFilesDir() == null) {
            return false;
        }
        try {
            File gpxFile = new File(context.getFilesDir(), fileName);
            if (!gpxFile.exists()) {
                gpxFile.createNewFile();
            }
            // The finally block closes the writer even when append or flush throws, and the
            // IOException then reaches the outer catch and returns false.
            Writer writer = new FileWriter(gpxFile);
            try {
                writer.append(content);
                writer.flush();
            } finally {
                writer.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Shows drawable in a plain image dialog; a null activity or a null drawable shows nothing.
     */
    public static void showImageDialog(androidx.fragment.app.FragmentActivity activity, Drawable drawable) {
        if (activity != null && drawable != null) {
            MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity, 2132018884);
            View dialogView = activity.getLayoutInflater().inflate(2131558637, null);
            ImageView imgView = dialogView.findViewById(R.id.img_view);

            dialogBuilder.setView(dialogView);
            Dialog alertDialog = dialogBuilder.create();
            Window window = alertDialog.getWindow();
            if (window != null) {
                AppHelpers.setWindowBackgroundColor(Color.TRANSPARENT, window);
            }
            imgView.setImageDrawable(drawable);
            alertDialog.show();
        }
    }

    /**
     * Turns Arabic digits into Japanese numerals through toJapaneseNumber. A string of digits only
     * is converted as one number; a string with any other character has each run of digits
     * converted separately, with other characters kept, so "a12b" becomes "a" +
     * toJapaneseNumber(12) + "b".
     */
    public static String convertDigitsToJapanese(String input) {
        int len = input.length();
        int i = 0;

        // The scan only looks for a non-digit; on the first one, the inner loop starts again from
        // index 0 and processes the whole string, so digits before that character are converted
        // too.
        for (int k = 0; k < len; k++) {
            if (!Character.isDigit(input.charAt(k))) {
                // Mixed text: convert each run of digits separately
                StringBuilder japaneseText = new StringBuilder();
                StringBuilder sb = new StringBuilder(input);
                for (; i < len; i++) {
                    if (Character.isDigit(input.charAt(i))) {
                        int j;
                        for (j = i + 1; j < len && Character.isDigit(input.charAt(j)); j++) {
                        }
                        if (i != j) {
                            String tmp = input.substring(i, j);
                            sb.replace(i, j, toJapaneseNumber(Integer.parseInt(tmp)));
                            japaneseText.append(toJapaneseNumber(Integer.parseInt(tmp)));
                        } else {
                            japaneseText.append(toJapaneseNumber(Integer.parseInt(String.valueOf(sb.charAt(i)))));
                        }
                        // Moving i to j - 1 lets the loop's i++ land on the first character after
                        // the digit run, so each run is converted once as a whole number, not
                        // digit by digit.
                        i = j - 1;
                    } else {
                        japaneseText.append(input.charAt(i));
                    }
                }
                return japaneseText.toString();
            }
        }

        int number;
        try {
            // Reached only when every character is a digit. A number beyond int range, or an empty
            // string, makes parseInt throw, and the input is then returned unchanged.
            number = Integer.parseInt(input);
        } catch (NumberFormatException e) {
            return input;
        }
        return toJapaneseNumber(number);
    }

    /**
     * Writes 0 to 99999 as a Japanese numeral: each nonzero digit gets the marker for its position
     * (none, tens, hundreds, thousands, ten-thousands), zeros are left out, and a 1 before a
     * marker is not written. For 205 that gives digit 2, the hundreds marker, then digit 5; for
     * 15, the tens marker then 5.
     */
    public static String toJapaneseNumber(int number) {
        // Numbers above 99999 come back as plain decimal digits, because the position markers only
        // cover five places.
        if (number > 99999) return String.valueOf(number);
        if (number == 0) return "\u3007";
        // 1 to 9 return their single digit character. 10, 0 and negative numbers get
        // toKanjiDigit's default character, which for 10 is the tens marker on its own.
        if (number < 11) return toKanjiDigit(number % 10);
        ArrayList<String> list = new ArrayList<>();
        // Digits are collected lowest first, so list index i is also the power of ten, and that
        // index picks the marker in japaneseSystem.
        while (number != 0) {
            list.add(toKanjiDigit(number % 10));
            number = number / 10;
        }
        StringBuilder japaneseNumber = new StringBuilder();
        String[] japaneseSystem = new String[]{"", "\u5341", "\u767e", "\u5343", "\u4e07"};
        int i = 0;
        for (String digit : list) {
            // A zero digit maps to "\u5341" and is skipped
            if (!digit.equals("\u5341")) {
                // A 1 in the tens place or above is left out, so 15 starts with the tens marker
                // alone; in the units place, where the marker is empty, the 1 is kept.
                if (digit.equals("\u4e00") && !japaneseSystem[i].isEmpty()) {
                    digit = "";
                }
                japaneseNumber.insert(0, digit + japaneseSystem[i]);
            }
            i++;
        }
        return japaneseNumber.toString();
    }

    /**
     * Builds a number from the character codes with sum = sum × 10 + code, then returns it in hex.
     * "AB" gives 65, then 650 + 66 = 716, which is "2cc". Longer strings overflow int and wrap
     * around, and a negative sum prints as eight hex digits of its two's complement.
     */
    public static String toHexCodes(String input) {
        int sum = 0;
        for (int i = 0; i < input.length(); i++) {
            sum = sum * 10 + input.charAt(i);
        }
        return Integer.toHexString(sum);
    }

    /**
     * Maps 1 to 9 to their numeral characters; every other value, including 0, returns the same
     * default character that toJapaneseNumber treats as a zero digit and skips.
     */
    public static String toKanjiDigit(int digit) {
        switch (digit) {
            case 1:
                return "\u4e00";
            case 2:
                return "\u4e8c";
            case 3:
                return "\u4e09";
            case 4:
                return "\u56db";
            case 5:
                return "\u4e94";
            case 6:
                return "\u516d";
            case 7:
                return "\u4e03";
            case 8:
                return "\u516b";
            case 9:
                return "\u4e5d";
            default:
                return "\u5341";
        }
    }

    /**
     * Shows the streak rating dialog when the activity is neither finishing nor destroyed. It
     * checks the four required views, throwing NullPointerException with the missing view's name,
     * records that the dialog was shown, and wires the rate button to onRated.
     */
    public static void showStreakRatingDialog(Activity activity, ActionCallback onRated) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity, 2132018914);
            View dialogView = activity.getLayoutInflater().inflate(2131558700, null, false);
            // Checks that the layout holds every required view
            int missingId = R.id.btn_rate;
            TextButton btnRate = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(dialogView, R.id.btn_rate);
            if (btnRate != null) {
                missingId = 2131363471;
                if ((ImageView) androidx.viewbinding.ViewBindings.findChildViewById(dialogView, 2131363471) != null) {
                    missingId = 2131365686;
                    if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(dialogView, 2131365686) != null) {
                        missingId = 2131366203;
                        if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(dialogView, 2131366203) != null) {
                            // The layout's root view must be a RelativeButton, or the cast throws.
                            dialogBuilder.setView((RelativeButton) dialogView);
                            AlertDialog dialog = dialogBuilder.create();
                            Window window = dialog.getWindow();
                            if (window != null) {
                                AppHelpers.setWindowBackgroundColor(Color.TRANSPARENT, window);
                            }
                            dialog.setCanceledOnTouchOutside(true);
                            // The "shown" flag, the PremiumDialogs notice and the analytics event
                            // are all recorded before show, so they count the dialog even if the
                            // user dismisses it at once; apply writes the flag in the background.
                            AppPreferences.getInstance().prefs.edit().putBoolean("shown_streak_rating_dialog", true).apply();
                            PremiumDialogs.onRatingDialogShown();
                            AnalyticsManager.getInstance().trackEvent(null, "popup_rating_4_view");
                            btnRate.setOnClickListener(new DialogActionClickListener(onRated, dialog, 11));
                            dialog.show();
                            return;
                        }
                    }
                }
            }
            String resourceName = dialogView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    /**
     * Same flow as the streak dialog with a different layout, three views checked, its own "shown"
     * flag and its own analytics event; the rate button passes 2 to DialogActionClickListener.
     */
    public static void showMilestoneRatingDialog(Activity activity, ActionCallback onRated) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity, 2132018914);
            View dialogView = activity.getLayoutInflater().inflate(2131558648, null, false);
            int missingId = R.id.btn_rate;
            TextButton btnRate = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(dialogView, R.id.btn_rate);
            if (btnRate != null) {
                missingId = 2131363471;
                if ((ImageView) androidx.viewbinding.ViewBindings.findChildViewById(dialogView, 2131363471) != null) {
                    missingId = 2131366203;
                    if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(dialogView, 2131366203) != null) {
                        dialogBuilder.setView((RelativeButton) dialogView);
                        AlertDialog dialog = dialogBuilder.create();
                        Window window = dialog.getWindow();
                        if (window != null) {
                            AppHelpers.setWindowBackgroundColor(Color.TRANSPARENT, window);
                        }
                        dialog.setCanceledOnTouchOutside(true);
                        AppPreferences.getInstance().prefs.edit().putBoolean("shown_milestone_rating_dialog", true).apply();
                        PremiumDialogs.onRatingDialogShown();
                        AnalyticsManager.getInstance().trackEvent(null, "popup_rating_3_view");
                        btnRate.setOnClickListener(new DialogActionClickListener(onRated, dialog, 2));
                        dialog.show();
                        return;
                    }
                }
            }
            String resourceName = dialogView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    /**
     * Same flow again for the first-lesson rating dialog, with its own layout, flag, event and
     * listener integer 1.
     */
    public static void showFirstLessonRatingDialog(Activity activity, ActionCallback onRated) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity, 2132018914);
            View dialogView = activity.getLayoutInflater().inflate(2131558610, null, false);
            int missingId = R.id.btn_rate;
            TextButton btnRate = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(dialogView, R.id.btn_rate);
            if (btnRate != null) {
                missingId = 2131363471;
                if ((ImageView) androidx.viewbinding.ViewBindings.findChildViewById(dialogView, 2131363471) != null) {
                    missingId = 2131366203;
                    if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(dialogView, 2131366203) != null) {
                        dialogBuilder.setView((RelativeButton) dialogView);
                        AlertDialog dialog = dialogBuilder.create();
                        Window window = dialog.getWindow();
                        if (window != null) {
                            AppHelpers.setWindowBackgroundColor(Color.TRANSPARENT, window);
                        }
                        dialog.setCanceledOnTouchOutside(true);
                        AppPreferences.getInstance().prefs.edit().putBoolean("shown_first_lesson_rating_dialog", true).apply();
                        PremiumDialogs.onRatingDialogShown();
                        AnalyticsManager.getInstance().trackEvent(null, "popup_rating_2_view");
                        btnRate.setOnClickListener(new DialogActionClickListener(onRated, dialog, 1));
                        dialog.show();
                        return;
                    }
                }
            }
            String resourceName = dialogView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    /**
     * Plays url on the shared audioPlayer at full volume without looping, creating the player if
     * the field is null. Preparation is asynchronous, so onPrepared (through
     * MediaPreparedListener) is where playback can begin, and onCompleted runs through
     * AudioCompletionListener. IO and state errors are only logged, and then neither callback
     * runs.
     */
    public static void playAudio(String url, ActionCallback onPrepared, ActionCallback onCompleted) {
        if (audioPlayer == null) {
            audioPlayer = new MediaPlayer();
        }
        try {
            if (audioPlayer.isPlaying()) {
                audioPlayer.stop();
            }
            // reset puts the player back in the idle state, which MediaPlayer requires before
            // setDataSource; without it, a second call on a used player throws
            // IllegalStateException.
            audioPlayer.reset();
            audioPlayer.setDataSource(url);
            audioPlayer.prepareAsync();
            audioPlayer.setVolume((float) 1.0, (float) 1.0);
            audioPlayer.setLooping(false);
            audioPlayer.setOnPreparedListener(new MediaPreparedListener(1, onPrepared));
            audioPlayer.setOnCompletionListener(new AudioCompletionListener(2, onCompleted));
            audioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        } catch (IOException e) {
            Log.e("error", "IOException_playAudio");
        } catch (IllegalStateException e) {
            Log.e("error", "IllegalStateException_playAudio");
        }
    }

    /**
     * Same as playAudio at 0.7 times speed and with different listener modes. Volume and looping
     * are not set here, so the player keeps what reset leaves it with.
     */
    public static void playAudioSlow(String url, ActionCallback onPrepared, ActionCallback onCompleted) {
        if (audioPlayer == null) {
            audioPlayer = new MediaPlayer();
        }
        try {
            if (audioPlayer.isPlaying()) {
                audioPlayer.stop();
            }
            audioPlayer.reset();
            audioPlayer.setDataSource(url);
            audioPlayer.prepareAsync();
            audioPlayer.setOnPreparedListener(new MediaPreparedListener(0, onPrepared));
            audioPlayer.setOnCompletionListener(new AudioCompletionListener(1, onCompleted));
            audioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The speed goes through PlaybackParams; an IllegalArgumentException, which
            // setPlaybackParams can throw for an unsupported value, is caught and logged with the
            // others.
            PlaybackParams pbp = audioPlayer.getPlaybackParams();
            pbp.setSpeed(0.7f);
            audioPlayer.setPlaybackParams(pbp);
        } catch (IOException e) {
            Log.e("error", "IOException_playAudioSlow");
        } catch (IllegalStateException e) {
            Log.e("error", "IllegalStateException_playAudioSlow");

        } catch (IllegalArgumentException ie) {
            Log.e("error", "IllegalArgumentException_playAudioSlow");
        }
    }

    /**
     * Stops the shared player only while it is playing; a stopped player has to be reset, as
     * playAudio does, before it can play again.
     */
    public static void stopAudio() {
        if (audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }
    }

    /**
     * Plays an asset sound effect at the user's effect volume. The previous effect player is reset
     * and released first, a new one is loaded from the asset, prepared synchronously and started.
     * Any exception is printed and swallowed, and the effect is then skipped.
     */
    public static void playSoundEffect(Activity activity, String url) {
        // Releasing the old player first frees its native resources, so effects played in quick
        // succession do not pile up players.
        if (effectPlayer != null) {
            effectPlayer.reset();
            effectPlayer.release();
            effectPlayer = null;
        }
        effectPlayer = new MediaPlayer();
        try {
            // Assets sit inside the package file, so the player needs the descriptor with its
            // start offset and length, not a path; the descriptor is closed once setDataSource has
            // the data.
            AssetFileDescriptor descriptor = activity.getAssets().openFd(url);
            try {
                effectPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } finally {
                descriptor.close();
            }
            effectPlayer.setOnCompletionListener(new MediaPlayerReleaseListener());
            effectPlayer.prepare();
            AppPreferences appPrefs = AppPreferences.getInstanceOrCreate(activity);
            // The stored setting is a percentage that defaults to 50: 0, 25, 50, 75 and 100 map to
            // 0, 0.25, 0.5, 0.75 and 1, and any other stored value plays at 0.5.
            int volume = appPrefs.prefs.getInt("sound_audio_effects", 50);
            float realVolume = 0.5f;
            switch (volume) {
                case 0:
                    realVolume = 0f;
                    break;
                case 25:
                    realVolume = 0.25f;
                    break;
                case 50:
                    break;
                case 75:
                    realVolume = 0.75f;
                    break;
                case 100:
                    realVolume = 1f;
                    break;
            }
            effectPlayer.setVolume(realVolume, realVolume);
            effectPlayer.setLooping(false);
            effectPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the localized name of a UI language code. The code must match exactly, including
     * case for "zh-CN" and "zh-TW", and any unknown code returns the same string as "en".
     */
    public static String getLanguageName(Context context, String languageCode) {
        switch (languageCode) {
            case "ar":
                return context.getResources().getString(2131954034);
            case "de":
                return context.getResources().getString(2131954367);
            case "en":
                return context.getResources().getString(2131952293);
            case "es":
                return context.getResources().getString(2131954198);
            case "fr":
                return context.getResources().getString(2131954371);
            case "id":
                return context.getResources().getString(2131954369);
            case "it":
                return context.getResources().getString(2131952969);
            case "ko":
                return context.getResources().getString(2131954368);
            case "ms":
                return context.getResources().getString(2131953225);
            case "pt":
                return context.getResources().getString(2131954366);
            case "ru":
                return context.getResources().getString(2131954370);
            case "th":
                return context.getResources().getString(2131954372);
            case "vi":
                return context.getResources().getString(2131954804);
            case "zh-CN":
                return context.getResources().getString(2131955507);
            case "zh-TW":
                return context.getResources().getString(2131955508);
            default:
                return context.getResources().getString(2131952293);
        }
    }

    /**
     * Maps a language code to its dictionary code. Twelve codes have their own entry; "en", "ar",
     * "it" and any unknown code get "jaen".
     */
    public static String getDictCode(String languageCode) {
        switch (languageCode) {
            case "de":
                return "jade";
            case "es":
                return "jaes";
            case "fr":
                return "jafr";
            case "id":
                return "jaid";
            case "ko":
                return "jako";
            case "ms":
                return "jams";
            case "pt":
                return "japt";
            case "ru":
                return "jaru";
            case "th":
                return "jath";
            case "vi":
                return "javi";
            case "zh-CN":
                return "jacn";
            case "zh-TW":
                return "jatw";
            default:
                return "jaen";
        }
    }

    /**
     * The reverse of getDictCode for its twelve dictionary codes; "jaen" and any unknown code
     * return "en", so a round trip from an unlisted language ends at "en".
     */
    public static String getLanguageFromDictCode(String dictCode) {
        switch (dictCode) {
            case "jacn":
                return "zh-CN";
            case "jade":
                return "de";
            case "jaes":
                return "es";
            case "jafr":
                return "fr";
            case "jaid":
                return "id";
            case "jako":
                return "ko";
            case "jams":
                return "ms";
            case "japt":
                return "pt";
            case "jaru":
                return "ru";
            case "jath":
                return "th";
            case "jatw":
                return "zh-TW";
            case "javi":
                return "vi";
            default:
                return "en";
        }
    }

    /**
     * Turns experience points into a 0 to 100 progress value split into five bands of 20.
     * Thresholds from getLevelThreshold are 100, 500, 1000, 2000, 5000 and 10000; up to 100 gives
     * 0 and above 10000 gives 100.
     */
    public static int getLevelProgress(int exp) {
        int level6 = getLevelThreshold(6);
        int level5 = getLevelThreshold(5);
        int level4 = getLevelThreshold(4);
        int level3 = getLevelThreshold(3);
        int level2 = getLevelThreshold(2);
        int level1 = getLevelThreshold(1);
        if (exp <= level1) {
            return 0;
        }
        // Each level step adds up to 20 percent
        if (exp <= level2) {
            // Each band adds 20 × (exp − lower) / (upper − lower) to the value at its lower
            // threshold. For exp 750: the base at 500 is 20, and 250 × 100 / (500 × 5) = 10,
            // giving 30. Integer division drops fractions.
            int base = getLevelProgress(level1);
            return (exp - level1) * 100 / ((level2 - level1) * 5) + base;
        }
        if (exp <= level3) {
            int base = getLevelProgress(level2);
            return (exp - level2) * 100 / ((level3 - level2) * 5) + base;
        }
        if (exp <= level4) {
            int base = getLevelProgress(level3);
            return (exp - level3) * 100 / ((level4 - level3) * 5) + base;
        }
        if (exp <= level5) {
            int base = getLevelProgress(level4);
            return (exp - level4) * 100 / ((level5 - level4) * 5) + base;
        }
        if (exp <= level6) {
            int base = getLevelProgress(level5);
            return (exp - level5) * 100 / ((level6 - level5) * 5) + base;
        }
        return 100;
    }

    /**
     * Shows a pager of trophy cards with dot indicators, titled with title. The OK text depends on
     * isPremium, OK runs callback through ButtonActionCallback, and close goes to PopupSkipAction.
     * Nothing is shown when activity is null or finishing.
     */
    public static void showTrophyEventDialog(String title, int[] trophies, boolean isPremium, Activity activity, ActionCallback callback) {
        if (activity != null && !activity.isFinishing()) {
            MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity, 2132018884);
            View dialogView = activity.getLayoutInflater().inflate(2131558738, null);
            TextView tvTitle = dialogView.findViewById(R.id.tv_title);
            ViewPager viewPager = dialogView.findViewById(2131367347);
            DotsIndicator dotsIndicator = dialogView.findViewById(R.id.indicator);
            TextButton btnOk = dialogView.findViewById(R.id.btn_ok);
            TextButton btnClose = dialogView.findViewById(R.id.btn_close);
            dialogBuilder.setView(dialogView);
            AlertDialog alertDialog = dialogBuilder.create();
            Window window = alertDialog.getWindow();
            if (window != null) {
                AppHelpers.setWindowBackgroundColor(Color.TRANSPARENT, window);
            }
            TrophyPagerAdapter adapter = new TrophyPagerAdapter(activity, trophies);
            viewPager.setAdapter(adapter);
            dotsIndicator.setViewPager(viewPager);
            // When the theme defines a highlight colour, it is used for the title, the selected
            // dot and the OK pill; otherwise all three keep their layout styles.
            int highlightColor = AppTheme.getInstance().getColor2("color_setting_highlight_text");
            if (highlightColor != 0) {
                tvTitle.setTextColor(highlightColor);
                dotsIndicator.setSelectedDotColor(highlightColor);
                btnOk.setBackground(DrawableHelper.rectangleAtt(activity, highlightColor, 20.0F));
            }
            tvTitle.setText(title);
            btnOk.setText(activity.getString(isPremium ? 2131953030 : 2131954646));
            btnOk.setOnClick(new ButtonActionCallback(alertDialog, callback, 1));
            btnClose.setOnClick(new PopupSkipAction(alertDialog, 0));
            // The Handler is created on the calling thread's looper, so this method must run on a
            // thread with a looper, normally the main thread. After three seconds
            // AutoScrollRunnable gets the adapter, dialog, pager and this handler.
            Handler handler = new Handler();
            handler.postDelayed(new AutoScrollRunnable(adapter, alertDialog, viewPager, handler, 1), 3000L);
            alertDialog.show();
            AnalyticsManager.getInstance().trackEvent(null, "home_popup_trophyevent_click");
        }
    }

    /**
     * Reads an asset as UTF-8 and returns its lines joined with no separator. A null context
     * returns an empty string, while a missing asset throws IOException to the caller.
     */
    public static String readAssetFile(Context context, String fileName) throws IOException {
        if (context == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        InputStream inputStream = context.getAssets().open(fileName);
        BufferedReader br = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        String line;
        while ((line = br.readLine()) != null) {
            text.append(line);
        }
        br.close();
        return text.toString();
    }

    /**
     * Shows an upgrade dialog whose OK button runs callback through ButtonActionCallback with 3,
     * and whose close image goes to PopupSkipAction.
     */
    public static void showUpgradeDialog(Activity activity, ActionCallback callback) {
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity, 2132018924);
        View dialogView = activity.getLayoutInflater().inflate(2131558734, null);
        TextButton btnOk = dialogView.findViewById(R.id.btn_ok);
        FrameButton btnClose = dialogView.findViewById(R.id.image_close);
        dialogBuilder.setView(dialogView);
        AlertDialog alertDialog = dialogBuilder.create();
        Window window = alertDialog.getWindow();
        if (window != null) {
            AppHelpers.setWindowBackgroundColor(Color.TRANSPARENT, window);
        }
        btnOk.setOnClick(new ButtonActionCallback(callback, alertDialog, 3));
        btnClose.setOnClick(new PopupSkipAction(alertDialog, 1));
        alertDialog.show();
    }

    /**
     * Reads the asset widget_streak.json the same way as readAssetFile, as UTF-8 with line breaks
     * removed.
     */
    public static String readWidgetStreakJson(Context context) throws IOException {
        if (context == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        InputStream inputStream = context.getAssets().open("widget_streak.json");
        BufferedReader br = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        String line;
        while ((line = br.readLine()) != null) {
            text.append(line);
        }
        br.close();
        return text.toString();
    }

    /**
     * Same pager dialog as showTrophyEventDialog, filled with the premium trophy list; the title
     * gets the number of premium trophies.
     */
    public static void showPremiumTrophiesDialog(Activity activity, ActionCallback callback) {
        if (activity != null && !activity.isFinishing()) {
            MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity, 2132018884);
            View dialogView = activity.getLayoutInflater().inflate(2131558738, null);
            TextView tvTitle = dialogView.findViewById(R.id.tv_title);
            ViewPager viewPager = dialogView.findViewById(2131367347);
            DotsIndicator dotsIndicator = dialogView.findViewById(R.id.indicator);
            TextButton btnOk = dialogView.findViewById(R.id.btn_ok);
            TextButton btnClose = dialogView.findViewById(R.id.btn_close);
            dialogBuilder.setView(dialogView);
            AlertDialog alertDialog = dialogBuilder.create();
            Window window = alertDialog.getWindow();
            if (window != null) {
                AppHelpers.setWindowBackgroundColor(Color.TRANSPARENT, window);
            }
            int[] premiumTrophies = TrophyJSONObject.getListTrophiesPremium();
            TrophyPagerAdapter adapter = new TrophyPagerAdapter(activity, premiumTrophies);
            viewPager.setAdapter(adapter);
            dotsIndicator.setViewPager(viewPager);
            int highlightColor = AppTheme.getInstance().getColor2("color_setting_highlight_text");
            if (highlightColor != 0) {
                tvTitle.setTextColor(highlightColor);
                dotsIndicator.setSelectedDotColor(highlightColor);
                btnOk.setBackground(DrawableHelper.rectangleAtt(activity, highlightColor, 20.0F));
            }
            // The pattern matches the literal placeholder [[]] in the title string and puts the
            // trophy count in its place; for ten trophies, "Get [[]] trophies" would read "Get 10
            // trophies".
            tvTitle.setText(activity.getString(R.string.tv_title)
                    .replaceAll("\\[\\[]]", String.valueOf(premiumTrophies.length)));
            btnOk.setOnClick(new ButtonActionCallback(alertDialog, callback, 2));
            btnClose.setOnClick(new PopupSkipAction(alertDialog, 2));
            Handler handler = new Handler();
            handler.postDelayed(new AutoScrollRunnable(adapter, alertDialog, viewPager, handler, 0), 3000L);
            alertDialog.show();
            AnalyticsManager.getInstance().trackEvent(null, "home_popuptrophy_view");
        }
    }

    /**
     * Finds the stroke SVG for word in the kana stroke asset. The whole JSON file is read and
     * parsed on each call, then searched for the first entry whose word matches exactly. It
     * returns an empty string when the asset cannot be read, fails to parse, or has no match.
     */
    public static String getStrokeSvg(Activity activity, String word) {
        List<StrokeObject> strokes = null;
        String json = null;
        try {
            json = readAssetFile(activity, "json_stroke_kana.json");
        } catch (IOException ignored) {
        }
        // json only stays null when readAssetFile threw; an asset that exists but is empty gives
        // "", which then goes on to parsing.
        if (json == null) {
            return "";
        }
        // Gson needs a Type, not a class, here so it can build the list with its StrokeObject
        // element type.
        Type type = new StrokeListTypeToken().getType();
        try {
            strokes = new Gson().fromJson(json, type);
        } catch (JsonSyntaxException ignored) {
        }
        if (strokes == null) {
            return "";
        }
        for (StrokeObject stroke : strokes) {
            if (stroke.getWord().equals(word)) {
                return stroke.getSvg();
            }
        }
        return "";
    }

    /**
     * Voice 1 returns one label; 0 and every other value return the other, since both remaining
     * branches use the same string.
     */
    public static String getVoiceLabel(int voice, Context context) {
        if (voice != 0) {
            if (voice != 1) {
                return context.getResources().getString(2131952202);
            }
            return context.getResources().getString(2131954197);
        }
        return context.getResources().getString(2131952202);
    }

    /**
     * Returns the tip at index in the given language. Unknown codes fall back to English, and
     * index must be in range for tips. This switch keys on "vn" where getDictCode and
     * getLanguageName key on "vi", so the two codes are not interchangeable.
     */
    public static String getTipText(int index, String languageCode, List tips) {
        switch (languageCode) {
            case "ar":
                return ((TipsLearningJSONObject.Tip) tips.get(index)).getDataAr();
            case "de":
                return ((TipsLearningJSONObject.Tip) tips.get(index)).getDataDe();
            case "es":
                return ((TipsLearningJSONObject.Tip) tips.get(index)).getDataEs();
            case "fr":
                return ((TipsLearningJSONObject.Tip) tips.get(index)).getDataFr();
            case "id":
                return ((TipsLearningJSONObject.Tip) tips.get(index)).getDataID();
            case "it":
                return ((TipsLearningJSONObject.Tip) tips.get(index)).getData_it();
            case "ko":
                return ((TipsLearningJSONObject.Tip) tips.get(index)).getDataKo();
            case "ms":
                return ((TipsLearningJSONObject.Tip) tips.get(index)).getDataMs();
            case "pt":
                return ((TipsLearningJSONObject.Tip) tips.get(index)).getDataPt();
            case "ru":
                return ((TipsLearningJSONObject.Tip) tips.get(index)).getDataRu();
            case "th":
                return ((TipsLearningJSONObject.Tip) tips.get(index)).getDataTh();
            case "vn":
                return ((TipsLearningJSONObject.Tip) tips.get(index)).getDataVn();
            default:
                return ((TipsLearningJSONObject.Tip) tips.get(index)).getDataEn();
        }
    }

    /**
     * Maps a question kind label to a numeric kind id from 1 to 36, each id used by exactly one
     * label, and returns 0 for any unknown label. findLearnedSentence uses these ids to choose
     * where audio comes from.
     */
    public static int getQuestionKindId(String kind) {
        // The key drops leading and trailing whitespace, every ASCII space and every U+3000 space,
        // and is lowercased, so the case labels below are stored without spaces; " AB  C " would
        // become "abc".
        String key = kind.trim().replace(" ", "").replace("\u3000", "").toLowerCase();
        switch (key) {
            case "ch\u1ecdnh\u00ecnhph\u00f9h\u1ee3pv\u1edbi\u0111o\u1ea1nghi\u00e2m(c\u00f3g\u1ee3i\u00fd)":
                return 24;
            case "\u0111\u1ecdcc\u00e2u-phi\u00ean\u00e2mv\u00e0ch\u1ecdnt\u1eeb\u0111i\u1ec1nv\u00e0och\u1ed7tr\u1ed1ng":
                return 22;
            case "nghe-\u0111\u1ecdcc\u00e2uv\u00e0ch\u1ecdnngh\u0129a":
                return 3;
            case "\u0111\u1ecdcc\u00e2uh\u1ecfiv\u00e0gh\u00e9pc\u00e2utr\u1ea3l\u1eddi-\u0111\u1ecdcc\u00e2utr\u1ea3l\u1eddi":
                return 26;
            case "nghe-\u0111\u1ecdcngh\u0129av\u00e0ch\u1ecdnc\u00e2u":
                return 9;
            case "\u0111\u1ecdct\u1eeb-phi\u00ean\u00e2mv\u00e0ch\u1ecdnch\u1ed7tr\u1ed1ngph\u00f9h\u1ee3p":
                return 15;
            case "nghev\u00e0ch\u1ecdnt\u1eeb-phi\u00ean\u00e2m":
                return 2;
            case "\u0111\u1ecdcv\u00e0n\u1ed1it\u1eebv\u1edbingh\u0129a":
                return 33;
            case "nghe-\u0111\u1ecdcc\u00e2uv\u00e0gh\u00e9pngh\u0129a":
                return 4;
            case "\u0111\u1ecdcngh\u0129a-xemg\u1ee3i\u00fdv\u00e0n\u00f3il\u1ea1i":
                return 21;
            case "nghe-\u0111\u1ecdcphi\u00ean\u00e2mv\u00e0ch\u1ecdnch\u1eefc\u00e1i":
                return 29;
            case "nghev\u00e0n\u00f3il\u1ea1i":
                return 5;
            case "ch\u1ecdnh\u00ecnhph\u00f9h\u1ee3pv\u1edbi\u0111o\u1ea1nghi\u00e2m":
                return 14;
            case "nghe-xemg\u1ee3i\u00fdv\u00e0n\u00f3il\u1ea1i":
                return 27;
            case "nghe-\u0111\u1ecdcngh\u0129av\u00e0gh\u00e9pt\u1eebth\u00e0nhc\u00e2u":
                return 13;
            case "xem\u1ea3nhv\u00e0ch\u1ecdnt\u1eeb-phi\u00ean\u00e2m-ngh\u0129a":
                return 34;
            case "nghe-\u0111\u1ecdcphi\u00ean\u00e2mv\u00e0vi\u1ebftch\u1eefc\u00e1i":
                return 28;
            case "nghe-\u0111\u1ecdct\u1eeb(c\u00e2u)v\u00e0n\u00f3il\u1ea1i":
                return 12;
            case "\u0111\u1ecdct\u1eeb-phi\u00ean\u00e2mv\u00e0ch\u1ecdnch\u1eef\u0111i\u1ec1nv\u00e0och\u1ed7tr\u1ed1ng":
                return 35;
            case "\u0111\u1ecdcngh\u0129av\u00e0gh\u00e9pt\u1eebth\u00e0nhc\u00e2u":
                return 32;
            case "nghe-\u0111\u1ecdcc\u00e2utr\u1ea3l\u1eddiv\u00e0ch\u1ecdnc\u00e2uh\u1ecfi":
                return 18;
            case "nghe-\u0111\u1ecdcc\u00e2uh\u1ecfiv\u00e0ch\u1ecdnc\u00e2utr\u1ea3l\u1eddi":
                return 17;
            case "\u0111\u1ecdcphi\u00ean\u00e2mv\u00e0ch\u1ecdnch\u1eefc\u00e1i":
                return 31;
            case "\u0111\u1ecdcch\u1eef-phi\u00ean\u00e2mv\u00e0ch\u1ecdnch\u1ed7tr\u1ed1ngph\u00f9h\u1ee3p":
                return 36;
            case "nghe-\u0111\u1ecdcphi\u00ean\u00e2mv\u00e0vi\u1ebftt\u1eebtheon\u00e9tc\u00f3s\u1eb5n(nhi\u1ec1ut\u1eeb)":
                return 7;
            case "nghe-\u0111\u1ecdcc\u00e2uh\u1ecfiv\u00e0gh\u00e9pc\u00e2utr\u1ea3l\u1eddi":
                return 16;
            case "nghev\u00e0gh\u00e9pt\u1eebth\u00e0nhc\u00e2u":
                return 10;
            case "nghe-\u0111\u1ecdcphi\u00ean\u00e2mv\u00e0vi\u1ebftt\u1eebtheon\u00e9tc\u00f3s\u1eb5n(1t\u1eeb)":
                return 11;
            case "nghe-\u0111\u1ecdcc\u00e2utr\u1ea3l\u1eddiv\u00e0gh\u00e9pc\u00e2uh\u1ecfi":
                return 19;
            case "\u0111\u1ecdcngh\u0129a-xem\u1ea3nhv\u00e0gh\u00e9pch\u1eefc\u00e1i-phi\u00ean\u00e2m":
                return 23;
            case "nghev\u00e0ch\u1ecdnngh\u0129a":
                return 8;
            case "\u0111\u1ecdcc\u00e2uv\u00e0b\u1ecft\u1eebho\u1eb7cc\u1ee5mt\u1eebth\u1eeba":
                return 25;
            case "nghe-\u0111\u1ecdcngh\u0129a-xem\u1ea3nhv\u00e0y\u00eauc\u1ea7unh\u1eadptext":
                return 20;
            case "\u0111\u1ecdcngh\u0129av\u00e0ch\u1ecdn\u1ea3nh-t\u1eeb-phi\u00ean\u00e2m":
                return 1;
            case "\u0111\u1ecdcch\u1eefc\u00e1i-phi\u00ean\u00e2mv\u00e0n\u1ed1ich\u1eefc\u00e1iv\u1edbiphi\u00ean\u00e2m":
                return 30;
            case "\u0111\u1ecdcngh\u0129av\u00e0ch\u1ecdnt\u1eeb-phi\u00ean\u00e2m":
                return 6;
            default:
                return 0;
        }
    }

    /**
     * Builds a relative icon path, choosing the "show all" or "hidden all" folder; for example
     * "home" with showAll true gives /icon_all/icon_show_all/home.png.
     */
    public static String getIconPath(String name, boolean showAll) {
        return (showAll ? "/icon_all/icon_show_all/" : "/icon_all/icon_hidden_all/") + name + ".png";
    }

    /**
     * Returns the zip file name of the dictionary for the device language: "de" and "vi" each pick
     * their own URL, any other language picks the default one, and the name is the text after the
     * last slash.
     */
    public static String getDictionaryZipName() {
        String language = AppPreferences.getInstance().getLanguageDevice();
        String url = !language.equals("de")
                ? !language.equals("vi") ? "https://downloads.example/assets/theory/dict/jaen_mytest.zip"
                : "https://downloads.example/assets/theory/dict/javn_mytest.zip"
                : "https://downloads.example/assets/theory/dict/jatw_mytest.zip";
        String languageAgain = AppPreferences.getInstance().getLanguageDevice();
        return url.substring((!languageAgain.equals("de")
                ? !languageAgain.equals("vi") ? "https://downloads.example/assets/theory/dict/jaen_mytest.zip"
                : "https://downloads.example/assets/theory/dict/javn_mytest.zip"
                : "https://downloads.example/assets/theory/dict/jatw_mytest.zip").lastIndexOf('/') + 1);
    }

    /**
     * Prepares a question string for HTML display. Three two-character quote substitutes become a
     * double quote, all parentheses are removed, and the part from the first to the last double
     * quote, quotes included, is wrapped in a font tag with the theme's highlight colour. When the
     * theme has none, a fixed colour is used.
     */
    public static String highlightQuotedText(String text) {
        if (text.contains("\u00b4\u00b4")) {
            text = text.replace("\u00b4\u00b4", "\"");
        }
        if (text.contains("''")) {
            text = text.replace("''", "\"");
        }
        if (text.contains(",,")) {
            text = text.replace(",,", "\"");
        }
        // Parentheses are removed everywhere in the text, not only around the quoted part.
        if (text.contains("(")) {
            text = text.replace("(", "");
        }
        if (text.contains(")")) {
            text = text.replace(")", "");
        }
        Map themeSources = AppTheme.getInstance().themeMap;
        String highlightColor = null;
        if (themeSources != null && themeSources.containsKey("color_question_highlight")) {
            ThemeSourceObject source = (ThemeSourceObject) themeSources.get("color_question_highlight");
            if (source != null) {
                String color;
                // Theme value 0 reads the light variant of the highlight colour and any other
                // value the dark one; a missing variant or an empty colour leaves the fixed
                // fallback in place.
                if (AppPreferences.getInstance().getThemeValue() == 0) {
                    color = source.getLight() != null ? source.getLight().getColor() : null;
                } else {
                    color = source.getDark() != null ? source.getDark().getColor() : null;
                }
                if (color != null && !color.isEmpty()) {
                    highlightColor = color;
                }
            }
        }
        try {
            // Wraps the text from the first to the last double quote in a colored font tag
            int start = text.indexOf("\"");
            int end = text.lastIndexOf("\"");
            if (start >= 0 && end >= 0) {
                String quoted = text.substring(start, end + 1);
                // Pattern.quote and quoteReplacement make the quoted text and the tag count as
                // plain text, not regex, so characters such as "$" or "." in the sentence cannot
                // break the replacement. Example: He said "hi" becomes He said <font color =
                // '…'>"hi"</font>. With only one quote, start equals end and only that quote is
                // wrapped.
                text = text.replaceFirst(Pattern.quote(quoted), Matcher.quoteReplacement("<font color = '"
                        + (highlightColor == null ? "#78ab4f" : highlightColor) + "'>" + quoted + "</font>"));
            }
        } catch (Exception ignored) {
        }
        return text;
    }

    /**
     * Returns the full path of a lesson's .mp3, trying the lesson folder before the course folder.
     * gender 0 uses audios and any other value audios_male. Only an existing, non-empty file
     * counts, and the result is an empty string when neither is there.
     */
    public static String getLessonAudioPath(String lesson, int gender, Context context, String name) {
        String folder = gender == 0 ? "/audios/" : "/audios_male/";
        String lessonPath = HashUtils.appendAndBuild(new StringBuilder().append(context.getFilesDir()).append("/lesson/").append(lesson).append(folder),
                name, ".mp3");
        File file = new File(lessonPath);
        if (file.exists() && file.length() > 0L) {
            return lessonPath;
        }
        String courseFolder = String.format(context.getResources().getString(R.string.course_folder), lesson);
        String coursePath = HashUtils.appendAndBuild(new StringBuilder().append(context.getFilesDir()).append("/").append(courseFolder).append(folder), name,
                ".mp3");
        File courseFile = new File(coursePath);
        if (courseFile.exists() && courseFile.length() > 0L) {
            return coursePath;
        }
        return "";
    }

    /**
     * Looks for a sentence in content that contains word or kana without being exactly equal to
     * it, so the entry for the word itself is never returned. It checks the question text, the
     * question kana, each answer with its aligned kana, romaji, meaning and audio, then each
     * parsed explain. It returns null when nothing matches.
     */
    public static ObjectSentenceLearned findLearnedSentence(Context context, String lesson, int gender, Content content, String word, String kana) {
        if (content.getTextQuestion() != null) {
            // The equality test skips a question that is the word alone; a match needs the word
            // inside a longer text, such as 食べ inside 食べます.
            if (!word.isEmpty() && content.getTextQuestion().contains(word) && !content.getTextQuestion().equals(word)) {
                return new ObjectSentenceLearned(content.getTextQuestion(), content.getKanaQuestion(),
                        content.getRomajiQuestion(), content.getMeanQuestion(), content.getAudioQuestion());
            }
            if (!kana.isEmpty() && content.getTextQuestion().contains(kana) && !content.getTextQuestion().equals(kana)) {
                return new ObjectSentenceLearned(content.getTextQuestion(), content.getKanaQuestion(),
                        content.getRomajiQuestion(), content.getMeanQuestion(), content.getAudioQuestion());
            }
        }
        if (content.getKanaQuestion() != null) {
            if (!word.isEmpty() && content.getKanaQuestion().contains(word) && !content.getKanaQuestion().equals(word)) {
                return new ObjectSentenceLearned(content.getTextQuestion(), content.getKanaQuestion(),
                        content.getRomajiQuestion(), content.getMeanQuestion(), content.getAudioQuestion());
            }
            if (!kana.isEmpty() && content.getKanaQuestion().contains(kana) && !content.getKanaQuestion().equals(kana)) {
                return new ObjectSentenceLearned(content.getTextQuestion(), content.getKanaQuestion(),
                        content.getRomajiQuestion(), content.getMeanQuestion(), content.getAudioQuestion());
            }
        }
        if (content.getAnswer() != null) {
            List<String> answers = content.getAnswer();
            int answerCount = answers.size();
            List<String> romajiAnswers = content.getRomanjiAnswer() != null ? content.getRomanjiAnswer() : new ArrayList<>();
            int romajiCount = romajiAnswers.size();
            List<String> kanaAnswers = content.getKanaAnswer() != null ? content.getKanaAnswer() : new ArrayList<>();
            int kanaCount = kanaAnswers.size();
            List<String> audioAnswers = content.getAudioAnswer();
            if (audioAnswers == null) {
                audioAnswers = new ArrayList<>();
            }
            int audioCount = audioAnswers.size();
            List meanAnswers = content.getMean_answer() != null ? content.getMean_answer() : new ArrayList<>();
            WanaKanaJava kanaChecker = new WanaKanaJava(false);
            int kanaIndex = 0;
            for (int i = 0; i < answerCount; i++) {
                String answer = answers.get(i).replace("\r", "");
                String kanaAnswer;
                // When every answer has a reading, readings are matched by index. Otherwise they
                // are handed out in order only to answers that are not already kana: answers
                // [kanji A, kana B, kanji C] with readings [a, c] give A→a, B→"" and C→c.
                if (kanaCount == answerCount) {
                    kanaAnswer = kanaAnswers.get(i);
                } else if (!kanaChecker.isKana(answer) && kanaCount > kanaIndex) {
                    // Readings are only listed for answers that are not already kana
                    kanaAnswer = kanaAnswers.get(kanaIndex);
                    kanaIndex++;
                } else {
                    kanaAnswer = "";
                }
                kanaAnswer = kanaAnswer.replace("\u3000", "").trim();
                String romaji = romajiCount > i ? romajiAnswers.get(i).replace("\u3000", "").trim() : "";
                // Romaji, audio and meaning are matched by index; a list shorter than the answers
                // gives "" for the answers past its end.
                String audio = audioCount > i ? resolveAudioPath(lesson, gender, context, audioAnswers.get(i).trim()) : "";
                // The meaning list is raw, so each element is cast to String; an element of
                // another type would throw ClassCastException here.
                String mean = meanAnswers.size() > i ? ((String) meanAnswers.get(i)).trim() : "";
                if (!word.isEmpty() && answer.contains(word) && !answer.equals(word)) {
                    return new ObjectSentenceLearned(answer, kanaAnswer, romaji, mean, audio);
                }
                if (!kana.isEmpty() && kanaAnswer.contains(kana) && !kanaAnswer.equals(kana)) {
                    return new ObjectSentenceLearned(answer, kanaAnswer, romaji, mean, audio);
                }
            }
        }
        // The explain list wins when it is non-empty; the single explain is only used when the
        // list is null or empty, so the two are never searched together.
        ArrayList<String> explains = new ArrayList<>();
        if (content.getExplains() != null && !content.getExplains().isEmpty()) {
            explains.addAll(content.getExplains());
        } else if (content.getExplain() != null) {
            explains.add(content.getExplain());
        }
        for (String explain : explains) {
            // Explains hold the sentence in {{ }}, its kana in [[ ]], its romaji in (( )) and the meaning as the rest
            String mean;
            String sentence;
            String kanaText;
            String romajiText;
            if (explain != null && !explain.isEmpty()) {
                mean = explain;
                // Each marker pair is cut out of mean, so once the sentence, kana and romaji
                // blocks are removed, what remains is the meaning; a missing pair leaves that part
                // as "".
                if (mean.contains("{{") && mean.contains("}}")) {
                    String block = PracticeHelpers.substringBetween(2, mean.indexOf("{{"), mean, "}}");
                    sentence = block.replace("{{", "").replace("}}", "");
                    mean = mean.replace(block, "");
                } else {
                    sentence = "";
                }
                if (mean.contains("[[") && mean.contains("]]")) {
                    String block = PracticeHelpers.substringBetween(2, mean.indexOf("[["), mean, "]]");
                    kanaText = block.replace("[[", "").replace("]]", "");
                    mean = mean.replace(block, "");
                } else {
                    kanaText = "";
                }
                if (mean.contains("((") && mean.contains("))")) {
                    String block = PracticeHelpers.substringBetween(2, mean.indexOf("(("), mean, "))");
                    romajiText = block.replace("((", "").replace("))", "");
                    mean = mean.replace(block, "");
                } else {
                    romajiText = "";
                }
            } else {
                mean = "";
                sentence = "";
                kanaText = "";
                romajiText = "";
            }
            // The kind id only decides where the explain's audio comes from; the content's kind
            // does not change between explains.
            int kindId = getQuestionKindId(content.getKind());
            String audio;
            switch (kindId) {
                case 1:
                case 6:
                case 17: {
                    List<String> audioAnswers = content.getAudioAnswer();
                    if (audioAnswers == null) {
                        audioAnswers = new ArrayList<>();
                    }
                    int audioCount = audioAnswers.size();
                    int correctIndex = 0;
                    // The first correct-answer entry is read as a 1-based answer number; for "2",
                    // the audio of the second answer is used. A non-number, 0, or a number beyond
                    // the audio list gives no audio. The correct-answer list must not be null.
                    if (!content.getCorectAnswer().isEmpty()) {
                        try {
                            correctIndex = Integer.parseInt(content.getCorectAnswer().get(0));
                        } catch (NumberFormatException e) {
                            correctIndex = 0;
                        }
                    }
                    if (correctIndex > 0 && audioCount >= correctIndex) {
                        audio = resolveAudioPath(lesson, gender, context, audioAnswers.get(correctIndex - 1));
                    } else {
                        audio = "";
                    }
                    break;
                }
                // These kinds play the question's own audio, resolved to a downloaded file when
                // one exists.
                case 2:
                case 3:
                case 4:
                case 5:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 14:
                case 18:
                case 26:
                case 27:
                    audio = resolveAudioPath(lesson, gender, context, content.getAudioQuestion());
                    break;
                default:
                    audio = "";
                    break;
            }
            // The explain's sentence and kana follow the same rule as the earlier fields,
            // containing the search text without equalling it.
            if (!word.isEmpty() && sentence.contains(word) && !sentence.equals(word)) {
                return new ObjectSentenceLearned(sentence, kanaText, romajiText, mean, audio);
            }
            if (!kana.isEmpty() && kanaText.contains(kana) && !kanaText.equals(kana)) {
                return new ObjectSentenceLearned(sentence, kanaText, romajiText, mean, audio);
            }
        }
        return null;
    }

    /**
     * Returns true when the downloaded copy of an audio reference exists and is not empty. Only
     * references containing "assets" can have a downloaded copy; anything else returns false.
     */
    public static boolean isAudioDownloaded(String lesson, int gender, Context context, String audio) {
        // U+FF01 characters and p tags are removed first, since file names on disk do not contain
        // them.
        if (audio.contains("\uff01")) {
            audio = audio.replaceAll("\uff01", "");
        }
        if (audio.contains("</p>")) {
            audio = audio.replaceAll("</p>", "");
        }
        if (audio.contains("<p>")) {
            audio = audio.replaceAll("<p>", "");
        }
        if (!audio.contains("assets")) {
            return false;
        }
        String relativePath = AppHelpers.substringAfter(audio, "assets", 6);
        // With gender 1, only the first /audios/ in the path becomes /audios_male/; gender 0 and
        // paths without that folder stay as they are.
        String genderPath = relativePath.contains("/audios/") && gender == 1 ? relativePath.replaceFirst("/audios/", "/audios_male/") : relativePath;
        String courseFolder = String.format(context.getResources().getString(R.string.course_folder), lesson);
        String fullPath = context.getFilesDir() + "/" + courseFolder + genderPath;
        File file = new File(fullPath);
        return file.exists() && file.length() > 0L;
    }

    /**
     * Says whether a JLPT level supports a question kind. Levels 1 to 5 each accept their own list
     * of kinds (15, 10, 7, 6 and 3 of them), and any other level accepts every kind. The kind must
     * match exactly, since it is not trimmed or lowercased as in getJlptKindName.
     */
    public static boolean isJlptKindSupported(int level, String kind) {
        switch (level) {
            case 1:
                switch (kind) {
                    case "t\u00ecm th\u00f4ng tin":
                    case "ng\u1eef ph\u00e1p theo \u0111o\u1ea1n v\u0103n":
                    case "\u0111o\u1ea1n v\u0103n ng\u1eafn":
                    case "thay \u0111\u1ed5i c\u00e1ch n\u00f3i":
                    case "h\u00ecnh th\u00e0nh t\u1eeb":
                    case "\u0111o\u1ea1n v\u0103n d\u00e0i":
                    case "\u0111o\u1ea1n v\u0103n v\u1eeba":
                    case "\u0111\u1ecdc hi\u1ec3u t\u1ed5ng h\u1ee3p":
                    case "l\u1eafp gh\u00e9p c\u00e2u":
                    case "\u0111i\u1ec1n t\u1eeb theo v\u0103n c\u1ea3nh":
                    case "c\u00e1ch vi\u1ebft t\u1eeb":
                    case "\u1ee9ng d\u1ee5ng t\u1eeb":
                    case "\u0111\u1ecdc hi\u1ec3u ch\u1ee7 \u0111\u1ec1":
                    case "c\u00e1ch \u0111\u1ecdc kanji":
                    case "l\u1ef1a ch\u1ecdn ng\u1eef ph\u00e1p":
                        return true;
                    default:
                        break;
                }
                break;
            case 2:
                switch (kind) {
                    case "t\u00ecm th\u00f4ng tin":
                    case "\u0111o\u1ea1n v\u0103n ng\u1eafn":
                    case "thay \u0111\u1ed5i c\u00e1ch n\u00f3i":
                    case "h\u00ecnh th\u00e0nh t\u1eeb":
                    case "\u0111o\u1ea1n v\u0103n d\u00e0i":
                    case "\u0111o\u1ea1n v\u0103n v\u1eeba":
                    case "\u0111\u1ecdc hi\u1ec3u t\u1ed5ng h\u1ee3p":
                    case "c\u00e1ch vi\u1ebft t\u1eeb":
                    case "\u0111\u1ecdc hi\u1ec3u ch\u1ee7 \u0111\u1ec1":
                    case "c\u00e1ch \u0111\u1ecdc kanji":
                        return true;
                    default:
                        break;
                }
                break;
            case 3:
                switch (kind) {
                    case "t\u00ecm th\u00f4ng tin":
                    case "ng\u1eef ph\u00e1p theo \u0111o\u1ea1n v\u0103n":
                    case "\u0111o\u1ea1n v\u0103n ng\u1eafn":
                    case "\u0111o\u1ea1n v\u0103n d\u00e0i":
                    case "\u0111o\u1ea1n v\u0103n v\u1eeba":
                    case "\u0111\u1ecdc hi\u1ec3u t\u1ed5ng h\u1ee3p":
                    case "\u0111\u1ecdc hi\u1ec3u ch\u1ee7 \u0111\u1ec1":
                        return true;
                    default:
                        break;
                }
                break;
            case 4:
                switch (kind) {
                    case "nghe hi\u1ec3u t\u1ed5ng h\u1ee3p":
                    case "nghe hi\u1ec3u kh\u00e1i qu\u00e1t":
                    case "nghe hi\u1ec3u \u0111i\u1ec3m ch\u00ednh":
                    case "tr\u1ea3 l\u1eddi nhanh":
                    case "nghe hi\u1ec3u ch\u1ee7 \u0111\u1ec1":
                    case "nghe hi\u1ec3u di\u1ec5n \u0111\u1ea1t":
                        return true;
                    default:
                        break;
                }
                break;
            case 5:
                switch (kind) {
                    case "thay \u0111\u1ed5i c\u00e1ch n\u00f3i":
                    case "c\u00e1ch vi\u1ebft t\u1eeb":
                    case "c\u00e1ch \u0111\u1ecdc kanji":
                        return true;
                    default:
                        break;
                }
                break;
            // Levels outside 1 to 5, including 0 and negatives, return true at once.
            default:
                return true;
        }
        return false;
    }

    /** The downloaded audio of a lesson word (see getSentenceAudioPath), else its audio link. */
    public static String findAudioFile(Context context, String word, String lesson, String audio, int voice) {
        return getSentenceAudioPath(context, word, lesson, audio, voice);
    }

    /**
     * Finds a downloaded sentence audio in the course folder, trying name.mp3, then name followed
     * by U+3002 and .mp3, then, if name has a slash, the same with slashes turned into spaces. It
     * returns defaultPath when the found file is missing or empty.
     */
    public static String getSentenceAudioPath(Context context, String name, String lesson, String defaultPath, int gender) {
        String folder = gender == 0 ? "/audios/" : "/audios_male/";
        String courseFolder = String.format(context.getResources().getString(R.string.course_folder), lesson);
        String path = HashUtils.appendAndBuild(new StringBuilder().append(context.getFilesDir()).append("/").append(courseFolder).append(folder), name,
                ".mp3");
        File file = new File(path);
        // Only a missing file moves on to the next candidate. An existing but empty first
        // candidate stops the search, so the result is then defaultPath.
        if (!file.exists()) {
            path = HashUtils.appendAndBuild(new StringBuilder().append(context.getFilesDir()).append("/").append(courseFolder).append(folder), name,
                    "\u3002.mp3");
            file = new File(path);
        }
        // For a name like "a/b" the last candidate is "a b" followed by U+3002 and .mp3, since a
        // slash in a file name would be taken as a folder.
        if (!file.exists() && name.contains("/")) {
            String spacedName = name.replace("/", " ");
            path = HashUtils.appendAndBuild(new StringBuilder().append(context.getFilesDir()).append("/").append(courseFolder).append(folder), spacedName,
                    "\u3002.mp3");
            file = new File(path);
        }
        if (file.exists() && file.length() > 0L) {
            return path;
        }
        return defaultPath;
    }

    /**
     * Maps three-letter English day abbreviations to numbers: mon 2 through sat 7, and sun 8, not
     * 1. Unknown strings, or ones in a different case, return 0.
     */
    public static int getDayOfWeekNumber(String day) {
        switch (day) {
            case "fri":
                return 6;
            case "mon":
                return 2;
            case "sat":
                return 7;
            case "sun":
                return 8;
            case "thu":
                return 5;
            case "tue":
                return 3;
            case "wed":
                return 4;
            default:
                return 0;
        }
    }

    /**
     * Shows a word's furigana text, meaning, speak icon and save toggle, all sized from
     * textSizeLevel. The save icon only appears with a non-empty itemId and reports toggles
     * through listener; the speak icon only appears with a non-empty word.
     */
    public static void showWordDetailDialog(Activity activity, String word, String reading, String meaningHtml, String itemId,
            boolean isSaved, int textSizeLevel, int theme, StateListener listener) {
        // Spacing is measured in steps of 4 dp, with a 2 dp minimum, converted once here so the
        // formula below works in pixels.
        int spacingStep = (int) dpToPx(activity, 4.0F);
        int minSpacing = (int) dpToPx(activity, 2.0F);
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity);
        View dialogView = activity.getLayoutInflater().inflate(2131558616, null);
        FuriganaTextView tvWord = dialogView.findViewById(R.id.tv_furigana);
        TextView tvSubtitle = dialogView.findViewById(R.id.tvSubtitle);
        TextView tvMeaning = dialogView.findViewById(R.id.tv_meaning_1334);
        CardView btnClose = dialogView.findViewById(R.id.btn_close_0135);
        RelativeLayout layoutMeaning = dialogView.findViewById(R.id.layout_meaning);
        RelativeLayout layoutContent = dialogView.findViewById(R.id.layout_content_0b19);
        ImageView ivSpeak = dialogView.findViewById(R.id.iv_speak);
        ImageView ivSave = dialogView.findViewById(R.id.second_object);
        dialogBuilder.setView(dialogView);
        AlertDialog alertDialog = dialogBuilder.create();
        Window window = alertDialog.getWindow();
        if (window != null) {
            AppHelpers.setWindowBackgroundColor(Color.TRANSPARENT, window);
        }
        float density = activity.getResources().getDisplayMetrics().density;
        Integer buttonColor = R.color.selected_color;
        Float buttonRadius = 30.0F * density;
        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;
        btnClose.setBackground(android.support.v4.media.session.ShapeBackgrounds.rectangleFromColorRes(activity, buttonColor, null, null, null, null, buttonRadius, null,
                null, null, null, orientation));
        layoutMeaning.setBackground(theme == 0
                ? android.support.v4.media.session.ShapeBackgrounds.rectangleFromColorRes(activity, Integer.valueOf(2131099738), null,
                Integer.valueOf(R.color.text_color), null, Float.valueOf(1.0F * density), Float.valueOf(density * 8.0F), null,
                null, null, null, orientation)
                : android.support.v4.media.session.ShapeBackgrounds.rectangleFromColorRes(activity, Integer.valueOf(2131099713), null, null, null, null,
                Float.valueOf(density * 8.0F), null, null, null, null, orientation));
        layoutContent.setBackground(android.support.v4.media.session.ShapeBackgrounds.rectangleFromColorRes(activity, theme == 0 ? R.color.text_color : 2131099713, null,
                null, null, null, density * 12.0F, null, null, null, null, orientation));
        Drawable savedDrawable = activity.getResources().getDrawable(R.drawable.saved_drawable);
        Drawable unsavedLightDrawable = activity.getResources().getDrawable(R.drawable.unsaved_light_drawable);
        Drawable unsavedDarkDrawable = activity.getResources().getDrawable(R.drawable.unsaved_dark_drawable);
        // With an empty itemId there is nothing to save, so the toggle is hidden; otherwise the
        // icon shows the current state, with the unsaved icon chosen by theme.
        if (!itemId.isEmpty()) {
            ivSave.setVisibility(View.VISIBLE);
            if (isSaved) {
                ivSave.setImageDrawable(savedDrawable);
            } else {
                ivSave.setImageDrawable(theme == 0 ? unsavedLightDrawable : unsavedDarkDrawable);
            }
        } else {
            ivSave.setVisibility(View.GONE);
        }
        tvWord.setText("<b>" + StringHelper.htlm2Furigana(word) + "</b>" + reading);
        // The word size in pixels is the text-size level converted as sp plus a 15 sp base, and
        // the furigana gets half of it.
        float baseSize = spToPx(15, activity);
        float wordSize = spToPx(textSizeLevel, activity) + baseSize;
        int quotient = textSizeLevel / 4;
        int remainder = textSizeLevel % 4;
        // A negative level gets the minimum spacing. Otherwise level = 4q + r and spacing is (q +
        // 1) steps when r is 0, else (r + q) steps: level 0 gives 1 step (4 dp), 5 gives 2 steps,
        // 8 gives 3 steps.
        float spacing = textSizeLevel < 0 ? minSpacing : remainder == 0 ? (float) ((quotient + 1) * spacingStep) : (remainder + quotient) * spacingStep;
        tvWord.setTextSize(wordSize);
        tvWord.setTextSpacing(spacing);
        tvWord.setmFuriganaSize(wordSize / 2.0F);
        tvSubtitle.setText("");
        float meaningSize = dpToPx(activity, 15.0F);
        // The meaning size is built in pixels and turned back into sp, because setTextSize with
        // one argument takes sp.
        tvMeaning.setTextSize(pxToSp(activity, spToPx(textSizeLevel, activity) + meaningSize));
        tvMeaning.setText(Html.fromHtml(meaningHtml, 0));
        float meaningSmallSize = dpToPx(activity, 14.0F);
        // This second size, with a 14 dp base, replaces the 15 dp one set above, so the meaning is
        // shown at the 14 dp size.
        tvMeaning.setTextSize(pxToSp(activity, spToPx(textSizeLevel, activity) + meaningSmallSize));
        // A one-element array lets the toggle listener flip the saved state on each tap and keep
        // it across taps.
        boolean[] savedState = {isSaved};
        ivSave.setOnClickListener(new ToggleImageClickListener(listener, itemId, savedState, ivSave, savedDrawable, theme, unsavedLightDrawable, unsavedDarkDrawable));
        btnClose.setOnClickListener(new DialogDismissClickListener(alertDialog, 17));
        if (!word.isEmpty()) {
            ivSpeak.setVisibility(View.VISIBLE);
            ivSpeak.setOnClickListener(new WordClickListener(28, word, activity));
        } else {
            ivSpeak.setVisibility(View.GONE);
        }
        alertDialog.show();
    }

    /**
     * Returns the downloaded file for an audio reference when one exists and is not empty,
     * otherwise the reference unchanged; null returns "". References without "assets" are always
     * returned as given, and gender 1 maps /audios/ to /audios_male/ as in isAudioDownloaded.
     */
    public static String resolveAudioPath(String lesson, int gender, Context context, String audio) {
        if (audio == null) {
            return "";
        }
        if (audio.contains("assets")) {
            String relativePath = AppHelpers.substringAfter(audio, "assets", 6);
            String genderPath = relativePath.contains("/audios/") && gender == 1 ? relativePath.replaceFirst("/audios/", "/audios_male/") : relativePath;
            String courseFolder = String.format(context.getResources().getString(R.string.course_folder), lesson);
            String fullPath = context.getFilesDir() + "/" + courseFolder + genderPath;
            File file = new File(fullPath);
            if (file.exists() && file.length() > 0L) {
                return fullPath;
            }
        }
        return audio;
    }

    /**
     * Shows the dialog for one trophy after checking eleven views, throwing NullPointerException
     * with the missing view's name. It fills the title, description and image twice, into the
     * visible views and into their copies, and sends OK to MultiModeCallback with the binding.
     */
    public static void showTrophyDialog(Activity activity, int trophyId, TrophyCallback callback) {
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity, 2132018884);
        View dialogView = activity.getLayoutInflater().inflate(2131558581, null, false);
        int missingId = R.id.settings_icon;
        TextButton btnOk = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(dialogView, R.id.settings_icon);
        if (btnOk != null) {
            missingId = R.id.iv_trophy;
            CircleImageView ivTrophy = (CircleImageView) androidx.viewbinding.ViewBindings.findChildViewById(dialogView, R.id.iv_trophy);
            if (ivTrophy != null) {
                missingId = R.id.iv_trophy_copy;
                CircleImageView ivTrophyCopy = (CircleImageView) androidx.viewbinding.ViewBindings.findChildViewById(dialogView, R.id.iv_trophy_copy);
                if (ivTrophyCopy != null) {
                    missingId = 2131363740;
                    if ((ImageView) androidx.viewbinding.ViewBindings.findChildViewById(dialogView, 2131363740) != null) {
                        missingId = 2131363741;
                        if ((ImageView) androidx.viewbinding.ViewBindings.findChildViewById(dialogView, 2131363741) != null) {
                            missingId = 2131364245;
                            if ((LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(dialogView, 2131364245) != null) {
                                missingId = 2131364246;
                                if ((LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(dialogView, 2131364246) != null) {
                                    missingId = R.id.layout_share;
                                    RelativeLayout layoutShare = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(dialogView, R.id.layout_share);
                                    if (layoutShare != null) {
                                        missingId = R.id.tv_description;
                                        TextView tvDescription = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(dialogView, R.id.tv_description);
                                        if (tvDescription != null) {
                                            missingId = R.id.tv_description_copy;
                                            TextView tvDescriptionCopy = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(dialogView, R.id.tv_description_copy);
                                            if (tvDescriptionCopy != null) {
                                                missingId = R.id.tv_title;
                                                TextView tvTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(dialogView, R.id.tv_title);
                                                if (tvTitle != null) {
                                                    missingId = 2131366890;
                                                    TextView tvTitleCopy = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(dialogView,
                                                            2131366890);
                                                    if (tvTitleCopy != null) {
                                                        FrameButton root = (FrameButton) dialogView;
                                                        // The root view must be a FrameButton. The binding
                                                        // gathers the views MultiModeCallback needs, copies
                                                        // included.
                                                        DialogTrophyBinding binding = new DialogTrophyBinding(root, btnOk,
                                                                ivTrophy, ivTrophyCopy, layoutShare, tvDescription, tvDescriptionCopy, tvTitle, tvTitleCopy);
                                                        dialogBuilder.setView(root);
                                                        Dialog dialog = dialogBuilder.create();
                                                        Window window = dialog.getWindow();
                                                        if (window != null) {
                                                            AppHelpers.setWindowBackgroundColor(Color.TRANSPARENT, window);
                                                        }
                                                        // getTrophyTitle returns the title when its last
                                                        // argument is true and the description when false;
                                                        // each text goes into both the view and its copy, so
                                                        // the two stay the same.
                                                        String trophyTitle = TrophyJSONObject.getTrophyTitle(activity,
                                                                trophyId, true);
                                                        String trophyDescription = TrophyJSONObject.getTrophyTitle(activity,
                                                                trophyId, false);
                                                        tvTitleCopy.setText(trophyTitle);
                                                        tvTitle.setText(trophyTitle);
                                                        tvDescription.setText(trophyDescription);
                                                        tvDescriptionCopy.setText(trophyDescription);
                                                        ivTrophy.setImageDrawable(TrophyJSONObject.getTrophyImage(activity,
                                                                trophyId));
                                                        ivTrophyCopy.setImageDrawable(TrophyJSONObject.getTrophyImage(activity,
                                                                trophyId));
                                                        btnOk.setOnClick(new MultiModeCallback(callback, binding, dialog,
                                                                3));
                                                        dialog.show();
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = dialogView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Deletes a file, or a directory with everything inside it; a missing path does nothing.
     * Children go first, because File.delete fails on a directory that is not empty.
     */
    public static void deletePath(String path) {
        File file = new File(path);
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                // listFiles returns null when the directory cannot be read, and requireNonNull
                // then throws NullPointerException, so nothing in it is deleted.
                Objects.requireNonNull(children);
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
            // Whether delete succeeded is not checked, so a failure leaves the path in place
            // without any sign to the caller.
            file.delete();
        }
    }

    /** The same as {@link #deletePath(String)}; callers name it either way. */
    public static void deleteDirectory(String path) {
        deletePath(path);
    }

    /**
     * Deletes file and, for a directory, everything below it, depth first. A null file does
     * nothing, and an unreadable directory skips its children and goes straight to deleting
     * itself, which fails if it is not empty.
     */
    public static void deleteRecursively(File file) {
        if (file != null && file.isDirectory() && file.listFiles() != null) {
            File[] children = file.listFiles();
            Objects.requireNonNull(children);
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        if (file != null) {
            file.delete();
        }
    }

    /**
     * Shows an info popup after checking five views. Tapping outside does not close it, OK runs
     * onOk, and the close image runs onClose, both through DialogActionClickListener, so closing
     * is reported to the caller as well.
     */
    public static void showTwoActionPopup(Activity activity, ActionCallback onOk, ActionCallback onClose) {
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity, 2132018914);
        View dialogView = activity.getLayoutInflater().inflate(2131558599, null, false);
        int missingId = R.id.image_close;
        ImageButton imageClose = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(dialogView, R.id.image_close);
        if (imageClose != null) {
            missingId = R.id.tv_ok_0170;
            FrameButton btnOk = (FrameButton) androidx.viewbinding.ViewBindings.findChildViewById(dialogView, R.id.tv_ok_0170);
            if (btnOk != null) {
                missingId = R.id.img_info;
                if ((ImageView) androidx.viewbinding.ViewBindings.findChildViewById(dialogView, R.id.img_info) != null) {
                    RelativeLayout root = (RelativeLayout) dialogView;
                    missingId = R.id.tv_title_13e2;
                    if ((GradientStrokeTextView) androidx.viewbinding.ViewBindings.findChildViewById(dialogView, R.id.tv_title_13e2) != null) {
                        missingId = R.id.req_info;
                        if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(dialogView, R.id.req_info) != null) {
                            dialogBuilder.setView(root);
                            AlertDialog alertDialog = dialogBuilder.create();
                            Window window = alertDialog.getWindow();
                            if (window != null) {
                                AppHelpers.setWindowBackgroundColor(Color.TRANSPARENT, window);
                            }
                            alertDialog.setCanceledOnTouchOutside(false);
                            btnOk.setOnClickListener(new DialogActionClickListener(onOk, alertDialog, 7));
                            imageClose.setOnClickListener(new DialogActionClickListener(onClose, alertDialog, 8));
                            alertDialog.show();
                            return;
                        }
                    }
                }
            }
        }
        String resourceName = dialogView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Experience needed for levels 1 to 6: 100, 500, 1000, 2000, 5000 and 10000; any other level
     * returns 0.
     */
    public static int getLevelThreshold(int level) {
        switch (level) {
            case 1:
                return 100;
            case 2:
                return 500;
            case 3:
                return 1000;
            case 4:
                return 2000;
            case 5:
                return 5000;
            case 6:
                return 10000;
            default:
                return 0;
        }
    }

    /**
     * Returns the URL-decoded file name at the end of a URL's path, so a path ending in b%20c.mp3
     * gives "b c.mp3". Null or empty input returns "". URLDecoder also turns "+" into a space.
     */
    public static String getFileNameFromUrl(String url) {
        if (url != null && !url.isEmpty()) {
            try {
                String path = new URL(url).getPath();
                String fileName = path.substring(path.lastIndexOf('/') + 1);
                int queryIndex = fileName.indexOf('?');
                // A "?" left in the name is cut off, so "file.zip?v=2" becomes "file.zip".
                if (queryIndex != -1) {
                    fileName = fileName.substring(0, queryIndex);
                }
                try {
                    return URLDecoder.decode(fileName, StandardCharsets.UTF_8.name());
                } catch (UnsupportedEncodingException ignored) {
                }
                return fileName;
            } catch (MalformedURLException e) {
                // A string that is not a URL, such as a plain path "dir/file%20a.zip", falls back
                // to File.getName and decoding, giving "file a.zip"; the query is not cut off on
                // this path.
                String name = new File(url).getName();
                try {
                    name = URLDecoder.decode(name, StandardCharsets.UTF_8.name());
                } catch (UnsupportedEncodingException ignored) {
                }
                return name;
            }
        }
        return "";
    }

    /**
     * Divides value by one million, applies the stored rate percent, and rounds for display. Below
     * 1000 it keeps two decimals; below 10000 it is rounded and then truncated by
     * roundFloatCompact.
     */
    public static float convertToDisplayAmount(long value) {
        float amount = value / 1E06F * AppPreferences.getInstance().getRatePercent().intValue() / 100.0F;
        if (amount < 1000.0F) {
            return (float) roundToDecimals(2, amount);
        }
        if (amount < 10000.0F) {
            return roundFloatCompact((float) roundToDecimals(0, amount));
        }
        float rounded = roundFloatCompact((float) roundToDecimals(0, amount));
        // From 10000 up to one million, the amount is also rounded to whole thousands: 45678 →
        // 45678 → truncated to 45600 → 45.6 thousand → 46000. From one million up, the truncated
        // value is returned as is.
        return rounded < 1E06F ? (float) (roundToDecimals(0, rounded / 1000.0F) * 1000.0) : rounded;
    }

    /**
     * Shows a rating dialog with the same themed background as showRatingDialog, but its submit
     * button runs callback through DialogActionClickListener instead of only dismissing.
     */
    public static void showRatingActionDialog(Activity activity, ActionCallback callback) {
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity);
        View dialogView = activity.getLayoutInflater().inflate(2131558580, null);
        RelativeLayout layoutContent = dialogView.findViewById(R.id.layout_content);
        TextView tvSubmit = dialogView.findViewById(R.id.tv_submit);
        dialogBuilder.setView(dialogView);
        AlertDialog alertDialog = dialogBuilder.create();
        Window window = alertDialog.getWindow();
        if (window != null) {
            AppHelpers.setWindowBackgroundColor(Color.TRANSPARENT, window);
        }
        layoutContent.setBackground(DrawableHelper.rectangle(activity,
                AppPreferences.getInstanceOrCreate(activity).getThemeValue() == 0 ? 2131099705 : R.color.default_color, 2131099774, 1.0F,
                20.0F));
        tvSubmit.setOnClickListener(new DialogActionClickListener(callback, alertDialog, 5));
        alertDialog.show();
    }

    /**
     * Maps 18 fixed 32-character keys to a pair of drawable resources, one used when isSelected is
     * true and the other when false. Keys must match exactly, and any other key returns -1, which
     * callers need to check before using it as a resource id.
     */
    public static int getIconResource(String iconKey, boolean isSelected) {
        switch (iconKey) {
            case "ba4412fa969a92ce8a62dca057152bf8":
                return isSelected ? 2131231254 : 2131231253;
            case "8f5178521a82a8c3d43dbe4616e0dcce":
                return isSelected ? 2131231224 : 2131231223;
            case "db6e9337054f6ba84b548948cd431a19":
                return isSelected ? 2131231563 : 2131231562;
            case "cd4e09115f92d0a23645916ffd6b85a6":
                return isSelected ? 2131231252 : 2131231251;
            case "bc27212fd108148f339ef358fe66900e":
                return isSelected ? 2131231345 : 2131231344;
            case "a60acee46bb4d0b2ae715f1d9cbe42df":
                return isSelected ? 2131231275 : 2131231274;
            case "00bf859aba6c55e9c4a6fc1a55101d66":
                return isSelected ? 2131231231 : 2131231230;
            case "64c23204421b38074ce8bf92fc7dd72d":
                return isSelected ? 2131231525 : 2131231524;
            case "56f71b2fd3ccb4182081e2104b9acadc":
                return isSelected ? 2131231208 : 2131231207;
            case "7ef4c0e7c98e99ee80164b34f0788a72":
                return isSelected ? 2131231414 : 2131231413;
            case "1efd9b6192864186f0710071d51958a0":
                return isSelected ? 2131231277 : 2131231276;
            case "cca6ecbf3ad3ea700b7057f713adff40":
                return isSelected ? 2131231438 : 2131231437;
            case "0b15af9f70149a76dffd15f90f4244a4":
                return isSelected ? 2131231706 : 2131231705;
            case "4bcaaeb33feb01bd9c7d3ddf17880cad":
                return isSelected ? 2131231778 : 2131231777;
            case "9fecdcd5f4fecce25841e0d45b5d8a9f":
                return isSelected ? 2131231299 : 2131231298;
            case "9621cb6affd2ae21647f04f15801a578":
                return isSelected ? 2131231339 : 2131231338;
            case "f1f480c6be5acec8842863b60cfe6113":
                return isSelected ? 2131231752 : 2131231751;
            case "5d2b30f5c9973022e130ad016acc6587":
                return isSelected ? 2131231613 : 2131231612;
            default:
                return -1;
        }
    }

    /**
     * Returns the localized name of a JLPT question kind for 21 known kinds, or an empty string
     * for any other.
     */
    public static String getJlptKindName(Context context, String kind) {
        // Trimming and lowercasing here let labels with stray spaces or capitals still match,
        // which isJlptKindSupported does not allow.
        String key = kind.trim().toLowerCase();
        switch (key) {
            case "nghe hi\u1ec3u t\u1ed5ng h\u1ee3p":
                return context.getResources().getString(2131953124);
            case "t\u00ecm th\u00f4ng tin":
                return context.getResources().getString(2131952950);
            case "nghe hi\u1ec3u kh\u00e1i qu\u00e1t":
                return context.getResources().getString(2131951954);
            case "ng\u1eef ph\u00e1p theo \u0111o\u1ea1n v\u0103n":
                return context.getResources().getString(2131954277);
            case "\u0111o\u1ea1n v\u0103n ng\u1eafn":
                return context.getResources().getString(2131954168);
            case "thay \u0111\u1ed5i c\u00e1ch n\u00f3i":
                return context.getResources().getString(2131953600);
            case "h\u00ecnh th\u00e0nh t\u1eeb":
                return context.getResources().getString(2131955465);
            case "\u0111o\u1ea1n v\u0103n d\u00e0i":
                return context.getResources().getString(2131953141);
            case "\u0111o\u1ea1n v\u0103n v\u1eeba":
                return context.getResources().getString(2131953264);
            case "\u0111\u1ecdc hi\u1ec3u t\u1ed5ng h\u1ee3p":
                return context.getResources().getString(2131953963);
            case "nghe hi\u1ec3u \u0111i\u1ec3m ch\u00ednh":
                return context.getResources().getString(2131951953);
            case "l\u1eafp gh\u00e9p c\u00e2u":
                return context.getResources().getString(2131954077);
            case "\u0111i\u1ec1n t\u1eeb theo v\u0103n c\u1ea3nh":
                return context.getResources().getString(2131951977);
            case "tr\u1ea3 l\u1eddi nhanh":
                return context.getResources().getString(2131953938);
            case "c\u00e1ch vi\u1ebft t\u1eeb":
                return context.getResources().getString(2131953590);
            case "\u1ee9ng d\u1ee5ng t\u1eeb":
                return context.getResources().getString(2131954660);
            case "\u0111\u1ecdc hi\u1ec3u ch\u1ee7 \u0111\u1ec1":
                return context.getResources().getString(2131954291);
            case "c\u00e1ch \u0111\u1ecdc kanji":
                return context.getResources().getString(2131953005);
            case "l\u1ef1a ch\u1ecdn ng\u1eef ph\u00e1p":
                return context.getResources().getString(2131952714);
            case "nghe hi\u1ec3u ch\u1ee7 \u0111\u1ec1":
                return context.getResources().getString(2131954269);
            case "nghe hi\u1ec3u di\u1ec5n \u0111\u1ea1t":
                return context.getResources().getString(2131954700);
            default:
                return "";
        }
    }

    /**
     * Shows a message in a dialog with one button that goes to PopupSkipAction.
     */
    public static void showHtmlMessageDialog(Activity activity, String message) {
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity);
        View dialogView = activity.getLayoutInflater().inflate(2131558651, null);
        TextView tvMessage = dialogView.findViewById(R.id.tv_message_136f);
        TextButton btnOk = dialogView.findViewById(R.id.btn_close_0135);
        dialogBuilder.setView(dialogView);
        AlertDialog alertDialog = dialogBuilder.create();
        Window window = alertDialog.getWindow();
        if (window != null) {
            AppHelpers.setWindowBackgroundColor(Color.TRANSPARENT, window);
        }
        // The message's own h tags are turned into bold and newlines into br before parsing,
        // because Html.fromHtml treats a raw newline as ordinary whitespace and would join the
        // lines.
        tvMessage.setText(Html.fromHtml(message.replace("<h>", "<b>").replace("</h>", "</b>").replace("\n", "<br>")));
        btnOk.setOnClick(new PopupSkipAction(alertDialog, 1));
        alertDialog.show();
    }

    /**
     * Puts the same 21 kinds that getJlptKindName knows into four section names, after the same
     * trim and lowercase, and returns an empty string for any other kind.
     */
    public static String getJlptSectionName(Context context, String kind) {
        String key = kind.trim().toLowerCase();
        switch (key) {
            case "nghe hi\u1ec3u t\u1ed5ng h\u1ee3p":
            case "nghe hi\u1ec3u kh\u00e1i qu\u00e1t":
            case "nghe hi\u1ec3u \u0111i\u1ec3m ch\u00ednh":
            case "tr\u1ea3 l\u1eddi nhanh":
            case "nghe hi\u1ec3u ch\u1ee7 \u0111\u1ec1":
            case "nghe hi\u1ec3u di\u1ec5n \u0111\u1ea1t":
                return context.getResources().getString(2131953123);
            case "t\u00ecm th\u00f4ng tin":
            case "\u0111o\u1ea1n v\u0103n ng\u1eafn":
            case "\u0111o\u1ea1n v\u0103n d\u00e0i":
            case "\u0111o\u1ea1n v\u0103n v\u1eeba":
            case "\u0111\u1ecdc hi\u1ec3u t\u1ed5ng h\u1ee3p":
            case "\u0111\u1ecdc hi\u1ec3u ch\u1ee7 \u0111\u1ec1":
                return context.getResources().getString(2131953961);
            case "ng\u1eef ph\u00e1p theo \u0111o\u1ea1n v\u0103n":
            case "l\u1eafp gh\u00e9p c\u00e2u":
            case "l\u1ef1a ch\u1ecdn ng\u1eef ph\u00e1p":
                return context.getResources().getString(2131952712);
            case "thay \u0111\u1ed5i c\u00e1ch n\u00f3i":
            case "h\u00ecnh th\u00e0nh t\u1eeb":
            case "\u0111i\u1ec1n t\u1eeb theo v\u0103n c\u1ea3nh":
            case "c\u00e1ch vi\u1ebft t\u1eeb":
            case "\u1ee9ng d\u1ee5ng t\u1eeb":
            case "c\u00e1ch \u0111\u1ecdc kanji":
                return context.getResources().getString(2131955387);
            default:
                return "";
        }
    }
}
