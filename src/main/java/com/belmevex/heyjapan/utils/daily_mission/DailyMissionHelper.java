/*
 * Builds and tracks a day-by-day study plan: the lessons of the current roadmap level are cut into
 * numbered daily missions, each naming lessons with a target unit and the trophies to earn that
 * day. setLessonList turns the lesson list into DailyMissionObject days, then setMissionList picks
 * the current day through checkToday, scores it with getLessonPercent and may store event trophy
 * days and rebuild. Progress is read through getMissionLessonProcess and getMissionTrophyProcess,
 * which report a (current, total) pair through a callback called before they return. The chosen
 * day, its last score and the event days persist in Preference, while the plan and the pass and
 * exp flags live in one shared instance that clear() drops.
 */
package com.belmevex.heyjapan.utils.daily_mission;

import android.content.Context;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.Integer2Callback;
import com.belmevex.heyjapan.model.daily_mission.DailyMissionObject;
import com.belmevex.heyjapan.model.ObjectStatusExam;
import com.belmevex.heyjapan.model.lesson.LessonListInstance;
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;
import com.belmevex.heyjapan.model.AchievementJSONObject;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.instance.Preference;

import java.util.ArrayList;
import java.util.List;

public class DailyMissionHelper {
    /**
     * Shared instance created lazily by getInstance; clear() sets it back to null so the next
     * getInstance with a context rebuilds the plan.
     */
    private static DailyMissionHelper helper;
    /**
     * Number of leading days given to the alphabet lesson (4, 3 or 2 by plan length), or 0 when
     * the level does not start with it; subtracting dayAlphabet - 1 from a day number maps all
     * alphabet days onto trophy-schedule day 1.
     */
    private int dayAlphabet = 0;
    /**
     * 1-based number of the current mission day; stays -1 until checkToday runs, and 999 means no
     * unfinished day was found.
     */
    private int today = -1;
    private boolean allMissionComplete = false;
    /**
     * Raised when the current day's score reaches 100; within this class only setMissionExp lowers
     * it again.
     */
    private boolean isMissionExp = false;
    /**
     * Cleared when the day reaches 100; a lower score leaves whatever value a caller set through
     * setMissionNotPass.
     */
    private boolean isMissionNotPass = false;
    /**
     * Raised when the stored score of the current day changes from an earlier recorded value, not
     * on the first recording.
     */
    private boolean isMissionPass = false;

    /**
     * Days of the plan in order, with day n at index n - 1, which setToday relies on; null when
     * the level has no lessons.
     */
    private List<DailyMissionObject> missionList;
    /**
     * The day at index today - 1, or null when today is past the end or there is no plan; null
     * also marks all missions as complete.
     */
    private DailyMissionObject missionCurrent;

    /**
     * Key id read from resources; a level whose first lesson has this key gets the fixed alphabet
     * days instead of the regular pacing.
     */
    private final String idBangChuCai;
    private final String languageCode;

    /**
     * Both resource strings are read before the plan is built, because setLessonList and the
     * lesson lookups use them.
     */
    private DailyMissionHelper(Context context) {
        this.languageCode = context.getString(R.string.language_code);
        this.idBangChuCai = context.getString(R.string.id_bang_chu_cai);
        setLevelRoadmap(Preference.getInstance(context).getLevelRoadmapCurrent());
    }

    /**
     * Builds the instance on the first call only; when none exists yet and context is null it
     * returns null, so a call with null depends on an earlier call having created it.
     */
    public static DailyMissionHelper getInstance(Context context) {
        if (helper == null) {
            if (context != null) {
                helper = new DailyMissionHelper(context);
            }
        }
        return helper;
    }

    /**
     * Rebuilds the whole plan from the lessons of the given roadmap level, then re-selects and
     * rescores the current day through setMissionList.
     */
    public void setLevelRoadmap(int level) {
        setLessonList(LessonListInstance.getInstance().getLessonLevelList(level, languageCode, true));
    }

