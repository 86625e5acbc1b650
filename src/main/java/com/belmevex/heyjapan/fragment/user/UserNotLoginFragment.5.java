package com.belmevex.heyjapan.fragment.user;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.MainActivity;
import com.belmevex.heyjapan.activity.theory.DetailWordActivity;
import com.belmevex.heyjapan.adapter.plan_study.ProcessPerDayAdapter;
import com.belmevex.heyjapan.adapter.theory.GrammarAdapter;
import com.belmevex.heyjapan.adapter.theory.VocabularyAdapter;
import com.belmevex.heyjapan.database.WordDB;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.model.daily_mission.ProcessPracticeObject;
import com.belmevex.heyjapan.model.db.WordItem;
import com.belmevex.heyjapan.model.theory.TheoryFavoriteWord;
import com.belmevex.heyjapan.model.AchievementJSONObject;
import com.belmevex.heyjapan.model.ExpObject;
import com.belmevex.heyjapan.new_jlpt.model.TheoryGrammarLessonObject;
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * This fragment shows local progress: rank from experience, login streak, answer accuracy, a
 * seven-day experience chart, saved words and grammar, and trophies. All of it is read from
 * Preference.
 */
public class UserNotLoginFragment extends BaseFragment {

    @BindColor(R.color.colorGreen)
    int colorGreen;
    @BindColor(R.color.colorGray_14)
    int colorGray_14;
    @BindDrawable(R.drawable.bg_button_green_5_light)
    Drawable bg_button_green_5_light;
    @BindDrawable(R.drawable.bg_button_green_5_night)
    Drawable bg_button_green_5_night;

    /**
     * The same drawable is bound to three fields so each card gets its own Drawable object. One
     * Drawable set as background on several views keeps a callback to only one of them.
     */
    @BindDrawable(R.drawable.bg_button_black_1)
    Drawable bg_button_black_1;
    @BindDrawable(R.drawable.bg_button_black_1)
    Drawable bg_button_black_1_2;
    @BindDrawable(R.drawable.bg_button_black_1)
    Drawable bg_button_black_1_3;

    @BindString(R.string.language_code)
    String language_code;
    @BindString(R.string.tan_binh)
    String tan_binh;
    @BindString(R.string.binh_nhat)
    String binh_nhat;
    @BindString(R.string.thuong_si)
    String thuong_si;
    @BindString(R.string.dai_uy)
    String dai_uy;
    @BindString(R.string.dai_ta)
    String dai_ta;
    @BindString(R.string.dai_tuong)
    String dai_tuong;


    @BindView(R.id.tv_appellation)
    TextView tv_appellation;
    @BindView(R.id.tv_exp)
    TextView tv_exp;
    @BindView(R.id.tv_star)
    TextView tv_star;
    @BindView(R.id.tv_more_theory)
    TextView tv_more_theory;
    @BindView(R.id.tv_score_practice)
    TextView tv_score_practice;
    @BindView(R.id.tv_percent)
    TextView tv_percent;
    @BindView(R.id.tv_today)
    TextView tv_today;
    @BindView(R.id.tv_exp_today)
    TextView tv_exp_today;


    @BindView(R.id.btn_voca)
    TextView btn_voca;
    @BindView(R.id.btn_grammar)
    TextView btn_grammar;
    @BindView(R.id.view_under_voca)
    View view_under_voca;
    @BindView(R.id.view_under_grammar)
    View view_under_grammar;

    @BindView(R.id.recycler_theory)
    RecyclerView recycler_theory;
    @BindView(R.id.tv_not_theory)
    TextView tv_not_theory;
    @BindView(R.id.iv_level)
    ImageView iv_level;
    @BindView(R.id.rv_process)
    RecyclerView rv_process;
    @BindView(R.id.layout_process)
    RelativeLayout layout_process;

