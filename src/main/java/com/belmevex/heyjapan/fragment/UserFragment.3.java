package com.belmevex.heyjapan.fragment;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.BindString;
import butterknife.BindView;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.MainActivity;
import com.belmevex.heyjapan.adapter.TrophyAdapter;
import com.belmevex.heyjapan.model.AchievementJSONObject;
import com.belmevex.heyjapan.model.ExpObject;
import com.belmevex.heyjapan.model.LessonListJSONObject;
import com.belmevex.heyjapan.model.ModelPlanStudyDaily;
import com.belmevex.heyjapan.model.StatusLessonObject;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Shows the current day of the study plan: its lessons, its trophies and a 0 to 100 progress made
 * of up to 70 for lessons and 30 for trophies.
 */
public class UserFragment extends BaseFragment {

    @BindView(R.id.recycler_trophy)
    RecyclerView recycler_trophy;

    @BindView(R.id.pb_daily_study)
    ProgressBar pb_daily_study;
    @BindView(R.id.txt_name_hoc_phan)
    TextView txt_name_hoc_phan;
    @BindView(R.id.txt_time)
    TextView txt_time;
    @BindView(R.id.txt_danhhieu_candat)
    TextView txt_danhhieu_candat;
    @BindView(R.id.txt_number_danhhieu)
    TextView txt_number_danhhieu;
    @BindView(R.id.txt_process)
    TextView txt_process;

    @BindString(R.string.mins)
    String mins;
    @BindString(R.string.min)
    String min;
    @BindString(R.string.trophies_to_achive)
    String trophies_to_achive;
    @BindString(R.string.trophy_to_achive)
    String trophy_to_achive;
    @BindString(R.string.trophy)
    String trophy;
    @BindString(R.string.trophies)
    String trophies;
    private MainActivity activity;
    private ArrayList<ModelPlanStudyDaily> arrayPlanStudy;
    /**
     * -1 means no plan day has been worked out yet; plan days count from 1.
     */
    private int today = -1;
    private int totalDay;
    private int themeID;


    private void getToDay(LessonListJSONObject lessonList) {
        String idLasted = "";
        if (lessonList != null && lessonList.getLessons() != null && !lessonList.getLessons().isEmpty()) {
            int size = lessonList.getLessons().size();
            int count = lessonList.getLessons().size() - 1;

            // Scans from the end and acts only on the last lesson-type entry already started; the
            // break at the bottom stops after it. A finished lesson points to the next lesson-type
            // entry after it. If it is the final entry it points to itself. If no lesson follows,
            // idLasted stays empty.
            for (int i = count; i >= 0; i--) {
                LessonListJSONObject.Lesson lesson = lessonList.getLessons().get(i);
                if (lesson.getType() == null || !lesson.getType().equals("lesson") || lesson.getCurrentUnit() <= 0)
                    continue;

                int totalUnit = lesson.getTotalUnit();
                int currentUnit = lesson.getCurrentUnit();
                // A tagFree of 0 counts as 3. Those units are taken off the total before the
                // percent. With 10 units and tagFree 3, 5 done gives 5 * 100 / 7 = 71. When
                // totalUnit equals tagFree the remainder is 0, and since currentUnit is above 0
                // the lesson is 100, so no division by zero happens.
                int tagFree = lesson.getTagFree() == 0 ? 3 : lesson.getTagFree();
                int percent;
                if (totalUnit == 0) {
                    percent = 0;
                } else if (totalUnit >= tagFree) {
                    totalUnit -= tagFree;
                    if (currentUnit >= totalUnit) {
                        percent = 100;
                    } else {
                        percent = (currentUnit * 100 / totalUnit);
                    }
                } else {
                    percent = (currentUnit * 100 / totalUnit);
                }

                if (percent == 100) {
                    if (i + 1 == size) {
                        for (int j = count; j >= 0; j--) {
                            LessonListJSONObject.Lesson lessonTemp = lessonList.getLessons().get(j);
                            if (lessonTemp.getType() != null && lessonTemp.getType().equals("lesson")) {
                                idLasted = lessonTemp.getKeyId();
                                break;
                            }
                        }
                    } else {
                        for (int j = i + 1; j < size; j++) {
                            LessonListJSONObject.Lesson lessonTemp = lessonList.getLessons().get(j);
                            if (lessonTemp.getType() != null && lessonTemp.getType().equals("lesson")) {
                                idLasted = lessonTemp.getKeyId();
                                break;
                            }
                        }
                    }
                } else {
                    idLasted = lesson.getKeyId();
                }
                break;
            }
        }

        today = -1;
        if (!idLasted.isEmpty()) {

            for (int i = 0; i < arrayPlanStudy.size(); i++) {
                // When the plan holds more entries than totalDay, entries 0, 3 and 27 are never
                // matched.
                if (arrayPlanStudy.size() > totalDay && (i == 0 || i == 3 || i == 27))
                    continue;
                int timeDefaulPlan = preferenceHelper.getTimeDefaulPlan();
                arrayPlanStudy.get(i).setTimeDefault(timeDefaulPlan);
                // The stored daily time picks the time mode: 15, 30 or 45 minutes map to index 0,
                // 1 or 2. Any other value matches nothing, so today falls back to totalDay. Every
                // entry visited also has its default time overwritten.
                if (timeDefaulPlan == 15) {
                    ArrayList<String> timeMode = arrayPlanStudy.get(i).getTimeMode().get(0).getLesson();
                    for (int j = 0; j < timeMode.size(); j++) {
                        if (idLasted.equals(timeMode.get(j))) {
                            today = arrayPlanStudy.get(i).getDay();
                            break;
                        }
                    }
                } else if (timeDefaulPlan == 30) {
                    ArrayList<String> timeMode = arrayPlanStudy.get(i).getTimeMode().get(1).getLesson();
                    for (int j = 0; j < timeMode.size(); j++) {
                        if (idLasted.equals(timeMode.get(j))) {
                            today = arrayPlanStudy.get(i).getDay();
                            break;
                        }
                    }
                } else if (timeDefaulPlan == 45) {
                    ArrayList<String> timeMode = arrayPlanStudy.get(i).getTimeMode().get(2).getLesson();
                    for (int j = 0; j < timeMode.size(); j++) {
                        if (idLasted.equals(timeMode.get(j))) {
                            today = arrayPlanStudy.get(i).getDay();
                            break;
                        }
                    }
                }
                if (today != -1) {
                    if (today > totalDay)
                        today = totalDay;
                    preferenceHelper.setTodayPlan(today);
                    break;
                }
            }
            // A target lesson that no plan day lists lands on the last day. With no target at all,
            // the stored day is kept, and 0 is read as day 1.
            if (today == -1)
                today = totalDay;
        } else {
            today = preferenceHelper.getTodayPlan();
            if (today == 0)
                today = 1;
        }
        preferenceHelper.setTodayPlan(today);
    }


