/*
 * Keeps the app's settings, sign-in state, ad and sale configuration, learning progress and screen
 * measurements in one private SharedPreferences file, with a typed getter and setter for each
 * fixed key. Most accessors first check that the file opened; if it did not, a getter returns a
 * fixed fallback and a setter does nothing, so a missing context turns into defaults rather than a
 * crash. Structured values are stored as JSON text and parsed with Gson on each read, and empty or
 * malformed text becomes an empty object or list. A few methods combine several values: the
 * premium and user-info checks read the saved profile, the sale package list merges the ad config
 * with the cached store price lists, and tracking tags and events are kept under per-user keys.
 * The accessors near the end hand some settings to AppPreferences, so the screens that use those
 * names and the older getters reach the same stored state.
 */
package com.belmevex.heyjapan.utils.helper;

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
import com.belmevex.heyjapan.model.ExpObject;
import com.belmevex.heyjapan.model.user.ObjectCountCompleteUnit;
import com.belmevex.heyjapan.model.user.PackagePremiumObject;
import com.belmevex.heyjapan.model.user.UserLevelObject;
import com.belmevex.heyjapan.model.user.UserProfile;
import com.belmevex.heyjapan.model.lesson_topic.LessonTopicsJSONObject;
import com.belmevex.heyjapan.model.remote_config.AppThemeObject;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.daily_mission.DailyMissionHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * One shared instance comes from getInstance, but the public constructor can open any other file
 * name. Nothing is cached in this class, so each getter reads the file afresh and each setter
 * writes to it at once.
 */
public class PreferenceHelper {
    /**
     * Null when the constructor received a null context, and every null check in the accessors is
     * there for that case. The field is public, so code elsewhere can edit the file directly and
     * bypass the key names used here.
     */
    public SharedPreferences sharedPreferences;
    /**
     * Used for string resources, such as the country code and language fallbacks, and for opening
     * AppPreferences. It is set only together with sharedPreferences.
     */
    private Context context;

    public PreferenceHelper(Context context, String sharedPrefFile) {
        // With a null context both fields stay null, and the accessors below take their fallback
        // branches instead of reading a file.
        if (context == null) return;
        // Android keeps one SharedPreferences object per file name within a process, so helpers
        // opened on the same name share the same in-memory values.
        this.sharedPreferences = context.getSharedPreferences(sharedPrefFile, Context.MODE_PRIVATE);
        this.context = context;
    }

    /**
     * Shared by both getInstance overloads. Whichever overload runs first fixes the context and
     * file for the rest of the process.
     */
    private static PreferenceHelper instance;

    /** The app's own preferences file, opened on the application context on first use. */
    public static synchronized PreferenceHelper getInstance() {
        if (instance == null) {
            // The instance is cached even if it was built without a context, so later calls get
            // that same instance with null preferences.
            instance = new PreferenceHelper(App.getAppContext(), "com.belmevex.heyjapan");
        }
        return instance;
    }

    public static synchronized PreferenceHelper getInstance(Context context) {
        // Unlike the no-argument overload, a null context creates nothing here, so this returns
        // null until some call has supplied a context.
        if (instance == null && context != null) {
            // The application context is used so that the cached instance does not hold on to the
            // activity or service that passed its context in.
            instance = new PreferenceHelper(context.getApplicationContext(), "com.belmevex.heyjapan");
        }
        return instance;
    }

    /**
     * This and getPreferences return the same handle, which is null when no context was given.
     */
    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public SharedPreferences getPreferences() {
        return sharedPreferences;
    }

    /**
     * Off unless it has been set. It also reads false when the file is missing.
     */
    public boolean isSettingKanji() {
        return sharedPreferences != null && sharedPreferences.getBoolean("setting_kanji", false);
    }

    /**
     * This setter and the others that take a Boolean unbox it for putBoolean, so a null argument
     * throws NullPointerException instead of being stored.
     */
    public void setSettingKanji(Boolean isKanji) {
        if (sharedPreferences == null) return;
        // apply updates the in-memory map at once and writes the file in the background. A get
        // that follows in this process already sees the new value, but a process killed right
        // after the call can lose the write.
        sharedPreferences.edit().putBoolean("setting_kanji", isKanji).apply();
    }

    /**
     * Boxed as Integer but never null here, because both branches return an int. 0 means that no
     * width has been stored.
     */
    public Integer getWidthUnit() {
        if (sharedPreferences == null) return 0;
        return sharedPreferences.getInt("width_unit", 0);
    }

    public void setWidthUnit(int value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("width_unit", value).apply();
    }

    /**
     * Kept under its own key, apart from getWidthUnit, so the notebook layout and the unit layout
     * can hold different widths.
     */
    public Integer getWidthUnitNoteBook() {
        if (sharedPreferences == null) return 0;
        return sharedPreferences.getInt("width_unit_notebook", 0);
    }

    public void setWidthUnitNoteBook(int value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("width_unit_notebook", value).apply();
    }

    public Integer getVersionUnit(String idUnit){
        // -1 comes back both when the file is missing and when the unit never had a version
        // stored, so callers cannot tell the two cases apart.
        if(sharedPreferences == null) return -1;
        return sharedPreferences.getInt("version_lesson_2024_v3_" + idUnit, -1);
    }

    /**
     * The unit id is appended to the key, so each unit keeps its own version and writing one unit
     * never touches another.
     */
    public void setVersionUnit(int value, String idUnit){
        if(sharedPreferences == null) return;
        sharedPreferences.edit().putInt("version_lesson_2024_v3_" + idUnit, value).apply();
    }

    public Integer getWidthScreen() {
        if (sharedPreferences == null) return 0;
        return sharedPreferences.getInt("width_screen_v2", 0);
    }

    public void setWidthScreen(int value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("width_screen_v2", value).apply();
    }

    /**
     * This and the status bar and action bar heights below read 0 until a value is stored, so a
     * layout built before any value is stored gets no offset.
     */
    public Integer getNavigationBarHeight(){
        if (sharedPreferences == null) return 0;
        return sharedPreferences.getInt("navigationBarHeight", 0);
    }
    public void setNavigationBarHeight(int value){
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("navigationBarHeight", value).apply();
    }

    public Integer getStatusBarHeight() {
        if (sharedPreferences == null) return 0;
        return sharedPreferences.getInt("status_bar_height", 0);
    }

    public void setStatusBarHeight(int value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("status_bar_height", value).apply();
    }

    public Integer getActionBarHeight() {
        if (sharedPreferences == null) return 0;
        return sharedPreferences.getInt("action_bar_height", 0);
    }

    public void setActionBarHeight(int value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("action_bar_height", value).apply();
    }

    /**
     * getInfoUser and checkPremiumAtAccount treat 0 as signed out and any other value as signed
     * in. getUserId does not read this flag and goes by the profile text alone.
     */
    public int getSignin() {
        if (sharedPreferences == null) return 0;
        return sharedPreferences.getInt("sign_in", 0);
    }

    public void setSignin(int value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("sign_in", value).apply();
        // Writing 0 empties the stored profile, so getInfoUser, getUserId and
        // checkPremiumAtAccount then return their empty results even if the flag is later set back
        // to nonzero.
        if (value == 0) setProfile("");
        // The daily mission helper is looked up without a context, and it is cleared only when
        // that lookup returns an instance. Sign-in and sign-out both clear it.
        if (DailyMissionHelper.getInstance(null) != null)
            DailyMissionHelper.getInstance(null).clear();

        // Mission day resets to 0 and mission process to -1 for any value written. The -1 differs
        // from getMissionCurrentProcess's fallback of 0, which is used when the file is missing.
        this.setMissionCurrentDay(0);
        this.setMissionCurrentProcess(-1);
    }

    public String getProfile() {
        if (sharedPreferences == null) return "";
        String result = "";
        // getString throws ClassCastException when the key holds a non-string value. The catch
        // turns that into "".
        try {

            result = sharedPreferences.getString("profile", "");
        } catch (ClassCastException e) {
        }
        return result;
    }

