package com.belmevex.heyjapan.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;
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
import com.belmevex.heyjapan.adapter.ProcessPerDayAdapter;
import com.belmevex.heyjapan.model.ExpObject;
import com.belmevex.heyjapan.model.ProcessPracticeObject;
import com.belmevex.heyjapan.utils.GlobalHelper;
import com.google.gson.Gson;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class UserFragment extends BaseFragment {

    @BindDrawable(R.drawable.bg_button_black_1)
    Drawable bg_button_black_1, bg_button_black_1_2, bg_button_black_1_3;
    @BindString(R.string.today)
    String today_string;

    @BindView(R.id.card_1)
    CardView card_1;
    @BindView(R.id.rv_process)
    RecyclerView rv_process;
    @BindView(R.id.tv_exp_today)
    TextView tv_exp_today;
    @BindView(R.id.layout_achieved)
    RelativeLayout layout_achieved;
    @BindView(R.id.card_2)
    CardView card_2;
    @BindView(R.id.card_3)
    CardView card_3;
    @BindView(R.id.tv_trophies_going_achieve)
    TextView tv_trophies_going_achieve;
    @BindView(R.id.rv_trophies_going_achieve)
    RecyclerView rv_trophies_going_achieve;
    @BindView(R.id.tv_today)
    TextView tv_today;
    @BindView(R.id.view_trophies_process)
    View view_trophies_process;
    @BindView(R.id.tv_trophies)
    TextView tv_trophies;
    @BindView(R.id.tv_number_trophies)
    TextView tv_number_trophies;
    @BindView(R.id.layout_achieved_yet)
    RelativeLayout layout_achieved_yet;
    @BindView(R.id.view_more_trophies_achieved)
    View view_more_trophies_achieved;
    @BindView(R.id.rv_trophies)
    RecyclerView rv_trophies;

    private MainActivity activity;
    private ProcessPerDayAdapter processPerDayAdapter;

    private int themeID;

    /**
     * Draws this week's experience per day, scaled against the largest day. Theme 0 shows the
     * extra process view, uses no card background and uses 8dp margins. Other themes use the
     * drawable and 12dp margins.
     */
    private void setupProcessView() {
        view_trophies_process.setVisibility(themeID == 0 ? View.VISIBLE : View.GONE);
        card_1.setBackground(themeID == 0 ? null : bg_button_black_1);
        // Margins are set only while attached to an activity, since dp conversion needs it. The
        // cast throws if the card's parent is not a RelativeLayout.
        if (activity != null) {
            int _8dp = (int) GlobalHelper.convertDpToPixel(8, activity);
            int _12dp = (int) GlobalHelper.convertDpToPixel(12, activity);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) card_1.getLayoutParams();
            params.setMargins(themeID == 0 ? _8dp : _12dp, 0, themeID == 0 ? _8dp : _12dp, 0);
            card_1.setLayoutParams(params);
        }

        ExpObject expObject;
        // With no stored week yet, an all-zero week for today is saved, so later calls take the
        // parse branch.
        if (preferenceHelper.getProcessWeek().isEmpty()) {
            expObject = new ExpObject(0, 0, 0, 0, 0, 0, 0);
            expObject.setDayOfWeek(GlobalHelper.convertDayOfWeek(preferenceHelper.getDayOfWeek().toLowerCase()));
            expObject.setDayOfMonth(preferenceHelper.getDayOfMonth());
            preferenceHelper.setProcessWeek(new Gson().toJson(expObject));
        } else {
            expObject = new Gson().fromJson(preferenceHelper.getProcessWeek(), ExpObject.class);
        }

        // The scale never drops below 50, so the divisions below can't hit zero and light days
        // don't fill the bar. With every day at 30 or less, 30 gives 30*100/50 = 60. Once a day
        // reaches 200, that day gives 100 and a 50 gives 25.
        int maxExp = 50;
        if (expObject.getExpMon() > maxExp) {
            maxExp = expObject.getExpMon();
        }
        if (expObject.getExpTue() > maxExp) {
            maxExp = expObject.getExpTue();
        }
        if (expObject.getExpWed() > maxExp) {
            maxExp = expObject.getExpWed();
        }
        if (expObject.getExpThu() > maxExp) {
            maxExp = expObject.getExpThu();
        }
        if (expObject.getExpFri() > maxExp) {
            maxExp = expObject.getExpFri();
        }
        if (expObject.getExpSat() > maxExp) {
            maxExp = expObject.getExpSat();
        }
        if (expObject.getExpSun() > maxExp) {
            maxExp = expObject.getExpSun();
        }
        // A day name outside mon to sun matches no case and leaves the previous text in place.
        switch (preferenceHelper.getDayOfWeek().toLowerCase()) {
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
        }

        // If the stored date isn't in dd/MM/yyyy form, the raw stored string is shown instead of
        // dd/MM.
        Date date = null;
        try {
            date = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).parse(preferenceHelper.getDayOfMonth());
        } catch (ParseException ignored) {
        }
        tv_today.setText(String.format(today_string, date == null ? preferenceHelper.getDayOfMonth() : new SimpleDateFormat("dd/MM", Locale.ENGLISH).format(date)));

        String day = preferenceHelper.getDayOfWeek().toLowerCase();
        List<ProcessPracticeObject> processPracticeObjects = new ArrayList<>();
        // Walk seven days starting after today and wrapping, so today comes last
        for (int i = GlobalHelper.convertDayOfWeek(day) + 1, j = 0; j < 7; i++, j++) {
            if (i > 8) {
                i = 2;
            }
            switch (i) {
                case 2:
                    // The percent uses integer division and truncates, so 33*100/50 gives 66. Only
                    // the entry whose name matches today is flagged.
                    processPracticeObjects.add(new ProcessPracticeObject("Mon", expObject.getExpMon() * 100 / maxExp, day.equals("mon")));
                    break;
                case 3:
                    processPracticeObjects.add(new ProcessPracticeObject("Tue", expObject.getExpTue() * 100 / maxExp, day.equals("tue")));
                    break;
                case 4:
                    processPracticeObjects.add(new ProcessPracticeObject("Wed", expObject.getExpWed() * 100 / maxExp, day.equals("wed")));
                    break;
                case 5:
                    processPracticeObjects.add(new ProcessPracticeObject("Thu", expObject.getExpThu() * 100 / maxExp, day.equals("thu")));
                    break;
                case 6:
                    processPracticeObjects.add(new ProcessPracticeObject("Fri", expObject.getExpFri() * 100 / maxExp, day.equals("fri")));
                    break;
                case 7:
                    processPracticeObjects.add(new ProcessPracticeObject("Sat", expObject.getExpSat() * 100 / maxExp, day.equals("sat")));
                    break;
                case 8:
                    processPracticeObjects.add(new ProcessPracticeObject("Sun", expObject.getExpSun() * 100 / maxExp, day.equals("sun")));
                    break;
            }
        }

        // Only the first call sets up the list and builds the trophies process view. Later calls
        // just swap in the new data, so that view is not rebuilt.
        if (processPerDayAdapter == null) {
            rv_process.setNestedScrollingEnabled(false);
            rv_process.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            processPerDayAdapter = new ProcessPerDayAdapter(activity, processPracticeObjects);
            rv_process.setAdapter(processPerDayAdapter);
            setupTrophiesProcessView();
        } else {
            processPerDayAdapter.setNewData(processPracticeObjects);
        }
    }

    /**
     * Applies the theme to the achieved and not-yet-achieved trophy cards, then loads their data.
     * Theme 0 shows the extra link, uses no card backgrounds and uses flat edges with 20dp text
     * margins. Other themes use the drawables, 12dp insets and 12dp text margins.
     */
    private void setupAchievement() {
        view_more_trophies_achieved.setVisibility(themeID == 0 ? View.VISIBLE : View.GONE);
        card_2.setBackground(themeID == 0 ? null : bg_button_black_1_2);
        card_3.setBackground(themeID != 0 ? bg_button_black_1_3 : null);
        if (activity != null) {
            int _8dp = (int) GlobalHelper.convertDpToPixel(8, activity);
            int _12dp = (int) GlobalHelper.convertDpToPixel(12, activity);
            int _20dp = (int) GlobalHelper.convertDpToPixel(20, activity);

            layout_achieved.setPadding(0, themeID == 0 ? 0 : _12dp, 0, 0);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) card_2.getLayoutParams();
            params.setMargins(themeID == 0 ? 0 : _12dp, 0, themeID == 0 ? 0 : _12dp, 0);
            card_2.setLayoutParams(params);
            params = (RelativeLayout.LayoutParams) tv_trophies.getLayoutParams();
            params.setMargins(themeID == 0 ? _20dp : _12dp, themeID == 0 ? 0 : _8dp, themeID == 0 ? _20dp : _12dp, _8dp);
            tv_trophies.setLayoutParams(params);
            params = (RelativeLayout.LayoutParams) tv_number_trophies.getLayoutParams();
            params.setMargins(themeID == 0 ? _20dp : _12dp, 0, themeID == 0 ? _20dp : _12dp, 0);
            tv_number_trophies.setLayoutParams(params);

            layout_achieved_yet.setPadding(0, themeID == 0 ? 0 : _12dp, 0, 0);
            params = (RelativeLayout.LayoutParams) card_3.getLayoutParams();
            params.setMargins(themeID == 0 ? 0 : _12dp, 0, themeID == 0 ? 0 : _12dp, 0);
            card_3.setLayoutParams(params);
            params = (RelativeLayout.LayoutParams) tv_trophies_going_achieve.getLayoutParams();
            params.setMargins(themeID == 0 ? _20dp : _12dp, themeID == 0 ? 0 : _8dp, themeID == 0 ? _20dp : _12dp, _8dp);
            tv_trophies_going_achieve.setLayoutParams(params);
        }

        // New layout managers are set on every call, replacing any set before.
        rv_trophies.setHasFixedSize(true);
        rv_trophies.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rv_trophies_going_achieve.setNestedScrollingEnabled(false);
        rv_trophies_going_achieve.setLayoutManager(new LinearLayoutManager(getContext()));

        setupDataAchievement();
    }

}
