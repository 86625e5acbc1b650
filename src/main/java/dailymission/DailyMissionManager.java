/*
 * Builds a day-by-day list of missions from the lessons of the user's current roadmap level, picks
 * today's mission and scores how far it is done. The constructor reads the roadmap level from
 * AppPreferences and hands that level's lesson list to buildMissionList, which lays lessons out
 * over days according to the stored daily time and then calls setMissions. setMissions picks today
 * either from a stored day or by scanning lesson progress, and setToday stores that day and scores
 * its mission through calculatePercent. calculatePercent combines checkLessonProgress, which reads
 * unit progress from LessonListInstance, with checkTrophyProgress, which reads counters from the
 * stored achievement object. The manager is a lazily created shared instance, and other code reads
 * its public flags and currentMission after these calls.
 */
package dailymission;

import android.content.Context;
import android.util.Log;

import app.dispatch5.TaggedListener;
import app.helpers.StringHelpers;
import app.callbacks3.ProgressListener;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.model.daily_mission.DailyMissionObject;
import com.belmevex.heyjapan.model.ObjectStatusExam;
import com.belmevex.heyjapan.model.lesson.LessonListInstance;
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;
import com.belmevex.heyjapan.model.AchievementJSONObject;
import com.belmevex.heyjapan.model.trophy.TrophyJSONObject;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one mission schedule per shared instance, and callers read and write its public fields
 * directly alongside the methods below.
 */
public final class DailyMissionManager {

    /**
     * Shared instance that stays null until getInstance is called with a non-null context; reset
     * puts it back to null so the next getInstance builds a fresh manager and a fresh mission
     * list.
     */
    public static DailyMissionManager instance;

    /**
     * Drops the shared instance so the next getInstance call reruns the constructor, which rereads
     * the roadmap and rebuilds every mission from current preferences.
     */
    public static void reset() {
        if (instance != null) instance = null;
    }

    /**
     * Creates the manager on first use only, and returns null when no instance exists and the
     * context is null, so callers must handle a null result. Later calls ignore the context and
     * return the existing instance even if preferences have changed since.
     */
    public static DailyMissionManager getInstance(Context application) {
        if (instance == null && application != null)
            instance = new DailyMissionManager(application);
        return instance;
    }

    /**
     * Raw list of DailyMissionObject entries in day order, so entry i is the mission for day i +
     * 1, which setToday relies on when it picks missionList.get(today - 1). It is null when the
     * roadmap yields no lessons.
     */
    public List missionList;

    /**
     * Number of introductory days the level's first lesson was spread over (4, 3 or 2, depending
     * on daily time), or 0 when no such lesson led the list. Later days subtract groupSize - 1
     * from their day number before looking up trophies, so the introductory days count as one.
     * Only the introductory branch of buildMissionList assigns it, so on other builds it keeps its
     * earlier value.
     */
    public int groupSize = 0;

    /**
     * Mission chosen by setToday for the current day, or null when today falls outside the list;
     * updateCompletion rescores only this mission.
     */
    public DailyMissionObject currentMission;

    /**
     * String resource passed as the level key to every LessonListInstance lookup, both when the
     * lesson list is built and when a lesson's progress is checked.
     */
    public final String levelKey;
    /**
     * Key of the lesson that triggers the introductory multi-day layout when it is first in the
     * lesson list.
     */
    public final String firstLessonKey;

    /**
     * Reads both resource strings first, because buildMissionList compares against firstLessonKey
     * and checkLessonProgress, reached through setMissions, needs levelKey. A roadmap value of 0
     * goes straight to buildMissionList with null, which leaves the mission list null and leads
     * setToday to mark that there is no mission today.
     */
    public DailyMissionManager(Context app) {

        levelKey = app.getString(R.string.decode_key_level);
        firstLessonKey = app.getString(R.string.first_lesson_1_level_n5);

        Context context = app;
        // Reaches AppPreferences through getInstanceOrCreate with the context here, before
        // buildMissionList, setMissions and setToday use the context-free getInstance.
        int roadmapKey = AppPreferences.getInstanceOrCreate(app).getLevelRoadMap();
        StringHelpers.logDebug(roadmapKey, "setLevelRoadmap: ", "BalloonDebug");
        if (roadmapKey == 0)
            buildMissionList(context, null);
        else {
            LessonListInstance levelInstance = LessonListInstance.getInstance();
            // Asks LessonListInstance for the lessons of the stored roadmap level under levelKey;
            // the order of this list becomes the day order of the missions.
            List<LessonListJSONObject.Lesson> lessonList =
                    levelInstance.getLessonLevelList(roadmapKey, levelKey, true);
            buildMissionList(context, lessonList);
        }
    }

    /**
     * Reports a lesson's progress through listener.onRangeChanged(done, total) once on each path.
     * The lesson's total is a target unit number compared with the user's current unit. This lets
     * buildMissionList split one lesson over several days by giving later days larger totals for
     * the same lesson.
     */
    public final void checkLessonProgress(DailyMissionObject.Lesson mLesson, ProgressListener listener) {
        String lessonKey = mLesson.getKeyId();
        int lessonTotal = mLesson.getTotal();

        // A lesson without a key cannot be looked up, so it reports an empty range of 0 of 0.
        if (lessonKey == null || lessonKey.isEmpty()) {
            listener.onRangeChanged(0, 0);
            return;
        }

        // Looks up the user's record for this lesson within the current level; a lesson with no
        // record also reports 0 of 0.
        LessonListJSONObject.Lesson lessonUser = LessonListInstance.getInstance().getLessonFromKeyId(lessonKey, levelKey);

        if (lessonUser == null) {
            listener.onRangeChanged(0, 0);
            return;
        }

        int currentUnit = lessonUser.getCurrentUnit();
        // A zero target reports 0 of 3 whatever the current unit is, rather than an empty range.
        if (lessonTotal == 0) {
            listener.onRangeChanged(0, 3);
            return;
        }

        // Caps progress at the target so going past it adds nothing: current unit 7 with target 5
        // reports 5 of 5, and current unit 2 with target 4 reports 2 of 4.
        listener.onRangeChanged(Math.min(currentUnit, lessonTotal), lessonTotal);
    }