    /**
     * Walks the lessons with a float cursor j that moves in steps of 0.5 or 1, while the day
     * number i starts at 1 and grows by one per mission built. Targets come from getUnitsCount
     * minus getTagFree and are cumulative: a target is the unit the lesson must reach, compared
     * with its current unit, so a second half carries the full count rather than the remainder.
     */
    private void setLessonList(List<LessonListJSONObject.Lesson> lessonList) {
        // Reset on each build so a level without the alphabet lesson leaves it at 0 even after an
        // earlier level set it.
        dayAlphabet = 0;
        if (lessonList != null && !lessonList.isEmpty()) {
            int i = 1;
            // lesson index; a half step means the lesson is split across two days
            float j = 0;
            int countLesson = lessonList.size();
            List<DailyMissionObject> list = new ArrayList<>();
            // The plan length picks the pacing: 15 spreads larger lessons over two days, 30 gives
            // one lesson a day, and any other value packs up to two lesson parts into a day.
            int timeDefaultPlan = Preference.getInstance().getTimeDefaultPlan();
            while (j < countLesson) {
                // The alphabet lesson is special only in the first slot; any other first lesson
                // falls through to the regular pacing with dayAlphabet left at 0.
                if (j == 0 && lessonList.get(0).getKeyId().equals(idBangChuCai)) {
                    final String nameLesson = lessonList.get(0).getLessonName();
                    // Each alphabet day repeats the same lesson with a rising target, so a day is
                    // done once the lesson reaches that unit; the last alphabet day carries
                    // trophies 26 and 89 and the day before it trophy 100.
                    switch (timeDefaultPlan) {
                        // Plan 15 spreads the alphabet over four days with targets 2, 4, 7 and 10.
                        case 15:
                            DailyMissionObject ob = new DailyMissionObject();
                            ob.setDay(i);
                            ob.setTimeDefault(timeDefaultPlan);
                            DailyMissionObject.TimeMode tm = new DailyMissionObject.TimeMode();
                            tm.setLesson(new ArrayList<DailyMissionObject.Lesson>() {{
                                add(new DailyMissionObject.Lesson(nameLesson, idBangChuCai, 2));
                            }});
                            ob.setTimeMode(tm);
                            list.add(ob);

                            DailyMissionObject ob1 = new DailyMissionObject();
                            ob1.setDay(i + 1);
                            ob1.setTimeDefault(timeDefaultPlan);
                            DailyMissionObject.TimeMode tm1 = new DailyMissionObject.TimeMode();
                            tm1.setLesson(new ArrayList<DailyMissionObject.Lesson>() {{
                                add(new DailyMissionObject.Lesson(nameLesson, idBangChuCai, 4));
                            }});
                            ob1.setTimeMode(tm1);
                            list.add(ob1);

                            DailyMissionObject ob2 = new DailyMissionObject();
                            ob2.setDay(i + 2);
                            ob2.setTimeDefault(timeDefaultPlan);
                            DailyMissionObject.TimeMode tm2 = new DailyMissionObject.TimeMode();
                            tm2.setLesson(new ArrayList<DailyMissionObject.Lesson>() {{
                                add(new DailyMissionObject.Lesson(nameLesson, idBangChuCai, 7));
                            }});
                            tm2.setTrophy(new ArrayList<DailyMissionObject.Trophy>() {{
                                add(GlobalHelper.getTrophyFromID(100));
                            }});
                            ob2.setTimeMode(tm2);
                            list.add(ob2);

                            DailyMissionObject ob3 = new DailyMissionObject();
                            ob3.setDay(i + 3);
                            ob3.setTimeDefault(timeDefaultPlan);
                            DailyMissionObject.TimeMode tm3 = new DailyMissionObject.TimeMode();
                            tm3.setLesson(new ArrayList<DailyMissionObject.Lesson>() {{
                                add(new DailyMissionObject.Lesson(nameLesson, idBangChuCai, 10));
                            }});
                            tm3.setTrophy(new ArrayList<DailyMissionObject.Trophy>() {{
                                add(GlobalHelper.getTrophyFromID(26));
                                add(GlobalHelper.getTrophyFromID(89));
                            }});
                            ob3.setTimeMode(tm3);
                            list.add(ob3);

                            i += 4;
                            dayAlphabet = 4;
                            break;
                        // Plan 30 uses three days with targets 3, 6 and 10.
                        case 30:
                            DailyMissionObject ob4 = new DailyMissionObject();
                            ob4.setDay(i);
                            ob4.setTimeDefault(timeDefaultPlan);
                            DailyMissionObject.TimeMode tm4 = new DailyMissionObject.TimeMode();
                            tm4.setLesson(new ArrayList<DailyMissionObject.Lesson>() {{
                                add(new DailyMissionObject.Lesson(nameLesson, idBangChuCai, 3));
                            }});
                            ob4.setTimeMode(tm4);
                            list.add(ob4);

                            DailyMissionObject ob5 = new DailyMissionObject();
                            ob5.setDay(i + 1);
                            ob5.setTimeDefault(timeDefaultPlan);
                            DailyMissionObject.TimeMode tm5 = new DailyMissionObject.TimeMode();
                            tm5.setLesson(new ArrayList<DailyMissionObject.Lesson>() {{
                                add(new DailyMissionObject.Lesson(nameLesson, idBangChuCai, 6));
                            }});
                            tm5.setTrophy(new ArrayList<DailyMissionObject.Trophy>() {{
                                add(GlobalHelper.getTrophyFromID(100));
                            }});
                            ob5.setTimeMode(tm5);
                            list.add(ob5);

                            DailyMissionObject ob6 = new DailyMissionObject();
                            ob6.setDay(i + 2);
                            ob6.setTimeDefault(timeDefaultPlan);
                            DailyMissionObject.TimeMode tm6 = new DailyMissionObject.TimeMode();
                            tm6.setLesson(new ArrayList<DailyMissionObject.Lesson>() {{
                                add(new DailyMissionObject.Lesson(nameLesson, idBangChuCai, 10));
                            }});
                            tm6.setTrophy(new ArrayList<DailyMissionObject.Trophy>() {{
                                add(GlobalHelper.getTrophyFromID(26));
                                add(GlobalHelper.getTrophyFromID(89));
                            }});
                            ob6.setTimeMode(tm6);
                            list.add(ob6);

                            i += 3;
                            dayAlphabet = 3;
                            break;
                        // Any other plan uses two days with targets 5 and 10, so trophy 100 lands
                        // on day 1.
                        default:
                            DailyMissionObject ob7 = new DailyMissionObject();
                            ob7.setDay(i);
                            ob7.setTimeDefault(timeDefaultPlan);
                            DailyMissionObject.TimeMode tm7 = new DailyMissionObject.TimeMode();
                            tm7.setLesson(new ArrayList<DailyMissionObject.Lesson>() {{
                                add(new DailyMissionObject.Lesson(nameLesson, idBangChuCai, 5));
                            }});
                            tm7.setTrophy(new ArrayList<DailyMissionObject.Trophy>() {{
                                add(GlobalHelper.getTrophyFromID(100));
                            }});
                            ob7.setTimeMode(tm7);
                            list.add(ob7);

                            DailyMissionObject ob8 = new DailyMissionObject();
                            ob8.setDay(i + 1);
                            ob8.setTimeDefault(timeDefaultPlan);
                            DailyMissionObject.TimeMode tm8 = new DailyMissionObject.TimeMode();
                            tm8.setLesson(new ArrayList<DailyMissionObject.Lesson>() {{
                                add(new DailyMissionObject.Lesson(nameLesson, idBangChuCai, 10));
                            }});
                            tm8.setTrophy(new ArrayList<DailyMissionObject.Trophy>() {{
                                add(GlobalHelper.getTrophyFromID(26));
                                add(GlobalHelper.getTrophyFromID(89));
                            }});
                            ob8.setTimeMode(tm8);
                            list.add(ob8);

                            i += 2;
                            dayAlphabet = 2;
                            break;
                    }
                    // The alphabet lesson is consumed in one step, so j becomes 1 and the next
                    // pass reads lesson 1 through the regular pacing.
                    j++;
                } else {
                    switch (timeDefaultPlan) {
                        case 15:
                            final LessonListJSONObject.Lesson lesson = lessonList.get((int) j);
                            final int unitSize = lesson.getUnitsCount() - lesson.getTagFree();
                            DailyMissionObject ob = new DailyMissionObject();
                            ob.setDay(i);
                            ob.setTimeDefault(timeDefaultPlan);
                            DailyMissionObject.TimeMode tm = new DailyMissionObject.TimeMode();
                            // A lesson with more than one unit spans two days: at a whole j the
                            // day targets half the units, rounded down, and at a half j the
                            // following day targets all of them. Example: 7 units at j = 1.0 give
                            // a target of 3 and move j to 1.5; the next day targets 7 and moves j
                            // to 2.0.
                            if (unitSize > 1) {
                                // Copied because the anonymous list initializer can only capture
                                // effectively final locals; j itself changes.
                                final float finalJ = j;
                                tm.setLesson(new ArrayList<DailyMissionObject.Lesson>() {{
                                    // The half test scales j by 10: j = 1.0 gives 10 % 10 = 0, the
                                    // first half, and j = 1.5 gives 15 % 10 = 5, the second half.
                                    add(new DailyMissionObject.Lesson(lesson.getLessonName(),
                                            lesson.getKeyId(),
                                            ((int) (finalJ * 10)) % 10 == 0 ?
                                                    unitSize / 2 : unitSize));
                                }});
                                j += 0.5F;
                            } else {
                                // A lesson of one unit, or none, gets a single day targeting
                                // unitSize.
                                tm.setLesson(new ArrayList<DailyMissionObject.Lesson>() {{
                                    add(new DailyMissionObject.Lesson(lesson.getLessonName(),
                                            lesson.getKeyId(),
                                            unitSize));
                                }});
                                j++;
                            }
                            // Trophies are looked up by a day number shifted past the alphabet
                            // days: with dayAlphabet 4 the first regular day i = 5 asks for day 5
                            // - 3 = 2, while with dayAlphabet 0 the day number is used unchanged.
                            tm.setTrophy(GlobalHelper.getListTrophyFromDay(i - (dayAlphabet == 0 ? 0 : dayAlphabet - 1), timeDefaultPlan));
                            ob.setTimeMode(tm);
                            list.add(ob);

                            i++;
                            break;
                        case 30:
                            // Plan 30 gives every lesson one day that targets all its units,
                            // whatever their count, so j never takes half values here.
                            DailyMissionObject ob1 = new DailyMissionObject();
                            final LessonListJSONObject.Lesson lesson1 = lessonList.get((int) j);
                            final int unitSize1 = lesson1.getUnitsCount() - lesson1.getTagFree();
                            ob1.setDay(i);
                            ob1.setTimeDefault(timeDefaultPlan);
                            DailyMissionObject.TimeMode t1 = new DailyMissionObject.TimeMode();
                            t1.setLesson(new ArrayList<DailyMissionObject.Lesson>() {{
                                add(new DailyMissionObject.Lesson(lesson1.getLessonName(),
                                        lesson1.getKeyId(),
                                        unitSize1));
                            }});
                            t1.setTrophy(GlobalHelper.getListTrophyFromDay(i - (dayAlphabet == 0 ? 0 : dayAlphabet - 1), timeDefaultPlan));
                            ob1.setTimeMode(t1);
                            list.add(ob1);
                            j++;
                            i++;
                            break;
                        default:
                            // Each day starts with the lesson at (int) j at its full target, then
                            // adds as much of the next lesson as this pacing allows.
                            DailyMissionObject ob3 = new DailyMissionObject();
                            ob3.setDay(i);
                            ob3.setTimeDefault(timeDefaultPlan);
                            DailyMissionObject.TimeMode t2 = new DailyMissionObject.TimeMode();
                            final List<DailyMissionObject.Lesson> listLesson = new ArrayList<>();

                            final LessonListJSONObject.Lesson lesson2 = lessonList.get((int) j);
                            final int unitSize2 = lesson2.getUnitsCount() - lesson2.getTagFree();

                            listLesson.add(new DailyMissionObject.Lesson(lesson2.getLessonName(),
                                    lesson2.getKeyId(),
                                    unitSize2));

                            // A half j means the first half of this lesson was scheduled the day
                            // before, so the full target just added finishes it; j then moves to
                            // the next whole lesson, which is added in full.
                            if (((int) (j * 10)) % 10 != 0) {
                                j += 0.5F;
                                // When no next lesson exists, j has reached countLesson, the day
                                // keeps its single entry and the loop ends.
                                if (j < countLesson) {
                                    final LessonListJSONObject.Lesson lesson3 = lessonList.get((int) j);
                                    final int unitSize3 = lesson3.getUnitsCount() - lesson3.getTagFree();
                                    listLesson.add(new DailyMissionObject.Lesson(lesson3.getLessonName(),
                                            lesson3.getKeyId(),
                                            unitSize3));
                                    j++;

                                    t2.setLesson(listLesson);
                                    t2.setTrophy(GlobalHelper.getListTrophyFromDay(i - (dayAlphabet == 0 ? 0 : dayAlphabet - 1), timeDefaultPlan));
                                    ob3.setTimeMode(t2);
                                    list.add(ob3);
                                } else {
                                    t2.setLesson(listLesson);
                                    t2.setTrophy(GlobalHelper.getListTrophyFromDay(i - (dayAlphabet == 0 ? 0 : dayAlphabet - 1), timeDefaultPlan));
                                    ob3.setTimeMode(t2);
                                    list.add(ob3);
                                }
                            } else {
                                // At a whole j the next lesson is added as a first half when it
                                // has more than one unit. Example: 6 and then 5 units at j = 1.0
                                // give targets 6 and 2 with j at 2.5; the next day adds lesson 2
                                // with target 5 and lesson 3 in full, leaving j at 4.0.
                                j++;
                                if (j < countLesson) {
                                    final LessonListJSONObject.Lesson lesson4 = lessonList.get((int) j);
                                    final int unitSize4 = lesson4.getUnitsCount() - lesson4.getTagFree();
                                    if (unitSize4 > 1) {
                                        listLesson.add(new DailyMissionObject.Lesson(lesson4.getLessonName(),
                                                lesson4.getKeyId(),
                                                unitSize4 / 2));
                                        j += 0.5F;
                                    } else {
                                        listLesson.add(new DailyMissionObject.Lesson(lesson4.getLessonName(),
                                                lesson4.getKeyId(),
                                                unitSize4));
                                        j++;
                                    }
                                    t2.setLesson(listLesson);
                                    t2.setTrophy(GlobalHelper.getListTrophyFromDay(i - (dayAlphabet == 0 ? 0 : dayAlphabet - 1), timeDefaultPlan));
                                    ob3.setTimeMode(t2);
                                    list.add(ob3);
                                } else {
                                    t2.setLesson(listLesson);
                                    t2.setTrophy(GlobalHelper.getListTrophyFromDay(i - (dayAlphabet == 0 ? 0 : dayAlphabet - 1), timeDefaultPlan));
                                    ob3.setTimeMode(t2);
                                    list.add(ob3);
                                }
                            }

                            // The day number advances once per mission, whichever branch built it.
                            i++;
                            break;
                    }
                }
            }
            setMissionList(list);
        } else {
            // An empty or missing lesson list still goes through setMissionList, so the current
            // day and the completion flag are refreshed.
            setMissionList(null);
        }
    }

