/*
 * Shows an account screen that swaps in a signed-in or a signed-out child fragment and, after a
 * sign-in, reconciles the progress kept in preferences with the copy held by the server. A SIGN_IN
 * event sets a flag that onResume consumes. onResume reads the user id and access token from the
 * saved profile, then fetches the user's level entries. onPostData merges each titled entry (login
 * streak, experience, percent correct, daily and weekly progress, achievements) into preferences
 * and posts merged or local-only values back through PostDataHelper; each of those uploads except
 * the login-streak one broadcasts an EXPERIENCE change on EventBus. Child taps reach the host
 * listener through itemCallback, and the host's public update methods forward to whichever child
 * is current.
 */
package com.belmevex.heyjapan.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.RewardsCallBack;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.model.AchievementJSONObject;
import com.belmevex.heyjapan.model.ExpObject;
import com.belmevex.heyjapan.model.daily_mission.ProcessDailyObject;
import com.belmevex.heyjapan.model.user.UserLevelObject;
import com.belmevex.heyjapan.model.user.UserProfile;
import com.belmevex.heyjapan.utils.get_post_data.GetDataHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.PostDataHelper;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.utils.evenbus.EventSigninHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Hosts one child fragment at a time in R.id.fragment_account. preferenceHelper, inherited from
 * BaseFragment, is both the source of local progress and the store that receives merged values.
 * Since every status check reads getSignin() afresh, the child shown and the casts in the update
 * methods depend on that flag staying in step with changeLayout.
 */
public class AccountFragment extends BaseFragment {
    /**
     * The pending user-level GET started in onResume, kept only so onDestroy can cancel it.
     */
    private GetDataHelper getDataUser;
    /**
     * Filled by checkSigInAndGetData from the saved profile and sent as id_user in every request;
     * it stays 0 until a profile with both an id and a token has been read.
     */
    int idUser;
    private Fragment fragment;
    /**
     * Set by a SIGN_IN event and cleared when onResume consumes it. onPostData clears it as well,
     * so a finished fetch never triggers a second one on the next resume.
     */
    boolean checkChangeSignin = false;
    /**
     * Bound by ButterKnife in onViewCreated, so it is null before the view exists; the update
     * methods compare the current notebook id against it to skip the notebook refresh for that one
     * notebook.
     */
    @BindString(R.string.id_bang_chu_cai)
    String id_bang_chu_cai;
    /**
     * Access token from the saved profile, appended to every request URL; it is null until
     * checkSigInAndGetData finds a complete profile.
     */
    String accessTokenUser;
    /**
     * Receives status codes from this fragment: 0 after a sync finishes, and 1 to 4 forwarded from
     * child taps. It is null on any instance not made through newInstance, so every call is
     * guarded.
     */
    RewardsCallBack accountListener;

    /**
     * Set by newInstance and released in onDetach.
     */
    private Activity activity;

    /**
     * Shifts each child status up by one before handing it to the host: child 0 becomes host 1, 1
     * becomes 2, 2 becomes 3, and 3 becomes 4. Only status 3 carries position and value through;
     * any other status is dropped.
     */
    private final RewardsCallBack itemCallback = (status, position, value) -> {
        if (accountListener == null)
            return;
        switch (status) {
            case 0:
                accountListener.execute(1, -1, null);
                break;
            case 1:
                accountListener.execute(2, -1, null);
                break;
            case 2:
                accountListener.execute(3, -1, null);
                break;
            case 3:
                accountListener.execute(4, position, value);
                break;
        }
    };

