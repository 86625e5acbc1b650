package com.belmevex.heyjapan.fragment.user;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.MainActivity;
import com.belmevex.heyjapan.adapter.plan_study.ProcessPerDayAdapter;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.model.daily_mission.ProcessPracticeObject;
import com.belmevex.heyjapan.model.AchievementJSONObject;
import com.belmevex.heyjapan.model.ExpObject;
import com.belmevex.heyjapan.model.user.UserLevelObject;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.belmevex.heyjapan.utils.retrofit.HeyJapanAPI;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class UserFragment extends BaseFragment {

    @BindView(R.id.tv_exp)
    TextView tv_exp;
    @BindView(R.id.tv_star)
    TextView tv_star;
    @BindView(R.id.tv_exp_today)
    TextView tv_exp_today;
    @BindView(R.id.tv_today)
    TextView tv_today;
    @BindView(R.id.tv_percent)
    TextView tv_percent;
    @BindView(R.id.tv_appellation)
    TextView tv_appellation;

    @BindView(R.id.layout_process)
    RelativeLayout layout_process;
    @BindView(R.id.view_trophies_process)
    View view_trophies_process;

    @BindView(R.id.rv_process)
    RecyclerView rv_process;
    private ProcessPerDayAdapter processPerDayAdapter;

    @BindView(R.id.view_more_trophies_achieved)
    View view_more_trophies_achieved;
    @BindView(R.id.card_1)
    CardView card_1;
    @BindView(R.id.card_2)
    CardView card_2;
    @BindView(R.id.card_6)
    CardView card_6;
    @BindView(R.id.card_3)
    CardView card_3;

    @BindView(R.id.layout_certificate)
    RelativeLayout layout_certificate;

    @BindView(R.id.layout_achieved)
    RelativeLayout layout_achieved;
    @BindView(R.id.layout_achieved_yet)
    RelativeLayout layout_achieved_yet;
    @BindView(R.id.rv_trophies)
    RecyclerView rv_trophies;
    @BindView(R.id.rv_trophies_going_achieve)
    RecyclerView rv_trophies_going_achieve;
    @BindView(R.id.tv_number_trophies)
    TextView tv_number_trophies;

    @BindView(R.id.tv_trophies)
    TextView tv_trophies;

    @BindView(R.id.tv_trophies_going_achieve)
    TextView tv_trophies_going_achieve;

    @BindView(R.id.view_line_certificate)
    View view_line_certificate;

    @BindView(R.id.tv_score_practice)
    TextView tv_score_practice;

    @BindView(R.id.iv_level)
    ImageView iv_level;

    @BindView(R.id.relative_iv_level)
    RelativeLayout relative_iv_level;

    private MainActivity activity;
    private int themeID;
    private HeyJapanAPI api;

    @BindString(R.string.today)
    String today_string;

    @BindDrawable(R.drawable.bg_button_green_5_light)
    Drawable bg_button_green_5_light;
    @BindDrawable(R.drawable.bg_button_green_5_night)
    Drawable bg_button_green_5_night;
    @BindDrawable(R.drawable.bg_button_black_1)
    Drawable bg_button_black_1;
    @BindDrawable(R.drawable.bg_button_black_1)
    Drawable bg_button_black_1_2;
    @BindDrawable(R.drawable.bg_button_black_1)
    Drawable bg_button_black_1_3;

    @BindString(R.string.thuong_si)
    String thuong_si;
    @BindString(R.string.binh_nhat)
    String binh_nhat;
    @BindString(R.string.tan_binh)
    String tan_binh;
    @BindString(R.string.dai_ta)
    String dai_ta;
    @BindString(R.string.dai_uy)
    String dai_uy;
    @BindString(R.string.dai_tuong)
    String dai_tuong;
    @BindString(R.string.score_practice_en)
    String score_practice_en;
    @BindString(R.string.language_code)
    String language_code;

    private void setupExperience() {
        if (language_code == null) {
            return;
        }

        if (language_code.equals("es")) {
            tv_score_practice.setText(score_practice_en);
        }
        int exp = Preference.getInstance().getExperience();
        tv_exp.setText(String.valueOf(exp));

        // level
        if (exp < GlobalHelper.getExpReach(1)) {
            // Below the first threshold no rank is shown. The branches assume
            // GlobalHelper.getExpReach grows with its argument, so the first upper bound that exp
            // falls under picks the rank.
            tv_appellation.setVisibility(View.GONE);
            relative_iv_level.setVisibility(View.GONE);
        } else if (exp < GlobalHelper.getExpReach(2)) {
            tv_appellation.setVisibility(View.VISIBLE);
            tv_appellation.setText(tan_binh);
            relative_iv_level.setVisibility(View.VISIBLE);

            if (getContext() != null) {
                iv_level.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_level_tanbinh));
            }
        } else if (exp < GlobalHelper.getExpReach(3)) {
            tv_appellation.setVisibility(View.VISIBLE);
            tv_appellation.setText(binh_nhat);
            relative_iv_level.setVisibility(View.VISIBLE);

            if (getContext() != null) {
                iv_level.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_level_binhnhat));
            }
        } else if (exp < GlobalHelper.getExpReach(4)) {
            tv_appellation.setVisibility(View.VISIBLE);
            tv_appellation.setText(thuong_si);
            relative_iv_level.setVisibility(View.VISIBLE);

            if (getContext() != null) {
                iv_level.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_level_thuongsi));
            }
        } else if (exp < GlobalHelper.getExpReach(5)) {
            tv_appellation.setVisibility(View.VISIBLE);
            tv_appellation.setText(dai_uy);
            relative_iv_level.setVisibility(View.VISIBLE);

            if (getContext() != null) {
                iv_level.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_level_daiuy));
            }
        } else if (exp < GlobalHelper.getExpReach(6)) {
            tv_appellation.setVisibility(View.VISIBLE);
            tv_appellation.setText(dai_ta);
            relative_iv_level.setVisibility(View.VISIBLE);

            if (getContext() != null) {
                iv_level.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_level_daita));
            }
        } else {
            tv_appellation.setVisibility(View.VISIBLE);
            tv_appellation.setText(dai_tuong);
            relative_iv_level.setVisibility(View.VISIBLE);

            if (getContext() != null) {
                iv_level.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_level_daituong));
            }
        }
        setProcessLevel(exp);

        // count star & trophies
        int star = 1;
        // The login-daily value is expected as two parts split by "-", the second being the star
        // count. Any other shape leaves the label at "1" and skips the trophy update.
        String star_arr[] = Preference.getInstance().getLoginDaily().split("-");
        if (star_arr.length == 2) {
            //star
            try {
                // If the count does not parse, star keeps its default of 1.
                star = Integer.parseInt(star_arr[1]);
            } catch (NumberFormatException ignored) {}

            tv_star.setText(String.valueOf(star));

            // trophies
            AchievementJSONObject achievementJSONObject = Preference.getInstance().getAchievementObject();
            // The trophy and upload work runs only when the star count has risen past the stored
            // login count, so repeated calls with the same count do nothing.
            if (achievementJSONObject.getDangNhap() < star) {
                // Only the highest milestone at or below star is checked, and at most one
                // EARN_ACHIEVE event is posted. For example, stored 5 and star 40 posts 11 but not
                // 10.
                if (star >= 60) {
                    if (achievementJSONObject.getDangNhap() < 60) {
                        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 12));
                    }
                } else if (star >= 30) {
                    if (achievementJSONObject.getDangNhap() < 30) {
                        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 11));
                    }
                } else if (star >= 7) {
                    if (achievementJSONObject.getDangNhap() < 7) {
                        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 10));
                    }
                }
                achievementJSONObject.setDangNhap(star);
                // The upload payload starts as the local achievement object. It is replaced below
                // by the merged free-account object when one parses.
                String new_data = new Gson().toJson(achievementJSONObject);
                Preference.getInstance().setAchievement(new Gson().toJson(achievementJSONObject));

                setupDataAchievement();

                //sync with acc free
                if (Preference.getInstance().isShowButtonSyncLeveUserAccFree()
                        && !Preference.getInstance().getJsonLevelUserSyncAccFree().isEmpty()) {
                    UserLevelObject levelUserObjAccFree = Preference.getInstance().getUserLevelObjectSyncAccFree();
                    if (levelUserObjAccFree != null && levelUserObjAccFree.getUser() != null
                            && !levelUserObjAccFree.getUser().isEmpty()) {
                        for (UserLevelObject.User user : levelUserObjAccFree.getUser()) {
                            // Only the first entry titled "achievement" is updated, because the
                            // loop breaks after it.
                            if (user.getTitle() != null && user.getContent() != null && user.getTitle().equals("achievement")) {
                                AchievementJSONObject achieveUserObjAccFree = null;
                                if (!user.getContent().isEmpty()) {
                                    try {
                                        // Stored content has its double quotes written as "()".
                                        // They are turned back into quotes before parsing, and
                                        // empty or malformed content leaves the object null.
                                        achieveUserObjAccFree = new Gson().fromJson(user.getContent().replace("()", "\""), AchievementJSONObject.class);
                                    } catch (JsonSyntaxException ignored) {}
                                }

                                if (achieveUserObjAccFree != null) {
                                    // The merge keeps the larger login count. It never lowers a
                                    // count already higher on the free account.
                                    if (achieveUserObjAccFree.getDangNhap() < achievementJSONObject.getDangNhap()) {
                                        achieveUserObjAccFree.setDangNhap(achievementJSONObject.getDangNhap());
                                    }
                                    user.setContent(new Gson().toJson(achieveUserObjAccFree));
                                    Preference.getInstance().setJsonLevelUserSyncAccFree(new Gson().toJson(levelUserObjAccFree));

                                    new_data = new Gson().toJson(achieveUserObjAccFree);
                                } else {
                                    // If the free-account content could not be read, it is
                                    // overwritten with the local achievement object.
                                    user.setContent(new Gson().toJson(achievementJSONObject));
                                    Preference.getInstance().setJsonLevelUserSyncAccFree(new Gson().toJson(levelUserObjAccFree));
                                }
                                break;
                            }
                        }
                    }
                }

                // Quotes are encoded as "()" before upload, matching the form decoded above.
                new_data = new_data.replace("\"", "()");
                api.updateLevelUser(Preference.getInstance().getUserId(), "achievement",
                        new_data, Preference.getInstance().getAccessToken(),
                        null, null);
            }
        } else {
            tv_star.setText("1");
        }

        // count percent
        if (Preference.getInstance().getPercentCorrect().isEmpty()) {
            tv_percent.setText("0");
        } else {
            int priority = 0;
            int total = 0;
            // The percent value is stored as "correct/total", e.g. "7/10" shows 70. Integer
            // division truncates, so "2/3" shows 66.
            String priority_total[] = Preference.getInstance().getPercentCorrect().split("/");
            if (priority_total.length == 2) {
                try {
                    priority = Integer.parseInt(priority_total[0]);
                    total = Integer.parseInt(priority_total[1]);
                } catch (NumberFormatException ignored) {}
            }
            // A malformed value or a zero total shows 0 and avoids dividing by zero.
            if (total == 0) {
                tv_percent.setText("0");
            } else {
                tv_percent.setText(String.valueOf((priority*100) / total));
            }
        }
    }

    private void setupProcessView() {
        // This returns early when the views are not bound yet.
        if (layout_process == null) {
            return;
        }
        // themeID 0 selects the light styling. Any other value gets the night background, hidden
        // dividers and wider card margins.
        layout_process.setBackground(themeID == 0 ? bg_button_green_5_light : bg_button_green_5_night);
        view_trophies_process.setVisibility(themeID == 0 ? View.VISIBLE : View.GONE);
        view_line_certificate.setVisibility(themeID == 0 ? View.VISIBLE : View.GONE);
        card_1.setBackground(themeID == 0 ? null : bg_button_black_1);

        if (activity != null) {
            int margin_8 = (int) GlobalHelper.convertDpToPixel(8, activity);
            int margin_12 = (int) GlobalHelper.convertDpToPixel(12, activity);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) card_1.getLayoutParams();
            params.setMargins(themeID == 0 ? margin_8 : margin_12, 0, themeID == 0 ? margin_8 : margin_12, 0);
            card_1.setLayoutParams(params);
        }

        ExpObject expObject;
        // On first use an all-zero week is created for the current day and saved, so later reads
        // always find a stored week.
        if (Preference.getInstance().getProcessWeek().isEmpty()) {
            expObject = new ExpObject(0, 0,
                    0, 0,
                    0, 0,
                    0);
            expObject.setDayOfWeek(GlobalHelper.convertDayOfWeek(Preference.getInstance().getDayOfWeek().toLowerCase()));
            expObject.setDayOfMonth(Preference.getInstance().getDayOfMonth());
            Preference.getInstance().setProcessWeek(new Gson().toJson(expObject));
        } else {
            expObject = new Gson().fromJson(Preference.getInstance().getProcessWeek(), ExpObject.class);
        }

        // The bar scale is the largest daily exp, but never below 50. This keeps each bar at or
        // below 100 and the divisor above zero. For example, a best day of 30 exp gives 30*100/50
        // = 60.
        int maxMon = (expObject.getExpMon() > 50) ? expObject.getExpMon() : 50;
        int maxTue =(expObject.getExpTue() > maxMon) ? expObject.getExpTue() : maxMon;
        int maxWed = (expObject.getExpWed() > maxTue) ? expObject.getExpWed() : maxTue;
        int maxThu = (expObject.getExpThu() > maxWed) ? expObject.getExpThu() : maxWed;
        int maxFri = (expObject.getExpFri() > maxThu) ? expObject.getExpFri() : maxThu;
        int maxSat = (expObject.getExpSat() > maxFri) ? expObject.getExpSat() : maxFri;
        int value_max = (expObject.getExpSun() > maxSat) ? expObject.getExpSun() : maxSat;

        // An unrecognised day name leaves the today label unchanged.
        switch (Preference.getInstance().getDayOfWeek().toLowerCase()) {
            case "mon":
                tv_exp_today.setText(String.valueOf(expObject.getExpMon()));
                break;
            case "tue":
                tv_exp_today.setText(String.valueOf(expObject.getExpTue()));
                break;
            case "wed":
                tv_exp_today.setText(String.valueOf(expObject.getExpWed()));
                break;
            case "thu":
                tv_exp_today.setText(String.valueOf(expObject.getExpThu()));
                break;
            case "fri":
                tv_exp_today.setText(String.valueOf(expObject.getExpFri()));
                break;
            case "sat":
                tv_exp_today.setText(String.valueOf(expObject.getExpSat()));
                break;
            case "sun":
                tv_exp_today.setText(String.valueOf(expObject.getExpSun()));
                break;
            default:
                break;
        }

        Date current_day_obj = null;
        try {
            // The stored day is expected as dd/MM/yyyy and shown as dd/MM. If it does not parse,
            // the raw string is shown instead.
            current_day_obj = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).parse(Preference.getInstance().getDayOfMonth());
        } catch (ParseException ignored) {}

        tv_today.setText(String.format(today_string, current_day_obj == null ? Preference.getInstance().getDayOfMonth() :
                new SimpleDateFormat("dd/MM", Locale.getDefault()).format(current_day_obj)));

        String current_day = Preference.getInstance().getDayOfWeek().toLowerCase();
        // Positions 2..8 map to Mon..Sun. The list starts at the position derived from the current
        // day.
        int position = GlobalHelper.convertDayOfWeek(current_day) + 2;

        List<ProcessPracticeObject> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            // Wrapping from 8 back to 2 makes the seven passes cover each day once. A starting
            // position below 2 matches no case and adds nothing on those passes.
            if (position > 8) {
                position = 2;
            }

            switch (position) {
                case 2:
                    // The percentage is the day's exp relative to value_max, using integer
                    // division.
                    list.add(new ProcessPracticeObject("Mon", (expObject.getExpMon()*100) / value_max, current_day.equals("mon")));
                    break;
                case 3:
                    list.add(new ProcessPracticeObject("Tue", (expObject.getExpTue()*100) / value_max, current_day.equals("tue")));
                    break;
                case 4:
                    list.add(new ProcessPracticeObject("Wed", (expObject.getExpWed()*100) / value_max, current_day.equals("wed")));
                    break;
                case 5:
                    list.add(new ProcessPracticeObject("Thu", (expObject.getExpThu()*100) / value_max, current_day.equals("thu")));
                    break;
                case 6:
                    list.add(new ProcessPracticeObject("Fri", (expObject.getExpFri()*100) / value_max, current_day.equals("fri")));
                    break;
                case 7:
                    list.add(new ProcessPracticeObject("Sat", (expObject.getExpSat()*100) / value_max, current_day.equals("sat")));
                    break;
                case 8:
                    list.add(new ProcessPracticeObject("Sun", (expObject.getExpSun()*100) / value_max, current_day.equals("sun")));
                    break;
            }
            position++;
        }

        // The RecyclerView and the trophy process view are set up only the first time. Later calls
        // just swap in the new list.
        if (processPerDayAdapter == null) {
            rv_process.setNestedScrollingEnabled(false);
            rv_process.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            processPerDayAdapter = new ProcessPerDayAdapter(activity, list);
            rv_process.setAdapter(processPerDayAdapter);

            setupTrophiesProcessView();
        } else {
            processPerDayAdapter.setNewData(list);
        }
    }

    private void setupAchievement() {
        // Theme styling follows the same rule as the process view: themeID 0 is light, anything
        // else gets card backgrounds and 12dp insets.
        view_more_trophies_achieved.setVisibility(themeID == 0 ? View.VISIBLE : View.GONE);
        card_2.setBackground(themeID == 0 ? null : bg_button_black_1_2);
        card_6.setBackground(themeID == 0 ? null : bg_button_black_1_2);
        card_3.setBackground(themeID == 0 ? null : bg_button_black_1_3);

        // Margins and paddings are applied only when the activity is known, since dp-to-pixel
        // conversion needs it.
        if (activity != null) {
            int margin_8 = (int) GlobalHelper.convertDpToPixel(8, activity);
            int margin_12 = (int) GlobalHelper.convertDpToPixel(12, activity);
            int margin_20 = (int) GlobalHelper.convertDpToPixel(20, activity);

            layout_achieved.setPadding(0, themeID == 0 ? 0 : margin_12, 0, 0);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) card_2.getLayoutParams();
            params.setMargins(themeID == 0 ? 0 : margin_12, 0, themeID == 0 ? 0: margin_12, 0);
            card_2.setLayoutParams(params);

            params = (RelativeLayout.LayoutParams) card_6.getLayoutParams();
            params.setMargins(themeID == 0 ? 0 : margin_12, 0, themeID == 0 ? 0: margin_12, 0);
            card_6.setLayoutParams(params);

            layout_certificate.setPadding(0, themeID == 0 ? 0 : margin_12, 0, 0);
            RelativeLayout.LayoutParams params_tv_trophies = (RelativeLayout.LayoutParams) tv_trophies.getLayoutParams();
            params_tv_trophies.setMargins(themeID == 0 ? margin_20 : margin_12, themeID == 0 ? 0 : margin_8, themeID == 0 ? margin_20 : margin_12, margin_8);
            tv_trophies.setLayoutParams(params_tv_trophies);

            RelativeLayout.LayoutParams params_tv_number_trophy = (RelativeLayout.LayoutParams) tv_number_trophies.getLayoutParams();
            params_tv_number_trophy.setMargins(themeID == 0 ? margin_20 : margin_12, 0, themeID == 0 ? margin_20 : margin_12, 0);
            tv_number_trophies.setLayoutParams(params_tv_number_trophy);

            layout_achieved_yet.setPadding(0, themeID == 0 ? 0 : margin_12, 0, 0);

            params = (RelativeLayout.LayoutParams) card_3.getLayoutParams();
            params.setMargins(themeID == 0 ? 0 : margin_12, 0, themeID == 0 ? 0: margin_12, 0);
            card_3.setLayoutParams(params);

            RelativeLayout.LayoutParams params_tv_trophies_going_achieve = (RelativeLayout.LayoutParams) tv_trophies_going_achieve.getLayoutParams();
            params_tv_trophies_going_achieve.setMargins(themeID == 0 ? margin_20 : margin_12, themeID == 0 ? 0 : margin_8, themeID == 0 ? margin_20 : margin_12, margin_8);
            tv_trophies_going_achieve.setLayoutParams(params_tv_trophies_going_achieve);
        }

        // Earned trophies scroll horizontally. The upcoming list is vertical with nested scrolling
        // off so it scrolls with the page.
        rv_trophies.setHasFixedSize(true);
        rv_trophies.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        rv_trophies_going_achieve.setNestedScrollingEnabled(false);
        rv_trophies_going_achieve.setLayoutManager(new LinearLayoutManager(getContext()));

        // This fills both trophy lists after their layout managers are attached.
        setupDataAchievement();
    }

}
