/*
 * Shows the JLPT exam list for the selected level (3, 4 or 5) in a RecyclerView. On view creation
 * it reads the level and premium flag from preferences, highlights that level's tab and loads the
 * exam JSON from the preference cache, or downloads it in the background when nothing is cached
 * and the device is online. The parsed questions are annotated with saved results from DataDB
 * before reaching the adapter. Visibility of place_holder, relative_content and the spinner is the
 * screen state, and it also decides whether a download gets cached. Item clicks open the unlock
 * dialog or the test activity, and EventBus events refresh scores in place.
 */
package com.belmevex.heyjapan.fragment;

import android.app.Activity;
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
import com.belmevex.heyjapan.activity.exam.JLPTTestActivity;
import com.belmevex.heyjapan.database.DataDB;
import com.belmevex.heyjapan.google.admod.AdsInterval;
import com.belmevex.heyjapan.listener.IntergerCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.new_jlpt.adapter.JLPTExamAdapter;
import com.belmevex.heyjapan.new_jlpt.model.JLPTExamObject;
import com.belmevex.heyjapan.new_jlpt.model.result_model.ObjectResultExamJLPT;
import com.belmevex.heyjapan.utils.get_post_data.GetDataHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.retrofit.network.NetworkHelper;
import com.belmevex.heyjapan.utils.evenbus.EventBusExamJLPT;
import com.belmevex.heyjapan.utils.evenbus.EventSigninHelper;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.muddzdev.styleabletoast.StyleableToast;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class ExamsFragment extends BaseFragment {
  /**
   * Passed unchanged to JLPTExamAdapter together with isPremium.
   */
  private final int exam_free = 2;
  @BindColor(R.color.colorGreen)
  int colorGreen;
  @BindColor(R.color.colorWhite)
  int colorWhite;
  @BindDrawable(R.drawable.bg_button_red_2)
  Drawable bg_button_red_2;
  @BindDrawable(R.drawable.bg_button_white_11_light)
  Drawable bg_button_white_11_light;
  @BindView(R.id.place_holder)
  RelativeLayout place_holder;
  @BindView(R.id.relative_content)
  RelativeLayout relative_content;
  @BindView(R.id.btn_again)
  CardView btn_again;
  @BindView(R.id.txt_level_n3)
  TextView txt_level_n3;
  @BindView(R.id.txt_level_n4)
  TextView txt_level_n4;
  @BindView(R.id.txt_level_n5)
  TextView txt_level_n5;
  @BindView(R.id.recycle_exam)
  RecyclerView recycle_exam;
  @BindView(R.id.line_level)
  LinearLayout line_level;

  @BindView(R.id.spin_kit)
  SpinKitView spin_kit;
  @BindString(R.string.using_off_title)
  String using_off_title;
  /**
   * Set only through newInstance; if the fragment is built any other way it stays null, which is
   * why several paths check it before use.
   */
  private Activity activity;
  private ArrayList<JLPTExamObject.Question> list;
  private JLPTExamAdapter adapter;
  /**
   * The JLPT level currently shown. It is part of every cache and DataDB key and of the
   * stale-response check.
   */
  private int level;
  private boolean isPremium;
  private int themeID;
  private AdsInterval adsInterval;

  public static ExamsFragment newInstance(VoidCallback unlockExamCallback, Activity activity) {
    ExamsFragment fragment = new ExamsFragment();
    fragment.setListener(unlockExamCallback, activity);
    return fragment;
  }

  private void setListener(VoidCallback unlockExamCallback, Activity activity) {
    this.unlockExamCallback = unlockExamCallback;
    this.activity = activity;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_exams, container, false);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    initUI();
  }

  /**
   * When a status-bar height has been saved, the level bar is pushed below the action bar. The
   * list gets extra bottom room equal to the action bar height plus 16dp, for example 112px + 32px
   * = 144px at density 2.
   */
  private void initUI() {
    if (activity != null) {
      if (preferenceHelper.getStatusBarHeight() > 0) {
        int paddingCardview = (int) GlobalHelper.convertDpToPixel(10, activity);
        int paddingLayoutBottom = (int) GlobalHelper.convertDpToPixel(16, activity);
        line_level.setPadding(paddingCardview, preferenceHelper.getActionBarHeight(), paddingCardview, paddingLayoutBottom);
        recycle_exam.setPadding(0, paddingCardview, 0, preferenceHelper.getActionBarHeight() + paddingLayoutBottom);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btn_again.getLayoutParams();
        int marginHorizontal = (int) GlobalHelper.convertDpToPixel(56, activity);
        params.setMargins(marginHorizontal, 0, marginHorizontal, (int) GlobalHelper.convertDpToPixel(100, activity));
        btn_again.setLayoutParams(params);
      }
    }
    isPremium = preferenceHelper.isMemberPackage();
    themeID = preferenceHelper.getThemeValue();
    btn_again.setBackground(bg_button_red_2);
    // Level is read last because initTextLevel immediately loads data for it.
    level = preferenceHelper.getLevelExamJLPT();
    initTextLevel();
  }

  /**
   * Highlights the selected tab and resets the other two. A value outside 3 to 5 leaves all tabs
   * untouched but still triggers loading.
   */
  private void initTextLevel() {
    switch (level) {
      case 3:
        txt_level_n3.setBackground(bg_button_white_11_light);
        txt_level_n3.setTextColor(colorGreen);

        txt_level_n4.setBackground(null);
        txt_level_n4.setTextColor(colorWhite);
        txt_level_n5.setBackground(null);
        txt_level_n5.setTextColor(colorWhite);
        break;
      case 4:
        txt_level_n4.setBackground(bg_button_white_11_light);
        txt_level_n4.setTextColor(colorGreen);

        txt_level_n5.setBackground(null);
        txt_level_n5.setTextColor(colorWhite);
        txt_level_n3.setBackground(null);
        txt_level_n3.setTextColor(colorWhite);
        break;
      case 5:
        txt_level_n5.setBackground(bg_button_white_11_light);
        txt_level_n5.setTextColor(colorGreen);

        txt_level_n4.setBackground(null);
        txt_level_n4.setTextColor(colorWhite);
        txt_level_n3.setBackground(null);
        txt_level_n3.setTextColor(colorWhite);
        break;
    }
    getDataLevel();
  }

  private void getDataLevel() {
    if (!preferenceHelper.getDataExamJLPT(level).isEmpty()) {
      setupRecyclerView(preferenceHelper.getDataExamJLPT(level));
    } else {
      if (NetworkHelper.isNetWork(activity)) {
        // Captured so a slow response is dropped if the user switched level meanwhile. For
        // example, a request for level 5 returns after tapping N4: requestLevel 5 differs from
        // level 4, so the data is ignored.
        final int requestLevel = level;
        new GetDataHelper(this::showLoading, data -> {
          if (requestLevel == level) {
            onDataLoaded(data);
          }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.format("https://exam-service.example/resapi/Questions/listJlpt?level=%s", level));
      } else {
        // Offline with no cached copy: show the placeholder, whose retry button calls getDataLevel
        // again.
        showPlaceHolder(true, false, false);
      }
    }
  }

  public void showLoading() {
    showPlaceHolder(false, true, false);
  }

  /**
   * Only a non-empty response is cached. It is stored only when it parsed into a non-empty list.
   */
  public void onDataLoaded(String data) {
    if (data != null && !data.isEmpty()) {
      setupRecyclerView(data);
      // setupRecyclerView shows the placeholder when parsing fails, so its visibility here tells
      // whether the data was usable. Level equals the requested level because of the guard in
      // getDataLevel.
      if (place_holder.getVisibility() != View.VISIBLE) {
        preferenceHelper.setDataExamJLPT(level, data);
      }
    } else {
      showPlaceHolder(true, false, false);
    }
  }

  @Override
  public void onSigninEvent(EventSigninHelper eventSigninBBH) {
    super.onSigninEvent(eventSigninBBH);
    if (eventSigninBBH.getStateChange() == EventSigninHelper.StateChange.MEMBER_PACKAGE) {
      // Reloads only when the membership flag actually changed, so repeated events do not rebind
      // the list.
      if (adapter != null && isPremium != preferenceHelper.isMemberPackage()) {
        isPremium = preferenceHelper.isMemberPackage();
        adapter.reloadPremium(isPremium);
      }
    }
  }


  /**
   * Malformed JSON, a null list and an empty list all end in the placeholder. Only a non-empty
   * list reveals the RecyclerView.
   */
  private void setupRecyclerView(String data) {
    JLPTExamObject examDataObject = null;

    try {
      examDataObject = new Gson().fromJson(data, JLPTExamObject.class);
    } catch (JsonSyntaxException e) {
      examDataObject = null;
    }

    if (examDataObject != null && examDataObject.getQuestions() != null && !examDataObject.getQuestions().isEmpty()) {
      showPlaceHolder(false, false, true);
      list = (ArrayList<JLPTExamObject.Question>) examDataObject.getQuestions();
      // Saved results are merged before the adapter sees the list, so the first bind already shows
      // scores.
      checkHistoryExam();

      // The adapter is built once, and later loads swap its list. It is reattached when the
      // RecyclerView does not hold it, for example after a new view is inflated. No adapter is
      // created while activity is null.
      if (adapter == null && activity != null) {
        adapter = new JLPTExamAdapter(false, themeID, list, itemClick, exam_free, isPremium);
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
   * Looks up each question's stored result under the key level_id_answer.json, for example
   * 4_17_answer.json. Save_state is always copied. Score and pass/fail are set only when
   * save_state is 0: point 95 against passScore 90 gives status 1, and 85 gives -1.
   */
  private void checkHistoryExam() {
    for (int i = 0; i < list.size(); ++i) {
      JLPTExamObject.Question question = list.get(i);
      String exKeyID = level + "_" + question.getId() + "_answer.json";
      if (DataDB.checkExistData(exKeyID, "")) {
        String data = "";

        try {
          data = DataDB.loadData(exKeyID, "");
        } catch (SQLiteException ignore) {
          // A database read failure skips only this question, and the rest are still checked.
          continue;
        }

        try {
          ObjectResultExamJLPT objectResultExamJLPT = new Gson().fromJson(data, ObjectResultExamJLPT.class);
          question.setStatusObjectResult(objectResultExamJLPT.getSave_state());
          if (objectResultExamJLPT.getSave_state() == 0) {
            question.setScore_achieve(objectResultExamJLPT.getPoint());
            if (objectResultExamJLPT.getPoint() >= objectResultExamJLPT.getPassScore()) {
              question.setSave_status(1);
            } else {
              question.setSave_status(-1);
            }
          }
        } catch (JsonSyntaxException ignore) {
        }
      }
    }
  }

  /**
   * isNull wins over the other flags. When it is false and neither isLoading nor isDone is set,
   * the spinner and list keep their previous visibility.
   */
  private void showPlaceHolder(boolean isNull, boolean isLoading, boolean isDone) {
    if (isNull) {
      place_holder.setVisibility(View.VISIBLE);
      relative_content.setVisibility(View.GONE);
    } else {
      place_holder.setVisibility(View.GONE);
      relative_content.setVisibility(View.VISIBLE);
      if (isLoading) {
        spin_kit.setVisibility(View.VISIBLE);
        recycle_exam.setVisibility(View.GONE);
      } else if (isDone) {
        spin_kit.setVisibility(View.GONE);
        recycle_exam.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * A single method reference held in a field, so the adapter always calls back into this
   * fragment's onItemClick.
   */
  private final IntergerCallback itemClick = this::onItemClick;

  /**
   * A position of -1 marks a locked item and opens the unlock dialog. Other positions must fall
   * inside the current list before an exam opens.
   */
  public void onItemClick(int position) {
    if (position == -1) {
      GlobalHelper.showDialogUnlockExamJLPT(activity, new VoidCallback() {
        @Override
        public void execute() {
          unlockExamCallback.execute();
        }
      });
    } else if (activity != null && position < list.size()) {
      if (activity != null) {
        // A fresh interstitial helper is made per click, shown once, and dropped before the test
        // activity starts.
        adsInterval = new AdsInterval(activity);
      }
      // Online users and non-members open the exam directly. Only an offline member reaches the
      // local-file check below.
      if (NetworkHelper.isNetWork(activity) || !preferenceHelper.isMemberPackage()) {
        if (adsInterval != null) {
          adsInterval.showIntervalAds();
          adsInterval = null;
        }

        Intent intent = new Intent(activity, JLPTTestActivity.class);
        // The test screen receives the whole question object as JSON, plus the level, so it needs
        // no further lookup here.
        intent.putExtra("JSON_EXAM", new Gson().toJson(list.get(position)));
        intent.putExtra("IS_HISTORY", false);
        intent.putExtra("LEVEL_JLPT", level);
        startActivity(intent);
      } else {
        // Offline premium users can only open exams already downloaded to local storage
        boolean isExistDataQuestion = false;
        File mydir = new File(activity.getFilesDir(), "jsonJLPT");
        if (mydir.exists()) {
          // Same level_id prefix as the answer keys, but with a _question.json suffix, inside the
          // app's private jsonJLPT folder.
          String exKeyID = level + "_" + list.get(position).getId() + "_question.json";
          File examQuestionFile = new File(mydir.getPath(), exKeyID);
          isExistDataQuestion = examQuestionFile.exists();
        }

        if (isExistDataQuestion) {
          if (adsInterval != null) {
            adsInterval.showIntervalAds();
            adsInterval = null;
          }

          Intent intent = new Intent(activity, JLPTTestActivity.class);
          intent.putExtra("JSON_EXAM", new Gson().toJson(list.get(position)));
          intent.putExtra("IS_HISTORY", false);
          intent.putExtra("LEVEL_JLPT", level);
          startActivity(intent);
        } else {
          StyleableToast.makeText(activity, using_off_title, Toast.LENGTH_SHORT, R.style.toast_gray).show();
        }
      }
    }
  }

  VoidCallback unlockExamCallback;

  @OnClick({R.id.txt_level_n5, R.id.txt_level_n4, R.id.txt_level_n3, R.id.btn_again})
  void action(View view) {
    switch (view.getId()) {
      case R.id.txt_level_n3:
        if (level != 3) {
          level = 3;
          initTextLevel();
          preferenceHelper.setLevelExamJLPT(level);
        }
        break;
      case R.id.txt_level_n4:
        if (level != 4) {
          level = 4;
          initTextLevel();
          preferenceHelper.setLevelExamJLPT(level);
        }
        break;
      case R.id.txt_level_n5:
        if (level != 5) {
          level = 5;
          initTextLevel();
          preferenceHelper.setLevelExamJLPT(level);
        }
        break;
      case R.id.btn_again:
        // Retry hides the placeholder only when online. getDataLevel may still serve the cache or
        // show it again on failure.
        if (NetworkHelper.isNetWork(activity)) {
          place_holder.setVisibility(View.GONE);
          getDataLevel();
        } else {
          place_holder.setVisibility(View.VISIBLE);
        }
        break;
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Subscribe
  public void updateScoreExamJLPT(EventBusExamJLPT eventBusExamAKB48) {
    if (eventBusExamAKB48.getStateChange() == EventBusExamJLPT.StateChange.COMPLETE_EXAM_JLPT) {
      String key = eventBusExamAKB48.getKeyID();

      String exKeyID;

      for (int i = 0; i < list.size(); ++i) {
        exKeyID = level + "_" + list.get(i).getId() + "_answer.json";
        if (key.equals(exKeyID)) {
          String data = "";
          if (DataDB.checkExistData(exKeyID, "")) {
            try {
              data = DataDB.loadData(exKeyID, "");
            } catch (SQLiteException ignore) {
              break;
            }

            try {
              ObjectResultExamJLPT objectResultExamJLPT = new Gson().fromJson(data, ObjectResultExamJLPT.class);
              list.get(i).setScore_achieve(objectResultExamJLPT.getPoint());
              list.get(i).setTime_end(objectResultExamJLPT.getTime_end());
              if (objectResultExamJLPT.getPoint() >= objectResultExamJLPT.getPassScore()) {
                list.get(i).setSave_status(1);
              } else {
                list.get(i).setSave_status(-1);
              }
            } catch (JsonSyntaxException ignore) {
            }

            break;
          }
        }
      }

      // The adapter is refreshed even when no key matched, which simply rebinds the unchanged
      // list.
      if (adapter != null) {
        adapter.setNewList(list);
      }
    } else if (eventBusExamAKB48.getStateChange() == EventBusExamJLPT.StateChange.DOWNLOADED_EXAM_JLPT) {
      String key = eventBusExamAKB48.getKeyID();
    }
  }

  /**
   * Adds the given height to the list's bottom padding. For example, action bar 112px + 16dp (32px
   * at density 2) + height 150 gives 294px. It does nothing when the view or activity is gone.
   */
  public void steMarginRecyclerView(int height) {
    int paddingCardview = (int) GlobalHelper.convertDpToPixel(10, activity);
    int paddingLayoutBottom = (int) GlobalHelper.convertDpToPixel(16, activity);
    if (recycle_exam != null && activity != null) {
      recycle_exam.setPadding(0, paddingCardview, 0, preferenceHelper.getActionBarHeight() + paddingLayoutBottom + height);
    }
  }
}
