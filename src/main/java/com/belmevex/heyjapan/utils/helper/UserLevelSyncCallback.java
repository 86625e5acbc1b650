/*
 * Reconciles the learner's locally stored progress with a user-level record fetched for an
 * account, then sends the reconciled values back through the sync manager's API. onAnswered first
 * records the sync-button flag and the optional free-account JSON. It then walks the remote
 * record's items by title (weekly XP, total XP, daily log, achievements, correct ratio, favorite
 * words and favorite grammar), merges each into AppPreferences and uploads where local data adds
 * something. An eight-slot flag array remembers which titles the remote record carried, and after
 * the loop each unflagged category has its local value uploaded on its own. The showSuccessDialog
 * argument switches most merges from adding local and remote counts to keeping the larger one, and
 * it also turns off merging into the locally saved user level; JSON-valued items travel with
 * double quotes written as "()", so they are swapped back before parsing and the call ends with
 * ProgressSyncManager.finishSync.
 */
package com.belmevex.heyjapan.utils.helper;

import app.callbacks3.DialogAnswerListener;
import app.support3.AppHelpers;
import app.util2.MiscUtils;
import com.belmevex.heyjapan.activity.MainActionCallback;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.model.daily_mission.ProcessDailyObject;
import com.belmevex.heyjapan.model.AchievementJSONObject;
import com.belmevex.heyjapan.model.ExpObject;
import com.belmevex.heyjapan.model.user.UserLevelObject;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Keeps no state of its own besides the manager reference, so every value the merge needs is read
 * from AppPreferences at the moment it is used, and stores made earlier in the same call are
 * visible to later branches.
 */
public final class UserLevelSyncCallback implements DialogAnswerListener {

    /**
     * Passed to each ProgressSyncManager static helper below (getApp, getApi, applyExpProgress,
     * mergeProgressCounts, syncUserContent, finishSync), so those helpers act on this manager.
     */
    public final ProgressSyncManager owner;

    public UserLevelSyncCallback(ProgressSyncManager owner) {
        this.owner = owner;
    }

