package com.belmevex.heyjapan.fragment.user;

import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import com.belmevex.heyjapan.activity.MainActivity;
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.adapter.user.AdapterHistoryUnit;
import com.belmevex.heyjapan.adapter.user.TipsLearningAdapter;
import com.belmevex.heyjapan.database.WordDB;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.listener.StringIntegerCallback;
import com.belmevex.heyjapan.model.history.ObjectHistory;
import com.belmevex.heyjapan.model.lesson.LessonListInstance;
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;
import com.belmevex.heyjapan.model.lesson.StatusLessonObject;
import com.belmevex.heyjapan.model.theory.TheoryFavoriteWord;
import com.belmevex.heyjapan.model.TipsLearningJSONObject;
import com.belmevex.heyjapan.new_jlpt.model.TheoryGrammarLessonObject;
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.belmevex.heyjapan.view.FlowLayout;
import com.belmevex.heyjapan.view.ItemUnitView2;
import com.belmevex.heyjapan.view.user.ItemNavigateUser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Random;

/**
 * Builds up to four sections (tips, unlocked notebook units, saved words and grammar, recent unit
 * history); each section is hidden whenever it has nothing to show.
 */
public class UserNotLoginFragment extends BaseFragment {

    @BindView(R.id.layout_unit) LinearLayout layout_unit;
    @BindView(R.id.rela_tips) RelativeLayout rela_tips;
    @BindView(R.id.tv_more_tips) TextView tv_more_tips;
    @BindView(R.id.view4) View view4;
    @BindView(R.id.card_7) CardView card_7;
    @BindDrawable(R.drawable.bg_button_black_1) Drawable bg_button_black_1_7;
    @BindView(R.id.recycler_tips) RecyclerView recycler_tips;
    @BindView(R.id.rela_notebook) RelativeLayout rela_notebook;
    @BindView(R.id.tv_more_notebooky) TextView tv_more_notebooky;
    @BindView(R.id.fl_layout) FlowLayout fl_layout;
    @BindView(R.id.rela_theory) RelativeLayout rela_theory;
    @BindView(R.id.tv_more_theory) TextView tv_more_theory;
    @BindView(R.id.recycler_theory) RecyclerView recycler_theory;
    @BindView(R.id.view5) View view5;
    @BindView(R.id.card_5) CardView card_5;
    @BindDrawable(R.drawable.bg_button_black_1) Drawable bg_button_black_1_5;
    @BindView(R.id.tv_list_vocabulary) TextView tv_list_vocabulary;
    @BindView(R.id.rela_history) RelativeLayout rela_history;
    @BindView(R.id.tv_more_history) TextView tv_more_history;
    @BindView(R.id.recycler_history) RecyclerView recycler_history;
    @BindView(R.id.card_4) CardView card_4;
    @BindDrawable(R.drawable.bg_button_black_1) Drawable bg_button_black_1_4;
    @BindView(R.id.view1) View view1;
    @BindView(R.id.tv_list_tips) TextView tv_list_tips;
    @BindView(R.id.tv_list_notebooky) TextView tv_list_notebooky;
    @BindString(R.string.min) String min;
    @BindString(R.string.language_code) String language_code;
    @BindString(R.string.id_bang_chu_cai) String id_bang_chu_cai;

    /**
     * A value of 0 selects the flat look (divider shown, no card background, no side margins); any
     * other value uses a card background with 12dp margins.
     */
    private int themeID;

    private ArrayList<LessonListJSONObject.Lesson> arrayLesson;

    private ArrayList<TipsLearningJSONObject.Tip> arrayTips, arrayTipsShow;
    private TipsLearningAdapter adapterTips;

    private ArrayList<TheoryWordLessonObject.Theorize.Word> arrayWord;
    private ArrayList<TheoryGrammarLessonObject.Theorize.Grammar> arrayGrammar;

    private MainActivity activity;