    private void getDataLessonTrophy(LessonListJSONObject lessonList) {
        ArrayList<StatusLessonObject> listStatusUser = getListStatusUserPre();
        AchievementJSONObject json = getAchievementJSONObject();
        int experience = preferenceHelper.getExperience();
        int expToDay = getExpToday();

        // today must already be between 1 and arrayPlanStudy.size(); getToDay has to run first.
        ModelPlanStudyDaily modelPlanStudyDaily = arrayPlanStudy.get(today - 1);

        int timeDefaulPlan = preferenceHelper.getTimeDefaulPlan();
        modelPlanStudyDaily.setTimeDefault(timeDefaulPlan);
        switch (timeDefaulPlan) {
            case 15:
                ModelPlanStudyDaily.TimeMode timeMode15Min = modelPlanStudyDaily.getTimeMode().get(0);
                ArrayList<ModelPlanStudyDaily.StatusLessonObjectV2> listStatusLesson15 = new ArrayList<>();
                if (timeMode15Min.getLesson() != null && timeMode15Min.getLesson().size() > 0) {
                    for (String s : timeMode15Min.getLesson())
                        listStatusLesson15.add(getStatusLessonObjectV2(s, listStatusUser, lessonList));
                    timeMode15Min.setArraystatusLesson(listStatusLesson15);
                }
                if (timeMode15Min.getTrophy() != null && timeMode15Min.getTrophy().size() > 0) {
                    for (ModelPlanStudyDaily.Trophy trophy : timeMode15Min.getTrophy())
                        trophy.setCurrent(getCurrentTrophy(trophy.getId(), json, experience, expToDay));
                }
                modelPlanStudyDaily.setPercent(getPercentDay(timeMode15Min.getArraystatusLesson(), timeMode15Min.getTrophy(), listStatusUser));
                break;
            case 30:
                ModelPlanStudyDaily.TimeMode timeMode30Min = modelPlanStudyDaily.getTimeMode().get(1);
                ArrayList<ModelPlanStudyDaily.StatusLessonObjectV2> listStatusLesson30 = new ArrayList<>();
                if (timeMode30Min.getLesson() != null && timeMode30Min.getLesson().size() > 0) {
                    for (String s : timeMode30Min.getLesson())
                        listStatusLesson30.add(getStatusLessonObjectV2(s, listStatusUser, lessonList));
                    timeMode30Min.setArraystatusLesson(listStatusLesson30);
                }

                if (timeMode30Min.getTrophy() != null && timeMode30Min.getTrophy().size() > 0) {
                    for (ModelPlanStudyDaily.Trophy trophy : timeMode30Min.getTrophy())
                        trophy.setCurrent(getCurrentTrophy(trophy.getId(), json, experience, expToDay));
                }
                modelPlanStudyDaily.setPercent(getPercentDay(timeMode30Min.getArraystatusLesson(), timeMode30Min.getTrophy(), listStatusUser));
                break;
            case 45:
                ModelPlanStudyDaily.TimeMode timeMode45Min = modelPlanStudyDaily.getTimeMode().get(2);
                ArrayList<ModelPlanStudyDaily.StatusLessonObjectV2> listStatusLesson45 = new ArrayList<>();
                if (timeMode45Min.getLesson() != null && timeMode45Min.getLesson().size() > 0) {
                    for (String s : timeMode45Min.getLesson())
                        listStatusLesson45.add(getStatusLessonObjectV2(s, listStatusUser, lessonList));
                    timeMode45Min.setArraystatusLesson(listStatusLesson45);
                }
                if (timeMode45Min.getTrophy() != null && timeMode45Min.getTrophy().size() > 0) {
                    for (ModelPlanStudyDaily.Trophy trophy : timeMode45Min.getTrophy())
                        trophy.setCurrent(getCurrentTrophy(trophy.getId(), json, experience, expToDay));
                }
                modelPlanStudyDaily.setPercent(getPercentDay(timeMode45Min.getArraystatusLesson(), timeMode45Min.getTrophy(), listStatusUser));
                break;
        }
        // The time default was set just above, so this picks the same mode as the switch. For a
        // value other than 15, 30 or 45 none of the views below are updated.
        ModelPlanStudyDaily.TimeMode timeMode = null;
        switch (modelPlanStudyDaily.getTimeDefault()) {
            case 15:
                timeMode = modelPlanStudyDaily.getTimeMode().get(0);
                break;
            case 30:
                timeMode = modelPlanStudyDaily.getTimeMode().get(1);
                break;
            case 45:
                timeMode = modelPlanStudyDaily.getTimeMode().get(2);
                break;
        }
        if (timeMode != null) {
            if (timeMode.getLesson() != null && timeMode.getLesson().size() > 0) {
                StringBuilder name = new StringBuilder(timeMode.getArraystatusLesson().get(0).getName());
                for (int i = 1; i < timeMode.getArraystatusLesson().size(); i++)
                    name.append("\u318d").append(timeMode.getArraystatusLesson().get(i).getName());
                txt_name_hoc_phan.setText(name.toString());
            } else
                txt_name_hoc_phan.setText("");
            int time = modelPlanStudyDaily.getTimeDefault();
            // The singular form is only used for a time of 1. The 15, 30 and 45 plans always take
            // the plural.
            txt_time.setText(String.format(Locale.getDefault(), "%d %s", time, time > 1 ? mins : min));

            int trophies = timeMode.getTrophy().size();
            txt_danhhieu_candat.setText(trophies > 1 ? trophies_to_achive : trophy_to_achive);
            txt_number_danhhieu.setText(String.format(Locale.getDefault(), "%d %s", trophies, trophies > 1 ? this.trophies : trophy));


            txt_process.setText(modelPlanStudyDaily.getPercent() + " %");
            pb_daily_study.setProgress(modelPlanStudyDaily.getPercent());

            recycler_trophy.setNestedScrollingEnabled(false);
            recycler_trophy.setLayoutManager(new LinearLayoutManager(activity));
            recycler_trophy.setAdapter(new TrophyAdapter(timeMode.getTrophy(), modelPlanStudyDaily.getDay(), today, themeID));
        }

    }

