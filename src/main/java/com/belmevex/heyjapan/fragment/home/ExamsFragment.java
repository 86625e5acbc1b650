/*
 * Shows the JLPT practice exams for one chosen level (N5, N4 or N3) and opens a tapped exam in
 * JLPTTestActivity. The level is read from Preference when the view is created and changed by the
 * level labels; each change restyles the labels and runs getDataLevel. getDataLevel uses the
 * cached JSON for that level or downloads it on the thread pool, then parses it into the shared
 * list field. Saved results in DataDB, keyed by level and exam id, are merged into that list
 * before display and again when an exam-complete event arrives. ButterKnife binding must finish
 * before initUI, and the host activity is known only while attached.
 */
package com.belmevex.heyjapan.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.MainActivity;
import com.belmevex.heyjapan.activity.exam.JLPTTestActivity;
import com.belmevex.heyjapan.database.DataDB;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.listener.IntegerCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.new_jlpt.adapter.JLPTExamAdapter;
import com.belmevex.heyjapan.new_jlpt.model.JLPTExamObject;
import com.belmevex.heyjapan.new_jlpt.model.result_model.ObjectResultExamJLPT;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.belmevex.heyjapan.utils.evenbus.EventBusExamJLPT;
import com.belmevex.heyjapan.utils.evenbus.EventSigninHelper;
import com.belmevex.heyjapan.utils.get_post_data.GetDataHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.instance.Firebase;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.belmevex.heyjapan.utils.retrofit.network.NetworkHelper;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.muddzdev.styleabletoast.StyleableToast;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * Fields below are shared by the click handlers, the download callback and the event subscriber,
 * so level and list must stay consistent: list always holds the exams of the current level once
 * loaded.
 */
public class ExamsFragment extends BaseFragment {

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
    @BindView(R.id.card_toeic)
    CardView card_toeic;
    @BindView(R.id.tv_des)
    TextView tv_des;
    @BindView(R.id.tv_des_toeic)
    TextView tv_des_toeic;

    /**
     * Set in onAttach only when the host is a MainActivity and cleared in onDetach; steps that
     * check it for null do nothing while the fragment is detached.
     */
    private MainActivity activity;
    /**
     * The shown code only assigns level from preference or one of 5, 4 and 3; themeID 0 selects
     * light backgrounds and colors, any other value the night ones.
     */
    private int level, themeID;
    /**
     * Snapshot of membership, compared with the stored value in onSigninEvent so the adapter
     * reloads only on a real change.
     */
    private boolean isPremium;
    /**
     * Created once on the first successful load and reused afterwards through setNewList.
     */
    private JLPTExamAdapter adapter;
    /**
     * Indexes match adapter positions, which itemClick uses to pick the exam to open.
     */
    private ArrayList<JLPTExamObject.Question> list;
    /**
     * Run from the unlock dialog when a locked exam is tapped; may be null.
     */
    private VoidCallback unlockExamCallback;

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

    @BindColor(R.color.colorWhite_6)
    int colorWhite_6;

    @BindColor(R.color.colorGray_11)
    int colorGray_11;

    /**
     * Background of the selected level label, loaded from the 30 light drawable.
     */
    @BindDrawable(R.drawable.bg_button_white_30_light)
    Drawable bg_button_white_11_light;

    @BindDrawable(R.drawable.bg_button_red_30)
    Drawable bg_button_red_2;

    @BindDrawable(R.drawable.bg_button_white_5_light)
    Drawable bg_button_white_5_light;

    @BindDrawable(R.drawable.bg_button_white_5_night)
    Drawable bg_button_white_5_night;

    @BindString(R.string.using_off_title)
    String using_off_title;

    /**
     * The callback is stored on the instance through setListener rather than in the arguments
     * bundle.
     */
    public static ExamsFragment newInstance(VoidCallback unlockExamCallback) {
        ExamsFragment fragment = new ExamsFragment();
        fragment.setListener(unlockExamCallback);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_exams, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initUI, which reads the bound views, colors and drawables.
        ButterKnife.bind(this, view);
        initUI();
    }