    /**
     * Order matters: checkToday needs the new list to pick and score the day, and
     * checkAddTrophyEvent needs the day checkToday set.
     */
    private void setMissionList(List<DailyMissionObject> missionList) {
        this.missionList = missionList;
        checkToday();
        checkAddTrophyEvent();
    }

    private void checkToday() {
        // A saved day above 0 wins, so the plan keeps its position across rebuilds; only without
        // one is the first unfinished day searched.
        if (Preference.getInstance().getMissionCurrentDay() > 0) {
            setToday(Preference.getInstance().getMissionCurrentDay());
        } else {
            // A one-element array lets the lambda write the result; it can be read right after
            // each call because getMissionLessonProcess runs the callback before returning.
            int[] iToday = {-1};
            if (missionList != null && !missionList.isEmpty()) {
                for (DailyMissionObject mission : missionList) {
                    int day = mission.getDay();
                    if (day != 0 && mission.getTimeMode() != null) {
                        List<DailyMissionObject.Lesson> lessonList = mission.getTimeMode().getLesson();
                        if (lessonList != null && !lessonList.isEmpty()) {
                            for (DailyMissionObject.Lesson item : lessonList) {
                                // A lesson counts as unfinished when its current unit is below its
                                // target or when total is 0, as reported for a missing key or
                                // unknown lesson; a target of 0 reports (0, 3) and also counts.
                                // The first day with any unfinished lesson becomes today.
                                getMissionLessonProcess(item, (current, total) -> {
                                    if (total == 0 || current < total) {
                                        iToday[0] = day;
                                    }
                                });
                                if (iToday[0] != -1) {
                                    break;
                                }
                            }
                        }
                        if (iToday[0] != -1) {
                            break;
                        }
                    }
                }
            }
            // 999 marks that every day is finished; setToday finds it beyond the list and leaves
            // no current mission.
            setToday(iToday[0] != -1 ? iToday[0] : 999);
        }
    }