    private ModelPlanStudyDaily.StatusLessonObjectV2 getStatusLessonObjectV2(String s, ArrayList<StatusLessonObject> listStatusUserPre, LessonListJSONObject lessonList) {
        int tagFree = 0;
        int status = 0;
        String name = "";
        if (lessonList != null && lessonList.getLessons() != null && !lessonList.getLessons().isEmpty()) {
            for (LessonListJSONObject.Lesson lesson : lessonList.getLessons()) {
                // Only lesson-type entries match by key. A positive tagFree is kept, otherwise 3
                // is used. An id with no match yields an empty name, status 0 and tagFree 0.
                if (lesson.getType() != null && lesson.getType().equals("lesson") && lesson.getKeyId().equals(s)) {
                    name = lesson.getLessonName();
                    if (lesson.getTagFree() > 0)
                        tagFree = lesson.getTagFree();
                    else
                        tagFree = 3;
                    break;
                }
            }
            // User status is looked up only when the lesson list is non-empty; otherwise status
            // stays 0.
            if (listStatusUserPre != null) {
                for (StatusLessonObject lesson : listStatusUserPre) {
                    if (lesson.getId().equals(s)) {
                        status = lesson.getStatus();
                        break;
                    }
                }
            }
        }
        return new ModelPlanStudyDaily.StatusLessonObjectV2(name, s, status, tagFree);
    }

