/*
 * Shows a list of exams for one of three levels (5, 4 or 3), picked with three tabs, and opens the
 * tapped exam in JLPTTestActivity. Choosing a tab sets `level`, restyles the tabs and starts a
 * background download of that level's questions through GetDataHelper. The JSON answer is parsed
 * with Gson, merged with scores saved in DataDB, and shown through JLPTExamAdapter. `level` is the
 * state all steps share: the result callback drops answers for a level that is no longer selected.
 * showPlaceHolder switches between the offline or empty placeholder, the spinner and the list.
 */
package com.belmevex.heyjapan.activity.exam;

import com.belmevex.heyjapan.utils.helper.PreferenceHelper;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.database.DataDB;
import com.belmevex.heyjapan.listener.IntergerCallback;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.new_jlpt.adapter.JLPTExamAdapter;
import com.belmevex.heyjapan.new_jlpt.model.JLPTExamObject;
import com.belmevex.heyjapan.new_jlpt.model.result_model.ObjectResultExamJLPT;
import com.belmevex.heyjapan.utils.get_post_data.GetDataHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.retrofit.network.NetworkHelper;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

public class JLPTExamActivity extends BaseActivity {

    /**
     * Questions of the level currently shown. It is replaced on each successful load, and
     * checkHistoryExam writes saved scores into it before the adapter sees it.
     */
    private ArrayList<JLPTExamObject.Question> list;
    private JLPTExamAdapter adapter;
    @BindView(R.id.recycle_exam)
    RecyclerView recycle_exam;
    @BindView(R.id.relative_content)
    RelativeLayout relative_content;
    @BindView(R.id.line_level)
    LinearLayout line_level;
    @BindView(R.id.spin_kit)
    SpinKitView spin_kit;
    @BindView(R.id.place_holder)
    RelativeLayout place_holder;
    @BindView(R.id.btn_again)
    CardView btn_again;
    @BindView(R.id.txt_level_n5)
    TextView txt_level_n5;
    @BindView(R.id.txt_level_n4)
    TextView txt_level_n4;
    @BindView(R.id.txt_level_n3)
    TextView txt_level_n3;
    @BindColor(R.color.colorGreen)
    int colorGreen;
    @BindColor(R.color.colorWhite)
    int colorWhite;
    @BindDrawable(R.drawable.bg_button_white_30_light)
    Drawable bg_button_white_11_light;
    @BindDrawable(R.drawable.bg_button_red_30)
    Drawable bg_button_red_2;