    public int getToday() {
        return today;
    }

    /**
     * The day is persisted before anything else, so checkToday reuses it on the next build. The
     * lookup at index today - 1 needs today of at least 1; 999 or any value above the list size
     * leaves no current mission.
     */
    public void setToday(int today) {
        this.today = today;
        Preference.getInstance().setMissionCurrentDay(today);
        if (missionList != null && today <= missionList.size()) {
            DailyMissionObject missionCurrent = missionList.get(today - 1);
            int process = getLessonPercent(missionCurrent);

            // A saved score of -1 is treated as none recorded: that first recording only stores
            // the score, while later changes also raise the pass flag. Example: saved 40 and new
            // 65 raise isMissionPass and store 65; saved -1 and new 65 only store 65.
            if (Preference.getInstance().getMissionCurrentProcess() != process) {
                if (Preference.getInstance().getMissionCurrentProcess() != -1) {
                    setMissionPass(true);
                }
                Preference.getInstance().setMissionCurrentProcess(process);
            }

            // A full score raises the exp flag and clears the not-pass flag; any lower score
            // leaves the not-pass flag as it was.
            if (process == 100) {
                setMissionExp(true);
                setMissionNotPass(false);
            } else if (isMissionNotPass) {
                setMissionNotPass(true);
            }

            setMissionCurrent(missionCurrent);
        } else {
            setMissionCurrent(null);
        }
    }

