package com.belmevex.heyjapan.fragment;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.DetailWordActivity;
import com.belmevex.heyjapan.activity.MainActivity;
import com.belmevex.heyjapan.activity.TheoryActivity;
import com.belmevex.heyjapan.activity.WritingActivity;
import com.belmevex.heyjapan.adapter.GrammarAdapter;
import com.belmevex.heyjapan.adapter.VocabularyAdapter;
import com.belmevex.heyjapan.database.WordDB;
import com.belmevex.heyjapan.listener.IntergerCallback;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.model.AchievementJSONObject;
import com.belmevex.heyjapan.model.LessonListJSONObject;
import com.belmevex.heyjapan.new_jlpt.model.TheoryGrammarLessonObject;
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject;
import com.belmevex.heyjapan.utils.GlobalHelper;
import com.belmevex.heyjapan.utils.PostDataHelper;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.view.ItemUnitView2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("NonConstantResourceId")
public class UserFragment extends BaseFragment {
    @BindDrawable(R.drawable.bg_button_black_1)
    Drawable bg_button_black_1_5, bg_button_black_1_6;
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
    @BindString(R.string.score_practice_en)
    String score_practice_en;
    @BindString(R.string.min)
    String min;

    @BindView(R.id.recycler_vocabulary)
    RecyclerView recycler_vocabulary;
    @BindView(R.id.tv_list_vocabulary)
    TextView tv_list_vocabulary;
    @BindView(R.id.card_5)
    CardView card_5;

    @BindView(R.id.recycler_grammar)
    RecyclerView recycler_grammar;
    @BindView(R.id.tv_list_grammar)
    TextView tv_list_grammar;
    @BindView(R.id.card_6)
    CardView card_6;

    @BindView(R.id.tv_exp)
    TextView tv_exp;
    @BindView(R.id.tv_star)
    TextView tv_star;
    @BindView(R.id.tv_appellation)
    TextView tv_appellation;
    @BindView(R.id.iv_level)
    ImageView iv_level;
    @BindView(R.id.tv_score_practice)
    TextView tv_score_practice;
    @BindView(R.id.tv_percent)
    TextView tv_percent;

    //notebook
    @BindView(R.id.rela_notebook)
    RelativeLayout rela_notebook;
    @BindView(R.id.layout_unit)
    LinearLayout layout_unit;
    @BindView(R.id.tv_more_notebooky)
    TextView tv_more_notebooky;

    @BindView(R.id.tv_more_vocabulary)
    TextView tv_more_vocabulary;
    @BindView(R.id.tv_more_grammar)
    TextView tv_more_grammar;

    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;

    @BindView(R.id.rela_vocabulary)
    RelativeLayout rela_vocabulary;
    @BindView(R.id.rela_grammar)
    RelativeLayout rela_grammar;

    private MainActivity activity;
    private ArrayList<LessonListJSONObject.Lesson> arrayLesson;

    private ArrayList<TheoryWordLessonObject.Theorize.Word> arrayWord;
    private ArrayList<TheoryGrammarLessonObject.Theorize.Grammar> arrayGrammar;

    private GrammarAdapter adapterGrammar ;
    private VocabularyAdapter adapterVocabulary;
    private ArrayList<String> arrayKeyWord;

    private int themeID, idUser;
    private String accessTokenUser;

    private final StringCallback lessonCallBack = id -> {
        if (activity != null) {
            Intent intent = new Intent(activity, TheoryActivity.class);
            intent.putExtra("ID", id);
            startActivity(intent);
        }
    };