    /**
     * Sizes of the saved word and grammar lists before trimming; these, not the trimmed lists,
     * decide whether the theory section is shown.
     */
    private int sizeWordOrigin = 0;
    private int sizeGrammarOrigin = 0;

    private void setUpTipsLearning() {
        // The layout tweaks below need a context for dp conversion, so they are skipped while
        // activity is null. horizontal0 is 8dp, horizontal10 is 12dp and horizontal20 is 20dp.
        view4.setVisibility(themeID == 0 ? View.VISIBLE : View.GONE);

        card_7.setBackground(themeID == 0 ? null : bg_button_black_1_7);
        if (activity != null) {
            int horizontal0 = (int) GlobalHelper.convertDpToPixel(8, activity);
            int horizontal10 = (int) GlobalHelper.convertDpToPixel(12, activity);
            int horizontal20 = (int) GlobalHelper.convertDpToPixel(20, activity);

            rela_tips.setPadding(0, themeID == 0 ? 0 : horizontal10, 0, 0);
            RelativeLayout.LayoutParams lParams3 = (RelativeLayout.LayoutParams) card_7.getLayoutParams();
            lParams3.setMargins(themeID == 0 ? 0 : horizontal10, 0, themeID == 0 ? 0 : horizontal10, 0);
            card_7.setLayoutParams(lParams3);

            RelativeLayout.LayoutParams lParams41 = (RelativeLayout.LayoutParams) tv_list_tips.getLayoutParams();
            lParams41.setMargins(themeID == 0 ? horizontal20 : horizontal10, themeID == 0 ? 0 : horizontal0, themeID == 0 ? horizontal20 : horizontal10, horizontal0);
            tv_list_tips.setLayoutParams(lParams41);
        }

        recycler_tips.setHasFixedSize(true);
        recycler_tips.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_tips.setNestedScrollingEnabled(false);

        setDataTipsLearning();
    }

    /**
     * Tips are read from the bundled tips.json. An IOException, a false update flag, or a null or
     * empty list all leave the section hidden.
     */
    private void setDataTipsLearning() {
        TipsLearningJSONObject tipsLearningJSONObject;
        try {
            String jsonData = GlobalHelper.getStringFromAsset(activity, "tips.json");
            Gson json = new Gson();
            tipsLearningJSONObject = json.fromJson(jsonData, TipsLearningJSONObject.class);
        } catch (IOException e) {
            e.printStackTrace();
            tipsLearningJSONObject = null;
        }
        if (tipsLearningJSONObject != null && tipsLearningJSONObject.getUpdate() && tipsLearningJSONObject.getTips() != null && !tipsLearningJSONObject.getTips().isEmpty())
            arrayTips = (ArrayList<TipsLearningJSONObject.Tip>) tipsLearningJSONObject.getTips();
        else arrayTips = new ArrayList<>();

        if (!arrayTips.isEmpty()) {
            arrayTipsShow = new ArrayList<>();

            rela_tips.setVisibility(View.VISIBLE);

            // The "more" link only appears when some tips stay hidden, that is with more than two
            // tips.
            tv_more_tips.setVisibility(arrayTips.size() > 2 ? View.VISIBLE : View.GONE);

            // Indices are drawn from 0 to size-2. With 5 tips the draws fall in 0..3.
            int first = new Random().nextInt(arrayTips.size() - 1), second;
            arrayTipsShow.add(arrayTips.get(first));
            // A second tip is only added when there are more than two. The loop redraws until it
            // differs from the first, so the same tip is never shown twice.
            if (arrayTips.size() > 2) {
                second = new Random().nextInt(arrayTips.size() - 1);
                while (first == second)
                    second = new Random().nextInt(arrayTips.size() - 1);
                arrayTipsShow.add(arrayTips.get(second));
            }

            adapterTips = new TipsLearningAdapter(arrayTipsShow, tipsLearningCallBack);
            recycler_tips.setAdapter(adapterTips);
        } else {
            rela_tips.setVisibility(View.GONE);
        }
    }