    @BindView(R.id.rv_trophies)
    RecyclerView rv_trophies;
    @BindView(R.id.rv_trophies_going_achieve)
    RecyclerView rv_trophies_going_achieve;
    @BindView(R.id.view_trophies_process)
    View view_trophies_process;
    @BindView(R.id.view_more_trophies_achieved)
    View view_more_trophies_achieved;
    @BindView(R.id.tv_number_trophies)
    TextView tv_number_trophies;
    @BindView(R.id.tv_trophies)
    TextView tv_trophies;
    @BindView(R.id.tv_trophies_going_achieve)
    TextView tv_trophies_going_achieve;
    @BindView(R.id.card_1)
    CardView card_1;
    @BindView(R.id.card_2)
    CardView card_2;
    @BindView(R.id.card_3)
    CardView card_3;
    @BindView(R.id.layout_achieved)
    RelativeLayout layout_achieved;
    @BindView(R.id.layout_achieved_yet)
    RelativeLayout layout_achieved_yet;

    @BindString(R.string.today)
    String today_string;

    @BindString(R.string.score_practice_en)
    String score_practice_en;
    @BindString(R.string.see_list_vocabulary)
    String see_list_vocabulary;
    @BindString(R.string.not_voca_saved)
    String not_voca_saved;
    @BindString(R.string.not_grammar_saved)
    String not_grammar_saved;

    private MainActivity activity;
    private ArrayList<TheoryWordLessonObject.Theorize.Word> arrayWord;
    private ArrayList<TheoryGrammarLessonObject.Theorize.Grammar> arrayGrammar;
    private VocabularyAdapter adapterVocabulary;
    private GrammarAdapter adapterGrammar;
    private ProcessPerDayAdapter processPerDayAdapter;
    private int themeID = 0, sizeWordOrigin = 0, sizeGrammarOrigin = 0, posTabTheory = 0;