    /**
     * Maps a trophy id to the counter that trophy is measured against. Yes/no achievements return
     * 1 or 0. The time-window trophies return their threshold (1, 3 or 5) when met. Ids 26 to 28
     * use today's experience and 100 to 105 use total experience. Unknown ids and a null json give
     * 0.
     */
    public int getCurrentTrophy(int id, AchievementJSONObject json, int experience, int expToday) {
        if (json == null) return 0;
        switch (id) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                return json.getHocPhan();
            case 6:
            case 7:
            case 8:
            case 9:
                return json.getDungLienTiep();
            case 13:
            case 14:
            case 15:
                return json.getKhongSai();
            case 16:
            case 17:
                return json.getVuotCap();
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
                return json.getLuyenNoi();
            case 23:
            case 24:
            case 25:
                return json.getOnTap();
            case 26:
            case 27:
            case 28:
                return expToday;
            case 10:
            case 11:
            case 12:
            case 40:
                return json.getDangNhap();
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
                return experience;
            case 31:
                return json.getPassLessonNotWrong();
            case 42:
                return json.getTimeOnlineADay();
            case 43:
                return json.getHocphaninday();
            case 32:
            case 33:
            case 34:
                return json.getListDanhHieu().size();
            case 35:
                return json.isCuDem() ? 1 : 0;
            case 30:
                boolean is3Time = getCheckTimeTrophy(3, json);
                return is3Time ? 3 : 0;
            case 29:
                boolean is5Time = getCheckTimeTrophy(5, json);
                return is5Time ? 5 : 0;
            case 36:
            case 37:
            case 38:
            case 39:
                return json.getVietTu();
            case 41:
                boolean is1Time = getCheckTimeTrophy(1, json);
                return is1Time ? 1 : 0;
            case 45:
                return json.isKOL() ? 1 : 0;
            case 46:
                return json.isRating() ? 1 : 0;
            case 44:
                return json.isPremium() ? 1 : 0;
            default:
                return 0;
        }
    }

    private int getPercentDay(ArrayList<ModelPlanStudyDaily.StatusLessonObjectV2> lesson, ArrayList<ModelPlanStudyDaily.Trophy> trophies, List<StatusLessonObject> listStatusUser) {
        int processLesson = 0;
        int value = 0, level = 0;
        if (lesson != null && lesson.size() > 0) {
            for (ModelPlanStudyDaily.StatusLessonObjectV2 status : lesson) {
                // Lessons missing from the user's status list keep their status and add nothing.
                for (StatusLessonObject objectId : listStatusUser) {
                    if (status.getId().equals(objectId.getId())) {
                        status.setStatus(objectId.getStatus());
                        // Status packs both counts as totalUnit * 100 + currentUnit, so 1207 gives
                        // 12 total units and 7 done. This only round-trips while currentUnit stays
                        // below 100.
                        int currentUnit = status.getStatus() % 100;
                        int totalUnit = status.getStatus() / 100;
                        int tagFree = status.getTagFree() == 0 ? 3 : status.getTagFree();
                        int percent;
                        if (totalUnit == 0) {
                            percent = 0;
                        } else if (totalUnit < tagFree) {
                            percent = currentUnit * 100 / totalUnit;
                        } else {
                            int remainUnit = totalUnit - tagFree;
                            if (currentUnit < remainUnit) {
                                percent = currentUnit * 100 / remainUnit;
                            } else {
                                percent = 100;
                            }
                        }
                        if (totalUnit == 0) {
                            processLesson = 0;
                        } else {
                            // Integer arithmetic makes a lesson add its 70 / size share only when
                            // complete. For a partial lesson percent / 100 is 0, so it adds
                            // nothing. A lesson with totalUnit 0 resets the running sum to 0
                            // rather than skipping.
                            processLesson += currentUnit >= totalUnit ? (70 / lesson.size()) : (percent / 100) * (70 / lesson.size());
                        }
                        if (percent == 100) {
                            level++;
                        }
                        break;
                    }
                }
            }
        }
        // 70 / size truncates, so 3 finished lessons give 23 * 3 = 69. For odd counts this is
        // raised to the full 70 once every lesson reached percent 100. Here percent ignores the
        // tagFree units, while the share above needs currentUnit >= totalUnit.
        if (lesson != null && lesson.size() % 2 != 0) {
            if (level == lesson.size()) {
                value = 70;
            } else {
                value = processLesson;
            }
        } else {
            value = processLesson;
        }
        int processTrophy = 0;
        if (trophies != null && trophies.size() > 0) {
            for (ModelPlanStudyDaily.Trophy trophy : trophies) {
                int current = trophy.getCurrent();
                int total = trophy.getTotal();
                // A total of 0 counts as met whenever current is not negative, so no division
                // happens in that case.
                if (current >= total)
                    processTrophy += 30 / trophies.size();
                else
                    processTrophy += (current / total) * (30 / trophies.size());
            }
        } else
            processTrophy = 30;
        return value + processTrophy;
    }


    /**
     * An empty or malformed stored achievement falls back to a new default object.
     */
    private AchievementJSONObject getAchievementJSONObject() {
        AchievementJSONObject json;
        if (preferenceHelper.getAchievement().isEmpty()) {
            json = new AchievementJSONObject();
        } else {
            try {
                json = new Gson().fromJson(preferenceHelper.getAchievement(), AchievementJSONObject.class);
            } catch (JsonSyntaxException e) {
                json = new AchievementJSONObject();
            }
        }
        return json;
    }

    /**
     * Reads the weekly experience record and returns the entry for the stored weekday
     * abbreviation, ignoring case. An empty or malformed record, or an unknown day, gives 0.
     */
    private int getExpToday() {
        int value = 0;
        if (!preferenceHelper.getProcessWeek().isEmpty()) {
            ExpObject expObject;
            try {
                expObject = new Gson().fromJson(preferenceHelper.getProcessWeek(), ExpObject.class);
            } catch (JsonSyntaxException e) {
                return value;
            }
            switch (preferenceHelper.getDayOfWeek().toLowerCase()) {
                case "mon":
                    value = expObject.getExpMon();
                    break;
                case "tue":
                    value = expObject.getExpTue();
                    break;
                case "wed":
                    value = expObject.getExpWed();
                    break;
                case "thu":
                    value = expObject.getExpThu();
                    break;
                case "fri":
                    value = expObject.getExpFri();
                    break;
                case "sat":
                    value = expObject.getExpSat();
                    break;
                case "sun":
                    value = expObject.getExpSun();
                    break;
            }
        }
        return value;
    }


    /**
     * Sorts each listTime value into one of three ranges: (0, 1], (1, 3] and (3, 5]. It reports
     * whether any value falls in the range that time names. Values of 0 or below, or above 5,
     * count for none, and a time other than 1, 3 or 5 gives false.
     */
    private boolean getCheckTimeTrophy(int time, AchievementJSONObject json) {
        boolean value1Hour = false, value2Hour = false, value3Hour = false;
        for (int i = 0; i < json.getListTime().size(); i++) {
            if (json.getListTime().get(i) <= 1 && json.getListTime().get(i) > 0 && !value1Hour)
                value1Hour = true;
            if (json.getListTime().get(i) <= 3 && json.getListTime().get(i) > 1 && !value2Hour)
                value2Hour = true;
            if (json.getListTime().get(i) <= 5 && json.getListTime().get(i) > 3 && !value3Hour)
                value3Hour = true;
        }
        if (time == 1)
            return value1Hour;
        else if (time == 3)
            return value2Hour;
        else if (time == 5)
            return value3Hour;
        return false;
    }


    private ArrayList<StatusLessonObject> getListStatusUserPre() {
        ArrayList<StatusLessonObject> value;
        // An empty string or "[]" skips parsing; malformed JSON also yields an empty list.
        if (preferenceHelper.getListJSONStatusUser().isEmpty() || preferenceHelper.getListJSONStatusUser().equals("[]")) {
            value = new ArrayList<>();
        } else {
            Type type = new TypeToken<ArrayList<StatusLessonObject>>() {
            }.getType();
            try {
                value = new Gson().fromJson(preferenceHelper.getListJSONStatusUser(), type);
            } catch (JsonSyntaxException e) {
                value = new ArrayList<>();
            }
        }
        return value;

    }


}