    /**
     * Rebuilds the notebook grid from `arrayLesson`. It hides the section when there are no
     * lessons or no width.
     */
    private void initUiNoteBook(int width) {
        if (activity == null) return;
        // Saved before the checks so `updateNoteBook` can redraw with the same width.
        preferenceHelper.setWidthUnitNoteBook(width);

        if (arrayLesson == null || arrayLesson.size() == 0 || width == 0 || activity == null) {
            rela_notebook.setVisibility(View.GONE);
            return;
        }
        layout_unit.removeAllViews();

        rela_notebook.setVisibility(View.VISIBLE);
        // At most 6 units (two rows of 3) are drawn. The "more" link appears only when some are
        // left out.
        tv_more_notebooky.setVisibility(arrayLesson.size() > 6 ? View.VISIBLE : View.GONE);
        int size_temp = Math.min(arrayLesson.size(), 6);

        // Three units per row share the width. A width of 900 px gives 300 px per unit.
        final int width_item = width / 3;

        LinearLayout layout = new LinearLayout(activity);
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lParams.gravity = Gravity.CENTER;
        layout.setLayoutParams(lParams);
        layout.setOrientation(LinearLayout.HORIZONTAL);

        boolean check = false;
        for (int i = 0; i < size_temp; i++) {
            LessonListJSONObject.Lesson lesson = arrayLesson.get(i);
            if (check){
                layout = new LinearLayout(getContext());
                lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lParams.gravity = Gravity.CENTER;
                layout.setLayoutParams(lParams);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                check = false;
            }
            ItemUnitView2 unit = new ItemUnitView2(getLifecycleActivity(), width_item, lesson.getIdCountLesson(), lesson.getKeyId(), lesson.getLessonName(), lesson.getVersion(), lesson.getLinkData(), lesson.getId(), lessonCallBack, themeID);
            layout.addView(unit);
            // Closes a row after every third unit or at the last one. `check` makes the next unit
            // open a new row. With 5 lessons this gives rows of 3 and 2.
            if ((i + 1) % 3 == 0 || (i + 1) == size_temp) {
                check = true;
                layout_unit.addView(layout);
            }
        }
    }

    /**
     * Adds the lesson whose id is pending in preferences to the front of the notebook, then
     * redraws.
     */
    public void updateNoteBook(){
        LessonListJSONObject lessonListJSONObject = getLessonListJSONObject();
        String idLesson = preferenceHelper.getIdNoteBook();
        // Cleared before the search, so a pending id is used once whether or not it matches.
        preferenceHelper.setIdNoteBook("");
        for (LessonListJSONObject.Lesson lesson: lessonListJSONObject.getLessons()) {
            if (lesson.getType() == null || !lesson.getType().equals("lesson")) continue;
            // An empty id never matches. A match is put at the head of the notebook list, and only
            // lessons of type "lesson" are considered.
            if (!idLesson.isEmpty() && lesson.getKeyId().equals(idLesson)){
                if (arrayLesson == null) arrayLesson = new ArrayList<>();
                arrayLesson.add(0, lesson);
                break;
            }
        }
        // Reuses the width saved by the last `initUiNoteBook`. A width of 0 hides the notebook.
        initUiNoteBook(preferenceHelper.getWidthUnitNoteBook());
    }

    /**
     * Theme 0 shows the divider views and no card background or margins. Other themes use the
     * black card background with 12 dp margins.
     */
    private void setUpVocabularyGrammar() {
        view1.setVisibility(themeID == 0 ? View.VISIBLE : View.GONE);
        card_5.setBackground(themeID == 0 ? null : bg_button_black_1_5);
        card_6.setBackground(themeID == 0 ? null : bg_button_black_1_6);
        view2.setVisibility(themeID == 0 ? View.VISIBLE : View.GONE);

        if (activity != null) {
            final int padding = (int) GlobalHelper.convertDpToPixel(8f, activity);
            final int margin = (int) GlobalHelper.convertDpToPixel(12f, activity);
            final int margin2 = (int) GlobalHelper.convertDpToPixel(20f, activity);

            rela_vocabulary.setPadding(0, themeID == 0 ? 0 : margin, 0, 0);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) card_5.getLayoutParams();
            layoutParams.setMargins(themeID == 0 ? 0 : margin, 0, themeID == 0 ? 0 : margin, 0);
            card_5.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) tv_list_vocabulary.getLayoutParams();
            layoutParams2.setMargins(themeID == 0 ? margin2 : margin, themeID == 0 ? 0 : padding, themeID == 0 ? margin2 : margin, padding);
            tv_list_vocabulary.setLayoutParams(layoutParams2);