    public void setProfile(String profile) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("profile", profile).apply();
    }

    /*
     *type=0: get access token of user
     *type=1: get id user
     *type=2: get name user
     * */
    public String getInfoUser(int type) {
        String result = "";
        // When signed out, the method returns "" without parsing the profile.
        if (getSignin() != 0) {
            try {
                Gson gson = new Gson();

                // The profile is parsed again on each call, and no result is kept between calls.
                UserProfile userProfile = gson.fromJson(getProfile(), UserProfile.class);
                if (userProfile != null) {
                    UserProfile.User user = userProfile.getUser();
                    // A user with no id yields "" for all three types, even when a token or name
                    // is present. Example: type 1 with id 42 gives "42", and a type of 3 or more
                    // gives "".
                    if (user != null && user.getId() != null) {
                        if (type == 0) {
                            result = user.getAccessToken() != null ? user.getAccessToken() : "";
                        } else if (type == 1) {
                            result = user.getId() != null ? user.getId().toString() : "";
                        } else if (type == 2) {
                            result = user.getName() != null ? user.getName() : "";
                        }
                    }
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public boolean checkPremiumAtAccount() {
        boolean result = false;
        // The result starts false and becomes true only after all of the checks below pass.
        if (getSignin() != 0) {
            try {
                Gson gson = new Gson();

                UserProfile userProfile = gson.fromJson(getProfile(), UserProfile.class);
                if (userProfile != null) {
                    UserProfile.User user = userProfile.getUser();
                    if (user != null) {
                        // A purchase date must be present, but only the expiry decides the result;
                        // the date's value is never compared.
                        if (user.getPremium() != null && user.getPremium().getPurchaseDate() != null) {
                            // A NumberFormatException raised while reading the expiry is caught,
                            // and the result stays false.
                            try {
                                long timeNow = System.currentTimeMillis();
                                // A nonzero stored server time replaces the device clock, so
                                // changing the device date cannot move the expiry check. Example:
                                // server time 1000 with expiry 1500 gives true, while expiry 900
                                // gives false even if the device clock reads 500.
                                if (getTimeStampServer() != 0) timeNow = getTimeStampServer();
                                // The comparison is strict, so an expiry equal to the current time
                                // already counts as expired.
                                if (user.getPremium().getTimeExpired() > timeNow) {
                                    result = true;
                                }
                            } catch (NumberFormatException e) {
                            }
                        }
                    }
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Holds the JSON list that syncLater maintains; each entry pairs a lesson id with a status.
     */
    public String getSyncLater() {
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("sync_later", "");
    }

    public void setSyncLater(String value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("sync_later", value).apply();
    }

    public void syncLater(String id, int status) {
        // Merges one lesson status into the list kept under "sync_later", reading, changing and
        // rewriting the whole JSON text on each call.
        List<StatusLessonObject> statusLessonObjectList = new ArrayList<>();
        Type type = new TypeToken<ArrayList<StatusLessonObject>>() {
        }.getType();
        if (getSyncLater().isEmpty()) {
            statusLessonObjectList = new ArrayList<>();
        } else {
            try {
                statusLessonObjectList = new Gson().fromJson(getSyncLater(), type);
            } catch (JsonSyntaxException x) {
                // Unreadable stored text starts an empty list, so the entries already held are
                // dropped by the write at the end of this call.
                statusLessonObjectList = new ArrayList<>();
            }
        }

        boolean isExist = false;
        // Entries are matched by id, and the first match keeps the larger of the two statuses.
        // Example: a stored 2 stays 2 when called with 1, and becomes 3 when called with 3.
        for (StatusLessonObject statusLesson : statusLessonObjectList) {
            if (statusLesson.getId().equals(id)) {
                statusLesson.setStatus(Math.max(status, statusLesson.getStatus()));
                isExist = true;
                break;
            }
        }
        // An id that is not yet listed is appended at the end with the given status.
        if (!isExist) {
            StatusLessonObject statusLesson = new StatusLessonObject(id, status);
            statusLessonObjectList.add(statusLesson);
        }
        // The full list is written back as one string, replacing whatever text was stored before.
        setSyncLater(new Gson().toJson(statusLessonObjectList));
    }

    public int getExperience() {
        if (sharedPreferences == null) return 0;
        return sharedPreferences.getInt("experience", 0);
    }

    public void setExperience(int value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("experience", value).apply();
    }

    public String getSyncUnit() {
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("sync_units_v5", "");
    }

    public void setSyncUnit(String value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("sync_units_v5", value).apply();
    }

    /**
     * JSON holding each weekday's experience. getExpToday parses it together with getDayOfWeek.
     */
    public String getProcessWeek(){
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("process_week", "");
    }

    public void setProcessWeek(String val){
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("process_week", val).apply();
    }

    public long getTimeStampLocation(){
        if (sharedPreferences == null) return 0;
        return sharedPreferences.getLong("time_stamp_location", 0);
    }

    public void setTimeStampLocation(long val){
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putLong("time_stamp_location", val).apply();
    }

    /**
     * 0 means that no server time is stored, and checkPremiumAtAccount then falls back to the
     * device clock.
     */
    public long getTimeStampServer(){
        if (sharedPreferences == null) return 0;
        return sharedPreferences.getLong("time_stamp_server", 0);
    }

    public void setTimeStampServer(long val){
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putLong("time_stamp_server", val).apply();
    }

    /**
     * getExpToday lowercases this value and matches three-letter English day names such as "Mon".
     * Any other text gives 0 experience for today.
     */
    public String getDayOfWeek(){
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("day_of_week", "");
    }

    public void setDayOfWeek(String val){
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("day_of_week", val).apply();
    }

    public String getDayOfMonth(){
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("day_of_month", "");
    }

    public void setDayOfMonth(String val){
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("day_of_month", val).apply();
    }

    public String getLoginDaily(){
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("login_daily", "");
    }

    public void setLoginDaily(String val){
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("login_daily", val != null ? val : "").apply();
    }

    public String getProcessDaily(){
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("process_daily", "");
    }

    public void setProcessDaily(String val){
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("process_daily", val).apply();
    }


    public String getAchievement(){
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("achievement", "");
    }

    public void setAchievement(String val){
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("achievement", val).apply();
    }

    /**
     * Parses the raw achievement text stored under "achievement". setAchievementObject writes it,
     * and isHasAchievement only checks that it is present.
     */
    public AchievementJSONObject getAchievementObject(){
        AchievementJSONObject result = null;
        // Empty text and malformed text both give a new AchievementJSONObject, so a parse failure
        // reaches the caller as a default object rather than an exception.
        if (getAchievement().isEmpty()) {
            result = new AchievementJSONObject();
        } else {
            try {
                result = new Gson().fromJson(getAchievement(), AchievementJSONObject.class);
            } catch (JsonSyntaxException e) {
                result = new AchievementJSONObject();
            }
        }
        return result;
    }

    public int getScreenHeight() {
        if (sharedPreferences == null) return 0;
        return sharedPreferences.getInt("screen_height", 0);
    }

    public void setScreenHeight(int height){
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("screen_height", height).apply();
    }

    /**
     * This and the other height getters below read 0 until a height is stored, and 0 is also what
     * they return when the file is missing.
     */
    public int getBannerHeight() {
        if (sharedPreferences == null) return 0;
        return sharedPreferences.getInt("banner_height", 0);
    }

    public void setBannerHeight(int height) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("banner_height", height).apply();
    }

    public int getFragmentQuesHeight() {
        if (sharedPreferences == null) return 0;
        return sharedPreferences.getInt("fragmentQuesHeight_height", 0);
    }

    public void setFragmentQuesHeight(int height) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("fragmentQuesHeight_height", height).apply();
    }

    public boolean isMemberPackage() {
        if (sharedPreferences == null) return false;
        return sharedPreferences.getBoolean("member_package_v2", false);
    }

    public void setMemberPackage(Boolean memberPackage) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putBoolean("member_package_v2", memberPackage).apply();
    }

    public boolean isPremiumAccount() {
        // Kept apart from the profile, and checkPremiumAtAccount does not read it, so this class
        // does not keep the two premium answers in agreement.
        return sharedPreferences != null && sharedPreferences.getBoolean("isPremiumAccount", false);
    }

    public void setPremiumAccount(Boolean isPremiumAccount) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putBoolean("isPremiumAccount", isPremiumAccount).apply();
    }

    public String getTypeMember() {
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("type_member", "");
    }

    public void setTypeMember(String value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("type_member", value).apply();
    }

    /**
     * The sku follows the prefix here, while in getPreSkuMoney it comes before the suffix, so the
     * numeric price and the price text use separate key families for the same sku.
     */
    public void setPreMoneyLong(long money, String sku) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putLong("preMoneyLong_" + sku, money).apply();
    }

    public long getPreMoneyLong(String sku) {
        if(sharedPreferences == null) return 0;
        // 0 means that no numeric price is stored for this sku.
        return sharedPreferences.getLong("preMoneyLong_" + sku, 0);
    }

    public String getPreSkuMoney(String sku) {
        // "???.???" is the text shown until a price for this sku has been stored.
        if (sharedPreferences == null) return "???.???";
        return sharedPreferences.getString(sku + "pre_money", "???.???");
    }

    public void setPreSkuMoney(String withTitle, String sku) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString(sku + "pre_money", withTitle).apply();
    }

    /**
     * Holds the JSON list of sale entries for one sku. getListPackagePremiumObject parses it into
     * SalePercentObject items and picks entries by their percent.
     */
    public String getListSaleStore(String sku) {
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString(sku + "list_sale_store", "");
    }

    public void setListSaleStore(String dataSale, String sku) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString(sku + "list_sale_store", dataSale).apply();
    }

    public void setPurchasedTime(long value, String sku){
        if(sharedPreferences == null) return;
        sharedPreferences.edit().putLong("purchase_time_" + sku, value).apply();
    }

    public long getPurchasedTime(String sku){
        // 0 means that no purchase time is stored for this sku.
        if(sharedPreferences == null) return 0;
        return sharedPreferences.getLong("purchase_time_" + sku, 0);
    }


    public String getCurrency() {
        if (sharedPreferences == null) return "₫";
        String currency = "₫";
        currency = sharedPreferences.getString("currency", "₫");
        // Only the exact code "VND" is replaced by its symbol. Any other stored text, other
        // currency codes included, is returned unchanged, and an unset value reads as the symbol.
        if(currency.equals("VND")){
            currency = "₫";
        }
        return currency;
    }

    public void setCurrency(String value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("currency", value).apply();
    }

    /**
     * Holds the raw JSON of the in-house ad config. getListPackagePremiumObject parses it into
     * DataAdsInHouse to find the sale entries.
     */
    public String getDataAdsInHouse(){
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("data_adsInHouse","");
    }
    public void setDataAdsInHouse(String value){
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("data_adsInHouse",value).apply();
    }

    public String getDateToday(){
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("date_today", "");
    }
    public void setDateToday(String value){
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("date_today", value).apply();
    }

    /**
     * Holds a display code from 0 to 6. The three methods below decode it into whether each of
     * three scripts is shown.
     */
    public int getShowScript() {
        if (sharedPreferences == null) return 0;
        return sharedPreferences.getInt("show_script", 0);
    }

    public void setShowScript(int value){
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("show_script", value).apply();
    }

    public boolean isShowJapanese(){
        int showScript = getShowScript();
        // The code maps as follows: 0 shows all three scripts, 1, 2 and 3 each show one script
        // (Japanese, isShowHira's, isShowRo's), 4 shows Japanese with isShowHira's, 5 shows
        // Japanese with isShowRo's, and 6 shows the last two. Example: code 5 makes this method
        // and isShowRo true and isShowHira false.
        return showScript == 0 || showScript == 1 || showScript == 4 || showScript == 5;
    }

    public boolean isShowHira(){
        int showScript = getShowScript();
        return showScript == 0 || showScript == 2 || showScript == 4 || showScript == 6;
    }

    public boolean isShowRo(){
        int showScript = getShowScript();
        // A code outside 0 to 6 makes all three methods return false, so no script is shown at
        // all.
        return showScript == 0 || showScript == 3 || showScript == 5 || showScript == 6;
    }

    public int getShowScriptCache() {
        // -100 marks that nothing has been cached. The audio, sound effect, text size, theme and
        // voice caches below use the same marker.
        if (sharedPreferences == null) return -100;
        return sharedPreferences.getInt("showScriptCache", -100);
    }

    public void setShowScriptCache(int value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("showScriptCache", value).apply();
    }

    /**
     * Decoded by the three Theory methods below with the same 0-to-6 table as getShowScript, but
     * stored under its own key, so theory screens can differ from lessons.
     */
    public int getShowScriptTheory() {
        if (sharedPreferences == null) return 0;
        return sharedPreferences.getInt("show_script_theory", 0);
    }

    public void setShowScriptTheory(int value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("show_script_theory", value).apply();
    }

    public boolean isShowJapaneseTheory() {
        int showScript = getShowScriptTheory();
        return showScript == 0 || showScript == 1 || showScript == 4 || showScript == 5;
    }

    public boolean isShowHiraTheory() {
        int showScript = getShowScriptTheory();
        return showScript == 0 || showScript == 2 || showScript == 4 || showScript == 6;
    }

    public boolean isShowRoTheory() {
        int showScript = getShowScriptTheory();
        return showScript == 0 || showScript == 3 || showScript == 5 || showScript == 6;
    }

    public void setShowMeanConversation(boolean value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putBoolean("show_mean_conversation", value).apply();
    }

    public boolean isShowMeanConversation() {
        // The && makes a missing file read false even though the stored default is true. The
        // audio, sound effect and several other flags below follow the same pattern.
        return sharedPreferences != null && sharedPreferences.getBoolean("show_mean_conversation", true);
    }

    public boolean isAudioLesson() {
        return sharedPreferences != null && sharedPreferences.getBoolean("audioLesson", true);
    }

    public void setAudioLesson(Boolean audioLesson) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putBoolean("audioLesson", audioLesson).apply();
    }

    /**
     * Stored as an int rather than a boolean, so -100 can mean nothing cached, apart from the true
     * and false values of isAudioLesson.
     */
    public int getAudioLessonCache() {
        if (sharedPreferences == null) return -100;
        return sharedPreferences.getInt("audioLessonCache", -100);
    }

    public void setAudioLessonCache(int value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("audioLessonCache", value).apply();
    }

    public boolean isSoundEffect() {
        return sharedPreferences != null && sharedPreferences.getBoolean("sound_effect", true);
    }

    public void setSoundEffect(Boolean soundEffect) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putBoolean("sound_effect", soundEffect).apply();
    }

    public int getSoundEffectCache() {
        if (sharedPreferences == null) return -100;
        return sharedPreferences.getInt("soundEffectCache", -100);
    }

    public void setSoundEffectCache(int value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("soundEffectCache", value).apply();
    }

    public boolean isCountPracticeTime() {
        return sharedPreferences != null && sharedPreferences.getBoolean("count_practice_time", false);
    }

    public void setCountPracticeTime(Boolean countPractice) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putBoolean("count_practice_time", countPractice).apply();
    }

    public String getPercentCorrect() {
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("percent_correct", "");
    }

    public void setPercentCorrect(String value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("percent_correct", value).apply();
    }

    public String getVersionStore() {
        if (sharedPreferences == null) return "0.0";
        return sharedPreferences.getString("version_store", "0.0");
    }

    public void setVersionStore(String version) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("version_store", version).apply();
    }

    public void setShowOnboard(boolean value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putBoolean("show_onboard_v2", value).apply();
    }

    public boolean isShowOnboard() {
        // The || makes a missing file read true, the opposite of the && getters, so onboarding
        // counts as due when no file could be opened.
        return sharedPreferences == null || sharedPreferences.getBoolean("show_onboard_v2", true);
    }

    public String getTimeReminder() {
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("time_reminder_study_v2", "");
    }

    public void setTimeReminder(String value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("time_reminder_study_v2", value).apply();
    }

    /**
     * The tab name is appended to the key, so each tab keeps its own counter.
     */
    public void setCheckOpenApp(int value, String tab) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("open_app_" + tab, value).apply();
    }

    public int getCheckOpenApp(String tab) {
        // 7 is the value read for a tab that has never been stored, and also when the file is
        // missing.
        if (sharedPreferences == null) return 7;
        return sharedPreferences.getInt("open_app_" + tab, 7);
    }

    public void setCheckOpenAppRating(int value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("RATING_APP_v2", value).apply();
    }

    public int getCheckOpenAppRating() {
        // Reads 5 until a value is stored, and also when the file is missing.
        if (sharedPreferences == null) return 5;
        return sharedPreferences.getInt("RATING_APP_v2", 5);
    }

    public void setCountOpenApp(int value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("OPEN_APP_COUNT", value).apply();
    }

    public int getCountOpenApp() {
        if (sharedPreferences == null) return 0;
        return sharedPreferences.getInt("OPEN_APP_COUNT", 0);
    }

    public void setCountUnSatisfiedRating(int value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("countUnSatisfiedRating", value).apply();
    }

    public int getCountUnSatisfiedRating() {
        if (sharedPreferences == null) return 0;
        return sharedPreferences.getInt("countUnSatisfiedRating", 0);
    }

    public Boolean isNotifyReminder() {
        // Boxed as Boolean but never null, because both branches return a primitive value.
        if (sharedPreferences == null) return false;
        return sharedPreferences.getBoolean("open_reminder_study", false);
    }

    public void setNotifyReminder(Boolean value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putBoolean("open_reminder_study", value).apply();
    }

    public String getLinksItemBannerRemove() {
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("linksItemBannerRemove", "");
    }

    public void setLinksItemBannerRemove(String value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("linksItemBannerRemove", value).apply();
    }

    public long getNextNotifyTime() {
        // An unset value reads as the current time, so a time that has never been scheduled counts
        // as due now.
        if (sharedPreferences == null) return Calendar.getInstance().getTimeInMillis();
        return sharedPreferences.getLong("next_notify", Calendar.getInstance().getTimeInMillis());
    }

    public void setNextNotifyTime(long time) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putLong("next_notify", time).apply();
    }

    public Boolean isDownloadIcon() {
        if (sharedPreferences == null) return false;
        return sharedPreferences.getBoolean("download_icon_v2", false);
    }

    public void setDownloadIcon(Boolean value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putBoolean("download_icon_v2", value).apply();
    }

    public Boolean isShowHiraAlpha() {
        // Reads true when unset, but false when the file is missing.
        if (sharedPreferences == null) return false;
        return sharedPreferences.getBoolean("hira_alphabet", true);
    }

    public void setShowHiraAlpha(Boolean value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putBoolean("hira_alphabet", value).apply();
    }

    public String getSyncLessonChangeLanguageV2() {
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("syncLessonChangeLanguage_v2", "");
    }

    public void setSyncLessonChangeLanguageV2(String data) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("syncLessonChangeLanguage_v2", data).apply();
    }

    public boolean isSetLanguageSplash() {
        // Reads true until it is stored as false, and false when the file is missing.
        return sharedPreferences != null && sharedPreferences.getBoolean("setLanguageSplash", true);
    }

    public void setLanguageSplash(Boolean value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putBoolean("setLanguageSplash", value).apply();
    }


    public String getListJSONStatusUser() {
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("json_status_user", "");
    }

    public ArrayList<StatusLessonObject> getArrayListJSONStatusUser() {
        // Parses the JSON list stored under "json_status_user". getLessonStatuses returns the same
        // list.
        String listStatusUser = getListJSONStatusUser();
        ArrayList<StatusLessonObject> statusLessonObjects;
        // Empty text and the literal "[]" both skip parsing and give a new empty list.
        if (listStatusUser.isEmpty() || listStatusUser.equals("[]")) {
            statusLessonObjects = new ArrayList<>();
        } else {
            List<StatusLessonObject> result = new ArrayList<>();
            Type type = new TypeToken<ArrayList<StatusLessonObject>>() {
            }.getType();
            try {
                Gson gson = new Gson();
                result = gson.fromJson(listStatusUser, type);
            } catch (JsonSyntaxException x) {
                // Malformed text gives an empty list instead of an exception.
                result = new ArrayList<>();
            }
            // The cast works because the TypeToken asks Gson for an ArrayList.
            statusLessonObjects = (ArrayList<StatusLessonObject>) result;
        }
        return statusLessonObjects;
    }

    public void setListJSONStatusUser(String dataListStatusUser) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("json_status_user", dataListStatusUser).apply();
    }

    public float getInterstitial() {
        // The float fallback is 1 both when the file is missing and when the key is unset.
        if (sharedPreferences == null) return 1f;
        return sharedPreferences.getFloat("interstitial", 1.00f);
    }

    public void setInterstitial(float time) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putFloat("interstitial", time).apply();
    }

    public int getAdpress() {
        // The fallback is 3,600,000 ms, that is 60 × 60 × 1000, or one hour. Because the value is
        // stored as an int, it tops out near 24.8 days.
        if (sharedPreferences == null) return 60 * 60 * 1000;
        return sharedPreferences.getInt("adpress", 60 * 60 * 1000);
    }

    public void setAdPress(int delay) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("adpress", delay).apply();
    }

    public int getIntervalAdsInter() {
        // The fallback is 300,000 ms, that is 5 × 60 × 1000, or five minutes.
        if (sharedPreferences == null) return 5 * 60 * 1000;
        return sharedPreferences.getInt("intervalAdsInter", 5 * 60 * 1000);
    }

    public void setIntervalAdsInter(int delay) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("intervalAdsInter", delay).apply();
    }

    public String getIdInter() {
        if (sharedPreferences == null) return "YOUR_INTERSTITIAL_AD_UNIT_ID";
        return sharedPreferences.getString("idInterstitial", "YOUR_INTERSTITIAL_AD_UNIT_ID");
    }

    public void setIdInter(String Id) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("idInterstitial", Id).apply();
    }

    public String getIdRewards() {
        if (sharedPreferences == null) return "YOUR_REWARDED_AD_UNIT_ID";
        return sharedPreferences.getString("idRewards", "YOUR_REWARDED_AD_UNIT_ID");
    }

    public void setIdRewards(String Id) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("idRewards", Id).apply();
    }

    public void setLastTimeClickAds(long time) {
        // Stored under the bare key "time", which must stay distinct from any other key in this
        // file. getTimeStamp uses "time_stamp", for example.
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putLong("time", time).apply();
    }

    public long getLastTimeClickAds() {
        if (sharedPreferences == null) return 0;
        return sharedPreferences.getLong("time", 0);
    }

    public long getLastTimeShowAdsInter() {
        if (sharedPreferences == null) return 0;
        return sharedPreferences.getLong("lastTimeShowAdsInter", 0);
    }

    public void setLastTimeShowAdsInter(long time) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putLong("lastTimeShowAdsInter", time).apply();
    }

    public float getBanner() {
        if (sharedPreferences == null) return 1;
        float result = 1;
        try {
            // If "banner" holds a non-float value, getFloat throws ClassCastException and the
            // fallback of 1 is kept.
            result = sharedPreferences.getFloat("banner", 1.00f);
        } catch (ClassCastException e) {

        }
        return result;
    }

    public void setBanner(float banner) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putFloat("banner", banner).apply();
    }

    public String getIdBanner() {
        if (sharedPreferences == null) return "YOUR_BANNER_AD_UNIT_ID";
        return sharedPreferences.getString("idBanner", "YOUR_BANNER_AD_UNIT_ID");
    }

    public void setIdBanner(String data) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("idBanner", data).apply();
    }

    public String getKeyContentVocaGram() {
        // Its setter is setKeyContentVocaGram, further down, and both use the key
        // "json_vocabulary_grammar_v2".
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("json_vocabulary_grammar_v2", "");
    }


    public boolean isNewDay() {
        return sharedPreferences != null && sharedPreferences.getBoolean("isNewDay", false);
    }

    public void setNewDay(Boolean isNewDay) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putBoolean("isNewDay", isNewDay).apply();
    }

    public int getNumberCompleteLessonDay() {
        // The key "numberDailyProgress" holds the count of lessons completed in a day, separate
        // from the overall total below.
        if (sharedPreferences == null) return 0;
        return sharedPreferences.getInt("numberDailyProgress", 0);
    }

    public void setNumberCompleteLessonDay(int value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("numberDailyProgress", value).apply();
    }

    public int getNumberCompleteLesson() {
        if (sharedPreferences == null) return 0;
        return sharedPreferences.getInt("numberCompleteLesson", 0);
    }

    public void setNumberCompleteLesson(int value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("numberCompleteLesson", value).apply();
    }

    public int getTimeDefaulPlan() {
        // Reads 30 until a value is stored, and also when the file is missing.
        if (sharedPreferences == null) return 30;
        return sharedPreferences.getInt("timeDefaulPlan", 30);
    }

    public void setTimeDefaulPlan(int value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("timeDefaulPlan", value).apply();
    }

    public boolean isFirstOpenApp() {
        // Off until it is set. isNewUser returns this same flag.
        return sharedPreferences != null && sharedPreferences.getBoolean("firstOpenApp", false);
    }

    public void setFirstOpenApp(Boolean firstOpenApp) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putBoolean("firstOpenApp", firstOpenApp).apply();
    }

    public void setOpenAppFirst(boolean is) {
        // Uses a different key from isFirstOpenApp, so the two flags are set and read
        // independently.
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putBoolean("isOpenAppFirst", is).apply();
    }

    public boolean isOpenAppFirst() {
        return sharedPreferences != null && sharedPreferences.getBoolean("isOpenAppFirst", false);
    }

    public void setLanguageId(String languageId) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("languageId", languageId).apply();
    }

    public String getLanguageId() {
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("languageId", "");
    }

    public void setAchiveShareFriend(boolean value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putBoolean("achiveShareFriend", value).apply();
    }

    public boolean isAchiveShareFriend() {
        return sharedPreferences != null && sharedPreferences.getBoolean("achiveShareFriend", false);
    }

    public Integer getVersionLeson(String idUnit, String idLeson) {
        // The unit id and the lesson id follow the prefix, joined by "_", so unit "1" with lesson
        // "23" and unit "12" with lesson "3" get different keys. -1 means that no version is
        // stored.
        if (sharedPreferences == null) return -1;
        return sharedPreferences.getInt("version_unit_2024_v2_" + idUnit + "_" + idLeson, -1);
    }

    public void setVersionLesson(String idUnit, String idLeson, int value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("version_unit_2024_v2_" + idUnit + "_" + idLeson, value).apply();
    }

    public String getCountryCode() {
        // The fallback comes from the country_code string resource, so it follows the build's
        // resources until a code is stored.
        if (sharedPreferences == null) return context.getString(R.string.country_code);
        return sharedPreferences.getString("countryCode", context.getString(R.string.country_code));
    }

    public void setCountryCode(String value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("countryCode", value).apply();
    }

    public int getPremiumSelect() {
        if (sharedPreferences == null) return 0;
        return sharedPreferences.getInt("select_premium", 0);
    }

    public void setPremiumSelect(int value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("select_premium", value).apply();
    }

    public String getTimeNotifyPremium(boolean isAfterClick) {
        if (sharedPreferences == null) return "";
        // The flag picks one of two keys, with or without the "_click" suffix. Each key reads
        // "00:00" until it is set, while a missing file gives "".
        return sharedPreferences.getString("time_notify_premium" + (isAfterClick ? "_click" : ""), "00:00");
    }

    public void setTimeNotifyPremium(String timeNotify, boolean isAfterClick) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("time_notify_premium" + (isAfterClick ? "_click" : ""), timeNotify).apply();
    }

    public long getTimeStampPushNotify() {
        // getListPackagePremiumObject treats a value above 0 as a push time and raises sales for
        // 24 hours after it.
        if (sharedPreferences == null) return 0;
        return sharedPreferences.getLong("time_stamp_notify", 0);
    }

    public void setTimeStampPushNotify(long timeStamp) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putLong("time_stamp_notify", timeStamp).apply();
    }

    public long getNextTimePushNotify() {
        if (sharedPreferences == null) return 0;
        return sharedPreferences.getLong("next_time_push_notify", 0);
    }

    public void setNextTimePushNotify(long timeStamp) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putLong("next_time_push_notify", timeStamp).apply();
    }

    public boolean isNotifyPremium() {
        return sharedPreferences != null && sharedPreferences.getBoolean("notify_premium", false);
    }

    public void setNotifyPremium(Boolean isNotifyPremium) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putBoolean("notify_premium", isNotifyPremium).apply();
    }

    public int getSaleLocalNumber() {
        if (sharedPreferences == null) return 0;
        return sharedPreferences.getInt("sale_local_number", 0);
    }

    public void setSaleLocalNumber(int value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("sale_local_number", value).apply();
    }

    public long getTimeActiveSaleIntro() {
        if (sharedPreferences == null) return 0;
        long value = 0;
        // 0 when never set, which leaves isActiveSaleIntro's window in the past.
        value = sharedPreferences.getLong("time_active_sale_intro", 0);
        return value;
    }

    public void setTimeActiveSaleIntro(long timeStamp) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putLong("time_active_sale_intro", timeStamp).apply();
    }

    public boolean isActiveSaleIntro() {
        // A stored -1 turns the intro sale off, whatever the country or time.
        if (getTimeActiveSaleIntro() == -1) return false;
        // Only these eight country codes are eligible. The comparison is exact, so the codes must
        // be stored in lower case.
        List<String> countryCodes = new ArrayList<>(Arrays.asList("id", "ph", "cl", "ua", "ar", "co", "eg", "dz"));
        if (!countryCodes.contains(getCountryCode())) return false;
        long currentTime = System.currentTimeMillis();
        // A start time still in the future means the sale has not begun.
        if (currentTime < getTimeActiveSaleIntro()) return false;
        // The window lasts three days from the start: 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms,
        // which fits in an int. Example: a start two days ago gives true, and four days ago gives
        // false. An unset start of 0 always gives false, because its window ended long ago.
        return currentTime <= getTimeActiveSaleIntro() + 3 * 24 * 60 * 60 * 1000;
    }

    public String getLanguageDevice() {
        if (sharedPreferences == null) return context.getString(R.string.language);
        String value = "";
        try {
            // The fallback is the language string resource. getApplicationLanguageCode reads this
            // same key but returns null when it is unset.
            value = sharedPreferences.getString("language_device_2", context.getString(R.string.language));
        } catch (ClassCastException e) {
            // A non-string value stored under the key is read as "en".
            value = "en";
        }
        return value;
    }

    public void setLanguageDevice(String value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("language_device_2", value).apply();
    }

    public String getUserUpdate() {
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("user_update", "");
    }

    public void setUserUpdate(String value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("user_update", value).apply();
    }

    public boolean isSyncPremiumAccount() {
        return sharedPreferences != null && sharedPreferences.getBoolean("sync_premium", false);
    }

    public void setSyncPremiumAccount(Boolean value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putBoolean("sync_premium", value).apply();
    }

    public Integer checkShowAchieveCollect(){
        // Boxed as Integer, but both branches return an int, with 0 when unset.
        if(sharedPreferences == null) return 0;

        return sharedPreferences.getInt("achieve_collect", 0);
    }

    public void setShowAchieveCollect(int achieve_collect){
        if(sharedPreferences == null) return;
        sharedPreferences.edit().putInt("achieve_collect", achieve_collect).apply();
    }

    public boolean isShowFurigana() {
        // The || makes a missing file read true, like isShowOnboard.
        return sharedPreferences == null || sharedPreferences.getBoolean("showFurigana", true);
    }

    public void setShowFurigana(Boolean isShowFuri) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putBoolean("showFurigana", isShowFuri).apply();
    }

    public String getSaveExample() {
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("isSavedExample", "");
    }

    public void setSaveExample(String req) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("isSavedExample", req).apply();
    }

    public String getListSaveExample() {
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("ListSaveExample", "");
    }

    public void setListSaveExample(String req) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("ListSaveExample", req).apply();
    }

    public boolean isShowWriteStrokeWord() {
        // Reads true both when the file is missing and when the key is unset.
        if (sharedPreferences == null) return true;
        return sharedPreferences.getBoolean("showWriteStrokeWord", true);
    }

    public void setShowWriteStrokeWord(boolean flg) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putBoolean("showWriteStrokeWord", flg).apply();
    }

    public int getDifferenceSizeText() {
        // getTextSize reads the text size through AppPreferences rather than through this getter.
        if (sharedPreferences == null) return 0;
        return sharedPreferences.getInt("difference_size_text_v5", 0);
    }

    public void setDifferenceSizeText(int value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("difference_size_text_v5", value).apply();
    }

    public int getDifferenceSizeTextCache() {
        if (sharedPreferences == null) return -100;
        return sharedPreferences.getInt("difference_size_text_cache", -100);
    }

    public void setDifferenceSizeTextCache(int value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("difference_size_text_cache", value).apply();
    }

    public int getNumberRewards() {
        // Reads 5 until a value is stored, and also when the file is missing.
        if (sharedPreferences == null) return 5;
        return sharedPreferences.getInt("numberRewards", 5);
    }

    public void setNumberRewards(int value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("numberRewards", value).apply();
    }

    public String getKeyRewards() {
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("keyRewards", "");
    }

    public void setKeyRewards(String key) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("keyRewards", key).apply();
    }

    public String getIdNoteBook() {
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("IdNoteBook", "");
    }

    public void setIdNoteBook(String key) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("IdNoteBook", key).apply();
    }

    public boolean isShowBalloonSetting() {
        return sharedPreferences != null && sharedPreferences.getBoolean("isShowBalloonSetting", true);
    }

    public void setShowBalloonSetting(Boolean isShowBalloonSetting) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putBoolean("isShowBalloonSetting", isShowBalloonSetting).apply();
    }

    public boolean isUserPurchaseInsert() {
        return sharedPreferences != null && sharedPreferences.getBoolean("userPurchaseInsert", true);
    }

    public void setUserPurchaseInsert(Boolean userPurchaseInsert) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putBoolean("userPurchaseInsert", userPurchaseInsert).apply();
    }

    public int getThemeValue() {
        // getThemeMode returns this same value.
        if (sharedPreferences == null) return 0;
        return sharedPreferences.getInt("themeValue", 0);
    }

    public void setThemeValue(int themeValue) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("themeValue", themeValue).apply();
    }

    public int getThemeValueCache() {
        if (sharedPreferences == null) return -100;
        return sharedPreferences.getInt("themeValueCache", -100);
    }

    public void setThemeValueCache(int themeValueCache) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("themeValueCache", themeValueCache).apply();
    }

    public boolean isShowTitleQuestion() {
        return sharedPreferences != null && sharedPreferences.getBoolean("showTitleQuestion", true);
    }

    public void setShowTitleQuestion(Boolean isShowTitleQuestion) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putBoolean("showTitleQuestion", isShowTitleQuestion).apply();
    }

    public int getSoundNotify() {
        if (sharedPreferences == null) return 0;
        return sharedPreferences.getInt("soundNotifyValue", 0);
    }

    public void setSoundNotify(int value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("soundNotifyValue", value).apply();
    }

    public String getIdDevice() {
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("idDeviceAndroid", "");
    }

    public void setIdDevice(String idDeviceAndroid) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("idDeviceAndroid", idDeviceAndroid).apply();
    }

    public boolean isRemoveIdDevice() {
        return sharedPreferences != null && sharedPreferences.getBoolean("removeIdDevice", false);
    }

    public void setRemoveIdDevice(Boolean isRemoveIdDevice) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putBoolean("removeIdDevice", isRemoveIdDevice).apply();
    }

    public int getIdUserRemoveIdDevice() {
        // -1 means that no user id has been stored.
        if (sharedPreferences == null) return -1;
        return sharedPreferences.getInt("idUserRemoveIdDevice", -1);
    }

    public void setIdUserRemoveIdDevice(int idUserRemoveIdDevice) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("idUserRemoveIdDevice", idUserRemoveIdDevice).apply();
    }

    public String getAccessTokenUser() {
        // The fallback is "-1" when the file is missing but "" when the key is unset, so callers
        // see different values for the two cases.
        if (sharedPreferences == null) return "-1";
        return sharedPreferences.getString("accessTokenUser", "");
    }

    public void setAccessTokenUser(String accessTokenUser) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("accessTokenUser", accessTokenUser).apply();
    }

    public int getStatusNotifySettingLocal(int type) {
        // The type is appended to the key, and each type reads 1 until a value is stored.
        if (sharedPreferences == null) return 1;
        return sharedPreferences.getInt("statusNotifyEmail_v2_" + type, 1);
    }

    public void setStatusNotifySettingLocal(int type, int value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("statusNotifyEmail_v2_" + type, value).apply();
    }

    public int getLevelExamJLPT() {
        // Reads 5 until a value is stored, and also when the file is missing.
        if (sharedPreferences == null) return 5;
        return sharedPreferences.getInt("levelExamJLPT", 5);
    }

    public void setLevelExamJLPT(int levelExamJLPT) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("levelExamJLPT", levelExamJLPT).apply();
    }

    public String getDataExamJLPT(int level) {
        // The level is appended to the key, so each level keeps its own exam data.
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("dataExamJLPT_" + level, "");
    }

    public void setDataExamJLPT(int level, String value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("dataExamJLPT_" + level, value).apply();
    }

    public String getDownloadJLPTLevel() {
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("downloadJLPTLevel", "");
    }

    public void setDownloadJLPTLevel(String values) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("downloadJLPTLevel", values).apply();
    }

    public String getSignatureStoreSync() {
        // Stored under "orderIdStoreSync", which is a different key from getOrderIdStoreSync's
        // "order_id_store_sync", so the two methods hold separate values.
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("orderIdStoreSync", "");
    }

    public void setSignatureStoreSync(String data) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("orderIdStoreSync", data).apply();
    }

    public long getTimeStampShowDialogPremiumComplete() {
        if (sharedPreferences == null) return 0;
        return sharedPreferences.getLong("timeStampShowDialogPremiumComplete", 0);
    }

    public void setTimeStampShowDialogPremiumComplete(long value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putLong("timeStampShowDialogPremiumComplete", value).apply();
    }

    public Boolean isActivePremiumNewClient() {
        if (sharedPreferences == null) return false;
        return sharedPreferences.getBoolean("activePremiumNewClient", false);
    }

    public void setActivePremiumNewClient(Boolean value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putBoolean("activePremiumNewClient", value).apply();
    }

    public String getListUserActivatedPremiumRating() {
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("listUserActivatedPremiumRating", "");
    }

    public void setListUserActivatedPremiumRating(String data) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("listUserActivatedPremiumRating", data).apply();
    }

    public Boolean isRatePremiumConfig() {
        if (sharedPreferences == null) return false;
        return sharedPreferences.getBoolean("ratePremiumConfig", false);
    }

    public void setRatePremiumConfig(Boolean flg) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putBoolean("ratePremiumConfig", flg).apply();
    }

    public long getTimeEndPremiumRating() {
        if (sharedPreferences == null) return 0;
        return sharedPreferences.getLong("timeEndPremiumRating", 0);
    }

    public void setTimeEndPremiumRating(long endTime) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putLong("timeEndPremiumRating", endTime).apply();
    }

    public boolean isPremiumRating() {
        if (sharedPreferences == null) return false;
        return sharedPreferences.getBoolean("isPremiumRating", false);
    }

    public void setPremiumRating(Boolean isPremiumRating) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putBoolean("isPremiumRating", isPremiumRating).apply();
    }

    public void setValueShowBanner(int value, String key) {
        // The key argument is appended to a fixed prefix, so each banner slot keeps its own value.
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("banner_top_1_v2_" + key, value).apply();
    }

    public Integer getValueShowBanner(String key) {
        if (sharedPreferences == null) return 0;
        return sharedPreferences.getInt("banner_top_1_v2_" + key, 0);
    }

    public String getJsonHistoryUnit() {
        // The current device language is part of the key, so changing the language switches to
        // another history. A value written before the change can no longer be read after it.
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("jsonHistoryUnit_" + getLanguageDevice(), "");
    }

    public void setJsonHistoryUnit(String value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("jsonHistoryUnit_" + getLanguageDevice(), value).apply();
    }

    public String getJsonCategories() {
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("JsonCategories", "");
    }

    public void setJsonCategories(String value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("JsonCategories", value).apply();
    }

    public String getJsonNotifySocial() {
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("JsonNotifySocial", "");
    }

    public void setJsonNotifySocial(String value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("JsonNotifySocial", value).apply();
    }

    public boolean isCacheDataExam() {
        if (sharedPreferences == null) return false;
        return sharedPreferences.getBoolean("CacheDataExam", false);
    }

    public void setCacheDataExam(Boolean isCacheDataExam) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putBoolean("CacheDataExam", isCacheDataExam).apply();
    }

    public int getValueVoice() {
        // getValueVoiceCache is read apart from this value and uses -100 to mean that nothing is
        // cached.
        if (sharedPreferences == null) return 0;
        return sharedPreferences.getInt("valueVoice", 0);
    }

    public void setValueVoice(int value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("valueVoice", value).apply();
    }

    public int getValueVoiceCache() {
        if (sharedPreferences == null) return -100;
        return sharedPreferences.getInt("valueVoiceCache", -100);
    }

    public void setValueVoiceCache(int valueVoiceCache) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("valueVoiceCache", valueVoiceCache).apply();
    }

    public boolean isSyncVocabGrammarLocal() {
        // Reads true until it is stored as false, and false when the file is missing.
        return sharedPreferences != null && sharedPreferences.getBoolean("syncVocabGrammarLocal", true);
    }

    public void setSyncVocabGrammarLocal(Boolean isSyncVocabGrammarLocal) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putBoolean("syncVocabGrammarLocal", isSyncVocabGrammarLocal).apply();
    }

    public String getFavoriteWord() {
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("favoriteWord", "");
    }

    public void setFavoriteWord(String data) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("favoriteWord", data).apply();
    }

    public String getFavoriteGrammar() {
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("favoriteGrammar", "");
    }

    public void setFavoriteGrammar(String data) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("favoriteGrammar", data).apply();
    }

    public boolean isAutoLogOut() {
        return sharedPreferences != null && sharedPreferences.getBoolean("autoLogOut_v2", false);
    }

    public void setAutoLogOut(Boolean isAutoLogOut) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putBoolean("autoLogOut_v2", isAutoLogOut).apply();
    }

    public String getInfoModelPhone(String modelPhone) {
        // The model string is appended to the key, so each model has its own entry.
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("infoModelPhone_" + modelPhone, "");
    }

    public void setInfoModelPhone(String modelPhone, String value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("infoModelPhone_" + modelPhone, value).apply();
    }

    public String getJsonTest() {
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("jsonTest", "");
    }

    public void setJsonTest(String value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("jsonTest", value).apply();
    }

    public String getTokenFcm() {
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("tokenFcm", "");
    }

    public void setTokenFcm(String value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("tokenFcm", value).apply();
    }

    public String getListTokenFcmError() {
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("listTokenFcmError", "");
    }

    public void setListTokenFcmError(String value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("listTokenFcmError", value).apply();
    }

    public int getCountShowDialogFullAds() {
        if (sharedPreferences == null) return 0;
        return sharedPreferences.getInt("countShowDialogFullAds", 0);
    }

    public void setCountShowDialogFullAds(int value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("countShowDialogFullAds", value).apply();
    }

    public int getTypeDisplayWriting() {
        if (sharedPreferences == null) return 0;
        return sharedPreferences.getInt("typeDisplayWriting", 0);
    }

    public void setTypeDisplayWriting(int value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("typeDisplayWriting", value).apply();
    }

    public int getValueSettingFlashCard() {
        if (sharedPreferences == null) return 0;
        return sharedPreferences.getInt("valueSettingFlashCard", 0);
    }

    public void setValueSettingFlashCard(int value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("valueSettingFlashCard", value).apply();
    }

    public int getCountClick(String notifyType) {
        // The notify type is appended to the key, so each type keeps its own click count.
        if (sharedPreferences == null) return 0;
        return sharedPreferences.getInt("countClick_" + notifyType, 0);
    }

    public void setCountClick(String notifyType, int value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("countClick_" + notifyType, value).apply();
    }

    public boolean isShowDialogDownloadWhenPremium() {
        return sharedPreferences != null && sharedPreferences.getBoolean("isShowDialogDownloadWhenPremium", true);
    }

    public void setIsShowDialogDownloadWhenPremium(Boolean isShowDialogDownloadWhenPremium) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putBoolean("isShowDialogDownloadWhenPremium", isShowDialogDownloadWhenPremium).apply();
    }

    public String getDeviceFirst() {
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("deviceFirst", "");
    }

    public void setDeviceFirst(String value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("deviceFirst", value).apply();
    }

    public Boolean isOnlySyncProcessForPremium() {
        if (sharedPreferences == null) return false;
        return sharedPreferences.getBoolean("onlySyncProcessForPremium", false);
    }

    public void setOnlySyncProcessForPremium(Boolean value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putBoolean("onlySyncProcessForPremium", value).apply();
    }

    public Boolean isShowButtonSyncStatusLessonAccFree() {
        if (sharedPreferences == null) return false;
        return sharedPreferences.getBoolean("showButtonSyncStatusLesson", false);
    }

    public void setShowButtonSyncStatusLessonAccFree(Boolean value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putBoolean("showButtonSyncStatusLesson", value).apply();
    }

    /**
     * Private because getObjectStatusDalbeNexAccFree is the only reader shown, and it returns the
     * parsed object.
     */
    private String getJsonStatusDalbeNexAccFree() {
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("jsonStatusDalbeNexAccFree", "");
    }

    public StatusLessonJSONObject getObjectStatusDalbeNexAccFree() {
        StatusLessonJSONObject result = null;
        // The same key is read up to three times here, once for each check and once for the parse.
        if (getJsonStatusDalbeNexAccFree() != null && !getJsonStatusDalbeNexAccFree().isEmpty()) {
            try {
                result = new Gson().fromJson(getJsonStatusDalbeNexAccFree(), StatusLessonJSONObject.class);
            } catch (JsonSyntaxException ignored) {
            }
        }
        // The result is never null. An empty or unreadable value gives a new object with an empty
        // user list, while parsed JSON keeps whatever user list it contained.
        if (result == null) {
            result = new StatusLessonJSONObject();
            result.setUser(new ArrayList<>());
        }
        return result;
    }

    public void setJsonStatusDalbeNexAccFree(String data) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("jsonStatusDalbeNexAccFree", data).apply();
    }

    public Boolean isShowButtonSyncLeveUserAccFree() {
        if (sharedPreferences == null) return false;
        return sharedPreferences.getBoolean("showButtonSyncLeveUserAccFree", false);
    }

    public void setShowButtonSyncLeveUserAccFree(Boolean value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putBoolean("showButtonSyncLeveUserAccFree", value).apply();
    }

    public String getJsonLevelUserSyncAccFree() {
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("jsonLevelUserSyncAccFree", "");
    }

    public void setJsonLevelUserSyncAccFree(String data) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("jsonLevelUserSyncAccFree", data).apply();
    }

    /**
     * Unlike most of the JSON getters in this class, this returns null when the text is empty or
     * malformed.
     */
    public UserLevelObject getUserLevelObjectSyncAccFree() {
        UserLevelObject result = null;
        if (!getJsonLevelUserSyncAccFree().isEmpty()) {
            try {
                result = new Gson().fromJson(getJsonLevelUserSyncAccFree(), UserLevelObject.class);
            } catch (JsonSyntaxException ignored) {
            }
        }
        return result;
    }

    public AchievementJSONObject getAchievementJSONObjectSyncAccFree() {
        AchievementJSONObject result = null;
        UserLevelObject userLevelObject = getUserLevelObjectSyncAccFree();
        // Only the first user entry titled "achievement" is used. The break stops the search even
        // when that entry's content is empty or fails to parse.
        if (userLevelObject != null && userLevelObject.getUser() != null && !userLevelObject.getUser().isEmpty()) {
            for (UserLevelObject.User user : userLevelObject.getUser()) {
                if (user.getTitle() != null && user.getContent() != null && user.getTitle().equals("achievement")) {
                    String content = user.getContent();
                    if (content != null && !content.isEmpty()) {
                        // stored content uses "()" in place of quotes
                        content = content.replace("()", "\"");
                        try {
                            result = new Gson().fromJson(content, AchievementJSONObject.class);
                        } catch (JsonSyntaxException ignored) {
                        }
                    }
                    break;
                }
            }
        }
        // Returns a new object when nothing parsed, so getSyncedAchievement and other callers
        // never get null from this method.
        return result == null ? new AchievementJSONObject() : result;
    }

    public void setListObjectCompleteUnit(String data) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("dataCountCompleteLesson", data).apply();
    }

    /**
     * Parses the list written by setListObjectCompleteUnit; both use the key
     * "dataCountCompleteLesson".
     */
    public ArrayList<ObjectCountCompleteUnit> getListObjectCompleteUnit() {
        String data = "";
        if (sharedPreferences != null)
            data = sharedPreferences.getString("dataCountCompleteLesson", "");
        ArrayList<ObjectCountCompleteUnit> result = new ArrayList<>();
        // Empty text or a missing file gives a new empty list; malformed JSON gives one too.
        if (data.isEmpty()) {
            result = new ArrayList<>();
        } else {
            try {
                Type type = new TypeToken<ArrayList<ObjectCountCompleteUnit>>() {
                }.getType();
                result = new Gson().fromJson(data, type);
            } catch (JsonSyntaxException e) {
                result = new ArrayList<>();
            }
        }
        return result;
    }

    public boolean isSyncInfoUser() {
        return sharedPreferences != null && sharedPreferences.getBoolean("isSyncInfoUser", true);
    }

    public void setSyncInfoUser(Boolean syncInfoUser) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putBoolean("isSyncInfoUser", syncInfoUser).apply();
    }

    public int getTypeShowDialogRecord() {
        if (sharedPreferences == null) return 0;
        return sharedPreferences.getInt("typeShowDialogRecord", 0);
    }

    public void setTypeShowDialogRecord(int value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("typeShowDialogRecord", value).apply();
    }

    public int getNumberPaymentDecline() {
        if (sharedPreferences == null) return 0;
        return sharedPreferences.getInt("numberPaymentDecline", 0);
    }

    public void setNumberPaymentDecline(int value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("numberPaymentDecline", value).apply();
    }

    public long getFirstTimePaymentDecline() {
        // Stored under the key "firstTimerPaymentDecline", which must not be renamed, or the
        // earlier value will not be found.
        if (sharedPreferences == null) return 0;
        return sharedPreferences.getLong("firstTimerPaymentDecline", 0);
    }

    public void setFirstTimePaymentDecline(long value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putLong("firstTimerPaymentDecline", value).apply();
    }

    public boolean isShowDialogPaymentDecline() {
        return sharedPreferences != null && sharedPreferences.getBoolean("isShowDialogPaymentDecline", false);
    }

    public void setShowDialogPaymentDecline(Boolean isShowDialogPaymentDecline) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putBoolean("isShowDialogPaymentDecline", isShowDialogPaymentDecline).apply();
    }

    public void setFavoriteConversation(String value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("favoriteConversation", value).apply();
    }

    public ObjectFavoriteConversation getFavoriteConversation() {
        String data = "";
        if (sharedPreferences != null) data = sharedPreferences.getString("favoriteConversation", "");
        // The object created here is kept when parsing throws, so malformed text reads as an empty
        // favourite set.
        ObjectFavoriteConversation result = new ObjectFavoriteConversation();
        if (data.isEmpty()) {
            result = new ObjectFavoriteConversation();
        } else {
            try {
                result = new Gson().fromJson(data, ObjectFavoriteConversation.class);
            } catch (JsonSyntaxException e) {
            }

        }
        return result;
    }

    public void setUserStatusConversation(String data) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("userStatusConversation", data).apply();
    }

    public ObjectStatusConversation getUserStatusConversation() {
        String data = "";
        if (sharedPreferences != null) {
            data = sharedPreferences.getString("userStatusConversation", "");
        }
        // As in getFavoriteConversation, this default is kept when the stored text is empty or
        // fails to parse.
        ObjectStatusConversation result = new ObjectStatusConversation();
        if (data.isEmpty()) {
            result = new ObjectStatusConversation();
        } else {
            try {
                result = new Gson().fromJson(data, ObjectStatusConversation.class);
            } catch (JsonSyntaxException ignored) {
            }
        }
        return result;
    }

    public boolean isExistDataConversation() {
        if (sharedPreferences == null) return false;
        // Reads true when unset, but false when the file is missing.
        return sharedPreferences.getBoolean("existDataConversation", true);
    }

    public void setExistDataConversation(Boolean existDataConversation) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putBoolean("existDataConversation", existDataConversation).apply();
    }

    public int getSoundAudioEffects() {
        // Reads 50 until a value is stored, and also when the file is missing.
        if (sharedPreferences == null) return 50;
        return sharedPreferences.getInt("sound_audio_effects", 50);
    }

    public void setSoundAudioEffects(int value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("sound_audio_effects", value).apply();
    }

    public int getSizeFlashCard() {
        // Reads 4 until a value is stored, and also when the file is missing.
        if (sharedPreferences == null) return 4;
        return sharedPreferences.getInt("size_flash_card", 4);
    }

    public void setSizeFlashCard(int value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("size_flash_card", value).apply();
    }

    public int getTypeScreenHome() {
        // getHomeVersion reads the home screen type through AppPreferences rather than through
        // this getter.
        if (sharedPreferences == null) return 1;
        return sharedPreferences.getInt("typeScreenHome", 1);
    }

    public void setTypeScreenHome(int value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("typeScreenHome", value).apply();
    }

    public Integer getVersionJsonConversation(String conversationId) {
        // The conversation id is appended to the key, and -1 means that no version is stored for
        // it.
        if (sharedPreferences == null) return -1;
        return sharedPreferences.getInt("version_json_conversation_" + conversationId, -1);
    }

    public void setVersionJsonConversation(int value, String conversationId) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("version_json_conversation_" + conversationId, value).apply();
    }

    public boolean isShowCheckbookNoteBook() {
        return sharedPreferences != null && sharedPreferences.getBoolean("showCheckbookNoteBook", false);
    }

    public void setShowCheckbookNoteBook(Boolean showCheckbookNoteBook) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putBoolean("showCheckbookNoteBook", showCheckbookNoteBook).apply();
    }

    public int getLevelRoadmapCurrent() {
        // getLevel reads the level through AppPreferences rather than through this getter.
        if (sharedPreferences == null) return 0;
        return sharedPreferences.getInt("levelRoadMapV2", 0);
    }

    public void setLevelRoadmapCurrent(int value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("levelRoadMapV2", value).apply();
    }

    public int getLevelRoadmapMax() {
        if (sharedPreferences == null) return 0;
        return sharedPreferences.getInt("levelRoadMapMax", 0);
    }

    public void setLevelRoadmapMax(int value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("levelRoadMapMax", value).apply();
    }

    public int getMissionCurrentDay() {
        if (sharedPreferences == null) return 0;
        return sharedPreferences.getInt("mission_current_day_v2", 0);
    }

    public void setMissionCurrentDay(int value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("mission_current_day_v2", value).apply();
    }

    public int getMissionCurrentProcess() {
        // setSignin writes -1 here, while a missing file reads 0, so the two states can be told
        // apart.
        if (sharedPreferences == null) return 0;
        return sharedPreferences.getInt("mission_current_process_v2", 0);
    }

    public void setMissionCurrentProcess(int value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("mission_current_process_v2", value).apply();
    }

    /**
     * Builds the reminder text for the current daily mission: the first unfinished lesson, else
     * the first unfinished trophy, else "".
     */
    public String getNotifyReminder(Context context) {
        if (context == null) return "";
        // A mission or time mode that is missing gives "" without reading any string resource.
        DailyMissionObject object = DailyMissionHelper.getInstance(context).getMissionCurrent();
        if (object == null) return "";
        DailyMissionObject.TimeMode timeMode = object.getTimeMode();

        if (timeMode == null) return "";

        String lessLeson = context.getString(R.string.title_complete_lesson);
        List<DailyMissionObject.Lesson> lessonList = timeMode.getLesson();
        if (lessonList != null && !lessonList.isEmpty()) {
            // A one-element array is used because the lambda cannot assign to a local variable,
            // but it can write into an array.
            String[] result = {""};
            for (DailyMissionObject.Lesson lesson : lessonList) {
                // An item counts as unfinished when its required amount is 0 or its current amount
                // is below the required amount. Example: 2 of 3 is unfinished, 3 of 3 is finished,
                // and a required amount of 0 always counts.
                DailyMissionHelper.getInstance(context).getMissionLessonProcess(lesson, (currentProcess, requestProcess) -> {
                    if (requestProcess == 0 || currentProcess < requestProcess)
                        result[0] = lessLeson.replaceAll("\\[\\[]]", "\"" + lesson.getName() + "\"");
                });
                // This check sees the text only if the callback ran before getMissionLessonProcess
                // returned. Otherwise the loop goes on to the next lesson.
                if (!result[0].isEmpty()) return result[0];
            }
        }

        // Trophies are checked only when no unfinished lesson produced text, because that case
        // returns earlier.
        String lessTrophy = context.getString(R.string.title_complete_trophy);
        List<DailyMissionObject.Trophy> trophyList = timeMode.getTrophy();
        if (trophyList != null && !trophyList.isEmpty()) {
            String[] result = {""};
            for (DailyMissionObject.Trophy trophy : trophyList) {
                DailyMissionHelper.getInstance(context).getMissionTrophyProcess(trophy, (currentProcess, requestProcess) -> {
                    if (requestProcess == 0 || currentProcess < requestProcess) {
                        // The trophy title is looked up by id, and the "[[]]" marker in the
                        // resource string is replaced by the title in double quotes. Example:
                        // "Earn [[]]" becomes Earn "Gold".
                        String trophyName = GlobalHelper.getTrophyTitle(context, trophy.getId(), true);
                        result[0] = lessTrophy.replaceAll("\\[\\[]]", "\"" + trophyName + "\"");
                    }
                });
                if (!result[0].isEmpty()) return result[0];
            }
        }

        return "";
    }

    public int getExpToday() {
        int result = 0;
        // Empty week data gives 0 without parsing.
        if (!getProcessWeek().isEmpty()) {
            try {
                ExpObject object = new Gson().fromJson(getProcessWeek(), ExpObject.class);
                String day = getDayOfWeek().toLowerCase();

                // Example: a stored day of "Wed" becomes "wed" and selects getExpWed. A day name
                // that matches no case leaves the result at 0.
                switch (day) {
                    case "mon":
                        result = object.getExpMon();
                        break;
                    case "tue":
                        result = object.getExpTue();
                        break;
                    case "wed":
                        result = object.getExpWed();
                        break;
                    case "thu":
                        result = object.getExpThu();
                        break;
                    case "fri":
                        result = object.getExpFri();
                        break;
                    case "sat":
                        result = object.getExpSat();
                        break;
                    case "sun":
                        result = object.getExpSun();
                        break;
                }
            } catch (JsonSyntaxException ignored) {
            }
        }
        return result;
    }

    public boolean isAutoShowAdsInterval() {
        if (sharedPreferences == null) return false;
        return sharedPreferences.getBoolean("isAutoShowAdsInterval", false);
    }

    public void setAutoShowAdsInterval(Boolean isAutoShowAdsInterval) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putBoolean("isAutoShowAdsInterval", isAutoShowAdsInterval).apply();
    }

    /**
     * Returns three package names for the current country. The stored JSON is used only if it is
     * valid, and otherwise the built-in three are returned.
     */
    public List<String> getConfigPremiumPackage() {
        if (sharedPreferences == null) {
            return Arrays.asList("month_6", "lifetime", "month_12");
        }

        String countryCode = getCountryCode();
        // The country code is part of the key, so each country can store its own package set.
        String json = sharedPreferences.getString("config_premium_package_" + countryCode, "");

        if (json.isEmpty()) {
            return Arrays.asList("month_6", "lifetime", "month_12");
        }

        try {
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            List<String> packages = new Gson().fromJson(json, type);

            // The stored list must hold exactly three names. Example: ["month_6","lifetime"] is
            // rejected and gives the default.
            if (packages == null || packages.size() != 3) {
                return Arrays.asList("month_6", "lifetime", "month_12");
            }

            List<String> validPackages = Arrays.asList("month_3", "month_6", "lifetime", "month_12");
            // Each name must be one of the four allowed ones. Example:
            // ["month_3","month_6","lifetime"] is returned as stored, while one unknown name makes
            // the whole list fall back to the default.
            for (String pkg : packages) {
                if (!validPackages.contains(pkg)) {
                    return Arrays.asList("month_6", "lifetime", "month_12");
                }
            }

            return packages;
        } catch (JsonSyntaxException e) {
            return Arrays.asList("month_6", "lifetime", "month_12");
        }
    }

    /**
     * Checks only that text is stored. getConfigPremiumPackage can still fall back to the default
     * when that text is invalid.
     */
    public boolean checkConfigPremiumPackage(String countryCode) {
        if (sharedPreferences == null) return false;
        String json = sharedPreferences.getString("config_premium_package_" + countryCode, "");
        return !json.isEmpty();
    }

    public void setConfigPremiumPackage(String countryCode, String json) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("config_premium_package_" + countryCode, json).apply();
    }

    public boolean isCheckLoginDailyFirstTime() {
        return sharedPreferences != null && sharedPreferences.getBoolean("checkLoginDailyFirstTime", false);
    }

    public void setCheckLoginDailyFirstTime(Boolean isCheckLoginDailyFirstTime) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putBoolean("checkLoginDailyFirstTime", isCheckLoginDailyFirstTime).apply();
    }

    public boolean isShowDialogUnlockTrophies() {
        if(sharedPreferences == null) return false;
        return sharedPreferences.getBoolean("isShowDialogUnlockTrophies", false);
    }

    public void setShowDialogUnlockTrophies(Boolean flg) {
        if(sharedPreferences == null) return;
        sharedPreferences.edit().putBoolean("isShowDialogUnlockTrophies", flg).apply();
    }

    public long getLastTimePracticeFirstUnit(String nameUnit) {
        if (sharedPreferences == null) return 0;
        return sharedPreferences.getLong("lastTimePracticeFirstUnit_" + nameUnit, 0);
    }

    public void setLastTimePracticeFirstUnit(long time, String nameUnit) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putLong("lastTimePracticeFirstUnit_" + nameUnit, time).apply();
    }

    public boolean getMyBoolDefaultValue(String token) {
        if (sharedPreferences == null) return false;
        // Reads true for a token that has never been stored, but false when the file is missing.
        return sharedPreferences.getBoolean("setMyBoolDefaultValue_" + token, true);
    }

    public void setMyBoolDefaultValue(String token, Boolean value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putBoolean("setMyBoolDefaultValue_" + token, value).apply();
    }

    public void setMyValueCountDown(String name, int value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("myValueCountDown_" + name, value).apply();
    }

    /**
     * The name is appended to the key, so each countdown keeps its own value, 0 when unset.
     */
    public int getMyValueCountDown(String name) {
        if (sharedPreferences == null) return 0;
        return sharedPreferences.getInt("myValueCountDown_" + name, 0);
    }

    public boolean checkEventChildrenDay() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.getInstance already holds the current instant. Changing the zone affects only
        // how the fields below are set, so currentTime is the same whatever the zone.
        calendar.setTimeZone(TimeZone.getTimeZone("Europe/London"));
        long currentTime = calendar.getTimeInMillis();

        // These fields are set as London wall-clock time. Calendar months count from zero, and
        // MILLISECOND is not reset, so both bounds keep the current millisecond.
        calendar.set(Calendar.DAY_OF_MONTH, 23);
        calendar.set(Calendar.MONTH, 4);
        calendar.set(Calendar.YEAR, 2024);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        long startTime = calendar.getTimeInMillis();

        calendar.set(Calendar.DAY_OF_MONTH, 2);
        calendar.set(Calendar.MONTH, 5);
        calendar.set(Calendar.YEAR, 2024);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        long endTime = calendar.getTimeInMillis();

        // Both bounds are inclusive. The end is midnight at the start of the last day, so that day
        // itself falls outside the window.
        if (currentTime >= startTime && currentTime <= endTime) return true;
        return false;
    }

    public boolean checkShowDialogEventChildrenDay() {
        // Computes the same window as checkEventChildrenDay with duplicated code, so changing the
        // dates in one method leaves the other unchanged.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("Europe/London"));
        long currentTime = calendar.getTimeInMillis();

        calendar.set(Calendar.DAY_OF_MONTH, 23);
        calendar.set(Calendar.MONTH, 4);
        calendar.set(Calendar.YEAR, 2024);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        long startTime = calendar.getTimeInMillis();

        calendar.set(Calendar.DAY_OF_MONTH, 2);
        calendar.set(Calendar.MONTH, 5);
        calendar.set(Calendar.YEAR, 2024);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        long endTime = calendar.getTimeInMillis();

        if (currentTime >= startTime && currentTime <= endTime) return true;
        return false;
    }

    public boolean isShowDialogEventChildrenDay() {
        if(sharedPreferences == null) return false;
        // Reads true until it is stored as false, and false when the file is missing.
        return sharedPreferences.getBoolean("showDialogChildrenDay", true);
    }

    public void setShowDialogEventChildrenDay(Boolean flg) {
        if(sharedPreferences == null) return;
        sharedPreferences.edit().putBoolean("showDialogChildrenDay", flg).apply();
    }

    public int getTrophyEventDay(int id) {
        if(sharedPreferences == null) return 0;
        // The id is appended to the key, and each trophy reads 0 until it is stored.
        return sharedPreferences.getInt("trophy_event_day_" + id, 0);
    }

    public void setTrophyEventDay(int id, int value) {
        if(sharedPreferences == null) return;
        sharedPreferences.edit().putInt("trophy_event_day_" + id, value).apply();
    }


    /**
     * Builds the sale packages to show from the in-house ad sale entries, pricing each one from
     * that package's cached store sale list and tagging each with the stored currency.
     */
    public ArrayList<PackagePremiumObject> getListPackagePremiumObject() {
        ArrayList<PackagePremiumObject> results = new ArrayList<>();
        String currency = getCurrency();
        // Gson parses "" to null, so when there is no ad data the check below also returns the
        // empty list, even with a push time set.
        if (getDataAdsInHouse().isEmpty() && getTimeStampPushNotify() <= 0) return results;
        else {
            DataAdsInHouse object = null;
            try {
                object = new Gson().fromJson(getDataAdsInHouse(), DataAdsInHouse.class);
            } catch (JsonSyntaxException x) {
            }

            // A missing ads section or an empty sale list returns no packages.
            if (object == null || object.getAds() == null || object.getAds().getSaleAndroid() == null || object.getAds().getSaleAndroid().isEmpty())
                return results;
            else {
                List<SaleAndroid> saleAndroid = object.getAds().getSaleAndroid();

                // The changes made below touch only the parsed list in memory. The stored ad JSON
                // is not rewritten.
                if (getTimeStampPushNotify() > 0) {

                    long time = System.currentTimeMillis();
                    time -= getTimeStampPushNotify();

                    // within 24 hours of the push notification
                    if (time > 0 && time < 24 * 60 * 60 * 1000) {
                        // Only a push time between 0 and 24 hours in the past applies; a push time
                        // in the future gives a negative difference and is ignored.
                        boolean checkPreForever = false;
                        for (SaleAndroid sale : saleAndroid) {
                            // An existing lifetime entry is raised to 60 percent, and the loop
                            // stops at the first one found.
                            if (sale.getPremium() != null && sale.getPremium().equals("preforevermonths")) {
                                sale.setPercent("60");
                                checkPreForever = true;
                                break;
                            }
                        }

                        // Without a lifetime entry, a 12-month entry at 60 percent is added
                        // instead, so a recent push always adds a sale of one of the two kinds.
                        if (!checkPreForever) {
                            SaleAndroid sale = new SaleAndroid();
                            sale.setPremium("pre12months");
                            sale.setPercent("60");
                            saleAndroid.add(sale);
                        }
                    }
                }

                // This list type serves every case of the switch below.
                Type tmp = new TypeToken<ArrayList<SalePercentObject>>() {
                }.getType();

                for (SaleAndroid sale : saleAndroid) {
                    // Entries without a package name or a percent are skipped.
                    if (sale.getPremium() == null || sale.getPercent() == null) continue;
                    int percent = 0;
                    try {
                        percent = Integer.parseInt(sale.getPercent());
                    } catch (NumberFormatException e) {
                    }
                    // A percent that does not parse stays 0 and is skipped along with values below
                    // 1.
                    if (percent < 1) continue;

                    // Names outside the four cases below add nothing. Each case adds at most one
                    // package, because every add is followed by a break.
                    switch (sale.getPremium()) {
                        case "pre12months":
                            List<SalePercentObject> saleOfPre12Month = null;
                            try {
                                // A sku with no stored list parses "" to null, and the case then
                                // adds nothing.
                                saleOfPre12Month = new Gson().fromJson(getListSaleStore("heyj_pre12months"), tmp);
                            } catch (JsonSyntaxException x) {
                            }

                            if (saleOfPre12Month == null) break;
                            for (SalePercentObject otherSale : saleOfPre12Month) {
                                // Above the voucher threshold, the package is based on the entry
                                // whose percent equals the threshold. If no entry has exactly that
                                // percent, nothing is added.
                                if (percent > GlobalHelper.percentCalculateVoucher12m) {
                                    if (otherSale.getPercent() == GlobalHelper.percentCalculateVoucher12m) {
                                        long priceOrigin = otherSale.getPriceOrigin();

                                        String skuLocal = String.format(Locale.ENGLISH, "heyj_pre12months_sale%d", otherSale.getPercent());
                                        PackagePremiumObject.SkuAdsInHouse skuAdsInHouse = null;
                                        for (SalePercentObject newSale : saleOfPre12Month) {
                                            // The percent is rounded down to a multiple of ten by
                                            // integer division: 65 gives 60, 60 stays 60, and 9
                                            // gives 0.
                                            if (newSale.getPercent() == percent / 10 * 10) {
                                                // The in-house sku is attached only when the rounded
                                                // entry is cheaper than the threshold entry. Its
                                                // name uses the unrounded percent, for example
                                                // sale65, while its price comes from the entry at
                                                // 60.
                                                if (priceOrigin > newSale.getPriceOrigin()) {
                                                    String newSkuLocal = String.format(Locale.ENGLISH, "heyj_pre12months_sale%d", percent);
                                                    skuAdsInHouse = new PackagePremiumObject.SkuAdsInHouse(newSkuLocal, newSale.getPriceOrigin());
                                                    break;
                                                }
                                                // The search stops at the first entry with the
                                                // rounded percent, cheaper or not.
                                                break;
                                            }
                                        }

                                        PackagePremiumObject object1;
                                        if (skuAdsInHouse != null) {
                                            // With an in-house sku attached, the package shows the
                                            // threshold percent. Without one, the package shows
                                            // the requested percent at the threshold entry's sku
                                            // and price.
                                            object1 = new PackagePremiumObject(false, GlobalHelper.percentCalculateVoucher12m, skuLocal, priceOrigin, currency);
                                            object1.setSkuAdsInHouse(skuAdsInHouse);

                                        } else {
                                            object1 = new PackagePremiumObject(false, percent, skuLocal, priceOrigin, currency);
                                        }
                                        results.add(object1);
                                        break;
                                    }
                                } else {
                                    // At or below the threshold, the package uses the sku and
                                    // price of the entry at the rounded percent, but shows the
                                    // unrounded percent. Example: 45 uses the entry at 40 and
                                    // shows 45.
                                    if (otherSale.getPercent() == percent / 10 * 10) {
                                        String price = otherSale.getPrice();
                                        long priceOrigin = otherSale.getPriceOrigin();
                                        String skuLocal = String.format(Locale.ENGLISH, "heyj_pre12months_sale%d", otherSale.getPercent());
                                        results.add(new PackagePremiumObject(false, percent, skuLocal, priceOrigin, currency));
                                        break;
                                    }
                                }
                            }
                            break;
                        case "preforevermonths":
                            // Same steps as the 12-month case, using the lifetime list and the
                            // lifetime voucher threshold.
                            List<SalePercentObject> saleOfPreForever = null;
                            try {
                                saleOfPreForever = new Gson().fromJson(getListSaleStore("heyj_preforever"), tmp);
                            } catch (JsonSyntaxException x) {
                            }

                            if (saleOfPreForever == null) break;
                            for (SalePercentObject otherSale : saleOfPreForever) {
                                if (percent > GlobalHelper.percentCalculateVoucher24m) {
                                    if (otherSale.getPercent() == GlobalHelper.percentCalculateVoucher24m) {
                                        String price = otherSale.getPrice();
                                        long priceOrigin = otherSale.getPriceOrigin();
                                        String skuLocal = String.format(Locale.ENGLISH, "heyj_preforever_sale%d", otherSale.getPercent());

                                        PackagePremiumObject.SkuAdsInHouse skuAdsInHouse = null;
                                        for (SalePercentObject newSale : saleOfPreForever) {
                                            if (newSale.getPercent() == percent / 10 * 10) {
                                                if (priceOrigin > newSale.getPriceOrigin()) {
                                                    String newSkuLocal = String.format(Locale.ENGLISH, "heyj_preforever_sale%d", percent);
                                                    skuAdsInHouse = new PackagePremiumObject.SkuAdsInHouse(newSkuLocal, newSale.getPriceOrigin());
                                                    break;
                                                }
                                                break;
                                            }
                                        }

                                        PackagePremiumObject object1;
                                        if (skuAdsInHouse != null) {
                                            object1 = new PackagePremiumObject(false, GlobalHelper.percentCalculateVoucher24m, skuLocal, priceOrigin, currency);
                                            object1.setSkuAdsInHouse(skuAdsInHouse);

                                        } else {
                                            object1 = new PackagePremiumObject(false, percent, skuLocal, priceOrigin, currency);
                                        }

                                        results.add(object1);
                                        break;
                                    }
                                } else {
                                    if (otherSale.getPercent() == percent / 10 * 10) {
                                        String price = otherSale.getPrice();
                                        long priceOrigin = otherSale.getPriceOrigin();
                                        String skuLocal = String.format(Locale.ENGLISH, "heyj_preforever_sale%d", otherSale.getPercent());
                                        results.add(new PackagePremiumObject(false, percent, skuLocal, priceOrigin, currency));
                                       break;
                                    }
                                }
                            }
                            break;
                        case "pre6months":
                            // The 6-month and 3-month sales apply only when the country's package
                            // config includes that package.
                            if(getConfigPremiumPackage().contains("month_6")) {
                                List<SalePercentObject> saleOf6Month = null;
                                try {
                                    // While the intro sale is active, the prices come from the
                                    // intro list instead of the regular one.
                                    saleOf6Month = new Gson().fromJson(getListSaleStore(isActiveSaleIntro() ? "heyj_pre6months_intro" : "heyj_pre6months"), tmp);
                                } catch (JsonSyntaxException x) {
                                }

                                if (saleOf6Month == null) break;
                                for (SalePercentObject otherSale : saleOf6Month) {
                                    if (percent > GlobalHelper.percentCalculateVoucher6m) {
                                        if (otherSale.getPercent() == GlobalHelper.percentCalculateVoucher6m) {
                                            long priceOrigin = otherSale.getPriceOrigin();

                                            // While the intro sale is active, the sku name based
                                            // on the threshold entry uses the intro form.
                                            String skuLocal = String.format(Locale.ENGLISH, isActiveSaleIntro() ? "heyj_pre6months_intro_sale%d" : "heyj_pre6months_sale%d", otherSale.getPercent());
                                            PackagePremiumObject.SkuAdsInHouse skuAdsInHouse = null;
                                            for (SalePercentObject newSale : saleOf6Month) {
                                                if (newSale.getPercent() == percent / 10 * 10) {
                                                    if (priceOrigin > newSale.getPriceOrigin()) {
                                                        String newSkuLocal = String.format(Locale.ENGLISH, "heyj_pre6months_sale%d", percent);
                                                        skuAdsInHouse = new PackagePremiumObject.SkuAdsInHouse(newSkuLocal, newSale.getPriceOrigin());
                                                        break;
                                                    }
                                                    break;
                                                }
                                            }

                                            PackagePremiumObject object1;
                                            if (skuAdsInHouse != null) {
                                                object1 = new PackagePremiumObject(false, GlobalHelper.percentCalculateVoucher6m, skuLocal, priceOrigin, currency);
                                                object1.setSkuAdsInHouse(skuAdsInHouse);

                                            } else {
                                                object1 = new PackagePremiumObject(false, percent, skuLocal, priceOrigin, currency);
                                            }
                                            results.add(object1);
                                            break;
                                        }
                                    } else {
                                        if (otherSale.getPercent() == percent / 10 * 10) {
                                            long priceOrigin = otherSale.getPriceOrigin();
                                            String skuLocal = String.format(Locale.ENGLISH, "heyj_pre6months_sale%d", otherSale.getPercent());
                                            results.add(new PackagePremiumObject(false, percent, skuLocal, priceOrigin, currency));
                                            break;
                                        }
                                    }
                                }
                            }
                            break;
                        case "pre3months":
                            // Same steps as the 6-month case, using the 3-month list and
                            // threshold, and only when "month_3" is configured.
                            if(getConfigPremiumPackage().contains("month_3")){
                                List<SalePercentObject> saleOf3Month = null;
                                try {
                                    saleOf3Month = new Gson().fromJson(getListSaleStore(isActiveSaleIntro() ? "heyj_pre3months_intro" : "heyj_pre3months"), tmp);
                                } catch (JsonSyntaxException x) {
                                }

                                if (saleOf3Month == null) break;
                                for (SalePercentObject otherSale : saleOf3Month) {
                                    if (percent > GlobalHelper.percentCalculateVoucher3m) {
                                        if (otherSale.getPercent() == GlobalHelper.percentCalculateVoucher3m) {
                                            long priceOrigin = otherSale.getPriceOrigin();

                                            String skuLocal = String.format(Locale.ENGLISH, isActiveSaleIntro() ? "heyj_pre3months_intro_sale%d" : "heyj_pre3months_sale%d", otherSale.getPercent());
                                            PackagePremiumObject.SkuAdsInHouse skuAdsInHouse = null;
                                            for (SalePercentObject newSale : saleOf3Month) {
                                                if (newSale.getPercent() == percent / 10 * 10) {
                                                    if (priceOrigin > newSale.getPriceOrigin()) {
                                                        String newSkuLocal = String.format(Locale.ENGLISH, "heyj_pre3months_sale%d", percent);
                                                        skuAdsInHouse = new PackagePremiumObject.SkuAdsInHouse(newSkuLocal, newSale.getPriceOrigin());
                                                        break;
                                                    }
                                                    break;
                                                }
                                            }

                                            PackagePremiumObject object1;
                                            if (skuAdsInHouse != null) {
                                                object1 = new PackagePremiumObject(false, GlobalHelper.percentCalculateVoucher3m, skuLocal, priceOrigin, currency);
                                                object1.setSkuAdsInHouse(skuAdsInHouse);

                                            } else {
                                                object1 = new PackagePremiumObject(false, percent, skuLocal, priceOrigin, currency);
                                            }
                                            results.add(object1);
                                            break;
                                        }
                                    } else {
                                        if (otherSale.getPercent() == percent / 10 * 10) {
                                            long priceOrigin = otherSale.getPriceOrigin();
                                            String skuLocal = String.format(Locale.ENGLISH, "heyj_pre3months_sale%d", otherSale.getPercent());
                                            results.add(new PackagePremiumObject(false, percent, skuLocal, priceOrigin, currency));
                                            break;
                                        }
                                    }
                                }
                            }
                            break;
                    }
                }

                return results;
            }
        }
    }

    public int getWordSearchMode() {
        // Reads 1 until a value is stored, and also when the file is missing.
        if (sharedPreferences == null) return 1;
        return sharedPreferences.getInt("wordSearchMode", 1);
    }

    public void setWordSearchMode(int type) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("wordSearchMode", type).apply();
    }

    public List<String> getSyncTrackingTag(String user_id) {
        if (sharedPreferences == null) return new ArrayList<>();
        // A signed-out user has an empty id, so the id "0" is used instead; signed-out tags
        // therefore share the key ending in "_0".
        String idUser = "sync_tracking_tag_" + (user_id.isEmpty() ? "0" : user_id);
        String data = sharedPreferences.getString(idUser, "");
        List<String> result = new ArrayList<>();
        if (data.isEmpty()) {
            result = new ArrayList<>();
        } else {
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            try {
                // Malformed text gives an empty list, and the next write then replaces the stored
                // text.
                result = new Gson().fromJson(data, type);
            } catch (JsonSyntaxException e) {
                result = new ArrayList<>();
            }
        }
        return result;
    }

    public void addSyncTrackingTag(String tag) {
        if (sharedPreferences == null) return;

        // A tag already recorded as done for this user is not queued again.
        if (didTrackingTag(tag)) return;

        // getInfoUser(1) returns "" when signed out, so the tag goes into the "0" queue.
        String user_id = getInfoUser(1);
        List<String> sync = getSyncTrackingTag(user_id);


        // A tag already in the queue is not added twice.
        if (sync.contains(tag)) return;
        sync.add(tag);

        String idUser = "sync_tracking_tag_" + (user_id.isEmpty() ? "0" : user_id);
        sharedPreferences.edit().putString(idUser, new Gson().toJson(sync)).apply();
    }

    public void clearSyncTrackingTag(String user_id) {
        if (sharedPreferences == null) return;

        String idUser = "sync_tracking_tag_" + (user_id.isEmpty() ? "0" : user_id);
        // Writes "" rather than removing the key. getSyncTrackingTag treats the empty text as an
        // empty list.
        sharedPreferences.edit().putString(idUser, "").apply();
    }

    public boolean didTrackingTag(String tag) {
        if (sharedPreferences == null) return false;
        String user_id = getInfoUser(1);

        // Signed-out users and user id "0" never count as having done a tag.
        if (user_id.isEmpty() || user_id.equals("0")) return false;
        // Uses the "tracking_tag_" key family, which is separate from the "sync_tracking_tag_"
        // queues.
        String idUser = "tracking_tag_" + user_id;
        String data = sharedPreferences.getString(idUser, "");

        if (data.isEmpty()) return false;
        else {
            List<String> result;
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            try {
                result = new Gson().fromJson(data, type);
            } catch (JsonSyntaxException e) {
                // Malformed stored text counts as the tag not being done.
                return false;
            }
            return result.contains(tag);
        }
    }


    public void setDidTrackingTag(String tag) {
        if (sharedPreferences == null) return;
        String user_id = getInfoUser(1);

        // Nothing is recorded while signed out, so tags queued under "0" are never marked done.
        if (user_id.isEmpty() || user_id.equals("0")) return;
        String idUser = "tracking_tag_" + user_id;
        String data = sharedPreferences.getString(idUser, "");

        List<String> result = new ArrayList<>();
        if (data.isEmpty()) result = new ArrayList<>();
        else {
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            try {
                result = new Gson().fromJson(data, type);
            } catch (JsonSyntaxException e) {
                result = new ArrayList<>();
            }
        }

        // A tag already recorded stops here, so the list holds each tag once.
        if (result.contains(tag)) return;
        result.add(tag);
        sharedPreferences.edit().putString(idUser, new Gson().toJson(result)).apply();
    }

    // Store prices as shown (price text) and the sale percent lists (JSON) of each package: the
    // first packages and the "new" set that isPacketPremiumNew switches to.

    public boolean isPacketPremiumNew() {
        // Off until it is set, and off when the file is missing.
        return sharedPreferences != null && sharedPreferences.getBoolean("packet_premium_new", false);
    }

    public void setPacketPremiumNew(boolean value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putBoolean("packet_premium_new", value).apply();
    }

    public boolean isActivePremiumNewFirebase() {
        return sharedPreferences != null && sharedPreferences.getBoolean("active_premium_new_firebase", false);
    }

    public void setActivePremiumNewFirebase(boolean value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putBoolean("active_premium_new_firebase", value).apply();
    }

    public String getPre6Money() {
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("pre_6_money", "");
    }

    public void setPre6Money(String value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("pre_6_money", value).apply();
    }

    public String getPreLifetimeMoney() {
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("pre_lifetime_money", "");
    }

    public void setPreLifetimeMoney(String value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("pre_lifetime_money", value).apply();
    }

    /**
     * Kept under its own key, apart from getPreLifetimeMoney.
     */
    public String getPreLifetime2Money() {
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("pre_lifetime_2_money", "");
    }

    public void setPreLifetime2Money(String value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("pre_lifetime_2_money", value).apply();
    }

    public String getPre6NewMoney() {
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("pre_6_new_money", "");
    }

    public void setPre6NewMoney(String value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("pre_6_new_money", value).apply();
    }

    public String getPre12NewMoney() {
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("pre_12_new_money", "");
    }

    public void setPre12NewMoney(String value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("pre_12_new_money", value).apply();
    }

    public String getPre6MonthSale() {
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("pre_6_month_sale", "");
    }

    public void setPre6MonthSale(String value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("pre_6_month_sale", value).apply();
    }

    public String getPreLifetimeSale() {
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("pre_lifetime_sale", "");
    }

    public void setPreLifetimeSale(String value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("pre_lifetime_sale", value).apply();
    }

    public String getPre6MonthNewSale() {
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("pre_6_month_new_sale", "");
    }

    public void setPre6MonthNewSale(String value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("pre_6_month_new_sale", value).apply();
    }

    public String getPre12MonthNewSale() {
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("pre_12_month_new_sale", "");
    }

    public void setPre12MonthNewSale(String value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("pre_12_month_new_sale", value).apply();
    }

    public String getPreLifetimeNewSale() {
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("pre_lifetime_new_sale", "");
    }

    public void setPreLifetimeNewSale(String value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("pre_lifetime_new_sale", value).apply();
    }

    // The running sale: its percent, end time, the epoch-millisecond alarm time of the sale
    // reminders, and the JSON of the sale-off banner.

    public String getSalePremium() {
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("sale_premium", "");
    }

    public void setSalePremium(String value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("sale_premium", value).apply();
    }

    public String getTimeSaleEnd() {
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("time_sale_end", "");
    }

    public void setTimeSaleEnd(String value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("time_sale_end", value).apply();
    }

    public String getTimeSale() {
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("time_sale", "");
    }

    public void setTimeSale(String value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("time_sale", value).apply();
    }

    public String getDataSaleOff() {
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("data_sale_off", "");
    }

    public void setDataSaleOff(String value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("data_sale_off", value).apply();
    }

    /**
     * Off until it is set, and off when the file is missing.
     */
    public boolean isRemoveBannerSaleOff() {
        return sharedPreferences != null && sharedPreferences.getBoolean("remove_banner_sale_off", false);
    }

    public void setRemoveBannerSaleOff(boolean value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putBoolean("remove_banner_sale_off", value).apply();
    }

    public boolean isSaling() {
        // Off until it is set, and off when the file is missing.
        return sharedPreferences != null && sharedPreferences.getBoolean("saling", false);
    }

    public void setSaling(boolean value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putBoolean("saling", value).apply();
    }

    public boolean isActiveCondition2() {
        return sharedPreferences != null && sharedPreferences.getBoolean("active_condition_2", false);
    }

    public void setActiveCondition2(boolean value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putBoolean("active_condition_2", value).apply();
    }

    public long getTimeStamp() {
        if (sharedPreferences == null) return 0L;
        // Uses the key "time_stamp", which is separate from "time", where the last ad click time
        // is stored.
        return sharedPreferences.getLong("time_stamp", 0L);
    }

    public void setTimeStamp(long value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putLong("time_stamp", value).apply();
    }

    // Study plan and route.

    public int getTodayPlan() {
        if (sharedPreferences == null) return 1;
        // Reads 1 until a value is stored, and also when the file is missing.
        return sharedPreferences.getInt("today_plan", 1);
    }

    public void setTodayPlan(int value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("today_plan", value).apply();
    }

    public int getIndexMap() {
        if (sharedPreferences == null) return 1;
        // Reads 1 until a value is stored, and also when the file is missing.
        return sharedPreferences.getInt("index_map", 1);
    }

    public void setIndexMap(int value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("index_map", value).apply();
    }

    public boolean isPassRouteLearn() {
        return sharedPreferences != null && sharedPreferences.getBoolean("pass_route_learn", false);
    }

    public void setPassRouteLearn(boolean value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putBoolean("pass_route_learn", value).apply();
    }

    public boolean isShowDialogCompleteRoute() {
        return sharedPreferences != null && sharedPreferences.getBoolean("show_dialog_complete_route", false);
    }

    public void setShowDialogCompleteRoute(boolean value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putBoolean("show_dialog_complete_route", value).apply();
    }

    // Sync and first-run state.

    public boolean isUpdatedData() {
        return sharedPreferences != null && sharedPreferences.getBoolean("updated_data", false);
    }

    public void setUpdatedData(boolean value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putBoolean("updated_data", value).apply();
    }

    public boolean isSyncDataSignin() {
        return sharedPreferences != null && sharedPreferences.getBoolean("sync_data_signin", false);
    }

    public void setSyncDataSignin(boolean value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putBoolean("sync_data_signin", value).apply();
    }

    public boolean isSyncLessonChangeLanguage() {
        return sharedPreferences != null && sharedPreferences.getBoolean("sync_lesson_change_language", false);
    }

    public void setSyncLessonChangeLanguage(boolean value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putBoolean("sync_lesson_change_language", value).apply();
    }

    public boolean isLoadJsonLesson() {
        return sharedPreferences != null && sharedPreferences.getBoolean("load_json_lesson", false);
    }

    public void setLoadJsonLesson(boolean value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putBoolean("load_json_lesson", value).apply();
    }

    public boolean isPushUserAttributes() {
        return sharedPreferences != null && sharedPreferences.getBoolean("push_user_attributes", false);
    }

    public void setPushUserAttributes(boolean value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putBoolean("push_user_attributes", value).apply();
    }

    public boolean isChangeContentNotify() {
        return sharedPreferences != null && sharedPreferences.getBoolean("change_content_notify", false);
    }

    public void setChangeContentNotify(boolean value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putBoolean("change_content_notify", value).apply();
    }

    public String getLoginDateFirst() {
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("login_date_first", "");
    }

    public void setLoginDateFirst(String value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("login_date_first", value).apply();
    }

    public String getLessonNoWrong() {
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("lesson_no_wrong", "");
    }

    public void setLessonNoWrong(String value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("lesson_no_wrong", value).apply();
    }

    public String getOrderIdStoreSync() {
        // Uses the key "order_id_store_sync", which differs from the "orderIdStoreSync" key that
        // getSignatureStoreSync uses.
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("order_id_store_sync", "");
    }

    public void setOrderIdStoreSync(String value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("order_id_store_sync", value).apply();
    }

    /**
     * Writes the same key as setLoadJsonLesson, so the two setters are interchangeable.
     */
    public void setIsLoadJsonLesson(boolean value) {
        setLoadJsonLesson(value);
    }

    /**
     * Pairs with getKeyContentVocaGram, which reads the same key.
     */
    public void setKeyContentVocaGram(String value) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("json_vocabulary_grammar_v2", value).apply();
    }

    /** The app language the learner picked, or null when none was picked yet. */
    public String getApplicationLanguageCode() {
        if (sharedPreferences == null) return null;
        // Reads the key that getLanguageDevice and setLanguageDevice use, but returns null when it
        // is unset instead of the resource language.
        return sharedPreferences.getString("language_device_2", null);
    }

    /** The achievements kept on this device, before any server copy is merged in. */
    public AchievementJSONObject getAchievementObjectNotGetServer() {
        // Returns the local object as stored. No server data is merged in this method.
        return getAchievementObject();
    }

    public void setAchievementObject(AchievementJSONObject value) {
        // Gson writes non-empty text even for an empty object or null, so isHasAchievement becomes
        // true after any call.
        setAchievement(new Gson().toJson(value));
    }

    /** True once any achievement counter has been recorded. */
    public boolean isHasAchievement() {
        // Checks only that some text is stored, whether or not it parses.
        return !getAchievement().isEmpty();
    }

    // Names the Kotlin screens use. Settings that AppPreferences already reads from this same file
    // are read through it, so both classes see one value.

    private AppPreferences appPreferences() {
        // Creates or returns the AppPreferences instance for this class's context, which is null
        // when the file never opened.
        return AppPreferences.getInstanceOrCreate(context);
    }

    /** 0 shows the first home screen, any other value the second one. */
    public int getHomeVersion() {
        return appPreferences().getTypeScreenHome();
    }

    /** The road map level; 10 is the alphabet. */
    public int getLevel() {
        return appPreferences().getLevelRoadMap();
    }

    /**
     * Returns the same value as getSignin.
     */
    public int getSignInType() {
        return getSignin();
    }

    /**
     * Returns the same value as getThemeValue.
     */
    public int getThemeMode() {
        return getThemeValue();
    }

    /**
     * Returns the same value as getCountryCode.
     */
    public String getCountry() {
        return getCountryCode();
    }

    /** The app language the learner picked, else the device language. */
    public String getLanguage() {
        String code = getApplicationLanguageCode();
        // Falls back to getLanguageDevice only when the shared key is unset. That method then
        // returns its resource default.
        return code != null ? code : getLanguageDevice();
    }

    /** The signed-in user's id from the stored profile, or 0 when signed out or unknown. */
    public int getUserId() {
        // Unlike getInfoUser, this ignores the sign-in flag and reads the profile directly.
        // setSignin(0) empties the profile, so this then returns 0.
        String profile = getProfile();
        if (profile.isEmpty()) return 0;
        try {
            UserProfile userProfile = new Gson().fromJson(profile, UserProfile.class);
            if (userProfile != null && userProfile.getUser() != null && userProfile.getUser().getId() != null) {
                // The Integer id is unboxed to an int. Example: a profile whose user id is 42
                // returns 42.
                return userProfile.getUser().getId();
            }
        } catch (JsonSyntaxException ignored) {
        }
        return 0;
    }

    public UserLevelObject getUserLevel() {
        return appPreferences().getUserLevel();
    }

    /** The achievements as last synced with the account; an empty set when none were synced. */
    public AchievementJSONObject getSyncedAchievement() {
        // The callee already returns an empty object instead of null.
        AchievementJSONObject synced = getAchievementJSONObjectSyncAccFree();
        return synced != null ? synced : new AchievementJSONObject();
    }

    /**
     * Returns the same list as getArrayListJSONStatusUser, with the same empty-list fallbacks.
     */
    public ArrayList<StatusLessonObject> getLessonStatuses() {
        return getArrayListJSONStatusUser();
    }

    public List<LessonTopicsJSONObject.Lesson> getLessonTopics() {
        return appPreferences().getLessonTopics();
    }

    /** How many units of the topic the learner has recorded. */
    public int getTopicUnitCount(String topicId) {
        if (sharedPreferences == null) return 0;
        // The topic id is appended to the key, and each topic reads 0 until a value is stored.
        return sharedPreferences.getInt("topic_unit_count_" + topicId, 0);
    }

    public void setSelectedTopic(String topicKeyId) {
        if (sharedPreferences == null) return;
        // Stored under "selected_topic".
        sharedPreferences.edit().putString("selected_topic", topicKeyId).apply();
    }

    public String getDeepLink() {
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("deep_link", "");
    }

    public void setDeepLink(String deepLink) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putString("deep_link", deepLink).apply();
    }

    /** The app's own clock, moved on by the time spent away; the system clock until first set. */
    public long getCurrentTime() {
        if (sharedPreferences == null) return System.currentTimeMillis();
        // Reads the system clock both when the file is missing and before a time has been stored.
        return sharedPreferences.getLong("current_time", System.currentTimeMillis());
    }

    public void setCurrentTime(long time) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putLong("current_time", time).apply();
    }

    /** Minutes spent in the app today. */
    public int getTimeOnlineToday() {
        if (sharedPreferences == null) return 0;
        return sharedPreferences.getInt("time_online_today", 0);
    }

    public AppThemeObject getAppTheme() {
        return appPreferences().getAppTheme();
    }

    /** When the theme was tried: 0 never, 1 tried but not yet timed, else the time in ms. */
    public long getAppThemeTryTime(String themeId) {
        return appPreferences().getAppThemeTimeTried(themeId);
    }

    public void setAppThemeTryTime(long time, String themeId) {
        // Delegates the write to AppPreferences, which also handles the read in
        // getAppThemeTryTime.
        appPreferences().setAppThemeTimeTried(time, themeId);
    }

    /** Clears the pending theme preview once it was shown. */
    public void setAppThemePreviewShown() {
        if (sharedPreferences == null) return;
        // Writes false under "preview_app_theme".
        sharedPreferences.edit().putBoolean("preview_app_theme", false).apply();
    }

    /** Marks the new-user sale popup of the home screen as shown. */
    public void setSaleNuPopupShown() {
        if (sharedPreferences == null) return;
        // Writes false under "is_sale_nu_popup_home_shown".
        sharedPreferences.edit().putBoolean("is_sale_nu_popup_home_shown", false).apply();
    }

    public boolean isNewUser() {
        // Returns the same value as isFirstOpenApp, so that flag's default of false applies here
        // too.
        return isFirstOpenApp();
    }

    public boolean isDailyMissionEnabled() {
        if (sharedPreferences == null) return false;
        // Reads true when unset, but false when the file is missing.
        return sharedPreferences.getBoolean("daily_mission_enabled", true);
    }

    /** Why the daily mission is hidden, or "" when it may show. */
    public String getDailyMissionHiddenReason() {
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString("daily_mission_hidden_reason", "");
    }

    public int getDailyMissionProgress() {
        // Read through AppPreferences, not through getMissionCurrentProcess, whose fallback is 0.
        return appPreferences().getMissionCurrentProcess();
    }

    /** The stored mode of one kind of data (0 when never set). */
    public int getDataMode(int type) {
        if (sharedPreferences == null) return 0;
        // The type is appended to the key, so each kind of data keeps its own mode.
        return sharedPreferences.getInt("data_mode_" + type, 0);
    }

    /** How the learner answers speaking questions; 2 is by recording. */
    public int getSpeakType() {
        if (sharedPreferences == null) return 0;
        return sharedPreferences.getInt("speak_type", 0);
    }

    /** The product of the last declined payment, or "". */
    public String getPaymentDeclineProduct() {
        if (sharedPreferences == null) return "";
        // Reads "" until a product is stored, and also when the file is missing.
        return sharedPreferences.getString("payment_decline_product", "");
    }

    public int getPaywallOpenCount() {
        if (sharedPreferences == null) return 0;
        return sharedPreferences.getInt("paywall_open_count", 0);
    }

    public void setPaywallOpenCount(int count) {
        if (sharedPreferences == null) return;
        sharedPreferences.edit().putInt("paywall_open_count", count).apply();
    }

    /** Stores the state of one reminder under its name. */
    public void setReminderState(int state, String name) {
        if (sharedPreferences == null) return;
        // The name is appended to the key, so each reminder keeps its own state.
        sharedPreferences.edit().putInt("reminder_state_" + name, state).apply();
    }

    public boolean isShowRomaji() {
        // This and the display and sound flags that follow are read through AppPreferences, not
        // through the getters above such as isShowRo or isSoundEffect.
        return appPreferences().isShowRomaji();
    }

    public boolean isShowTranslation() {
        return appPreferences().isShowTranslation();
    }

    public boolean isShowHint() {
        return appPreferences().isShowHint();
    }

    public boolean isSoundEffectOn() {
        return appPreferences().isSoundEffectOn();
    }

    public boolean isAutoPlaySound() {
        return appPreferences().isAutoPlaySound();
    }

    public boolean isAutoNext() {
        // Off until it is set, and off when the file is missing.
        if (sharedPreferences == null) return false;
        return sharedPreferences.getBoolean("auto_next", false);
    }

    /** How much the learner enlarged the lesson text. */
    public int getTextSize() {
        return appPreferences().getDifferenceSizeText();
    }

    /** The analytics events recorded for a user (0 while signed out), oldest first. */
    public ArrayList<String> getEvents(int userId) {
        // Events are stored per user id under "events_" plus the id, and the user id 0 holds the
        // events recorded while signed out.
        ArrayList<String> events = null;
        if (sharedPreferences != null) {
            String json = sharedPreferences.getString("events_" + userId, "");
            if (!json.isEmpty()) {
                try {
                    events = new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {}.getType());
                } catch (JsonSyntaxException ignored) {
                }
            }
        }
        // Returns an empty list for missing, empty or malformed data, so callers can add to the
        // result at once.
        return events != null ? events : new ArrayList<>();
    }

    /** Records an event once for the current user. */
    public void addEvent(String eventName) {
        if (sharedPreferences == null) return;
        // getUserId returns 0 when signed out, so events recorded then stay under "events_0" after
        // a later sign-in.
        int userId = getUserId();
        ArrayList<String> events = getEvents(userId);
        // An event already recorded for this user is not added again, so each name appears once.
        if (events.contains(eventName)) return;
        events.add(eventName);
        sharedPreferences.edit().putString("events_" + userId, new Gson().toJson(events)).apply();
    }

    public boolean hasEvent(String eventName) {
        // Looks only in the current user's list. After sign-in, events recorded while signed out
        // are not found.
        return getEvents(getUserId()).contains(eventName);
    }

    public void clearEvents(int userId) {
        if (sharedPreferences == null) return;
        // Removes the key, and getEvents then returns an empty list for that user.
        sharedPreferences.edit().remove("events_" + userId).apply();
    }
}