    /**
     * Runs with the body of the userLevelGet response. Each boolean flag records whether the
     * response held an entry with that title, so the blocks after the loop can upload the local
     * value for any title the server lacked. When both sides exist, the value stored in
     * preferences is the merged one. The layout switch and the listener's status 0 always happen
     * last.
     */
    private final StringCallback onPostData = data -> {
        // Consumes any pending sign-in flag, so the fetch this response answers is not repeated on
        // the next onResume.
        checkChangeSignin = false;
        boolean process_week = false;
        boolean experience = false;
        boolean login_daily = false;
        boolean process_daily = false;
        boolean achievement = false;
        boolean percent_correct = false;
        boolean loginChanged = false;
        // Scratch holder reused by the process_daily, achievement and process_week cases for the
        // server text after its quote marks are decoded.
        String content = "";
        // New login-streak text in the form date-count, built only when the server streak must
        // move on to today.
        String loginContent = "";

        // A response that is null, does not parse or lacks the user list skips all merging and
        // uploading, so local values are not posted over the server totals, but still reaches the
        // layout switch at the end.
        UserLevelObject userLevelObject = null;
        try {
            // Gson throws JsonSyntaxException on malformed text; it is swallowed, which leaves
            // userLevelObject null.
            userLevelObject = (new Gson()).fromJson(data, UserLevelObject.class);
        } catch (JsonSyntaxException ex) {
        }
        if(userLevelObject != null && userLevelObject.getUser() != null) {
            if(userLevelObject != null) {
                if(userLevelObject.getUser() != null && !userLevelObject.getUser().isEmpty()) {
                    // Entries are handled in response order. Each case reads and writes
                    // preferences, so an earlier entry's result is already stored when a later one
                    // runs.
                    for(UserLevelObject.User user : userLevelObject.getUser()) {
                        if(user.getTitle() == null)
                            continue;
                        // Titles not listed here are ignored, which also leaves their flag false.
                        switch (user.getTitle()) {
                            // The stored login value has the form date-count, with the date in
                            // dd/MM/yyyy form. A new streak value is built only when the local day
                            // is known and the server value does not already contain today's date.
                            case "login_daily":
                                login_daily = true;
                                String dayOfMonth = preferenceHelper.getDayOfMonth();
                                // When today's date is empty locally, or the server already holds
                                // today's streak, the server text is adopted unchanged in the else
                                // branch.
                                if(!preferenceHelper.getDayOfMonth().isEmpty() && !user.getContent().contains(dayOfMonth)) {
                                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                                    // Split on '-' gives exactly two parts only for date-count
                                    // text, because a dd/MM/yyyy date has no dash; any other shape
                                    // restarts the streak at 1.
                                    String[] arr = user.getContent().split("-");
                                    if(arr.length == 2) {
                                        Date curdate = null;
                                        Date olddate = null;

                                        try {
                                            olddate = sdf.parse(arr[0]);
                                            curdate = sdf.parse(dayOfMonth);
                                        } catch (ParseException e) {
                                        }
                                        if (olddate != null && curdate != null) {
                                            // Dates parsed without a time differ by whole days in
                                            // local time, except across a daylight-saving change,
                                            // where a gap is 23 or 25 hours.
                                            long diff = curdate.getTime() - olddate.getTime();
                                            int count = 0;
                                            // Rounding the day count to the nearest whole day
                                            // makes a 23- or 25-hour gap count as one day. Only an
                                            // exact one-day gap continues the streak; any other
                                            // gap leaves count at 0, so the streak restarts at 1.
                                            if (Math.round(diff / (24 * 60 * 60 * 1000.0)) == 1) {
                                                try {
                                                    // A count that is not a number leaves count 0, so
                                                    // the streak restarts at 1 even after a one-day gap.
                                                    count = Integer.parseInt(arr[1]);
                                                } catch (NumberFormatException nfe) {}
                                            }
                                            // Example: if the server holds the previous day with
                                            // count 5, this yields today's date followed by -6. If
                                            // the server holds a date two days back, it yields
                                            // today's date followed by -1.
                                            loginContent = dayOfMonth + "-" + (count + 1);
                                        } else
                                            loginContent = dayOfMonth + "-" + "1";
                                    } else
                                        loginContent = dayOfMonth + "-" + "1";
                                    // Marks that loginContent must be uploaded; the upload and the
                                    // layout switch then wait until that post finishes.
                                    loginChanged = true;
                                } else
                                    preferenceHelper.setLoginDaily(user.getContent());
                                break;
                            case "experience":
                                // The server sends experience as a plain integer; the local count
                                // is added to it and the sum becomes the new local total.
                                int localExp = preferenceHelper.getExperience();
                                int exp = localExp;
                                try {
                                    // A server value that is not a number leaves exp at the local
                                    // count.
                                    exp += Integer.parseInt(user.getContent());
                                } catch (NumberFormatException nfe) {}
                                preferenceHelper.setExperience(exp);
                                experience = true;
                                // Worked example: local 30 and server 120 store 150. That sum is
                                // posted only when local had gained experience; when local is 0
                                // the stored total equals the server's value and nothing is sent.
                                if(localExp > 0) {
                                    String dataPr = "id_user=" + idUser + "&title=experience&content=" + preferenceHelper.getExperience();
                                    new PostDataHelper("https://api.learnapp.example/resapi/Users/userLevelUpdate?access_token=" + accessTokenUser, null, call -> {
                                        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EXPERIENCE));

                                    }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, dataPr);
                                }
                                break;
                            case "percent_correct":
                                percent_correct = true;
                                // Both sides hold correct/total. Text that is not exactly two
                                // numeric parts counts as 0/0 on that side.
                                String[] serverArr = user.getContent().split("/");
                                String[] localArr = preferenceHelper.getPercentCorrect().split("/");
                                int correctServer = 0;
                                int totalServer = 0;
                                if(serverArr.length == 2) {
                                    try {
                                        correctServer = Integer.parseInt(serverArr[0]);
                                        totalServer = Integer.parseInt(serverArr[1]);
                                    } catch (NumberFormatException nfe) {
                                        correctServer = 0;
                                        totalServer = 0;
                                    }
                                }
                                int correctLocal = 0;
                                int totalLocal = 0;
                                if(localArr.length == 2) {
                                    try {
                                        correctLocal = Integer.parseInt(localArr[0]);
                                        totalLocal = Integer.parseInt(localArr[1]);
                                    } catch (NumberFormatException nfe) {
                                        correctLocal = 0;
                                        totalLocal = 0;
                                    }
                                }
                                // Example: server 8/10 plus local 3/5 stores 11/15.
                                int correctSum = correctServer + correctLocal;
                                int totalSum = totalServer + totalLocal;
                                // An empty string stands for no answers yet, so 0/0 is never
                                // stored.
                                preferenceHelper.setPercentCorrect(totalSum == 0 ? "" : correctSum + "/" + totalSum);
                                // Posted only when local answers were added; otherwise the merged
                                // value equals the server's.
                                if(totalLocal != 0) {
                                    String dataPr = "id_user=" + idUser + "&title=percent_correct&content=" + preferenceHelper.getPercentCorrect();
                                    new PostDataHelper("https://api.learnapp.example/resapi/Users/userLevelUpdate?access_token=" + accessTokenUser, null, call -> {
                                        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EXPERIENCE));

                                    }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, dataPr);
                                }
                                break;
                            case "process_daily":
                                process_daily = true;
                                // Local daily progress is a JSON array of ProcessDailyObject. Only
                                // its last element, today's latest entry, takes part in the merge.
                                String process_daily_local = preferenceHelper.getProcessDaily();
                                int exp_local = 0;
                                ProcessDailyObject processDaily_local = null;
                                if(!process_daily_local.isEmpty()) {
                                    Type type_local = new TypeToken<ArrayList<ProcessDailyObject>>() {}.getType();
                                    List<ProcessDailyObject> list_local = null;
                                    try {
                                        list_local = (new Gson()).fromJson(process_daily_local, type_local);
                                    }  catch (JsonSyntaxException ex) {
                                    }
                                    if(list_local != null) {
                                        if(list_local.size() > 0) {
                                            // exp_local stays 0 when the local list is empty or
                                            // unparseable, and that zero is what later suppresses
                                            // the upload.
                                            exp_local = list_local.get(list_local.size() - 1).getExp();
                                            processDaily_local = list_local.get(list_local.size() - 1);
                                        }
                                    }
                                }
                                content = user.getContent();

                                if(content != null) {
                                    // Uploads replace every double quote with "()" and this
                                    // reverses it; the same pairing is used for process_week and
                                    // achievement.
                                    content = content.replace("()", "\"");
                                    Type type = new TypeToken<ArrayList<ProcessDailyObject>>() {}.getType();
                                    List<ProcessDailyObject> list = null;
                                    try {
                                        list = (new Gson()).fromJson(content, type);
                                    } catch (JsonSyntaxException ex) {
                                    }

                                    if(list != null) {
                                        if(list.size() > 0) {
                                            ProcessDailyObject processDaily_Server = list.get(list.size() - 1);
                                            if(processDaily_local != null) {
                                                // When both last entries share a date, the local
                                                // experience is added to the server's entry.
                                                // Otherwise the local entry is appended as a newer
                                                // day. Example: server 40 and local 15 on the same
                                                // date give 55.
                                                if(processDaily_local.getDate().equals(processDaily_Server.getDate())) {
                                                    processDaily_Server.setExp( processDaily_Server.getExp() + exp_local);
                                                    list.set(list.size() - 1, processDaily_Server);
                                                } else
                                                    list.add(processDaily_local);
                                            }
                                            // Re-serialized only when the server list had entries.
                                            // An empty or unparseable server list leaves the
                                            // decoded server text as it was, so the local daily
                                            // list is overwritten by it.
                                            content = new Gson().toJson(list);
                                        }
                                    }

                                    // Stores the merged list, or the decoded server text, in
                                    // preferences.
                                    preferenceHelper.setProcessDaily(content);
                                    if(exp_local > 0) {
                                        // Quotes are encoded back to "()" before posting so the
                                        // JSON survives as a form value.
                                        String dataPr = "id_user=" + idUser + "&title=process_daily&content=" + preferenceHelper.getProcessDaily().replace("\"", "()");
                                        new PostDataHelper("https://api.learnapp.example/resapi/Users/userLevelUpdate?access_token=" + accessTokenUser, null, call -> {
                                            EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EXPERIENCE));

                                        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, dataPr);
                                    }
                                }
                                break;
                            case "achievement":
                                achievement = true;
                                // saveData records that the merged or local achievements differ
                                // from what the server holds and must be stored and posted.
                                boolean saveData = false;
                                content = user.getContent();
                                // Read before the server copy overwrites the same preference, so
                                // the local values are still available to merge.
                                String achievement_local = preferenceHelper.getAchievement();
                                AchievementJSONObject achievement_server = null;
                                AchievementJSONObject achievement_local_obj = null;
                                if(content != null) {
                                    content = content.replace("()", "\"");
                                    try {
                                        achievement_server = (new Gson()).fromJson(content, AchievementJSONObject.class);
                                    } catch (JsonSyntaxException ex) {
                                    }
                                    if(achievement_server != null) {
                                        // The server copy is stored first. If no merge change
                                        // follows, it remains the local value.
                                        preferenceHelper.setAchievement(content);
                                    }
                                }

                                if(achievement_local != null) {
                                    // Local achievement text is stored with plain quotes, so this
                                    // decoding only matters for text that was stored in the
                                    // encoded form.
                                    achievement_local = achievement_local.replace("()", "\"");
                                    try {
                                        achievement_local_obj = (new Gson()).fromJson(achievement_local, AchievementJSONObject.class);
                                    } catch (JsonSyntaxException ex) {
                                    }
                                }

                                // With both copies parsed, the server object becomes the result.
                                // Counters take the larger of the two values, flags are ORed, and
                                // lists are unioned.
                                if(achievement_local_obj != null && achievement_server != null) {
                                    // Each of these counters keeps the maximum. Example: server 3
                                    // and local 5 give 5, marking a change; server 5 and local 3
                                    // stay at 5 with no change.
                                    if (achievement_server.getDungLienTiep() < achievement_local_obj.getDungLienTiep()) {
                                        achievement_server.setDungLienTiep(achievement_local_obj.getDungLienTiep());
                                        saveData = true;
                                    }
                                    if (achievement_server.getHocPhan() < achievement_local_obj.getHocPhan()) {
                                        achievement_server.setHocPhan(achievement_local_obj.getHocPhan());
                                        saveData = true;
                                    }
                                    if (achievement_server.getKhongSai() < achievement_local_obj.getKhongSai()) {
                                        achievement_server.setKhongSai(achievement_local_obj.getKhongSai());
                                        saveData = true;
                                    }
                                    if (achievement_server.getLuyenNoi() < achievement_local_obj.getLuyenNoi()) {
                                        achievement_server.setLuyenNoi(achievement_local_obj.getLuyenNoi());
                                        saveData = true;
                                    }
                                    if (achievement_server.getOnTap() < achievement_local_obj.getOnTap()) {
                                        achievement_server.setOnTap(achievement_local_obj.getOnTap());
                                        saveData = true;
                                    }
                                    if (achievement_server.getSaiLienTiep() < achievement_local_obj.getSaiLienTiep()) {
                                        achievement_server.setSaiLienTiep(achievement_local_obj.getSaiLienTiep());
                                        saveData = true;
                                    }
                                    if (achievement_server.getVuotCap() < achievement_local_obj.getVuotCap()) {
                                        achievement_server.setVuotCap(achievement_local_obj.getVuotCap());
                                        saveData = true;
                                    }
                                    if (achievement_server.getPassLessonNotWrong() < achievement_local_obj.getPassLessonNotWrong()) {
                                        achievement_server.setPassLessonNotWrong(achievement_local_obj.getPassLessonNotWrong());
                                        saveData = true;
                                    }
                                    // Unlike the counters above, this one is summed: any positive
                                    // local value is added to the server value.
                                    if (achievement_local_obj.getVietTu() > 0) {
                                        achievement_server.setVietTu(achievement_server.getVietTu() + achievement_local_obj.getVietTu());
                                        saveData = true;
                                    }
                                    // Union of the two time lists, comparing values by their
                                    // integer part. When the server list is shorter, its missing
                                    // values are added into the local list, which then replaces
                                    // the server list. Example: server [1.5, 3.2] with local [1.9,
                                    // 2.0, 4.1] gives [1.9, 2.0, 3.2, 4.1], since 1.5 and 1.9
                                    // share the integer part 1.
                                    if (achievement_server.getListTime().size() < achievement_local_obj.getListTime().size()) {
                                        for (int i = 0; i < achievement_server.getListTime().size(); i++) {
                                            float value = achievement_server.getListTime().get(i);
                                            boolean check = false;
                                            for (int j = 0; j < achievement_local_obj.getListTime().size(); j++) {
                                                // The integer cast makes values such as 1.5 and 1.9
                                                // count as the same entry.
                                                if ((int) value == (int) achievement_local_obj.getListTime().get(j).floatValue()) {
                                                    check = true;
                                                    break;
                                                }
                                            }
                                            if (!check) {
                                                achievement_local_obj.getListTime().add(value);
                                                saveData = true;
                                            }
                                        }
                                        // This branch always marks a change, even when no value
                                        // was added, because the local list is longer.
                                        achievement_server.setListTime(achievement_local_obj.getListTime());
                                        saveData = true;
                                        Collections.sort(achievement_server.getListTime());
                                    } else {
                                        // When the server list is at least as long, local values
                                        // whose integer part is absent are appended to the server
                                        // list, which is re-sorted after each addition.
                                        for (int i = 0; i < achievement_local_obj.getListTime().size(); i++) {
                                            float value = achievement_local_obj.getListTime().get(i);
                                            boolean check = false;
                                            for (int j = 0; j < achievement_server.getListTime().size(); j++) {
                                                if ((int) value == (int) achievement_server.getListTime().get(j).floatValue()) {
                                                    check = true;
                                                    break;
                                                }
                                            }
                                            if (!check) {
                                                achievement_server.getListTime().add(value);
                                                Collections.sort(achievement_server.getListTime());
                                                saveData = true;
                                            }
                                        }
                                    }
                                    // Flags only move from false to true, so a true on either side
                                    // stays true.
                                    if (!achievement_server.isCuDem() && achievement_local_obj.isCuDem()) {
                                        achievement_server.setCuDem(true);
                                        saveData = true;
                                    }
                                    if (achievement_server.getTimeOnlineADay() < achievement_local_obj.getTimeOnlineADay()) {
                                        achievement_server.setTimeOnlineADay(achievement_local_obj.getTimeOnlineADay());
                                        saveData = true;
                                    }
                                    if (achievement_server.getHocphaninday() < achievement_local_obj.getHocphaninday()) {
                                        achievement_server.setHocphaninday(achievement_local_obj.getHocphaninday());
                                        saveData = true;
                                    }
                                    if (!achievement_server.isRating() && achievement_local_obj.isRating()) {
                                        achievement_server.setRating(true);
                                        saveData = true;
                                    }
                                    if (!achievement_server.isKOL() && achievement_local_obj.isKOL()) {
                                        achievement_server.setKOL(true);
                                        saveData = true;
                                    }
                                    if (achievement_server.getTimeOnline() < achievement_local_obj.getTimeOnline()) {
                                        achievement_server.setTimeOnline(achievement_local_obj.getTimeOnline());
                                        saveData = true;
                                    }
                                    if (achievement_server.getCurrentLesson() < achievement_local_obj.getCurrentLesson()) {
                                        achievement_server.setCurrentLesson(achievement_local_obj.getCurrentLesson());
                                        saveData = true;
                                    }
                                    // Per-day online times. When both lists have the same
                                    // non-empty length, only the last day takes the larger value.
                                    // When local is longer, or both are empty, the local list
                                    // replaces the server's. Either way a change is marked; a
                                    // longer server list is kept as it is.
                                    if(achievement_server.getlistTimeOnEveryDay().size() <= achievement_local_obj.getlistTimeOnEveryDay().size()) {
                                        // Comparing size - 1 on both sides is the same as
                                        // comparing sizes; the second part requires at least one
                                        // element before reading the last.
                                        if((achievement_server.getlistTimeOnEveryDay().size() - 1 == achievement_local_obj.getlistTimeOnEveryDay().size() - 1) && achievement_server.getlistTimeOnEveryDay().size() - 1 >= 0) {
                                            int value_server = achievement_server.getlistTimeOnEveryDay().get(achievement_server.getlistTimeOnEveryDay().size() - 1);
                                            int value_local = achievement_local_obj.getlistTimeOnEveryDay().get(achievement_local_obj.getlistTimeOnEveryDay().size() - 1);
                                            if(value_server < value_local)
                                                achievement_server.getlistTimeOnEveryDay().set(achievement_server.getlistTimeOnEveryDay().size() - 1, achievement_local_obj.getlistTimeOnEveryDay().get(achievement_local_obj.getlistTimeOnEveryDay().size() - 1));
                                        } else
                                            achievement_server.setlistTimeOnEveryDay(achievement_local_obj.getlistTimeOnEveryDay());
                                        saveData = true;
                                    }

                                    // Adds each local title id that the server list lacks, so the
                                    // server list ends up as the union.
                                    for (int i = 0; i < achievement_local_obj.getListDanhHieu().size(); i++) {
                                        int value = achievement_local_obj.getListDanhHieu().get(i);
                                        boolean check = false;
                                        for (int j = 0; j < achievement_server.getListDanhHieu().size(); j++) {
                                            if (value == achievement_server.getListDanhHieu().get(j)) {
                                                check = true;
                                                break;
                                            }
                                        }
                                        if (!check) {
                                            achievement_server.getListDanhHieu().add(value);
                                            saveData = true;
                                        }
                                    }

                                    // After the union the server list already holds every distinct
                                    // local id. This replacement only fires when the local list
                                    // holds repeats.
                                    if(achievement_server.getListDanhHieu().size() < achievement_local_obj.getListDanhHieu().size()) {
                                        achievement_server.setListDanhHieu(achievement_local_obj.getListDanhHieu());
                                        saveData = true;
                                    }

                                    // Only a real change re-serializes the server object. With
                                    // saveData still false, achievement_local keeps its earlier
                                    // text and nothing is stored or posted.
                                    if (saveData) {
                                        achievement_local = (new Gson()).toJson(achievement_server);
                                    }
                                } else if(achievement_local_obj != null) {
                                    achievement_local = (new Gson()).toJson(achievement_local_obj);
                                    saveData = true;
                                }
                                // Stores the result and posts it with quotes encoded as "()". The
                                // stored copy keeps plain quotes.
                                if(saveData) {
                                    preferenceHelper.setAchievement(achievement_local);

                                    String dataPr = "id_user=" + idUser + "&title=achievement&content=" + achievement_local.replace("\"", "()");
                                    new PostDataHelper("https://api.learnapp.example/resapi/Users/userLevelUpdate?access_token=" + accessTokenUser, null, call -> {
                                        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EXPERIENCE));

                                    }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, dataPr);
                                }
                                break;
                            // Weekly progress is an ExpObject holding seven per-day experience
                            // counts plus the weekday and date of its last update.
                            case "process_week":
                                process_week = true;
                                ExpObject processWeek_local;
                                // With no local week stored, an all-zero week stamped with today's
                                // weekday and date is created and saved first, so the lookups
                                // below always have an object.
                                if(preferenceHelper.getProcessWeek().isEmpty()) {
                                    processWeek_local = new ExpObject(0,0,0,0,0,0,0);
                                    processWeek_local.setDayOfWeek(GlobalHelper.convertDayOfWeek(preferenceHelper.getDayOfWeek().toLowerCase()));
                                    processWeek_local.setDayOfMonth(preferenceHelper.getDayOfMonth());
                                    preferenceHelper.setProcessWeek((new Gson()).toJson(processWeek_local));
                                } else
                                    processWeek_local = (new Gson()).fromJson(preferenceHelper.getProcessWeek(), ExpObject.class);

                                int expDateLocal = 0;

                                // expDateLocal is the experience earned today on this device, read
                                // from the slot named by the lowercase three-letter weekday. An
                                // unrecognized weekday leaves it 0, which turns updateEx into a
                                // no-op.
                                switch (preferenceHelper.getDayOfWeek().toLowerCase()) {
                                    case "mon":
                                        expDateLocal = processWeek_local.getExpMon();
                                        break;
                                    case "tue":
                                        expDateLocal = processWeek_local.getExpTue();
                                        break;
                                    case "wed":
                                        expDateLocal = processWeek_local.getExpWed();
                                        break;
                                    case "thu":
                                        expDateLocal = processWeek_local.getExpThu();
                                        break;
                                    case "fri":
                                        expDateLocal = processWeek_local.getExpFri();
                                        break;
                                    case "sat":
                                        expDateLocal = processWeek_local.getExpSat();
                                        break;
                                    case "sun":
                                        expDateLocal = processWeek_local.getExpSun();
                                        break;
                                }

                                content = user.getContent();
                                if(content != null) {
                                    content = content.replace("()", "\"");
                                    ExpObject processWeek_server;
                                    try {
                                        processWeek_server = (new Gson()).fromJson(content, ExpObject.class);
                                    } catch (JsonSyntaxException ex) {
                                        processWeek_server = null;
                                    }

                                    if(processWeek_server != null) {
                                        // The server week was last updated today. It becomes the
                                        // local week, and updateEx adds today's local experience
                                        // to it.
                                        if (processWeek_server.getDayOfMonth() != null && processWeek_server.getDayOfMonth().contains(preferenceHelper.getDayOfMonth())) {
                                            preferenceHelper.setProcessWeek(content);
                                            updateEx(processWeek_server, processWeek_local, expDateLocal);
                                            // Skips the shared updateEx call below, which would
                                            // otherwise run a second time for this entry.
                                            continue;
                                        }
                                        if(processWeek_server.getDayOfMonth() != null) {
                                            // Today's weekday number is not after the server's
                                            // last weekday, so a new week has begun. The local
                                            // week is cleared and the server object is reset to
                                            // zeros, keeping only its date.
                                            if (GlobalHelper.convertDayOfWeek(preferenceHelper.getDayOfWeek().toLowerCase()) <= processWeek_server.getDayOfWeek()) {
                                                preferenceHelper.setProcessWeek("");
                                                String serverDate = processWeek_server.getDayOfMonth();
                                                processWeek_server = new ExpObject(0,0,0,0,0,0,0);
                                                processWeek_server.setDayOfMonth(serverDate);
                                            } else {
                                                // Today's weekday is later than the server's, so the
                                                // date gap decides between a new week and the same
                                                // week.
                                                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                                                Date curdate = null;
                                                Date olddate = null;

                                                try {
                                                    olddate = sdf.parse(processWeek_server.getDayOfMonth());
                                                    curdate = sdf.parse(preferenceHelper.getDayOfMonth());
                                                } catch (ParseException e) {
                                                }

                                                if (olddate != null && curdate != null) {
                                                    long diff = curdate.getTime() - olddate.getTime();
                                                    // Integer division truncates, so a gap of 6 days and
                                                    // 23 hours counts as 6 and keeps the week.
                                                    if ((diff / (24 * 60 * 60 * 1000)) >= 7)
                                                        preferenceHelper.setProcessWeek("");
                                                    else {
                                                        // Within the same week, the server's slot for today
                                                        // is zeroed before being stored locally. Today's
                                                        // experience then comes only from the local count
                                                        // that updateEx adds, and is not counted twice.
                                                        switch (preferenceHelper.getDayOfWeek().toLowerCase()) {
                                                            case "mon":
                                                                processWeek_server.setExpMon(0);
                                                                break;
                                                            case "tue":
                                                                processWeek_server.setExpTue(0);
                                                                break;
                                                            case "wed":
                                                                processWeek_server.setExpWed(0);
                                                                break;
                                                            case "thu":
                                                                processWeek_server.setExpThu(0);
                                                                break;
                                                            case "fri":
                                                                processWeek_server.setExpFri(0);
                                                                break;
                                                            case "sat":
                                                                processWeek_server.setExpSat(0);
                                                                break;
                                                            case "sun":
                                                                processWeek_server.setExpSun(0);
                                                                break;
                                                        }
                                                        // A date that fails to parse on either side falls to
                                                        // the else branch, which clears the local week.
                                                        preferenceHelper.setProcessWeek((new Gson()).toJson(processWeek_server));
                                                    }
                                                } else
                                                    preferenceHelper.setProcessWeek("");
                                            }
                                        } else
                                            preferenceHelper.setProcessWeek("");
                                        // updateEx merges today's local experience into the result
                                        // and posts it. It does nothing when today's local count
                                        // is 0, leaving the local week as set above.
                                        updateEx(processWeek_server, processWeek_local, expDateLocal);
                                    }
                                }
                                break;

                        }
                    }
                }
            }

            // The server has no weekly entry, so the local week is uploaded, but only when today's
            // slot has experience.
            if(!process_week) {
                ExpObject processWeek_local;
                if(preferenceHelper.getProcessWeek().isEmpty()) {
                    processWeek_local = new ExpObject(0,0,0,0,0,0,0);
                    processWeek_local.setDayOfWeek(GlobalHelper.convertDayOfWeek(preferenceHelper.getDayOfWeek().toLowerCase()));
                    processWeek_local.setDayOfMonth(preferenceHelper.getDayOfMonth());
                    preferenceHelper.setProcessWeek((new Gson()).toJson(processWeek_local));
                } else
                    processWeek_local = (new Gson()).fromJson(preferenceHelper.getProcessWeek(), ExpObject.class);
                int curExp = 0;
                switch (preferenceHelper.getDayOfWeek().toLowerCase()) {
                    case "mon":
                        curExp = processWeek_local.getExpMon();
                        break;
                    case "tue":
                        curExp = processWeek_local.getExpTue();
                        break;
                    case "wed":
                        curExp = processWeek_local.getExpWed();
                        break;
                    case "thu":
                        curExp = processWeek_local.getExpThu();
                        break;
                    case "fri":
                        curExp = processWeek_local.getExpFri();
                        break;
                    case "sat":
                        curExp = processWeek_local.getExpSat();
                        break;
                    case "sun":
                        curExp = processWeek_local.getExpSun();
                        break;
                }

                // The object is re-stored before posting so that a week just created above is the
                // one sent.
                if(curExp > 0) {
                    preferenceHelper.setProcessWeek((new Gson()).toJson(processWeek_local));
                    String data1 = "id_user=" + idUser + "&title=process_week&content=" + preferenceHelper.getProcessWeek().replace("\"", "()");
                    new PostDataHelper("https://api.learnapp.example/resapi/Users/userLevelUpdate?access_token=" + accessTokenUser, null, call -> {
                        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EXPERIENCE));

                    }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data1);
                }
            }

            // The server has no experience entry, so the local total is uploaded if it is
            // positive.
            if(!experience && preferenceHelper.getExperience() > 0) {
                String dataPr = "id_user=" + idUser + "&title=experience&content=" + preferenceHelper.getExperience();
                new PostDataHelper("https://api.learnapp.example/resapi/Users/userLevelUpdate?access_token=" + accessTokenUser, null, call -> {
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EXPERIENCE));

                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, dataPr);
            }

            // The server has no daily entry, so any non-empty local daily list is uploaded as
            // stored, with quotes encoded.
            if(!process_daily && !preferenceHelper.getProcessDaily().isEmpty()) {
                String dataPr = "id_user=" + idUser + "&title=process_daily&content=" + preferenceHelper.getProcessDaily().replace("\"", "()");
                new PostDataHelper("https://api.learnapp.example/resapi/Users/userLevelUpdate?access_token=" + accessTokenUser, null, call -> {
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EXPERIENCE));

                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, dataPr);
            }

            // The server has no achievement entry. The local copy is uploaded if any counter is
            // positive, any list is non-empty or any flag is set; an all-empty copy is not sent.
            if(!achievement) {
                AchievementJSONObject achievement_local_obj = null;
                try {
                    achievement_local_obj = (new Gson()).fromJson(preferenceHelper.getAchievement(), AchievementJSONObject.class);
                } catch (JsonSyntaxException e) {
                }

                if(achievement_local_obj != null) {
                    boolean saveData = false;
                    // The first true condition ends the chain; the order only affects which check
                    // is evaluated last.
                    if (achievement_local_obj.getDangNhap() > 0)
                        saveData = true;
                    else if (achievement_local_obj.getDungLienTiep() > 0)
                        saveData = true;
                    else if (achievement_local_obj.getHocPhan() > 0)
                        saveData = true;
                    else if (achievement_local_obj.getKhongSai() > 0)
                        saveData = true;
                    else if (achievement_local_obj.getLuyenNoi() > 0)
                        saveData = true;
                    else if (achievement_local_obj.getOnTap() > 0)
                        saveData = true;
                    else if (achievement_local_obj.getSaiLienTiep() > 0)
                        saveData = true;
                    else if (achievement_local_obj.getVuotCap() > 0)
                        saveData = true;
                    else if (achievement_local_obj.getListTime().size() > 0)
                        saveData = true;
                    else if (achievement_local_obj.getPassLessonNotWrong() > 0)
                        saveData = true;
                    else if (achievement_local_obj.getListDanhHieu().size() > 0)
                        saveData = true;
                    else if (achievement_local_obj.isCuDem())
                        saveData = true;
                    else if (achievement_local_obj.getVietTu() > 0)
                        saveData = true;
                    else if (achievement_local_obj.getTimeOnlineADay() > 0)
                        saveData = true;
                    else if (achievement_local_obj.getHocphaninday() > 0)
                        saveData = true;
                    else if (achievement_local_obj.isRating())
                        saveData = true;
                    else if (achievement_local_obj.isKOL())
                        saveData = true;
                    else if (achievement_local_obj.getTimeOnline() > 0)
                        saveData = true;
                    else if (achievement_local_obj.getCurrentLesson() > 0)
                        saveData = true;
                    else if (achievement_local_obj.getlistTimeOnEveryDay().size() > 0)
                        saveData = true;
                    // Posts the stored text as it is, not a re-serialized object, with quotes
                    // encoded as "()".
                    if (saveData) {
                        String dataPr = "id_user=" + idUser + "&title=achievement&content=" + preferenceHelper.getAchievement().replace("\"", "()");
                        new PostDataHelper("https://api.learnapp.example/resapi/Users/userLevelUpdate?access_token=" + accessTokenUser, null, call -> {
                            EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EXPERIENCE));

                        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, dataPr);
                    }
                }
            }

            // The server has no percent_correct entry, so the local correct/total is uploaded when
            // its total is a positive number.
            if(!percent_correct) {
                String percent = preferenceHelper.getPercentCorrect();
                String[] percentArr = percent.split("/");
                if(percentArr.length == 2) {
                    int lenght = 0;
                    try {
                        lenght = Integer.parseInt(percentArr[1]);
                    } catch (NumberFormatException nfe) {}
                    if(lenght > 0) {
                        String dataPr = "id_user=" + idUser + "&title=percent_correct&content=" + preferenceHelper.getPercentCorrect();
                        new PostDataHelper("https://api.learnapp.example/resapi/Users/userLevelUpdate?access_token=" + accessTokenUser, null, call -> {
                            EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EXPERIENCE));

                        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, dataPr);
                    }
                }
            }
        }

        // The new streak is stored locally only inside the callback, after the post completes. The
        // layout switch and the listener's status 0 also wait for it.
        if(loginChanged && !loginContent.isEmpty()) {
            String dataPr = "id_user=" + idUser + "&title=login_daily&content=" + loginContent;
            final String loginDaily = loginContent;
            // The result passed to the callback is not examined, so the local streak is stored
            // whatever the post returned.
            new PostDataHelper("https://api.learnapp.example/resapi/Users/userLevelUpdate?access_token=" + accessTokenUser, null, call -> {
                preferenceHelper.setLoginDaily(loginDaily);

                changeLayout(1);
                if(accountListener != null)
                    accountListener.execute(0, -1, null);

            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, dataPr);
        } else {
            // With no login change, the signed-in layout is shown at once. This path is also taken
            // for a response that is null, does not parse or lacks the user list.
            changeLayout(1);
            if(accountListener != null)
                accountListener.execute(0, -1, null);
        }
    };

    /**
     * The listener and activity are kept in fields rather than in the arguments bundle, so only
     * instances built here have them. The callbacks that use accountListener check it for null.
     */
    public static AccountFragment newInstance(RewardsCallBack listener, Activity activity) {
        AccountFragment accountFragment = new AccountFragment();
        accountFragment.setListener(listener, activity);
        return accountFragment;
    }

    private void setListener(RewardsCallBack listener, Activity activity) {
        this.accountListener = listener;
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout provides the R.id.fragment_account container that changeLayout fills.
        return inflater.inflate(R.layout.fragment_account, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before any use of id_bang_chu_cai.
        ButterKnife.bind(this, view);

        // The first child follows the stored sign-in flag: 0 selects the signed-out child, any
        // other value the signed-in one.
        changeLayout(preferenceHelper.getSignin() == 0 ? 0 : 1);
    }

    /**
     * Status 0 selects UserNotLoginFragment; any other value selects UserFragment. A fresh child
     * is built on every call and wired to itemCallback.
     */
    final void changeLayout(int status) {
        if(status == 0)
            fragment = UserNotLoginFragment.newInstance(itemCallback);
        else
            fragment = UserFragment.newInstance(itemCallback);
        // The fragment field is updated even when no transaction is committed. Without a fragment
        // manager nothing happens, and a commit that throws IllegalStateException, such as one
        // after state is saved, is dropped.
        try {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.replace(R.id.fragment_account, fragment);
                ft.commit();
            }
        } catch (IllegalStateException ex) {}
    }

    /**
     * Only SIGN_IN sets the flag. The fetch is deferred to onResume, so it runs while the fragment
     * is resumed.
     */
    @Override
    public void onSigninEvent(EventSigninHelper e) {
        super.onSigninEvent(e);
        if(e.getStateChange() == EventSigninHelper.StateChange.SIGN_IN)
            checkChangeSignin = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(checkChangeSignin) {
            // Cleared before use, so each sign-in event leads to at most one fetch.
            checkChangeSignin = false;
            if(preferenceHelper.getSignin() != 0) {
                // Must run before the URL is built, because the URL reads idUser and
                // accessTokenUser that this call fills.
                checkSigInAndGetData();
                getDataUser = new GetDataHelper(null, onPostData);
                // The user id is substituted into %d. onPostData receives the response body and
                // performs the merge and the layout switch.
                getDataUser.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.format(Locale.ENGLISH, "https://api.learnapp.example/resapi/Users/userLevelGet?id_user=%d&access_token=" + accessTokenUser, idUser));
            } else
                changeLayout(0);
        }
    }

    /**
     * Merges today's local weekly experience into the server week and uploads the stored result.
     * With expDateLocal at 0 it does nothing.
     */
    final void updateEx(ExpObject processWeek_server, ExpObject processWeek_local, int expDateLocal) {
        if(expDateLocal > 0) {
            // Both weeks were last updated on the same date. Today's local experience is added to
            // the server's slot for today, and the week is restamped with today's weekday and
            // date. Example: server Tuesday 40 plus local Tuesday 15 gives 55.
            if(processWeek_local.getDayOfMonth().equals(processWeek_server.getDayOfMonth())) {
                processWeek_server.setDayOfWeek(GlobalHelper.convertDayOfWeek(preferenceHelper.getDayOfWeek().toLowerCase()));
                processWeek_server.setDayOfMonth(preferenceHelper.getDayOfMonth());
                switch (preferenceHelper.getDayOfWeek().toLowerCase()) {
                    case "mon":
                        processWeek_server.setExpMon(expDateLocal + processWeek_server.getExpMon());
                        break;
                    case "tue":
                        processWeek_server.setExpTue(expDateLocal + processWeek_server.getExpTue());
                        break;
                    case "wed":
                        processWeek_server.setExpWed(expDateLocal + processWeek_server.getExpWed());
                        break;
                    case "thu":
                        processWeek_server.setExpThu(expDateLocal + processWeek_server.getExpThu());
                        break;
                    case "fri":
                        processWeek_server.setExpFri(expDateLocal + processWeek_server.getExpFri());
                        break;
                    case "sat":
                        processWeek_server.setExpSat(expDateLocal + processWeek_server.getExpSat());
                        break;
                    case "sun":
                        processWeek_server.setExpSun(expDateLocal + processWeek_server.getExpSun());
                        break;
                }
                preferenceHelper.setProcessWeek((new Gson()).toJson(processWeek_server));
            } else {
                // The two weeks carry different dates, so the gap from the server date to the
                // local date decides whether they can be combined.
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                Date curdate = null;
                Date olddate = null;

                try {
                    olddate = sdf.parse(processWeek_server.getDayOfMonth());
                    curdate = sdf.parse(processWeek_local.getDayOfMonth());
                } catch (ParseException e) {
                }

                if (olddate != null && curdate != null) {
                    long diff = curdate.getTime() - olddate.getTime();
                    // A gap of seven or more whole days clears the stored week, and the post below
                    // then sends empty content.
                    if ((diff / (24 * 60 * 60 * 1000)) >= 7)
                        preferenceHelper.setProcessWeek("");
                    else {
                        // Same week but different dates: all seven day slots are added pairwise
                        // into the local object, which becomes the stored week.
                        processWeek_local.setExpMon(processWeek_server.getExpMon() + processWeek_local.getExpMon());
                        processWeek_local.setExpTue(processWeek_server.getExpTue() + processWeek_local.getExpTue());
                        processWeek_local.setExpWed(processWeek_server.getExpWed() + processWeek_local.getExpWed());
                        processWeek_local.setExpThu(processWeek_server.getExpThu() + processWeek_local.getExpThu());
                        processWeek_local.setExpFri(processWeek_server.getExpFri() + processWeek_local.getExpFri());
                        processWeek_local.setExpSat(processWeek_server.getExpSat() + processWeek_local.getExpSat());
                        processWeek_local.setExpSun(processWeek_server.getExpSun() + processWeek_local.getExpSun());

                        preferenceHelper.setProcessWeek((new Gson()).toJson(processWeek_local));
                    }
                } else
                    preferenceHelper.setProcessWeek("");
            }
            // Posts whatever is now stored, which may be empty, with quotes encoded as "()".
            String dataPr = "id_user=" + idUser + "&title=process_week&content=" + preferenceHelper.getProcessWeek().replace("\"", "()");
            new PostDataHelper("https://api.learnapp.example/resapi/Users/userLevelUpdate?access_token=" + accessTokenUser, null, call -> {
                EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EXPERIENCE));

            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, dataPr);
        }
    }

    /**
     * Re-reads the sign-in flag, so the signed-out layout appears only if the flag was already
     * reset to 0 before this call.
     */
    public void signOut() {
        changeLayout(preferenceHelper.getSignin() == 0 ? 0 : 1);
    }

    /**
     * Cancels the pending user-level fetch so that a response arriving after destruction is not
     * processed.
     */
    @Override
    public void onDestroy() {
        if(getDataUser != null)
            getDataUser.cancel(true);
        super.onDestroy();
    }

    /**
     * Loads the user id and access token from the stored profile JSON.
     */
    private void checkSigInAndGetData() {
        if(preferenceHelper.getSignin() != 0) {
            try {
                UserProfile userProfile = (new Gson()).fromJson(preferenceHelper.getProfile(), UserProfile.class);
                if (userProfile != null && userProfile.getUser() != null) {
                    // Both fields are updated only when the id and the token are both present;
                    // otherwise earlier values, or the defaults, stay in place.
                    if (userProfile.getUser().getId() != null && userProfile.getUser().getAccessToken() != null) {
                        idUser = userProfile.getUser().getId();
                        accessTokenUser = userProfile.getUser().getAccessToken();
                        Log.d("LOG_ID_USER", "ID_USERACC = " + idUser);
                    }
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Forwards new achievement ids only while signed in and only when the current child is the
     * signed-in one; otherwise the call is ignored.
     */
    public void setNewAchieve(List<Integer> listAchi) {
        if(preferenceHelper == null || preferenceHelper.getSignin() == 0)
            return;
        if(fragment instanceof UserFragment)
            ((UserFragment) fragment).setNewAchieve(listAchi);
    }

    /**
     * Refreshes daily study on whichever child is current, and the notebook too unless the current
     * notebook is the one whose id equals id_bang_chu_cai.
     */
    public void updateLessonComplete() {
        if(preferenceHelper.getSignin() != 0 && fragment != null) {
            // The cast requires the current child to match the sign-in flag: UserFragment when
            // signed in, UserNotLoginFragment otherwise.
            if(!preferenceHelper.getIdNoteBook().equals(id_bang_chu_cai))
                ((UserFragment) fragment).updateNoteBook();
            ((UserFragment) fragment).setDataDataDailyStudy();
        } else if(fragment != null) {
            if(!preferenceHelper.getIdNoteBook().equals(id_bang_chu_cai))
                ((UserNotLoginFragment) fragment).updateNoteBook();
            ((UserNotLoginFragment) fragment).setDataDataDailyStudy();
        }
    }

    /**
     * Only the signed-in child is refreshed here, with its notebook and daily-study data; it has
     * the same cast requirement as updateLessonComplete.
     */
    public void updateLessonSignIn() {
        if(preferenceHelper.getSignin() != 0 && fragment != null) {
            ((UserFragment) fragment).setDataNoteBook();
            ((UserFragment) fragment).setDataDataDailyStudy();
        }
    }

    /**
     * Drops the activity reference when the fragment leaves it.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Intentionally empty: no state is saved
    }

    /**
     * Signed in with a UserFragment child, the margin goes there and the method returns. In every
     * other case it goes to a UserNotLoginFragment child if that is what is shown.
     */
    public void setMarginContent(int margin) {
        if(preferenceHelper != null && preferenceHelper.getSignin() != 0) {
            if(fragment != null && fragment instanceof UserFragment) {
                ((UserFragment) fragment).setMarginContent(margin);
                return;
            }
        }
        if(fragment != null && fragment instanceof UserNotLoginFragment)
            ((UserNotLoginFragment) fragment).setMarginContent(margin);
    }
}