    private void tabTheorySelected() {
        // posTabTheory is 0 for vocabulary and 1 for grammar. Any other value changes nothing.
        if (posTabTheory == 0) {
            view_under_voca.setVisibility(View.VISIBLE);
            view_under_grammar.setVisibility(View.INVISIBLE);

            btn_voca.setTextColor(colorGreen);
            btn_grammar.setTextColor(colorGray_14);

            // The underlined "see list" link appears only when at least four items are saved.
            if (sizeWordOrigin >= 4) {
                tv_more_theory.setText(Html.fromHtml("<u>" + see_list_vocabulary + "</u>"));
                tv_more_theory.setVisibility(View.VISIBLE);
            } else {
                tv_more_theory.setVisibility(View.GONE);
            }

            if (sizeWordOrigin > 0) {
                recycler_theory.setVisibility(View.VISIBLE);
                tv_not_theory.setVisibility(View.GONE);

                // The adapter is built once and then reused, taking each new list through
                // setNewList. Without an activity and without an adapter, neither branch runs and
                // setAdapter gets null.
                if (adapterVocabulary == null && getActivity() != null) {
                    adapterVocabulary = new VocabularyAdapter(arrayWord, vocabularyCallBack, getActivity(), themeID, true, Preference.getInstance().getDifferenceSizeText(), clickDetailListener, addNotesCallback, sentenceCallback, writingCallback, clearNoteCallback);
                } else if (getActivity() != null) {
                    // Old child views are cleared before the refreshed adapter is attached again.
                    recycler_theory.removeAllViews();
                    adapterVocabulary.setNewList(arrayWord);
                }
                recycler_theory.setAdapter(adapterVocabulary);
            } else {
                recycler_theory.setVisibility(View.GONE);
                tv_not_theory.setText(not_voca_saved);
                tv_not_theory.setVisibility(View.VISIBLE);
            }
        } else if (posTabTheory == 1) {
            view_under_voca.setVisibility(View.INVISIBLE);
            view_under_grammar.setVisibility(View.VISIBLE);

            btn_voca.setTextColor(colorGray_14);
            btn_grammar.setTextColor(colorGreen);

            if (sizeGrammarOrigin >= 4) {
                tv_more_theory.setText(Html.fromHtml("<u>" + see_list_vocabulary + "</u>"));
                tv_more_theory.setVisibility(View.VISIBLE);
            } else {
                tv_more_theory.setVisibility(View.GONE);
            }

            if (sizeGrammarOrigin > 0) {
                recycler_theory.setVisibility(View.VISIBLE);
                tv_not_theory.setVisibility(View.GONE);
                if (adapterGrammar == null && activity != null) {
                    adapterGrammar = new GrammarAdapter(arrayGrammar, grammarCallBack, activity, Preference.getInstance().getThemeValue(), true);
                } else {
                    recycler_theory.removeAllViews();
                    adapterGrammar.setNewlist(arrayGrammar);
                    adapterGrammar.notifyDataSetChanged();
                }
                recycler_theory.setAdapter(adapterGrammar);
            } else {
                tv_not_theory.setText(not_grammar_saved);
                recycler_theory.setVisibility(View.GONE);
                tv_not_theory.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * This opens the word detail screen, passing the word under the "word" extra. It does nothing
     * while no activity is attached.
     */
    private final StringCallback clickDetailListener = wordStr -> {
        if (activity != null) {
            Intent intent = new Intent(activity, DetailWordActivity.class);
            intent.putExtra("word", wordStr);
            startActivity(intent);
        }
    };

    /**
     * pos must be a valid index into arrayWord. The note is written to the word, saved to WordDB,
     * and refreshed in the adapter. It is then copied into the stored favourites list.
     */
    private void updateDBNoteBook(int pos, String note) {
        arrayWord.get(pos).setString_notes(note);

        // The key includes language_code, so a note is kept separately for each app language.
        String key = arrayWord.get(pos).getId_word() + "_key_theory_Word_" + language_code;
        WordDB.saveData(new WordItem(key, new Gson().toJson(arrayWord.get(pos)), key));
        adapterVocabulary.notifyPos(arrayWord, pos);

        ArrayList<TheoryFavoriteWord> array;
        // Empty or malformed favourites JSON is treated as an empty list, in which case nothing is
        // written back.
        if (Preference.getInstance().getFavoriteWord().isEmpty()) {
            array = new ArrayList<>();
        } else {
            // The anonymous TypeToken subclass keeps the generic element type for Gson. A plain
            // ArrayList.class would give untyped elements.
            Type type = new TypeToken<ArrayList<TheoryFavoriteWord>>() {
            }.getType();
            try {
                array = new Gson().fromJson(Preference.getInstance().getFavoriteWord(), type);
            } catch (JsonSyntaxException e) {
                array = new ArrayList<>();
            }
        }

        // Only the first favourite with a matching id is updated. Preferences are rewritten only
        // when a match exists.
        for (TheoryFavoriteWord word : array) {
            if (word.getId_word() != null && word.getId_word().equals(arrayWord.get(pos).getId_word())) {
                word.setNote(note);
                Preference.getInstance().setFavoriteWord(new Gson().toJson(array));
                break;
            }
        }
    }

    private void setupExperience() {
        // For Spanish, the practice score label uses the English string.
        if (language_code.equals("es")) tv_score_practice.setText(score_practice_en);

        int exp = Preference.getInstance().getExperience();
        tv_exp.setText(String.valueOf(exp));

        // Ranks are tested in ascending threshold order, and the first threshold exp is still
        // below sets the title and icon. Below threshold 1 the title is removed from the layout,
        // while the icon keeps its space.
        if (exp < GlobalHelper.getExpReach(1)) {
            tv_appellation.setVisibility(View.GONE);
            iv_level.setVisibility(View.INVISIBLE);
        } else {
            if (exp < GlobalHelper.getExpReach(2)) {
                tv_appellation.setVisibility(View.VISIBLE);
                tv_appellation.setText(tan_binh);
                iv_level.setVisibility(View.VISIBLE);
                // The context is null once the fragment is detached, so the icon is left as is in
                // that case.
                if (getContext() != null)
                    iv_level.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_level_tanbinh));
            } else if (exp < GlobalHelper.getExpReach(3)) {
                tv_appellation.setVisibility(View.VISIBLE);
                tv_appellation.setText(binh_nhat);
                iv_level.setVisibility(View.VISIBLE);
                if (getContext() != null)
                    iv_level.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_level_binhnhat));
            } else if (exp < GlobalHelper.getExpReach(4)) {
                tv_appellation.setVisibility(View.VISIBLE);
                tv_appellation.setText(thuong_si);
                iv_level.setVisibility(View.VISIBLE);
                if (getContext() != null)
                    iv_level.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_level_thuongsi));
            } else if (exp < GlobalHelper.getExpReach(5)) {
                tv_appellation.setVisibility(View.VISIBLE);
                tv_appellation.setText(dai_uy);
                iv_level.setVisibility(View.VISIBLE);
                if (getContext() != null)
                    iv_level.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_level_daiuy));
            } else if (exp < GlobalHelper.getExpReach(6)) {
                tv_appellation.setVisibility(View.VISIBLE);
                tv_appellation.setText(dai_ta);
                iv_level.setVisibility(View.VISIBLE);
                if (getContext() != null)
                    iv_level.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_level_daita));
            } else {
                tv_appellation.setVisibility(View.VISIBLE);
                tv_appellation.setText(dai_tuong);
                iv_level.setVisibility(View.VISIBLE);
                if (getContext() != null)
                    iv_level.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_level_daituong));
            }
        }

        setProcessLevel(exp);

        // The stored login value is expected as two parts joined by "-", with the second part
        // being the star count. A number that fails to parse leaves the default of 1. Any other
        // shape also shows "1" and skips the achievement check.
        String[] strings = Preference.getInstance().getLoginDaily().split("-");
        if (strings.length == 2) {
            int star = 1;
            try {
                star = Integer.parseInt(strings[1]);
            } catch (NumberFormatException e) {
            }
            tv_star.setText(String.valueOf(star));

            AchievementJSONObject obj = Preference.getInstance().getAchievementObject();
            // Achievements are checked only when the streak is above the stored count. Each tier
            // is posted only if the stored count was still below that tier, so a tier already
            // passed is not posted again. Only the highest tier the streak reaches is tested, so
            // going from 5 to 40 posts id 11 and not id 10.
            if (obj.getDangNhap() < star) {
                if (star >= 60) {
                    if (obj.getDangNhap() < 60)
                        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 12));
                } else if (star >= 30) {
                    if (obj.getDangNhap() < 30)
                        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 11));
                } else if (star >= 7) {
                    if (obj.getDangNhap() < 7)
                        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 10));
                }
                obj.setDangNhap(star);
                setupDataAchievement();
            }
        } else {
            tv_star.setText("1");
        }

        if (Preference.getInstance().getPercentCorrect().isEmpty()) tv_percent.setText("0");
        else {
            int correct = 0, sum = 0;
            // The stored accuracy has the form "correct/total".
            String[] percent = Preference.getInstance().getPercentCorrect().split("/");
            if (percent.length == 2) {
                try {
                    correct = Integer.parseInt(percent[0]);
                    sum = Integer.parseInt(percent[1]);
                } catch (NumberFormatException e) {
                    correct = 0;
                }
            }
            // A zero total covers three cases: an empty total, a string without exactly one "/",
            // and a parse failure of either part. All of them show "0". Otherwise "7/9" shows 77,
            // since 700 / 9 is truncated.
            if (sum == 0) tv_percent.setText("0");
            else tv_percent.setText(String.valueOf((correct * 100) / sum));
        }
    }

    private void setupProcessView() {
        // A themeID of 0 takes the light background and 8dp card margins. Any other value takes
        // the night background, black card backgrounds and 12dp margins.
        layout_process.setBackground(themeID == 0 ? bg_button_green_5_light : bg_button_green_5_night);
        view_trophies_process.setVisibility(themeID == 0 ? View.VISIBLE : View.GONE);

        card_1.setBackground(themeID == 0 ? null : bg_button_black_1);

        if (activity != null) {
            int dp8 = (int) GlobalHelper.convertDpToPixel(8, activity);
            int dp12 = (int) GlobalHelper.convertDpToPixel(12, activity);

            // The cast requires card_1's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutCard = (RelativeLayout.LayoutParams) card_1.getLayoutParams();
            layoutCard.setMargins(themeID == 0 ? dp8 : dp12, 0, themeID == 0 ? dp8 : dp12, 0);
            card_1.setLayoutParams(layoutCard);
        }

        ExpObject obj;
        // On first use, a zeroed week is stored, stamped with the current day, so later calls
        // parse it instead of starting over.
        if (Preference.getInstance().getProcessWeek().isEmpty()) {
            obj = new ExpObject(0, 0, 0, 0, 0, 0, 0);
            obj.setDayOfWeek(GlobalHelper.convertDayOfWeek(Preference.getInstance().getDayOfWeek().toLowerCase()));
            obj.setDayOfMonth(Preference.getInstance().getDayOfMonth());
            Preference.getInstance().setProcessWeek(new Gson().toJson(obj));
        } else {
            obj = new Gson().fromJson(Preference.getInstance().getProcessWeek(), ExpObject.class);
        }

        // The floor of 50 avoids a divide by zero and keeps small weeks from filling the chart.
        // With every day under 50, a day with 25 exp draws at 50%. Otherwise the busiest day draws
        // at 100%.
        int max = 50;
        if (obj.getExpMon() > max) max = obj.getExpMon();
        if (obj.getExpTue() > max) max = obj.getExpTue();
        if (obj.getExpWed() > max) max = obj.getExpWed();
        if (obj.getExpThu() > max) max = obj.getExpThu();
        if (obj.getExpFri() > max) max = obj.getExpFri();
        if (obj.getExpSat() > max) max = obj.getExpSat();
        if (obj.getExpSun() > max) max = obj.getExpSun();

        // Today's experience comes from the stored week field that matches the current day name.
        String dayOfWeek = Preference.getInstance().getDayOfWeek().toLowerCase();
        // A day string outside these seven leaves tv_exp_today unchanged.
        switch (dayOfWeek) {
            case "mon":
                tv_exp_today.setText(String.valueOf(obj.getExpMon()));
                break;
            case "tue":
                tv_exp_today.setText(String.valueOf(obj.getExpTue()));
                break;
            case "wed":
                tv_exp_today.setText(String.valueOf(obj.getExpWed()));
                break;
            case "thu":
                tv_exp_today.setText(String.valueOf(obj.getExpThu()));
                break;
            case "fri":
                tv_exp_today.setText(String.valueOf(obj.getExpFri()));
                break;
            case "sat":
                tv_exp_today.setText(String.valueOf(obj.getExpSat()));
                break;
            case "sun":
                tv_exp_today.setText(String.valueOf(obj.getExpSun()));
                break;
        }

        // The stored day is parsed as dd/MM/yyyy and shown as dd/MM. If it fails to parse, the raw
        // stored string is shown instead.
        Date date = null;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            date = formatter.parse(Preference.getInstance().getDayOfMonth());
        } catch (ParseException ignored) {
        }

        tv_today.setText(String.format(today_string, date == null ? Preference.getInstance().getDayOfMonth() : new SimpleDateFormat("dd/MM", Locale.getDefault()).format(date)));

        String dayOfWeek2 = Preference.getInstance().getDayOfWeek().toLowerCase();
        List<ProcessPracticeObject> list = new ArrayList<>();
        // Start the week view on the day after today, wrapping from Sunday (8) back to Monday (2)
        int ID = GlobalHelper.convertDayOfWeek(dayOfWeek2) + 2;
        for (int i = 0; i < 7; i++) {
            // IDs 2 to 8 each map to one weekday, and the reset to 2 keeps seven passes covering
            // each day once. A start of 5 runs 5, 6, 7, 8, 2, 3, 4. A start below 2 falls into the
            // default branch, so the chart gets fewer than seven bars.
            if (ID > 8) ID = 2;
            switch (ID) {
                default:
                    break;
                case 2:
                    // This is an integer percentage of max, truncated, so 33 exp against a max of
                    // 50 gives 66. The third argument marks today's bar.
                    list.add(new ProcessPracticeObject("Mon", (obj.getExpMon() * 100) / max, dayOfWeek2.equals("mon")));
                    break;
                case 3:
                    list.add(new ProcessPracticeObject("Tue", (obj.getExpTue() * 100) / max, dayOfWeek2.equals("tue")));
                    break;
                case 4:
                    list.add(new ProcessPracticeObject("Wed", (obj.getExpWed() * 100) / max, dayOfWeek2.equals("wed")));
                    break;
                case 5:
                    list.add(new ProcessPracticeObject("Thu", (obj.getExpThu() * 100) / max, dayOfWeek2.equals("thu")));
                    break;
                case 6:
                    list.add(new ProcessPracticeObject("Fri", (obj.getExpFri() * 100) / max, dayOfWeek2.equals("fri")));
                    break;
                case 7:
                    list.add(new ProcessPracticeObject("Sat", (obj.getExpSat() * 100) / max, dayOfWeek2.equals("sat")));
                    break;
                case 8:
                    list.add(new ProcessPracticeObject("Sun", (obj.getExpSun() * 100) / max, dayOfWeek2.equals("sun")));
                    break;
            }
            ID++;
        }

        // The layout manager, adapter and trophies process view are set up only on the first call.
        // Later calls only swap the seven-day list, so setupTrophiesProcessView runs once per
        // adapter.
        if (processPerDayAdapter == null) {
            rv_process.setNestedScrollingEnabled(false);
            rv_process.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            processPerDayAdapter = new ProcessPerDayAdapter(activity, list);
            rv_process.setAdapter(processPerDayAdapter);

            setupTrophiesProcessView();
        } else processPerDayAdapter.setNewData(list);
    }

    private void setupAchievement() {
        view_more_trophies_achieved.setVisibility(themeID == 0 ? View.VISIBLE : View.GONE);

        card_2.setBackground(themeID == 0 ? null : bg_button_black_1_2);
        card_3.setBackground(themeID == 0 ? null : bg_button_black_1_3);

        if (activity != null) {
            int dp8 = (int) GlobalHelper.convertDpToPixel(8, activity);
            int dp12 = (int) GlobalHelper.convertDpToPixel(12, activity);
            int dp20 = (int) GlobalHelper.convertDpToPixel(20, activity);

            // Outside themeID 0, the achieved and not-yet-achieved blocks get top padding and
            // inset cards. Theme 0 keeps them flush and widens the title margins to 20dp.
            layout_achieved.setPadding(0, themeID == 0 ? 0 : dp12, 0, 0);
            RelativeLayout.LayoutParams layoutCard2 = (RelativeLayout.LayoutParams) card_2.getLayoutParams();
            layoutCard2.setMargins(themeID == 0 ? 0 : dp12, 0, themeID == 0 ? 0 : dp12, 0);
            card_2.setLayoutParams(layoutCard2);

            RelativeLayout.LayoutParams layoutTrophies = (RelativeLayout.LayoutParams) tv_trophies.getLayoutParams();
            layoutTrophies.setMargins(themeID == 0 ? dp20 : dp12, themeID == 0 ? 0 : dp8, themeID == 0 ? dp20 : dp12, dp8);
            tv_trophies.setLayoutParams(layoutTrophies);

            RelativeLayout.LayoutParams layoutNumberTrophies = (RelativeLayout.LayoutParams) tv_number_trophies.getLayoutParams();
            layoutNumberTrophies.setMargins(themeID == 0 ? dp20 : dp12, 0, themeID == 0 ? dp20 : dp12, 0);
            tv_number_trophies.setLayoutParams(layoutNumberTrophies);

            layout_achieved_yet.setPadding(0, themeID == 0 ? 0 : dp12, 0, 0);
            RelativeLayout.LayoutParams layoutCard3 = (RelativeLayout.LayoutParams) card_3.getLayoutParams();
            layoutCard3.setMargins(themeID == 0 ? 0 : dp12, 0, themeID == 0 ? 0 : dp12, 0);
            card_3.setLayoutParams(layoutCard3);

            RelativeLayout.LayoutParams layoutTrophies2 = (RelativeLayout.LayoutParams) tv_trophies_going_achieve.getLayoutParams();
            layoutTrophies2.setMargins(themeID == 0 ? dp20 : dp12, themeID == 0 ? 0 : dp8, themeID == 0 ? dp20 : dp12, dp8);
            tv_trophies_going_achieve.setLayoutParams(layoutTrophies2);
        }

        rv_trophies.setHasFixedSize(true);
        rv_trophies.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        rv_trophies_going_achieve.setNestedScrollingEnabled(false);
        rv_trophies_going_achieve.setLayoutManager(new LinearLayoutManager(getContext()));

        // The data is filled in only after both trophy lists have layout managers.
        setupDataAchievement();
    }
}
