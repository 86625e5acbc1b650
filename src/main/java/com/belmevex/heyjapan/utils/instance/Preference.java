/*
 * Stores the app's settings and cached state in one Android SharedPreferences file, reached
 * through a single lazily created instance. Most methods are getter/setter pairs: each reads a key
 * with a fixed default and writes it back through apply(). Some keys get an id, SKU, date, level,
 * screen name, language or user id appended, so one accessor pair serves many entries. JSON-valued
 * entries are decoded with Gson into model objects, and a decode failure falls back to null, an
 * empty list, a fresh object or a default list. A few methods combine entries: the stored profile
 * drives the sign-in, user-id and premium checks, tracking-tag lists are kept per user id, and the
 * premium package list merges in-house sale data with per-SKU price lists.
 */
package com.belmevex.heyjapan.utils.instance;

import android.content.Context;
import android.content.SharedPreferences;

import com.belmevex.heyjapan.App;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.iap.SalePercentObject;
import com.belmevex.heyjapan.model.ads_inhouse.DataAdsInHouse;
import com.belmevex.heyjapan.model.ads_inhouse.SaleAndroid;
import com.belmevex.heyjapan.model.conversation.ObjectFavoriteConversation;
import com.belmevex.heyjapan.model.conversation.ObjectStatusConversation;
import com.belmevex.heyjapan.model.daily_mission.DailyMissionObject;
import com.belmevex.heyjapan.model.StatusLessonJSONObject;
import com.belmevex.heyjapan.model.lesson.StatusLessonObject;
import com.belmevex.heyjapan.model.AchievementJSONObject;
import com.belmevex.heyjapan.model.user.ObjectCountCompleteUnit;
import com.belmevex.heyjapan.model.user.PackagePremiumObject;
import com.belmevex.heyjapan.model.user.UserLevelObject;
import com.belmevex.heyjapan.model.user.UserProfile;
import com.belmevex.heyjapan.utils.daily_mission.DailyMissionHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Get it through one of the getInstance methods; the constructor is private, so every caller
 * shares the same SharedPreferences handle and sees the same values.
 */
public class Preference {

    /**
     * Created by the first getInstance call that can supply a context, then kept for the life of
     * the process. Both factory methods are static synchronized, so two threads cannot each create
     * their own instance.
     */
    private static Preference INSTANCE;
    /**
     * Each constant below is the storage key of one setting, not its value. Changing one of these
     * strings makes the data already saved under the old key unreachable, and the getter then
     * falls back to its default.
     */
    private final String settingKanji = "setting_kanji";
    private final String widthUnit = "width_unit";
    private final String widthUnitNotebook = "width_unit_notebook";
    private final String versionLesson2024V1 = "version_lesson_2024_v3";
    private final String widthScreen = "width_screen_v2";
    private final String navigationBarHeight = "navigation_bar_height";
    private final String statusBarHeight = "status_bar_height";
    private final String actionBarHeight = "action_bar_height";
    private final String signIn = "sign_in";
    private final String profile = "profile";
    private final String syncLater = "sync_later";
    private final String experience = "experience";
    private final String syncUnit = "sync_units_v5";
    private final String processWeek = "process_week";
    private final String timeStampLocation = "time_stamp_location";
    private final String timeStampServer = "time_stamp_server";
    private final String dayOfWeek = "day_of_week";
    private final String dayOfMonth = "day_of_month";
    private final String dataLoginDaily = "login_daily";
    private final String dataProcessDaily = "process_daily";
    private final String dataAchievement = "achievement";
    private final String screenHeight = "screen_height";
    private final String bannerHeight = "banner_height";
    private final String fragmentQuesHeightHeight = "fragmentQuesHeight_height";
    private final String memberPackage = "member_package_v2";
    private final String isPremiumAccount = "isPremiumAccount";
    private final String typeMember = "type_member";
    private final String preMoneyLong = "preMoneyLong";
    private final String purchaseTime = "purchase_time";
    private final String currency = "currency";
    private final String dataAdsInHouse = "data_adsInHouse";
    private final String dateToday = "date_today";
    private final String showScript = "show_script";
    private final String showScriptTheory = "show_script_theory";
    private final String showMeanConversation = "show_mean_conversation";
    private final String soundEffect = "sound_effect";
    private final String countPracticeTime = "count_practice_time";
    private final String dataPercentCorrect = "percent_correct";
    private final String showOnboard = "show_onboard_v2";
    private final String timeReminderStudy = "time_reminder_study_v2";
    private final String openApp = "open_app";
    private final String ratingAppV2 = "RATING_APP_v2";
    private final String openAppCount = "OPEN_APP_COUNT";
    private final String countUnSatisfiedRating = "countUnSatisfiedRating";
    private final String openReminderStudy = "open_reminder_study";
    private final String linksItemBannerRemove = "linksItemBannerRemove";
    private final String nextNotify = "next_notify";
    private final String downloadIcon = "download_icon_v2";
    private final String hiraAlphabet = "hira_alphabet";
    private final String syncLessonChangeLanguage = "syncLessonChangeLanguage_v2";
    private final String setLanguageSplash = "setLanguageSplash";
    private final String jsonStatusUser = "json_status_user";
    private final String interstitial = "interstitial";
    private final String adpress = "adpress";
    private final String intervalAdsInter = "intervalAdsInter";
    private final String idInterstitial = "idInterstitial";
    private final String idRewards = "idRewards";
    /**
     * The last ad click time is stored under the bare key "time", so no other entry in this file
     * may use that string as its key.
     */
    private final String lastTimeClickAds = "time";
    private final String lastTimeShowAdsInter = "lastTimeShowAdsInter";
    private final String banner = "banner";
    private final String idBanner = "idBanner";
    private final String isNewDay = "isNewDay";
    private final String numberDailyProgress = "numberDailyProgress";
    private final String numberCompleteLesson = "numberCompleteLesson";
    /**
     * The stored key is spelled differently from the field name. Existing data is found by the
     * string, so the spelling must be kept as it is.
     */
    private final String timeDefaultPlan = "timeDefaulPlan";
    private final String firstOpenApp = "firstOpenApp";
    private final String achieveShareFriend = "achiveShareFriend";
    private final String versionUnit2024 = "version_unit_2024_v2";
    private final String countryCode = "countryCode";
    private final String selectPremium = "select_premium";
    private final String timeNotifyPremium = "time_notify_premium";
    private final String timeStampNotify = "time_stamp_notify";
    private final String nextTimePushNotify = "next_time_push_notify";
    private final String notifyPremium = "notify_premium";
    private final String saleLocalNumber = "sale_local_number";
    private final String timeActiveSaleIntro = "time_active_sale_intro";
    private final String languageDevice = "language_device_2";
    private final String userUpdate = "user_update";
    private final String achieveCollect = "achieve_collect";
    private final String showFurigana = "showFurigana";
    private final String showWriteStrokeWord = "showWriteStrokeWord";
    private final String isStrokeHandwrite = "stroke_handwrite";
    private final String differenceSizeText = "difference_size_text_v5";
    private final String differenceSizeTextCache = "difference_size_text_cache";
    private final String numberRewards = "numberRewards";
    private final String keyRewards = "keyRewards";
    private final String idNoteBook = "IdNoteBook";
    private final String isShowBalloonSetting = "isShowBalloonSetting";
    private final String themeValue = "themeValue";
    private final String showTitleQuestion = "showTitleQuestion";
    private final String soundNotifyValue = "soundNotifyValue";
    private final String idDeviceAndroid = "idDeviceAndroid";
    private final String statusNotifyEmail = "statusNotifyEmail_v2";
    private final String levelExamJLPT = "levelExamJLPT";
    private final String dataExamJLPT = "dataExamJLPT";
    private final String downloadJLPTLevel = "downloadJLPTLevel";
    private final String activePremiumNewClient = "activePremiumNewClient";
    private final String listUserActivatedPremiumRating = "listUserActivatedPremiumRating";
    private final String ratePremiumConfig = "ratePremiumConfig";
    private final String timeEndPremiumRating = "timeEndPremiumRating";
    private final String isPremiumRating = "isPremiumRating";
    private final String bannerTop1 = "banner_top_1_v2";
    private final String jsonHistoryUnit = "jsonHistoryUnit";
    private final String JsonCategories = "JsonCategories";
    private final String JsonNotifySocial = "JsonNotifySocial";
    private final String CacheDataExam = "CacheDataExam";
    private final String valueVoice = "valueVoice";
    private final String favoriteWord = "favoriteWord";
    private final String favoriteGrammar = "favoriteGrammar";
    private final String autoLogOut = "autoLogOut_v2";
    private final String infoModelPhone = "infoModelPhone";
    private final String tokenFcm = "tokenFcm";
    private final String listTokenFcmError = "listTokenFcmError";
    private final String countShowDialogFullAds = "countShowDialogFullAds";
    private final String typeDisplayWriting = "typeDisplayWriting";
    private final String valueSettingFlashCard = "valueSettingFlashCard";
    private final String countClick = "countClick";
    private final String isShowDialogDownloadWhenPremium = "isShowDialogDownloadWhenPremium";
    private final String deviceFirst = "deviceFirst";
    private final String onlySyncProcessForPremium = "onlySyncProcessForPremium";
    private final String showButtonSyncStatusLesson = "showButtonSyncStatusLesson";
    /**
     * The key keeps the same odd spelling as the field. Saved data depends on the exact string.
     */
    private final String jsonStatusDalbeNexAccFree = "jsonStatusDalbeNexAccFree";
    private final String showButtonSyncLeveUserAccFree = "showButtonSyncLeveUserAccFree";
    private final String jsonLevelUserSyncAccFree = "jsonLevelUserSyncAccFree";
    private final String dataCountCompleteLesson = "dataCountCompleteLesson";
    private final String isSyncInfoUser = "isSyncInfoUser";
    private final String typeShowDialogRecord = "typeShowDialogRecord";
    private final String numberPaymentDecline = "numberPaymentDecline";
    private final String firstTimerPaymentDecline = "firstTimerPaymentDecline";
    private final String isShowDialogPaymentDecline = "isShowDialogPaymentDecline";
    private final String favoriteConversation = "favoriteConversation";
    private final String userStatusConversation = "userStatusConversation";
    private final String existDataConversation = "existDataConversation";
    private final String soundAudioEffects = "sound_audio_effects";
    private final String sizeFlashCard = "size_flash_card";
    private final String wordSearchMode = "wordSearchMode";
    private final String syncTrackingTag = "sync_tracking_tag";
    private final String trackingTag = "tracking_tag";

    /**
     * Every accessor reads and writes through this one handle, so all settings live in the same
     * private preferences file.
     */
    private final SharedPreferences sharedPreferences;

    private Preference(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app's own user id.
        this.sharedPreferences = context.getSharedPreferences("com.belmevex.heyjapan", Context.MODE_PRIVATE);
    }