            rela_grammar.setPadding(0, themeID == 0 ? 0 : margin, 0, 0);
            RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) card_6.getLayoutParams();
            layoutParams3.setMargins(themeID == 0 ? 0 : margin, 0, themeID == 0 ? 0 : margin, 0);
            card_6.setLayoutParams(layoutParams3);

            RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) tv_list_grammar.getLayoutParams();
            layoutParams4.setMargins(themeID == 0 ? margin2 : margin, themeID == 0 ? 0 : padding, themeID == 0 ? margin2 : margin, padding);
            tv_list_grammar.setLayoutParams(layoutParams4);
        }

        recycler_vocabulary.setHasFixedSize(true);
        recycler_vocabulary.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_vocabulary.setNestedScrollingEnabled(false);

        recycler_grammar.setHasFixedSize(true);
        recycler_grammar.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_grammar.setNestedScrollingEnabled(false);

        setUpDataVocabularyGrammar(true, true);
    }

    @SuppressLint("SetTextI18n")
    private void setUpDataVocabularyGrammar(boolean isVocab, boolean isGram){
        arrayWord = new ArrayList<>();
        arrayGrammar = new ArrayList<>();
        arrayKeyWord = new ArrayList<>();

        Random random = new Random();

        //list save key
        Type stringStringMap = new TypeToken<ArrayList<String>>(){}.getType();
        // A missing or unparsable key list falls back to empty, which hides both sections.
        if (preferenceHelper.getKeyContentVocaGram().isEmpty()) arrayKeyWord = new ArrayList<>();
        else {
            try {
                arrayKeyWord = new Gson().fromJson(preferenceHelper.getKeyContentVocaGram(), stringStringMap);
            } catch (Exception e) {
                arrayKeyWord = new ArrayList<>();
            }
        }

        //rebuild data list save
        for (int i = 0; i < arrayKeyWord.size(); i++) {
            String keySaved = arrayKeyWord.get(i);
            String json = "";
            try {
                // On a database error `json` stays empty and the entry is skipped.
                json = WordDB.loadDataJson(keySaved);
            }catch (SQLiteException ignored){}
            Object object = null;

            // Keys are matched by substring with the current language code, so entries saved for
            // other languages are ignored.
            if (keySaved.contains("key_theory_Word_" + language_code)) {
                if (!json.isEmpty()) {
                    try {
                        TheoryWordLessonObject.Theorize.Word word = new Gson().fromJson(json, TheoryWordLessonObject.Theorize.Word.class);
                        // Items rebuilt here came from the saved list, so they are flagged as
                        // saved.
                        word.setSave(true);
                        object = word;
                    }catch (Exception ignored){}
                }
                if (object != null) arrayWord.add((TheoryWordLessonObject.Theorize.Word) object);
            }else if (keySaved.contains("key_theory_Grammar_" + language_code)){
                if (!json.isEmpty()) {
                    try {
                        TheoryGrammarLessonObject.Theorize.Grammar grammar = new Gson().fromJson(json, TheoryGrammarLessonObject.Theorize.Grammar.class);
                        grammar.setSave(true);
                        object = grammar;
                    }catch (Exception ignored){}
                }

                if (object != null) arrayGrammar.add((TheoryGrammarLessonObject.Theorize.Grammar) object);
            }
        }

        //vocabulary
        if (isVocab) {
            if (arrayWord.size() == 0) {
                rela_vocabulary.setVisibility(View.GONE);
            } else {
                rela_vocabulary.setVisibility(View.VISIBLE);
                int time;
                // Lists of 1 to 3 items are shown whole with no "more" link. Only 4 or more are
                // cut down.
                if (arrayWord.size() >= 4) {
                    tv_more_vocabulary.setVisibility(View.VISIBLE);
                    //keep only a random 2 or 3 items
                    time = random.nextInt(2) + 2;
                    int minus = arrayWord.size() - time;
                    // Keeps the first item plus the last (time - 1) items, removing downward from
                    // index size - time to 1. With [a,b,c,d,e] and time 2 it ends as [a,e]; with
                    // time 3 as [a,d,e].
                    while (minus > 0 && arrayWord.size() > 0) {
                        arrayWord.remove(minus);
                        minus--;
                    }
                } else {
                    tv_more_vocabulary.setVisibility(View.GONE);
                }
                // The adapter is created once. Later calls swap its list instead. Nothing is
                // updated while no activity is attached.
                if (adapterVocabulary == null && getLifecycleActivity() != null) {
                    adapterVocabulary = new VocabularyAdapter(arrayWord, vocabularyCallBack, getLifecycleActivity(), themeID, true, clickDetailListener, addNotesCallback, sentenceCallback, writingCallback);
                    recycler_vocabulary.setAdapter(adapterVocabulary);
                }else if (getLifecycleActivity() != null) {
                    recycler_vocabulary.removeAllViews();
                    adapterVocabulary.setNewist(arrayWord);
                }
            }
        }

        //grammar
        if (isGram) {
            if (arrayGrammar.size() == 0) {
                rela_grammar.setVisibility(View.GONE);
            } else {
                rela_grammar.setVisibility(View.VISIBLE);
                int time;
                if (arrayGrammar.size() >= 4) {
                    tv_more_grammar.setVisibility(View.VISIBLE);
                    //keep only a random 2 or 3 items
                    time = random.nextInt(2) + 2;
                    int minus = arrayGrammar.size() - time;
                    while (minus > 0 && arrayGrammar.size() > 0) {
                        arrayGrammar.remove(minus);
                        minus--;
                    }
                } else {
                    tv_more_grammar.setVisibility(View.GONE);
                }
                // The first call creates the adapter. Later calls reuse it and replace its list.
                if (adapterGrammar == null && activity != null) {
                    adapterGrammar = new GrammarAdapter(arrayGrammar, grammarCallBack, activity, preferenceHelper.getThemeValue(), true);
                    recycler_grammar.setAdapter(adapterGrammar);
                }else {
                    recycler_grammar.removeAllViews();
                    adapterGrammar.setNewlist(arrayGrammar);
                    adapterGrammar.notifyDataSetChanged();
                }
            }
        }
    }

    private final IntergerCallback writingCallback = id -> {
        // The index refers to the trimmed `arrayWord` from the latest refresh, which replaces the
        // list each time. Out-of-range indices are ignored.
        if (id >= 0 && id < arrayWord.size() && getLifecycleActivity() != null) {
            TheoryWordLessonObject.Theorize.Word word = arrayWord.get(id);
            Intent intent = new Intent(getLifecycleActivity(), WritingActivity.class);
            intent.putExtra("JSON_WORD", new Gson().toJson(word));
            startActivity(intent);
        }
    };

    private final StringCallback clickDetailListener = key -> {
        if (activity != null) {
            Intent intent = new Intent(activity, DetailWordActivity.class);
            intent.putExtra("word", key);
            startActivity(intent);
        }
    };

    /**
     * Fills in the experience rank, the login streak, the correct-answer percentage and the
     * achievement sync.
     */
    private void setupExperience() {
        // For "es", the practice label uses the English score text.
        if (language_code.equals("es")) tv_score_practice.setText(score_practice_en);

        //setup experience
        int exp = preferenceHelper.getExperience();
        tv_exp.setText(String.valueOf(exp));
        // The ranks are checked from lowest to highest. The first threshold that `exp` is below
        // decides the rank, so `getExpReach` must grow with its argument.
        if (exp < GlobalHelper.getExpReach(1)) {
            tv_appellation.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the icon's space in the layout.
            iv_level.setVisibility(View.INVISIBLE);
        } else if (exp < GlobalHelper.getExpReach(2)) {
            //tan binh
            tv_appellation.setVisibility(View.VISIBLE);
            tv_appellation.setText(tan_binh);
            iv_level.setVisibility(View.VISIBLE);
            if (getContext() != null)
                iv_level.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_level_tanbinh));
        } else if (exp < GlobalHelper.getExpReach(3)) {
            //binh nhat
            tv_appellation.setVisibility(View.VISIBLE);
            tv_appellation.setText(binh_nhat);
            iv_level.setVisibility(View.VISIBLE);
            if (getContext() != null)
                iv_level.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_level_binhnhat));
        } else if (exp < GlobalHelper.getExpReach(4)) {
            //thuong si
            tv_appellation.setVisibility(View.VISIBLE);
            tv_appellation.setText(thuong_si);
            iv_level.setVisibility(View.VISIBLE);
            if (getContext() != null)
                iv_level.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_level_thuongsi));
        } else if (exp < GlobalHelper.getExpReach(5)) {
            //dai uy
            tv_appellation.setVisibility(View.VISIBLE);
            tv_appellation.setText(dai_uy);
            iv_level.setVisibility(View.VISIBLE);
            if (getContext() != null)
                iv_level.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_level_daiuy));
        } else if (exp < GlobalHelper.getExpReach(6)) {
            //dai ta
            tv_appellation.setVisibility(View.VISIBLE);
            tv_appellation.setText(dai_ta);
            iv_level.setVisibility(View.VISIBLE);
            if (getContext() != null)
                iv_level.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_level_daita));
        } else {
            //dai tuong
            tv_appellation.setVisibility(View.VISIBLE);
            tv_appellation.setText(dai_tuong);
            iv_level.setVisibility(View.VISIBLE);
            if (getContext() != null)
                iv_level.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_level_daituong));
        }

        setProcessLevel(exp);

        //setup level
        String loginDaily = preferenceHelper.getLoginDaily();
        // The streak is read from the part after "-". Any other shape, or a non-number there,
        // shows 1.
        String[] mILoginDaily = loginDaily.split("-");
        if (mILoginDaily.length == 2) {
            int countDang = 1;
            try {
                countDang = Integer.parseInt(mILoginDaily[1]);
            }catch (NumberFormatException ignored){}

            tv_star.setText(String.valueOf(countDang));

            AchievementJSONObject achievementObject = preferenceHelper.getAchievementObject();
            // Runs only when the streak exceeds the stored count, so the achievement is sent at
            // most once per new count.
            if (achievementObject.getDangNhap() < countDang) {
                // Only the highest milestone reached is posted, and only if the stored count was
                // below it. A streak going from 5 to 65 posts 12 but not 11 or 10.
                if (countDang >= 60){
                    if (achievementObject.getDangNhap() < 60) EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 12));
                }else if (countDang >= 30){
                    if (achievementObject.getDangNhap() < 30) EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 11));
                }else if (countDang >= 7){
                    if (achievementObject.getDangNhap() < 7) EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 10));
                }

                // Updated in memory first. It is saved to preferences only inside the post
                // callback below.
                achievementObject.setDangNhap(countDang);

                //gui len server
                String achieve = new Gson().toJson(achievementObject);
                String mData = "id_user=" + idUser
                        + "&" + "title=" + "achievement"
                        + "&" + "content=" + achieve.replace("\"", "()");

                new PostDataHelper("https://service.example/resapi/Users/userLevelUpdate?access_token=" + accessTokenUser, null, result -> {
                    // The callback ignores `result` and always saves and refreshes the
                    // achievements.
                    preferenceHelper.setAchievement(new Gson().toJson(achievementObject));
                    setupDataAchievement();
                })
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mData);
            }
        } else{
            tv_star.setText("1");
        }

        //correct
        if (preferenceHelper.getPercentCorrect().isEmpty()) {
            tv_percent.setText("0");
        }else{
            // Stored as "score/total". Integer division floors the result: 7/9 shows 77. A total
            // of 0, or a malformed value, shows 0.
            String[] mICorrect = preferenceHelper.getPercentCorrect().split("/");
            int score = 0, total = 0;
            if (mICorrect.length == 2){
                try {
                    score = Integer.parseInt(mICorrect[0]);
                    total = Integer.parseInt(mICorrect[1]);
                } catch (NumberFormatException ignored){}
            }
            if (total == 0){
                tv_percent.setText("0");
            }else{
                tv_percent.setText(String.valueOf(100 * score / total));
            }
        }
    }
}