    /**
     * Maps a trophy id to a pair of current value and goal and reports it once through
     * listener.onRangeChanged. Most cases pass one counter from the achievement object together
     * with a fixed goal, so several ids share a counter with rising goals. Flag-based cases report
     * 1 or 0 out of 1, and ids without a case, such as 58 to 63, report 0 of 0.
     */
    public static void checkTrophyProgress(DailyMissionObject.Trophy mTrophy, ProgressListener listener) {
        int id = mTrophy.getId();
        // Every case except 100 to 105 reads from this one achievement object, and the cases call
        // it without a null check, so it has to be present in preferences before any trophy is
        // checked.
        AchievementJSONObject localTrophy = AppPreferences.getInstance().getAchievementObject();
        List<Float> list;
        switch (id) {
            // Ids 1 to 5 share getHocPhan with goals 1, 10, 20, 50 and 100, so a counter of 12
            // reports 12 of 1, 12 of 10, 12 of 20 and so on; the current value is passed through
            // without clamping.
            case 1:
                listener.onRangeChanged(localTrophy.getHocPhan(), 1);
                break;
            case 2:
                listener.onRangeChanged(localTrophy.getHocPhan(), 10);
                break;
            case 3:
                listener.onRangeChanged(localTrophy.getHocPhan(), 20);
                break;
            case 4:
                listener.onRangeChanged(localTrophy.getHocPhan(), 50);
                break;
            case 5:
                listener.onRangeChanged(localTrophy.getHocPhan(), 100);
                break;
            case 6:
                listener.onRangeChanged(localTrophy.getDungLienTiep(), 10);
                break;
            case 7:
                listener.onRangeChanged(localTrophy.getDungLienTiep(), 15);
                break;
            case 8:
                listener.onRangeChanged(localTrophy.getSaiLienTiep(), 10);
                break;
            case 9:
                listener.onRangeChanged(localTrophy.getSaiLienTiep(), 15);
                break;
            // getDangNhap backs ids 10, 11 and 12 and also id 40 further down, with goals 7, 30,
            // 60 and 14.
            case 10:
                listener.onRangeChanged(localTrophy.getDangNhap(), 7);
                break;
            case 11:
                listener.onRangeChanged(localTrophy.getDangNhap(), 30);
                break;
            case 12:
                listener.onRangeChanged(localTrophy.getDangNhap(), 60);
                break;
            case 13:
                listener.onRangeChanged(localTrophy.getKhongSai(), 10);
                break;
            case 14:
                listener.onRangeChanged(localTrophy.getKhongSai(), 20);
                break;
            case 15:
                listener.onRangeChanged(localTrophy.getKhongSai(), 50);
                break;
            case 16:
                listener.onRangeChanged(localTrophy.getVuotCap(), 1);
                break;
            case 17:
                listener.onRangeChanged(localTrophy.getVuotCap(), 3);
                break;
            case 18:
                listener.onRangeChanged(localTrophy.getLuyenNoi(), 1);
                break;
            case 19:
                listener.onRangeChanged(localTrophy.getLuyenNoi(), 3);
                break;
            case 20:
                listener.onRangeChanged(localTrophy.getLuyenNoi(), 7);
                break;
            case 21:
                listener.onRangeChanged(localTrophy.getLuyenNoi(), 14);
                break;
            case 22:
                listener.onRangeChanged(localTrophy.getLuyenNoi(), 21);
                break;
            case 23:
                listener.onRangeChanged(localTrophy.getOnTap(), 1);
                break;
            case 24:
                listener.onRangeChanged(localTrophy.getOnTap(), 7);
                break;
            case 25:
                listener.onRangeChanged(localTrophy.getOnTap(), 14);
                break;
            case 26:
                listener.onRangeChanged(localTrophy.getExpMax(), 100);
                break;
            case 27:
                listener.onRangeChanged(localTrophy.getExpMax(), 200);
                break;
            case 28:
                listener.onRangeChanged(localTrophy.getExpMax(), 400);
                break;
            case 29:
                // Ids 29, 30 and 41 scan getListTime for any entry inside a half-open window, (3,
                // 5], (1, 3] and (0, 1] respectively, and report 1 of 1 on the first hit; a null
                // or empty list reports 0 of 1. For times [6.0, 4.2], id 29 reports 1 and id 30
                // reports 0.
                boolean check3s = false;
                list = localTrophy.getListTime();
                if (list != null && !list.isEmpty()) {
                    for (Float time : list) {
                        // Both bounds matter: a time of exactly 3 is excluded here by the lower
                        // bound and is caught by the window of id 30 instead.
                        if (time <= 5 && time > 3) {
                            check3s = true;
                            break;
                        }
                    }
                }
                listener.onRangeChanged(check3s ? 1 : 0, 1);
                break;
            case 30:
                boolean check2s = false;
                list = localTrophy.getListTime();
                if (list != null && !list.isEmpty()) {
                    for (Float time : list) {
                        if (time <= 3 && time > 1) {
                            check2s = true;
                            break;
                        }
                    }
                }
                listener.onRangeChanged(check2s ? 1 : 0, 1);
                break;
            case 31:
                listener.onRangeChanged(localTrophy.getKhongSai(), 1);
                break;
            case 32:
                // Ids 32 to 34 count how many ids are in getListDanhHieu, treating a null list as
                // 0, against goals 10, 20 and 50.
                List<Integer> listDanhHieu = localTrophy.getListDanhHieu();
                listener.onRangeChanged(listDanhHieu != null ? listDanhHieu.size() : 0, 10);
                break;
            case 33:
                List<Integer> listDanhHieu1 = localTrophy.getListDanhHieu();
                listener.onRangeChanged(listDanhHieu1 != null ? listDanhHieu1.size() : 0, 20);
                break;
            case 34:
                List<Integer> listDanhHieu2 = localTrophy.getListDanhHieu();
                listener.onRangeChanged(listDanhHieu2 != null ? listDanhHieu2.size() : 0, 50);
                break;
            case 35:
                listener.onRangeChanged(localTrophy.isCuDem() ? 1 : 0, 1);
                break;
            case 36:
                listener.onRangeChanged(localTrophy.getVietTu(), 5);
                break;
            case 37:
                listener.onRangeChanged(localTrophy.getVietTu(), 25);
                break;
            case 38:
                listener.onRangeChanged(localTrophy.getVietTu(), 50);
                break;
            case 39:
                listener.onRangeChanged(localTrophy.getVietTu(), 100);
                break;
            case 40:
                listener.onRangeChanged(localTrophy.getDangNhap(), 14);
                break;
            case 41:
                boolean checkThanh25s = false;
                list = localTrophy.getListTime();
                if (list != null && !list.isEmpty()) {
                    for (Float time : list) {
                        if (time <= 1 && time > 0) {
                            checkThanh25s = true;
                            break;
                        }
                    }
                }
                listener.onRangeChanged(checkThanh25s ? 1 : 0, 1);
                break;
            case 42:
                listener.onRangeChanged(localTrophy.getTimeOnlineADay(), 60);
                break;
            case 43:
                listener.onRangeChanged(localTrophy.getHocphaninday(), 5);
                break;
            case 44:
                // Ids 44, 45 and 46 count as reached either when their own id already appears in
                // getListDanhHieu or when the matching flag on the achievement object is set.
                boolean getPro = false;
                List<Integer> listDanhHieu3 = localTrophy.getListDanhHieu();
                if ((listDanhHieu3 != null && listDanhHieu3.contains(44)) || localTrophy.isPremium())
                    getPro = true;
                listener.onRangeChanged(getPro ? 1 : 0, 1);
                break;
            case 45:
                boolean getKOL = false;
                List<Integer> listDanhHieu4 = localTrophy.getListDanhHieu();
                if ((listDanhHieu4 != null && listDanhHieu4.contains(45)) || localTrophy.isKOL())
                    getKOL = true;
                listener.onRangeChanged(getKOL ? 1 : 0, 1);
                break;
            case 46:
                boolean getRating = false;
                List<Integer> listDanhHieu5 = localTrophy.getListDanhHieu();
                if ((listDanhHieu5 != null && listDanhHieu5.contains(46)) || localTrophy.isRating())
                    getRating = true;
                listener.onRangeChanged(getRating ? 1 : 0, 1);
                break;
            case 47:
                listener.onRangeChanged(localTrophy.isNotifyReminder() ? 1 : 0, 1);
                break;
            case 48:
                // Reports 1 of 1 once getCurrentLesson reaches the fixed threshold in this
                // comparison, and 0 of 1 otherwise.
                listener.onRangeChanged(localTrophy.getCurrentLesson() >= 54 ? 1 : 0, 1);
                break;
            case 49:
                listener.onRangeChanged(localTrophy.getTimeOnlineADay(), 30);
                break;
            case 50:
                // Finds the longest run of consecutive entries of at least 30 in
                // getlistTimeOnEveryDay and reports it against a goal of 5. When id 50 is already
                // in getListDanhHieu it reports 5 straight away. The scan runs only when
                // getDangNhap is at least 5; otherwise the value stays 0.
                int getKaizen5 = 0;
                if (localTrophy.getListDanhHieu() != null && localTrophy.getListDanhHieu().contains(50)) {
                    getKaizen5 = 5;
                } else {
                    int dangNhap = localTrophy.getDangNhap();
                    List<Integer> list1 = localTrophy.getlistTimeOnEveryDay();
                    if (list1 != null && dangNhap >= 5) {
                        int count = 0;
                        // Both loop bounds stop at size - 1, so the last entry never joins a run.
                        // For [30, 40, 10, 35, 50]: i = 0 counts 30 and 40 to give 2, i = 1 gives
                        // 1, i = 2 leaves count at 1, and i = 3 counts only 35 because index 4 is
                        // excluded, so the result is 2.
                        for (int i = 0; i < list1.size() - 1; i++) {
                            // a day with at least 30 minutes starts a new run of consecutive days
                            if (list1.get(i) >= 30) {
                                count = 0;
                                for (int j = i; j < list1.size() - 1 && list1.get(j) >= 30; j++) {
                                    count++;
                                }
                            }
                            // When entry i is below 30, count keeps its previous value and only
                            // repeats a run already compared. The kept maximum is not capped and
                            // can exceed the goal of 5.
                            if (count > getKaizen5)
                                getKaizen5 = count;
                        }
                    }
                }
                listener.onRangeChanged(getKaizen5, 5);
                break;
            case 51:
                listener.onRangeChanged(localTrophy.getTimeOnline(), 1000);
                break;
            case 52:

                // Ids 52 to 54 add up the sizes of the three exam lists, skipping any that are
                // null. Lists of 2, 0 and 3 entries give 5, which reports 5 of 1, 5 of 5 and 5 of
                // 10.
                int getExam1 = 0;
                List<ObjectStatusExam> listExamN31 = localTrophy.getListExamN3();
                if (listExamN31 != null) {
                    getExam1 += listExamN31.size();
                }

                List<ObjectStatusExam> listExamN41 = localTrophy.getListExamN4();
                if (listExamN41 != null)
                    getExam1 += listExamN41.size();

                List<ObjectStatusExam> listExamN51 = localTrophy.getListExamN5();
                if (listExamN51 != null)
                    getExam1 += listExamN51.size();

                listener.onRangeChanged(getExam1, 1);
                break;
            case 53:

                int getExam5 = 0;
                List<ObjectStatusExam> listExamN35 = localTrophy.getListExamN3();
                if (listExamN35 != null) {
                    getExam5 += listExamN35.size();
                }

                List<ObjectStatusExam> listExamN45 = localTrophy.getListExamN4();
                if (listExamN45 != null)
                    getExam5 += listExamN45.size();

                List<ObjectStatusExam> listExamN55 = localTrophy.getListExamN5();
                if (listExamN55 != null)
                    getExam5 += listExamN55.size();

                listener.onRangeChanged(getExam5, 5);
                break;
            case 54:

                int getExam10 = 0;
                List<ObjectStatusExam> listExamN310 = localTrophy.getListExamN3();
                if (listExamN310 != null) {
                    getExam10 += listExamN310.size();
                }

                List<ObjectStatusExam> listExamN410 = localTrophy.getListExamN4();
                if (listExamN410 != null)
                    getExam10 += listExamN410.size();

                List<ObjectStatusExam> listExamN510 = localTrophy.getListExamN5();
                if (listExamN510 != null)
                    getExam10 += listExamN510.size();

                listener.onRangeChanged(getExam10, 10);
                break;

            case 55:
                // Ids 55, 56 and 57 each look at one exam list only and count entries whose
                // achieved score is at least the pass score; a score exactly equal to the pass
                // score counts.
                int getExamN51 = 0;
                List<ObjectStatusExam> listN5 = localTrophy.getListExamN5();
                if (listN5 != null) {
                    for (ObjectStatusExam objectStatusExam : listN5) {
                        long passScore = objectStatusExam.getPassScore();
                        long scoreAchieve = objectStatusExam.getScoreAchieve();
                        if (scoreAchieve >= passScore)
                            getExamN51++;
                    }
                }
                listener.onRangeChanged(getExamN51, 1);
                break;
            case 56:
                int getExamN41 = 0;
                List<ObjectStatusExam> listN4 = localTrophy.getListExamN4();
                if (listN4 != null) {
                    for (ObjectStatusExam objectStatusExam : listN4) {
                        long passScore = objectStatusExam.getPassScore();
                        long scoreAchieve = objectStatusExam.getScoreAchieve();
                        if (scoreAchieve >= passScore)
                            getExamN41++;
                    }
                }
                listener.onRangeChanged(getExamN41, 1);
                break;
            case 57:
                int getExamN31 = 0;
                List<ObjectStatusExam> listN3 = localTrophy.getListExamN3();
                if (listN3 != null) {
                    for (ObjectStatusExam objectStatusExam : listN3) {
                        long passScore = objectStatusExam.getPassScore();
                        long scoreAchieve = objectStatusExam.getScoreAchieve();
                        if (scoreAchieve >= passScore)
                            getExamN31++;
                    }
                }
                listener.onRangeChanged(getExamN31, 1);
                break;
            // Ids 64 to 77 each report one counter from the achievement object against a small
            // fixed goal, mostly 1; ids 65 and 66 share one counter with goals 3 and 1.
            case 64:
                listener.onRangeChanged(localTrophy.getCountCompleteUnitNotSingleSentenceCorrect(), 1);
                break;
            case 65:
                listener.onRangeChanged(localTrophy.getCountCompleteConversation(), 3);
                break;
            case 66:
                listener.onRangeChanged(localTrophy.getCountCompleteConversation(), 1);
                break;
            case 67:
                listener.onRangeChanged(localTrophy.getCountCompleteUnitWhenUsingDarkMode(), 1);
                break;
            case 68:
                listener.onRangeChanged(localTrophy.getCountCompleteUnitWhenOnlyShowRomaji(), 1);
                break;
            case 69:
                listener.onRangeChanged(localTrophy.getCountCompleteUnitWhenOnlyShowKanji(), 1);
                break;
            case 70:
                listener.onRangeChanged(localTrophy.getCountCompleteUnitWhenLargestFontSize(), 1);
                break;
            case 71:
                listener.onRangeChanged(localTrophy.getCountCompleteUnitWhenUsingVoiceMan(), 1);
                break;
            case 72:
                listener.onRangeChanged(localTrophy.getCountCompleteQuickUnlockNotWrong(), 1);
                break;
            case 73:
                listener.onRangeChanged(localTrophy.getCountCompleteLessonWithin30min(), 1);
                break;
            case 74:
                listener.onRangeChanged(localTrophy.getCountCompleteLessonGreater30min(), 1);
                break;
            case 75:
                listener.onRangeChanged(localTrophy.getCountCompleteUnitWhenSmallestFontSize(), 1);
                break;
            case 76:
                listener.onRangeChanged(localTrophy.getCountCompleteUnitWhenOnlyShowHira(), 1);
                break;
            case 77:
                listener.onRangeChanged(localTrophy.getCountCompleteUnitWhenTurnOffSound(), 1);
                break;
            case 78:
                // Ids 78 to 99, 110 and 117 are flags reported as 1 or 0 out of 1, except 81 and
                // 82, which pass counters against goals of 2 and 20.
                listener.onRangeChanged(localTrophy.isShidragon() ? 1 : 0, 1);
                break;
            case 79:
                listener.onRangeChanged(localTrophy.isLuckyMoney() ? 1 : 0, 1);
                break;
            case 80:
                listener.onRangeChanged(localTrophy.isLanmelixFamily() ? 1 : 0, 1);
                break;
            case 81:
                listener.onRangeChanged(localTrophy.getShicupid(), 2);
                break;
            case 82:
                listener.onRangeChanged(localTrophy.getChocolate(), 20);
                break;
            case 83:
                listener.onRangeChanged(localTrophy.isGold_egg() ? 1 : 0, 1);
                break;
            case 84:
                listener.onRangeChanged(localTrophy.isGreen_egg() ? 1 : 0, 1);
                break;
            case 85:
                listener.onRangeChanged(localTrophy.isRed_egg() ? 1 : 0, 1);
                break;
            case 86:
                listener.onRangeChanged(localTrophy.isEaster_bunny() ? 1 : 0, 1);
                break;
            case 87:
                listener.onRangeChanged(localTrophy.isSumo() ? 1 : 0, 1);
                break;
            case 88:
                listener.onRangeChanged(localTrophy.isKnockOut() ? 1 : 0, 1);
                break;
            case 89:
                listener.onRangeChanged(localTrophy.isAlphabetMaster() ? 1 : 0, 1);
                break;
            case 90:
                listener.onRangeChanged(localTrophy.isOlympic() ? 1 : 0, 1);
                break;
            case 91:
                listener.onRangeChanged(localTrophy.isPhryge() ? 1 : 0, 1);
                break;
            case 92:
                listener.onRangeChanged(localTrophy.isFullMoon() ? 1 : 0, 1);
                break;
            case 93:
                listener.onRangeChanged(localTrophy.isLanterns() ? 1 : 0, 1);
                break;
            case 94:
                listener.onRangeChanged(localTrophy.isPumpkins() ? 1 : 0, 1);
                break;
            case 95:
                listener.onRangeChanged(localTrophy.isTrickOrTreat() ? 1 : 0, 1);
                break;
            case 96:
                listener.onRangeChanged(localTrophy.isChrisluffy() ? 1 : 0, 1);
                break;
            case 97:
                listener.onRangeChanged(localTrophy.isSnowremon() ? 1 : 0, 1);
                break;
            case 98:
                listener.onRangeChanged(localTrophy.isSantuto() ? 1 : 0, 1);
                break;
            case 99:
                listener.onRangeChanged(localTrophy.isChristmas2024() ? 1 : 0, 1);
                break;
            case 110:
                listener.onRangeChanged(localTrophy.isNewYear2025() ? 1 : 0, 1);
                break;
            case 117:
                listener.onRangeChanged(localTrophy.isVoiceoverMaster() ? 1 : 0, 1);
                break;
            case 100:
                // Ids 100 to 105 read the experience value straight from AppPreferences rather
                // than from the achievement object, with goals rising from 100 to 10000.
                listener.onRangeChanged(AppPreferences.getInstance().getExperience(), 100);
                break;
            case 101:
                listener.onRangeChanged(AppPreferences.getInstance().getExperience(), 500);
                break;
            case 102:
                listener.onRangeChanged(AppPreferences.getInstance().getExperience(), 1000);
                break;
            case 103:
                listener.onRangeChanged(AppPreferences.getInstance().getExperience(), 2000);
                break;
            case 104:
                listener.onRangeChanged(AppPreferences.getInstance().getExperience(), 5000);
                break;
            case 105:
                listener.onRangeChanged(AppPreferences.getInstance().getExperience(), 10000);
                break;
            default:
                // Any other id reports 0 of 0, the same empty range that checkLessonProgress uses
                // for an unknown lesson.
                listener.onRangeChanged(0, 0);
                break;
        }

    }