    /**
     * When no instance exists yet, it is built from App.getAppContext(). Later calls return the
     * same object.
     */
    public static synchronized Preference getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new Preference(App.getAppContext());
        }
        return INSTANCE;
    }

    /**
     * If no instance exists and the context is null, nothing is created and null is returned, so
     * callers must handle null. Once an instance exists, the context passed here is ignored.
     */
    public static synchronized Preference getInstance(Context context) {
        if (INSTANCE == null && context != null) {
            INSTANCE = new Preference(context);
        }
        return INSTANCE;
    }

    public boolean isSettingKanji() {
        return sharedPreferences.getBoolean(settingKanji, false);
    }

    public void setSettingKanji(Boolean isSetting) {
        // apply() updates the in-memory map at once and writes to disk in the background, so a
        // getter called straight after sees the new value. Every setter in this class follows the
        // same pattern.
        sharedPreferences.edit().putBoolean(settingKanji, isSetting).apply();
    }

    public Integer getWidthUnit() {
        return sharedPreferences.getInt(widthUnit, 0);
    }

    public void setWidthUnit(int width) {
        sharedPreferences.edit().putInt(widthUnit, width).apply();
    }

    public Integer getWidthUnitNoteBook() {
        return sharedPreferences.getInt(widthUnitNotebook, 0);
    }

    public void setWidthUnitNoteBook(int width) {
        sharedPreferences.edit().putInt(widthUnitNotebook, width).apply();
    }

    /**
     * Versions are kept per lesson under "version_lesson_2024_v3_<idLesson1>". The result is -1
     * when nothing has been stored for that id.
     */
    public Integer getVersionUnit(String idLesson1) {
        return sharedPreferences.getInt(versionLesson2024V1 + "_" + idLesson1, -1);
    }

    public void setVersionUnit(int version, String idLesson1) {
        sharedPreferences.edit().putInt(versionLesson2024V1 + "_" + idLesson1, version).apply();
    }

    public Integer getWidthScreen() {
        return sharedPreferences.getInt(widthScreen, 0);
    }

    public void setWidthScreen(int width) {
        sharedPreferences.edit().putInt(widthScreen, width).apply();
    }

    public Integer getNavigationBarHeight() {
        return sharedPreferences.getInt(navigationBarHeight, 0);
    }

    public void setNavigationBarHeight(int height) {
        sharedPreferences.edit().putInt(navigationBarHeight, height).apply();
    }

    public Integer getStatusBarHeight() {
        return sharedPreferences.getInt(statusBarHeight, 0);
    }

    public void setStatusBarHeight(int height) {
        sharedPreferences.edit().putInt(statusBarHeight, height).apply();
    }

    public Integer getActionBarHeight() {
        return sharedPreferences.getInt(actionBarHeight, 0);
    }

    public void setActionBarHeight(int height) {
        sharedPreferences.edit().putInt(actionBarHeight, height).apply();
    }

    /**
     * A value of 0 counts as signed out in getProfileObject, getUserObject and
     * checkPremiumAtAccount, which return null or false in that case.
     */
    public int getSignIn() {
        return sharedPreferences.getInt(signIn, 0);
    }

    /**
     * Writing any value resets the daily mission state, not only signing out. A value of 0 also
     * empties the stored profile, so later profile reads return null.
     */
    public void setSignIn(int signIn) {
        sharedPreferences.edit().putInt(this.signIn, signIn).apply();
        if (signIn == 0) setProfile("");
        // The helper is looked up with a null context and cleared only when that lookup returns an
        // existing object.
        if (DailyMissionHelper.getInstance(null) != null) DailyMissionHelper.getInstance(null).clear();
        setMissionCurrentDay(0);
        // The mission process is reset to -1, not to the getter's default of 0. This lets later
        // code tell an explicit reset apart from a key that was never written.
        setMissionCurrentProcess(-1);
    }

    public String getProfile() {
        return sharedPreferences.getString(profile, "");
    }

    public void setProfile(String profile) {
        sharedPreferences.edit().putString(this.profile, profile).apply();
    }

    /**
     * Returns null when signed out. An empty profile string makes Gson return null, and malformed
     * JSON is swallowed, so callers must handle null even while signed in.
     */
    public UserProfile getProfileObject(){
        int signIn = getSignIn();
        if (signIn == 0) return null;
        UserProfile userProfile = null;
        try {
            userProfile = new Gson().fromJson(getProfile(), UserProfile.class);
        } catch (JsonSyntaxException ignored) {
        }
        return userProfile;
    }

    /**
     * Decodes the profile again on every call; nothing is cached. The result is null when signed
     * out, when the profile is empty or malformed, or when it holds no user.
     */
    public UserProfile.User getUserObject(){
        if (getSignIn() == 0) return null;
        UserProfile userProfile = null;
        try {
            userProfile = new Gson().fromJson(getProfile(), UserProfile.class);
        } catch (JsonSyntaxException ignored) {
        }
        if (userProfile == null) return null;
        else return userProfile.getUser();
    }

    /**
     * Returns an empty string rather than null when there is no user or no token, so callers can
     * compare or concatenate without a null check.
     */
    public String getAccessToken(){
        UserProfile.User userObject = getUserObject();
        if (userObject != null && userObject.getAccessToken() != null) return userObject.getAccessToken();
        return "";
    }

    /**
     * Returns 0 when signed out or when the id is missing. The tracking-tag methods below treat
     * user 0 as having no done tags.
     */
    public int getUserId(){
        UserProfile.User userObject = getUserObject();
        if (userObject != null && userObject.getId() != null) return userObject.getId();
        return 0;
    }

    /**
     * As with the token, a missing user or name gives an empty string.
     */
    public String getUserName(){
        UserProfile.User userObject = getUserObject();
        if (userObject != null && userObject.getName() != null) return userObject.getName();
        return "";
    }

    /**
     * Premium status comes from the profile's purchase data, separately from the locally stored
     * isPremiumAccount flag.
     */
    public boolean checkPremiumAtAccount() {
        int signIn = getSignIn();
        if (signIn == 0) return false;
        boolean result = false;
        UserProfile.User user = getUserObject();
        if (user == null) return false;
        // A purchase date must exist, and the expiry must be later than the stored server
        // timestamp. When that timestamp is 0 the device clock is used instead. Example: with
        // expiry 2000 and server time 1500 the result is true; with server time 0 and a device
        // clock of 2500 it is false.
        if (user.getPremium() != null && user.getPremium().getPurchaseDate() != null && user.getPremium().getTimeExpired() > (getTimeStampServer() != 0 ? getTimeStampServer() : System.currentTimeMillis())) {
            result = true;
        }
        return result;
    }

    public String getSyncLater() {
        return sharedPreferences.getString(syncLater, "");
    }

    public void setSyncLater(String syncLater) {
        sharedPreferences.edit().putString(this.syncLater, syncLater).apply();
    }

    /**
     * Merges one lesson status into the JSON list saved for later sync. Each id appears at most
     * once, and the higher status is kept.
     */
    public void syncLater(String id, int status) {
        List<StatusLessonObject> list = new ArrayList<>();
        // An empty string skips parsing. If parsing fails, the initial empty list is used and the
        // old content is overwritten on save.
        if (getSyncLater().isEmpty()) {
            list = new ArrayList<>();
        } else {
            Type listStatus = new TypeToken<ArrayList<StatusLessonObject>>() {}.getType();
            try {
                list = new Gson().fromJson(getSyncLater(), listStatus);
            } catch (JsonSyntaxException ignored) {
            }
        }
        boolean checkAdd = true;
        for (StatusLessonObject obj : list) {
            // Example: if the list holds {id "a", status 1}, calling syncLater("a", 2) raises it
            // to 2, and a later call with status 0 leaves it at 2.
            if (obj.getId().equals(id)) {
                obj.setStatus(Math.max(status, obj.getStatus()));
                checkAdd = false;
                break;
            }
        }
        // New ids are appended at the end, so list order follows the order of first sight.
        if (checkAdd) {
            list.add(new StatusLessonObject(id, status));
        }
        // The whole list is serialized and written back on each call.
        setSyncLater(new Gson().toJson(list));
    }

    public int getExperience() {
        return sharedPreferences.getInt(experience, 0);
    }

    public void setExperience(int exp) {
        sharedPreferences.edit().putInt(experience, exp).apply();
    }

    public String getSyncUnit() {
        return sharedPreferences.getString(syncUnit, "");
    }

    public void setSyncUnit(String unit) {
        sharedPreferences.edit().putString(syncUnit, unit).apply();
    }

    public String getProcessWeek() {
        return sharedPreferences.getString(processWeek, "");
    }

    public void setProcessWeek(String processWeek) {
        sharedPreferences.edit().putString(this.processWeek, processWeek).apply();
    }

    public long getTimeStampLocation(){
        return sharedPreferences.getLong(timeStampLocation, 0);
    }

    public void setTimeStampLocation(long time) {
        sharedPreferences.edit().putLong(timeStampLocation, time).apply();
    }

    /**
     * A value of 0 means no server time has been stored. checkPremiumAtAccount then uses the
     * device clock instead.
     */
    public long getTimeStampServer(){
        return sharedPreferences.getLong(timeStampServer, 0);
    }

    public void setTimeStampServer(long timeStampServer) {
        sharedPreferences.edit().putLong(this.timeStampServer, timeStampServer).apply();
    }

    public String getDayOfWeek() {
        return sharedPreferences.getString(dayOfWeek, "");
    }

    public void setDayOfWeek(String date) {
        sharedPreferences.edit().putString(dayOfWeek, date).apply();
    }

    public String getDayOfMonth() {
        return sharedPreferences.getString(dayOfMonth, "");
    }

    public void setDayOfMonth(String date) {
        sharedPreferences.edit().putString(dayOfMonth, date).apply();
    }

    public String getLoginDaily() {
        return sharedPreferences.getString(dataLoginDaily, "");
    }

    /**
     * Passing null to putString removes the key in SharedPreferences. Storing an empty string
     * instead keeps the entry present, and getLoginDaily returns an empty string either way.
     */
    public void setLoginDaily(String key) {
        if (key == null) key = "";
        sharedPreferences.edit().putString(dataLoginDaily, key).apply();
    }

    public String getProcessDaily() {
        return sharedPreferences.getString(dataProcessDaily, "");
    }

    public void setProcessDaily(String process) {
        sharedPreferences.edit().putString(dataProcessDaily, process).apply();
    }

    public String getAchievement() {
        return sharedPreferences.getString(dataAchievement, "");
    }

    public void setAchievement(String achieve) {
        sharedPreferences.edit().putString(dataAchievement, achieve).apply();
    }

    /**
     * Always returns a non-null object. An empty string or malformed JSON both give a fresh
     * AchievementJSONObject.
     */
    public AchievementJSONObject getAchievementObject(){
        AchievementJSONObject obj;
        if (getAchievement().isEmpty()) return new AchievementJSONObject();
        try {
            obj = new Gson().fromJson(getAchievement(), AchievementJSONObject.class);
        } catch (JsonSyntaxException ignored) {
            obj = new AchievementJSONObject();
        }
        return obj;
    }


    public int getScreenHeight() {
        return sharedPreferences.getInt(screenHeight, 0);
    }

    public void setScreenHeight(int height) {
        sharedPreferences.edit().putInt(screenHeight, height).apply();
    }

    public int getBannerHeight() {
        return sharedPreferences.getInt(bannerHeight, 0);
    }

    public void setBannerHeight(int height) {
        sharedPreferences.edit().putInt(bannerHeight, height).apply();
    }

    public int getFragmentQuesHeight() {
        return sharedPreferences.getInt(fragmentQuesHeightHeight, 0);
    }

    public void setFragmentQuesHeight(int height) {
        sharedPreferences.edit().putInt(fragmentQuesHeightHeight, height).apply();
    }

    public boolean isMemberPackage() {
        return sharedPreferences.getBoolean(memberPackage, false);
    }

    public void setMemberPackage(Boolean isMember) {
        sharedPreferences.edit().putBoolean(memberPackage, isMember).apply();
    }

    /**
     * A locally stored flag, separate from checkPremiumAtAccount, which works out premium status
     * from the stored profile.
     */
    public boolean isPremiumAccount() {
        return sharedPreferences.getBoolean(isPremiumAccount, false);
    }

    public void setPremiumAccount(Boolean isPremium) {
        sharedPreferences.edit().putBoolean(isPremiumAccount, isPremium).apply();
    }

    public String getTypeMember() {
        return sharedPreferences.getString(typeMember, "");
    }

    public void setTypeMember(String typeMember) {
        sharedPreferences.edit().putString(this.typeMember, typeMember).apply();
    }

    /**
     * Stored per SKU under "preMoneyLong_<sku>". The result is 0 when nothing was saved for that
     * SKU.
     */
    public void setPreMoneyLong(long prePrice, String sku) {
        sharedPreferences.edit().putLong(preMoneyLong + "_" + sku, prePrice).apply();
    }

    public long getPreMoneyLong(String sku) {
        return sharedPreferences.getLong(preMoneyLong + "_" + sku, 0);
    }

    /**
     * The key is the given prefix followed directly by "list_sale_store" with no separator. For
     * example, "heyj_pre12months" reads "heyj_pre12monthslist_sale_store", which
     * getListPackagePremiumObject decodes as a price list.
     */
    public String getListSaleStore(String key){
        return sharedPreferences.getString(key + "list_sale_store", "");
    }

    public void setListSaleStore(String value, String key) {
        sharedPreferences.edit().putString(key + "list_sale_store", value).apply();
    }

    /**
     * Kept per SKU under "purchase_time_<sku>", with 0 meaning no time stored.
     */
    public void setPurchasedTime(long time, String sku) {
        sharedPreferences.edit().putLong(this.purchaseTime + "_" + sku, time).apply();
    }

    public long getPurchasedTime(String sku) {
        return sharedPreferences.getLong(this.purchaseTime + "_" + sku, 0);
    }

    /**
     * The default is the symbol itself, and a stored "VND" code is turned into that same symbol.
     * Any other stored currency string is returned unchanged.
     */
    public String getCurrency() {
        String currency = sharedPreferences.getString(this.currency, "₫");
        if (currency.equals("VND")) currency = "₫";
        return currency;
    }

    public void setCurrency(String currency) {
        sharedPreferences.edit().putString(this.currency, currency).apply();
    }

    public String getDataAdsInHouse() {
        return sharedPreferences.getString(dataAdsInHouse, "");
    }

    public void setDataAdsInHouse(String data) {
        sharedPreferences.edit().putString(dataAdsInHouse, data).apply();
    }

    /**
     * Returns null when the data is empty or is not valid JSON, so callers must check before
     * calling getAds().
     */
    public DataAdsInHouse getAdsInHouseObject(){
        String data = getDataAdsInHouse();
        DataAdsInHouse dataAdsInHouse = null;
        if (data != null && !data.isEmpty()) {
            try {
                dataAdsInHouse = new Gson().fromJson(data, DataAdsInHouse.class);
            } catch (JsonSyntaxException e) {
                dataAdsInHouse = null;
            }
        }
        return dataAdsInHouse;
    }

    public String getDateToday() {
        return sharedPreferences.getString(dateToday, "");
    }

    public void setDateToday(String date) {
        sharedPreferences.edit().putString(dateToday, date).apply();
    }

    /**
     * The stored code picks which scripts the three isShow... methods report. 0 shows all three,
     * 1, 2 and 3 show only Japanese, only Hira or only Ro, 4 is Japanese plus Hira, 5 is Japanese
     * plus Ro, and 6 is Hira plus Ro.
     */
    public int getShowScript() {
        return sharedPreferences.getInt(showScript, 0);
    }

    public void setShowScript(int showScript) {
        sharedPreferences.edit().putInt(this.showScript, showScript).apply();
    }

    /**
     * True for codes 0, 1, 4 and 5. Any code outside 0–6 makes all three flags false.
     */
    public boolean isShowJapanese(){
        int scriptCurrent = getShowScript();
        return scriptCurrent == 0 || scriptCurrent == 1 || scriptCurrent == 4 || scriptCurrent == 5;
    }

    public boolean isShowHira(){
        int scriptCurrent = getShowScript();
        return scriptCurrent == 0 || scriptCurrent == 2 || scriptCurrent == 4 || scriptCurrent == 6;
    }

    public boolean isShowRo(){
        int scriptCurrent = getShowScript();
        return scriptCurrent == 0 || scriptCurrent == 3 || scriptCurrent == 5 || scriptCurrent == 6;
    }

    /**
     * -100 is the sentinel for a cache that was never written, so any real stored type differs
     * from it.
     */
    public int getShowScriptCache(){
        return sharedPreferences.getInt("showScriptCache", -100);
    }

    public void setShowScriptCache(int type) {
        sharedPreferences.edit().putInt("showScriptCache", type).apply();
    }

    public int getShowScriptTheory() {
        return sharedPreferences.getInt(showScriptTheory, 0);
    }

    public void setShowScriptTheory(int showScript) {
        sharedPreferences.edit().putInt(this.showScriptTheory, showScript).apply();
    }

    /**
     * Uses the same code table as isShowJapanese, but reads the separately stored theory setting.
     */
    public boolean isShowJapaneseTheory(){
        int scriptCurrent = getShowScriptTheory();
        return scriptCurrent == 0 || scriptCurrent == 1 || scriptCurrent == 4 || scriptCurrent == 5;
    }

    public boolean isShowHiraTheory(){
        int scriptCurrent = getShowScriptTheory();
        return scriptCurrent == 0 || scriptCurrent == 2 || scriptCurrent == 4 || scriptCurrent == 6;
    }

    public boolean isShowRoTheory(){
        int scriptCurrent = getShowScriptTheory();
        return scriptCurrent == 0 || scriptCurrent == 3 || scriptCurrent == 5 || scriptCurrent == 6;
    }

    public void setShowMeanConversation(boolean show) {
        sharedPreferences.edit().putBoolean(showMeanConversation, show).apply();
    }

    public boolean isShowMeanConversation() {
        return sharedPreferences.getBoolean(showMeanConversation, true);
    }

    /**
     * Stored under the literal key "audioLesson", which has no constant among the fields above.
     */
    public boolean isAudioLesson() {
        return sharedPreferences.getBoolean("audioLesson", true);
    }

    public void setAudioLesson(Boolean isAudioLesson) {
        sharedPreferences.edit().putBoolean("audioLesson", isAudioLesson).apply();
    }

    /**
     * As with the other ...Cache getters, -100 means nothing has been cached.
     */
    public int getAudioLessonCache(){
        return sharedPreferences.getInt("audioLessonCache", -100);
    }

    public void setAudioLessonCache(int audioLessonCache) {
        sharedPreferences.edit().putInt("audioLessonCache", audioLessonCache).apply();
    }

    public boolean isSoundEffect() {
        return sharedPreferences.getBoolean(soundEffect, true);
    }

    public void setSoundEffect(Boolean isSoundEffect) {
        sharedPreferences.edit().putBoolean(soundEffect, isSoundEffect).apply();
    }

    public int getSoundEffectCache(){
        return sharedPreferences.getInt("soundEffectCache", -100);
    }

    public void setSoundEffectCache(int soundEffectCache) {
        sharedPreferences.edit().putInt("soundEffectCache", soundEffectCache).apply();
    }

    public boolean isCountPracticeTime() {
        return sharedPreferences.getBoolean(countPracticeTime, false);
    }

    public void setCountPracticeTime(Boolean countPracticeTime) {
        sharedPreferences.edit().putBoolean(this.countPracticeTime, countPracticeTime).apply();
    }

    public String getPercentCorrect() {
        return sharedPreferences.getString(dataPercentCorrect, "");
    }

    public void setPercentCorrect(String percentCorrect) {
        sharedPreferences.edit().putString(this.dataPercentCorrect, percentCorrect).apply();
    }

    public void setShowOnboard(boolean isShow) {
        sharedPreferences.edit().putBoolean(showOnboard, isShow).apply();
    }

    public boolean isShowOnboard() {
        return sharedPreferences.getBoolean(showOnboard, true);
    }

    public String getTimeReminder() {
        return sharedPreferences.getString(timeReminderStudy, "");
    }

    public void setTimeReminder(String timeReminder) {
        sharedPreferences.edit().putString(this.timeReminderStudy, timeReminder).apply();
    }

    /**
     * One counter per date string, under "open_app_<date>". A date with no entry reads as 7.
     */
    public void setCheckOpenApp(int day, String date) {
        sharedPreferences.edit().putInt(openApp + "_" + date, day).apply();
    }

    public int getCheckOpenApp(String date) {
        return sharedPreferences.getInt(openApp + "_" + date, 7);
    }

    /**
     * The rating counter reads as 5 until a value is stored.
     */
    public void setCheckOpenAppRating(int day) {
        sharedPreferences.edit().putInt(ratingAppV2, day).apply();
    }

    public int getCheckOpenAppRating() {
        return sharedPreferences.getInt(ratingAppV2, 5);
    }

    public void setCountOpenApp(int count) {
        sharedPreferences.edit().putInt(openAppCount, count).apply();
    }

    public int getCountOpenApp() {
        return sharedPreferences.getInt(openAppCount, 0);
    }

    public void setCountUnSatisfiedRating(int count) {
        sharedPreferences.edit().putInt(countUnSatisfiedRating, count).apply();
    }

    public int getCountUnSatisfiedRating() {
        return sharedPreferences.getInt(countUnSatisfiedRating, 0);
    }

    public Boolean isNotifyReminder() {
        return sharedPreferences.getBoolean(openReminderStudy, false);
    }

    public void setNotifyReminder(Boolean isNotify) {
        sharedPreferences.edit().putBoolean(openReminderStudy, isNotify).apply();
    }

    public String getLinksItemBannerRemove() {
        return sharedPreferences.getString(linksItemBannerRemove, "");
    }

    public void setLinksItemBannerRemove(String linksItemBannerRemove) {
        sharedPreferences.edit().putString(this.linksItemBannerRemove, linksItemBannerRemove).apply();
    }


    /**
     * When nothing has been stored, the current time at the moment of reading is returned, so an
     * unset value always looks due now.
     */
    public long getNextNotifyTime() {
        return sharedPreferences.getLong(nextNotify, Calendar.getInstance().getTimeInMillis());
    }

    public void setNextNotifyTime(long alarmTime) {
        sharedPreferences.edit().putLong(nextNotify, alarmTime).apply();
    }

    public Boolean isDownloadIcon() {
        return sharedPreferences.getBoolean(downloadIcon, false);
    }

    public void setDownloadIcon(Boolean isDownload) {
        sharedPreferences.edit().putBoolean(downloadIcon, isDownload).apply();
    }

    public Boolean isShowHiraAlpha() {
        return sharedPreferences.getBoolean(hiraAlphabet, true);
    }

    public void setShowHiraAlpha(Boolean isDownload) {
        sharedPreferences.edit().putBoolean(hiraAlphabet, isDownload).apply();
    }

    public String getSyncLessonChangeLanguageV2() {
        return sharedPreferences.getString(syncLessonChangeLanguage, "");
    }

    public void setSyncLessonChangeLanguageV2(String syncLessonChangeLanguage) {
        sharedPreferences.edit().putString(this.syncLessonChangeLanguage, syncLessonChangeLanguage).apply();
    }

    public boolean isSetLanguageSplash() {
        return sharedPreferences.getBoolean(setLanguageSplash, true);
    }

    public void setLanguageSplash(Boolean isSetLanguageSplash) {
        sharedPreferences.edit().putBoolean(setLanguageSplash, isSetLanguageSplash).apply();
    }

    /**
     * Raw JSON, kept private. Outside code reads it through getArrayListJSONStatusUser.
     */
    private String getListJSONStatusUser() {
        return sharedPreferences.getString(jsonStatusUser, "");
    }

    /**
     * Returns a new mutable list for an empty string, the literal "[]" or malformed JSON, so
     * callers never get null for those cases.
     */
    public ArrayList<StatusLessonObject> getArrayListJSONStatusUser() {
        ArrayList<StatusLessonObject> list;
        String json = getListJSONStatusUser();
        if (json.isEmpty() || json.equals("[]")) list = new ArrayList<>();
        else {
            Type listStatus = new TypeToken<ArrayList<StatusLessonObject>>() {
            }.getType();
            try {
                list = new Gson().fromJson(json, listStatus);
            } catch (JsonSyntaxException ignored) {
                list = new ArrayList<>();
            }
        }
        return list;
    }

    public void setListJSONStatusUser(String listStatusLessons) {
        sharedPreferences.edit().putString(jsonStatusUser, listStatusLessons).apply();
    }

    /**
     * Float value with a default of 1.0 when unset.
     */
    public float getInterstitial() {
        return sharedPreferences.getFloat(interstitial, 1.0f);
    }

    public void setInterstitial(float timeShowInterstitialAds) {
        sharedPreferences.edit().putFloat(interstitial, timeShowInterstitialAds).apply();
    }

    public int getAdPress() {
        return sharedPreferences.getInt(adpress, 3600000); // 1 hour
    }

    public void setAdPress(int time) {
        sharedPreferences.edit().putInt(adpress, time).apply();
    }

    public int getIntervalAdsInter() {
        return sharedPreferences.getInt(intervalAdsInter, 300000); // 5 minutes
    }

    public void setIntervalAdsInter(int time) {
        sharedPreferences.edit().putInt(intervalAdsInter, time).apply();
    }

    /**
     * Returns the fixed default string until an id has been stored with setIdInter.
     */
    public String getIdInter() {
        return sharedPreferences.getString(idInterstitial, "YOUR_INTERSTITIAL_AD_UNIT_ID");
    }

    public void setIdInter(String idInter) {
        sharedPreferences.edit().putString(idInterstitial, idInter).apply();
    }

    public String getIdRewards() {
        return sharedPreferences.getString(idRewards, "YOUR_REWARDED_AD_UNIT_ID");
    }

    public void setIdRewards(String idInter) {
        sharedPreferences.edit().putString(idRewards, idInter).apply();
    }

    public void setLastTimeClickAds(long time) {
        sharedPreferences.edit().putLong(lastTimeClickAds, time).apply();
    }

    public long getLastTimeClickAds() {
        return sharedPreferences.getLong(lastTimeClickAds, 0);
    }

    public long getLastTimeShowAdsInter() {
        return sharedPreferences.getLong(lastTimeShowAdsInter, 0);
    }

    public void setLastTimeShowAdsInter(long time) {
        sharedPreferences.edit().putLong(lastTimeShowAdsInter, time).apply();
    }

    /**
     * getFloat throws ClassCastException when the entry under "banner" holds another type. That
     * case is mapped to the same 1.0 default as a missing entry.
     */
    public float getBanner() {
        float f;
        try {
            f = sharedPreferences.getFloat(banner, 1.0f);
        } catch (ClassCastException ignored) {
            f = 1.0f;
        }
        return f;
    }

    public void setBanner(float timeShowBannerAds) {
        sharedPreferences.edit().putFloat(banner, timeShowBannerAds).apply();
    }

    public String getIdBanner() {
        return sharedPreferences.getString(idBanner, "YOUR_BANNER_AD_UNIT_ID");
    }

    public void setIdBanner(String idBanner) {
        sharedPreferences.edit().putString(this.idBanner, idBanner).apply();
    }

    public boolean isNewDay() {
        return sharedPreferences.getBoolean(isNewDay, false);
    }

    public void setNewDay(Boolean isNewDay) {
        sharedPreferences.edit().putBoolean(this.isNewDay, isNewDay).apply();
    }

    /**
     * This pair is stored under the "numberDailyProgress" key, not under numberCompleteLesson,
     * which belongs to the pair below.
     */
    public int getNumberCompleteLessonDay() {
        return sharedPreferences.getInt(numberDailyProgress, 0);
    }

    public void setNumberCompleteLessonDay(int number) {
        sharedPreferences.edit().putInt(numberDailyProgress, number).apply();
    }

    public int getNumberCompleteLesson() {
        return sharedPreferences.getInt(numberCompleteLesson, 0);
    }

    public void setNumberCompleteLesson(int number) {
        sharedPreferences.edit().putInt(numberCompleteLesson, number).apply();
    }

    /**
     * Reads as 30 until a plan time has been stored.
     */
    public int getTimeDefaultPlan() {
        return sharedPreferences.getInt(timeDefaultPlan, 30);
    }

    public void setTimeDefaultPlan(int number) {
        sharedPreferences.edit().putInt(timeDefaultPlan, number).apply();
    }

    public boolean isFirstOpenApp() {
        return sharedPreferences.getBoolean(firstOpenApp, false);
    }

    public void setFirstOpenApp(Boolean isFirst) {
        sharedPreferences.edit().putBoolean(firstOpenApp, isFirst).apply();
    }

    public void setAchieveShareFriend(boolean isActive) {
        sharedPreferences.edit().putBoolean(achieveShareFriend, isActive).apply();
    }

    public boolean isAchieveShareFriend() {
        return sharedPreferences.getBoolean(achieveShareFriend, false);
    }

    /**
     * Key format is "version_unit_2024_v2_<idSubTheme>_<idLesson>". The result is -1 when nothing
     * is stored, the same convention as getVersionUnit.
     */
    public Integer getVersionLeson(String idSubTheme, String idLesson) {
        return sharedPreferences.getInt(versionUnit2024 + "_" + idSubTheme + "_" + idLesson, -1);
    }

    public void setVersionLesson(String idSubTheme, String idLesson, int version) {
        sharedPreferences.edit().putInt(versionUnit2024 + "_" + idSubTheme + "_" + idLesson, version).apply();
    }

    /**
     * The default comes from the country_code string resource through App.getAppContext(), so it
     * follows the resource set selected on the device.
     */
    public String getCountryCode() {
        return sharedPreferences.getString(countryCode, App.getAppContext().getString(R.string.country_code));
    }

    public void setCountryCode(String country) {
        sharedPreferences.edit().putString(countryCode, country).apply();
    }

    public int getPremiumSelect() {
        return sharedPreferences.getInt(selectPremium, 0);
    }

    public void setPremiumSelect(int number) {
        sharedPreferences.edit().putInt(selectPremium, number).apply();
    }

    /**
     * Keeps two independent times: a "_click" suffix is added when isOnClick is true. Both read as
     * "00:00" when unset.
     */
    public String getTimeNotifyPremium(boolean isOnClick) {
        return sharedPreferences.getString(timeNotifyPremium + (isOnClick ? "_click" : ""), "00:00");
    }

    public void setTimeNotifyPremium(String timeNotify, boolean isOnClick) {
        sharedPreferences.edit().putString(timeNotifyPremium + (isOnClick ? "_click" : ""), timeNotify).apply();
    }

    /**
     * getListPackagePremiumObject uses this timestamp as the start of a 24-hour window in which
     * extra sale percentages are forced.
     */
    public long getTimeStampPushNotify(){
        return sharedPreferences.getLong(timeStampNotify, 0);
    }

    public void setTimeStampPushNotify(long time) {
        sharedPreferences.edit().putLong(timeStampNotify, time).apply();
    }

    public long getNextTimePushNotify(){
        return sharedPreferences.getLong(nextTimePushNotify, 0);
    }

    public void setNextTimePushNotify(long time) {
        sharedPreferences.edit().putLong(nextTimePushNotify, time).apply();
    }

    public boolean isNotifyPremium() {
        return sharedPreferences.getBoolean(notifyPremium, false);
    }

    public void setNotifyPremium(Boolean isNotify) {
        sharedPreferences.edit().putBoolean(notifyPremium, isNotify).apply();
    }

    public int getSaleLocalNumber() {
        return sharedPreferences.getInt(saleLocalNumber, 0);
    }

    public void setSaleLocalNumber(int number) {
        sharedPreferences.edit().putInt(saleLocalNumber, number).apply();
    }

    public long getTimeActiveSaleIntro() {
        return sharedPreferences.getLong(timeActiveSaleIntro, 0);
    }

    public void setTimeActiveSaleIntro(long time) {
        sharedPreferences.edit().putLong(timeActiveSaleIntro, time).apply();
    }

    /**
     * True only while all three checks pass: the stored start time is not -1, the country code is
     * in the list, and now lies within 72 hours after the stored start time.
     */
    public boolean isActiveSaleIntro() {
        boolean check = false;
        // -1 switches the intro sale off for good, whatever the country or clock.
        if (getTimeActiveSaleIntro() == -1) return false;

        // Exactly eight lower-case two-letter codes qualify. getCountryCode must return one of
        // them exactly, since contains is case-sensitive.
        List<String> listContain = new ArrayList<>(Arrays.asList("id", "ph", "cl", "ua", "ar", "co", "eg", "dz"));
        if (!listContain.contains(getCountryCode())) return false;

        // 72 × 60 × 60 × 1000 = 259,200,000 ms, that is 72 hours.
        long timeActive = 72 * 60 * 60 * 1000L;

        long now = System.currentTimeMillis();

        // A start time in the future means the sale has not begun yet.
        if (now < getTimeActiveSaleIntro()) return check;

        // Example: with start time T, now = T + 10 h passes and returns true, while now = T + 73 h
        // fails. An unset start time of 0 puts any current clock far past the window.
        if (now > getTimeActiveSaleIntro() + timeActive) return check;

        check = true;

        return check;
    }

    /**
     * The default is the language string resource read through App.getAppContext(). The overload
     * below uses the caller's context for the same default.
     */
    public String getLanguageDevice() {
        return sharedPreferences.getString(languageDevice, App.getAppContext().getString(R.string.language));
    }

    public String getLanguageDevice(Context context) {
        return sharedPreferences.getString(languageDevice, context.getString(R.string.language));
    }

    public void setLanguageDevice(String language) {
        sharedPreferences.edit().putString(languageDevice, language).apply();
    }

    public String getUserUpdate(){
        return sharedPreferences.getString(userUpdate, "");
    }

    public void setUserUpdate(String json) {
        sharedPreferences.edit().putString(userUpdate, json).apply();
    }

    /**
     * Returns the stored achievement count, or 0 when nothing has been stored.
     */
    public Integer checkShowAchieveCollect(){
        return sharedPreferences.getInt(achieveCollect, 0);
    }

    public void setShowAchieveCollect(int totalCollect) {
        sharedPreferences.edit().putInt(achieveCollect, totalCollect).apply();
    }

    public boolean isShowFurigana() {
        return sharedPreferences.getBoolean(showFurigana, true);
    }

    public void setShowFurigana(Boolean isShow) {
        sharedPreferences.edit().putBoolean(showFurigana, isShow).apply();
    }

    public boolean isShowWriteStrokeWord() {
        return sharedPreferences.getBoolean(showWriteStrokeWord, true);
    }

    public void setShowWriteStrokeWord(boolean isShow) {
        sharedPreferences.edit().putBoolean(showWriteStrokeWord, isShow).apply();
    }

    public boolean isStrokeHandwrite() {
        return sharedPreferences.getBoolean(isStrokeHandwrite, false);
    }

    public void setStrokeHandwrite(boolean isStroke) {
        sharedPreferences.edit().putBoolean(isStrokeHandwrite, isStroke).apply();
    }

    public int getDifferenceSizeText() {
        return sharedPreferences.getInt(differenceSizeText, 0);
    }

    public void setDifferenceSizeText(int number) {
        sharedPreferences.edit().putInt(differenceSizeText, number).apply();
    }

    /**
     * -100 is the sentinel for no cached text-size difference.
     */
    public int getDifferenceSizeTextCache(){
        return sharedPreferences.getInt(differenceSizeTextCache, -100);
    }

    public void setDifferenceSizeTextCache(int size) {
        sharedPreferences.edit().putInt(differenceSizeTextCache, size).apply();
    }

    /**
     * Reads as 5 until a reward count has been stored.
     */
    public int getNumberRewards() {
        return sharedPreferences.getInt(numberRewards, 5);
    }

    public void setNumberRewards(int number) {
        sharedPreferences.edit().putInt(numberRewards, number).apply();
    }

    public String getKeyRewards() {
        return sharedPreferences.getString(keyRewards, "");
    }

    public void setKeyRewards(String key) {
        sharedPreferences.edit().putString(keyRewards, key).apply();
    }

    public String getIdNoteBook() {
        return sharedPreferences.getString(idNoteBook, "");
    }

    public void setIdNoteBook(String idNoteBook) {
        sharedPreferences.edit().putString(this.idNoteBook, idNoteBook).apply();
    }

    public boolean isShowBalloonSetting() {
        return sharedPreferences.getBoolean(isShowBalloonSetting, true);
    }

    public void setShowBalloonSetting(Boolean isShow) {
        sharedPreferences.edit().putBoolean(isShowBalloonSetting, isShow).apply();
    }

    public int getThemeValue(){
        return sharedPreferences.getInt(themeValue, 0);
    }

    public void setThemeValue(int theme) {
        sharedPreferences.edit().putInt(themeValue, theme).apply();
    }

    public int getThemeValueCache(){
        return sharedPreferences.getInt("themeValueCache", -100);
    }

    public void setThemeValueCache(int theme) {
        sharedPreferences.edit().putInt("themeValueCache", theme).apply();
    }

    public boolean isShowTitleQuestion() {
        return sharedPreferences.getBoolean(showTitleQuestion, true);
    }

    public void setShowTitleQuestion(Boolean isShow) {
        sharedPreferences.edit().putBoolean(showTitleQuestion, isShow).apply();
    }

    public int getSoundNotify() {
        return sharedPreferences.getInt(soundNotifyValue, 0);
    }

    public void setSoundNotify(int sound) {
        sharedPreferences.edit().putInt(soundNotifyValue, sound).apply();
    }

    public String getIdDevice() {
        return sharedPreferences.getString(idDeviceAndroid, "");
    }

    public void setIdDevice(String id) {
        sharedPreferences.edit().putString(idDeviceAndroid, id).apply();
    }

    /**
     * One status per id under "statusNotifyEmail_v2_<id>". An id with no stored status reads as 1.
     */
    public int getStatusNotifySettingLocal(int id) {
        return sharedPreferences.getInt(statusNotifyEmail + "_" + id, 1);
    }

    public void setStatusNotifySettingLocal(int id, int status) {
        sharedPreferences.edit().putInt(statusNotifyEmail + "_" + id, status).apply();
    }

    /**
     * Reads as 5 until a level has been stored.
     */
    public int getLevelExamJLPT() {
        return sharedPreferences.getInt(levelExamJLPT, 5);
    }

    public void setLevelExamJLPT(int level) {
        sharedPreferences.edit().putInt(levelExamJLPT, level).apply();
    }

    /**
     * Exam data is kept per level under "dataExamJLPT_<level>", with an empty string when none is
     * stored.
     */
    public String getDataExamJLPT(int level) {
        return sharedPreferences.getString(dataExamJLPT + "_" + level, "");
    }

    public void setDataExamJLPT(int level, String data) {
        sharedPreferences.edit().putString(dataExamJLPT + "_" + level, data).apply();
    }

    public String getDownloadJLPTLevel() {
        return sharedPreferences.getString(downloadJLPTLevel, "");
    }

    public void setDownloadJLPTLevel(String data) {
        sharedPreferences.edit().putString(downloadJLPTLevel, data).apply();
    }

    public Boolean isActivePremiumNewClient() {
        return sharedPreferences.getBoolean(activePremiumNewClient, false);
    }

    public void setActivePremiumNewClient(Boolean isActive) {
        sharedPreferences.edit().putBoolean(activePremiumNewClient, isActive).apply();
    }

    public String getListUserActivatedPremiumRating(){
        return sharedPreferences.getString(listUserActivatedPremiumRating, "");
    }

    public void setListUserActivatedPremiumRating(String json) {
        sharedPreferences.edit().putString(listUserActivatedPremiumRating, json).apply();
    }

    public Boolean isRatePremiumConfig() {
        return sharedPreferences.getBoolean(ratePremiumConfig, false);
    }

    public void setRatePremiumConfig(Boolean isActive) {
        sharedPreferences.edit().putBoolean(ratePremiumConfig, isActive).apply();
    }

    public long getTimeEndPremiumRating(){
        return sharedPreferences.getLong(timeEndPremiumRating, 0);
    }

    public void setTimeEndPremiumRating(long time) {
        sharedPreferences.edit().putLong(timeEndPremiumRating, time).apply();
    }

    public boolean isPremiumRating() {
        return sharedPreferences.getBoolean(isPremiumRating, false);
    }

    public void setPremiumRating(Boolean isPremiumRating) {
        sharedPreferences.edit().putBoolean(this.isPremiumRating, isPremiumRating).apply();
    }

    /**
     * One value per screen name under "banner_top_1_v2_<nameScreen>". An unknown screen reads as
     * 0.
     */
    public void setValueShowBanner(int typeBanner, String nameScreen){
        sharedPreferences.edit().putInt(bannerTop1 + "_" + nameScreen, typeBanner).apply();
    }

    public Integer getValueShowBanner(String nameScreen){
        return sharedPreferences.getInt(bannerTop1 + "_" + nameScreen, 0);
    }

    /**
     * The key includes the current getLanguageDevice value, so after a language change this reads
     * a different entry and the earlier language's history stays stored but unseen.
     */
    public String getJsonHistoryUnit() {
        return sharedPreferences.getString(jsonHistoryUnit + "_" + getLanguageDevice(), "");
    }

    public void setJsonHistoryUnit(String json) {
        // Writes under the language current at call time, matching what getJsonHistoryUnit reads
        // as long as the language has not changed in between.
        sharedPreferences.edit().putString(jsonHistoryUnit + "_" + getLanguageDevice(), json).apply();
    }

    public String getJsonCategories() {
        return sharedPreferences.getString(JsonCategories, "");
    }

    public void setJsonCategories(String json) {
        sharedPreferences.edit().putString(JsonCategories, json).apply();
    }

    public String getJsonNotifySocial(){
        return sharedPreferences.getString(JsonNotifySocial, "");
    }

    public void setJsonNotifySocial(String json) {
        sharedPreferences.edit().putString(JsonNotifySocial, json).apply();
    }

    public boolean isCacheDataExam(){
        return sharedPreferences.getBoolean(CacheDataExam, false);
    }

    public void setCacheDataExam(Boolean isCache) {
        sharedPreferences.edit().putBoolean(CacheDataExam, isCache).apply();
    }

    public int getValueVoice(){
        return sharedPreferences.getInt(valueVoice, 0);
    }

    public void setValueVoice(int valueVoice) {
        sharedPreferences.edit().putInt(this.valueVoice, valueVoice).apply();
    }

    /**
     * -100 is the sentinel for no cached voice value.
     */
    public int getValueVoiceCache(){
        return sharedPreferences.getInt("valueVoiceCache", -100);
    }

    public void setValueVoiceCache(int valueVoiceCache) {
        sharedPreferences.edit().putInt("valueVoiceCache", valueVoiceCache).apply();
    }

    public String getFavoriteWord(){
        return sharedPreferences.getString(favoriteWord, "");
    }

    public void setFavoriteWord(String json) {
        sharedPreferences.edit().putString(favoriteWord, json).apply();
    }

    public String getFavoriteGrammar(){
        return sharedPreferences.getString(favoriteGrammar, "");
    }

    public void setFavoriteGrammar(String json) {
        sharedPreferences.edit().putString(favoriteGrammar, json).apply();
    }

    public boolean isAutoLogOut(){
        return sharedPreferences.getBoolean(autoLogOut, false);
    }

    public void setAutoLogOut(Boolean isAutoLogout) {
        sharedPreferences.edit().putBoolean(autoLogOut, isAutoLogout).apply();
    }

    /**
     * Kept per SKU under "infoModelPhone_<sku>".
     */
    public String getInfoModelPhone(String sku){
        return sharedPreferences.getString(infoModelPhone + "_" + sku, "");
    }

    public void setInfoModelPhone(String sku, String phone) {
        sharedPreferences.edit().putString(infoModelPhone + "_" + sku, phone).apply();
    }

    public String getTokenFcm(){
        return sharedPreferences.getString(tokenFcm , "");
    }

    public void setTokenFcm(String token) {
        sharedPreferences.edit().putString(tokenFcm, token).apply();
    }

    public String getListTokenFcmError(){
        return sharedPreferences.getString(listTokenFcmError , "");
    }

    public void setListTokenFcmError(String jsonErrorToken) {
        sharedPreferences.edit().putString(listTokenFcmError, jsonErrorToken).apply();
    }

    public int getCountShowDialogFullAds(){
        return sharedPreferences.getInt(countShowDialogFullAds , 0);
    }

    public void setCountShowDialogFullAds(int count) {
        sharedPreferences.edit().putInt(countShowDialogFullAds, count).apply();
    }

    public int getTypeDisplayWriting() {
        return sharedPreferences.getInt(typeDisplayWriting, 0);
    }

    public void setTypeDisplayWriting(int display) {
        sharedPreferences.edit().putInt(typeDisplayWriting, display).apply();
    }

    public int getValueSettingFlashCard() {
        return sharedPreferences.getInt(valueSettingFlashCard, 0);
    }

    public void setValueSettingFlashCard(int value) {
        sharedPreferences.edit().putInt(valueSettingFlashCard, value).apply();
    }

    /**
     * One counter per key under "countClick_<key>", starting at 0.
     */
    public int getCountClick(String key){
        return sharedPreferences.getInt(countClick + "_" + key, 0);
    }

    public void setCountClick(String key, int count){
        sharedPreferences.edit().putInt(countClick + "_" + key, count).apply();
    }

    public boolean isShowDialogDownloadWhenPremium(){
        return sharedPreferences.getBoolean(isShowDialogDownloadWhenPremium , true);
    }

    public void setIsShowDialogDownloadWhenPremium(Boolean isShow) {
        sharedPreferences.edit().putBoolean(isShowDialogDownloadWhenPremium, isShow).apply();
    }

    public String getDeviceFirst(){
        return sharedPreferences.getString(deviceFirst, "");
    }

    public void setDeviceFirst(String device) {
        sharedPreferences.edit().putString(deviceFirst, device).apply();
    }

    public Boolean isOnlySyncProcessForPremium() {
        return sharedPreferences.getBoolean(onlySyncProcessForPremium, false);
    }

    public void setOnlySyncProcessForPremium(Boolean isOnlySyncProcessForPremium) {
        sharedPreferences.edit().putBoolean(onlySyncProcessForPremium, isOnlySyncProcessForPremium).apply();
    }

    public Boolean isShowButtonSyncStatusLessonAccFree() {
        return sharedPreferences.getBoolean(showButtonSyncStatusLesson, false);
    }

    public void setShowButtonSyncStatusLessonAccFree(Boolean isShowButtonSyncStatusLesson) {
        sharedPreferences.edit().putBoolean(showButtonSyncStatusLesson, isShowButtonSyncStatusLesson).apply();
    }

    /**
     * Raw JSON behind getObjectStatusDalbeNexAccFree, kept private.
     */
    private String getJsonStatusDalbeNexAccFree(){
        return sharedPreferences.getString(jsonStatusDalbeNexAccFree, "");
    }

    /**
     * Always returns an object. When the JSON is empty, malformed or decodes to null, a new
     * StatusLessonJSONObject with an empty user list is built, so callers can iterate getUser()
     * without a null check.
     */
    public StatusLessonJSONObject getObjectStatusDalbeNexAccFree(){
        String jsonStatusDalbeNexAccFree = getJsonStatusDalbeNexAccFree();
        StatusLessonJSONObject obj = null;
        if (!jsonStatusDalbeNexAccFree.isEmpty()) {
            try {
                obj = new Gson().fromJson(jsonStatusDalbeNexAccFree, StatusLessonJSONObject.class);
            } catch (JsonSyntaxException ignored) {
            }
        }
        if (obj == null) {
            obj = new StatusLessonJSONObject();
            obj.setUser(new ArrayList<>());
        }
        return obj;
    }

    public void setJsonStatusDalbeNexAccFree(String jsonStatusDalbeNexAccFree) {
        sharedPreferences.edit().putString(this.jsonStatusDalbeNexAccFree, jsonStatusDalbeNexAccFree).apply();
    }

    public Boolean isShowButtonSyncLeveUserAccFree() {
        return sharedPreferences.getBoolean(showButtonSyncLeveUserAccFree, false);
    }

    public void setShowButtonSyncLeveUserAccFree(Boolean isShowButtonSyncLeveUserAccFree) {
        sharedPreferences.edit().putBoolean(showButtonSyncLeveUserAccFree, isShowButtonSyncLeveUserAccFree).apply();
    }

    public String getJsonLevelUserSyncAccFree() {
        return sharedPreferences.getString(jsonLevelUserSyncAccFree, "");
    }

    public void setJsonLevelUserSyncAccFree(String jsonLevelUserSyncAccFree) {
        sharedPreferences.edit().putString(this.jsonLevelUserSyncAccFree, jsonLevelUserSyncAccFree).apply();
    }

    /**
     * Unlike the other object getters, this returns null when the JSON is empty or malformed.
     * getAchievementJSONObjectSyncAccFree handles that null.
     */
    public UserLevelObject getUserLevelObjectSyncAccFree(){
        String json = getJsonLevelUserSyncAccFree();
        UserLevelObject obj = null;
        if (!json.isEmpty()) {
            try {
                // Reads the preference a second time instead of reusing json. Both reads return
                // the same stored string.
                obj = new Gson().fromJson(getJsonLevelUserSyncAccFree(), UserLevelObject.class);
            } catch (JsonSyntaxException ignored) {
            }
        }
        return obj;
    }

    /**
     * Looks through the stored level object for the first user entry titled "achievement" and
     * decodes its content as an AchievementJSONObject. The result is never null.
     */
    public AchievementJSONObject getAchievementJSONObjectSyncAccFree(){
        UserLevelObject userLevelObject = getUserLevelObjectSyncAccFree();
        AchievementJSONObject achievementObject = null;
        if (userLevelObject != null && userLevelObject.getUser() != null && !userLevelObject.getUser().isEmpty()) {
            for (UserLevelObject.User user : userLevelObject.getUser()) {
                // The title match is exact and case-sensitive, and entries missing a title or
                // content are skipped.
                if (user.getTitle() != null && user.getContent() != null && user.getTitle().equals("achievement")) {
                    String json = user.getContent();
                    if (json != null && !json.isEmpty()) {
                        // Each "()" sequence in the content is turned into a double quote before
                        // parsing, so a content string written with "()" in place of quotes
                        // becomes valid JSON. Example: ()a():1 becomes "a":1.
                        json = json.replace("()", "\"");
                        try {
                            achievementObject = new Gson().fromJson(json, AchievementJSONObject.class);
                        } catch (JsonSyntaxException ignored) {
                        }
                    }
                    // The search stops at the first matching entry even when its content is empty
                    // or fails to parse, so later entries with the same title are never used.
                    break;
                }
            }
        }
        // A missing or failed match gives an empty AchievementJSONObject rather than null.
        if (achievementObject == null) achievementObject = new AchievementJSONObject();
        return achievementObject;
    }

    public void setListObjectCompleteUnit(String json) {
        sharedPreferences.edit().putString(dataCountCompleteLesson, json).apply();
    }

    /**
     * Returns a new mutable list when nothing is stored or the JSON is malformed.
     */
    public ArrayList<ObjectCountCompleteUnit> getListObjectCompleteUnit() {
        ArrayList<ObjectCountCompleteUnit> list;
        String json = sharedPreferences.getString(dataCountCompleteLesson, "");
        if (json.isEmpty()) list = new ArrayList<>();
        else {
            Type listType = new TypeToken<ArrayList<ObjectCountCompleteUnit>>() {
            }.getType();
            try {
                list = new Gson().fromJson(json, listType);
            } catch (JsonSyntaxException ignored) {
                list = new ArrayList<>();
            }
        }

        return list;
    }

    public boolean isSyncInfoUser() {
        return sharedPreferences.getBoolean(isSyncInfoUser, true);
    }

    public void setSyncInfoUser(Boolean isSync) {
        sharedPreferences.edit().putBoolean(isSyncInfoUser, isSync).apply();
    }

    public int getTypeShowDialogRecord() {
        return sharedPreferences.getInt(typeShowDialogRecord, 0);
    }

    public void setTypeShowDialogRecord(int type) {
        sharedPreferences.edit().putInt(typeShowDialogRecord, type).apply();
    }

    public int getNumberPaymentDecline() {
        return sharedPreferences.getInt(numberPaymentDecline, 0);
    }

    public void setNumberPaymentDecline(int numberDecline) {
        sharedPreferences.edit().putInt(numberPaymentDecline, numberDecline).apply();
    }

    public long getFirstTimePaymentDecline() {
        return sharedPreferences.getLong(firstTimerPaymentDecline, 0);
    }

    public void setFirstTimePaymentDecline(long time) {
        sharedPreferences.edit().putLong(firstTimerPaymentDecline, time).apply();
    }

    public boolean isShowDialogPaymentDecline() {
        return sharedPreferences.getBoolean(isShowDialogPaymentDecline, false);
    }

    public void setShowDialogPaymentDecline(Boolean isShow) {
        sharedPreferences.edit().putBoolean(isShowDialogPaymentDecline, isShow).apply();
    }

    public void setFavoriteConversation(String json) {
        sharedPreferences.edit().putString(favoriteConversation, json).apply();
    }

    /**
     * Never null: an empty or malformed value gives a new ObjectFavoriteConversation.
     */
    public ObjectFavoriteConversation getFavoriteConversation() {
        String json = sharedPreferences.getString(favoriteConversation, "");
        ObjectFavoriteConversation obj;
        if (json.isEmpty()) obj = new ObjectFavoriteConversation();
        else {
            try {
                obj = new Gson().fromJson(json, ObjectFavoriteConversation.class);
            } catch (JsonSyntaxException ignored) {
                obj = new ObjectFavoriteConversation();
            }
        }
        return obj;
    }

    public void setUserStatusConversation(String json) {
        sharedPreferences.edit().putString(userStatusConversation, json).apply();
    }

    /**
     * Same fallback as getFavoriteConversation, giving a fresh ObjectStatusConversation when the
     * JSON is empty or malformed.
     */
    public ObjectStatusConversation getUserStatusConversation() {
        String json = sharedPreferences.getString(userStatusConversation, "");
        ObjectStatusConversation obj;
        if (json.isEmpty()) obj = new ObjectStatusConversation();
        else {
            try {
                obj = new Gson().fromJson(json, ObjectStatusConversation.class);
            } catch (JsonSyntaxException ignored) {
                obj = new ObjectStatusConversation();
            }
        }
        return obj;
    }

    /**
     * Reads as true until it is explicitly set to false.
     */
    public boolean isExistDataConversation() {
        return sharedPreferences.getBoolean(existDataConversation, true);
    }

    public void setExistDataConversation(Boolean isExist) {
        sharedPreferences.edit().putBoolean(existDataConversation, isExist).apply();
    }

    /**
     * Reads as 50 until a value has been stored.
     */
    public int getSoundAudioEffects() {
        return sharedPreferences.getInt(soundAudioEffects, 50);
    }

    public void setSoundAudioEffects(int value) {
        sharedPreferences.edit().putInt(soundAudioEffects, value).apply();
    }

    /**
     * Reads as 4 until a value has been stored.
     */
    public int getSizeFlashCard() {
        return sharedPreferences.getInt(sizeFlashCard, 4);
    }

    public void setSizeFlashCard(int value) {
        sharedPreferences.edit().putInt(sizeFlashCard, value).apply();
    }

    /**
     * Stored under the literal key "typeScreenHome", with 1 as the default.
     */
    public int getTypeScreenHome() {
        return sharedPreferences.getInt("typeScreenHome", 1);
    }

    public void setTypeScreenHome(int value) {
        sharedPreferences.edit().putInt("typeScreenHome", value).apply();
    }

    /**
     * Version per conversation id under "version_json_conversation_<id>". The result is -1 when
     * nothing is stored.
     */
    public Integer getVersionJsonConversation(String idConversation) {
        return sharedPreferences.getInt("version_json_conversation_" + idConversation, -1);
    }

    public void setVersionJsonConversation(int version, String idConversation) {
        sharedPreferences.edit().putInt("version_json_conversation_" + idConversation, version).apply();
    }

    public boolean isShowCheckbookNoteBook() {
        return sharedPreferences.getBoolean("showCheckbookNoteBook", false);
    }

    public void setShowCheckbookNoteBook(Boolean isShow) {
        sharedPreferences.edit().putBoolean("showCheckbookNoteBook", isShow).apply();
    }

    /**
     * The current level and the max level are separate keys, and nothing here keeps the current
     * level at or below the max.
     */
    public int getLevelRoadmapCurrent() {
        return sharedPreferences.getInt("levelRoadMapV2", 0);
    }

    public void setLevelRoadmapCurrent(int value) {
        sharedPreferences.edit().putInt("levelRoadMapV2", value).apply();
    }

    public int getLevelRoadmapMax() {
        return sharedPreferences.getInt("levelRoadMapMax", 0);
    }

    public void setLevelRoadmapMax(int value) {
        sharedPreferences.edit().putInt("levelRoadMapMax", value).apply();
    }

    /**
     * Day and process are both reset by setSignIn, which writes 0 and -1 respectively.
     */
    public int getMissionCurrentDay() {
        return sharedPreferences.getInt("mission_current_day_v2", 0);
    }

    public void setMissionCurrentDay(int value) {
        sharedPreferences.edit().putInt("mission_current_day_v2", value).apply();
    }

    public int getMissionCurrentProcess() {
        return sharedPreferences.getInt("mission_current_process_v2", 0);
    }

    public void setMissionCurrentProcess(int value) {
        sharedPreferences.edit().putInt("mission_current_process_v2", value).apply();
    }

    /**
     * Builds a reminder text from the current daily mission. The first unfinished lesson is named
     * in the lesson string resource; if every lesson is finished, the first unfinished trophy is
     * named in the trophy string. Otherwise the result is an empty string, as it also is for a
     * null context or a mission without time mode.
     */
    public String getNotifyReminder(Context context) {
        if (context == null) return "";

        DailyMissionObject missionObj = DailyMissionHelper.getInstance(context).getMissionCurrent();
        if (missionObj == null) return "";

        DailyMissionObject.TimeMode timeModeObj = missionObj.getTimeMode();
        if (timeModeObj == null) return "";

        String content = context.getString(R.string.title_complete_lesson);
        List<DailyMissionObject.Lesson> listLesson = timeModeObj.getLesson();
        if (listLesson != null && !listLesson.isEmpty()) {
            // A single-element array lets the lambda write a result that the enclosing loop can
            // read, since captured locals must be effectively final.
            String[] key = {""};
            for (DailyMissionObject.Lesson lessonObj : listLesson) {
                // A lesson counts as unfinished when its total is 0 or its process is below the
                // total. Example: process 3 of total 5 is unfinished, 5 of 5 is finished, and 0 of
                // 0 is unfinished.
                DailyMissionHelper.getInstance(context).getMissionLessonProcess(lessonObj, (process, total) -> {
                    if (total == 0 || process < total) {
                        // The pattern matches the literal placeholder "[[]]". quoteReplacement
                        // stops any "$" or "\" in the lesson name from being read as regex group
                        // syntax, and the name is inserted inside double quotes.
                        key[0] = content.replaceAll("\\[\\[]]", java.util.regex.Matcher.quoteReplacement("\"" + lessonObj.getName() + "\""));
                    }
                });
                // The key is checked right after the call returns, so only a callback that has
                // already run by then can end the loop on this lesson.
                if (!key[0].isEmpty()) return key[0];
            }
        }

        // Trophies are checked only after no lesson matched, so an unfinished lesson always takes
        // priority.
        String contentTrophy = context.getString(R.string.title_complete_trophy);
        List<DailyMissionObject.Trophy> listTrophy = timeModeObj.getTrophy();
        if (listTrophy != null && !listTrophy.isEmpty()) {
            String[] key = {""};
            for (DailyMissionObject.Trophy trophyObj : listTrophy) {
                DailyMissionHelper.getInstance(context).getMissionTrophyProcess(trophyObj, (process, total) -> {
                    if (total == 0 || process < total) {
                        // The trophy title comes from GlobalHelper.getTrophyTitle for the trophy
                        // id and is quoted and escaped the same way as the lesson name.
                        key[0] = contentTrophy.replaceAll("\\[\\[]]", java.util.regex.Matcher.quoteReplacement("\"" + GlobalHelper.getTrophyTitle(context, trophyObj.getId(), true) + "\""));
                    }
                });
                if (!key[0].isEmpty()) return key[0];
            }
        }

        // Reached when every lesson and trophy is complete or the mission has neither list.
        return "";
    }

    public boolean isAutoShowAdsInterval() {
        return sharedPreferences.getBoolean("isAutoShowAdsInterval", false);
    }

    public void setAutoShowAdsInterval(Boolean value) {
        sharedPreferences.edit().putBoolean("isAutoShowAdsInterval", value).apply();
    }

    /**
     * Returns the three premium package codes configured for the current country code. Any missing
     * or invalid config falls back to a fixed default of three codes.
     */
    public List<String> getConfigPremiumPackage(){
        String countryCode = getCountryCode();
        String json = sharedPreferences.getString("config_premium_package_" + countryCode, "");
        // Arrays.asList gives a fixed-size list, so callers must not add to or remove from the
        // result.
        if (json.isEmpty()) return Arrays.asList("month_6", "lifetime", "month_12");
        else {
            Type type = new TypeToken<ArrayList<String>>(){}.getType();
            List<String> list = null;
            try {
                list = new Gson().fromJson(json, type);
            } catch (JsonSyntaxException ignored) {}
            // The stored list must hold exactly three entries. Example: ["month_6","lifetime"] has
            // two and falls back to the default.
            if (list == null || list.size() != 3) return Arrays.asList("month_6", "lifetime", "month_12");
            else {
                // Each entry must be one of these four codes. Example:
                // ["month_3","month_6","lifetime"] is returned as stored, while any entry outside
                // the four replaces the whole list with the default.
                List<String> listContain = Arrays.asList("month_3", "month_6", "lifetime", "month_12");
                for (String pre : list) {
                    if (!listContain.contains(pre)) {
                        list = Arrays.asList("month_6", "lifetime", "month_12");
                        break;
                    }
                }
                return list;
            }
        }
    }

    /**
     * Reports only whether a non-empty value is stored under "config_premium_package_<key>". The
     * content is not validated here; getConfigPremiumPackage does that on read.
     */
    public boolean checkConfigPremiumPackage(String key) {
        String json = sharedPreferences.getString("config_premium_package_" + key, "");
        return !json.isEmpty();
    }

    /**
     * The key suffix should be a country code for getConfigPremiumPackage to find the value,
     * because it reads with getCountryCode().
     */
    public void setConfigPremiumPackage(String key, String json) {
        sharedPreferences.edit().putString("config_premium_package_" + key, json).apply();
    }

    public boolean isCheckLoginDailyFirstTime() {
        return sharedPreferences.getBoolean("checkLoginDailyFirstTime", false);
    }

    public void setCheckLoginDailyFirstTime(Boolean value) {
        sharedPreferences.edit().putBoolean("checkLoginDailyFirstTime", value).apply();
    }

    public boolean isShowDialogUnlockTrophies() {
        return sharedPreferences.getBoolean("isShowDialogUnlockTrophies", false);
    }

    public void setShowDialogUnlockTrophies(Boolean value) {
        sharedPreferences.edit().putBoolean("isShowDialogUnlockTrophies", value).apply();
    }

    /**
     * One timestamp per key under "lastTimePracticeFirstUnit_<key>", with 0 meaning no time
     * stored.
     */
    public long getLastTimePracticeFirstUnit(String key) {
        return sharedPreferences.getLong("lastTimePracticeFirstUnit_" + key, 0);
    }

    public void setLastTimePracticeFirstUnit(long value, String key) {
        sharedPreferences.edit().putLong("lastTimePracticeFirstUnit_" + key, value).apply();
    }

    /**
     * A generic per-key flag that reads as true until set, stored under
     * "setMyBoolDefaultValue_<key>".
     */
    public boolean getMyBoolDefaultValue(String key) {
        return sharedPreferences.getBoolean("setMyBoolDefaultValue_" + key, true);
    }

    public void setMyBoolDefaultValue(String key, Boolean value) {
        sharedPreferences.edit().putBoolean("setMyBoolDefaultValue_" + key, value).apply();
    }

    /**
     * A generic per-key integer, 0 when unset, stored under "myValueCountDown_<key>".
     */
    public void setMyValueCountDown(String key, int value) {
        sharedPreferences.edit().putInt("myValueCountDown_" + key, value).apply();
    }

    public int getMyValueCountDown(String key) {
        return sharedPreferences.getInt("myValueCountDown_" + key, 0);
    }

    /**
     * True while the current instant lies between two fixed instants built from literal day, month
     * and year fields. Calendar months are zero-based, so each month literal is one less than the
     * calendar month it selects.
     */
    public boolean checkEventChildrenDay() {
        //Get current date
        Calendar calendarNow = Calendar.getInstance();
        // Changing the time zone does not move the current instant read next. It only decides how
        // the set calls below turn fields into instants.
        calendarNow.setTimeZone(TimeZone.getTimeZone("Europe/London"));
        long now = calendarNow.getTimeInMillis();

        //Set start date
        calendarNow.set(Calendar.DATE, 23);
        calendarNow.set(Calendar.MONTH, 4);
        calendarNow.set(Calendar.YEAR, 2024);
        calendarNow.set(Calendar.HOUR_OF_DAY, 0);
        calendarNow.set(Calendar.MINUTE, 0);
        calendarNow.set(Calendar.SECOND, 0);
        // After the start fields are set, the same Calendar is reused for the end bound, so every
        // field set for the start that is not set again carries over.
        long timeStampStart = calendarNow.getTimeInMillis();

        //Set end date
        calendarNow.set(Calendar.DATE, 2);
        calendarNow.set(Calendar.MONTH, 5);
        calendarNow.set(Calendar.YEAR, 2024);
        calendarNow.set(Calendar.HOUR_OF_DAY, 0);
        calendarNow.set(Calendar.MINUTE, 0);
        calendarNow.set(Calendar.SECOND, 0);
        long timeStampEnd = calendarNow.getTimeInMillis();

        // Both bounds are inclusive. The end bound is midnight at the start of its day, so that
        // whole day falls outside the window except its first instant.
        return now >= timeStampStart && now <= timeStampEnd;
    }

    /**
     * The body is identical to checkEventChildrenDay, so both methods report the same window. Keep
     * the two in step if either is changed.
     */
    public boolean checkShowDialogEventChildrenDay() {
        //Get current date
        Calendar calendarNow = Calendar.getInstance();
        calendarNow.setTimeZone(TimeZone.getTimeZone("Europe/London"));
        long now = calendarNow.getTimeInMillis();

        //Set start date
        calendarNow.set(Calendar.DATE, 23);
        calendarNow.set(Calendar.MONTH, 4);
        calendarNow.set(Calendar.YEAR, 2024);
        calendarNow.set(Calendar.HOUR_OF_DAY, 0);
        calendarNow.set(Calendar.MINUTE, 0);
        calendarNow.set(Calendar.SECOND, 0);
        long timeStampStart = calendarNow.getTimeInMillis();

        //Set end date
        calendarNow.set(Calendar.DATE, 2);
        calendarNow.set(Calendar.MONTH, 5);
        calendarNow.set(Calendar.YEAR, 2024);
        calendarNow.set(Calendar.HOUR_OF_DAY, 0);
        calendarNow.set(Calendar.MINUTE, 0);
        calendarNow.set(Calendar.SECOND, 0);
        long timeStampEnd = calendarNow.getTimeInMillis();

        return now >= timeStampStart && now <= timeStampEnd;
    }

    /**
     * Reads as true until it is set to false.
     */
    public boolean isShowDialogEventChildrenDay() {
        return sharedPreferences.getBoolean("showDialogChildrenDay", true);
    }

    public void setShowDialogEventChildrenDay(Boolean value) {
        sharedPreferences.edit().putBoolean("showDialogChildrenDay", value).apply();
    }

    /**
     * One value per slot number under "trophy_event_day_<number>", with 0 when unset.
     */
    public int getTrophyEventDay(int number) {
        return sharedPreferences.getInt("trophy_event_day_" + number, 0);
    }

    public void setTrophyEventDay(int number, int valueId) {
        sharedPreferences.edit().putInt("trophy_event_day_" + number, valueId).apply();
    }

    /**
     * Builds the discounted premium packages to offer. Each in-house sale entry is matched against
     * the stored price list of its SKU family, and percentages above a family threshold get an
     * extra lower-priced in-house SKU. The result is empty when no sale data is usable.
     */
    public ArrayList<PackagePremiumObject> getListPackagePremiumObject(){
        ArrayList<PackagePremiumObject> listPackage = new ArrayList<>();
        String currencyCode = getCurrency();
        // With empty ads data but a set push timestamp, Gson returns null for the empty string, so
        // the method still returns an empty list.
        if (!getDataAdsInHouse().isEmpty() || getTimeStampPushNotify() > 0) {
            DataAdsInHouse dataAdsInHouse = null;
            try {
                // The ads data is parsed fresh on each call, so the percentage changes made below
                // never reach storage.
                dataAdsInHouse = (new Gson()).fromJson(getDataAdsInHouse(), DataAdsInHouse.class);
            } catch (JsonSyntaxException ignored) {
            }

            if (dataAdsInHouse != null && dataAdsInHouse.getAds() != null && dataAdsInHouse.getAds().getSaleAndroid() != null && !dataAdsInHouse.getAds().getSaleAndroid().isEmpty()) {
                List<SaleAndroid> listSale = dataAdsInHouse.getAds().getSaleAndroid();

                // Inside a 24-hour window after the stored push timestamp, the sale percentage is
                // forced.
                if (getTimeStampPushNotify() > 0) {
                    long time = System.currentTimeMillis() - getTimeStampPushNotify();

                    // 24 × 3,600,000 = 86,400,000 ms. Example: a push at T and now = T + 3 h gives
                    // 10,800,000, which is inside the window. A push timestamp in the future gives
                    // a negative difference and no change.
                    if (time > 0 && time < 24 * 3600000L) {
                        boolean isAdd = true;
                        for (SaleAndroid sale : listSale) {
                            // An existing "preforevermonths" entry has its percent set to "60",
                            // and only the first such entry is changed.
                            if (sale.getPremium() != null && sale.getPremium().equals("preforevermonths")) {
                                sale.setPercent("60");
                                isAdd = false;
                                break;
                            }
                        }
                        // Without a "preforevermonths" entry, a new "pre12months" entry at "60" is
                        // appended, so it is handled by the loop below like any stored entry.
                        if (isAdd) {
                            SaleAndroid sale = new SaleAndroid();
                            sale.setPremium("pre12months");
                            sale.setPercent("60");
                            listSale.add(sale);
                        }
                    }
                }

                // Every stored price list is decoded as a list of SalePercentObject, each pairing
                // a percentage with an original price.
                Type type = new TypeToken<ArrayList<SalePercentObject>>() {
                }.getType();
                for (SaleAndroid sale : listSale) {
                    // Entries with no premium code or no percent are skipped.
                    if (sale.getPremium() == null || sale.getPercent() == null) continue;
                    int percent = 0;
                    try {
                        // A percent that does not parse stays 0 and is skipped by the next check,
                        // as are 0 and negative values.
                        percent = Integer.parseInt(sale.getPercent());
                    } catch (NumberFormatException ignored) {
                    }
                    if (percent < 1) continue;
                    ArrayList<SalePercentObject> list;
                    PackagePremiumObject packagePremiumObject;
                    PackagePremiumObject.SkuAdsInHouse skuAdsInHouse;
                    String skuDetail;
                    // Only the four codes below produce packages. Any other premium code is
                    // ignored.
                    switch (sale.getPremium()) {
                        case "pre12months":
                            {
                                // Each case reads the price list stored by setListSaleStore under
                                // its SKU prefix, here "heyj_pre12monthslist_sale_store".
                                String preDefine = "heyj_pre12months";
                                list = null;
                                try {
                                    list = new Gson().fromJson(getListSaleStore(preDefine), type);
                                } catch (JsonSyntaxException ignored) {
                                }
                                if (list != null) {
                                    for (SalePercentObject pre : list) {
                                        // Above the family threshold T, the package is built from
                                        // the entry whose percentage equals T. Entries are walked
                                        // in stored order, and the first one at T ends the loop.
                                        if (percent > GlobalHelper.percentCalculateVoucher12m) {
                                            if (pre.getPercent() == GlobalHelper.percentCalculateVoucher12m) {
                                                long prePrice = pre.getPriceOrigin();
                                                skuDetail = String.format(Locale.ENGLISH, preDefine + "_sale%d", pre.getPercent());
                                                skuAdsInHouse = null;
                                                // percent / 10 * 10 rounds down to a multiple of ten
                                                // with integer division. Example: 57 gives 50 and 60
                                                // stays 60. Only the first entry at that rounded
                                                // value is looked at.
                                                for (SalePercentObject preIn : list) {
                                                    if (preIn.getPercent() != percent / 10 * 10)
                                                        continue;
                                                    long prePriceIn = preIn.getPriceOrigin();
                                                    // The in-house SKU is attached only when the
                                                    // rounded-percent price is strictly lower than the
                                                    // threshold price. Equal or higher prices leave
                                                    // skuAdsInHouse null.
                                                    if (prePrice > prePriceIn) {
                                                        // This SKU carries the unrounded percent, so 57
                                                        // names "heyj_pre12months_sale57" even though its
                                                        // price came from the entry at 50.
                                                        String skuDetailIn = String.format(Locale.ENGLISH, preDefine + "_sale%d", percent);
                                                        skuAdsInHouse = new PackagePremiumObject.SkuAdsInHouse(skuDetailIn, prePriceIn);
                                                    }
                                                    break;
                                                }
                                                // With an in-house SKU the package reports the
                                                // threshold percent; without one it reports the
                                                // unrounded sale percent, still at the threshold SKU
                                                // and price.
                                                if (skuAdsInHouse != null) {
                                                    packagePremiumObject = new PackagePremiumObject(false, GlobalHelper.percentCalculateVoucher12m, skuDetail, prePrice, currencyCode);
                                                    packagePremiumObject.setSkuAdsInHouse(skuAdsInHouse);
                                                } else
                                                    packagePremiumObject = new PackagePremiumObject(false, percent, skuDetail, prePrice, currencyCode);
                                                listPackage.add(packagePremiumObject);
                                                break;
                                            }
                                        } else if (pre.getPercent() == percent / 10 * 10) {
                                            long prePriceIn = pre.getPriceOrigin();
                                            skuDetail = String.format(Locale.ENGLISH, preDefine + "_sale%d", pre.getPercent());
                                            listPackage.add(new PackagePremiumObject(false, percent, skuDetail, prePriceIn, currencyCode));
                                            break;
                                        }
                                    }
                                }
                            }
                            break;
                        // Same steps as the 12-month case, with its own threshold constant and the
                        // "heyj_preforever" price list.
                        case "preforevermonths":
                            // A variable declared in a case without braces stays in scope for the
                            // later cases. They assign preDefine again before using it.
                            String preDefine = "heyj_preforever";
                            list = null;
                            try {
                                list = new Gson().fromJson(getListSaleStore(preDefine), type);
                            } catch (JsonSyntaxException ignored) {
                            }
                            if (list != null) {
                                for (SalePercentObject pre : list) {
                                    if (percent > GlobalHelper.percentCalculateVoucher24m) {
                                        if (pre.getPercent() == GlobalHelper.percentCalculateVoucher24m) {
                                            long prePrice = pre.getPriceOrigin();
                                            skuDetail = String.format(Locale.ENGLISH, preDefine + "_sale%d", pre.getPercent());
                                            skuAdsInHouse = null;
                                            for (SalePercentObject preIn : list) {
                                                if (preIn.getPercent() != percent / 10 * 10) continue;
                                                long prePriceIn = preIn.getPriceOrigin();
                                                if (prePrice > prePriceIn) {
                                                    String skuDetailIn = String.format(Locale.ENGLISH, preDefine + "_sale%d", percent);
                                                    skuAdsInHouse = new PackagePremiumObject.SkuAdsInHouse(skuDetailIn, prePriceIn);
                                                }
                                                break;
                                            }
                                            if (skuAdsInHouse != null) {
                                                packagePremiumObject = new PackagePremiumObject(false, GlobalHelper.percentCalculateVoucher24m, skuDetail, prePrice, currencyCode);
                                                packagePremiumObject.setSkuAdsInHouse(skuAdsInHouse);
                                            } else
                                                packagePremiumObject = new PackagePremiumObject(false, percent, skuDetail, prePrice, currencyCode);
                                            listPackage.add(packagePremiumObject);
                                            break;
                                        }
                                    } else if (pre.getPercent() == percent / 10 * 10) {
                                        long prePriceIn = pre.getPriceOrigin();
                                        skuDetail = String.format(Locale.ENGLISH, preDefine + "_sale%d", pre.getPercent());
                                        listPackage.add(new PackagePremiumObject(false, percent, skuDetail, prePriceIn, currencyCode));
                                        break;
                                    }
                                }
                            }
                            break;
                        // The 6-month and 3-month cases add a package only when
                        // getConfigPremiumPackage lists their code for the current country. The
                        // 12-month and lifetime cases are not gated this way.
                        case "pre6months":
                            if (getConfigPremiumPackage().contains("month_6")) {
                                // During the intro sale window the intro price list is read, and
                                // the threshold SKU below is named with that prefix.
                                preDefine = isActiveSaleIntro() ? "heyj_pre6months_intro" : "heyj_pre6months";
                                list = null;
                                try {
                                    list = new Gson().fromJson(getListSaleStore(preDefine), type);
                                } catch (JsonSyntaxException ignored) {
                                }
                                if (list != null) {
                                    for (SalePercentObject pre : list) {
                                        if (percent > GlobalHelper.percentCalculateVoucher6m) {
                                            if (pre.getPercent() == GlobalHelper.percentCalculateVoucher6m) {
                                                long prePrice = pre.getPriceOrigin();
                                                skuDetail = String.format(Locale.ENGLISH, preDefine + "_sale%d", pre.getPercent());
                                                skuAdsInHouse = null;
                                                for (SalePercentObject preIn : list) {
                                                    if (preIn.getPercent() != percent / 10 * 10) continue;
                                                    long prePriceIn = preIn.getPriceOrigin();
                                                    if (prePrice > prePriceIn) {
                                                        // The in-house SKU here always uses the non-intro
                                                        // "heyj_pre6months" prefix, even when preDefine is
                                                        // the intro prefix.
                                                        String skuDetailIn = String.format(Locale.ENGLISH, "heyj_pre6months_sale%d", percent);
                                                        skuAdsInHouse = new PackagePremiumObject.SkuAdsInHouse(skuDetailIn, prePriceIn);
                                                    }
                                                    break;
                                                }
                                                if (skuAdsInHouse != null) {
                                                    packagePremiumObject = new PackagePremiumObject(false, GlobalHelper.percentCalculateVoucher6m, skuDetail, prePrice, currencyCode);
                                                    packagePremiumObject.setSkuAdsInHouse(skuAdsInHouse);
                                                } else
                                                    packagePremiumObject = new PackagePremiumObject(false, percent, skuDetail, prePrice, currencyCode);
                                                listPackage.add(packagePremiumObject);
                                                break;
                                            }
                                        } else if (pre.getPercent() == percent / 10 * 10) {
                                            long prePriceIn = pre.getPriceOrigin();
                                            // The at-or-below-threshold SKU also always uses the
                                            // non-intro prefix, while its price comes from
                                            // whichever list preDefine selected.
                                            skuDetail = String.format(Locale.ENGLISH, "heyj_pre6months_sale%d", pre.getPercent());
                                            listPackage.add(new PackagePremiumObject(false, percent, skuDetail, prePriceIn, currencyCode));
                                            break;
                                        }
                                    }
                                }
                            }
                            break;
                        // Mirrors the 6-month case for month_3, using the 3-month threshold and
                        // its own intro and non-intro prefixes.
                        case "pre3months":
                            if (getConfigPremiumPackage().contains("month_3")) {
                                preDefine = isActiveSaleIntro() ? "heyj_pre3months_intro" : "heyj_pre3months";
                                list = null;
                                try {
                                    list = new Gson().fromJson(getListSaleStore(preDefine), type);
                                } catch (JsonSyntaxException ignored) {
                                }
                                if (list != null) {
                                    for (SalePercentObject pre : list) {
                                        if (percent > GlobalHelper.percentCalculateVoucher3m) {
                                            if (pre.getPercent() == GlobalHelper.percentCalculateVoucher3m) {
                                                long prePrice = pre.getPriceOrigin();
                                                skuDetail = String.format(Locale.ENGLISH, preDefine + "_sale%d", pre.getPercent());
                                                skuAdsInHouse = null;
                                                for (SalePercentObject preIn : list) {
                                                    if (preIn.getPercent() != percent / 10 * 10) continue;
                                                    long prePriceIn = preIn.getPriceOrigin();
                                                    if (prePrice > prePriceIn) {
                                                        String skuDetailIn = String.format(Locale.ENGLISH, "heyj_pre3months_sale%d", percent);
                                                        skuAdsInHouse = new PackagePremiumObject.SkuAdsInHouse(skuDetailIn, prePriceIn);
                                                    }
                                                    break;
                                                }
                                                if (skuAdsInHouse != null) {
                                                    packagePremiumObject = new PackagePremiumObject(false, GlobalHelper.percentCalculateVoucher3m, skuDetail, prePrice, currencyCode);
                                                    packagePremiumObject.setSkuAdsInHouse(skuAdsInHouse);
                                                } else
                                                    packagePremiumObject = new PackagePremiumObject(false, percent, skuDetail, prePrice, currencyCode);
                                                listPackage.add(packagePremiumObject);
                                                break;
                                            }
                                        } else if (pre.getPercent() == percent / 10 * 10) {
                                            long prePriceIn = pre.getPriceOrigin();
                                            skuDetail = String.format(Locale.ENGLISH, "heyj_pre3months_sale%d", pre.getPercent());
                                            listPackage.add(new PackagePremiumObject(false, percent, skuDetail, prePriceIn, currencyCode));
                                            break;
                                        }
                                    }
                                }
                            }
                            break;
                    }
                }
            }
        }
        // Packages come out in the order of the sale entries, at most one per entry, so two
        // entries with the same code can add two packages.
        return listPackage;
    }

    /**
     * Reads as 1 until a mode has been stored.
     */
    public int getWordSearchMode() {
        return sharedPreferences.getInt(wordSearchMode, 1);
    }

    public void setWordSearchMode(int value) {
        sharedPreferences.edit().putInt(wordSearchMode, value).apply();
    }

    /**
     * Returns the tags waiting to be synced for a user, stored as a JSON list under
     * "sync_tracking_tag_<idUser>". A missing or malformed value gives an empty list.
     */
    public List<String> getSyncTrackingTag(int idUser){
        if (sharedPreferences == null) return new ArrayList<>();

        String listTag = sharedPreferences.getString(syncTrackingTag + "_" + idUser, "");

        if (listTag.isEmpty()) return new ArrayList<>();

        Type type = new TypeToken<ArrayList<String>>(){}.getType();

        try {
            return new Gson().fromJson(listTag, type);
        } catch (JsonSyntaxException ignored) {

        }

        return new ArrayList<>();
    }

    /**
     * Queues a tag for sync under the current user. A tag already marked as done or already queued
     * is not added again.
     */
    public void addSyncTrackingTag(String key) {
        if (sharedPreferences == null) return;
        if (didTrackingTag(key)) return;
        // When signed out the id is 0, so tags are queued under "sync_tracking_tag_0".
        // didTrackingTag never reports a done tag for user 0, so nothing stops those tags from
        // being queued.
        int idUser = getUserId();
        List<String> listSyncTag = getSyncTrackingTag(idUser);
        if (listSyncTag.contains(key)) return;
        listSyncTag.add(key);
        // The whole list is serialized again and written back. This is not atomic across threads,
        // so two concurrent adds can overwrite each other.
        sharedPreferences.edit().putString(syncTrackingTag + "_" + idUser, new Gson().toJson(listSyncTag)).apply();
    }

    /**
     * Writes an empty string rather than removing the key, and getSyncTrackingTag treats that the
     * same as no queue.
     */
    public void clearSyncTrackingTag(int idUser) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString(syncTrackingTag + "_" + idUser, "").apply();
    }

    /**
     * Reports whether a tag is recorded as done for the current user, in a list separate from the
     * sync queue. It is false when signed out (user 0), when nothing is stored, or when the JSON
     * is malformed.
     */
    public boolean didTrackingTag(String key){
        if (sharedPreferences == null) return false;

        int idUser = getUserId();
        if (idUser == 0) return false;

        String listTag = sharedPreferences.getString(trackingTag + "_" + idUser, "");

        if (listTag.isEmpty()) return false;

        Type type = new TypeToken<ArrayList<String>>(){}.getType();

        try {
            List<String> listStringTag = new Gson().fromJson(listTag, type);
            return listStringTag.contains(key);
        } catch (JsonSyntaxException ignored) {

        }

        return false;
    }

    /**
     * Records a tag as done for the current user. Nothing is stored while signed out, and a tag
     * already in the list is not added twice.
     */
    public void setDidTrackingTag(String key) {
        if (sharedPreferences == null) return;
        int idUser = getUserId();
        if (idUser == 0) return;
        String listTag = sharedPreferences.getString(trackingTag + "_" + idUser, "");
        Type type = new TypeToken<ArrayList<String>>(){}.getType();
        List<String> listStringTag;
        // An empty or malformed stored value starts a new list, which replaces the old content on
        // write.
        if (listTag.isEmpty()) {
            listStringTag = new ArrayList<>();
        } else {
            try {
                listStringTag = new Gson().fromJson(listTag, type);
            } catch (JsonSyntaxException ignored) {
                listStringTag = new ArrayList<>();
            }
        }
        if (listStringTag.contains(key)) return;
        listStringTag.add(key);
        sharedPreferences.edit().putString(trackingTag + "_" + idUser, new Gson().toJson(listStringTag)).apply();
    }

    /**
     * True from the fourth counted app open onward: a count of 3 gives false and 4 gives true.
     */
    public boolean isActiveShowInterstitialAds() {
        return getCountOpenApp() > 3;
    }
}