    /**
     * Selected level, one of 5, 4 or 3, starting at 5. action changes it; initTextLevel and
     * getDataLevel read it.
     */
    private int level = 5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before initUI, which reads the stored status bar and action bar heights from
        // it.
        preferenceHelper = new PreferenceHelper(this, "com.belmevex.heyjapan");
        Window w = getWindow();
        // From API 21 the status bar is drawn by the window in a transparent colour; on API 19–20
        // the translucent flag is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_j_l_p_t_exam);
        // Together with the status bar flags above, this lets content lay out under the status
        // bar, which is why initUI adds top padding to line_level.
        w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // Binding must come after setContentView so the views exist, and before initUI, which uses
        // the bound fields and resources.
        ButterKnife.bind(this);
        initUI();
    }

    private void initUI() {
        // Padding is added only when a status bar height has been stored. The top padding is the
        // stored action bar height, the sides 10dp and the bottom 16dp, each converted to pixels.
        if (preferenceHelper.getStatusBarHeight() > 0) {
            int p_10dp = (int) GlobalHelper.convertDpToPixel(10, JLPTExamActivity.this);
            int p_16dp = (int) GlobalHelper.convertDpToPixel(16, JLPTExamActivity.this);
            line_level.setPadding(p_10dp, preferenceHelper.getActionBarHeight(), p_10dp, p_16dp);
        }
        btn_again.setBackground(bg_button_red_2);
        initTextLevel();
    }

    private void initTextLevel() {
        // Exactly one tab is highlighted, with the white background and green text; the other two
        // are cleared to no background and white text. Any other value leaves the styles as they
        // were.
        switch (level) {
            case 5: {
                txt_level_n5.setBackground(bg_button_white_11_light);
                txt_level_n5.setTextColor(colorGreen);
                txt_level_n4.setBackground(null);
                txt_level_n4.setTextColor(colorWhite);
                txt_level_n3.setBackground(null);
                txt_level_n3.setTextColor(colorWhite);
                break;
            }
            case 4: {
                txt_level_n4.setBackground(bg_button_white_11_light);
                txt_level_n4.setTextColor(colorGreen);
                txt_level_n5.setBackground(null);
                txt_level_n5.setTextColor(colorWhite);
                txt_level_n3.setBackground(null);
                txt_level_n3.setTextColor(colorWhite);
                break;
            }
            case 3: {
                txt_level_n3.setBackground(bg_button_white_11_light);
                txt_level_n3.setTextColor(colorGreen);
                txt_level_n4.setBackground(null);
                txt_level_n4.setTextColor(colorWhite);
                txt_level_n5.setBackground(null);
                txt_level_n5.setTextColor(colorWhite);
                break;
            }
        }
        // Each call, including the first one from initUI, starts a new download. Offline, only the
        // placeholder with the retry button is shown.
        if (NetworkHelper.isNetWork(JLPTExamActivity.this))
            getDataLevel();
        else showPlaceHolder(true, false, false);
    }

    private void getDataLevel() {
        VoidCallback onStart = () -> showPlaceHolder(false, true, false);
        // The level is captured at request time. Example: N5 is loading and the user taps N4. The
        // N5 answer then arrives with requestLevel 5 while level is 4.
        final int requestLevel = level;
        StringCallback onResult = s -> {
            // A response for a level that is no longer selected is dropped.
            if (requestLevel != level) return;
            // A null or empty answer, JSON that Gson cannot parse (the exception is swallowed and
            // the object stays null), or an empty question list all end on the placeholder.
            if (s != null && !s.isEmpty()) {
                com.belmevex.heyjapan.new_jlpt.model.JLPTExamObject jlptExamObject = null;
                try {
                    jlptExamObject = new Gson().fromJson(s, com.belmevex.heyjapan.new_jlpt.model.JLPTExamObject.class);
                } catch (JsonSyntaxException ignored) {
                }
                if (jlptExamObject != null && jlptExamObject.getQuestions() != null && !jlptExamObject.getQuestions().isEmpty()) {
                    showPlaceHolder(false, false, true);
                    list = (ArrayList<JLPTExamObject.Question>) jlptExamObject.getQuestions();
                    // Scores must be merged before the adapter is built so the rows show them from
                    // the start.
                    checkHistoryExam();
                    // The rows go to the list through the exam adapter; as in the exams tab, only
                    // the first two exams open without premium.
                    adapter = new JLPTExamAdapter(false, 0, list, itemClick, 2, preferenceHelper.isMemberPackage());
                    recycle_exam.setAdapter(adapter);
                } else showPlaceHolder(true, false, false);
            } else showPlaceHolder(true, false, false);
        };
        // onStart shows the spinner. The level goes into the query string. Requests run on the
        // shared thread pool, so several can be in flight at once.
        new GetDataHelper(onStart, onResult).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://exam-api.example/resapi/Questions/listJlpt?level=" + level);
    }

    private final IntergerCallback itemClick = i -> {
        // A locked row hands -1 and opens nothing.
        if (i >= 0 && i < list.size()) {
            Intent intent = new Intent(JLPTExamActivity.this, JLPTTestActivity.class);
            // The chosen question object is passed as Gson JSON text, with IS_HISTORY false and
            // the current level.
            intent.putExtra("JSON_EXAM", new Gson().toJson(list.get(i)));
            intent.putExtra("IS_HISTORY", false);
            intent.putExtra("LEVEL_JLPT", level);
            startActivity(intent);
        }
    };

    /**
     * Looks up a saved result for each exam under a key built from level and id; for example,
     * level 5 and id 12 give "5_12_answer.json". A database read error skips that exam, and a JSON
     * error leaves its score unset. Exams with no saved data keep whatever score they came with.
     */
    private void checkHistoryExam() {
        for (int i = 0; i < list.size(); i++) {
            String key = level + "_" + list.get(i).getId() + "_answer.json";
            String dataExam = "";
            if (DataDB.checkExistData(key, "")) {
                try {
                    dataExam = DataDB.loadData(key, "");
                } catch (SQLiteException ignored) {
                    continue;
                }
                try {
                    ObjectResultExamJLPT resultExamJLPT = new Gson().fromJson(dataExam, ObjectResultExamJLPT.class);
                    list.get(i).setScore_achieve(resultExamJLPT.getPoint());
                } catch (JsonSyntaxException ignored) {
                }
            }
        }
    }

    /**
     * The placeholder hides the whole content area. Otherwise the spinner takes precedence over
     * the list. With both of those flags false, only the placeholder and content visibility
     * change.
     */
    private void showPlaceHolder(boolean show_holder, boolean show_spin, boolean show_recycle) {
        if (show_holder) {
            place_holder.setVisibility(View.VISIBLE);
            relative_content.setVisibility(View.GONE);
        } else {
            place_holder.setVisibility(View.GONE);
            relative_content.setVisibility(View.VISIBLE);
            if (show_spin) {
                spin_kit.setVisibility(View.VISIBLE);
                recycle_exam.setVisibility(View.GONE);
            } else if (show_recycle) {
                spin_kit.setVisibility(View.GONE);
                recycle_exam.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.txt_level_n5, R.id.txt_level_n4, R.id.txt_level_n3, R.id.btn_again})
    void action(View v) {
        switch (v.getId()) {
            case R.id.txt_level_n5: {
                if (level != 5) {
                    level = 5;
                    initTextLevel();
                }
                break;
            }
            case R.id.txt_level_n4: {
                if (level != 4) {
                    level = 4;
                    initTextLevel();
                }
                break;
            }
            case R.id.txt_level_n3: {
                if (level != 3) {
                    level = 3;
                    initTextLevel();
                }
                break;
            }
            case R.id.btn_again: {
                if (NetworkHelper.isNetWork(JLPTExamActivity.this)) {
                    place_holder.setVisibility(View.GONE);
                    getDataLevel();
                } else place_holder.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

}