    /**
     * Other code reads these flags after setToday and updateCompletion. noTodayMission is set when
     * today falls outside the mission list, and allCompleted once today's mission scores 100.
     * pendingReward is cleared at 100, and progressChanged is raised when a stored progress other
     * than -1 is replaced. Within this class, allCompleted and progressChanged are only ever set
     * to true.
     */
    public boolean noTodayMission = false;
    public boolean allCompleted = false;
    public boolean pendingReward = false;
    public boolean progressChanged = false;

    /**
     * Turns the ordered lesson list into day-numbered missions, each holding lessons with
     * cumulative unit targets and a trophy list, and passes the result to setMissions. rowIndex
     * walks the lessons in steps of 0.5 or 1; a fractional value means the lesson at (int)
     * rowIndex is half assigned and its remaining units belong to the next day. The stored daily
     * time decides the packing: half or whole lessons for 15, one lesson for 30, and up to one and
     * a half for anything else.
     */
    public final void buildMissionList(Context app, List<LessonListJSONObject.Lesson> lessonList) {
        // A null or empty list still goes through setMissions, so today is recomputed and
        // noTodayMission ends up set.
        if (lessonList == null || lessonList.isEmpty()) {
            Log.d("BalloonDebug", "setLessonList: null");
            setMissions(null);
        } else {
            int listSize = lessonList.size();
            ArrayList<DailyMissionObject> dailyMissionList = new ArrayList<>();

            // Day numbers start at 1 and rise by one for every mission added, so a mission's day
            // always equals its list position plus one.
            int day = 1;
            // The daily time picks the layout: 15 and 30 have their own branches, and every other
            // value uses the default branch.
            int timeLearning = AppPreferences.getInstance().getTimeDefaultPlan();
            // A float so it can stand halfway through a lesson. (int) rowIndex is the lesson
            // index, and (int) (rowIndex * 10) % 10 == 0 tests for a whole value; 2.5 gives 25 %
            // 10 = 5, which is not whole.
            float rowIndex = 0;
            while (rowIndex < listSize) {
                // the level's first lesson is spread over several introductory days
                if (rowIndex == 0 && lessonList.get(0).getKeyId().equals(firstLessonKey)) {
                    String lessonTitle = lessonList.get(0).getLessonName();
                    // The first lesson gets fixed cumulative targets instead of its own unit
                    // count: 2, 4, 7 and 10 over four days for 15 minutes, 3, 6 and 10 over three
                    // days for 30, and 5 and 10 over two days otherwise. Each day adds the trophy
                    // from getTrophyNewYear when it is not null, and the later days also list
                    // fixed trophy ids from getTrophyFromID.
                    switch (timeLearning) {
                        case 15:
                            DailyMissionObject mission = new DailyMissionObject();
                            mission.setDay(day);
                            mission.setTimeDefault(timeLearning);

                            DailyMissionObject.TimeMode timeMode = new DailyMissionObject.TimeMode();
                            // Target 2 means this day is done once the user's current unit in the
                            // first lesson reaches 2, as checkLessonProgress compares it.
                            DailyMissionObject.Lesson lesson = new DailyMissionObject.Lesson(lessonTitle, firstLessonKey, 2);

                            ArrayList<DailyMissionObject.Lesson> listLesson = new ArrayList<>();
                            listLesson.add(lesson);
                            timeMode.setLesson(listLesson);

                            // When getTrophyNewYear returns null, this day's time mode gets no
                            // trophy list at all rather than an empty one.
                            DailyMissionObject.Trophy trophy = TrophyJSONObject.getTrophyNewYear(day);
                            if (trophy != null) {
                                ArrayList<DailyMissionObject.Trophy> listTrophy = new ArrayList<>();
                                listTrophy.add(trophy);
                                timeMode.setTrophy(listTrophy);
                            }

                            mission.setTimeMode(timeMode);
                            dailyMissionList.add(mission);

                            day++;
                            DailyMissionObject mission2 = new DailyMissionObject();
                            mission2.setDay(day);
                            mission2.setTimeDefault(timeLearning);

                            DailyMissionObject.TimeMode timeMode2 = new DailyMissionObject.TimeMode();
                            DailyMissionObject.Lesson lesson2 = new DailyMissionObject.Lesson(lessonTitle, firstLessonKey, 4);

                            ArrayList<DailyMissionObject.Lesson> listLesson2 = new ArrayList<>();
                            listLesson2.add(lesson2);
                            timeMode2.setLesson(listLesson2);

                            DailyMissionObject.Trophy trophy2 = TrophyJSONObject.getTrophyNewYear(day);
                            if (trophy2 != null) {
                                ArrayList<DailyMissionObject.Trophy> listTrophy2 = new ArrayList<>();
                                listTrophy2.add(trophy2);
                                timeMode2.setTrophy(listTrophy2);
                            }

                            mission2.setTimeMode(timeMode2);
                            dailyMissionList.add(mission2);

                            day++;
                            DailyMissionObject mission3 = new DailyMissionObject();
                            mission3.setDay(day);
                            mission3.setTimeDefault(timeLearning);

                            DailyMissionObject.TimeMode timeMode3 = new DailyMissionObject.TimeMode();
                            DailyMissionObject.Lesson lesson3 = new DailyMissionObject.Lesson(lessonTitle, firstLessonKey, 7);

                            ArrayList<DailyMissionObject.Lesson> listLesson3 = new ArrayList<>();
                            listLesson3.add(lesson3);
                            timeMode3.setLesson(listLesson3);

                            DailyMissionObject.Trophy trophy3 = TrophyJSONObject.getTrophyNewYear(day);

                            ArrayList<DailyMissionObject.Trophy> listTrophy3 = new ArrayList<>();
                            // From the third introductory day on, the fixed trophies are listed
                            // ahead of the optional one for that day.
                            listTrophy3.add(TrophyJSONObject.getTrophyFromID(100));
                            if (trophy3 != null)
                                listTrophy3.add(trophy3);
                            timeMode3.setTrophy(listTrophy3);

                            mission3.setTimeMode(timeMode3);
                            dailyMissionList.add(mission3);

                            day++;
                            DailyMissionObject mission4 = new DailyMissionObject();
                            mission4.setDay(day);
                            mission4.setTimeDefault(timeLearning);

                            DailyMissionObject.TimeMode timeMode4 = new DailyMissionObject.TimeMode();
                            DailyMissionObject.Lesson lesson4 = new DailyMissionObject.Lesson(lessonTitle, firstLessonKey, 10);

                            ArrayList<DailyMissionObject.Lesson> listLesson4 = new ArrayList<>();
                            listLesson4.add(lesson4);
                            timeMode4.setLesson(listLesson4);

                            DailyMissionObject.Trophy trophy4 = TrophyJSONObject.getTrophyNewYear(day);

                            ArrayList<DailyMissionObject.Trophy> listTrophy4 = new ArrayList<>();
                            listTrophy4.add(TrophyJSONObject.getTrophyFromID(26));
                            listTrophy4.add(TrophyJSONObject.getTrophyFromID(89));
                            if (trophy4 != null)
                                listTrophy4.add(trophy4);
                            timeMode4.setTrophy(listTrophy4);

                            mission4.setTimeMode(timeMode4);
                            dailyMissionList.add(mission4);

                            day++;
                            // After the switch, the += 1 at the bottom of the loop still runs, so
                            // the first lesson is consumed and the next day starts with lesson
                            // index 1.
                            groupSize = 4;
                            break;
                        case 30:
                            DailyMissionObject mission30 = new DailyMissionObject();
                            mission30.setDay(day);
                            mission30.setTimeDefault(timeLearning);

                            DailyMissionObject.TimeMode timeMode30 = new DailyMissionObject.TimeMode();
                            DailyMissionObject.Lesson lesson30 = new DailyMissionObject.Lesson(lessonTitle, firstLessonKey, 3);

                            ArrayList<DailyMissionObject.Lesson> listLesson30 = new ArrayList<>();
                            listLesson30.add(lesson30);
                            timeMode30.setLesson(listLesson30);

                            DailyMissionObject.Trophy trophy30 = TrophyJSONObject.getTrophyNewYear(day);
                            if (trophy30 != null) {
                                ArrayList<DailyMissionObject.Trophy> listTrophy30 = new ArrayList<>();
                                listTrophy30.add(trophy30);
                                timeMode30.setTrophy(listTrophy30);
                            }

                            mission30.setTimeMode(timeMode30);
                            dailyMissionList.add(mission30);

                            day++;
                            DailyMissionObject mission309 = new DailyMissionObject();
                            mission309.setDay(day);
                            mission309.setTimeDefault(timeLearning);

                            DailyMissionObject.TimeMode timeMode309 = new DailyMissionObject.TimeMode();
                            DailyMissionObject.Lesson lesson309 = new DailyMissionObject.Lesson(lessonTitle, firstLessonKey, 6);

                            ArrayList<DailyMissionObject.Lesson> listLesson309 = new ArrayList<>();
                            listLesson309.add(lesson309);
                            timeMode309.setLesson(listLesson309);

                            DailyMissionObject.Trophy trophy309 = TrophyJSONObject.getTrophyNewYear(day);

                            ArrayList<DailyMissionObject.Trophy> listTrophy309 = new ArrayList<>();
                            listTrophy309.add(TrophyJSONObject.getTrophyFromID(100));
                            if (trophy309 != null)
                                listTrophy309.add(trophy309);
                            timeMode309.setTrophy(listTrophy309);

                            mission309.setTimeMode(timeMode309);
                            dailyMissionList.add(mission309);

                            day++;
                            DailyMissionObject mission30914 = new DailyMissionObject();
                            mission30914.setDay(day);
                            mission30914.setTimeDefault(timeLearning);

                            DailyMissionObject.TimeMode timeMode30914 = new DailyMissionObject.TimeMode();
                            DailyMissionObject.Lesson lesson30914 = new DailyMissionObject.Lesson(lessonTitle, firstLessonKey, 10);

                            ArrayList<DailyMissionObject.Lesson> listLesson30914 = new ArrayList<>();
                            listLesson30914.add(lesson30914);
                            timeMode30914.setLesson(listLesson30914);

                            DailyMissionObject.Trophy trophy30914 = TrophyJSONObject.getTrophyNewYear(day);

                            ArrayList<DailyMissionObject.Trophy> listTrophy30914 = new ArrayList<>();
                            listTrophy30914.add(TrophyJSONObject.getTrophyFromID(26));
                            listTrophy30914.add(TrophyJSONObject.getTrophyFromID(89));
                            if (trophy30914 != null)
                                listTrophy30914.add(trophy30914);
                            timeMode30914.setTrophy(listTrophy30914);

                            mission30914.setTimeMode(timeMode30914);
                            dailyMissionList.add(mission30914);

                            day++;
                            groupSize = 3;
                            break;
                        default:
                            DailyMissionObject mission45 = new DailyMissionObject();
                            mission45.setDay(day);
                            mission45.setTimeDefault(timeLearning);

                            DailyMissionObject.TimeMode timeMode45 = new DailyMissionObject.TimeMode();
                            DailyMissionObject.Lesson lesson45 = new DailyMissionObject.Lesson(lessonTitle, firstLessonKey, 5);

                            ArrayList<DailyMissionObject.Lesson> listLesson45 = new ArrayList<>();
                            listLesson45.add(lesson45);
                            timeMode45.setLesson(listLesson45);

                            DailyMissionObject.Trophy trophy45 = TrophyJSONObject.getTrophyNewYear(day);

                            ArrayList<DailyMissionObject.Trophy> listTrophy45 = new ArrayList<>();
                            listTrophy45.add(TrophyJSONObject.getTrophyFromID(100));
                            if (trophy45 != null)
                                listTrophy45.add(trophy45);
                            timeMode45.setTrophy(listTrophy45);

                            mission45.setTimeMode(timeMode45);
                            dailyMissionList.add(mission45);

                            day++;
                            DailyMissionObject mission4515 = new DailyMissionObject();
                            mission4515.setDay(day);
                            mission4515.setTimeDefault(timeLearning);

                            DailyMissionObject.TimeMode timeMode4515 = new DailyMissionObject.TimeMode();
                            DailyMissionObject.Lesson lesson4515 = new DailyMissionObject.Lesson(lessonTitle, firstLessonKey, 10);

                            ArrayList<DailyMissionObject.Lesson> listLesson4515 = new ArrayList<>();
                            listLesson4515.add(lesson4515);
                            timeMode4515.setLesson(listLesson4515);

                            DailyMissionObject.Trophy trophy4515 = TrophyJSONObject.getTrophyNewYear(day);

                            ArrayList<DailyMissionObject.Trophy> listTrophy4515 = new ArrayList<>();
                            listTrophy4515.add(TrophyJSONObject.getTrophyFromID(26));
                            listTrophy4515.add(TrophyJSONObject.getTrophyFromID(89));
                            if (trophy4515 != null)
                                listTrophy4515.add(trophy4515);
                            timeMode4515.setTrophy(listTrophy4515);

                            mission4515.setTimeMode(timeMode4515);
                            dailyMissionList.add(mission4515);

                            day++;
                            // Two introductory days, so later trophy lookups use day - 1.
                            groupSize = 2;
                            break;
                    }
                } else {
                    // For 15 minutes, each mission holds half a lesson or a whole one. A lesson
                    // with more than one unit takes two days: the first gets half its units
                    // rounded down, and the second gets the full count because targets are
                    // cumulative. A lesson of 0 or 1 unit takes one day, and both paths continue
                    // past the += 1 at the bottom.
                    if (timeLearning == 15) {
                        int index = (int) rowIndex;
                        LessonListJSONObject.Lesson instance = lessonList.get(index);
                        int unit = instance.getUnitsCount();
                        // The raw unit count goes through PracticeHelpers.subtractTagFree before
                        // it is used as a target; the 30-minute and default branches do the same.
                        unit = PracticeHelpers.subtractTagFree(instance, unit);
                        DailyMissionObject mission = new DailyMissionObject();
                        mission.setDay(day);
                        mission.setTimeDefault(timeLearning);
                        DailyMissionObject.TimeMode timeMode = new DailyMissionObject.TimeMode();
                        if (unit > 1) {
                            ArrayList<DailyMissionObject.Lesson> listLesson = new ArrayList<>();
                            // Trace for 9 units from rowIndex 3.0: this day gets target 4 and
                            // rowIndex becomes 3.5. The next pass reads the same lesson, gets 35 %
                            // 10 = 5, keeps 9 and moves rowIndex to 4.0.
                            unit = (int) (rowIndex * 10) % 10 == 0 ? unit / 2 : unit;
                            listLesson.add(new DailyMissionObject.Lesson(instance.getLessonName(), instance.getKeyId(), unit));
                            timeMode.setLesson(listLesson);
                            rowIndex += 0.5f;
                        } else {
                            ArrayList<DailyMissionObject.Lesson> listLesson1 = new ArrayList<>();
                            listLesson1.add(new DailyMissionObject.Lesson(instance.getLessonName(), instance.getKeyId(), unit));
                            timeMode.setLesson(listLesson1);
                            rowIndex += 1;
                        }
                        // Trophy lookup folds the introductory days into one: with groupSize 4,
                        // day 5 asks getListTrophyFromDay for day 2, and with groupSize 0 the day
                        // is passed as is.
                        int index1 = day - (groupSize == 0 ? 0 : groupSize - 1);
                        List<DailyMissionObject.Trophy> trophyList = TrophyJSONObject.getListTrophyFromDay(app, index1, timeLearning);
                        timeMode.setTrophy(trophyList);
                        mission.setTimeMode(timeMode);
                        dailyMissionList.add(mission);
                        day++;
                        continue;
                    } else if (timeLearning == 30) {
                        int index = (int) rowIndex;
                        LessonListJSONObject.Lesson instance = lessonList.get(index);
                        int unit = instance.getUnitsCount();
                        unit = PracticeHelpers.subtractTagFree(instance, unit);
                        DailyMissionObject mission = new DailyMissionObject();
                        mission.setDay(day);
                        mission.setTimeDefault(timeLearning);
                        DailyMissionObject.TimeMode timeMode = new DailyMissionObject.TimeMode();
                        ArrayList<DailyMissionObject.Lesson> listLesson1 = new ArrayList<>();
                        listLesson1.add(new DailyMissionObject.Lesson(instance.getLessonName(), instance.getKeyId(), unit));
                        timeMode.setLesson(listLesson1);
                        int index1 = day - (groupSize == 0 ? 0 : groupSize - 1);
                        List<DailyMissionObject.Trophy> trophyList = TrophyJSONObject.getListTrophyFromDay(app, index1, timeLearning);
                        timeMode.setTrophy(trophyList);
                        mission.setTimeMode(timeMode);
                        dailyMissionList.add(mission);
                        day++;
                    } else {
                        // For any other daily time, each mission starts with the lesson at
                        // rowIndex at its full count, then fills up with the next lesson, whole or
                        // half.
                        DailyMissionObject mission = new DailyMissionObject();
                        mission.setDay(day);
                        mission.setTimeDefault(timeLearning);
                        DailyMissionObject.TimeMode timeMode = new DailyMissionObject.TimeMode();
                        ArrayList<DailyMissionObject.Lesson> list = new ArrayList<>();
                        int index = (int) rowIndex;
                        LessonListJSONObject.Lesson instance = lessonList.get(index);
                        int unit = instance.getUnitsCount();
                        unit = PracticeHelpers.subtractTagFree(instance, unit);
                        list.add(new DailyMissionObject.Lesson(instance.getLessonName(), instance.getKeyId(), unit));
                        // When rowIndex is whole, the next lesson is added after the full first
                        // one, with half its units when it has more than one. That leaves rowIndex
                        // at x.5 so the next day finishes it; a lesson of 0 or 1 unit is added
                        // whole instead.
                        if ((int) (rowIndex * 10) % 10 == 0) {
                            rowIndex += 1;
                            int index2 = (int) rowIndex;
                            // When the first lesson was the last in the list, the day holds just
                            // that one lesson.
                            if (index2 < listSize) {
                                LessonListJSONObject.Lesson instance2 = lessonList.get(index2);
                                int unit2 = instance2.getUnitsCount();
                                unit2 = PracticeHelpers.subtractTagFree(instance2, unit2);
                                if (unit2 > 1) {
                                    list.add(new DailyMissionObject.Lesson(instance2.getLessonName(), instance2.getKeyId(), unit2 / 2));
                                    rowIndex += 0.5f;
                                } else {
                                    list.add(new DailyMissionObject.Lesson(instance2.getLessonName(), instance2.getKeyId(), unit2));
                                    rowIndex += 1;
                                }
                            }
                            timeMode.setLesson(list);
                            int index3 = day - (groupSize == 0 ? 0 : groupSize - 1);
                            List<DailyMissionObject.Trophy> trophyList = TrophyJSONObject.getListTrophyFromDay(app, index3, timeLearning);
                            timeMode.setTrophy(trophyList);
                            mission.setTimeMode(timeMode);
                            dailyMissionList.add(mission);
                            day++;
                            continue;
                        } else {
                            // When rowIndex is fractional, the entry above finishes the half-done
                            // lesson at its full target, then the next lesson is added whole. With
                            // no continue, the bottom += 1 steps past it. For units A 8, B 6, C 4
                            // and D 2, with A not the first-lesson key: day 1 holds A 8 and B 3,
                            // day 2 holds B 6 and C 4, and day 3 holds D 2 alone.
                            rowIndex += 0.5f;
                            int index2 = (int) rowIndex;
                            if (index2 < listSize) {
                                LessonListJSONObject.Lesson instance2 = lessonList.get(index2);
                                int unit2 = instance2.getUnitsCount();
                                unit2 = PracticeHelpers.subtractTagFree(instance2, unit2);
                                list.add(new DailyMissionObject.Lesson(instance2.getLessonName(), instance2.getKeyId(), unit2));
                            }
                            timeMode.setLesson(list);
                            int index3 = day - (groupSize == 0 ? 0 : groupSize - 1);
                            List<DailyMissionObject.Trophy> trophyList = TrophyJSONObject.getListTrophyFromDay(app, index3, timeLearning);
                            timeMode.setTrophy(trophyList);
                            mission.setTimeMode(timeMode);
                            dailyMissionList.add(mission);
                            day++;
                        }
                    }
                }
                // Reached only from the introductory branch, the 30-minute branch and the
                // fractional default path; the other paths continue past it.
                rowIndex += 1;
            }

            // The new list replaces the previous one through setMissions, which also works out
            // today again.
            setMissions(dailyMissionList);
            Log.d("BalloonDebug", "setLessonList: not null" + new Gson().toJson(dailyMissionList));
        }
    }


