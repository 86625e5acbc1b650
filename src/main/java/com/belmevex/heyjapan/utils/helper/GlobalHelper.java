package com.belmevex.heyjapan.utils.helper;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.BooleanCallback;
import com.belmevex.heyjapan.listener.FlowCallback;
import com.belmevex.heyjapan.listener.IntegerCallback;
import com.belmevex.heyjapan.listener.IntergerCallback;
import com.belmevex.heyjapan.listener.RewardsCallBack;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.listener.ViewCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.TipsLearningJSONObject;
import com.belmevex.heyjapan.model.daily_mission.DailyMissionObject;
import com.belmevex.heyjapan.model.trophy.TrophyJSONObject;
import com.belmevex.heyjapan.utils.instance.Preference;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Static helpers of the older screens (flat activity, fragment and view packages): unit
 * conversion, lesson audio paths and playback, price arithmetic, trophies and the older dialogs.
 * The current screens use HeyJapanHelper; where both do the same work, this class hands over to
 * it.
 */
public abstract class GlobalHelper {

    /** Percent cut of each subscription length when a voucher applies. */
    public static int percentCalculateVoucher3m = 30;
    public static int percentCalculateVoucher6m = 40;
    public static int percentCalculateVoucher12m = 50;
    public static int percentCalculateVoucher24m = 60;

    /** Bundle keys and values the sale reminders put on the notification's intent. */
    public static final String SALE_OPEN_FROM_NOTIFICATION_TYPE = "sale_open_from_notification_type";
    public static final String SALE_OPEN_FROM_NOTIFICATION_PRE_5 = "sale_open_from_notification_pre_5";
    public static final String SALE_OPEN_FROM_NOTIFICATION_START_SALE = "sale_open_from_notification_start_sale";
    public static final String KEY_CLICK_NOTIFICATION = "key_click_notification";
    public static final String KEY_CLICK_PACKAGES = "key_click_packages";

    public static final String[] STRINGS_START_NOTIFICATION_VN = {
            "Ưu đãi HeyJapan đã bắt đầu, nâng cấp Premium ngay hôm nay!",
            "Giảm giá Premium đang diễn ra, đừng bỏ lỡ!"
    };
    public static final String[] STRINGS_START_NOTIFICATION_EN = {
            "The HeyJapan sale has started, upgrade to Premium today!",
            "Premium is on sale now, don't miss it!"
    };
    public static final String[] STRINGS_START_NOTIFICATION_ES = {
            "¡La oferta de HeyJapan ha comenzado, mejora a Premium hoy!",
            "¡Premium está en oferta ahora, no te lo pierdas!"
    };
    public static final String[] STRINGS_PRE_5_START_NOTIFICATION_VN = {
            "Chỉ còn 5 giờ nữa ưu đãi Premium sẽ bắt đầu!",
            "Ưu đãi HeyJapan sắp bắt đầu sau 5 giờ nữa!"
    };
    public static final String[] STRINGS_PRE_5_START_NOTIFICATION_EN = {
            "The Premium sale starts in 5 hours!",
            "Only 5 hours left until the HeyJapan sale!"
    };
    public static final String[] STRINGS_PRE_5_START_NOTIFICATION_ES = {
            "¡La oferta Premium comienza en 5 horas!",
            "¡Solo faltan 5 horas para la oferta de HeyJapan!"
    };

    private static MediaPlayer mediaPlayer = new MediaPlayer();
    private static MediaPlayer effectPlayer;

    // ---------------------------------------------------------------- units and screen