    public DailyMissionObject getMissionCurrent() {
        return missionCurrent;
    }

    /**
     * Completion is derived here: a null day means all complete, so a finished plan and a missing
     * plan both report complete.
     */
    public void setMissionCurrent(DailyMissionObject missionCurrent) {
        this.missionCurrent = missionCurrent;
        setAllMissionComplete(missionCurrent == null);
    }

    public List<DailyMissionObject> getMissionList() {
        return missionList;
    }

    public boolean isAllMissionComplete() {
        return allMissionComplete;
    }

    public void setAllMissionComplete(boolean allMissionComplete) {
        this.allMissionComplete = allMissionComplete;
    }

    /**
     * Rescores the current day without moving it, with the same flag rules as setToday; does
     * nothing while there is no current day.
     */
    public void reloadMissionPercent() {
        if (missionCurrent != null) {
            int process = getLessonPercent(missionCurrent);

            if (Preference.getInstance().getMissionCurrentProcess() != process) {
                if (Preference.getInstance().getMissionCurrentProcess() != -1) {
                    setMissionPass(true);
                }
                Preference.getInstance().setMissionCurrentProcess(process);
            }

            if (process == 100) {
                setMissionExp(true);
                setMissionNotPass(false);
            } else if (isMissionNotPass) {
                setMissionNotPass(true);
            }
        }
    }

    /**
     * Scores a day from 0 to 100 out of two parts, each -1 while the day has no entries of that
     * kind. The lesson part is the summed current units over the summed targets of the day's
     * lessons; the trophy part is the share of trophies whose current value is above 0 and reaches
     * a positive total.
     */
    private int getLessonPercent(DailyMissionObject missionCurrent) {
        int process = 0;
        int process1 = -1;
        int process2 = -1;
        if (missionCurrent.getTimeMode() != null) {
            if (missionCurrent.getTimeMode().getLesson() != null &&
                    !missionCurrent.getTimeMode().getLesson().isEmpty()) {
                int[] currentValue = {0};
                int[] totalValue = {0};
                for (DailyMissionObject.Lesson item : missionCurrent.getTimeMode().getLesson()) {
                    getMissionLessonProcess(item, (current, total) -> {
                        currentValue[0] += current;
                        totalValue[0] += total;
                    });
                }

                if (totalValue[0] == 0) {
                    process1 = 0;
                } else {
                    // Integer division rounds down: 7 of 10 units gives 70, 2 of 3 gives 66.
                    process1 = currentValue[0] * 100 / totalValue[0];
                }
            }
            if (missionCurrent.getTimeMode().getTrophy() != null &&
                    !missionCurrent.getTimeMode().getTrophy().isEmpty()) {
                int[] totalComplete = {0};
                int[] totalValue = {0};
                for (DailyMissionObject.Trophy item : missionCurrent.getTimeMode().getTrophy()) {
                    getMissionTrophyProcess(item, (current, total) -> {
                        // A trophy reported as (0, 0) still counts toward totalValue, so an
                        // unknown id or missing achievement data lowers the share and can never
                        // count as done.
                        totalComplete[0] = current > 0 && total > 0 && current >= total ? totalComplete[0] + 1 : totalComplete[0];
                        totalValue[0]++;
                    });
                }

                if (totalValue[0] == 0) {
                    process2 = 0;
                } else {
                    process2 = totalComplete[0] * 100 / totalValue[0];
                }
            }
        }

        // With both parts present, lessons weigh 70% and trophies 30%, each rounded down on its
        // own: lessons 50 and trophies 100 give 35 + 30 = 65, lessons 99 give 69 + 30 = 99, and
        // only 100 on both reaches 100.
        if (process1 == -1 && process2 == -1) {
            process = 0;
        } else if (process1 == -1) {
            process = process2;
        } else if (process2 == -1) {
            process = process1;
        } else {
            process = (process1 * 7 / 10) + (process2 * 3 / 10);
        }
        return process;
    }

    /**
     * Reports one lesson entry as (current, total): a missing key or a lesson unknown to
     * LessonListInstance gives (0, 0), a target of 0 gives (0, 3), otherwise the lesson's current
     * unit capped at the target. Example: current unit 5 against target 3 gives (3, 3), so going
     * past the target counts exactly as finished.
     */
    public void getMissionLessonProcess(DailyMissionObject.Lesson lesson, Integer2Callback callback) {
        String keyID = lesson.getKeyId();
        final int total = lesson.getTotal();
        if (keyID == null || keyID.isEmpty()) {
            callback.execute(0, 0);
        } else {
            LessonListJSONObject.Lesson l = LessonListInstance
                    .getInstance().getLessonFromKeyId(keyID, languageCode);
            if (l == null) {
                callback.execute(0, 0);
                return;
            }

            final int post = l.getCurrentUnit();
            if (total == 0) {
                callback.execute(0, 3);
            } else {
                callback.execute(Math.min(post, total), total);
            }
        }
    }