    /**
     * Drives the whole merge: setShowSyncButton decides whether freeUserLevelJson is kept,
     * showSuccessDialog selects max-instead-of-sum merging and blocks the free-level updates, and
     * accountUserLevelJson is the remote record whose items are merged one by one.
     */
    @Override
    public void onAnswered(boolean setShowSyncButton, boolean showSuccessDialog, String accountUserLevelJson, String freeUserLevelJson) {
        // Stored before anything else, so the preference reflects this answer even when the
        // account JSON below is null or cannot be parsed.
        AppHelpers.putBooleanPref(AppPreferences.getInstance().prefs, "showButtonSyncLeveUserAccFree", setShowSyncButton);
        var app = ProgressSyncManager.getApp(this.owner);
        app.refresh();
        // The free-account JSON is kept only when the button flag is true and the text is
        // non-empty; in every other case the stored value is overwritten with an empty string, so
        // a value from an earlier answer does not carry over.
        if (setShowSyncButton && !freeUserLevelJson.isEmpty())
            AppPreferences.getInstance().setJsonLevelUserSyncAccFree(freeUserLevelJson);
        else
            AppPreferences.getInstance().setJsonLevelUserSyncAccFree("");

        boolean[] updated = new boolean[8]; // [0]=processWeek  [1]=experience  [2]=(unused)  [3]=processDaily  [4]=achievement  [5]=percentCorrect  [6]=favoriteWord  [7]=favoriteGrammar
        // A null account record skips both the per-item merge and all the fallback uploads after
        // the loop, leaving only finishSync to run.
        if (accountUserLevelJson != null) {
            // Parse the account's user-level JSON
            UserLevelObject remoteLevel;
            try {
                // A malformed record becomes null here, so the item loop is skipped but every flag
                // stays false, which means each fallback block after the loop uploads its local
                // value as if the server had nothing.
                remoteLevel = (UserLevelObject) new Gson().fromJson(accountUserLevelJson, UserLevelObject.class);
            } catch (JsonSyntaxException e) {
                remoteLevel = null;
            }
            if (remoteLevel != null && remoteLevel.getUser() != null && !remoteLevel.getUser().isEmpty()) {
                // Items are handled one at a time by title; an item whose title matches no case is
                // ignored, and a title that appears twice is merged twice, each pass seeing what
                // the previous one stored.
                for (UserLevelObject.User userItem : remoteLevel.getUser()) {
                    if (userItem.getTitle() == null) {
                        continue;
                    }

                    switch (userItem.getTitle()) {
                        case "process_week" -> {
                            // The flag is set before the content is examined, so a null or
                            // unparsable weekly item still suppresses the weekly fallback upload
                            // after the loop.
                            updated[0] = true;
                            // Load locally-cached weekly XP, or reset if none exists
                            ExpObject weekExp;
                            // With no stored weekly record, a zeroed week stamped with today's day
                            // number and date is built and stored at once, so the today lookup
                            // below reads 0 instead of failing on an empty string.
                            if (AppPreferences.getInstance().getProcessWeek().isEmpty()) {
                                weekExp = new ExpObject(0, 0, 0, 0, 0, 0, 0);
                                weekExp.setDayOfWeek(HeyJapanHelper.getDayOfWeekNumber(AppPreferences.getInstance().getDayOfWeek().toLowerCase()));
                                weekExp.setDayOfMonth(AppPreferences.getInstance().getDayOfMonth());
                                AppPreferences.getInstance().setProcessWeek(new Gson().toJson(weekExp));
                            } else {
                                weekExp = (ExpObject) new Gson().fromJson(AppPreferences.getInstance().getProcessWeek(), ExpObject.class);
                            }

                            // Get today's XP from the weekly tracker
                            int todayLocalExp = switch (AppPreferences.getInstance().getDayOfWeek().toLowerCase()) {
                                case "mon" -> weekExp.getExpMon();
                                case "tue" -> weekExp.getExpTue();
                                case "wed" -> weekExp.getExpWed();
                                case "thu" -> weekExp.getExpThu();
                                case "fri" -> weekExp.getExpFri();
                                case "sat" -> weekExp.getExpSat();
                                case "sun" -> weekExp.getExpSun();
                                default -> 0;
                            };

                            // A null content leaves the weekly data untouched and, because of the
                            // flag above, nothing weekly is uploaded in this call.
                            if (userItem.getContent() != null) {
                                ExpObject remoteWeekExp = null;
                                try {
                                    // The server text encodes double quotes as "()", so they are
                                    // restored before Gson parses it; a syntax error leaves
                                    // remoteWeekExp null and the branch ends without changes.
                                    remoteWeekExp = (ExpObject) new Gson().fromJson(userItem.getContent().replace("()", "\""), ExpObject.class);
                                } catch (JsonSyntaxException ignored) {
                                }
                                if (remoteWeekExp != null && remoteWeekExp.getDayOfMonth() != null) {
                                    // The remote week counts as the same day when its date string
                                    // contains the local date string; only then is it merged as-is
                                    // and handed with the local week and today's local XP to
                                    // applyExpProgress.
                                    if (remoteWeekExp.getDayOfMonth().contains(AppPreferences.getInstance().getDayOfMonth())) {
                                        AppPreferences.getInstance().mergeExpObject(remoteWeekExp);
                                        ProgressSyncManager.applyExpProgress(this.owner, remoteWeekExp, weekExp, todayLocalExp, showSuccessDialog);
                                    } else {
                                        // New day detected — reset days that were skipped
                                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                                        Date remoteDate = null, localDate = null;
                                        try {
                                            // Both dates must parse with the dd/MM/yyyy pattern;
                                            // if either fails, its Date stays null and the else
                                            // branch at the end clears the stored weekly record
                                            // instead of resetting days.
                                            remoteDate = sdf.parse(remoteWeekExp.getDayOfMonth());
                                            localDate = sdf.parse(AppPreferences.getInstance().getDayOfMonth());
                                        } catch (ParseException ignored) {
                                        }

                                        if (remoteDate != null && localDate != null) {
                                            // Whole days between the two parsed dates, rounded to
                                            // the nearest day so a daylight-saving hour does not
                                            // change the count. A remote date three days earlier
                                            // gives 259,200,000 / 86,400,000 = 3. A gap under 12
                                            // hours gives 0, and a remote date later than the
                                            // local one gives a negative value; in both cases
                                            // only today and tomorrow are reset below.
                                            long dayDiff = Math.round((localDate.getTime() - remoteDate.getTime()) / (24d * 60 * 60 * 1000));
                                            // Reset today, tomorrow and the days passed since the remote date
                                            switch (AppPreferences.getInstance().getDayOfWeek().toLowerCase()) {
                                                // Example: today is Monday and the remote date is
                                                // the Friday three days earlier, so dayDiff is 3:
                                                // Mon, Tue, Sun and Sat are zeroed while Fri, Thu
                                                // and Wed keep their remote XP. A dayDiff of six or
                                                // more zeroes all seven days.
                                                case "mon" -> {
                                                    remoteWeekExp.setExpMon(0);
                                                    remoteWeekExp.setExpTue(0);
                                                    if (dayDiff > 1) remoteWeekExp.setExpSun(0);
                                                    if (dayDiff > 2) remoteWeekExp.setExpSat(0);
                                                    if (dayDiff > 3) remoteWeekExp.setExpFri(0);
                                                    if (dayDiff > 4) remoteWeekExp.setExpThu(0);
                                                    if (dayDiff > 5) remoteWeekExp.setExpWed(0);
                                                }
                                                // Each remaining case follows the Monday pattern
                                                // shifted by one day: today and the next day are
                                                // always cleared, then the previous days going
                                                // backwards, one more for each step of dayDiff above
                                                // 1.
                                                case "tue" -> {
                                                    remoteWeekExp.setExpTue(0);
                                                    remoteWeekExp.setExpWed(0);
                                                    if (dayDiff > 1) remoteWeekExp.setExpMon(0);
                                                    if (dayDiff > 2) remoteWeekExp.setExpSun(0);
                                                    if (dayDiff > 3) remoteWeekExp.setExpSat(0);
                                                    if (dayDiff > 4) remoteWeekExp.setExpFri(0);
                                                    if (dayDiff > 5) remoteWeekExp.setExpThu(0);
                                                }
                                                case "wed" -> {
                                                    remoteWeekExp.setExpWed(0);
                                                    remoteWeekExp.setExpThu(0);
                                                    if (dayDiff > 1) remoteWeekExp.setExpTue(0);
                                                    if (dayDiff > 2) remoteWeekExp.setExpMon(0);
                                                    if (dayDiff > 3) remoteWeekExp.setExpSun(0);
                                                    if (dayDiff > 4) remoteWeekExp.setExpSat(0);
                                                    if (dayDiff > 5) remoteWeekExp.setExpFri(0);
                                                }
                                                case "thu" -> {
                                                    remoteWeekExp.setExpThu(0);
                                                    remoteWeekExp.setExpFri(0);
                                                    if (dayDiff > 1) remoteWeekExp.setExpWed(0);
                                                    if (dayDiff > 2) remoteWeekExp.setExpTue(0);
                                                    if (dayDiff > 3) remoteWeekExp.setExpMon(0);
                                                    if (dayDiff > 4) remoteWeekExp.setExpSun(0);
                                                    if (dayDiff > 5) remoteWeekExp.setExpSat(0);
                                                }
                                                case "fri" -> {
                                                    remoteWeekExp.setExpFri(0);
                                                    remoteWeekExp.setExpSat(0);
                                                    if (dayDiff > 1) remoteWeekExp.setExpThu(0);
                                                    if (dayDiff > 2) remoteWeekExp.setExpWed(0);
                                                    if (dayDiff > 3) remoteWeekExp.setExpTue(0);
                                                    if (dayDiff > 4) remoteWeekExp.setExpMon(0);
                                                    if (dayDiff > 5) remoteWeekExp.setExpSun(0);
                                                }
                                                case "sat" -> {
                                                    remoteWeekExp.setExpSat(0);
                                                    remoteWeekExp.setExpSun(0);
                                                    if (dayDiff > 1) remoteWeekExp.setExpFri(0);
                                                    if (dayDiff > 2) remoteWeekExp.setExpThu(0);
                                                    if (dayDiff > 3) remoteWeekExp.setExpWed(0);
                                                    if (dayDiff > 4) remoteWeekExp.setExpTue(0);
                                                    if (dayDiff > 5) remoteWeekExp.setExpMon(0);
                                                }
                                                case "sun" -> {
                                                    remoteWeekExp.setExpSun(0);
                                                    remoteWeekExp.setExpMon(0);
                                                    if (dayDiff > 1) remoteWeekExp.setExpSat(0);
                                                    if (dayDiff > 2) remoteWeekExp.setExpFri(0);
                                                    if (dayDiff > 3) remoteWeekExp.setExpThu(0);
                                                    if (dayDiff > 4) remoteWeekExp.setExpWed(0);
                                                    if (dayDiff > 5) remoteWeekExp.setExpTue(0);
                                                }
                                            }
                                            // The reset remote week replaces the local weekly
                                            // record, so later reads of getProcessWeek see the
                                            // cleared days.
                                            AppPreferences.getInstance().setProcessWeek(new Gson().toJson(remoteWeekExp));
                                        } else {
                                            // When a date could not be parsed, the weekly record
                                            // is cleared; the call below still uses the remote
                                            // week as parsed, without any days reset.
                                            AppPreferences.getInstance().setProcessWeek("");
                                        }
                                        // Runs for both outcomes of the date check, so the
                                        // progress update happens whether the week was reset or
                                        // the stored record was cleared.
                                        ProgressSyncManager.applyExpProgress(this.owner, remoteWeekExp, weekExp, todayLocalExp, showSuccessDialog);
                                    }
                                }
                            }
                        }
                        case "experience" -> {
                            updated[1] = true;
                            // Merge local and remote XP
                            int localExp = AppPreferences.getInstance().getExperience();
                            int remoteExp;
                            try {
                                // Integer.parseInt throws NumberFormatException for null, empty or
                                // non-numeric content, so any of those counts as 0 remote XP.
                                remoteExp = Integer.parseInt(userItem.getContent());
                            } catch (NumberFormatException ignored) {
                                remoteExp = 0;
                            }
                            // Example: remote 120 and local 30 give 120 when showSuccessDialog is
                            // true (larger value) and 150 when it is false (sum). The result
                            // always replaces the local total.
                            int newExp = showSuccessDialog ? Math.max(remoteExp, localExp) : localExp + remoteExp;
                            AppPreferences.getInstance().setExperience(newExp);

                            // Only a total above the server's value is sent back; in max mode with
                            // local XP not above remote nothing is uploaded, while in sum mode any
                            // positive local XP triggers the upload.
                            if (newExp > remoteExp) {
                                // Local XP is ahead of what the server knows — push the updated total back
                                if (!showSuccessDialog && AppHelpers.isUserFlagSet() && !AppHelpers.hasNoItems()) {
                                    UserLevelObject param = AppPreferences.getInstance().getUserLevel();
                                    if (param != null && param.getUser() != null && !param.getUser().isEmpty()) {
                                        for (UserLevelObject.User dbItem : param.getUser()) {
                                            if (dbItem.getTitle() == null || dbItem.getContent() == null)
                                                continue;
                                            if (!dbItem.getTitle().equals("experience"))
                                                continue;

                                            // Empty or non-numeric saved content counts as 0, so
                                            // the saved item ends up holding just the value
                                            // getExperience returns.
                                            int dbExp = 0;
                                            if (!dbItem.getContent().isEmpty()) {
                                                try {
                                                    dbExp = Integer.parseInt(dbItem.getContent());
                                                } catch (NumberFormatException ignored) {
                                                }
                                            }
                                            // Adds the total that getExperience returns after the
                                            // store above to the saved item's value, then persists
                                            // the whole user level.
                                            dbItem.setContent(String.valueOf(dbExp + AppPreferences.getInstance().getExperience()));
                                            PracticeHelpers.saveUserLevel(param, AppPreferences.getInstance());
                                            // Only the first item titled experience is updated,
                                            // even if the saved level holds more than one.
                                            break;
                                        }
                                    }
                                }
                                // The upload sends newExp itself, not the sum written into the
                                // saved user level above.
                                ProgressSyncManager.getApi(this.owner).updateUserLevel("experience", String.valueOf(newExp), new MainActionCallback(24));
                            }
                        }
                        case "process_daily" -> {
                            // Per-day activity log — replace or extend today's entry
                            updated[3] = true;
                            // The local log's last entry, as returned by getFromEnd(1, ...), is
                            // treated as today's entry; an empty log leaves todayEntry null and
                            // today's XP at 0.
                            List<ProcessDailyObject> localDaily = AppPreferences.getInstance().getProcessDaily();
                            int todayLocalDailyExp = 0;
                            ProcessDailyObject todayEntry = null;
                            if (!localDaily.isEmpty()) {
                                todayLocalDailyExp = ((ProcessDailyObject) MiscUtils.getFromEnd(1, localDaily)).getExp();
                                todayEntry = (ProcessDailyObject) MiscUtils.getFromEnd(1, localDaily);
                            }

                            if (userItem.getContent() != null) {
                                String cleaned = userItem.getContent().replace("()", "\"");
                                // Gson needs the generic list type from this token because a plain
                                // class literal cannot carry the element type of the list.
                                Type listType = new ProcessDailyListType().type;
                                List<ProcessDailyObject> remoteDaily = null;
                                try {
                                    remoteDaily = (List<ProcessDailyObject>) new Gson().fromJson(cleaned, listType);
                                } catch (JsonSyntaxException ignored) {
                                }
                                if (remoteDaily != null && !remoteDaily.isEmpty()) {
                                    // Compare the last remote entry with the latest local entry
                                    ProcessDailyObject lastRemote = (ProcessDailyObject) MiscUtils.getFromEnd(1, remoteDaily);
                                    if (todayEntry != null) {
                                        // Same date: the remote entry is kept and only its XP
                                        // changes. Example: remote 40 and local 15 give 40 in max
                                        // mode and 55 in sum mode.
                                        if (todayEntry.getDate().equals(lastRemote.getDate())) {
                                            // Same day — overwrite or add to today's total
                                            int newEntryExp = lastRemote.getExp() + todayLocalDailyExp;
                                            lastRemote.setExp(showSuccessDialog ? Math.max(lastRemote.getExp(), todayLocalDailyExp) : newEntryExp);
                                            remoteDaily.set(remoteDaily.size() - 1, lastRemote);
                                        } else {
                                            // Local has new days not yet in remote history
                                            for (ProcessDailyObject localEntry : localDaily) {
                                                boolean inRemote = false;
                                                for (ProcessDailyObject remoteEntry : remoteDaily)
                                                    if (localEntry.getDate() != null && localEntry.getDate().equals(remoteEntry.getDate()))
                                                        inRemote = true;
                                                if (!inRemote) remoteDaily.add(localEntry);
                                            }
                                        }
                                    }
                                    // The merged remote list replaces the local log; with an empty
                                    // local log (todayEntry null) the remote list is stored
                                    // unchanged.
                                    AppPreferences.getInstance().saveProcessDaily(remoteDaily);
                                }
                                // Uses today's XP captured before the merge, so an upload happens
                                // only if the local last entry had positive XP when this branch
                                // started.
                                if (todayLocalDailyExp > 0) {
                                    // Upload updated daily progress
                                    String dailyJson = new Gson().toJson(AppPreferences.getInstance().getProcessDaily()).replace("\"", "()");
                                    if (!showSuccessDialog && AppHelpers.isUserFlagSet() && !AppHelpers.hasNoItems()) {
                                        UserLevelObject freeLevel = AppPreferences.getInstance().getUserLevel();
                                        if (freeLevel != null && freeLevel.getUser() != null && !freeLevel.getUser().isEmpty())
                                            for (UserLevelObject.User dbItem : freeLevel.getUser()) {
                                                if (dbItem.getTitle() == null || dbItem.getContent() == null)
                                                    continue;
                                                if (!dbItem.getTitle().equals("process_daily"))
                                                    continue;

                                                List<ProcessDailyObject> localDailyList = AppPreferences.getInstance().getProcessDaily();
                                                if (!localDailyList.isEmpty()) {
                                                    List<ProcessDailyObject> dbDailyList;
                                                    // An empty or unparsable saved daily log starts as
                                                    // an empty list, so every local entry is then
                                                    // appended.
                                                    if (dbItem.getContent().isEmpty()) {
                                                        dbDailyList = new ArrayList<>();
                                                    } else {
                                                        try {
                                                            dbDailyList = (List<ProcessDailyObject>) new Gson().fromJson(dbItem.getContent().replace("()", "\""), listType);
                                                        } catch (JsonSyntaxException ignored) {
                                                            dbDailyList = new ArrayList<>();
                                                        }
                                                    }

                                                    // Merge each local entry into the entry with the same date or append it
                                                    for (ProcessDailyObject localEntry : localDailyList) {
                                                        // Each local entry adds its XP to every saved entry
                                                        // with the same date; entries with a null or empty
                                                        // date skip the inner loop and are appended instead.
                                                        // Example: saved 10 and local 25 for one date give
                                                        // 35.
                                                        boolean checkDup = false;
                                                        for (ProcessDailyObject dbEntry : dbDailyList) {
                                                            if (localEntry.getDate() == null || localEntry.getDate().isEmpty())
                                                                continue;
                                                            if (!localEntry.getDate().equals(dbEntry.getDate()))
                                                                continue;

                                                            dbEntry.setExp(dbEntry.getExp() + localEntry.getExp());
                                                            checkDup = true;
                                                        }
                                                        if (!checkDup) dbDailyList.add(localEntry);
                                                    }

                                                    // The saved item gets plain JSON, and the whole free
                                                    // level is stored as the free-account JSON, while
                                                    // the upload string below is the same list with
                                                    // quotes encoded.
                                                    dbItem.setContent(new Gson().toJson(dbDailyList));
                                                    AppPreferences.getInstance().setJsonLevelUserSyncAccFree(new Gson().toJson(freeLevel));
                                                    dailyJson  = new Gson().toJson(dbDailyList).replace("\"", "()");
                                                }
                                                // The break sits outside the empty-list check, so
                                                // only the first process_daily item is ever
                                                // examined, whether or not it was updated.
                                                break;
                                            }
                                    }
                                    // Sends either the plain local log or, when the free-level
                                    // merge ran, the merged saved list.
                                    ProgressSyncManager.getApi(this.owner).updateUserLevel("process_daily", dailyJson, new MainActionCallback(25));
                                }
                            }
                        }
                        case "achievement" -> {
                            // Merge remote and local achievement progress
                            updated[4] = true;
                            AchievementJSONObject remoteAchieve = null, localAchieve = null;
                            // Read before the remote achievements are stored below, so
                            // localAchieve reflects the state from before this sync.
                            String lAchieveJson = AppPreferences.getInstance().getAchievementJson();
                            if (userItem.getContent() != null) {
                                String cAchieveJson = userItem.getContent().replace("()", "\"");
                                try {
                                    remoteAchieve = (AchievementJSONObject) new Gson().fromJson(cAchieveJson, AchievementJSONObject.class);
                                } catch (JsonSyntaxException ignored) {
                                }

                                if (remoteAchieve != null) {
                                    // Whenever the remote JSON parses, it is stored immediately in
                                    // decoded form and becomes the local achievement data unless
                                    // the merge below replaces it.
                                    AppPreferences.getInstance().setAchievement(cAchieveJson);
                                }
                            }

                            if (lAchieveJson != null) {
                                try {
                                    localAchieve = (AchievementJSONObject) new Gson().fromJson(lAchieveJson.replace("()", "\""), AchievementJSONObject.class);
                                } catch (JsonSyntaxException ignored) {
                                }
                            }

                            boolean checkSync = false;
                            String json = "";
                            // Both sides present: matchAchievement on the remote object decides
                            // whether anything must be sent, and the remote object is serialized
                            // after that call has run on it.
                            if (localAchieve != null && remoteAchieve != null) {
                                checkSync = remoteAchieve.matchAchievement(localAchieve, showSuccessDialog);
                                if (checkSync) {
                                    json = new Gson().toJson(remoteAchieve);
                                }
                            } else if (localAchieve != null) {
                                checkSync = true;
                                json = new Gson().toJson(localAchieve);
                            }

                            if (checkSync) {
                                // Overwrites the stored achievements with the chosen JSON, which
                                // the free-level merge below reads back through
                                // getAchievementJson.
                                AppPreferences.getInstance().setAchievement(json);
                                if (!showSuccessDialog && AppHelpers.isUserFlagSet() && !AppHelpers.hasNoItems()) {
                                    UserLevelObject param = AppPreferences.getInstance().getUserLevel();
                                    if (param != null && param.getUser() != null && !param.getUser().isEmpty())
                                        for (UserLevelObject.User dbItem : param.getUser()) {
                                            if (dbItem.getTitle() == null || dbItem.getContent() == null)
                                                continue;
                                            if (!dbItem.getTitle().equals("achievement"))
                                                continue;

                                            AchievementJSONObject localAchieveDb = null, dbAchieve = null;
                                            // An empty stored string leaves localAchieveDb null,
                                            // so the saved user level is not touched but the break
                                            // still ends the search.
                                            if (!AppPreferences.getInstance().getAchievementJson().isEmpty()) {
                                                String dbAchieve0JsonString = AppPreferences.getInstance().getAchievementJson().replace("()", "\"");
                                                try {
                                                    localAchieveDb = (AchievementJSONObject) new Gson().fromJson(dbAchieve0JsonString, AchievementJSONObject.class);
                                                } catch (JsonSyntaxException ignored) {
                                                }
                                            }

                                            if (localAchieveDb != null) {
                                                if (!dbItem.getContent().isEmpty()) {
                                                    try {
                                                        dbAchieve = (AchievementJSONObject) new Gson().fromJson(dbItem.getContent().replace("()", "\""), AchievementJSONObject.class);
                                                    } catch (JsonSyntaxException ignored) {
                                                    }
                                                }

                                                if (dbAchieve != null) {
                                                    // When the saved item parses, the upload switches to
                                                    // the saved object as it stands after
                                                    // matchAchievement, while the saved user level is
                                                    // rewritten only when that call returns true.
                                                    checkSync = dbAchieve.matchAchievement(localAchieveDb, false);
                                                    json = new Gson().toJson(dbAchieve);
                                                    if (checkSync) {
                                                        PracticeHelpers.saveUserLevel(param, AppHelpers.setContentFromAchievement(dbAchieve, dbItem));
                                                    }
                                                } else {
                                                    // With no usable saved achievements, the item is
                                                    // filled from the local achievements instead.
                                                    PracticeHelpers.saveUserLevel(param, AppHelpers.setContentFromAchievement(localAchieveDb, dbItem));
                                                }
                                            }
                                            break;
                                        }
                                }
                                // Hands the chosen JSON to the API's parseAchievement; in the
                                // free-level path it may be the saved object rather than the local
                                // one.
                                ProgressSyncManager.getApi(this.owner).parseAchievement(json, new MainActionCallback(26));
                            }
                        }
                        case "percent_correct" -> {
                            updated[5] = true;
                            // The remote value, the local value and the dialog mode go to
                            // mergeProgressCounts; the result is written to preferences even when
                            // it is empty.
                            String pCorrect = ProgressSyncManager.mergeProgressCounts(this.owner, userItem.getContent(), AppPreferences.getInstance().getPercentCorrect(), showSuccessDialog);
                            // Store the merged correct/total value
                            AppPreferences.getInstance().setPercentCorrect(pCorrect);

                            // An empty merge result means nothing is uploaded for this item.
                            if (!pCorrect.isEmpty()) {
                                String json = AppPreferences.getInstance().getPercentCorrect();
                                if (!showSuccessDialog && AppHelpers.isUserFlagSet() && !AppHelpers.hasNoItems()) {
                                    UserLevelObject param = AppPreferences.getInstance().getUserLevel();
                                    if (param != null && param.getUser() != null && !param.getUser().isEmpty())
                                        for (UserLevelObject.User dbItem : param.getUser()) {
                                            if (dbItem.getTitle() == null || dbItem.getContent() == null)
                                                continue;
                                            if (!dbItem.getTitle().equals("percent_correct"))
                                                continue;

                                            // Merges the saved item's value with the just-stored
                                            // local value in sum mode; an empty result leaves the
                                            // saved item and the upload string unchanged.
                                            String dbLog = ProgressSyncManager.mergeProgressCounts(this.owner, dbItem.getContent(), AppPreferences.getInstance().getPercentCorrect(), false);
                                            if (!dbLog.isEmpty()) {
                                                dbItem.setContent(dbLog);
                                                PracticeHelpers.saveUserLevel(param, AppPreferences.getInstance());
                                                json = dbLog;
                                            }
                                            // Only the first percent_correct item is considered,
                                            // matched or not.
                                            break;
                                        }
                                }
                                // Sends the merged saved value when the free-level merge produced
                                // one, otherwise the stored local value.
                                ProgressSyncManager.getApi(this.owner).updateUserLevel("percent_correct", json, new MainActionCallback(27));
                            }
                        }
                        case "favorite_word" -> {
                            updated[6] = true;
                            // Merge remote and local favorite-word lists
                            ArrayList<String> favorites = new ArrayList<>();
                            ArrayList<String> parsedFavorites = new ArrayList<>();
                            if (!AppPreferences.getInstance().getFavoriteWord().isEmpty()) {
                                try {
                                    // A stored list that fails to parse leaves favorites as the
                                    // empty list created above, and the remote list below is
                                    // handled the same way.
                                    favorites = (ArrayList<String>) new Gson().fromJson(AppPreferences.getInstance().getFavoriteWord(), new FavoriteWordListType().type);
                                } catch (JsonSyntaxException ignored) {
                                }
                            }

                            if (userItem.getContent() != null && !userItem.getContent().isEmpty()) {
                                try {
                                    parsedFavorites = (ArrayList<String>) new Gson().fromJson(userItem.getContent(), new FavoriteWordListType().type);
                                } catch (JsonSyntaxException ignored) {
                                }
                            }

                            // mergeFavoriteList receives both lists and its boolean result alone
                            // decides whether favorite words are pushed; favorites is serialized
                            // right after, so whatever the call left in it becomes the stored
                            // list.
                            boolean canSync = ProgressSyncManager.mergeFavoriteList(parsedFavorites, favorites);

                            AppPreferences.getInstance().setFavoriteWord(new Gson().toJson(favorites));
                            // Category 0 is used for favorite words and 1 for favorite grammar, in
                            // this branch and in the fallbacks after the loop.
                            if (canSync) ProgressSyncManager.syncUserContent(this.owner, 0, showSuccessDialog);
                        }
                        case "favorite_grammar" -> {
                            updated[7] = true;
                            // Merge favorite grammar lists, adding remote items missing locally
                            boolean canSync = false;
                            ArrayList<String> favorites = new ArrayList<>();
                            ArrayList<String> parsedFavorites = new ArrayList<>();
                            if (!AppPreferences.getInstance().getFavoriteGrammar().isEmpty()) {
                                try {
                                    favorites = (ArrayList<String>) new Gson().fromJson(AppPreferences.getInstance().getFavoriteGrammar(), new FavoriteGrammarListType().type);
                                } catch (JsonSyntaxException ignored) {
                                }
                            }

                            if (userItem.getContent() != null && !userItem.getContent().isEmpty()) {
                                try {
                                    parsedFavorites = (ArrayList<String>) new Gson().fromJson(userItem.getContent(), new FavoriteGrammarListType().type);
                                } catch (JsonSyntaxException ignored) {
                                }
                            }

                            // Union that keeps local order and appends remote extras. Example:
                            // local [a, b] and remote [b, c] give [a, b, c] and a sync; remote [b]
                            // adds nothing and no sync. An empty remote list syncs only if local
                            // has items.
                            if (!parsedFavorites.isEmpty()) {
                                for (String parsed : parsedFavorites)
                                    if (!favorites.contains(parsed)) {
                                        favorites.add(parsed);
                                        canSync = true;
                                    }
                            } else
                                canSync = !favorites.isEmpty();

                            // The merged list is stored even when nothing changed, so an
                            // unparsable local value is replaced by the serialized result.
                            AppPreferences.getInstance().setFavoriteGrammar(new Gson().toJson(favorites));
                            if (canSync) ProgressSyncManager.syncUserContent(this.owner, 1, showSuccessDialog);
                        }
                    }
                }
            }

            // Runs once after the loop, whether the record parsed or not, and before any fallback
            // upload.
            AppPreferences.getInstance().loadRemoteConfigItem();
            // When the remote record had no favorite_word or favorite_grammar item, a non-empty
            // local list is pushed as-is with the same category numbers as above.
            if (!updated[6]) {
                if (!AppPreferences.getInstance().getFavoriteWord().isEmpty())
                    ProgressSyncManager.syncUserContent(this.owner, 0, showSuccessDialog);
            }
            if (!updated[7]) {
                if (!AppPreferences.getInstance().getFavoriteGrammar().isEmpty())
                    ProgressSyncManager.syncUserContent(this.owner, 1, showSuccessDialog);
            }

            // --- 1. 주간 경험치 처리 ---
            if (!updated[0]) {
                // Same zeroed-week setup as in the process_week branch, used here when the remote
                // record had no weekly item.
                ExpObject weekExp;
                if (AppPreferences.getInstance().getProcessWeek().isEmpty()) {
                    weekExp = new ExpObject(0, 0, 0, 0, 0, 0, 0);
                    weekExp.setDayOfWeek(HeyJapanHelper.getDayOfWeekNumber(AppPreferences.getInstance().getDayOfWeek().toLowerCase()));
                    weekExp.setDayOfMonth(AppPreferences.getInstance().getDayOfMonth());
                    AppPreferences.getInstance().setProcessWeek(new Gson().toJson(weekExp));
                } else {
                    weekExp = (ExpObject) new Gson().fromJson(AppPreferences.getInstance().getProcessWeek(), ExpObject.class);
                }

                // Any day string outside the seven known values leaves today's XP at 0, which
                // skips the upload below.
                int dayOfWeekExp = 0;
                switch (AppPreferences.getInstance().getDayOfWeek().toLowerCase()) {
                    case "mon":
                        dayOfWeekExp = weekExp.getExpMon();
                        break;
                    case "tue":
                        dayOfWeekExp = weekExp.getExpTue();
                        break;
                    case "wed":
                        dayOfWeekExp = weekExp.getExpWed();
                        break;
                    case "thu":
                        dayOfWeekExp = weekExp.getExpThu();
                        break;
                    case "fri":
                        dayOfWeekExp = weekExp.getExpFri();
                        break;
                    case "sat":
                        dayOfWeekExp = weekExp.getExpSat();
                        break;
                    case "sun":
                        dayOfWeekExp = weekExp.getExpSun();
                        break;
                }

                // Weekly data is uploaded only when today has XP; other days of the week do not
                // trigger it.
                if (dayOfWeekExp > 0) {
                    AppPreferences.getInstance().setProcessWeek(new Gson().toJson(weekExp));
                    String json = new Gson().toJson(weekExp);
                    if (!showSuccessDialog && AppHelpers.isUserFlagSet() && !AppHelpers.hasNoItems()) {
                        UserLevelObject param = AppPreferences.getInstance().getUserLevel();
                        if (param != null && param.getUser() != null && !param.getUser().isEmpty())
                            for (UserLevelObject.User dbItem : param.getUser()) {
                                if (dbItem.getTitle() == null || dbItem.getContent() == null)
                                    continue;
                                if (!dbItem.getTitle().equals("process_week"))
                                    continue;

                                ExpObject dbWeekExp;
                                // An empty or unparsable saved week starts from zeroes, so only
                                // today's local XP ends up in it.
                                if (dbItem.getContent().isEmpty()) {
                                    dbWeekExp = new ExpObject(0, 0, 0, 0, 0, 0, 0);
                                } else {
                                    try {
                                        dbWeekExp = (ExpObject) new Gson().fromJson(dbItem.getContent().replace("()", "\""), ExpObject.class);
                                    } catch (JsonSyntaxException e) {
                                        dbWeekExp = new ExpObject(0, 0, 0, 0, 0, 0, 0);
                                    }
                                }
                                // The saved week is re-stamped with today's day number and date
                                // before today's XP is added.
                                dbWeekExp.setDayOfWeek(HeyJapanHelper.getDayOfWeekNumber(AppPreferences.getInstance().getDayOfWeek().toLowerCase()));
                                dbWeekExp.setDayOfMonth(AppPreferences.getInstance().getDayOfMonth());

                                // Only today's field is summed and the other days keep their saved
                                // values. Example: saved Tue 10 and local Tue 25 give Tue 35.
                                switch (AppPreferences.getInstance().getDayOfWeek().toLowerCase()) {
                                    case "mon":
                                        dbWeekExp.setExpMon(dbWeekExp.getExpMon() + weekExp.getExpMon());
                                        break;
                                    case "tue":
                                        dbWeekExp.setExpTue(dbWeekExp.getExpTue() + weekExp.getExpTue());
                                        break;
                                    case "wed":
                                        dbWeekExp.setExpWed(dbWeekExp.getExpWed() + weekExp.getExpWed());
                                        break;
                                    case "thu":
                                        dbWeekExp.setExpThu(dbWeekExp.getExpThu() + weekExp.getExpThu());
                                        break;
                                    case "fri":
                                        dbWeekExp.setExpFri(dbWeekExp.getExpFri() + weekExp.getExpFri());
                                        break;
                                    case "sat":
                                        dbWeekExp.setExpSat(dbWeekExp.getExpSat() + weekExp.getExpSat());
                                        break;
                                    case "sun":
                                        dbWeekExp.setExpSun(dbWeekExp.getExpSun() + weekExp.getExpSun());
                                        break;
                                }
                                dbItem.setContent(new Gson().toJson(dbWeekExp));
                                // The full free level, including the updated weekly item, is
                                // stored as the free-account JSON rather than saved through
                                // saveUserLevel.
                                AppPreferences.getInstance().setJsonLevelUserSyncAccFree(new Gson().toJson(param));
                                json = new Gson().toJson(dbWeekExp);
                                break;
                            }
                    }
                    // Quotes are encoded as "()" only here, just before upload, so the stored
                    // copies above keep plain JSON.
                    String finalJson = json.replace("\"", "()");
                    ProgressSyncManager.getApi(this.owner).updateUserLevel("process_week", finalJson, new MainActionCallback(28));
                }
            }

            // --- 2. 전체 경험치 처리 ---
            if (!updated[1]) {
                // A zero or negative local total sends nothing.
                if (AppPreferences.getInstance().getExperience() > 0) {
                    int exp = AppPreferences.getInstance().getExperience();
                    if (!showSuccessDialog && AppHelpers.isUserFlagSet() && !AppHelpers.hasNoItems()) {
                        UserLevelObject param = AppPreferences.getInstance().getUserLevel();
                        if (param != null && param.getUser() != null && !param.getUser().isEmpty())
                            for (UserLevelObject.User dbItem : param.getUser()) {
                                if (dbItem.getTitle() == null || dbItem.getContent() == null)
                                    continue;
                                if (!dbItem.getTitle().equals("experience"))
                                    continue;

                                int dbExp = 0;
                                if (!dbItem.getContent().isEmpty()) {
                                    try {
                                        dbExp = Integer.parseInt(dbItem.getContent());
                                    } catch (NumberFormatException e) {
                                        dbExp = 0;
                                    }
                                }
                                // The saved total is added to the local one. Example: local 50 and
                                // saved 200 make the saved item and the upload 250; without the
                                // free-level merge, 50 is sent.
                                exp += dbExp;
                                dbItem.setContent(String.valueOf(exp));
                                PracticeHelpers.saveUserLevel(param, AppPreferences.getInstance());
                                break;
                            }
                    }
                    // The local total in preferences is left as it was; only the saved level and
                    // the upload receive the sum.
                    ProgressSyncManager.getApi(this.owner).updateUserLevel("experience", String.valueOf(exp), new MainActionCallback(29));
                }
            }

            // --- 3. 일일 진행도 처리 ---
            if (!updated[3]) {
                // Runs only when the remote record had no process_daily item and the local log is
                // not empty.
                if (!AppPreferences.getInstance().getProcessDaily().isEmpty()) {
                    String json = new Gson().toJson(AppPreferences.getInstance().getProcessDaily());
                    if (!showSuccessDialog && AppHelpers.isUserFlagSet() && !AppHelpers.hasNoItems()) {
                        UserLevelObject param = AppPreferences.getInstance().getUserLevel();
                        if (param != null && param.getUser() != null && !param.getUser().isEmpty())
                            for (UserLevelObject.User dbItem : param.getUser()) {
                                if (dbItem.getTitle() == null || dbItem.getContent() == null)
                                    continue;
                                if (!dbItem.getTitle().equals("process_daily"))
                                    continue;

                                List<ProcessDailyObject> localDailyList = AppPreferences.getInstance().getProcessDaily();
                                if (!localDailyList.isEmpty()) {
                                    List<ProcessDailyObject> dbDailyList;
                                    if (dbItem.getContent().isEmpty()) {
                                        dbDailyList = new ArrayList<>();
                                    } else {
                                        Type listType = new LocalProcessDailyListType().type;
                                        try {
                                            dbDailyList = (List<ProcessDailyObject>) new Gson().fromJson(dbItem.getContent().replace("()", "\""), listType);
                                        } catch (JsonSyntaxException e) {
                                            dbDailyList = new ArrayList<>();
                                        }
                                    }

                                    // Same date-based merge as in the process_daily branch: XP of
                                    // matching dates is summed, new or undated entries are
                                    // appended.
                                    for (ProcessDailyObject localObj : localDailyList) {
                                        boolean checkDup = false;
                                        for (ProcessDailyObject dbObj : dbDailyList) {
                                            if (localObj.getDate() == null || localObj.getDate().isEmpty())
                                                continue;
                                            if (!localObj.getDate().equals(dbObj.getDate()))
                                                continue;

                                            dbObj.setExp(dbObj.getExp() + localObj.getExp());
                                            checkDup = true;
                                        }
                                        if (!checkDup)
                                            dbDailyList.add(localObj);
                                    }

                                    dbItem.setContent(new Gson().toJson(dbDailyList));
                                    AppPreferences.getInstance().setJsonLevelUserSyncAccFree(new Gson().toJson(param));
                                    json = new Gson().toJson(dbDailyList);
                                }
                                break;
                            }
                    }
                    // Quotes are encoded right at the upload, so json holds plain JSON until then.
                    ProgressSyncManager.getApi(this.owner).updateUserLevel("process_daily", json.replace("\"", "()"), new SyncResultCallback(0));
                }
            }

            // --- 4. 성취도 처리 ---
            if (!updated[4]) {
                AchievementJSONObject param = null;
                try {
                    // The stored achievement JSON is parsed without the "()" swap used elsewhere;
                    // a syntax error leaves param null and skips this block.
                    param = (AchievementJSONObject) new Gson().fromJson(AppPreferences.getInstance().getAchievementJson(), AchievementJSONObject.class);
                } catch (JsonSyntaxException e) {
                    param = null;
                }

                // needSync is true when any counter is positive, any list is non-empty or any flag
                // is set, so an untouched achievement record is not sent.
                if (param != null) {
                    // Every getter is evaluated, so no short-circuit here
                    boolean needSync = param.getDangNhap() > 0 | param.getDungLienTiep() > 0 | param.getHocPhan() > 0 | param.getKhongSai() > 0 | param.getLuyenNoi() > 0 | param.getOnTap() > 0 | param.getSaiLienTiep() > 0 | param.getVuotCap() > 0 | !param.getListTime().isEmpty() | !param.getListDanhHieu().isEmpty() | param.isCuDem() | param.getVietTu() > 0 | param.getTimeOnlineADay() > 0 | param.getHocphaninday() > 0 | param.isRating() | param.isKOL() | param.getTimeOnline() > 0 | param.getCurrentLesson() > 0 | !param.getlistTimeOnEveryDay().isEmpty() | param.getCountCompleteQuickUnlockNotWrong() > 0 | param.getCountCompleteUnitNotSingleSentenceCorrect() > 0 | param.getCountCompleteLessonWithin30min() > 0 | param.getCountCompleteLessonGreater30min() > 0 | param.getCountCompleteUnitWhenSmallestFontSize() > 0 | param.getCountCompleteUnitWhenLargestFontSize() > 0 | param.getCountCompleteUnitWhenOnlyShowHira() > 0 | param.getCountCompleteUnitWhenOnlyShowKanji() > 0 | param.getCountCompleteUnitWhenOnlyShowRomaji() > 0 | param.getCountCompleteUnitWhenUsingVoiceMan() > 0 | param.getCountCompleteConversation() > 0 | param.getCountCompleteUnitWhenUsingDarkMode() > 0 | param.getCountCompleteUnitWhenTurnOffSound() > 0 | param.isShidragon() | param.isLuckyMoney() | param.isLanmelixFamily() | param.getShicupid() > 0 | param.getChocolate() > 0;
                    if (needSync) {
                        // Starts from the stored local JSON with quotes encoded; if the saved item
                        // parses, it is replaced below by the saved object's plain JSON.
                        String json = AppPreferences.getInstance().getAchievementJson().replace("\"", "()");

                        if (!showSuccessDialog && AppHelpers.isUserFlagSet() && !AppHelpers.hasNoItems()) {
                            UserLevelObject param0 = AppPreferences.getInstance().getUserLevel();
                            if (param0 != null && param0.getUser() != null && !param0.getUser().isEmpty())
                                for (UserLevelObject.User dbItem : param0.getUser()) {
                                    if (dbItem.getTitle() == null || dbItem.getContent() == null)
                                        continue;
                                    if (!dbItem.getTitle().equals("achievement"))
                                        continue;

                                    AchievementJSONObject dbAchievement = null;
                                    if (!dbItem.getContent().isEmpty()) {
                                        try {
                                            dbAchievement = (AchievementJSONObject) new Gson().fromJson(dbItem.getContent().replace("()", "\""), AchievementJSONObject.class);
                                        } catch (JsonSyntaxException e) {
                                            dbAchievement = null;
                                        }
                                    }
                                    if (dbAchievement != null) {
                                        // The saved object goes through matchAchievement against
                                        // the local one; the upload uses the saved object
                                        // regardless, and the saved level is rewritten only on a
                                        // true result.
                                        boolean match = dbAchievement.matchAchievement(param, false);
                                        json = new Gson().toJson(dbAchievement);
                                        if (match)
                                            PracticeHelpers.saveUserLevel(param0, AppHelpers.setContentFromAchievement(dbAchievement, dbItem));
                                    } else {
                                        // With no usable saved achievements, the saved item is
                                        // filled from the local object.
                                        PracticeHelpers.saveUserLevel(param0, AppHelpers.setContentFromAchievement(param, dbItem));
                                    }
                                    break;
                                }
                        }
                        ProgressSyncManager.getApi(this.owner).parseAchievement(json, new SyncResultCallback(1));
                    }
                }
            }

            // --- 5. 정답률 처리 ---
            if (!updated[5]) {
                // The ratio is stored as correct/total; example "18/25" splits into two parts with
                // total 25 and is sent, while an empty string gives one part and is skipped.
                String[] split = AppPreferences.getInstance().getPercentCorrect().split("/");
                if (split.length == 2) {
                    int total = 0;
                    try {
                        total = Integer.parseInt(split[1]);
                    } catch (NumberFormatException ignored) {
                    }
                    // A total of 0 or a non-numeric total (which stays 0) means there are no
                    // answers yet, so nothing is sent.
                    if (total > 0) {
                        String json = AppPreferences.getInstance().getPercentCorrect();
                        if (!showSuccessDialog && AppHelpers.isUserFlagSet() && !AppHelpers.hasNoItems()) {
                            UserLevelObject param = AppPreferences.getInstance().getUserLevel();
                            if (param != null && param.getUser() != null && !param.getUser().isEmpty())
                                for (UserLevelObject.User dbItem : param.getUser()) {
                                    if (dbItem.getTitle() == null || dbItem.getContent() == null)
                                        continue;
                                    if (!dbItem.getTitle().equals("percent_correct"))
                                        continue;

                                    // Merged in sum mode with the saved item's value; an empty
                                    // result keeps the local string as the upload.
                                    String dbLog = ProgressSyncManager.mergeProgressCounts(this.owner, dbItem.getContent(), AppPreferences.getInstance().getPercentCorrect(), false);
                                    if (!dbLog.isEmpty()) {
                                        dbItem.setContent(dbLog);
                                        PracticeHelpers.saveUserLevel(param, AppPreferences.getInstance());
                                        json = dbLog;
                                    }
                                    break;
                                }
                        }
                        // Sends the merged saved value when one was produced, otherwise the local
                        // correct/total string.
                        ProgressSyncManager.getApi(this.owner).updateUserLevel("percent_correct", json, new SyncResultCallback(2));
                    }
                }
            }
        }

        // Reached on every path, including a null account record, with the same dialog flag that
        // steered the merges.
        ProgressSyncManager.finishSync(this.owner, showSuccessDialog);
    }
}