    private void setDataNoteBook() {
        view5.setVisibility(themeID == 0 ? View.VISIBLE : View.GONE);

        card_4.setBackground(themeID == 0 ? null : bg_button_black_1_4);
        if (activity != null) {
            int horizontal0 = (int) GlobalHelper.convertDpToPixel(8, activity);
            int horizontal10 = (int) GlobalHelper.convertDpToPixel(12, activity);
            int horizontal20 = (int) GlobalHelper.convertDpToPixel(20, activity);

            rela_notebook.setPadding(0, themeID == 0 ? 0 : horizontal10, 0, 0);
            RelativeLayout.LayoutParams lParams3 = (RelativeLayout.LayoutParams) card_4.getLayoutParams();
            lParams3.setMargins(themeID == 0 ? 0 : horizontal10, 0, themeID == 0 ? 0 : horizontal10, 0);
            card_4.setLayoutParams(lParams3);

            RelativeLayout.LayoutParams lParams51 = (RelativeLayout.LayoutParams) tv_list_notebooky.getLayoutParams();
            lParams51.setMargins(themeID == 0 ? horizontal20 : horizontal10, themeID == 0 ? 0 : horizontal0, themeID == 0 ? horizontal20 : horizontal10, horizontal0);
            tv_list_notebooky.setLayoutParams(lParams51);
        }

        // A lesson unlocks when its stored status reaches max = 100 * level + (level - tagFree),
        // where level = status / 100. For example, status 305 gives level 3; with tagFree 1, max
        // is 302, so 305 qualifies.
        ArrayList<StatusLessonObject> statusLessonObjects = Preference.getInstance().getArrayListJSONStatusUser();
        LessonListJSONObject listJSONObject = LessonListInstance.getInstance().getLessonListObject(language_code);

        if (listJSONObject != null && listJSONObject.getLessons() != null && !listJSONObject.getLessons().isEmpty()) {
            arrayLesson = new ArrayList<>();

            for (int i = 0; i < statusLessonObjects.size(); i++) {
                int level = statusLessonObjects.get(i).getStatus() / 100;
                for (LessonListJSONObject.Lesson lessonTmp : listJSONObject.getLessons()) {
                    if (lessonTmp.getType() != null && lessonTmp.getType().equals("lesson")) {
                        int max = (100 * level) + (level - lessonTmp.getTagFree());
                        // The alphabet lesson (id_bang_chu_cai) is never listed. Each status entry
                        // adds at most one lesson. Because each match is inserted at index 0, the
                        // list ends up in reverse order of the status list.
                        if (statusLessonObjects.get(i).getStatus() >= max && !lessonTmp.getKeyId().equals(id_bang_chu_cai) && lessonTmp.getKeyId().equals(statusLessonObjects.get(i).getId())) {
                            arrayLesson.add(0, lessonTmp);
                            break;
                        }
                    }
                }
            }
        } else arrayLesson = null;

        // The unit width is only known after layout. The listener removes itself first so later
        // layout passes do not rebuild the grid. A zero width falls back to the last stored width.
        layout_unit.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layout_unit.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int widthUnit = layout_unit.getWidth() > 0 ? layout_unit.getWidth() : Preference.getInstance().getWidthUnitNoteBook();
                initUiNoteBook(widthUnit);
            }
        });
    }

    /**
     * Stores the width so updateNoteBook can rebuild the grid without waiting for another layout
     * pass. A zero width or an empty list hides the section.
     */
    private void initUiNoteBook(int width) {
        if (activity == null) return;

        Preference.getInstance().setWidthUnitNoteBook(width);

        if (arrayLesson == null || arrayLesson.size() == 0 || width == 0) {
            rela_notebook.setVisibility(View.GONE);
            return;
        }

        // Previous rows are cleared so repeated calls do not stack duplicate units.
        layout_unit.removeAllViews();

        rela_notebook.setVisibility(View.VISIBLE);

        tv_more_notebooky.setVisibility(arrayLesson.size() > 0 ? View.VISIBLE : View.GONE);

        // At most six units are shown, in rows of three, each unit a third of the width. For
        // example, a width of 1080px gives 360px items.
        int size = Math.min(arrayLesson.size(), 6);

        int widthItem = width / 3;
        boolean check = false;
        LinearLayout linearLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < size; i++) {
            LessonListJSONObject.Lesson lessonTmp = arrayLesson.get(i);
            if (check) {
                linearLayout = new LinearLayout(activity);
                LinearLayout.LayoutParams parmNavigate = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                parmNavigate.gravity = Gravity.CENTER;
                linearLayout.setLayoutParams(parmNavigate);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                check = false;
            }
            ItemUnitView2 unitView = new ItemUnitView2(getActivity(), widthItem, lessonTmp.getKeyId(), lessonTmp.getLessonName(), lessonTmp.getVersion(), lessonTmp.getId(), lessonCallBack, themeID);
            linearLayout.addView(unitView);
            // A row is attached when it holds three units or reaches the last one. check then
            // makes the next unit start a new row. Five units give rows of 3 and 2.
            if ((i + 1) % 3 == 0 || i + 1 == size) {
                layout_unit.addView(linearLayout);
                check = true;
            }
        }
    }

    /**
     * Consumes the pending notebook id: it is read and then cleared, so a later call does not add
     * the same lesson again. A matching lesson goes to the front of the list. Both branches end by
     * refreshing navigation and rebuilding the grid.
     */
    public void updateNoteBook() {
        LessonListJSONObject listJSONObject = LessonListInstance.getInstance().getLessonListObject(language_code);
        String id = Preference.getInstance().getIdNoteBook();
        Preference.getInstance().setIdNoteBook("");
        if (listJSONObject != null && listJSONObject.getLessons() != null) {
            for (LessonListJSONObject.Lesson lessonTmp : listJSONObject.getLessons()) {
                if (lessonTmp.getType() != null && lessonTmp.getType().equals("lesson") && !id.isEmpty() && lessonTmp.getKeyId().equals(id)) {
                    if (arrayLesson == null) arrayLesson = new ArrayList<>();
                    arrayLesson.add(0, lessonTmp);
                    break;
                }
            }
            updateNoteBookNavigate();
            initUiNoteBook(Preference.getInstance().getWidthUnitNoteBook());
        } else {
            updateNoteBookNavigate();
            initUiNoteBook(Preference.getInstance().getWidthUnitNoteBook());
        }
    }

    private void updateNoteBookNavigate() {
        // Nothing is added when there are no lessons or fl_layout already holds seven or more
        // children.
        if (arrayLesson == null || arrayLesson.size() <= 0 || fl_layout.getChildCount() >= 7)
            return;

        // Navigation item of type 2 is already present
        for (int i = 0; i < fl_layout.getChildCount(); i++) {
            if (fl_layout.getChildAt(i) instanceof ItemNavigateUser && ((ItemNavigateUser) fl_layout.getChildAt(i)).getType() == 2)
                return;
        }

        setupLinearNavigate();

    }

    private void setUpVocabularyGrammar() {
        view1.setVisibility(themeID == 0 ? View.VISIBLE : View.GONE);

        card_5.setBackground(themeID == 0 ? null : bg_button_black_1_5);
        if (activity != null) {
            int horizontal0 = (int) GlobalHelper.convertDpToPixel(8, activity);
            int horizontal10 = (int) GlobalHelper.convertDpToPixel(12, activity);
            int horizontal20 = (int) GlobalHelper.convertDpToPixel(20, activity);

            rela_theory.setPadding(0, themeID == 0 ? 0 : horizontal10, 0, 0);
            RelativeLayout.LayoutParams lParams2 = (RelativeLayout.LayoutParams) card_5.getLayoutParams();
            lParams2.setMargins(themeID == 0 ? 0 : horizontal10, 0, themeID == 0 ? 0 : horizontal10, 0);
            card_5.setLayoutParams(lParams2);

            RelativeLayout.LayoutParams lParams3 = (RelativeLayout.LayoutParams) tv_list_vocabulary.getLayoutParams();
            lParams3.setMargins(themeID == 0 ? horizontal20 : horizontal10, themeID == 0 ? 0 : horizontal0, themeID == 0 ? horizontal20 : horizontal10, horizontal0);
            tv_list_vocabulary.setLayoutParams(lParams3);
        }

        recycler_theory.setHasFixedSize(true);
        recycler_theory.setLayoutManager(new LinearLayoutManager(activity));
        recycler_theory.setNestedScrollingEnabled(false);

        setUpDataVocabularyGrammar(true, true);
    }

    /**
     * Each flag reloads only its own list. The other list, and its origin size, keep their values
     * from the previous call.
     */
    private void setUpDataVocabularyGrammar(boolean updateWord, boolean updateGrammar) {
        Random random = new Random();

        if (updateWord) {
            arrayWord = new ArrayList<>();
            ArrayList<TheoryFavoriteWord> theoryList;
            // An empty preference or malformed JSON both give an empty list rather than an error.
            if (Preference.getInstance().getFavoriteWord().isEmpty()) theoryList = new ArrayList<>();
            else {
                Type type = new TypeToken<ArrayList<TheoryFavoriteWord>>() {
                }.getType();
                try {
                    theoryList = new Gson().fromJson(Preference.getInstance().getFavoriteWord(), type);
                } catch (JsonSyntaxException e) {
                    theoryList = new ArrayList<>();
                }
            }

            for (TheoryFavoriteWord theoryFavoriteWord : theoryList) {
                if (theoryFavoriteWord.getId_word() == null) continue;
                // Entries are looked up by key in WordDB. For example, id "12" with language code
                // "en" gives "12_key_theory_Word_en". A database error counts as no data.
                String key = theoryFavoriteWord.getId_word() + "_key_theory_Word_" + language_code;
                String jsonString_theory;
                try {
                    jsonString_theory = WordDB.loadDataJson(key);
                } catch (SQLiteException e) {
                    jsonString_theory = "";
                }

                TheoryWordLessonObject.Theorize.Word word;
                if (!jsonString_theory.isEmpty()) {
                    try {
                        Gson gson = new Gson();
                        word = gson.fromJson(jsonString_theory, TheoryWordLessonObject.Theorize.Word.class);
                        // Marked saved because every entry here comes from the favourites list. A
                        // parse failure drops only that entry.
                        word.setSave(true);
                    } catch (Exception e) {
                        word = null;
                    }
                } else word = null;
                if (word != null) {
                    word.setString_notes(theoryFavoriteWord.getNote());
                    arrayWord.add(word);
                }
            }
        }

        if (updateGrammar) {
            arrayGrammar = new ArrayList<>();
            ArrayList<String> theoryList;
            if (Preference.getInstance().getFavoriteGrammar().isEmpty())
                theoryList = new ArrayList<>();
            else {
                Type type = new TypeToken<ArrayList<String>>() {
                }.getType();
                try {
                    theoryList = new Gson().fromJson(Preference.getInstance().getFavoriteGrammar(), type);
                } catch (JsonSyntaxException e) {
                    theoryList = new ArrayList<>();
                }
            }

            for (String tmp : theoryList) {
                String key = tmp + "_key_theory_Grammar_" + language_code;
                String jsonString_theory;
                try {
                    jsonString_theory = WordDB.loadDataJson(key);
                } catch (SQLiteException e) {
                    jsonString_theory = "";
                }

                TheoryGrammarLessonObject.Theorize.Grammar grammar;
                if (!jsonString_theory.isEmpty()) {
                    try {
                        Gson gson = new Gson();
                        grammar = gson.fromJson(jsonString_theory, TheoryGrammarLessonObject.Theorize.Grammar.class);
                        grammar.setSave(true);
                    } catch (Exception e) {
                        grammar = null;
                    }
                } else grammar = null;
                if (grammar != null) arrayGrammar.add(grammar);
            }
        }

        if (updateWord) {
            // With four or more words, removing indices from size-keep down to 1 keeps the first
            // word plus the last keep-1 words, where keep is 2 or 3. For example, with 5 words and
            // keep 2, indices 3, 2 and 1 are removed, leaving the words originally at 0 and 4.
            sizeWordOrigin = arrayWord.size();
            if (arrayWord.size() >= 4) {
                int size = random.nextInt(2) + 2;
                for (int i = arrayWord.size() - size; i > 0; i--) {
                    if (arrayWord.size() > 0) arrayWord.remove(i);
                }
            } else {
                // If either list has fewer than four entries, the "more" link is hidden; this
                // method never makes it visible again.
                tv_more_theory.setVisibility(View.GONE);
            }
        }

        if (updateGrammar) {
            sizeGrammarOrigin = arrayGrammar.size();
            if (arrayGrammar.size() >= 4) {
                int size = random.nextInt(2) + 2;
                for (int i = arrayGrammar.size() - size; i > 0; i--) {
                    if (arrayGrammar.size() > 0) arrayGrammar.remove(i);
                }
            } else {
                tv_more_theory.setVisibility(View.GONE);
            }
        }

        // Uses the pre-trim counts, so the section shows whenever either list had any entry.
        if (sizeWordOrigin != 0 || sizeGrammarOrigin != 0) {
            rela_theory.setVisibility(View.VISIBLE);
            tabTheorySelected();
        } else {
            rela_theory.setVisibility(View.GONE);
        }

    }

    /**
     * Opens the answer screen for a history item, passing the code as "ID" and the mode as "POS".
     * It does nothing once the fragment has no activity.
     */
    private final StringIntegerCallback itemHistoryClick = (code, MODE) -> {
        if (activity == null)
            return;
        Intent intent = new Intent(activity, AnswerQuestionActivity.class);
        intent.putExtra("ID", code);
        intent.putExtra("POS", MODE);
        startActivity(intent);
    };

    private void setupDataHistoryUnit() {
        ArrayList<ObjectHistory> array_history_result = new ArrayList<>();
        ArrayList<ObjectHistory> array_history;
        Type type = new TypeToken<ArrayList<ObjectHistory>>() {
        }.getType();
        try {
            if (Preference.getInstance().getJsonHistoryUnit().isEmpty()) array_history = new ArrayList<>();
            else array_history = new Gson().fromJson(Preference.getInstance().getJsonHistoryUnit(), type);
        } catch (JsonSyntaxException e) {
            array_history = new ArrayList<>();
        }

        // Sorts newest first. getTime() returns a boxed number, so equality is checked with
        // equals() rather than ==.
        Collections.sort(array_history, (a, b) -> {
            if (a.getTime().equals(b.getTime())) return 0;
            return a.getTime() > b.getTime() ? -1 : 1;
        });

        // Only the two newest entries are shown, each tagged as a unit entry before it is passed
        // to the adapter.
        if (array_history.size() > 0) {
            array_history.get(0).setType(ObjectHistory.Type.UNIT);
            array_history_result.add(array_history.get(0));
        }

        if (array_history.size() > 1) {
            array_history.get(1).setType(ObjectHistory.Type.UNIT);
            array_history_result.add(array_history.get(1));
        }

        if (!array_history_result.isEmpty()) {

            rela_history.setVisibility(View.VISIBLE);

            // The "more" link appears only when older entries beyond those two exist.
            tv_more_history.setVisibility(array_history.size() > 2 ? View.VISIBLE : View.GONE);

            AdapterHistoryUnit adapter = new AdapterHistoryUnit(activity, Preference.getInstance().getThemeValue(), array_history_result, itemHistoryClick, true);
            recycler_history.setAdapter(adapter);

        } else rela_history.setVisibility(View.GONE);
    }

}