    /**
     * Stores the list and decides which day is today. A stored day above 0 is reused as is.
     * Otherwise missions are scanned in day order, each lesson's progress is reported to a
     * TaggedListener sharing the one-element dayAndLesson array, and the scan stops as soon as
     * that array no longer holds -1.
     */
    public final void setMissions(ArrayList missionList) {
        this.missionList = missionList;
        // The stored day is kept even when the rebuilt list has a different length; setToday then
        // reports no mission if that day is past the end.
        if (AppPreferences.getInstance().prefs.getInt("mission_current_day_v2", 0) > 0) {
            setToday(AppPreferences.getInstance().prefs.getInt("mission_current_day_v2", 0));
        } else {
            int[] dayAndLesson = new int[1];
            dayAndLesson[0] = -1;
            if (missionList != null && !missionList.isEmpty()) {
                for (Object missionObj : missionList) {
                    DailyMissionObject mission = (DailyMissionObject) missionObj;
                    int day = mission.getDay();
                    // Missions with day 0 or without a time mode are skipped, since they have no
                    // lessons to check.
                    if (day == 0 || mission.getTimeMode() == null) continue;
                    List<DailyMissionObject.Lesson> lessons = mission.getTimeMode().getLesson();
                    if (lessons != null && !lessons.isEmpty()) {
                        for (DailyMissionObject.Lesson lesson : lessons) {
                            checkLessonProgress(lesson, new TaggedListener(dayAndLesson, day, 29));
                            if (dayAndLesson[0] != -1) break;
                        }
                    }
                    if (dayAndLesson[0] != -1) break;
                }
            }
            // If no lesson changed the marker, today becomes 999, which lies past the end of any
            // shorter mission list, so setToday sets noTodayMission.
            int today = dayAndLesson[0] == -1 ? 999 : dayAndLesson[0];
            setToday(today);
        }
    }

