/*
 * Keeps one private SharedPreferences file as a shared instance and exposes typed getters and
 * setters over its keys for language, account, premium state, themes, lesson progress, experience,
 * ads, sales and display settings. Many values are JSON strings that Gson parses on every read.
 * When the text is empty or malformed, the reader falls back to an empty list, a default object or
 * null. Several keys are built from the current device language or user id, so the same call reads
 * a different slot after a language change or a sign-in. Account values come through getUser,
 * which yields a profile only while the sign-in count is non-zero. Most of the later methods
 * forward to these core accessors under other names.
 */
package com.belmevex.heyjapan.utils.instance;

import android.content.Context;
import android.content.SharedPreferences;

import com.belmevex.heyjapan.App;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.google.admod.RemoteConfigItem;
import com.belmevex.heyjapan.iap.SalePercentObject;
import com.belmevex.heyjapan.model.ads_inhouse.DataAdsInHouse;
import com.belmevex.heyjapan.model.ads_inhouse.SaleAndroid;
import com.belmevex.heyjapan.model.conversation.ObjectFavoriteConversation;
import com.belmevex.heyjapan.model.conversation.ObjectStatusConversation;
import com.belmevex.heyjapan.model.daily_mission.DailyMissionObject;
import com.belmevex.heyjapan.model.daily_mission.ProcessDailyObject;
import com.belmevex.heyjapan.model.history.ObjectHistory;
import com.belmevex.heyjapan.model.StatusLessonJSONObject;
import com.belmevex.heyjapan.model.lesson.StatusLessonObject;
import com.belmevex.heyjapan.model.lesson_topic.LessonTopicsJSONObject;
import com.belmevex.heyjapan.model.remote_config.AppThemeObject;
import com.belmevex.heyjapan.model.remote_config.AzureConfigObject;
import com.belmevex.heyjapan.model.remote_config.ConfigNotifyObject;
import com.belmevex.heyjapan.model.remote_config.SurveyConfigObject;
import com.belmevex.heyjapan.model.AchievementJSONObject;
import com.belmevex.heyjapan.model.ExpObject;
import com.belmevex.heyjapan.model.user.PackagePremiumObject;
import com.belmevex.heyjapan.model.user.UserLevelObject;
import com.belmevex.heyjapan.model.user.UserProfile;
import com.belmevex.heyjapan.new_jlpt.utils.MultiModeCallback;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.billing.model.IapConfigEntry;
import app.subtitle.AppCallbackAdapter;
import app.sale.SaleCounter;
import app.sale2.LocalSaleState;
import app.enums.compat.SaleRepositoryImpl;
import sale.SaleRepository;
import billing.SubscriptionUtils;
import dailymission.DailyMissionManager;
import login.ActionTask;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Every instance reads and writes the same preferences file, so two instances see the same data;
 * the static accessors keep one shared instance in the instance field.
 */
public final class AppPreferences {
    /**
     * Public so callers can reach the raw store directly; getPreferences and getSharedPreferences
     * hand out this same object.
     */
    public final SharedPreferences prefs;
    /**
     * Set lazily by getInstance or getInstanceOrCreate and never cleared in this class; stays null
     * until one of them runs with a usable context.
     */
    public static AppPreferences instance;

    /**
     * Opens the file in private mode; within a process, getSharedPreferences returns one object
     * per file name, so separate instances share the same store and its cached values.
     */
    public AppPreferences(Context context) {
        prefs = context.getSharedPreferences("com.belmevex.heyjapan", Context.MODE_PRIVATE);
    }

    /**
     * Creates the shared instance from the application context on first use. While no instance
     * exists and App.getAppContext() is still null it returns null, so callers that can run before
     * the application context is set must check the result. Synchronized on the class so two
     * threads cannot both create one.
     */
    public synchronized static AppPreferences getInstance() {
        if (instance == null && App.getAppContext() != null) {
            instance = new AppPreferences(App.getAppContext());
        }
        return instance;
    }

    /**
     * Same lazy creation, but from a context the caller passes in; a null context with no instance
     * yet returns null. Once an instance exists the argument is ignored, so a later call never
     * rebinds to another context.
     */
    public synchronized static AppPreferences getInstanceOrCreate(Context context) {
        if (instance == null && context != null) {
            instance = new AppPreferences(context);
        }
        return instance;
    }

    /**
     * getInstance(Context), from, with and createInstance all forward to getInstanceOrCreate and
     * follow the same null rules.
     */
    public static AppPreferences getInstance(Context context) {
        return getInstanceOrCreate(context);
    }

    /**
     * A static method with the same name as the instance field, which Java allows; it forwards to
     * the no-argument getInstance.
     */
    public static AppPreferences instance() {
        return getInstance();
    }

    public static AppPreferences from(Context context) {
        return getInstanceOrCreate(context);
    }

    public static AppPreferences with(Context context) {
        return getInstanceOrCreate(context);
    }

    public static AppPreferences createInstance(Context context) {
        return getInstanceOrCreate(context);
    }

    /**
     * Fixed-size list from Arrays.asList: calling add or remove on it throws
     * UnsupportedOperationException.
     */
    public static final List supportedLanguages = Arrays.asList("vi", "en", "ru", "fr", "ko", "zh-CN", "zh-TW");

    /**
     * Falls back to the language_default string resource when nothing is stored, or to an empty
     * string if the application context is not set yet. Many keys below append this value, so
     * changing the stored language moves all of them to another language's slot.
     */
    public String getLanguageDevice() {
        String languageDefault = "";
        if(App.getAppContext() != null) languageDefault = App.getAppContext().getString(R.string.language_default);
        return prefs.getString("language_device_2", languageDefault);
    }

    /**
     * Like getLanguageDevice, but takes the fallback from the given context, so it works before
     * App.getAppContext() is available; the context must not be null.
     */
    public String getLanguageDeviceOrDefault(Context context) {
        String languageDefault = context.getString(R.string.language_default);
        return prefs.getString("language_device_2", languageDefault);
    }

    /**
     * Returns 0 when signed out or when the profile has no id, so keys ending in _0 hold
     * signed-out data. Each call loads the profile again through getUser.
     */
    public int getUserId() {
            UserProfile.User user = getUser();
            if (user != null && user.getId() != null) {
                return user.getId();
            } else {
                return 0;
            }
    }

    /**
     * Empty string when unset; getUserLevel turns that into null.
     */
    public String getUserLevelJson() {
        return prefs.getString("jsonLevelUserSyncAccFree", "");
    }

    public void setJsonLevelUserSyncAccFree(String value) {
        prefs.edit().putString("jsonLevelUserSyncAccFree", value).apply();
    }

    public void setJsonStatusDalbeNexAccFree(String value) {
        prefs.edit().putString("jsonStatusDalbeNexAccFree", value).apply();
    }

    /**
     * A count of zero means signed out for getUser, isPremiumActive, getAzureConfigEnabled and
     * isLoggedIn.
     */
    public int getSignInCount() {
        return prefs.getInt("sign_in", 0);
    }

    /**
     * Returns null while the sign-in count is zero and does not touch the profile then. Otherwise
     * the profile comes from HeyJapanHelper.getOrNull over a UserProfileProvider built on this
     * instance; a null profile gives a null user.
     */
    public UserProfile.User getUser() {
        if (getSignInCount() != 0) {
            UserProfile profile = (UserProfile) HeyJapanHelper.getOrNull(new UserProfileProvider(this, 0));
            if (profile != null) {
                return profile.getUser();
            }
        }
        return null;
    }

    /**
     * The default is en when there is no application context, else the country_default resource.
     * getCurrency, getAppThemes, getDomainCountry, isActiveSaleIntro and getIapSaleCount all
     * depend on this value.
     */
    public String getCountryCode() {
        String defaultCountryCode = "en";
        if(App.getAppContext() != null) defaultCountryCode = App.getAppContext().getString(R.string.country_default);
        return prefs.getString("countryCode", defaultCountryCode);
    }

    /**
     * Runs its gates in order, and the first one that fails returns false: the stored JSON exists
     * and parses, and the config is active. It is also false when the config flags errors and
     * azure_error is set, or when it requires login and the user is signed out. A config not
     * marked premium then returns true; a premium one returns the subscription state. Example:
     * active, isError true and azure_error true gives false even for a subscriber.
     */
    public Boolean getAzureConfigEnabled() {
        String jsonString = prefs.getString("azure_config", "");

        if (jsonString.isEmpty()) {
            return false;
        }

        AzureConfigObject config = null;
        try {
            // A malformed string leaves config null, and the next check turns that into false.
            config = new Gson().fromJson(jsonString, new TypeToken<AzureConfigObject>(){}.getType());
        } catch (com.google.gson.JsonSyntaxException e) {
            // Ignore parse errors
        }

        if (config == null || !config.isActive()) {
            return false;
        }

        if (config.isError() && prefs.getBoolean("azure_error", false)) {
            return false;
        }

        if (config.isLogin() && getSignInCount() == 0) {
            return false;
        }

        if (!config.isPremium()) {
            return true;
        }

        return SubscriptionUtils.hasSubscription(prefs);
    }

    /**
     * Subscription state from SubscriptionUtils over this store; unlike isPremiumActive it never
     * looks at the signed-in profile.
     */
    public boolean isPremiumUser() {
        return SubscriptionUtils.hasSubscription(prefs);
    }

    public void setIdNoteBook(String idNoteBook) {
        prefs.edit().putString("IdNoteBook", idNoteBook).apply();
    }

    public boolean isStrokeHandwrite() {
        return prefs.getBoolean("stroke_handwrite", false);
    }

    public int getTimeOnlineToday() {
        return prefs.getInt("time_online_today", 0);
    }

    public void setTimeHideListenActive(long time) {
        prefs.edit().putLong("time_hide_listen_active", time).apply();
    }

    /**
     * True for 15 minutes (900,000 ms) after the stored time. Example: stored at t, a check at t +
     * 600,000 gives true and one at t + 900,000 gives false. A stored value of 0 or less reads as
     * inactive.
     */
    public boolean isHideListenActive() {
        long timeHideListenActive = prefs.getLong("time_hide_listen_active", 0);
        if (timeHideListenActive > 0) return System.currentTimeMillis() - timeHideListenActive < 15 * 60 * 1000;
        return false;
    }

    public Boolean isShowButtonSyncStatusLesson() {
        return prefs.getBoolean("showButtonSyncStatusLesson", false);
    }

    public void setShowButtonSyncStatusLesson(Boolean showButtonSyncStatusLesson) {
        prefs.edit().putBoolean("showButtonSyncStatusLesson", showButtonSyncStatusLesson).apply();
    }

    public void setShowDialogPaymentDecline(Boolean showDialogPaymentDecline) {
        prefs.edit().putBoolean("isShowDialogPaymentDecline", showDialogPaymentDecline).apply();
    }

    public Boolean isPaywall() {
        return prefs.getBoolean("paywall", false);
    }

    public Boolean getOpenReminderStudy() {
        return prefs.getBoolean("open_reminder_study", false);
    }

    public void setOpenReminderStudy(Boolean openReminderStudy) {
        prefs.edit().putBoolean("open_reminder_study", openReminderStudy).apply();
    }

    public Boolean isShowButtonSyncLevelUser() {
        return prefs.getBoolean("showButtonSyncLeveUserAccFree", false);
    }

    public int getRateTimes() {
        return prefs.getInt("rate_times", 0);
    }

    public void setRateTimes(int rateTimes) {
        prefs.edit().putInt("rate_times", rateTimes).apply();
    }

    public String getAchievementJson() {
        return prefs.getString("achievement", "");
    }

    public void setAchievement(String achievementJson) {
        prefs.edit().putString("achievement", achievementJson).apply();
    }

    public long getTimeStampServer() {
        return prefs.getLong("time_stamp_server", 0);
    }