    /**
     * Maps a trophy id to a (current, total) pair, total being the threshold for that id, and
     * calls the callback exactly once before returning. Without an achievement object every id
     * reports (0, 0), including the experience ids 100 to 105 that read Preference instead.
     */
    public void getMissionTrophyProcess(DailyMissionObject.Trophy trophy, Integer2Callback callback) {
        int trophyID = trophy.getId();
        AchievementJSONObject ach = Preference.getInstance().getAchievementObject();
        if (ach == null) {
            callback.execute(0, 0);
            return;
        }
        int current;
        int total;
        boolean bool;
        switch (trophyID) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                //hoc phan
                current = ach.getHocPhan();
                // Inside each group the inner default is reached only by the group's last id, here
                // 5, since the outer switch admits no other values.
                switch (trophyID) {
                    case 1:
                        total = 1;
                        break;
                    case 2:
                        total = 10;
                        break;
                    case 3:
                        total = 20;
                        break;
                    case 4:
                        total = 50;
                        break;
                    default:
                        total = 100;
                        break;
                }
                callback.execute(current, total);
                break;
            case 6:
            case 7:
                //đúng liên tiếp
                current = ach.getDungLienTiep();
                callback.execute(current, trophyID == 6 ? 10 : 15);
                break;
            case 8:
            case 9:
                //sai liên tiếp
                current = ach.getSaiLienTiep();
                callback.execute(current, trophyID == 8 ? 10 : 15);
                break;
            case 10:
            case 11:
            case 12:
                //đăng nhập
                current = ach.getDangNhap();
                switch (trophyID) {
                    case 10:
                        total = 7;
                        break;
                    case 11:
                        total = 30;
                        break;
                    default:
                        total = 60;
                        break;
                }
                callback.execute(current, total);
                break;
            case 13:
            case 14:
            case 15:
                //không sai
                current = ach.getKhongSai();
                switch (trophyID) {
                    case 13:
                        total = 10;
                        break;
                    case 14:
                        total = 20;
                        break;
                    default:
                        total = 50;
                        break;
                }
                callback.execute(current, total);
                break;
            case 16:
            case 17:
                //Vượt Cấp
                current = ach.getVuotCap();
                callback.execute(current, trophyID == 16 ? 1 : 3);
                break;
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
                //Luyện nói
                current = ach.getLuyenNoi();
                switch (trophyID) {
                    case 18:
                        total = 1;
                        break;
                    case 19:
                        total = 3;
                        break;
                    case 20:
                        total = 7;
                        break;
                    case 21:
                        total = 14;
                        break;
                    default:
                        total = 21;
                        break;
                }
                callback.execute(current, total);
                break;
            case 23:
            case 24:
            case 25:
                //On tập
                current = ach.getOnTap();
                callback.execute(current, trophyID == 23 ? 1 : trophyID == 24 ? 7 : 14);
                break;
            case 26:
            case 27:
            case 28:
                //Exp max
                current = ach.getExpMax();
                switch (trophyID) {
                    case 26:
                        total = 100;
                        break;
                    case 27:
                        total = 200;
                        break;
                    default:
                        total = 400;
                        break;
                }
                callback.execute(current, total);
                break;
            case 29:
                // Ids 29, 30 and 41 are one-off checks: done when any value of getListTime falls
                // in (3, 5], (1, 3] or (0, 1] respectively, reported as 1 or 0 out of 1.
                List<Float> listTime = ach.getListTime();
                bool = false;
                if (listTime != null && !listTime.isEmpty()) {
                    for (float value : listTime) {
                        if (value <= 5f && value > 3f) {
                            bool = true;
                            break;
                        }
                    }
                }
                callback.execute(bool ? 1 : 0, 1);
                break;
            case 30:
                List<Float> listTime1 = ach.getListTime();
                bool = false;
                if (listTime1 != null && !listTime1.isEmpty()) {
                    for (float value : listTime1) {
                        if (value <= 3f && value > 1f) {
                            bool = true;
                            break;
                        }
                    }
                }
                callback.execute(bool ? 1 : 0, 1);
                break;
            case 31:
                //ko sai câu nào trong unit
                current = ach.getKhongSai();
                callback.execute(current, 1);
                break;
            case 32:
            case 33:
            case 34:
                //thu thap danh hieu
                List<Integer> listDanhHieu = ach.getListDanhHieu();
                current = listDanhHieu != null ? listDanhHieu.size() : 0;
                switch (trophyID) {
                    case 32:
                        total = 10;
                        break;
                    case 33:
                        total = 20;
                        break;
                    default:
                        total = 50;
                        break;
                }
                callback.execute(current, total);
                break;
            case 35:
                //cú đêm
                callback.execute(ach.isCuDem() ? 1 : 0, 1);
                break;
            case 36:
            case 37:
            case 38:
            case 39:
                //viet tu
                current = ach.getVietTu();
                switch (trophyID) {
                    case 36:
                        total = 5;
                        break;
                    case 37:
                        total = 25;
                        break;
                    case 38:
                        total = 50;
                        break;
                    default:
                        total = 100;
                        break;
                }
                callback.execute(current, total);
                break;
            case 40:
                current = ach.getDangNhap();
                callback.execute(current, 14);
                break;
            case 41:
                List<Float> listTime2 = ach.getListTime();
                bool = false;
                if (listTime2 != null && !listTime2.isEmpty()) {
                    for (float value : listTime2) {
                        if (value <= 1f && value > 0f) {
                            bool = true;
                            break;
                        }
                    }
                }
                callback.execute(bool ? 1 : 0, 1);
                break;
            case 42:
                current = ach.getTimeOnlineADay();
                callback.execute(current, 60);
                break;
            case 43:
                current = ach.getHocphaninday();
                callback.execute(current, 5);
                break;
            case 44:
                //premium
                List<Integer> listDanhHieu1 = ach.getListDanhHieu();
                bool = false;
                // && binds tighter than ||, so a null list falls back to the isPremium flag alone;
                // ids 45 and 46 follow the same rule with their own flags.
                if (listDanhHieu1 != null && listDanhHieu1.contains(44) || ach.isPremium()) {
                    bool = true;
                }
                callback.execute(bool ? 1 : 0, 1);
                break;
            case 45:
                //kol
                List<Integer> listDanhHieu2 = ach.getListDanhHieu();
                bool = false;
                if (listDanhHieu2 != null && listDanhHieu2.contains(45) || ach.isKOL()) {
                    bool = true;
                }
                callback.execute(bool ? 1 : 0, 1);
                break;
            case 46:
                //rating
                List<Integer> listDanhHieu3 = ach.getListDanhHieu();
                bool = false;
                if (listDanhHieu3 != null && listDanhHieu3.contains(46) || ach.isRating()) {
                    bool = true;
                }
                callback.execute(bool ? 1 : 0, 1);
                break;
            case 47:
                callback.execute(ach.isNotifyReminder() ? 1 : 0, 1);
                break;
            case 48:
                bool = false;
                // Done once getCurrentLesson is at least 54, reported as 1 or 0 out of 1.
                if (ach.getCurrentLesson() >= 54) {
                    bool = true;
                }
                callback.execute(bool ? 1 : 0, 1);
                break;
            case 49:
                //time online a day
                current = ach.getTimeOnlineADay();
                callback.execute(current, 30);
                break;
            case 50:
                //Có >= 30p online trong 5 ngày liên tiếp
                int countDay = ach.getDangNhap();
                current = 0;
                List<Integer> listTime3 = ach.getlistTimeOnEveryDay();
                if (listTime3 != null && countDay >= 5) {
                    int countOnline;
                    int max = 0;
                    for (int i = 0; i < listTime3.size() - 1; i++) {
                        countOnline = 0;
                        if (listTime3.get(i) >= 30) {
                            for (int j = i; j < listTime3.size() - 1; j++) {
                                int timeOnline = listTime3.get(j);
                                if (timeOnline >= 30) {
                                    countOnline++;
                                } else {
                                    break;
                                }
                            }
                        }
                        if (countOnline > max) {
                            max = countOnline;
                        }
                    }
                    current = max;
                }
                callback.execute(current, 5);
                break;
            case 51:
                //time online
                current = ach.getTimeOnline();
                callback.execute(current, 1000);
                break;
            case 52:
                // Ids 52 to 54 add up the sizes of the three exam lists, with thresholds 1, 5 and
                // 10.
                List<ObjectStatusExam> listExamN3 = ach.getListExamN3();
                current = listExamN3 != null ? listExamN3.size() : 0;
                List<ObjectStatusExam> listExamN4 = ach.getListExamN4();
                current += listExamN4 != null ? listExamN4.size() : 0;
                List<ObjectStatusExam> listExamN5 = ach.getListExamN5();
                current += listExamN5 != null ? listExamN5.size() : 0;
                callback.execute(current, 1);
                break;
            case 53:
                List<ObjectStatusExam> listExamN30 = ach.getListExamN3();
                current = listExamN30 != null ? listExamN30.size() : 0;
                List<ObjectStatusExam> listExamN40 = ach.getListExamN4();
                current += listExamN40 != null ? listExamN40.size() : 0;
                List<ObjectStatusExam> listExamN50 = ach.getListExamN5();
                current += listExamN50 != null ? listExamN50.size() : 0;
                callback.execute(current, 5);
                break;
            case 54:
                List<ObjectStatusExam> listExamN31 = ach.getListExamN3();
                current = listExamN31 != null ? listExamN31.size() : 0;
                List<ObjectStatusExam> listExamN41 = ach.getListExamN4();
                current += listExamN41 != null ? listExamN41.size() : 0;
                List<ObjectStatusExam> listExamN51 = ach.getListExamN5();
                current += listExamN51 != null ? listExamN51.size() : 0;
                callback.execute(current, 10);
                break;
            case 55:
                // Ids 55, 56 and 57 each count entries of one exam list (N5, N4, N3) whose
                // achieved score is at least its pass score; one such entry is enough.
                List<ObjectStatusExam> listExamN52 = ach.getListExamN5();
                current = 0;
                if (listExamN52 != null) {
                    for (ObjectStatusExam item : listExamN52) {
                        long passScore = item.getPassScore();
                        long score = item.getScoreAchieve();
                        if (score >= passScore) {
                            current++;
                        }
                    }
                }
                callback.execute(current, 1);
                break;
            case 56:
                List<ObjectStatusExam> listExamN42 = ach.getListExamN4();
                current = 0;
                if (listExamN42 != null) {
                    for (ObjectStatusExam item : listExamN42) {
                        long passScore = item.getPassScore();
                        long score = item.getScoreAchieve();
                        if (score >= passScore) {
                            current++;
                        }
                    }
                }
                callback.execute(current, 1);
                break;
            case 57:
                List<ObjectStatusExam> listExamN32 = ach.getListExamN3();
                current = 0;
                if (listExamN32 != null) {
                    for (ObjectStatusExam item : listExamN32) {
                        long passScore = item.getPassScore();
                        long score = item.getScoreAchieve();
                        if (score >= passScore) {
                            current++;
                        }
                    }
                }
                callback.execute(current, 1);
                break;
            case 64:
                // Ids 64 to 77 each read one counter; all need 1 except 65, which needs 3 from the
                // same counter as 66.
                current = ach.getCountCompleteUnitNotSingleSentenceCorrect();
                callback.execute(current, 1);
                break;
            case 65:
                current = ach.getCountCompleteConversation();
                callback.execute(current, 3);
                break;
            case 66:
                current = ach.getCountCompleteConversation();
                callback.execute(current, 1);
                break;
            case 67:
                current = ach.getCountCompleteUnitWhenUsingDarkMode();
                callback.execute(current, 1);
                break;
            case 68:
                current = ach.getCountCompleteUnitWhenOnlyShowRomaji();
                callback.execute(current, 1);
                break;
            case 69:
                current = ach.getCountCompleteUnitWhenOnlyShowKanji();
                callback.execute(current, 1);
                break;
            case 70:
                current = ach.getCountCompleteUnitWhenLargestFontSize();
                callback.execute(current, 1);
                break;
            case 71:
                current = ach.getCountCompleteUnitWhenUsingVoiceMan();
                callback.execute(current, 1);
                break;
            case 72:
                current = ach.getCountCompleteQuickUnlockNotWrong();
                callback.execute(current, 1);
                break;
            case 73:
                current = ach.getCountCompleteLessonWithin30min();
                callback.execute(current, 1);
                break;
            case 74:
                current = ach.getCountCompleteLessonGreater30min();
                callback.execute(current, 1);
                break;
            case 75:
                current = ach.getCountCompleteUnitWhenSmallestFontSize();
                callback.execute(current, 1);
                break;
            case 76:
                current = ach.getCountCompleteUnitWhenOnlyShowHira();
                callback.execute(current, 1);
                break;
            case 77:
                current = ach.getCountCompleteUnitWhenTurnOffSound();
                callback.execute(current, 1);
                break;
            case 78:
                //shidragon
                callback.execute(ach.isShidragon() ? 1 : 0, 1);
                break;
            case 79:
                //lucky money
                callback.execute(ach.isLuckyMoney() ? 1 : 0, 1);
                break;
            case 80:
                //lanmelix family
                callback.execute(ach.isLanmelixFamily() ? 1 : 0, 1);
                break;
            case 81:
                //shi cupid
                callback.execute(ach.getShicupid(), 2);
                break;
            case 82:
                //chocolate
                callback.execute(ach.getChocolate(), 20);
                break;
            case 83:
                //gold egg
                callback.execute(ach.isGold_egg() ? 1 : 0, 1);
                break;
            case 84:
                //green egg
                callback.execute(ach.isGreen_egg() ? 1 : 0, 1);
                break;
            case 85:
                //red egg
                callback.execute(ach.isRed_egg() ? 1 : 0, 1);
                break;
            case 86:
                //easter bunny
                callback.execute(ach.isEaster_bunny() ? 1 : 0, 1);
                break;
            case 87:
                //sumo
                callback.execute(ach.isSumo() ? 1 : 0, 1);
                break;
            case 88:
                //knockout
                callback.execute(ach.isKnockOut() ? 1 : 0, 1);
                break;
            case 89:
                //alphabet
                callback.execute(ach.isAlphabetMaster() ? 1 : 0, 1);
                break;
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
                //exp custom
                current = Preference.getInstance().getExperience();
                switch (trophyID) {
                    case 100:
                        total = 100;
                        break;
                    case 101:
                        total = 500;
                        break;
                    case 102:
                        total = 1000;
                        break;
                    case 103:
                        total = 2000;
                        break;
                    case 104:
                        total = 5000;
                        break;
                    default:
                        total = 10000;
                        break;
                }
                callback.execute(current, total);
                break;
            default:
                // Ids without a case, such as 58 to 63 or 90 to 99, report (0, 0) and so never
                // count as done.
                callback.execute(0, 0);
                break;
        }
    }

    /**
     * Runs after every day selection; it needs a real day, so it is skipped while today is -1 or
     * 999.
     */
    private void checkAddTrophyEvent() {
        if (today >= 1 && today != 999) {
            if (Preference.getInstance().checkEventChildrenDay()) {
                // Event days are assigned once: after id 87 has a stored day, later rebuilds skip
                // this block. The start day is the current day mapped onto the trophy schedule, at
                // least 1: today 5 with dayAlphabet 3 gives 5 - 2 = 3, placing 87 on day 3 and 88
                // on day 4; today 2 with dayAlphabet 4 gives -1, raised to 1.
                if (Preference.getInstance().getTrophyEventDay(87) == 0) {
                    int temp = Math.max(today - (dayAlphabet == 0 ? 0 : dayAlphabet - 1), 1);
                    Preference.getInstance().setTrophyEventDay(87, temp);
                    Preference.getInstance().setTrophyEventDay(88, temp + 1);
                    // Rebuilds the plan so the per-day trophy lists are looked up again after
                    // these values are stored; the rebuild re-enters this method through
                    // setMissionList, and the guard above stops it only if getTrophyEventDay(87)
                    // now returns the stored value.
                    setLevelRoadmap(Preference.getInstance().getLevelRoadmapCurrent());
                }
            }
        }
    }

    /**
     * Drops the shared instance while this object keeps its state; the next getInstance with a
     * context builds a fresh plan, and calls with a null context return null until then.
     */
    public void clear() {
        if (helper != null) {
            helper = null;
        }
    }

    public boolean isMissionExp() {
        return isMissionExp;
    }

    public void setMissionExp(boolean missionExp) {
        isMissionExp = missionExp;
    }

    public boolean isMissionNotPass() {
        return isMissionNotPass;
    }

    public void setMissionNotPass(boolean missionNotPass) {
        isMissionNotPass = missionNotPass;
    }

    public boolean isMissionPass() {
        return isMissionPass;
    }

    /**
     * Within this class only setToday and reloadMissionPercent raise this flag, and none of its
     * code lowers it; resetting it is up to callers.
     */
    public void setMissionPass(boolean missionPass) {
        isMissionPass = missionPass;
    }
}