    /**
     * Persists today through setMissionCurrentDay; if the day falls within the list, makes that
     * mission current and refreshes the stored progress. today is 1-based: a list of 10 missions
     * accepts 1 to 10, while 11 or a null list leaves currentMission null and sets noTodayMission.
     */
    public final void setToday(int today) {
        Log.d("BalloonDebug, setToday", "today: " + today);
        Log.d("BalloonDebug, setToday", "missionList: " + new Gson().toJson(missionList));
        AppPreferences.getInstance().setMissionCurrentDay(today);
        if (missionList != null && today <= missionList.size()) {
            DailyMissionObject todaysMission = (DailyMissionObject) missionList.get(today - 1);
            int progress = calculatePercent(todaysMission);
            // The stored progress is rewritten only when it differs, and progressChanged is raised
            // only if the old value was not -1, so the first value stored over -1 does not count
            // as a change.
            if (AppPreferences.getInstance().getMissionCurrentProcess() != progress) {
                if (AppPreferences.getInstance().getMissionCurrentProcess() != -1)
                    progressChanged = true;
                AppPreferences.getInstance().setMissionCurrentProcess(progress);
            }

            // At 100 the day counts as completed and pendingReward is cleared; below 100,
            // pendingReward keeps whatever value it had.
            if (progress == 100) {
                allCompleted = true;
                pendingReward = false;
            } else if (pendingReward) {
                pendingReward = true;
            }
            currentMission = todaysMission;

            noTodayMission = false;
        } else {
            // Clearing currentMission makes updateCompletion a no-op until a later setToday lands
            // inside the list.
            currentMission = null;
            noTodayMission = true;
        }
    }