    /**
     * Uses the stored server time when it is non-zero, otherwise the device clock. The result is
     * true when the premium or the platinum package has a purchase date and expires after that
     * time; signed-out users and a missing profile give false. Example: time 1,000 with premium
     * expiry 2,000 and a purchase date gives true.
     */
    public boolean isPremiumActive() {
        if (getSignInCount() != 0) {
            UserProfile.User user = getUser();
            if (user == null) return false;
            long timeStampServer = getTimeStampServer() != 0 ? getTimeStampServer() : System.currentTimeMillis();
            return (user.getPremium() != null && user.getPremium().getPurchaseDate() != null && user.getPremium().getTimeExpired() > timeStampServer) ||
                    (user.getPlatinum() != null && user.getPlatinum().getPurchaseDate() != null && user.getPlatinum().getTimeExpired() > timeStampServer);
        }
        return false;
    }

    public boolean isNewDay() {
        return prefs.getBoolean("isNewDay", false);
    }

    public void setNewDay(Boolean newDay) {
        prefs.edit().putBoolean("isNewDay", newDay).apply();
    }

    public int getExperience() {
        return prefs.getInt("experience", 0);
    }

    public void setExperience(int experience) {
        prefs.edit().putInt("experience", experience).apply();
    }

    public String getDay() {
        return prefs.getString("day_of_month", "");
    }

    public String getWeek() {
        return prefs.getString("day_of_week", "");
    }

    /**
     * Returns an empty string rather than null when signed out or when there is no token, so
     * callers always get a string.
     */
    public String getAccessToken() {
            UserProfile.User user = getUser();
            if (user != null && user.getAccessToken() != null) {
                return user.getAccessToken();
            } else {
                return "";
            }
    }

    public Boolean getAzureActive() {
        return prefs.getBoolean("azure_active", false);
    }

    public void setAzureActive(Boolean azureActive) {
        prefs.edit().putBoolean("azure_active", azureActive).apply();
    }

    public void setAzureError(Boolean azureError) {
        prefs.edit().putBoolean("azure_error", azureError).apply();
    }

    public Boolean getAskHideListening() {
        return prefs.getBoolean("ask_hide_listening", false);
    }

    public void setAskHideListening(Boolean askHideListening) {
        prefs.edit().putBoolean("ask_hide_listening", askHideListening).apply();
    }

    public void setAutoShowAdsInterval(Boolean isAutoShowAdsInterval) {
        prefs.edit().putBoolean("isAutoShowAdsInterval", isAutoShowAdsInterval).apply();
    }

    /**
     * Defaults to true when it has never been set.
     */
    public boolean showTitleQuestion() {
        return prefs.getBoolean("showTitleQuestion", true);
    }

    public int getTypeShowDialogRecord() {
        return prefs.getInt("typeShowDialogRecord", 0);
    }

    /**
     * The value is stored before the event is sent; the event fires only for type 2, and only when
     * an AnalyticsManager instance exists.
     */
    public void setTypeShowDialogRecord(int type) {
        prefs.edit().putInt("typeShowDialogRecord", type).apply();
        if (type == 2 && AnalyticsManager.getInstance() != null) {
            AnalyticsManager.getInstance().trackEvent(null, "user_speak_recording");
        }
    }

    public boolean isShowWriteStrokeWord() {
        return prefs.getBoolean("showWriteStrokeWord", true);
    }

    public void setShowWriteStrokeWord(boolean show) {
        prefs.edit().putBoolean("showWriteStrokeWord", show).apply();
    }

    public void setCacheDataExam(Boolean cache) {
        prefs.edit().putBoolean("CacheDataExam", cache).apply();
    }

    public void setCheckLoginDailyFirstTime(Boolean checkLoginDailyFirstTime) {
        prefs.edit().putBoolean("checkLoginDailyFirstTime", checkLoginDailyFirstTime).apply();
    }

    /**
     * Returns -100 when nothing was stored, so callers can tell whether the cache was ever
     * written, provided -100 itself is never stored.
     */
    public int getSoundEffectCache() {
        return prefs.getInt("soundEffectCache", -100);
    }

    public void setSoundEffectCache(int cache) {
        prefs.edit().putInt("soundEffectCache", cache).apply();
    }

    public boolean isSoundEffectEnabled() {
        return prefs.getBoolean("sound_effect", true);
    }

    public void setSoundEffect(Boolean value) {
        prefs.edit().putBoolean("sound_effect", value).apply();
    }

    public boolean isUsingCronetNetwork() {
        return prefs.getBoolean("using_cronet_network", false);
    }

    public int getTypeScreenHome() {
        return prefs.getInt("typeScreenHome", 1);
    }

    public boolean isFirstOpenApp() {
        return prefs.getBoolean("firstOpenApp", true);
    }

    public boolean isShowBalloonSetting() {
        return prefs.getBoolean("isShowBalloonSetting", true);
    }

    public String getDeepLink() {
        return prefs.getString("deep_link", "");
    }

    public void setDeepLink(String deepLink) {
        prefs.edit().putString("deep_link", deepLink).apply();
    }

    /**
     * An empty currency with country ru becomes RUB, and a stored VND becomes the dong sign. Any
     * other stored value, or an empty one for another country, is returned unchanged. Example:
     * stored empty with country ru gives RUB; stored VND gives ₫.
     */
    public String getCurrency() {
        String currency = prefs.getString("currency", "");
        if (currency.isEmpty() && getCountryCode().equalsIgnoreCase("ru")) currency = "RUB";
        if (currency.equals("VND")) currency = "₫";
        return currency;
    }

    public String getDeviceFirst() {
        return prefs.getString("deviceFirst", "");
    }

    public boolean isAudioLesson() {
        return prefs.getBoolean("audioLesson", true);
    }

    public void setAudioLesson(Boolean audioLesson) {
        prefs.edit().putBoolean("audioLesson", audioLesson).apply();
    }

    public int getAudioLessonCache() {
        return prefs.getInt("audioLessonCache", -100);
    }

    /**
     * test_mode_new_home_ui_active forces the result: 1 turns it on, and any value other than 0 or
     * 1 turns it off. With 0, the newHome flag decides only when there is no theme, the theme id
     * is null or it is default; any other theme turns the new home off.
     */
    public boolean isNewHomeUiActive() {
        int testMode = prefs.getInt("test_mode_new_home_ui_active", 0);
        switch (testMode) {
            case 1: return true;
            case 0:
                AppThemeObject appTheme = getAppTheme();
                if (appTheme == null || appTheme.getId() == null || appTheme.getId().equals("default"))
                    return prefs.getBoolean("newHome", false);
                return false;
            default: return false;
        }
    }

    /**
     * Picks from getAppThemes, which has already filtered by active state, version, country and
     * premium. A stored current id that matches wins. Otherwise subscribers get the first theme
     * and others the first free one. Returns null when the list is empty, or when no free theme
     * exists for a non-subscriber.
     */
    public AppThemeObject getAppTheme() {
        ArrayList appThemes = getAppThemes();
        if (appThemes.isEmpty()) return null;

        String currentThemeId = prefs.getString("app_theme_current", "");
        if (!currentThemeId.isEmpty()) {
            for (Object item : appThemes) {
                AppThemeObject appTheme = (AppThemeObject) item;
                // getId() is called on each listed theme, so each needs a non-null id here; a
                // stored id that is no longer in the filtered list falls through to the default
                // choice.
                if (appTheme.getId().equals(currentThemeId)) return appTheme;
            }
        }

        // Premium users fall back to the first theme, others to the first free one
        if (SubscriptionUtils.hasSubscription(prefs)) return (AppThemeObject) appThemes.get(0);
        for (Object item : appThemes) {
            AppThemeObject appTheme = (AppThemeObject) item;
            if (appTheme.isFree()) return appTheme;
        }
        return null;
    }

    /**
     * Returns an empty list, never null, when the JSON is missing, malformed or empty.
     */
    public ArrayList getAppThemes() {
        String jsonString = prefs.getString("app_theme", "");
        if (jsonString.isEmpty()) return new ArrayList<>();

        List<AppThemeObject> list = null;
        try {
            Type type = new TypeToken<List<AppThemeObject>>() {}.getType();
            list = new Gson().fromJson(jsonString, type);
        } catch (com.google.gson.JsonSyntaxException e) {
            // Ignore parse errors
        }

        if (list != null && !list.isEmpty()) {
            ArrayList<AppThemeObject> appThemes = new ArrayList<>();
            for (AppThemeObject appTheme : list) {
                // && binds tighter than ||. A theme is skipped if it is inactive, a test theme or
                // above version code 791. It is also skipped when it is both purchase-required and
                // hidden and the user is not a subscriber.
                if (!appTheme.isActive() || appTheme.isTest() || appTheme.getVersionCode() > 791
                        || appTheme.isPurchaseRequire() && appTheme.isHide() && !SubscriptionUtils.hasSubscription(prefs)) {
                    continue;
                }
                // A theme stays only when its country list is non-empty and contains all or the
                // current country code; a null or empty list drops it.
                List<String> countries = appTheme.getCountries();
                if (countries != null && !countries.isEmpty() && (countries.contains("all") || countries.contains(getCountryCode()))) {
                    appThemes.add(appTheme);
                }
            }
            return appThemes;
        }
        return new ArrayList<>();
    }

    public int getThemeValue() {
        return prefs.getInt("themeValue", 0);
    }

    public void setThemeValue(int themeValue) {
        prefs.edit().putInt("themeValue", themeValue).apply();
    }

    public int getValueVoice() {
        return prefs.getInt("valueVoice", 0);
    }

    public void setValueVoice(int valueVoice) {
        prefs.edit().putInt("valueVoice", valueVoice).apply();
    }

    public boolean isNewLesson() {
        return prefs.getBoolean("newLesson", true);
    }

    /**
     * Default 30 when unset; the key is spelled timeDefaulPlan, and any writer must use the same
     * spelling.
     */
    public int getTimeDefaultPlan() {
        return prefs.getInt("timeDefaulPlan", 30);
    }

    /**
     * show_script_theory holds a mode that picks which of three parts show. Mode 0 shows all
     * three; 1 meaning only; 2 transcription only; 3 script only; 4 transcription and meaning; 5
     * script and meaning; 6 script and transcription. Each of the three methods is true for four
     * of these values, and any other number shows nothing.
     */
    public boolean isShowScriptTheory() {
        int scriptMode = getShowScriptTheory();
        return scriptMode == 0 || scriptMode == 3 || scriptMode == 5 || scriptMode == 6;
    }

    public boolean isShowTranscriptionTheory() {
        int scriptMode = getShowScriptTheory();
        return scriptMode == 0 || scriptMode == 2 || scriptMode == 4 || scriptMode == 6;
    }

    public boolean isShowMeaningTheory() {
        int scriptMode = getShowScriptTheory();
        return scriptMode == 0 || scriptMode == 1 || scriptMode == 4 || scriptMode == 5;
    }

    /**
     * Same seven-mode table as the theory methods, read from show_script. Example: mode 5 gives
     * script true, transcription false and meaning true.
     */
    public boolean isShowScript() {
        int scriptMode = getShowScript();
        return scriptMode == 0 || scriptMode == 3 || scriptMode == 5 || scriptMode == 6;
    }

    public boolean isShowTranscription() {
        int scriptMode = getShowScript();
        return scriptMode == 0 || scriptMode == 2 || scriptMode == 4 || scriptMode == 6;
    }

    public boolean isShowMeaning() {
        int scriptMode = getShowScript();
        return scriptMode == 0 || scriptMode == 1 || scriptMode == 4 || scriptMode == 5;
    }

    public int getShowScript() {
        return prefs.getInt("show_script", 0);
    }

    public int getShowScriptTheory() {
        return prefs.getInt("show_script_theory", 0);
    }

    public void setShowScript(int showScript) {
        prefs.edit().putInt("show_script", showScript).apply();
    }

    /**
     * -100 when it has never been written.
     */
    public int getShowScriptCache() {
        return prefs.getInt("showScriptCache", -100);
    }

    public void setShowScriptCache(int key) {
        prefs.edit().putInt("showScriptCache", key).apply();
    }

    /**
     * History lives under jsonHistoryUnit_<language>_<userId>, so each language and account has
     * its own list, and userId 0 is the signed-out slot. Missing or malformed JSON yields an empty
     * list. Gson builds a fresh ArrayList, which addHistory then changes in place.
     */
    public List getHistoryUnit() {
            String keyLanguage = getLanguageDevice();
            String historyJsonInString = prefs.getString("jsonHistoryUnit_" + keyLanguage + "_" + getUserId(), "");
            if (historyJsonInString.isEmpty()) return new ArrayList<>();
            try {
                Type type = new TypeToken<List<ObjectHistory>>() {}.getType();
                return (List<ObjectHistory>) new Gson().fromJson(historyJsonInString, type);
            } catch (com.google.gson.JsonSyntaxException e) {
                return new ArrayList<>();
            }
    }