    public static float convertDpToPixel(float dp, Context context) {
        if (context == null) return dp;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    public static float convertDpToPixel(Context context, float dp) {
        return convertDpToPixel(dp, context);
    }

    public static float dpToPx(Context context, float dp) {
        return convertDpToPixel(dp, context);
    }

    public static float convertPxToSp(float px, Context context) {
        if (context == null) return px;
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static float convertSpToPx(float sp, Context context) {
        if (context == null) return sp;
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Activity activity) {
        return HeyJapanHelper.getScreenWidth(activity);
    }

    public static int getStatusBarHeight(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static void transparentStatusAndNavigation(Activity activity) {
        Window window = activity.getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    public static void hideNavBarNoStatus(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = activity.getCurrentFocus();
        if (v == null) v = new View(activity);
        if (imm != null) imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    // ---------------------------------------------------------------- view animation

    /** Animates the height of view from "from" to "to" over duration ms. */
    public static void slideView(View view, int from, int to, int duration) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to).setDuration(duration);
        animator.addUpdateListener(a -> {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.height = (Integer) a.getAnimatedValue();
            view.setLayoutParams(lp);
        });
        animator.start();
    }

    /** Animates the width of view from "from" to "to" over duration ms. */
    public static void slideViewHorizontal(View view, int from, int to, int duration) {
        slideViewHorizontal2(view, from, to, duration, null);
    }

    public static void slideViewHorizontal2(View view, int from, int to, int duration, VoidCallback onEnd) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to).setDuration(duration);
        animator.addUpdateListener(a -> {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.width = (Integer) a.getAnimatedValue();
            view.setLayoutParams(lp);
            if (onEnd != null && a.getAnimatedFraction() >= 1f) onEnd.execute();
        });
        animator.start();
    }

    public static void slideViewVertical2(View view, int from, int to, int duration, VoidCallback onEnd) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to).setDuration(duration);
        animator.addUpdateListener(a -> {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.height = (Integer) a.getAnimatedValue();
            view.setLayoutParams(lp);
            if (onEnd != null && a.getAnimatedFraction() >= 1f) onEnd.execute();
        });
        animator.start();
    }

    // ---------------------------------------------------------------- text

    /** Colours the text between brackets: "[x]" becomes a red x in HTML. */
    public static String addColorText(String text) {
        if (text == null) return "";
        return text.replaceAll("\\[(.*?)]", "<font color='#FF4B4B'>$1</font>");
    }

    public static String convertNumberToText(String text) {
        return HeyJapanHelper.convertDigitsToJapanese(text);
    }

    public static String stringToHex(String text) {
        return HeyJapanHelper.toHexCodes(text);
    }

    public static boolean validate(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean validateEmail2(String email) {
        return email != null && email.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    }

    /** Shows html in textView; every link reports its URL to listener instead of opening it. */
    public static void setTextViewHTML(TextView textView, String html, StringCallback listener) {
        Spanned spanned = Html.fromHtml(html);
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        for (URLSpan span : builder.getSpans(0, spanned.length(), URLSpan.class)) {
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            int flags = builder.getSpanFlags(span);
            final String url = span.getURL();
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (listener != null) listener.execute(url);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                }
            }, start, end, flags);
            builder.removeSpan(span);
        }
        textView.setText(builder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static String getTextTipsLanguage(String languageCode, int index, List tips) {
        return HeyJapanHelper.getTipText(index, languageCode, tips);
    }

    public static String getLanguageApp(Context context, String languageCode) {
        return HeyJapanHelper.getLanguageName(context, languageCode);
    }

    public static String getTextTheme(Context context, int theme) {
        return theme == 0 ? "Light" : "Dark";
    }

    public static String getTextSoundNotify(Context context, int sound) {
        return sound == 0 ? "Default" : "HeyJapan";
    }

    public static String getTitleFlowConversation(int type, Activity activity) {
        switch (type) {
            case 2:
            case 7:
                return activity.getResources().getString(2131954395);
            case 3:
            case 8:
                return activity.getResources().getString(2131954396);
            case 5:
                return activity.getResources().getString(2131954397);
            case 6:
                return activity.getResources().getString(2131954398);
            default:
                return "";
        }
    }

    public static String getKindLesson(Context context, String kind) {
        return HeyJapanHelper.getJlptKindName(context, kind);
    }

    /** Mazii dictionary code for an app language; index 1 asks for the reverse direction. */
    public static String getLanguageMaziiV2(String language, int index) {
        String code = HeyJapanHelper.getDictCode(language);
        if (index == 1 && code.length() == 4) return code.substring(2) + code.substring(0, 2);
        return code;
    }

    public static String getEmailHeyJ(String countryCode) {
        return HeyJapanHelper.isRussianSpeakingCountry(countryCode == null ? "" : countryCode)
                ? "feedback-ru@mail.example" : "feedback@mail.example";
    }

    // ---------------------------------------------------------------- question kinds

    public static int getTypeQuestion(String kind) {
        return HeyJapanHelper.getQuestionKindId(kind);
    }

    /** The conversation flows use the same kind ids as the questions. */
    public static int getTypeConversation(String kind) {
        return HeyJapanHelper.getQuestionKindId(kind);
    }

    /** Kinds that make the learner write strokes: ids 7, 11 and 28. */
    public static boolean checkTypeQuestionStroke(String kind) {
        int id = getTypeQuestion(kind);
        return id == 7 || id == 11 || id == 28;
    }

    /** JLPT kinds numbered in the order of getTypeFromId's sections. */
    private static final String[] JLPT_KINDS = {
            "cách đọc kanji", "cách viết từ", "hình thành từ", "điền từ theo văn cảnh", "thay đổi cách nói", "ứng dụng từ",
            "lựa chọn ngữ pháp", "lắp ghép câu", "ngữ pháp theo đoạn văn",
            "đoạn văn ngắn", "đoạn văn vừa", "đoạn văn dài", "đọc hiểu tổng hợp", "đọc hiểu chủ đề", "tìm thông tin",
            "nghe hiểu chủ đề", "nghe hiểu điểm chính", "nghe hiểu khái quát", "nghe hiểu diễn đạt", "trả lời nhanh", "nghe hiểu tổng hợp"
    };

    public static int getIdFromKey(String kind) {
        String key = kind == null ? "" : kind.trim().toLowerCase();
        for (int i = 0; i < JLPT_KINDS.length; i++) {
            if (JLPT_KINDS[i].equals(key)) return i + 1;
        }
        return 0;
    }

    /** Section of a JLPT kind id: "Vocabulary", "Grammar", "Read", "Listen", or "" when unknown. */
    public static String getTypeFromId(int id) {
        if (id >= 1 && id <= 6) return "Vocabulary";
        if (id >= 7 && id <= 9) return "Grammar";
        if (id >= 10 && id <= 15) return "Read";
        if (id >= 16 && id <= 21) return "Listen";
        return "";
    }

    // ---------------------------------------------------------------- levels and days

    public static int getExpReach(int level) {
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
     * type 5: percent of the way from the current level's threshold to the next one; type 6: the
     * percent still missing to the next level. Both are 0..100.
     */
    public static int getProcessLevel(int exp, int type) {
        int lower = 0;
        int upper = getExpReach(1);
        for (int level = 1; level <= 6; level++) {
            if (exp < getExpReach(level)) {
                upper = getExpReach(level);
                break;
            }
            lower = getExpReach(level);
            upper = lower;
        }
        int percent = upper == lower ? 100 : (exp - lower) * 100 / (upper - lower);
        percent = Math.max(0, Math.min(100, percent));
        return type == 6 ? 100 - percent : percent;
    }

    public static int convertDayOfWeek(String day) {
        return HeyJapanHelper.getDayOfWeekNumber(day);
    }

    /** Milliseconds from now to end, end given as "yyyy-MM-dd HH:mm:ss" in UTC; 0 once passed. */
    public static long getTimeSale(String end) {
        if (end == null || end.isEmpty()) return 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            long diff = format.parse(end).getTime() - System.currentTimeMillis();
            return Math.max(diff, 0);
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Seconds from the server's time to end; both as "yyyy-MM-dd HH:mm:ss" in UTC. */
    public static long getTimeSale(String end, String timeServer) {
        if (end == null || timeServer == null) return 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            long diff = format.parse(end).getTime() - format.parse(timeServer).getTime();
            return Math.max(diff / 1000, 0);
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Seconds from the server's time to end, both given in seconds; 0 once passed. */
    public static long getTimeSale(Long end, Long timeServer) {
        if (end == null || timeServer == null) return 0;
        return Math.max(end - timeServer, 0);
    }

    // ---------------------------------------------------------------- prices

    /** Store prices come in micros. */
    public static float getPriceV2(long priceMicros) {
        return priceMicros / 1E06F;
    }

    /** What the in-house sale takes off the original price. */
    public static float getFloatSale(long priceOrigin, long priceInHouse) {
        return getPriceV2(priceOrigin - priceInHouse);
    }

    /** Bank transfers get a further 5 percent off. */
    public static float getFloatTransfer(long price) {
        return getPriceV2(price) * 5 / 100f;
    }

    /** Full coupon value: the in-house cut, plus the transfer cut where transfers are offered. */
    public static float getFloatCouponsFull(String countryCode, float price, long priceInHouse) {
        float inHouse = getPriceV2(priceInHouse);
        float coupon = price > inHouse ? price - inHouse : 0f;
        if (checkShowButtonTransfer(countryCode)) coupon += inHouse * 5 / 100f;
        return coupon;
    }

    public static float getFloatCouponsFull(String countryCode, long priceOrigin, long priceInHouse) {
        return getFloatCouponsFull(countryCode, getPriceV2(priceOrigin), priceInHouse);
    }

    /** Bank transfer is offered in Vietnam, Russia and Indonesia. */
    public static boolean checkShowButtonTransfer(String countryCode) {
        if (countryCode == null) return false;
        String code = countryCode.toLowerCase();
        return code.equals("vn") || code.equals("ru") || code.equals("id");
    }

    public static boolean checkShowButtonSupport(String countryCode) {
        return checkShowButtonTransfer(countryCode);
    }

    public static double getDoubleRoundingPrice(float price) {
        if (price < 1000) return HeyJapanHelper.roundToDecimals(2, price);
        return HeyJapanHelper.roundToDecimals(0, price / 1000f) * 1000;
    }

    /** isSale: the value is a discount and is shown rounded the same way. */
    public static String getStringRoundingPrice(float price, boolean isSale) {
        double rounded = getDoubleRoundingPrice(Math.abs(price));
        return HeyJapanHelper.formatWithCommas((float) rounded);
    }

    // ---------------------------------------------------------------- files and assets

    /** Reads a whole asset as UTF-8 text; a missing or unreadable asset throws, and callers keep their default. */
    public static String getStringFromAsset(Context context, String fileName) throws IOException {
        try (InputStream is = context.getAssets().open(fileName)) {
            byte[] buffer = new byte[is.available()];
            int read = is.read(buffer);
            return new String(buffer, 0, Math.max(read, 0), StandardCharsets.UTF_8);
        }
    }

    public static String readData(Context context, String filePath) {
        File file = new File(context.getFilesDir() + "/" + filePath);
        if (!file.exists()) return "";
        StringBuilder text = new StringBuilder();
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = br.readLine()) != null) text.append(line);
        } catch (IOException e) {
            return "";
        }
        return text.toString();
    }

    public static boolean writeToData(Context context, String filePath, String data) {
        if (context == null) return false;
        File file = new File(context.getFilesDir() + "/" + filePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Deletes a file or a whole folder. */
    public static void deleteData(String path) {
        deleteRecursive(new File(path));
    }

    private static void deleteRecursive(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) for (File child : children) deleteRecursive(child);
        }
        file.delete();
    }

    /** Whether the lesson's data folder has been downloaded. */
    public static boolean checkExistData(Context context, String idLesson) {
        String folder = String.format(context.getString(R.string.course_folder), idLesson);
        File file = new File(context.getFilesDir() + "/" + folder);
        return file.exists() && file.isDirectory();
    }

    public static String getUrlIconTest(String keyId, boolean showAll) {
        return (showAll ? "/icon_all/icon_show_all/" : "/icon_all/icon_hidden_all/") + keyId + ".png";
    }

    public static String getStrokeKana(Activity activity, String word) {
        return HeyJapanHelper.getStrokeSvg(activity, word);
    }

    public static String getStrokeSvg(Activity activity, String word) {
        return HeyJapanHelper.getStrokeSvg(activity, word);
    }

    // ---------------------------------------------------------------- lesson audio

    /** Local copy of a lesson audio reference, female voice. */
    public static String convertUrlData(Context context, String id, String audio) {
        return HeyJapanHelper.resolveAudioPath(id, 0, context, audio);
    }

    public static String convertUrlData(Context context, String id, String audio, int voice) {
        return HeyJapanHelper.resolveAudioPath(id, voice, context, audio);
    }

    public static boolean checkExistAudio(Context context, String id, String audio, int voice) {
        return audio != null && HeyJapanHelper.isAudioDownloaded(id, voice, context, audio);
    }

    /** The word's own recording in the lesson folder, or audio when there is none. */
    public static String checkUrlAudio2(Context context, String word, String idLesson, String audio) {
        return HeyJapanHelper.getSentenceAudioPath(context, word, idLesson, audio, 0);
    }

    public static String checkUrlAudio2(Context context, String word, String idLesson, String audio, int voice) {
        return HeyJapanHelper.getSentenceAudioPath(context, word, idLesson, audio, voice);
    }

    public static String checkUrlAudio2(Context context, String word, int idLesson, String audio) {
        return checkUrlAudio2(context, word, String.valueOf(idLesson), audio);
    }

    public static String checkUrlAudio2(Context context, String word, int idLesson, String audio, int voice) {
        return checkUrlAudio2(context, word, String.valueOf(idLesson), audio, voice);
    }

    /**
     * A few readings have a shared recording, "<filesDir>/audios/<name>.mp3" (name carries a
     * "male_" prefix for the male voice); audio is kept when that file is missing.
     */
    public static String checkUrlAudio(Context context, String name, String audio) {
        File file = new File(context.getFilesDir() + "/audios/" + name + ".mp3");
        return file.exists() && file.length() > 0 ? file.getPath() : audio;
    }

    public static String checkAudioFromId(Context context, String id, String name, int voice) {
        return HeyJapanHelper.getLessonAudioPath(id, voice, context, name);
    }

    public static String checkAudioFromId(Context context, int id, String name, int voice) {
        return checkAudioFromId(context, String.valueOf(id), name, voice);
    }

    public static String getAudioPath(int voice, Context context, String languageCode, String name) {
        String folder = voice == 0 ? "/audios/" : "/audios_male/";
        return context.getFilesDir() + "/alphabet/" + languageCode + folder + name + ".mp3";
    }

    // ---------------------------------------------------------------- playback

    public static void playAudio(String url, VoidCallback onStart, VoidCallback onFinish) {
        play(url, 1f, onStart, onFinish);
    }

    public static void playAudioSlow(Activity activity, String url, float speed, VoidCallback onStart, VoidCallback onFinish) {
        play(url, speed, onStart, onFinish);
    }

    private static void play(String url, float speed, VoidCallback onStart, VoidCallback onFinish) {
        if (url == null || url.isEmpty()) return;
        if (mediaPlayer == null) mediaPlayer = new MediaPlayer();
        try {
            if (mediaPlayer.isPlaying()) mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(mp -> {
                if (speed != 1f && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        PlaybackParams params = mp.getPlaybackParams();
                        params.setSpeed(speed);
                        mp.setPlaybackParams(params);
                    } catch (IllegalArgumentException | IllegalStateException e) {
                        Log.e("GlobalHelper", "playback speed", e);
                    }
                }
                mp.start();
                if (onStart != null) onStart.execute();
            });
            mediaPlayer.setOnCompletionListener(mp -> {
                if (onFinish != null) onFinish.execute();
            });
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalStateException e) {
            Log.e("GlobalHelper", "playAudio " + url, e);
            if (onFinish != null) onFinish.execute();
        }
    }

    /** Plays an asset sound effect at volume percent (0..100). */
    public static void audioPlayer(Context context, String assetName, int volume) {
        if (effectPlayer != null) {
            effectPlayer.release();
            effectPlayer = null;
        }
        effectPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor descriptor = context.getAssets().openFd(assetName);
            try {
                effectPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } finally {
                descriptor.close();
            }
            effectPlayer.prepare();
            float v = volume / 100f;
            effectPlayer.setVolume(v, v);
            effectPlayer.setOnCompletionListener(MediaPlayer::release);
            effectPlayer.start();
        } catch (IOException | IllegalStateException e) {
            Log.e("GlobalHelper", "audioPlayer " + assetName, e);
        }
    }

    // ---------------------------------------------------------------- outside apps

    public static void visit(Context context, String url) {
        HeyJapanHelper.openUrl(context, url);
    }

    /** Support group link; Russian-speaking countries get their own group. */
    public static String getUrlTelegram(String countryCode) {
        return HeyJapanHelper.isRussianSpeakingCountry(countryCode == null ? "" : countryCode)
                ? "https://telegram.example/group-ru" : "https://telegram.example/group";
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void goStore(Activity activity, VoidCallback onOpened) {
        if (activity == null) return;
        String pkg = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            visit(activity, "https://play.google.com/store/apps/details?id=" + pkg);
        }
        if (onOpened != null) onOpened.execute();
    }

    public static void sendEmail(Activity activity, String title) {
        sendEmail(activity, title, Preference.getInstance().getCountryCode());
    }

    public static void sendEmail(Activity activity, String title, String countryCode) {
        HeyJapanHelper.sendFeedbackEmail(activity, title, countryCode == null ? "" : countryCode);
    }

    public static boolean isStoragePermissionGranted(Activity activity) {
        if (activity == null) return false;
        if (activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        return false;
    }

    // ---------------------------------------------------------------- trophies

    public static String getTrophyTitle(Context context, int id, boolean isJPTitle) {
        return TrophyJSONObject.getTrophyTitle(context, id, isJPTitle);
    }

    public static Drawable getTrophyImage(Context context, int id) {
        return TrophyJSONObject.getTrophyImage(context, id);
    }

    public static DailyMissionObject.Trophy getTrophyFromID(int id) {
        return TrophyJSONObject.getTrophyFromID(id);
    }

    public static List<DailyMissionObject.Trophy> getListTrophyFromDay(Context context, int day, int curMission) {
        return TrophyJSONObject.getListTrophyFromDay(context, day, curMission);
    }

    /** curMission is the plan's daily minutes. */
    public static List<DailyMissionObject.Trophy> getListTrophyFromDay(int day, int curMission) {
        return TrophyJSONObject.getListTrophyFromDay(null, day, curMission);
    }

    public static boolean isTrophyPremiumV1(int id) {
        return TrophyJSONObject.isTrophyPremiumV1(id);
    }

    /** The children's day event trophies, the ones DailyMissionHelper schedules for the event. */
    public static int[] getListTrophiesChildrenDay() {
        return new int[]{TrophyJSONObject.SUMO, TrophyJSONObject.KNOCK_OUT};
    }

    public static boolean isTrophyPremiumChildrenDay(int id) {
        for (int t : getListTrophiesChildrenDay()) if (t == id) return true;
        return false;
    }

    // ---------------------------------------------------------------- dialogs

    private static AlertDialog buildDialog(Activity activity, View view, boolean cancelable) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).setCancelable(cancelable).create();
        Window window = dialog.getWindow();
        if (window != null) window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    private static boolean unusable(Activity activity) {
        return activity == null || activity.isFinishing();
    }

    /** Title and message with one OK button (dialog_fail). */
    private static AlertDialog showMessage(Activity activity, String title, String content, VoidCallback onOk, VoidCallback onDismiss) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_fail, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        if (title != null && !title.isEmpty()) tvTitle.setText(title);
        tvContent.setText(content == null ? "" : content);
        AlertDialog dialog = buildDialog(activity, view, true);
        view.findViewById(R.id.btn_ok).setOnClickListener(v -> {
            dialog.dismiss();
            if (onOk != null) onOk.execute();
        });
        if (onDismiss != null) dialog.setOnDismissListener(d -> onDismiss.execute());
        dialog.show();
        return dialog;
    }

    /** Title and message with confirm and cancel buttons (dialog_quiz). */
    private static void showConfirm(Activity activity, String title, String content, VoidCallback onConfirm, VoidCallback onCancel, VoidCallback onDismiss) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_quiz, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        if (title != null) tvTitle.setText(title);
        if (content != null) tvContent.setText(content);
        AlertDialog dialog = buildDialog(activity, view, true);
        view.findViewById(R.id.btn_quiz).setOnClickListener(v -> {
            dialog.dismiss();
            if (onConfirm != null) onConfirm.execute();
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            dialog.dismiss();
            if (onCancel != null) onCancel.execute();
        });
        if (onDismiss != null) dialog.setOnDismissListener(d -> onDismiss.execute());
        dialog.show();
    }

    /** type 0: cancelled, 1: pending, 2: failed, 3: premium bought. */
    public static void showDialogPaymentResult(Activity activity, int type) {
        showDialogPaymentResult(activity, type, null);
    }

    public static void showDialogPaymentResult(Activity activity, int type, VoidCallback onClose) {
        if (unusable(activity)) return;
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_payment_result, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        switch (type) {
            case 3:
                tvTitle.setText(activity.getString(R.string.success));
                tvContent.setText(activity.getString(R.string.thank_you));
                break;
            case 2:
                tvTitle.setText(activity.getString(R.string.failed));
                tvContent.setText(activity.getString(R.string.title_error_payment));
                break;
            case 1:
                tvTitle.setText(activity.getString(R.string.payment_intention));
                tvContent.setText(activity.getString(R.string.happend_payment));
                break;
            default:
                tvTitle.setText(activity.getString(R.string.failed));
                tvContent.setText(activity.getString(R.string.unknown_failed));
                break;
        }
        AlertDialog dialog = buildDialog(activity, view, true);
        view.findViewById(R.id.btn_close).setOnClickListener(v -> dialog.dismiss());
        if (onClose != null) dialog.setOnDismissListener(d -> onClose.execute());
        dialog.show();
    }

    public static void showDialogFail(Activity activity, String message, int theme, String title) {
        if (unusable(activity)) return;
        showMessage(activity, title, message, null, null);
    }

    public static void showDialogSucccessful(Activity activity, VoidCallback onClose) {
        if (unusable(activity)) return;
        showMessage(activity, activity.getString(R.string.success), activity.getString(R.string.save_successfully), null, onClose);
    }

    public static void showDialogNote(Activity activity, int theme, String note, VoidCallback onDismiss) {
        if (unusable(activity)) return;
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_note, null);
        TextView tvNote = view.findViewById(R.id.tv_note);
        tvNote.setText(Html.fromHtml(note == null ? "" : note.replace("\n", "<br>")));
        AlertDialog dialog = buildDialog(activity, view, true);
        view.findViewById(R.id.btn_ok).setOnClickListener(v -> dialog.dismiss());
        if (onDismiss != null) dialog.setOnDismissListener(d -> onDismiss.execute());
        dialog.show();
    }

    public static void showDialogAddNotes(Activity activity, String oldNote, StringCallback onSave) {
        showDialogAddNotes(activity, oldNote, onSave, null);
    }

    /** onSave gets the trimmed note; onDismiss runs whenever the dialog closes. */
    public static void showDialogAddNotes(Activity activity, String oldNote, StringCallback onSave, VoidCallback onDismiss) {
        if (unusable(activity)) return;
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_add_notes, null);
        EditText edtNotes = view.findViewById(R.id.edt_notes);
        if (oldNote != null) {
            edtNotes.setText(oldNote);
            edtNotes.setSelection(oldNote.length());
        }
        AlertDialog dialog = buildDialog(activity, view, true);
        view.findViewById(R.id.btn_add).setOnClickListener(v -> {
            dialog.dismiss();
            if (onSave != null) onSave.execute(edtNotes.getText().toString().trim());
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dialog.dismiss());
        if (onDismiss != null) dialog.setOnDismissListener(d -> onDismiss.execute());
        dialog.show();
    }

    public static void showDialogDeleteNoteBook(Activity activity, VoidCallback onDelete) {
        showDialogDeleteNoteBook(activity, onDelete, null);
    }

    public static void showDialogDeleteNoteBook(Activity activity, VoidCallback onDelete, VoidCallback onDismiss) {
        if (unusable(activity)) return;
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_delete_note_vocab, null);
        view.findViewById(R.id.layout_check_book).setVisibility(View.GONE);
        AlertDialog dialog = buildDialog(activity, view, true);
        view.findViewById(R.id.btn_yes).setOnClickListener(v -> {
            dialog.dismiss();
            if (onDelete != null) onDelete.execute();
        });
        view.findViewById(R.id.btn_no).setOnClickListener(v -> dialog.dismiss());
        if (onDismiss != null) dialog.setOnDismissListener(d -> onDismiss.execute());
        dialog.show();
    }

    /** Grammar point: title, note and the HTML explanation, text grown by diffSize sp. */
    public static void showDialogGrammar(Activity activity, String title, String note, String explainHtml, int diffSize, int theme) {
        if (unusable(activity)) return;
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_grammar, null);
        TextView tvGrammar = view.findViewById(R.id.tv_grammar);
        TextView tvExplain = view.findViewById(R.id.tv_explain);
        tvGrammar.setText(Html.fromHtml(title + (note == null || note.isEmpty() ? "" : " " + note)));
        tvExplain.setText(Html.fromHtml(explainHtml == null ? "" : explainHtml.replace("\n", "<br>")));
        tvGrammar.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvGrammar.getTextSize() + convertSpToPx(diffSize, activity));
        tvExplain.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvExplain.getTextSize() + convertSpToPx(diffSize, activity));
        AlertDialog dialog = buildDialog(activity, view, true);
        view.findViewById(R.id.btn_ok).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /** Asks before leaving a practice; onQuit runs when the learner confirms. */
    public static void showDialogQuiz(Activity activity, VoidCallback onQuit, int theme) {
        if (unusable(activity)) return;
        showConfirm(activity, null, null, onQuit, null, null);
    }

    public static void showDialogReport(Activity activity, StringCallback onSend, int theme) {
        if (unusable(activity)) return;
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_report, null);
        EditText etReport = view.findViewById(R.id.et_report);
        AlertDialog dialog = buildDialog(activity, view, true);
        view.findViewById(R.id.btn_send).setOnClickListener(v -> {
            String text = etReport.getText().toString().trim();
            if (text.isEmpty()) return;
            dialog.dismiss();
            if (onSend != null) onSend.execute(text);
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Locked unit: watch an ad (type 0) or go premium (type 1); closing reports -1. The callback
     * also gets the unit position and its status.
     */
    public static void showDialogRewards(Activity activity, RewardsCallBack callback, int numberRewards, int position, String status, boolean rewardAdsLoaded) {
        if (unusable(activity)) return;
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_rewards, null);
        TextView txtRewards = view.findViewById(R.id.txt_rewards);
        txtRewards.setText(String.valueOf(numberRewards));
        View btnRewards = view.findViewById(R.id.btn_rewards);
        btnRewards.setAlpha(rewardAdsLoaded ? 1f : 0.5f);
        AlertDialog dialog = buildDialog(activity, view, true);
        final int[] chosen = {-1};
        btnRewards.setOnClickListener(v -> {
            chosen[0] = 0;
            dialog.dismiss();
        });
        view.findViewById(R.id.btn_premium).setOnClickListener(v -> {
            chosen[0] = 1;
            dialog.dismiss();
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.setOnDismissListener(d -> {
            if (callback != null) callback.execute(chosen[0], position, status);
        });
        dialog.show();
    }

    public static void showDialogRewards(Activity activity, RewardsCallBack callback, int numberRewards, int position, int status, boolean rewardAdsLoaded) {
        showDialogRewards(activity, callback, numberRewards, position, String.valueOf(status), rewardAdsLoaded);
    }

    /** Rating: 0 closed, 1 unsatisfied, 2 satisfied. */
    public static void showDialogRateApp(Activity activity, IntegerCallback callback) {
        if (unusable(activity)) return;
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_rating, null);
        AlertDialog dialog = buildDialog(activity, view, true);
        final int[] chosen = {0};
        view.findViewById(R.id.btn_unsatisfied).setOnClickListener(v -> {
            chosen[0] = 1;
            dialog.dismiss();
        });
        view.findViewById(R.id.btn_satisfied).setOnClickListener(v -> {
            chosen[0] = 2;
            dialog.dismiss();
        });
        dialog.setOnDismissListener(d -> {
            if (callback != null) callback.execute(chosen[0]);
        });
        dialog.show();
    }

    /** Support channel: 0 email, 1 facebook. */
    public static void showDialogFeedback(Activity activity, IntegerCallback callback, int theme) {
        if (unusable(activity)) return;
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_feedback, null);
        AlertDialog dialog = buildDialog(activity, view, true);
        view.findViewById(R.id.btn_email).setOnClickListener(v -> {
            dialog.dismiss();
            if (callback != null) callback.execute(0);
        });
        view.findViewById(R.id.btn_facebook).setOnClickListener(v -> {
            dialog.dismiss();
            if (callback != null) callback.execute(1);
        });
        dialog.show();
    }

    private static void showSingleChoice(Activity activity, String[] labels, int checked, IntegerCallback callback) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setSingleChoiceItems(labels, checked, (d, which) -> {
                    d.dismiss();
                    if (callback != null) callback.execute(which);
                }).create();
        dialog.show();
    }

    public static void showDialogTheme(Activity activity, int theme, IntegerCallback callback) {
        if (unusable(activity)) return;
        showSingleChoice(activity, new String[]{getTextTheme(activity, 0), getTextTheme(activity, 1)}, theme, callback);
    }

    public static void showDialogTheme(Activity activity, int theme, IntergerCallback callback) {
        showDialogTheme(activity, theme, callback == null ? null : (IntegerCallback) callback::execute);
    }

    /** Notification sound: 0 the system default, 1 the app's own. */
    public static void showDialogNotify(Activity activity, int sound, IntegerCallback callback, int theme) {
        if (unusable(activity)) return;
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_notyfi, null);
        RadioButton rdDefault = view.findViewById(R.id.rd_default);
        RadioButton rdHeyj = view.findViewById(R.id.rd_heyj);
        rdDefault.setText(getTextSoundNotify(activity, 0));
        rdHeyj.setText(getTextSoundNotify(activity, 1));
        (sound == 0 ? rdDefault : rdHeyj).setChecked(true);
        AlertDialog dialog = buildDialog(activity, view, true);
        rdDefault.setOnClickListener(v -> {
            dialog.dismiss();
            if (callback != null) callback.execute(0);
        });
        rdHeyj.setOnClickListener(v -> {
            dialog.dismiss();
            if (callback != null) callback.execute(1);
        });
        dialog.show();
    }

    public static void showDialogNotify(Activity activity, int sound, IntergerCallback callback, int theme) {
        showDialogNotify(activity, sound, callback == null ? null : (IntegerCallback) callback::execute, theme);
    }

    public static void showDialogVoice(int theme, Activity activity, int voice, IntegerCallback callback) {
        if (unusable(activity)) return;
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_set_voice_play, null);
        RadioButton rdFemale = view.findViewById(R.id.rad_voice_play_female);
        RadioButton rdMale = view.findViewById(R.id.rad_voice_play_male);
        (voice == 0 ? rdFemale : rdMale).setChecked(true);
        AlertDialog dialog = buildDialog(activity, view, true);
        rdFemale.setOnClickListener(v -> {
            dialog.dismiss();
            if (callback != null) callback.execute(0);
        });
        rdMale.setOnClickListener(v -> {
            dialog.dismiss();
            if (callback != null) callback.execute(1);
        });
        dialog.show();
    }

    /** Home layout: 0 road map, 1 rows. */
    public static void showDialogRoadMapHome(Activity activity, int theme, int type, IntegerCallback callback) {
        if (unusable(activity)) return;
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_road_map_home, null);
        RadioButton rdRoad = view.findViewById(R.id.rd_road);
        RadioButton rdRow = view.findViewById(R.id.rd_row);
        (type == 0 ? rdRoad : rdRow).setChecked(true);
        AlertDialog dialog = buildDialog(activity, view, true);
        View.OnClickListener road = v -> {
            dialog.dismiss();
            if (callback != null) callback.execute(0);
        };
        View.OnClickListener row = v -> {
            dialog.dismiss();
            if (callback != null) callback.execute(1);
        };
        rdRoad.setOnClickListener(road);
        view.findViewById(R.id.card_1).setOnClickListener(road);
        rdRow.setOnClickListener(row);
        view.findViewById(R.id.card_2).setOnClickListener(row);
        dialog.show();
    }

    private static final String[][] LANGUAGES = {
            {"rd_english", "en"}, {"rd_vietnam", "vn"}, {"rd_spain", "es"}, {"rd_russian", "ru"}, {"rd_french", "fr"},
            {"rd_germany", "de"}, {"rd_han", "ko"}, {"rd_indonesia", "id"}, {"rd_italy", "it"}, {"rd_ms", "ms"},
            {"rd_thailan", "th"}, {"rd_bo_dao_nha", "pt"}, {"rd_ar", "ar"}, {"rd_trung_gian", "zh-CN"}, {"rd_trung_phon", "zh-TW"}
    };

    public static void showDialogLanguage(Activity activity, String language, StringCallback callback) {
        if (unusable(activity)) return;
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_language, null);
        AlertDialog dialog = buildDialog(activity, view, true);
        for (String[] entry : LANGUAGES) {
            int id = activity.getResources().getIdentifier(entry[0], "id", activity.getPackageName());
            RadioButton rb = id == 0 ? null : view.findViewById(id);
            if (rb == null) continue;
            rb.setChecked(entry[1].equalsIgnoreCase(language));
            rb.setOnClickListener(v -> {
                dialog.dismiss();
                if (callback != null) callback.execute(entry[1]);
            });
        }
        dialog.show();
    }

    /** Switches for phone, email and reminder notifications; the callback gets (index, on ? 1 : 0). */
    public static void showDialogSettingNotify(Activity activity, int theme, int phone, int email, FlowCallback callback) {
        showDialogSettingNotify(activity, theme, phone, email, -1, callback);
    }

    public static void showDialogSettingNotify(Activity activity, int theme, int phone, int email, int remind, FlowCallback callback) {
        if (unusable(activity)) return;
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_setting_notify, null);
        int[] switches = {R.id.sc_notify_phone, R.id.sc_notify_email, R.id.sc_notify_remind};
        int[] values = {phone, email, remind};
        if (remind < 0) view.findViewById(R.id.layout_notify_remind).setVisibility(View.GONE);
        for (int i = 0; i < switches.length; i++) {
            CompoundButton sc = view.findViewById(switches[i]);
            sc.setChecked(values[i] == 1);
            final int index = i;
            sc.setOnCheckedChangeListener((b, on) -> {
                if (callback != null) callback.execute(index, on ? 1 : 0);
            });
        }
        buildDialog(activity, view, true).show();
    }

    public static void showDialogResetAllProcess(Activity activity, int theme, VoidCallback onReset) {
        if (unusable(activity)) return;
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_reset_all_process, null);
        AlertDialog dialog = buildDialog(activity, view, true);
        view.findViewById(R.id.btn_reset).setOnClickListener(v -> {
            dialog.dismiss();
            if (onReset != null) onReset.execute();
        });
        view.findViewById(R.id.btn_quiz).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    public static void showDialogImage(Activity activity, Drawable drawable) {
        if (unusable(activity)) return;
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_image, null);
        ImageView ivShow = view.findViewById(R.id.iv_show);
        ivShow.setImageDrawable(drawable);
        AlertDialog dialog = buildDialog(activity, view, true);
        ivShow.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /** Locked lesson: onLearnMore opens the premium offer. */
    public static void showDialogUnlock(Activity activity, VoidCallback onLearnMore) {
        if (unusable(activity)) return;
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_alphabet_unlock, null);
        TextView tvDescription = view.findViewById(R.id.tv_description);
        tvDescription.setText(activity.getString(R.string.unlock_learning_content));
        AlertDialog dialog = buildDialog(activity, view, true);
        view.findViewById(R.id.btn_continue).setOnClickListener(v -> {
            dialog.dismiss();
            if (onLearnMore != null) onLearnMore.execute();
        });
        view.findViewById(R.id.btn_close).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    public static void showDialogUnlockExamJLPT(Activity activity, VoidCallback onUnlock) {
        showDialogUnlockExamJLPT(activity, onUnlock, null);
    }

    public static void showDialogUnlockExamJLPT(Activity activity, VoidCallback onUnlock, VoidCallback onDismiss) {
        if (unusable(activity)) return;
        showConfirm(activity, activity.getString(R.string.unlock_learning), activity.getString(R.string.unlock_learning_content), onUnlock, null, onDismiss);
    }

    public static void showDialogUnlockTrophiesPremium(int theme, Activity activity, VoidCallback onUpgrade) {
        showDialogUnlockTrophiesPremium(theme, activity, onUpgrade, null);
    }

    public static void showDialogUnlockTrophiesPremium(int theme, Activity activity, VoidCallback onUpgrade, VoidCallback onDismiss) {
        if (unusable(activity)) return;
        showConfirm(activity, activity.getString(R.string.unlock_learning), activity.getString(R.string.unlock_learning_content), onUpgrade, null, onDismiss);
    }

    /** The event trophies, listed by title; members only see them, others are offered premium. */
    public static void showDialogTrophiesChildrenDay(String title, int[] trophies, boolean isMember, int theme, Activity activity, VoidCallback onUpgrade) {
        showDialogTrophiesChildrenDay(title, trophies, isMember, theme, activity, onUpgrade, null);
    }

    public static void showDialogTrophiesChildrenDay(String title, int[] trophies, boolean isMember, int theme, Activity activity, VoidCallback onUpgrade, VoidCallback onDismiss) {
        if (unusable(activity)) return;
        StringBuilder names = new StringBuilder();
        for (int id : trophies) {
            if (names.length() > 0) names.append("\n");
            names.append(getTrophyTitle(activity, id, true));
        }
        if (isMember) {
            showMessage(activity, title, names.toString(), null, onDismiss);
        } else {
            showConfirm(activity, title, names.toString(), onUpgrade, null, onDismiss);
        }
    }

    /** A trophy's picture and title; onShare gets the card view to share. */
    public static void showDialogInfoTrophy(int theme, Activity activity, int id, ViewCallback onShare) {
        showDialogInfoTrophy(theme, activity, id, onShare, null);
    }

    public static void showDialogInfoTrophy(int theme, Activity activity, int id, ViewCallback onShare, VoidCallback onDismiss) {
        if (unusable(activity)) return;
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_achiveed, null);
        ImageView ivAchievement = view.findViewById(R.id.iv_achievement);
        ImageView ivAchievementShare = view.findViewById(R.id.iv_achievement_share);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvTitleShare = view.findViewById(R.id.tv_title_share);
        TextView tvDesc = view.findViewById(R.id.tv_desc);
        TextView tvDescShare = view.findViewById(R.id.tv_desc_share);
        Drawable image = getTrophyImage(activity, id);
        ivAchievement.setImageDrawable(image);
        ivAchievementShare.setImageDrawable(image);
        tvTitle.setText(getTrophyTitle(activity, id, true));
        tvTitleShare.setText(getTrophyTitle(activity, id, true));
        tvDesc.setText(getTrophyTitle(activity, id, false));
        tvDescShare.setText(getTrophyTitle(activity, id, false));
        AlertDialog dialog = buildDialog(activity, view, true);
        view.findViewById(R.id.line_share).setOnClickListener(v -> {
            if (onShare != null) onShare.execute(view.findViewById(R.id.relative_share));
        });
        if (onDismiss != null) dialog.setOnDismissListener(d -> onDismiss.execute());
        dialog.show();
    }

    /** Community links; Vietnam gets the Vietnamese page. */
    public static void showDialogSocial(int theme, Activity activity, String countryCode, VoidCallback onDismiss) {
        if (unusable(activity)) return;
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_social, null);
        AlertDialog dialog = buildDialog(activity, view, true);
        boolean vn = "vn".equalsIgnoreCase(countryCode);
        view.findViewById(R.id.card_facebook).setOnClickListener(v -> visit(activity, vn ? "https://m.me/example.page" : "https://messenger.example/app-support"));
        view.findViewById(R.id.card_1).setOnClickListener(v -> visit(activity, "https://chat.example/app-page"));
        if (onDismiss != null) dialog.setOnDismissListener(d -> onDismiss.execute());
        dialog.show();
    }

    /** The 30-day route is finished. */
    public static void showDialogComplete30DayRouteLearning(Activity activity, VoidCallback onClose) {
        if (unusable(activity)) return;
        showMessage(activity, activity.getString(R.string.success), null, null, onClose);
    }

    /** JLPT submit: 0 submit, 1 keep going. */
    public static void showDialogNopBai(Activity activity, IntegerCallback callback) {
        if (unusable(activity)) return;
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_submit_jlpt, null);
        AlertDialog dialog = buildDialog(activity, view, true);
        view.findViewById(R.id.txt_yes).setOnClickListener(v -> {
            dialog.dismiss();
            if (callback != null) callback.execute(0);
        });
        view.findViewById(R.id.txt_no).setOnClickListener(v -> {
            dialog.dismiss();
            if (callback != null) callback.execute(1);
        });
        dialog.show();
    }

    /** JLPT leave: 0 exit without saving, 1 save and exit; skip stays. */
    public static void showDialogNopBai2(Activity activity, IntegerCallback callback) {
        if (unusable(activity)) return;
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_submit_jlpt_2, null);
        AlertDialog dialog = buildDialog(activity, view, true);
        view.findViewById(R.id.txt_skip).setOnClickListener(v -> dialog.dismiss());
        int[] ids = {R.id.txt_exits, R.id.txt_save};
        for (int i = 0; i < ids.length; i++) {
            final int type = i;
            view.findViewById(ids[i]).setOnClickListener(v -> {
                dialog.dismiss();
                if (callback != null) callback.execute(type);
            });
        }
        dialog.show();
    }

    /** JLPT pause: reports 1 when the learner continues. */
    public static void showDialogStopJLPT(Activity activity, IntegerCallback callback) {
        if (unusable(activity)) return;
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_stop_jlpt, null);
        AlertDialog dialog = buildDialog(activity, view, false);
        view.findViewById(R.id.card_continue).setOnClickListener(v -> {
            dialog.dismiss();
            if (callback != null) callback.execute(1);
        });
        dialog.show();
    }

    /** How to write: the hiragana and kanji tabs of the writing tips. */
    public static void showDialogInstructionWriting(Activity activity, int widthScreen, int theme) {
        if (unusable(activity)) return;
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_intruction_writing, null);
        TextView tvHira = view.findViewById(R.id.tv_hira);
        TextView tvKanji = view.findViewById(R.id.tv_kanji);
        tvHira.setSelected(true);
        tvHira.setOnClickListener(v -> {
            tvHira.setSelected(true);
            tvKanji.setSelected(false);
        });
        tvKanji.setOnClickListener(v -> {
            tvKanji.setSelected(true);
            tvHira.setSelected(false);
        });
        AlertDialog dialog = buildDialog(activity, view, true);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) window.setLayout((int) (widthScreen * 0.9f), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Before an ad: the callback gets whether the learner ticked "don't show again". */
    public static void showAdNoticeDialog(Activity activity, BooleanCallback callback) {
        if (unusable(activity)) return;
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_delete_note_vocab, null);
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText(activity.getString(R.string.rewards_not_load));
        android.widget.CheckBox check = view.findViewById(R.id.check_book);
        AlertDialog dialog = buildDialog(activity, view, true);
        view.findViewById(R.id.btn_yes).setOnClickListener(v -> {
            dialog.dismiss();
            if (callback != null) callback.execute(check.isChecked());
        });
        view.findViewById(R.id.btn_no).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    // ---------------------------------------------------------------- older dialog handlers

    /**
     * Avatar picker handler: marks the tapped avatar (position) as chosen among the ten views and
     * keeps the choice in selection.
     */
    public static void _lambda$showDialogAvatar$190(AppCompatImageView a1, AppCompatImageView a2, AppCompatImageView a3, AppCompatImageView a4, AppCompatImageView a5, AppCompatImageView a6, AppCompatImageView a7, AppCompatImageView a8, AppCompatImageView a9, AppCompatImageView a10, AtomicReference selection, int position, AppCompatTextView textView, Activity activity, View view) {
        AppCompatImageView[] avatars = {a1, a2, a3, a4, a5, a6, a7, a8, a9, a10};
        for (int i = 0; i < avatars.length; i++) {
            if (avatars[i] != null) avatars[i].setSelected(i == position);
        }
        selection.set(position);
        if (textView != null) textView.setEnabled(true);
    }
}