    private void initUI() {
        // Read before any adapter exists, because setupRecyclerView passes it to a new adapter.
        isPremium = Preference.getInstance().isMemberPackage();
        btn_again.setBackground(bg_button_red_2);
        level = Preference.getInstance().getLevelExamJLPT();
        themeID = Preference.getInstance().getThemeValue();
        // Extra padding applies only when a positive status bar height was recorded; e.g. at
        // density 2, size5 is 20 px and size16 is 32 px, so the list's bottom padding is 32 px
        // plus the action bar height.
        if (activity != null && Preference.getInstance().getStatusBarHeight() > 0) {
            int size5 = (int) GlobalHelper.convertDpToPixel(10, activity);
            int size16 = (int) GlobalHelper.convertDpToPixel(16, activity);
            line_level.setPadding(size5, Preference.getInstance().getActionBarHeight(), size5, size16);
            recycle_exam.setPadding(0, size5, 0, size16 + Preference.getInstance().getActionBarHeight());
            // The cast requires btn_again to sit inside a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btn_again.getLayoutParams();
            int m = (int) GlobalHelper.convertDpToPixel(56, activity);
            params.setMargins(m, 0, m, (int) GlobalHelper.convertDpToPixel(100, activity));
            btn_again.setLayoutParams(params);
        }

        // The promotion card shows only when the other app's package is not installed; a null
        // activity hides it too.
        if (activity != null && !GlobalHelper.isAppInstalled(activity, "com.belmevex.mytest")) {
            tv_des.setVisibility(View.VISIBLE);
            card_toeic.setVisibility(View.VISIBLE);
            card_toeic.setBackground(themeID == 0 ? bg_button_white_5_light : bg_button_white_5_night);
            tv_des_toeic.setTextColor(themeID == 0 ? colorGray_11 : colorWhite_6);
        } else {
            tv_des.setVisibility(View.GONE);
            card_toeic.setVisibility(View.GONE);
        }

        // initTextLevel also starts the data load, so the list always follows the highlighted
        // level.
        initTextLevel();
    }

    /**
     * Highlights the label for the current level and resets the other two; any other level value
     * changes no styles but still loads data.
     */
    private void initTextLevel() {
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
        getDataLevel();
    }