    /**
     * Migrates older layouts before reading. A list stored under the key without a user id moves
     * to the current user's key, replacing anything already there. Then, if signed in, entries
     * from the signed-out _0 slot are merged through addHistory and that slot is blanked. Finally
     * the current user's list is returned.
     */
    public List loadHistoryUnit() {
        String keyLanguage = getLanguageDevice();
        String historyJsonInString = prefs.getString("jsonHistoryUnit_" + keyLanguage, "");
        if (!historyJsonInString.isEmpty()) {
            // The old key is set to an empty string rather than removed, so the isEmpty check
            // stops the move from running again.
            prefs.edit().putString("jsonHistoryUnit_" + keyLanguage, "").apply();
            prefs.edit().putString("jsonHistoryUnit_" + keyLanguage + "_" + getUserId(), historyJsonInString).apply();
        }

        // Reads the sign-in count through the shared instance rather than this one; both read the
        // same store.
        if (AppPreferences.getInstance().getSignInCount() != 0) {
            historyJsonInString = prefs.getString("jsonHistoryUnit_" + keyLanguage + "_0", "");
            if (!historyJsonInString.isEmpty()) {
                List<ObjectHistory> localList = null;
                try {
                    Type type = new TypeToken<List<ObjectHistory>>() {}.getType();
                    localList = new Gson().fromJson(historyJsonInString, type);
                } catch (com.google.gson.JsonSyntaxException e) {
                    // Ignore parse errors
                }

                if (localList != null && !localList.isEmpty()) {
                    for (ObjectHistory obj : localList) {
                        // addHistory reads and writes the whole list on each call and replaces any
                        // current entry for the same lesson and unit, so a signed-out entry
                        // overrides the signed-in one for that pair.
                        addHistory(obj);
                    }
                    // The signed-out slot is blanked only when parsing gave entries; malformed or
                    // empty JSON stays in place.
                    prefs.edit().putString("jsonHistoryUnit_" + keyLanguage + "_0", "").apply();
                }
            }
        }

        return getHistoryUnit();
    }

    /**
     * Keeps at most one entry per lesson id and unit position. A matching saved entry is removed,
     * the new one is appended at the end, and the whole list is written back. Example: saved
     * [(A,1),(B,2)] plus (A,1) gives [(B,2),(A,1)].
     */
    public void addHistory(ObjectHistory history) {
        List list = getHistoryUnit();
        if (!list.isEmpty()) {
            // Replace an existing entry for the same lesson and unit
            for (Object item : list) {
                ObjectHistory savedHistory = (ObjectHistory) item;
                if (savedHistory.getIdLesson().equals(history.getIdLesson())
                        && savedHistory.getPosUnit() == history.getPosUnit()) {
                    // The removal inside the for-each is followed at once by break; going on with
                    // the loop after removing would throw ConcurrentModificationException.
                    list.remove(savedHistory);
                    break;
                }
            }
        }
        list.add(history);
        prefs.edit().putString("jsonHistoryUnit_" + getLanguageDevice() + "_" + getUserId(), new Gson().toJson(list)).apply();
    }

    public String getUserName() {
            UserProfile.User user = getUser();
            if (user != null && user.getName() != null) {
                return user.getName();
            } else {
                return "";
            }
    }

    public int getCurrentUnitAlphabetKatakana() {
        return prefs.getInt("current_unit_alphabet_katakana", 0);
    }

    public void setCurrentUnitAlphabetKatakana(int currentUnitAlphabetKatakana) {
        prefs.edit().putInt("current_unit_alphabet_katakana", currentUnitAlphabetKatakana).apply();
    }

    public void setAudioLessonCache(int audio) {
        prefs.edit().putInt("audioLessonCache", audio).apply();
    }

    public void setThemeValueCache(int themeValueCache) {
        prefs.edit().putInt("themeValueCache", themeValueCache).apply();
    }

    public int getThemeValueCache() {
        return prefs.getInt("themeValueCache", -100);
    }

    public void setValueVoiceCache(int valueVoiceCache) {
        prefs.edit().putInt("valueVoiceCache", valueVoiceCache).apply();
    }

    public int getValueVoiceCache() {
        return prefs.getInt("valueVoiceCache", -100);
    }

    public String getLoginDaily() {
        return prefs.getString("login_daily", "");
    }

    public void setKeyLessonChangeLanguage(String keyLesson) {
        prefs.edit().putString("syncLessonChangeLanguage_v2", keyLesson).apply();
    }

    /**
     * Parsed as a list of Integer; empty or malformed JSON gives an empty list.
     */
    public ArrayList getCompleteLessonData() {
        String dataCompleteLessonAIJson = prefs.getString("dataCountCompleteLesson", "");
        if (dataCompleteLessonAIJson.isEmpty()) return new ArrayList<>();
        Type type = new TypeToken<ArrayList<Integer>>() {}.getType();

        try {
            return new Gson().fromJson(dataCompleteLessonAIJson, type);
        } catch (com.google.gson.JsonSyntaxException e) {
            return new ArrayList<>();
        }
    }

    /**
     * Returns the lesson whose topic key id equals the stored selection. Returns null when no
     * topics are stored for the current language, no selection is set, or nothing matches.
     */
    public LessonTopicsJSONObject.Lesson getSelectedLesson() {
        List<LessonTopicsJSONObject.Lesson> lessons = getLessonTopics();
        if (lessons == null || lessons.isEmpty()) return null;

        String topicKeyId = getLessonTopicSelected();
        for (LessonTopicsJSONObject.Lesson lesson : lessons) {
            if (lesson.getTopicKeyId() != null && lesson.getTopicKeyId().equals(topicKeyId)) return lesson;
        }

        return null;
    }

    /**
     * Topics are stored per device language under lesson_topics_<language>. Returns null, not an
     * empty list, when the JSON is missing or malformed or holds no lessons.
     */
    public List<LessonTopicsJSONObject.Lesson> getLessonTopics() {
        String lessonTopicsJson = prefs.getString("lesson_topics_" + getLanguageDevice(), "");
        if (lessonTopicsJson.isEmpty()) return null;
        LessonTopicsJSONObject lessonTopicsObject = null;
        try {
            lessonTopicsObject = new Gson().fromJson(lessonTopicsJson, new TypeToken<LessonTopicsJSONObject>(){}.getType());
        } catch (com.google.gson.JsonSyntaxException e) {}
        if (lessonTopicsObject != null && lessonTopicsObject.getLessons() != null && !lessonTopicsObject.getLessons().isEmpty()) {
            return lessonTopicsObject.getLessons();
        }
        return null;
    }

    public void setLessonTopicSelected(String topic) {
        prefs.edit().putString("lesson_topic_selected", topic).apply();
    }

    public String getLessonTopicSelected() {
        return prefs.getString("lesson_topic_selected", "");
    }

    /**
     * A per-language flag that stays true until it is written.
     */
    public boolean isRecommendedAILessonExist() {
        return prefs.getBoolean("existRecommendedAILesson" + getLanguageDevice(), true);
    }

    public void setExistDataConversation(Boolean existDataConversation) {
        prefs.edit().putBoolean("existDataConversation" + getLanguageDevice(), existDataConversation).apply();
    }

    /**
     * One string per category name, stored under conversation_category_<category>.
     */
    public String getConversationCategory(String category) {
        return prefs.getString("conversation_category_" + category, "");
    }

    /**
     * Returns a new empty object, never null, on missing or malformed JSON;
     * setFavoriteConversation takes back the serialized form.
     */
    public ObjectFavoriteConversation getFavoriteConversation() {
        String favoriteConversationJson = prefs.getString("favoriteConversation", "");
        if (favoriteConversationJson.isEmpty()) return new ObjectFavoriteConversation();

        try {
            return new Gson().fromJson(favoriteConversationJson, new TypeToken<ObjectFavoriteConversation>(){}.getType());
        } catch (com.google.gson.JsonSyntaxException e) {
            return new ObjectFavoriteConversation();
        }
    }

    public void setFavoriteConversation(String objectFavoriteConversation) {
        prefs.edit().putString("favoriteConversation", objectFavoriteConversation).apply();
    }

    public String getFavoriteGrammar() {
        return prefs.getString("favoriteGrammar", "");
    }

    public void setFavoriteGrammar(String objectFavoriteGrammarJson) {
        prefs.edit().putString("favoriteGrammar", objectFavoriteGrammarJson).apply();
    }

    public String getFavoriteWord() {
        return prefs.getString("favoriteWord", "");
    }

    public void setFavoriteWord(String objectFavoriteWordJson) {
        prefs.edit().putString("favoriteWord", objectFavoriteWordJson).apply();
    }

    /**
     * Same fallback as getFavoriteConversation: a new empty status object when the string is empty
     * or malformed.
     */
    public ObjectStatusConversation getStatusConversation() {
        String statusJson = prefs.getString("userStatusConversation", "");
        if (statusJson.isEmpty()) return new ObjectStatusConversation();

        try {
            return new Gson().fromJson(statusJson, new TypeToken<ObjectStatusConversation>() {}.getType());
        } catch (com.google.gson.JsonSyntaxException e) {
            return new ObjectStatusConversation();
        }
    }

    public void setUserStatusConversation(String status) {
        prefs.edit().putString("userStatusConversation", status).apply();
    }

    public void setNuAppTheme(Boolean nuAppTheme) {
        prefs.edit().putBoolean("nu_app_theme", nuAppTheme).apply();
    }

    public String getIdDeviceAndroid() {
        return prefs.getString("idDeviceAndroid", "");
    }

    /**
     * Returns an empty list on missing or malformed JSON, whereas getTopicArrangeConfig returns
     * null in those cases, so callers check the two differently.
     */
    public List getHideKeyIds() {
        String jsonString = prefs.getString("config_hide_key_ids", "");
        if (jsonString.isEmpty()) return new ArrayList<>();

        try {
            Type type = new TypeToken<ArrayList<String>>() {}.getType();
            return new Gson().fromJson(jsonString, type);
        } catch (com.google.gson.JsonSyntaxException e) {
            return new ArrayList<>();
        }
    }