    /**
     * Rescores currentMission after progress may have moved, with the same stored-progress and
     * flag handling as setToday, but without changing which day is current. Does nothing when
     * there is no current mission.
     */
    public final void updateCompletion() {
        if (currentMission != null) {
            int progress = calculatePercent(currentMission);
            if (AppPreferences.getInstance().getMissionCurrentProcess() != progress) {
                if (AppPreferences.getInstance().getMissionCurrentProcess() != -1)
                    progressChanged = true;
                AppPreferences.getInstance().setMissionCurrentProcess(progress);

            }

            if (progress == 100) {
                allCompleted = true;
                pendingReward = false;
            } else if (pendingReward) {
                pendingReward = true;
            }
        }
    }

    /**
     * Scores a mission from 0 to 100. Each lesson goes through checkLessonProgress and each trophy
     * through checkTrophyProgress, with ProgressCounter listeners given one-element arrays that
     * are read back afterward as the progress and total for each kind.
     */
    public final int calculatePercent(DailyMissionObject missionItem) {
        // -1 marks a kind with no entries at all, so that kind is left out of the result rather
        // than counted as 0.
        int lessonPercent = -1;
        int trophyPercent = -1;

        DailyMissionObject.TimeMode timeMode = missionItem.getTimeMode();
        if (timeMode != null) {
            List list;

            int[] progress0 = {0};
            int[] total0 = {0};

            list = timeMode.getLesson();
            if (list != null && !list.isEmpty()) {
                for (Object lessonObj : list) {
                    checkLessonProgress((DailyMissionObject.Lesson) lessonObj, new ProgressCounter(progress0, total0, 0));
                }
                // Integer percentage, and 0 when the total is 0: progress 5 of total 8 gives 500 /
                // 8 = 62.
                lessonPercent = (total0[0] == 0) ? 0 : 100 * progress0[0] / total0[0];
            }

            int[] progress1 = {0};
            int[] total1 = {0};

            list = timeMode.getTrophy();
            if (list != null && !list.isEmpty()) {
                for (Object trophyObj : list) {
                    checkTrophyProgress((DailyMissionObject.Trophy) trophyObj, new ProgressCounter(progress1, total1, 1));
                }
                trophyPercent = (total1[0] == 0) ? 0 : 100 * progress1[0] / total1[0];
            }
        }

        // With only one kind present, its percentage is returned unweighted; with neither, the
        // score is 0.
        if (lessonPercent == -1 && trophyPercent == -1) return 0;
        if (lessonPercent == -1) return trophyPercent;
        // With both kinds present, integer division applies to each part separately: lessons 50
        // and trophies 100 give 35 + 30 = 65, and lessons 99 and trophies 100 give 69 + 30 = 99,
        // so only 100 on both reaches 100.
        if (trophyPercent == -1) return lessonPercent;

        // lessons weigh 70%, trophies 30%
        return (lessonPercent * 7 / 10) + (trophyPercent * 3 / 10);
    }
}