    /**
     * Uses the cache when it has any text for the level, otherwise downloads when online,
     * otherwise shows the placeholder with its retry button.
     */
    private void getDataLevel() {
        if (!Preference.getInstance().getDataExamJLPT(level).isEmpty()) {
            setupRecyclerView(Preference.getInstance().getDataExamJLPT(level));
        } else if (NetworkHelper.isNetWork(activity)) {
            // The level is captured so a reply that arrives after the user switched level is
            // cached under its own level and not drawn; e.g. a request for 5 answered after
            // tapping N4 is stored as level 5 and dropped from view.
            final int reqLevel = level;
            // The first callback shows the spinner inside the content area; the second receives
            // the response text, null or empty meaning failure.
            GetDataHelper getDataHelper = new GetDataHelper(
                    () -> showPlaceHolder(false, true, false),
                    str -> {
                        if (reqLevel != level) {
                            if (str != null && hasQuestions(str)) {
                                Preference.getInstance().setDataExamJLPT(reqLevel, str);
                            }
                            return;
                        }
                        // Non-empty text is shown even if it has no questions, in which case
                        // setupRecyclerView shows the placeholder; only replies with questions are
                        // cached, so an empty reply is fetched again next time.
                        if (str != null && !str.isEmpty()) {
                            setupRecyclerView(str);
                            if (hasQuestions(str)) {
                                Preference.getInstance().setDataExamJLPT(reqLevel, str);
                            }
                        } else {
                            showPlaceHolder(true, false, false);
                        }
                    });
            // The level goes into the query string, e.g. level 4 gives "level=4".
            getDataHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    String.format("https://exams.example/resapi/Questions/listJlpt?level=%s", level));
        } else { // No network
            showPlaceHolder(true, false, false);
        }
    }

    /**
     * Parse errors are swallowed and leave obj null, which falls through to the placeholder just
     * like an empty question list.
     */
    private void setupRecyclerView(String jsonArr) {
        JLPTExamObject obj = null;
        try {
            obj = new Gson().fromJson(jsonArr, JLPTExamObject.class);
        } catch (JsonSyntaxException ex) {
        }

        if (obj != null && obj.getQuestions() != null && !obj.getQuestions().isEmpty()) {
            showPlaceHolder(false, false, true);
            // Gson builds List fields as ArrayList, so the cast holds for parsed data.
            list = (ArrayList<JLPTExamObject.Question>) obj.getQuestions();
            // Results are merged before the adapter receives the list, so the first draw already
            // shows scores.
            checkHistoryExam();
            if (adapter == null && activity != null) {
                adapter = new JLPTExamAdapter(
                        false,
                        themeID, list, itemClick, 2, isPremium);
                recycle_exam.setHasFixedSize(true);
                recycle_exam.setLayoutManager(new LinearLayoutManager(activity));
                recycle_exam.setAdapter(adapter);
            } else if (adapter != null) {
                adapter.setNewList(list);
                if (recycle_exam.getAdapter() != adapter) {
                    recycle_exam.setHasFixedSize(true);
                    recycle_exam.setLayoutManager(new LinearLayoutManager(recycle_exam.getContext()));
                    recycle_exam.setAdapter(adapter);
                }
            }
        } else {
            showPlaceHolder(true, false, false);
        }
    }

    /**
     * Same test as setupRecyclerView without touching the UI; decides whether a reply is worth
     * caching.
     */
    private boolean hasQuestions(String json) {
        try {
            JLPTExamObject obj = new Gson().fromJson(json, JLPTExamObject.class);
            return obj != null && obj.getQuestions() != null && !obj.getQuestions().isEmpty();
        } catch (JsonSyntaxException ex) {
            return false;
        }
    }

    /**
     * For each exam, loads the saved result stored under "<level>_<id>_answer.json", e.g.
     * "4_12_answer.json" for level 4, id 12. The state is always copied, but score and pass flag
     * only when save_state is 0: point 95 with passScore 90 gives save status 1, point 80 gives
     * -1.
     */
    private void checkHistoryExam() {
        for (int i = 0; i < list.size(); i++) {
            JLPTExamObject.Question item = list.get(i);
            String keyID = level + "_" + item.getId() + "_answer.json";
            String json = "";
            // A failed load leaves json empty; Gson returns null for empty input, so that exam is
            // left unchanged.
            if (DataDB.checkExistData(keyID, "")) {
                try {
                    json = DataDB.loadData(keyID, "");
                } catch (SQLiteException ignored) {
                }
                ObjectResultExamJLPT obj = null;
                try {
                    obj = new Gson().fromJson(json, ObjectResultExamJLPT.class);
                } catch (JsonSyntaxException ignored) {
                }
                if (obj != null) {
                    list.get(i).setStatusObjectResult(obj.getSave_state());
                    if (obj.getSave_state() == 0) {
                        list.get(i).setScore_achieve(obj.getPoint());
                        if (obj.getPoint() >= obj.getPassScore()) {
                            list.get(i).setSave_status(1);
                        } else list.get(i).setSave_status(-1);
                    }
                }
            }
        }
    }

    /**
     * show true hides all content behind the placeholder; show false with isLoading shows the
     * spinner, with hasData shows the list, and with neither only swaps the containers.
     */
    private void showPlaceHolder(boolean show, boolean isLoading, boolean hasData) {
        if (show) {
            place_holder.setVisibility(View.VISIBLE);
            relative_content.setVisibility(View.GONE);
        } else {
            place_holder.setVisibility(View.GONE);
            relative_content.setVisibility(View.VISIBLE);
            if (isLoading) {
                spin_kit.setVisibility(View.VISIBLE);
                recycle_exam.setVisibility(View.GONE);
            } else if (hasData) {
                spin_kit.setVisibility(View.GONE);
                recycle_exam.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Position -1 means a locked exam and opens the unlock dialog; other positions must be inside
     * list.
     */
    private final IntegerCallback itemClick = position -> {
        if (position == -1) {
            GlobalHelper.showDialogUnlockExamJLPT(activity, new VoidCallback() {
                @Override
                public void execute() {
                    if (unlockExamCallback != null) {
                        unlockExamCallback.execute();
                    }
                }
            });
        } else if (activity != null && position < list.size()) {
            // Only members who are offline take this path; everyone else, including offline
            // non-members, goes straight to the test activity.
            if (!NetworkHelper.isNetWork(activity) && Preference.getInstance().isMemberPackage()) {
                // Offline, an exam opens only if its question file "<level>_<id>_question.json"
                // exists under the jsonJLPT folder in app storage; otherwise a gray toast shows
                // the offline message.
                File dir = new File(activity.getFilesDir(), "jsonJLPT");
                if (dir.exists()) {
                    String str = level + "_" + list.get(position).getId() + "_question.json";
                    File f = new File(dir.getPath(), str);
                    if (f.exists()) {
                        Intent intent = new Intent(activity, JLPTTestActivity.class);
                        // The test activity receives the exam entry as JSON, a not-history flag,
                        // the level and the list position.
                        intent.putExtra("JSON_EXAM", new Gson().toJson(list.get(position)));
                        intent.putExtra("IS_HISTORY", false);
                        intent.putExtra("LEVEL_JLPT", level);
                        intent.putExtra("INDEX_EXAM", position);
                        startActivity(intent);
                        return;
                    }
                }
                StyleableToast.makeText(activity, using_off_title, Toast.LENGTH_SHORT, R.style.toast_gray).show();
            } else {
                Intent intent = new Intent(activity, JLPTTestActivity.class);
                intent.putExtra("JSON_EXAM", new Gson().toJson(list.get(position)));
                intent.putExtra("IS_HISTORY", false);
                intent.putExtra("LEVEL_JLPT", level);
                intent.putExtra("INDEX_EXAM", position);
                startActivity(intent);
            }
        }
    };

    /**
     * Level labels act only when the level changes: they restyle, reload, persist the choice and
     * log an analytics event named after the level.
     */
    @OnClick({R.id.txt_level_n5, R.id.txt_level_n4, R.id.txt_level_n3, R.id.btn_again, R.id.card_toeic, R.id.iv_expard})
    void action(View view) {
        switch (view.getId()) {
            case R.id.txt_level_n5: {
                if (level != 5) {
                    level = 5;
                    initTextLevel();
                    Preference.getInstance().setLevelExamJLPT(level);
                    Firebase.getInstance().trackEvent("JLPTScr_N5", "");
                }
                break;
            }
            case R.id.txt_level_n4: {
                if (level != 4) {
                    level = 4;
                    initTextLevel();
                    Preference.getInstance().setLevelExamJLPT(level);
                    Firebase.getInstance().trackEvent("JLPTScr_N4", "");
                }
                break;
            }
            case R.id.txt_level_n3: {
                if (level != 3) {
                    level = 3;
                    initTextLevel();
                    Preference.getInstance().setLevelExamJLPT(level);
                    Firebase.getInstance().trackEvent("JLPTScr_N3", "");
                }
                break;
            }
            case R.id.btn_again: {
                // The placeholder is hidden first; getDataLevel may show it again or show the
                // spinner.
                if (NetworkHelper.isNetWork(activity)) {
                    place_holder.setVisibility(View.GONE);
                    getDataLevel();
                } else place_holder.setVisibility(View.VISIBLE);
                break;
            }
            // Both the card and iv_expard open the other app's store page; iv_expard first plays a
            // scale animation to 0.96.
            case R.id.card_toeic: {
                GlobalHelper.visit(activity, "https://play.google.com/store/apps/details?id=com.belmevex.mytest");
                break;
            }
            case R.id.iv_expard: {
                AnimationHelper.ScaleAnimation(view,
                        () -> GlobalHelper.visit(activity, "https://play.google.com/store/apps/details?id=com.belmevex.mytest"), 0.96f);
                break;
            }
        }
    }

    /**
     * Only membership changes matter, and only once an adapter exists to reload.
     */
    @Override
    public void onSigninEvent(EventSigninHelper event) {
        super.onSigninEvent(event);
        if (event.getStateChange() == EventSigninHelper.StateChange.MEMBER_PACKAGE) {
            if (adapter != null && isPremium != Preference.getInstance().isMemberPackage()) {
                isPremium = Preference.getInstance().isMemberPackage();
                adapter.reloadPremium(isPremium);
            }
        }
    }

    /**
     * Finds the exam whose answer key equals the event's key, reloads its saved result from DataDB
     * and refreshes the adapter with the whole list.
     */
    @Subscribe
    public void updateScoreExamJLPT(EventBusExamJLPT event) {
        if (event.getStateChange() == EventBusExamJLPT.StateChange.COMPLETE_EXAM_JLPT) {
            String keyID = event.getKeyID();
            for (int i = 0; i < list.size(); i++) {
                String ansKeyId = level + "_" + list.get(i).getId() + "_answer.json";
                if (keyID.equals(ansKeyId)) {
                    String json = "";
                    if (DataDB.checkExistData(ansKeyId, "")) {
                        try {
                            json = DataDB.loadData(ansKeyId, "");
                        } catch (SQLiteException ignored) {
                        }

                        ObjectResultExamJLPT result = null;
                        try {
                            result = new Gson().fromJson(json, ObjectResultExamJLPT.class);
                        } catch (JsonSyntaxException ignored) {
                        }

                        // Unlike checkHistoryExam this also copies time_end, and save_state 1
                        // resets the save status to 0 instead of leaving it.
                        if (result != null) {
                            list.get(i).setScore_achieve(result.getPoint());
                            list.get(i).setTime_end(result.getTime_end());
                            list.get(i).setStatusObjectResult(result.getSave_state());
                            if (result.getSave_state() == 1) list.get(i).setSave_status(0);
                            else {
                                if (result.getPoint() >= result.getPassScore())
                                    list.get(i).setSave_status(1);
                                else list.get(i).setSave_status(-1);
                            }
                        }
                        // The loop stops only after a stored record was found for the matching
                        // key.
                        break;
                    }
                }
            }
            if (adapter != null) adapter.setNewList(list);
        }
    }

    /**
     * Adds m pixels to the list's bottom padding on top of the base used in initUI; e.g. m = 50 at
     * density 2 gives 32 + action bar height + 50. Does nothing before views are bound or while
     * detached.
     */
    public void steMarginRecyclerView(int m) {
        if (recycle_exam != null && activity != null) {
            int size5 = (int) GlobalHelper.convertDpToPixel(10, activity);
            int size16 = (int) GlobalHelper.convertDpToPixel(16, activity);
            recycle_exam.setPadding(0, size5, 0, size16 + Preference.getInstance().getActionBarHeight() + m);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves activity null, which disables the steps that need it.
        if (context instanceof MainActivity) {
            activity = (MainActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    private void setListener(VoidCallback unlockExamCallback) {
        this.unlockExamCallback = unlockExamCallback;
    }
}