    public List getTopicArrangeConfig() {
        String jsonString = prefs.getString("config_topic_arrange", "");
        if (jsonString.isEmpty()) return null;

        Type type = new TypeToken<List<String>>() {}.getType();
        try {
            return new Gson().fromJson(jsonString, type);
        } catch (com.google.gson.JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Tags queued per user under sync_tracking_tag_<userId>; unlike the tracking_tag list, this
     * one also accepts userId 0. Missing or malformed JSON gives an empty list.
     */
    public List getSyncTrackingTags(int userId) {
            if (prefs == null) return new ArrayList<>();

            String trackingTagJsonInString = prefs.getString("sync_tracking_tag_" + userId, "");
            if (trackingTagJsonInString.isEmpty()) return new ArrayList<>();
            try {
                Type type = new TypeToken<List<String>>() {}.getType();
                return new Gson().fromJson(trackingTagJsonInString, type);
            } catch (com.google.gson.JsonSyntaxException e) {
                return new ArrayList<>();
            }
    }

    /**
     * Blanks the queue for that user rather than removing the key; getSyncTrackingTags then
     * returns an empty list.
     */
    public void clearSyncTrackingTags(int userId) {
            if (prefs == null) return;
            prefs.edit().putString("sync_tracking_tag_" + userId, "").apply();
    }

    /**
     * Queues a tag for sync only when neither the user's tracking_tag list nor the queue already
     * holds it. For a signed-out user isTrackingTagExists is false, so the tag is queued under
     * user 0.
     */
    public void addSyncTrackingTag(String key) {
            if (prefs == null) return;
            if (isTrackingTagExists(key)) return;

            int userId = getUserId();
            List list = getSyncTrackingTags(userId);
            if (!list.contains(key)) {
                list.add(key);
                prefs.edit().putString("sync_tracking_tag_" + userId, new Gson().toJson(list)).apply();
            }
    }

    /**
     * Records a tag once per signed-in user under tracking_tag_<userId>; signed-out users (id 0)
     * are ignored. Malformed stored JSON is replaced by a new list that holds only this tag.
     */
    public void addTrackingTag(String tag) {
        if (prefs != null) {
                int userId = getUserId();
                if (userId != 0) {
                        List list;
                        String trackingTagJsonInString = prefs.getString("tracking_tag_" + userId, "");
                        if (trackingTagJsonInString.isEmpty()) {
                                list = new ArrayList();
                        } else {
                                try {
                                        Type type = new TypeToken<List<String>>() {}.getType();
                                        list = new Gson().fromJson(trackingTagJsonInString, type);
                                } catch (com.google.gson.JsonSyntaxException e) {
                                        list = new ArrayList();
                                }
                        }
                    if (!list.contains(tag)) {
                        list.add(tag);
                        prefs.edit().putString("tracking_tag_" + userId, new Gson().toJson(list)).apply();
                    }
                }
        }
    }

    /**
     * False for signed-out users, a missing list or malformed JSON.
     */
    public boolean isTrackingTagExists(String tag) {
        if (prefs == null) return false;

        int userId = getUserId();
        if (userId == 0) return false;

        String trackingTagJsonInString = prefs.getString("tracking_tag_" + userId, "");
        if (trackingTagJsonInString.isEmpty()) return false;
        try {
            Type type = new TypeToken<List<String>>() {}.getType();
            List list = new Gson().fromJson(trackingTagJsonInString, type);
            return list.contains(tag);
        } catch (com.google.gson.JsonSyntaxException e) {
            return false;
        }
    }

    /**
     * A map from a string to a list of strings; null on missing or malformed JSON.
     */
    public Map getHiraganaConfig() {
            String jsonConfig = prefs.getString("config_hiragana", "");
            if (jsonConfig.isEmpty()) return null;

            try {
                Type type = new TypeToken<Map<String, List<String>>>() {}.getType();
                return new Gson().fromJson(jsonConfig, type);
            } catch (com.google.gson.JsonSyntaxException e) {
                return null;
            }
    }

    public Boolean isHiraAlphabet() {
        return prefs.getBoolean("hira_alphabet", true);
    }

    public void setHiraAlphabet(Boolean hiraAlphabet) {
        prefs.edit().putBoolean("hira_alphabet", hiraAlphabet).apply();
    }

    /**
     * The _v5 suffix is part of the key; setTheoryTextSize, getFontSizeLevel and
     * getTextSpacingLevel read or write this same value.
     */
    public int getDifferenceSizeText() {
        return prefs.getInt("difference_size_text_v5", 0);
    }

    public void setDifferenceSizeText(int differenceSizeText) {
        prefs.edit().putInt("difference_size_text_v5", differenceSizeText).apply();
    }

    public boolean isShowMeanConversation() {
        return prefs.getBoolean("show_mean_conversation", true);
    }

    public int getDifferenceSizeTextCache() {
        return prefs.getInt("difference_size_text_cache", -100);
    }

    public void setDifferenceSizeTextCache(int differenceSizeText) {
        prefs.edit().putInt("difference_size_text_cache", differenceSizeText).apply();
    }

    // Preview dialog
    public List getPreviewDialog() {
        // Null, not an empty list, when nothing is stored or the JSON is malformed.
        String previewJson = prefs.getString("preview_dialog", "");
        if (previewJson.isEmpty()) return null;
        Type type = new TypeToken<List<String>>() {}.getType();

        try {
            return new Gson().fromJson(previewJson, type);
        } catch (com.google.gson.JsonSyntaxException e) {
            return null;
        }
    }

    public void setPreviewAppTheme() {
        prefs.edit().putBoolean("preview_app_theme", true).apply();
    }

    // Daily exp
    public ExpObject getExpObject() {
        // The week's experience comes from the process_week JSON; a zeroed ExpObject is returned
        // when that is missing or malformed, so callers always get an object.
        String jsonString = getProcessWeek();
        if (jsonString.isEmpty()) return new ExpObject(0, 0, 0, 0, 0, 0, 0);

        try {
            return new Gson().fromJson(jsonString, new TypeToken<ExpObject>(){}.getType());
        } catch (com.google.gson.JsonSyntaxException e) {
            return new ExpObject(0, 0, 0, 0, 0, 0, 0);
        }
    }

    // User level
    public UserLevelObject getUserLevel() {
        String jsonLevel = getUserLevelJson();
        if (jsonLevel.isEmpty()) return null;
        try {
            return new Gson().fromJson(jsonLevel, new TypeToken<UserLevelObject>(){}.getType());
        } catch (com.google.gson.JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Never returns null: missing or malformed achievement JSON gives a new object. When its
     * streak reward count is 0 and the older streak_reward_count key holds a positive number, the
     * number is copied in and the JSON written back, so later reads do not migrate again. Example:
     * JSON count 0 with the old key at 4 gives 4 plus a rewrite.
     */
    public AchievementJSONObject getAchievementObject() {
        AchievementJSONObject achieve;
        if (getAchievementJson().isEmpty()) {
            achieve = new AchievementJSONObject();
        } else {
            try {
                achieve = new Gson().fromJson(getAchievementJson(), new TypeToken<AchievementJSONObject>(){}.getType());
            } catch (com.google.gson.JsonSyntaxException e) {
                achieve = new AchievementJSONObject();
            }
        }

        if (achieve.getStreakRewardCount() == 0) { //migrate
            int streakRewardCount = prefs.getInt("streak_reward_count", 0);
            if (streakRewardCount > 0) {
                achieve.setStreakRewardCount(streakRewardCount);
                setAchievement(new Gson().toJson(achieve));
            }
        }

        return achieve;
    }

    /**
     * Looks through the synced user-level entries for the first one titled achievement and parses
     * its content. Only that first match is used, even when its content is empty. Missing level
     * data, no match or bad JSON give a new empty object.
     */
    public AchievementJSONObject getAchievementFromUserLevel() {
        AchievementJSONObject achievement = null;
        UserLevelObject userLevel = getUserLevel();
        if (userLevel != null && userLevel.getUser() != null && !userLevel.getUser().isEmpty()) {
            for (UserLevelObject.User user : userLevel.getUser()) {
                if (user.getTitle() == null || user.getContent() == null || !user.getTitle().equals("achievement")) continue;

                String content = user.getContent();
                if (content != null && !content.isEmpty()) {
                    // Quotes are stored as "()" in the synced content
                    String achievementJson = content.replace("()", "\"");
                    // Example: content {()a():1} reaches this parse as {"a":1}.
                    try {
                        achievement = new Gson().fromJson(achievementJson, new TypeToken<AchievementJSONObject>(){}.getType());
                    } catch (com.google.gson.JsonSyntaxException e) {
                        // Ignore parse errors
                    }
                }
                break;
            }
        }

        return achievement == null ? new AchievementJSONObject() : achievement;
    }

    /**
     * Never null: on missing or malformed JSON it returns a new object with an empty user list, so
     * callers can iterate without checks.
     */
    public StatusLessonJSONObject getStatusDalbeNexAccFree() {
        String jsonString = prefs.getString("jsonStatusDalbeNexAccFree", "");
        StatusLessonJSONObject statusLesson = null;
        if (!jsonString.isEmpty()) {
            try {
                statusLesson = new Gson().fromJson(jsonString, new TypeToken<StatusLessonJSONObject>(){}.getType());
            } catch (com.google.gson.JsonSyntaxException e) {
                statusLesson = null;
            }
        }
        if (statusLesson == null) {
            statusLesson = new StatusLessonJSONObject();
            // Gives the default object an empty user list instead of leaving it null.
            statusLesson.setUser(new ArrayList<>());
        }
        return statusLesson;
    }

    public void setJsonStatusUser(String jsonStatusUser) {
        prefs.edit().putString("json_status_user", jsonStatusUser).apply();
    }

    /**
     * A stored [] counts as empty before parsing, and any parse failure also gives an empty list.
     */
    public ArrayList getJsonStatusUser() {
        String jsonString = prefs.getString("json_status_user", "");
        if (!jsonString.isEmpty() && !jsonString.equals("[]")) {
            Type type = new TypeToken<ArrayList<String>>() {}.getType();
            try {
                return new Gson().fromJson(jsonString, type);
            } catch (com.google.gson.JsonSyntaxException e) {
                return new ArrayList<>();
            }
        }
        return new ArrayList<>();
    }

    // Video data
    public boolean isVideoDataExist() {
        return prefs.getBoolean("existVideoData" + getLanguageDevice(), true);
    }

    // Ads
    public boolean isIntervalAdsRequired(String lessonKeyId) {
        // True only when the stored list parses and contains the lesson key id; a missing, empty
        // or malformed config gives false.
        String jsonString = prefs.getString("config_interval_ads_required", "");
        if (!jsonString.isEmpty()) {
            try {
                Type type = new TypeToken<List<String>>() {}.getType();
                List list = new Gson().fromJson(jsonString, type);
                if (list != null && !list.isEmpty()) {
                    return list.contains(lessonKeyId);
                }
            } catch (com.google.gson.JsonSyntaxException e) {
                // Ignore parse errors
            }
        }
        return false;
    }

    public void setLastTimeShowAdsInter(long lastTimeShowAdsInter) {
        prefs.edit().putLong("lastTimeShowAdsInter", lastTimeShowAdsInter).apply();
    }

    public int getCountShowDialogFullAds() {
        return prefs.getInt("countShowDialogFullAds", 0);
    }

    public void setCountShowDialogFullAds(int countShowDialogFullAds) {
        prefs.edit().putInt("countShowDialogFullAds", countShowDialogFullAds).apply();
    }

    /**
     * The key is count_show_survey followed directly by the survey id, with no separator.
     */
    public int getCountShowSurvey(String surveyId) {
        return prefs.getInt("count_show_survey" + surveyId, 0);
    }

    /**
     * Uses the stored in-house ads JSON when it parses to an object. When it is missing, empty,
     * malformed or parses to null, a built-in default with five sale entries is parsed instead.
     * Null comes back only if that built-in text fails to parse.
     */
    public DataAdsInHouse getDataAdsInHouse() {
        String dataAdsInHouseJson = prefs.getString("data_adsInHouse", "");
        if (dataAdsInHouseJson != null && !dataAdsInHouseJson.isEmpty()) {
            DataAdsInHouse dataAdsInHouse = null;
            try {
                dataAdsInHouse = new Gson().fromJson(dataAdsInHouseJson, new TypeToken<DataAdsInHouse>(){}.getType());
            } catch (com.google.gson.JsonSyntaxException e) {
                // Ignore parse errors
            }
            if (dataAdsInHouse != null) return dataAdsInHouse;

            DataAdsInHouse defaultAdsInHouse = null;
            try {
                defaultAdsInHouse = new Gson().fromJson("{  \"Ads\": {    \"sale_android\": [      {        \"premium\": \"preforevermonths\",        \"percent\": \"50\"      },      {        \"premium\": \"pre12months\",        \"percent\": \"30\"      },      {        \"premium\": \"pre6months\",        \"percent\": \"30\"      },      {        \"premium\": \"pre3months\",        \"percent\": \"10\"      },      {        \"premium\": \"pre1months\",        \"percent\": \"10\"      }    ]  }}",
                        new TypeToken<DataAdsInHouse>(){}.getType());
            } catch (com.google.gson.JsonSyntaxException e) {
                // Ignore parse errors
            }
            return defaultAdsInHouse;
        }

        try {
            return new Gson().fromJson("{  \"Ads\": {    \"sale_android\": [      {        \"premium\": \"preforevermonths\",        \"percent\": \"50\"      },      {        \"premium\": \"pre12months\",        \"percent\": \"30\"      },      {        \"premium\": \"pre6months\",        \"percent\": \"30\"      },      {        \"premium\": \"pre3months\",        \"percent\": \"10\"      },      {        \"premium\": \"pre1months\",        \"percent\": \"10\"      }    ]  }}",
                    new TypeToken<DataAdsInHouse>(){}.getType());
        } catch (com.google.gson.JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Builds the premium sale offers. With no stored ads JSON it first needs an active best sale
     * from the SaleCounter repository, or it returns an empty list. Gson returns null for an empty
     * string, so that path also ends with an empty list. With stored JSON, each sale entry maps to
     * at most one PackagePremiumObject. The result can be empty but is never null.
     */
    public ArrayList getSaleAdsInHouse() {
        ArrayList<PackagePremiumObject> listSale = new ArrayList<>();
        String currencySymbol = getCurrency();
        DataAdsInHouse dataAdsInHouse;
        String dataAdsInHouseJson = prefs.getString("data_adsInHouse", "");
        if (dataAdsInHouseJson.isEmpty()) {
            SaleCounter counter = SaleCounter.Companion.getInstance();
            if (counter == null) return listSale;
            SaleRepository repo = counter.getSaleRepository();
            if (repo == null) return listSale;
            LocalSaleState bestSale = ((SaleRepositoryImpl) repo).getBestSale();
            if (bestSale == null || !bestSale.isActive()) {
                return listSale;
            }
        }

        try {
            dataAdsInHouse = new Gson().fromJson(prefs.getString("data_adsInHouse", ""), new TypeToken<DataAdsInHouse>(){}.getType());
        } catch (com.google.gson.JsonSyntaxException e) {
            dataAdsInHouse = null;
        }

        // Each level is null-checked, so an ads object without sale entries yields the empty list.
        if (dataAdsInHouse != null && dataAdsInHouse.getAds() != null && dataAdsInHouse.getAds().getSaleAndroid() != null && !dataAdsInHouse.getAds().getSaleAndroid().isEmpty()) {
            List<SaleAndroid> saleArr = dataAdsInHouse.getAds().getSaleAndroid();

            // Set the lifetime sale percent from SaleCounter
            for (SaleAndroid sale : saleArr) {
                // Only the first preforevermonths entry takes the SaleCounter count; the parsed
                // objects are local, so the stored JSON keeps its own percent.
                if (sale.getPremium() != null && sale.getPremium().equals("preforevermonths")) {
                    sale.setPercent(String.valueOf(SaleCounter.getSaleCount()));
                    break;
                }
            }

            for (SaleAndroid sale : saleArr) {
                if (sale.getPremium() != null && sale.getPercent() != null) {
                    // A missing or non-numeric percent stays 0 and is skipped by the check below.
                    int salePercent = 0;
                    try {
                        salePercent = Integer.parseInt(sale.getPercent());
                    } catch (NumberFormatException e) {}

                    // Percents below 1, including the 0 left by a failed parse, add no offer.
                    if (salePercent < 1) continue;
                    List<SalePercentObject> percentObjectList;

                    // Only three premium types add offers; others such as pre3months or pre1months
                    // match no case. Each case needs a non-empty list from getSaleListStore, read
                    // under the product prefix plus list_sale_store, for example
                    // heyj_pre12monthslist_sale_store.
                    switch (sale.getPremium()) {
                        case "pre6months":
                            // While the intro sale is active, the six-month list is read under the
                            // _intro prefix instead.
                            percentObjectList = getSaleListStore(isActiveSaleIntro() ? "heyj_pre6months_intro" : "heyj_pre6months");
                            if (percentObjectList != null) {
                                for (SalePercentObject salePercentObj : percentObjectList) {
                                    // Percents above 100 are passed over for every element, so
                                    // together with the check below only 1 to 9 can add an offer.
                                    if (salePercent > 100) continue;
                                    // salePercent / 10 * 10 uses integer division, so it is 0 only
                                    // for percents 1 to 9. Example: 5 gives 0 and adds one offer
                                    // with the sale0 product id; 30 gives 30 and adds nothing. The
                                    // break keeps it to one offer per sale entry.
                                    if ((salePercent / 10 * 10) == 0) {
                                        listSale.add(new PackagePremiumObject(false, salePercent, "heyj_pre6months_sale0", 0L, currencySymbol));
                                        break;
                                    }
                                }
                            }
                            break;
                        case "pre12months":
                            percentObjectList = getSaleListStore("heyj_pre12months");
                            if (percentObjectList != null) {
                                for (SalePercentObject salePercentObj : percentObjectList) {
                                    if (salePercent > 100) continue;
                                    if ((salePercent / 10 * 10) == 0) {
                                        listSale.add(new PackagePremiumObject(false, salePercent, "heyj_pre12months_sale0", 0L, currencySymbol));
                                        break;
                                    }
                                }
                            }
                            break;
                        case "preforevermonths":
                            percentObjectList = getSaleListStore("heyj_preforever");
                            if (percentObjectList != null) {
                                for (SalePercentObject salePercentObj : percentObjectList) {
                                    if (salePercent > 100) continue;
                                    if ((salePercent / 10 * 10) == 0) {
                                        listSale.add(new PackagePremiumObject(false, salePercent, "heyj_preforever_sale0", 0L, currencySymbol));
                                        break;
                                    }
                                }
                            }
                            break;
                    }
                }
            }

            return listSale;
        } else {
            return listSale;
        }
    }

    // Sale nu home
    public void resetSaleNuPopupHomeShown() {
        // Clears the shown flag, so the popup can be shown again.
        prefs.edit().putBoolean("is_sale_nu_popup_home_shown", false).apply();
    }

    public int getOpenAppCount() {
        return prefs.getInt("OPEN_APP_COUNT", 0);
    }

    /**
     * One counter per key under open_app_<key>; 7 when it has never been written.
     */
    public int getOpenApp(String key) {
        return prefs.getInt("open_app_".concat(key), 7);
    }

    public void setOpenApp(int value, String key) {
        prefs.edit().putInt("open_app_".concat(key), value).apply();
    }

    // Time stamp server and first open
    public void setTimeStampServerAndFirstOpen(long timeStampServer) {
        // Always records the server time, but writes time_first_open only while it is still 0, so
        // the first call wins and later calls never move it.
        prefs.edit().putLong("time_stamp_server", timeStampServer).apply();
        if (prefs.getLong("time_first_open", 0) == 0) {
            prefs.edit().putLong("time_first_open", timeStampServer).apply();
        }
    }

    /**
     * zh-TW and zh-CN map to tw and cn, and any other code is used as given; for example, vi reads
     * config_notify_vi. Only the premium_theme entry of the stored map is returned. The result is
     * null when the JSON is missing or malformed or has no such entry.
     */
    public ConfigNotifyObject getConfigNotify(String lang) {
        String langCode = "";
        switch (lang) {
            case "zh-TW":
                langCode = "tw"; break;
            case "zh-CN":
                langCode = "cn"; break;
            default:
                langCode = lang;
        }

        String jsonString = prefs.getString("config_notify_".concat(langCode), "");
        if (!jsonString.isEmpty()) {
            Map<String, ConfigNotifyObject> dict = null;
            try {
                Type type = new TypeToken<Map<String, ConfigNotifyObject>>() {}.getType();
                dict = new Gson().fromJson(jsonString, type);
            } catch (com.google.gson.JsonSyntaxException e) {
                // Ignore parse errors
            }

            // A premium_theme key mapped to a JSON null also gives null here.
            if (dict != null && dict.containsKey("premium_theme")) {
                return dict.get("premium_theme");
            }
        }

        return null;
    }

    // Get process daily object
    public List getProcessDaily() {
            // Empty list, never null, when the JSON is missing or malformed.
            String dailyProcessJson = prefs.getString("process_daily", "");
            if (dailyProcessJson.isEmpty()) return new ArrayList<>();
            try {
                Type type = new TypeToken<List<ProcessDailyObject>>() {}.getType();
                return new Gson().fromJson(dailyProcessJson, type);
            } catch (com.google.gson.JsonSyntaxException e) {
                return new ArrayList<>();
            }
    }

    /**
     * Removes null entries and entries with exp of 0 or less from the caller's own list, then
     * stores the rest. Null input, empty input or an empty result stores an empty string. Example:
     * [exp 5, exp 0, exp 3] becomes [5, 3] before saving.
     */
    public void saveProcessDaily(List dailyProcessObjectList) {
        if (dailyProcessObjectList != null && !dailyProcessObjectList.isEmpty()) {
            for (int i = 0; i < dailyProcessObjectList.size(); i++) {
                if (dailyProcessObjectList.get(i) == null || ((ProcessDailyObject) dailyProcessObjectList.get(i)).getExp() <= 0) {
                    dailyProcessObjectList.remove(i);
                    // remove(i) shifts the next element into index i, so i steps back to check it;
                    // without this, the second of two bad entries in a row would stay.
                    i--;
                }
            }

            // An empty string, not [], marks no entries, matching the isEmpty check in
            // getProcessDaily.
            String processDailyString = !dailyProcessObjectList.isEmpty() ? new Gson().toJson(dailyProcessObjectList) : "";
            prefs.edit().putString("process_daily", processDailyString).apply();
        } else {
            prefs.edit().putString("process_daily", "").apply();
        }
    }

    public String getProcessWeek() {
            return prefs.getString("process_week", "");
    }

    public void setProcessWeek(String processWeekJson) {
            prefs.edit().putString("process_week", processWeekJson).apply();
    }

    /**
     * Back-fills the stored week with experience from the daily list. Nothing happens when the
     * daily list is empty, or when the week's dayOfMonth is missing or unparsable. Each daily
     * entry one to five days before that date raises the matching weekday slot to the larger of
     * the two values, and the week is written back. Because Math.max is used, a second run gives
     * the same result.
     */
    public void updateWeekExpFromDaily() {
        List dailyProcessList = getProcessDaily();
        if (dailyProcessList.isEmpty()) return;

        // Both the week's dayOfMonth and each daily date must be in dd/MM/yyyy form; anything else
        // counts as missing.
        DateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        ExpObject weekExp = getExpObject();
        Date currentDate = null;
        if (weekExp.getDayOfMonth() != null) {
            try {
                currentDate = format.parse(weekExp.getDayOfMonth());
            } catch (Exception e) {
                currentDate = null;
            }
        }
        // Without a parsable week date there is no reference day, so the stored week is left as it
        // is and not rewritten.
        if (currentDate == null) return;

        // Walks from the end of the list and skips entries with a missing or unparsable date. The
        // first entry more than five days old stops the walk, so entries earlier in the list are
        // not examined.
        for (int i = dailyProcessList.size() - 1; i >= 0; i--) {
            ProcessDailyObject processDaily = (ProcessDailyObject) dailyProcessList.get(i);
            Date processDate = null;
            if (processDaily.getDate() != null) {
                try {
                    processDate = format.parse(processDaily.getDate());
                } catch (Exception e) {
                    processDate = null;
                }
            }
            if (processDate == null) continue;

            // Whole days between the week's current date and the entry, rounded, so a 23-hour gap
            // (a clock change) gives 1. Zero or negative offsets (same day or later) are skipped
            // next, and offsets above 5 end the walk.
            long daysAgo = Math.round((currentDate.getTime() - processDate.getTime()) / 86400000.0);
            if (daysAgo <= 0L) continue;
            if (daysAgo > 5L) break;

            // Day of week runs from 2 (Monday) to 8 (Sunday)
            switch (weekExp.getDayOfWeek()) {
                // Each case maps daysAgo to the weekday that many days before the week's current
                // day, and daysAgo 5 takes the final else. Example: day 4 with daysAgo 1 raises
                // expTue, with 2 raises expMon, and with 5 raises expFri. A day value outside 2 to
                // 8 changes nothing.
                case 2:
                    if (daysAgo == 1L) weekExp.setExpSun(Math.max(weekExp.getExpSun(), processDaily.getExp()));
                    else if (daysAgo == 2L) weekExp.setExpSat(Math.max(weekExp.getExpSat(), processDaily.getExp()));
                    else if (daysAgo == 3L) weekExp.setExpFri(Math.max(weekExp.getExpFri(), processDaily.getExp()));
                    else if (daysAgo == 4L) weekExp.setExpThu(Math.max(weekExp.getExpThu(), processDaily.getExp()));
                    else weekExp.setExpWed(Math.max(weekExp.getExpWed(), processDaily.getExp()));
                    break;
                case 3:
                    if (daysAgo == 1L) weekExp.setExpMon(Math.max(weekExp.getExpMon(), processDaily.getExp()));
                    else if (daysAgo == 2L) weekExp.setExpSun(Math.max(weekExp.getExpSun(), processDaily.getExp()));
                    else if (daysAgo == 3L) weekExp.setExpSat(Math.max(weekExp.getExpSat(), processDaily.getExp()));
                    else if (daysAgo == 4L) weekExp.setExpFri(Math.max(weekExp.getExpFri(), processDaily.getExp()));
                    else weekExp.setExpThu(Math.max(weekExp.getExpThu(), processDaily.getExp()));
                    break;
                case 4:
                    if (daysAgo == 1L) weekExp.setExpTue(Math.max(weekExp.getExpTue(), processDaily.getExp()));
                    else if (daysAgo == 2L) weekExp.setExpMon(Math.max(weekExp.getExpMon(), processDaily.getExp()));
                    else if (daysAgo == 3L) weekExp.setExpSun(Math.max(weekExp.getExpSun(), processDaily.getExp()));
                    else if (daysAgo == 4L) weekExp.setExpSat(Math.max(weekExp.getExpSat(), processDaily.getExp()));
                    else weekExp.setExpFri(Math.max(weekExp.getExpFri(), processDaily.getExp()));
                    break;
                case 5:
                    if (daysAgo == 1L) weekExp.setExpWed(Math.max(weekExp.getExpWed(), processDaily.getExp()));
                    else if (daysAgo == 2L) weekExp.setExpTue(Math.max(weekExp.getExpTue(), processDaily.getExp()));
                    else if (daysAgo == 3L) weekExp.setExpMon(Math.max(weekExp.getExpMon(), processDaily.getExp()));
                    else if (daysAgo == 4L) weekExp.setExpSun(Math.max(weekExp.getExpSun(), processDaily.getExp()));
                    else weekExp.setExpSat(Math.max(weekExp.getExpSat(), processDaily.getExp()));
                    break;
                case 6:
                    if (daysAgo == 1L) weekExp.setExpThu(Math.max(weekExp.getExpThu(), processDaily.getExp()));
                    else if (daysAgo == 2L) weekExp.setExpWed(Math.max(weekExp.getExpWed(), processDaily.getExp()));
                    else if (daysAgo == 3L) weekExp.setExpTue(Math.max(weekExp.getExpTue(), processDaily.getExp()));
                    else if (daysAgo == 4L) weekExp.setExpMon(Math.max(weekExp.getExpMon(), processDaily.getExp()));
                    else weekExp.setExpSun(Math.max(weekExp.getExpSun(), processDaily.getExp()));
                    break;
                case 7:
                    if (daysAgo == 1L) weekExp.setExpFri(Math.max(weekExp.getExpFri(), processDaily.getExp()));
                    else if (daysAgo == 2L) weekExp.setExpThu(Math.max(weekExp.getExpThu(), processDaily.getExp()));
                    else if (daysAgo == 3L) weekExp.setExpWed(Math.max(weekExp.getExpWed(), processDaily.getExp()));
                    else if (daysAgo == 4L) weekExp.setExpTue(Math.max(weekExp.getExpTue(), processDaily.getExp()));
                    else weekExp.setExpMon(Math.max(weekExp.getExpMon(), processDaily.getExp()));
                    break;
                case 8:
                    if (daysAgo == 1L) weekExp.setExpSat(Math.max(weekExp.getExpSat(), processDaily.getExp()));
                    else if (daysAgo == 2L) weekExp.setExpFri(Math.max(weekExp.getExpFri(), processDaily.getExp()));
                    else if (daysAgo == 3L) weekExp.setExpThu(Math.max(weekExp.getExpThu(), processDaily.getExp()));
                    else if (daysAgo == 4L) weekExp.setExpWed(Math.max(weekExp.getExpWed(), processDaily.getExp()));
                    else weekExp.setExpTue(Math.max(weekExp.getExpTue(), processDaily.getExp()));
                    break;
                default:
                    break;
            }
        }
        // Written back even when no slot changed.
        setProcessWeek(new Gson().toJson(weekExp));
    }

    /**
     * Merges a given week into the stored one. Each weekday slot keeps the larger value, while
     * dayOfWeek and dayOfMonth are taken from the argument as given. Example: stored Mon 10 and
     * given Mon 4 keeps 10; given Tue 7 over a stored 0 gives 7.
     */
    public void mergeProcessWeek(ExpObject expObject) {
        ExpObject weekExp = getExpObject();
        weekExp.setExpMon(Math.max(weekExp.getExpMon(), expObject.getExpMon()));
        weekExp.setExpTue(Math.max(weekExp.getExpTue(), expObject.getExpTue()));
        weekExp.setExpWed(Math.max(weekExp.getExpWed(), expObject.getExpWed()));
        weekExp.setExpThu(Math.max(weekExp.getExpThu(), expObject.getExpThu()));
        weekExp.setExpFri(Math.max(weekExp.getExpFri(), expObject.getExpFri()));
        weekExp.setExpSat(Math.max(weekExp.getExpSat(), expObject.getExpSat()));
        weekExp.setExpSun(Math.max(weekExp.getExpSun(), expObject.getExpSun()));
        weekExp.setDayOfWeek(expObject.getDayOfWeek());
        weekExp.setDayOfMonth(expObject.getDayOfMonth());
        setProcessWeek(new Gson().toJson(weekExp));
    }

    public SurveyConfigObject getSurveyConfig() {
        String jsonString = prefs.getString("config_survey", "");
        if (jsonString.isEmpty()) return null;

        try {
            return new Gson().fromJson(jsonString, new TypeToken<SurveyConfigObject>(){}.getType());
        } catch (com.google.gson.JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * The highest road map level per language; 0 when unset.
     */
    public int getLevelRoadMapMax() {
        return prefs.getInt("levelRoadMapMax" + getLanguageDevice(), 0);
    }

    public void setLevelRoadMapMax(int levelRoadMapMax) {
        prefs.edit().putInt("levelRoadMapMax" + getLanguageDevice(), levelRoadMapMax).apply();
    }

    /**
     * The layout measures default to 0 when never stored, so these Integer getters return 0, not
     * null.
     */
    public Integer getWidthScreen() {
        return prefs.getInt("width_screen_v2", 0);
    }

    public Integer getStatusBarHeight() {
        return prefs.getInt("status_bar_height", 0);
    }

    public Integer getBannerTop1() {
        return prefs.getInt("banner_top_1_v2_banner_main_v2", 0);
    }

    public Integer getActionBarHeight() {
        return prefs.getInt("action_bar_height", 0);
    }

    public int getScreenHeight() {
        return prefs.getInt("screen_height", 0);
    }

    /**
     * Level 10 is kept only when the current language is in the stored alphabet-support list;
     * otherwise it reads as 1. Default is 1. Example: stored 10 with a language missing from the
     * list gives 1.
     */
    public int getLevelRoadMap() {
        int levelRoadMap = prefs.getInt("levelRoadMapV2", 1);
        if (levelRoadMap == 10 && !isLanguageSupportAlphabet()) return 1;
        return levelRoadMap;
    }

    public void setLevelRoadMap(int levelRoadMap) {
        prefs.edit().putInt("levelRoadMapV2", levelRoadMap).apply();
    }

    /**
     * False when the list is missing or malformed, or does not contain the current device
     * language.
     */
    public boolean isLanguageSupportAlphabet() {
        String jsonString = prefs.getString("languageSupportAlphabet", "");
        if (jsonString.isEmpty()) return false;

        List<String> list = null;
        try {
            Type type = new TypeToken<List<String>>() {}.getType();
            list = new Gson().fromJson(jsonString, type);
        } catch (com.google.gson.JsonSyntaxException e) {
            // Ignore parse errors
        }

        if (list != null && list.contains(getLanguageDevice())) {
            return true;
        }

        return false;
    }

    /**
     * Updates or inserts a lesson status in the sync_later JSON list. A matching id keeps the
     * larger of the old and new status, so a status never goes down, and an unknown id is
     * appended. Malformed stored JSON is replaced by a list holding only this update. Example:
     * stored 2 with an update of 1 keeps 2.
     */
    public void updateStatusLesson(int status, String keyLesson) {
        List<StatusLessonObject> statusLessonList;
        if (getSyncLater().isEmpty()) {
            statusLessonList = new ArrayList<>();
        } else {
            try {
                Type type = new TypeToken<List<StatusLessonObject>>() {}.getType();
                statusLessonList = new Gson().fromJson(getSyncLater(), type);
            } catch (com.google.gson.JsonSyntaxException e) {
                statusLessonList = new ArrayList<>();
            }
        }

        boolean isExist = false;
        for (StatusLessonObject statusLessonObj : statusLessonList) {
            if (statusLessonObj.getId().equals(keyLesson)) {
                statusLessonObj.setStatus(Math.max(status, statusLessonObj.getStatus()));
                isExist = true;
                break;
            }
        }

        if (!isExist) {
            statusLessonList.add(new StatusLessonObject(keyLesson, status));
        }
        setSyncLater(new Gson().toJson(statusLessonList));
    }

    /**
     * Same update-or-insert rule as updateStatusLesson, but on the separate lesson_sync_later key.
     */
    public void updateDalbeNexLater(int status, String keyLesson) {
        List<StatusLessonObject> statusLessonList;
        if (prefs.getString("lesson_sync_later", "").isEmpty()) {
            statusLessonList = new ArrayList<>();
        } else {
            try {
                Type type = new TypeToken<List<StatusLessonObject>>() {}.getType();
                statusLessonList = new Gson().fromJson(prefs.getString("lesson_sync_later", ""), type);
            } catch (com.google.gson.JsonSyntaxException e) {
                statusLessonList = new ArrayList<>();
            }
        }

        boolean isExist = false;
        for (StatusLessonObject statusLessonObj : statusLessonList) {
            if (statusLessonObj.getId().equals(keyLesson)) {
                statusLessonObj.setStatus(Math.max(status, statusLessonObj.getStatus()));
                isExist = true;
                break;
            }
        }

        if (!isExist) {
            statusLessonList.add(new StatusLessonObject(keyLesson, status));
        }
        prefs.edit().putString("lesson_sync_later", new Gson().toJson(statusLessonList)).apply();
    }

    public String getSyncLater() {
        return prefs.getString("sync_later", "");
    }

    public void setSyncLater(String value) {
        prefs.edit().putString("sync_later", value).apply();
    }

    public String getSyncUnitsV6() {
        return prefs.getString("sync_units_v6", "");
    }

    public void loadRemoteConfigItem() {
        String remoteConfigItemRaw = prefs.getString("config_android", "");
        if (!remoteConfigItemRaw.isEmpty()) {
            try {
                RemoteConfigItem remoteConfigItem = new Gson().fromJson(remoteConfigItemRaw, new TypeToken<RemoteConfigItem>(){}.getType());
            } catch (com.google.gson.JsonSyntaxException e) {
                // Ignore parse errors
            }
        }
    }

    /**
     * One value per theme id, joined to the key without a separator; 0 when the theme was never
     * tried.
     */
    public long getAppThemeTimeTried(String themeId) {
        return prefs.getLong("app_theme_time_tried" + themeId, 0);
    }

    public void setAppThemeTimeTried(long timeTried, String themeId) {
        prefs.edit().putLong("app_theme_time_tried" + themeId, timeTried).apply();
    }

    public long getLastTimeAutoUpdate(String langCode) {
        return prefs.getLong("last_time_auto_update_" + langCode, 0);
    }

    public void setLastTimeAutoUpdate(long lastTimeAutoUpdate, String langCode) {
        prefs.edit().putLong("last_time_auto_update_" + langCode, lastTimeAutoUpdate).apply();
    }

    public long getLastTimePracticeFirstUnit(String langCode) {
        return prefs.getLong("lastTimePracticeFirstUnit_" + langCode, 0);
    }

    public void setLastTimePracticeFirstUnit(long timeMilis, String langCode) {
        prefs.edit().putLong("lastTimePracticeFirstUnit_" + langCode, timeMilis).apply();
    }

    /**
     * The widget type and the setup time are both stored per device language.
     */
    public int getWidgetSetupType() {
        return prefs.getInt("type_widget_setup_" + getLanguageDevice(), 0);
    }

    public void setWidgetSetupType(int type) {
        prefs.edit().putInt("type_widget_setup_" + getLanguageDevice(), type).apply();
    }

    public void setWidgetSetupTime(long time) {
        prefs.edit().putLong("time_widget_setup_" + getLanguageDevice(), time).apply();
    }

    public String getPercentCorrect() {
        return prefs.getString("percent_correct", "");
    }

    public void setPercentCorrect(String percentCorrect) {
        prefs.edit().putString("percent_correct", percentCorrect).apply();
    }

    public int getSelectPremium() {
        return prefs.getInt("select_premium", 0);
    }

    public void setSelectPremium(int selectPremium) {
        prefs.edit().putInt("select_premium", selectPremium).apply();
    }

    public void setNumberCompleteLesson(int numberCompleteLesson) {
        prefs.edit().putInt("numberCompleteLesson", numberCompleteLesson).apply();
    }

    public void setNumberDailyProgress(int numberDailyProgress) {
        prefs.edit().putInt("numberDailyProgress", numberDailyProgress).apply();
    }

    /**
     * Looks up the current country in the config_domain_country map. Returns null when the config
     * is missing or malformed or has no entry for that country.
     */
    public String getDomainCountry() {
        String configDomainCountryRaw = prefs.getString("config_domain_country", "");
        if (configDomainCountryRaw.isEmpty()) return null;
        Map<String, String> map = null;
        try {
            Type type = new TypeToken<Map<String, String>>() {}.getType();
            map = new Gson().fromJson(configDomainCountryRaw, type);
        } catch (com.google.gson.JsonSyntaxException e) {
            // Ignore parse errors
        }
        if (map != null) return map.get(getCountryCode());
        return null;
    }

    public long getTotalTimeUsage() {
        return prefs.getLong("total_time_usage", 0);
    }

    public int getMissionCurrentProcess() {
        return prefs.getInt("mission_current_process_v2", 0);
    }

    public void setMissionCurrentProcess(int missionCurrentProcess) {
        prefs.edit().putInt("mission_current_process_v2", missionCurrentProcess).apply();
    }

    public void setMissionCurrentDay(int day) {
        prefs.edit().putInt("mission_current_day_v2", day).apply();
    }

    /**
     * Null on missing or malformed JSON.
     */
    public Map getCacheCurrentQuestion() {
        String cacheCurrentQuestion = prefs.getString("cache_current_question", "");
        if (cacheCurrentQuestion.isEmpty()) return null;

        try {
            Type type = new TypeToken<Map<String, String>>() {}.getType();
            return new Gson().fromJson(cacheCurrentQuestion, type);
        } catch (com.google.gson.JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * One value per status number; 1 when unset.
     */
    public int getStatusNotifyEmail(int status) {
        return prefs.getInt("statusNotifyEmail_v2_" + status, 1);
    }

    public void setStatusNotifyEmail(int status, int value) {
        prefs.edit().putInt("statusNotifyEmail_v2_" + status, value).apply();
    }

    /**
     * -1 when no version is stored for the language.
     */
    public Integer getVersionLesson2024(String langCode) {
        return prefs.getInt("version_lesson_2024_v3_" + langCode, -1);
    }

    public int getVersionUnit2024(String langCode) {
        return prefs.getInt("version_unit_2024_v2_" + langCode, -1);
    }

    /**
     * Uses the same zh-CN and zh-TW mapping to cn and tw as getConfigNotify; for example, type
     * premium with zh-TW writes nu_notify_premium_tw.
     */
    public void setNuNotify(String lang, String type, String json) {
        String langCode = "";
        switch (lang) {
            case "zh-CN": langCode = "cn"; break;
            case "zh-TW": langCode = "tw"; break;
            default: langCode = lang;
        }
        prefs.edit().putString("nu_notify_" + type + "_" + langCode, json).apply();
    }

    /**
     * Returns the first progress message from the current daily mission, checking all lessons
     * before any trophies. The result is an empty string when the context, the mission or its time
     * mode is missing, or when no check yields a message. A one-element array goes to each
     * callback, and its first element is read right after each check call returns, so only a
     * message written before that return is seen.
     */
    public static String getDailyMissionMessage(Context context) {
        if (context == null) return "";

        DailyMissionObject currentMission = DailyMissionManager.getInstance(context).currentMission;
        if (currentMission == null) return "";

        DailyMissionObject.TimeMode timeMode = currentMission.getTimeMode();
        if (timeMode == null) return "";

        String MISSION_LESSON_ACTION_KEY_ID = context.getString(R.string.daily_mission_lesson);

        List<DailyMissionObject.Lesson> lessonList = timeMode.getLesson();
        if (lessonList != null && !lessonList.isEmpty()) {
            String[] dailyMissionMessage = {""};
            for (DailyMissionObject.Lesson lesson : lessonList) {
                DailyMissionManager.getInstance(context).checkLessonProgress(
                        lesson,
                        new MultiModeCallback(6, dailyMissionMessage, lesson, MISSION_LESSON_ACTION_KEY_ID));
                if (!dailyMissionMessage[0].isEmpty()) return dailyMissionMessage[0];
            }
        }

        String MISSION_TROPHY_ACTION_KEY_ID = context.getString(R.string.daily_mission_trophy);

        List<DailyMissionObject.Trophy> trophyList = timeMode.getTrophy();
        if (trophyList != null && !trophyList.isEmpty()) {
            String[] dailyMissionMessage = {""};
            for (DailyMissionObject.Trophy trophy : trophyList) {
                DailyMissionManager.getInstance(context).checkTrophyProgress(trophy,
                        new ActionTask(
                                12,
                                MISSION_TROPHY_ACTION_KEY_ID,
                                dailyMissionMessage,
                                context,
                                trophy
                        ));
                if (!dailyMissionMessage[0].isEmpty()) return dailyMissionMessage[0];
            }
        }

        return "";
    }

    /**
     * A stored time of -1 turns the intro sale off. Otherwise the country must be in the fixed
     * list, and now must fall within three days (259,200,000 ms, which still fits in an int) of
     * the stored start. With the start left at 0, the window is 0 to 259,200,000 ms, long past, so
     * the result is false.
     */
    public boolean isActiveSaleIntro() {
        if (prefs.getLong("time_active_sale_intro", 0) == -1) return false;

        List countryCodeList = new ArrayList<>(Arrays.asList("id", "ph", "cl", "ua", "ar", "co", "eg", "dz"));
        if (!countryCodeList.contains(getCountryCode())) return false;

        long currentTime = System.currentTimeMillis();

        return currentTime >= prefs.getLong("time_active_sale_intro", 0) &&
                currentTime <= prefs.getLong("time_active_sale_intro", 0) + 3 * 24 * 60 * 60 * 1000;
    }

    /**
     * Returns 0 unless the country's IAP config has enablePaymentRemind set to TRUE, and then the
     * bank discount percent, or 0 when that is null. Boolean.TRUE.equals makes a null flag count
     * as off.
     */
    public Integer getIapSaleCount() {
        IapConfigEntry entry = AppCallbackAdapter.parseCountryConfig(prefs.getString("config_iap", ""), getCountryCode());
        if (!Boolean.TRUE.equals(entry.getEnablePaymentRemind())) {
            return 0;
        }
        entry = AppCallbackAdapter.parseCountryConfig(prefs.getString("config_iap", ""), getCountryCode());
        Integer sale = entry.getBankDiscountPercent();
        return sale != null ? sale : 0;
    }

    /**
     * Reads the list stored under prefix + list_sale_store. Returns null, not an empty list, when
     * it is missing, malformed or empty; getSaleAdsInHouse checks for that null.
     */
    public List<SalePercentObject> getSaleListStore(String prefix) {
        String saleListJson = prefs.getString(prefix.concat("list_sale_store"), "");
        if (saleListJson.isEmpty()) return null;

        List<SalePercentObject> percentObjectList = null;
        try {
            Type type = new TypeToken<ArrayList<SalePercentObject>>() {}.getType();
            percentObjectList = new Gson().fromJson(saleListJson, type);
        } catch (com.google.gson.JsonSyntaxException e) {
            // Ignore parse errors
        }

        if (percentObjectList != null && !percentObjectList.isEmpty()) {
            return percentObjectList;
        }

        return null;
    }

    public SharedPreferences getPreferences() {
        return prefs;
    }

    public SharedPreferences getSharedPreferences() {
        return prefs;
    }

    // Script display modes, named after the mode values (see isShowScript above) for which each
    // part is shown: 0145 Japanese, 0246 kana, 0356 romaji.
    private static boolean inModes(int mode, int... modes) {
        // A linear search through the varargs; an empty set of modes gives false.
        for (int m : modes) if (m == mode) return true;
        return false;
    }

    /**
     * These sets match the isShow methods over show_script: 0145 matches isShowMeaning, 0246
     * isShowTranscription and 0356 isShowScript.
     */
    public boolean isScriptMode0145() {
        return inModes(getShowScript(), 0, 1, 4, 5);
    }

    public boolean isScriptMode0246() {
        return inModes(getShowScript(), 0, 2, 4, 6);
    }

    public boolean isScriptMode0356() {
        return inModes(getShowScript(), 0, 3, 5, 6);
    }

    /**
     * The theory variants read show_script_theory; isTheoryMode1356 checks the same 0, 3, 5 and 6
     * set as isShowScriptTheory.
     */
    public boolean isTheoryMode0145() {
        return inModes(getShowScriptTheory(), 0, 1, 4, 5);
    }

    public boolean isTheoryMode0246() {
        return inModes(getShowScriptTheory(), 0, 2, 4, 6);
    }

    public boolean isTheoryMode1356() {
        return inModes(getShowScriptTheory(), 0, 3, 5, 6);
    }

    /**
     * These forward to the three script-mode sets, so changing a set changes every method that
     * forwards to it.
     */
    public boolean isShowKanji() {
        return isScriptMode0145();
    }

    public boolean isDisplayKanji() {
        return isScriptMode0145();
    }

    public boolean isScriptModePrimary() {
        return isScriptMode0145();
    }

    public boolean isShowKana() {
        return isScriptMode0246();
    }

    public boolean isShowHiragana() {
        return isScriptMode0246();
    }

    public boolean isDisplayHiragana() {
        return isScriptMode0246();
    }

    public boolean isKanaShown() {
        return isScriptMode0246();
    }

    public boolean isScriptModeSecondary() {
        return isScriptMode0246();
    }

    public boolean isShowRomaji() {
        return isScriptMode0356();
    }

    public boolean isDisplayRomaji() {
        return isScriptMode0356();
    }

    public boolean isRomajiShown() {
        return isScriptMode0356();
    }

    public boolean isScriptModeTertiary() {
        return isScriptMode0356();
    }

    /**
     * showFurigana defaults to true; isFuriganaShown reads the same key.
     */
    public boolean isShowFurigana() {
        return prefs.getBoolean("showFurigana", true);
    }

    public boolean isFuriganaShown() {
        return isShowFurigana();
    }

    /**
     * Writes the key read by getShowScriptTheory and by the theory flags.
     */
    public void setTheoryDisplayMode(int mode) {
        prefs.edit().putInt("show_script_theory", mode).apply();
    }

    /**
     * Shares difference_size_text_v5 with setDifferenceSizeText.
     */
    public void setTheoryTextSize(int size) {
        setDifferenceSizeText(size);
    }

    public int getFontSizeLevel() {
        return getDifferenceSizeText();
    }

    public int getTextSpacingLevel() {
        return getDifferenceSizeText();
    }

    public boolean isShowTitleQuestion() {
        return showTitleQuestion();
    }

    public boolean getIsShowTitleQuestion() {
        return showTitleQuestion();
    }

    public boolean getIsAudioLesson() {
        return isAudioLesson();
    }

    public boolean isAutoPlayAudio() {
        return isAudioLesson();
    }

    public boolean isAutoPlaySound() {
        return isAudioLesson();
    }

    public boolean getIsHideListenActive() {
        return isHideListenActive();
    }

    /**
     * Takes a time in milliseconds; isHideListenActive compares it with the clock.
     */
    public void setHideListenTime(long time) {
        setTimeHideListenActive(time);
    }

    public boolean isSoundEnabled() {
        return isSoundEffectEnabled();
    }

    public boolean isSoundEffectOn() {
        return isSoundEffectEnabled();
    }

    public boolean isShowHint() {
        return prefs.getBoolean("show_hint", true);
    }

    public void setShowHint(boolean show) {
        prefs.edit().putBoolean("show_hint", show).apply();
    }

    public boolean isShowSubtitle() {
        return prefs.getBoolean("show_subtitle", true);
    }

    public boolean isShowTranslation() {
        return prefs.getBoolean("show_translation", true);
    }

    public boolean isShowColor() {
        return prefs.getBoolean("show_color", true);
    }

    /**
     * Writes the same key that isShowBalloonSetting reads.
     */
    public void setShowBalloon(boolean show) {
        prefs.edit().putBoolean("isShowBalloonSetting", show).apply();
    }

    // Stroke writing: guide strokes shown, and whole-word (multi-stroke) handwriting.
    public boolean getWritingStyle() {
        // getWritingStyle reads showWriteStrokeWord (default true), and getWritingMode reads
        // stroke_handwrite (default false).
        return isShowWriteStrokeWord();
    }

    public boolean getWritingMode() {
        return isStrokeHandwrite();
    }

    // Theme
    public int getThemeId() {
        // All five theme getters here return the same themeValue int, which defaults to 0.
        return getThemeValue();
    }

    public int getThemeMode() {
        return getThemeValue();
    }

    public int getThemeType() {
        return getThemeValue();
    }

    public int getTheme() {
        return getThemeValue();
    }

    public int getSwitchSettings() {
        return getThemeValue();
    }

    public AppThemeObject getCustomTheme() {
        return getAppTheme();
    }

    public long getThemeAppliedTime(String themeId) {
        return getAppThemeTimeTried(themeId);
    }

    /**
     * The device clock in milliseconds, not the stored server time.
     */
    public long getCurrentTime() {
        return System.currentTimeMillis();
    }

    // Voice and speech: the record type 2 means recording, scored by the Azure service.
    public int getVoiceType() {
        // The voice getters all read valueVoice, and the three record getters read
        // typeShowDialogRecord.
        return getValueVoice();
    }

    public void setVoiceType(int voice) {
        setValueVoice(voice);
    }

    public int getResourceRoot() {
        return getValueVoice();
    }

    public int getSpeechLanguage() {
        return getValueVoice();
    }

    public int getSpeechEngine() {
        return getTypeShowDialogRecord();
    }

    public int getRecognitionMode() {
        return getTypeShowDialogRecord();
    }

    public int getRecordMode() {
        return getTypeShowDialogRecord();
    }

    /**
     * Forwards to getAzureConfigEnabled, whose gates decide the result.
     */
    public boolean isFallbackRecordEnabled() {
        return getAzureConfigEnabled();
    }

    /**
     * Writes azure_active, while setFileMissing writes azure_error, which getAzureConfigEnabled
     * checks.
     */
    public void setRecordMode(Boolean active) {
        setAzureActive(active);
    }

    public void setFileMissing(boolean missing) {
        setAzureError(missing);
    }

    // Language, country, device
    public String getLanguageCode() {
        // All three read the stored device language through getLanguageDevice, with the same
        // fallback.
        return getLanguageDevice();
    }

    public String getLanguage() {
        return getLanguageDevice();
    }

    public String getCountry() {
        return getCountryCode();
    }

    /**
     * Both JLPT level getters default to 5 when unset.
     */
    public int getLevelCode() {
        return prefs.getInt("levelExamJLPT", 5);
    }

    public int getJpLevel() {
        return prefs.getInt("levelExamJLPT", 5);
    }

    public String getDeviceAndroidId() {
        return getIdDeviceAndroid();
    }

    public String getDeviceId() {
        return getIdDeviceAndroid();
    }

    public String getSyncedDeviceId() {
        return getDeviceFirst();
    }

    public boolean getOnlySyncProcessForPremium() {
        return prefs.getBoolean("only_sync_process_for_premium", false);
    }

    // Account
    public boolean isLoggedIn() {
        // True for any positive sign-in count, while getUser treats any non-zero count as signed
        // in.
        return getSignInCount() > 0;
    }

    public boolean isSignedIn() {
        return getSignInCount() > 0;
    }

    public String getUserToken() {
        return getAccessToken();
    }

    public String getToken() {
        return getAccessToken();
    }

    public String getUserKey() {
        return getAccessToken();
    }

    /**
     * The user id as text; "0" when signed out.
     */
    public String getUserIdentifier() {
        return String.valueOf(getUserId());
    }

    public boolean isPremium() {
        return isPremiumUser();
    }

    public void setPaymentDeclineShown(boolean shown) {
        setShowDialogPaymentDecline(shown);
    }

    // Days and experience
    public String getDayOfMonth() {
        // Same keys as getDay and getWeek.
        return prefs.getString("day_of_month", "");
    }

    public void putDayOfMonth(String day) {
        prefs.edit().putString("day_of_month", day).apply();
    }

    public String getDayOfWeek() {
        return prefs.getString("day_of_week", "");
    }

    public void putDayOfWeek(String day) {
        prefs.edit().putString("day_of_week", day).apply();
    }

    public int totalExp() {
        return getExperience();
    }

    public List getDayExpList() {
        return getProcessDaily();
    }

    /**
     * Forwards to saveProcessDaily, which changes the passed list in place.
     */
    public void setDayExpList(List dayExpList) {
        saveProcessDaily(dayExpList);
    }

    public void mergeExpObject(ExpObject expObject) {
        mergeProcessWeek(expObject);
    }

    public int getMissionCurrentDay() {
        return prefs.getInt("mission_current_day_v2", 0);
    }

    // User level and achievement
    public String getJsonLevelUserSyncAccFree() {
        return getUserLevelJson();
    }

    public void setUserLevel(String json) {
        setJsonLevelUserSyncAccFree(json);
    }

    public void saveUserLevelJson(String json) {
        setJsonLevelUserSyncAccFree(json);
    }

    public UserLevelObject getUserLevelObject() {
        return getUserLevel();
    }

    public AchievementJSONObject getAchievement() {
        return getAchievementObject();
    }

    public void setAchievementJson(String json) {
        setAchievement(json);
    }

    public AchievementJSONObject getAchievementLevel() {
        return getAchievementFromUserLevel();
    }

    // Favorites and notebook
    public String getFavoriteGrammarJson() {
        return getFavoriteGrammar();
    }

    public String getFavoriteGrammars() {
        return getFavoriteGrammar();
    }

    public String getFavoriteWords() {
        return getFavoriteWord();
    }

    public String getNotebookGrammar() {
        return prefs.getString("notebookGrammar", "");
    }

    public void setNotebookGrammar(String json) {
        prefs.edit().putString("notebookGrammar", json).apply();
    }

    // Lesson status
    public StatusLessonJSONObject getStatusLessonJson() {
        return getStatusDalbeNexAccFree();
    }

    public void setLessonStatusFlag(boolean flag) {
        setShowButtonSyncStatusLesson(flag);
    }

    public void setLessonStatusTag(String tag) {
        prefs.edit().putString("lesson_status_tag", tag).apply();
    }

    public void setLessonStatusJson(String json) {
        setJsonStatusUser(json);
    }

    public int getBasicUnitProgress() {
        return prefs.getInt("basic_unit_progress", 0);
    }

    public void setBasicUnitProgress(int unit) {
        prefs.edit().putInt("basic_unit_progress", unit).apply();
    }

    public int getCurrentUnit() {
        return getBasicUnitProgress();
    }

    public void setTotalLessonsDone(int total) {
        setNumberCompleteLesson(total);
    }

    public void setLessonProgressCount(int count) {
        prefs.edit().putInt("lesson_progress_count", count).apply();
    }

    public void setLessonProgressIndex(int index) {
        prefs.edit().putInt("lesson_progress_index", index).apply();
    }

    /**
     * True when either of the two sync button flags is set.
     */
    public boolean isSyncAvailable() {
        return isShowButtonSyncStatusLesson() || isShowButtonSyncLevelUser();
    }

    public void setSyncLessonChangeLanguage(String keyLesson) {
        setKeyLessonChangeLanguage(keyLesson);
    }

    /**
     * One int per key id, under theory_progress_<keyId>.
     */
    public void saveTheoryProgress(int progress, String keyId) {
        prefs.edit().putInt("theory_progress_" + keyId, progress).apply();
    }

    public boolean isTestOutConfirmEnabled() {
        return prefs.getBoolean("test_out_confirm", true);
    }

    /** The screen width BaseActivity keeps (width_screen_v2); its callers size boards and answer grids from it. */
    public int getSavedIndex() {
        // Returns the same stored value as getWidthScreen, as an int; 0 when unset.
        return prefs.getInt("width_screen_v2", 0);
    }

    // Events logged once and synced later
    public java.util.Set<String> getLoggedEvents() {
        // Returns a copy, because the set that getStringSet returns must not be modified.
        // addLoggedEvent changes the copy and stores it back, so adding an event that is already
        // there leaves the set as it was.
        return new java.util.HashSet<>(prefs.getStringSet("logged_events", new java.util.HashSet<>()));
    }

    public void addLoggedEvent(String event) {
        java.util.Set<String> events = getLoggedEvents();
        events.add(event);
        prefs.edit().putStringSet("logged_events", events).apply();
    }

    public void setSyncedEvents(java.util.Set<String> events) {
        // Stores a copy of the given set under synced_events.
        prefs.edit().putStringSet("synced_events", new java.util.HashSet<>(events)).apply();
    }

    // Server answers kept as JSON
    public void saveRemoteJson(String json) {
        prefs.edit().putString("remote_json", json).apply();
    }

    public void saveServerJson(String json) {
        prefs.edit().putString("server_json", json).apply();
    }

    /**
     * Reads only index 0 of the state_<index> keys that setState writes.
     */
    public int getState() {
        return prefs.getInt("state_0", 0);
    }

    public void setState(int index, int value) {
        prefs.edit().putInt("state_" + index, value).apply();
    }

    /**
     * Stored under message_<code>, one string per code.
     */
    public void setMessage(int code, String message) {
        prefs.edit().putString("message_" + code, message).apply();
    }

    // Counters and timestamps
    public void setOpenAppCount(int value, String key) {
        setOpenApp(value, key);
    }

    public int getOpenAppCountFor(String key) {
        return getOpenApp(key);
    }

    /**
     * Widens the int OPEN_APP_COUNT to long.
     */
    public long getTotalSessions() {
        return getOpenAppCount();
    }

    /**
     * Writes any key the caller names, so it can overwrite keys that other methods here use.
     */
    public void putLong(long value, String key) {
        prefs.edit().putLong(key, value).apply();
    }

    public long getTimeActiveWidget() {
        return prefs.getLong("time_active_widget", 0);
    }

    public void putTimeActiveWidget(long time) {
        prefs.edit().putLong("time_active_widget", time).apply();
    }

    public void putTimeOnlineToday(int time) {
        prefs.edit().putInt("time_online_today", time).apply();
    }

    public void putNumberRewards(int number) {
        prefs.edit().putInt("numberRewards", number).apply();
    }

    /**
     * Takes the full key, while putTimeDailyAlphabet builds alphabet_today_<langType>; to read
     * that value back, pass alphabet_today_ followed by the same langType.
     */
    public long getTimeDailyAlphabet(String key) {
        return prefs.getLong(key, 0);
    }

    public void putTimeDailyAlphabet(String langType, long time) {
        prefs.edit().putLong("alphabet_today_" + langType, time).apply();
    }

    public boolean isCheckLoginDaily() {
        return prefs.getBoolean("checkLoginDailyFirstTime", false);
    }

    public String getPaywallVideoUrl() {
        return prefs.getString("paywall_video_url", "");
    }

    /**
     * Defaults to 100 when unset.
     */
    public Integer getRatePercent() {
        return prefs.getInt("rate_percent", 100);
    }

    public DataAdsInHouse getAdsInHouse() {
        return getDataAdsInHouse();
    }

    public Map getHiraganaMap() {
        return getHiraganaConfig();
    }

    public int getBadgeCount() {
        return prefs.getInt("badge_count", 0);
    }

    /**
     * Null when unset, unlike the empty-string defaults used by the other string getters.
     */
    public String getBadgeData() {
        return prefs.getString("badge_data", null);
    }

}
