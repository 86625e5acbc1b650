/*
 * Shows a list of lessons, passed in as JSON through the intent, as a grid of ItemUnitView2 items,
 * and opens TheoryActivity for the one the user picks. onCreate applies the saved theme, makes the
 * status bar transparent and binds views. initUi offsets the content below the system bars, parses
 * the lessons and waits for the first layout pass to learn the container width. initUiNoteBook
 * then sizes items from that width, and initLayoutLine fills rows, advancing the posLesson field
 * through the list. Item picks come back through lessonCallBack, and the back button through
 * action.
 */
package com.belmevex.heyjapan.activity.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.helper.PreferenceHelper;
import com.belmevex.heyjapan.view.ItemUnitView2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.activity.theory.TheoryActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.widget.NestedScrollView;

public class MoreNotebookActivity extends BaseActivity {
    // Bound by the ButterKnife binding of this package (MoreNotebookActivity_ViewBinding.java).
    NestedScrollView nested_content;
    SearchView search_view;
    int colorWhite;
    int colorTextBlack;

  @BindView(R.id.rela_content)
  RelativeLayout rela_content;
  @BindView(R.id.btn_back)
  ImageView btn_back;
  @BindView(R.id.tv_star)
  TextView tv_star;
  @BindView(R.id.layout_unit)
  LinearLayout layout_unit;

  @BindString(R.string.db_name)
  String db_name;

  @BindString(R.string.language_code)
  String language_code;

  /**
   * posLesson is the next lesson index to place. It starts at 0 and is not reset, so filling rows
   * relies on running once per activity instance. themeID is read in initUi and passed to every
   * item view.
   */
  private int themeID, posLesson = 0;

  /**
   * Parsed from the DATA_LESSON extra. It may be empty, or null if the parse yields null.
   */
  private ArrayList<LessonListJSONObject.Lesson> arrayLesson;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The theme must be chosen before super.onCreate and setContentView so the layout inflates
    // with it: 0 selects AppTheme, and any other value selects ThemeDark.
    preferenceHelper = new PreferenceHelper(this, "com.belmevex.heyjapan");
    if (preferenceHelper.getThemeValue() == 0) {
      setTheme(R.style.AppTheme);
    } else {
      setTheme(R.style.ThemeDark);
    }
    super.onCreate(savedInstanceState);
    Window window = this.getWindow();
    // API 21 and up get a transparent status bar that the app draws behind. API 19 and 20 only get
    // the translucent flag, and older versions keep the default bar.
    if (Build.VERSION.SDK_INT >= 21) {
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(Color.TRANSPARENT);
    } else {
      if (Build.VERSION.SDK_INT >= 19) {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      }
    }
    setContentView(R.layout.activity_more_notebook);
    // Lets content draw under the status bar, which is why initUi adds the status bar height to
    // the top margins.
    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    // Binding runs after setContentView so the annotated views exist.
    ButterKnife.bind(this);
    initUi();
  }

  private void initUi() {
    themeID = preferenceHelper.getThemeValue();
    int margin = (int) GlobalHelper.convertDpToPixel(5f, this);
    // The cast requires layout_unit's parent to be a FrameLayout. The top margin clears the status
    // bar plus the action bar, and the bottom margin leaves one action bar height.
    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout_unit.getLayoutParams();
    layoutParams.setMargins(0, preferenceHelper.getStatusBarHeight() + preferenceHelper.getActionBarHeight(), 0, preferenceHelper.getActionBarHeight());
    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) tv_star.getLayoutParams();
    // tv_star is placed 5dp below the status bar.
    layoutParams2.setMargins(0, preferenceHelper.getStatusBarHeight() + margin, 0, 0);

    String json = getIntent().getStringExtra("DATA_LESSON");
    Type type = new TypeToken<ArrayList<LessonListJSONObject.Lesson>>() {
    }.getType();
    // A missing extra and malformed JSON both give an empty list, which later hides layout_unit.
    if (json == null) {
      arrayLesson = new ArrayList<>();
    } else {
      try {
        arrayLesson = new Gson().fromJson(json, type);
      } catch (Exception e) {
        arrayLesson = new ArrayList<>();
      }
    }

    // Width is 0 before the first layout pass, so the grid is built in this callback. The listener
    // removes itself first so the grid is not rebuilt against an already advanced posLesson.
    layout_unit.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        layout_unit.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int widthUI = layout_unit.getWidth();
        // If layout still reports no width, the stored unit width is used instead.
        initUiNoteBook(widthUI <= 0 ? preferenceHelper.getWidthUnit() : widthUI);
      }
    });
  }

  private void initUiNoteBook(int widthUI) {
    // The width is saved before the empty check, so it is stored even when no lessons are shown.
    preferenceHelper.setWidthUnitNoteBook(widthUI);
    if (arrayLesson == null || arrayLesson.size() == 0 || widthUI == 0) {
      layout_unit.setVisibility(View.GONE);
      return;
    }
    layout_unit.removeAllViews();
    layout_unit.setVisibility(View.VISIBLE);
    // Items are a third of the width (900 px gives 300 px each), but rows are filled using
    // nextCol, so each row holds two items.
    int size = arrayLesson.size(), col = 3, nextCol = 2, width = widthUI / col;
    LinearLayout layout = new LinearLayout(this);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    params.gravity = Gravity.CENTER;
    layout.setLayoutParams(params);
    layout.setOrientation(LinearLayout.HORIZONTAL);

    initLayoutLine(nextCol, size, width);
  }

  // Adds the lessons to layout_unit in horizontal rows of `col` items each
  private void initLayoutLine(int col, int size, int width) {
    LinearLayout layout = new LinearLayout(this);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    params.gravity = Gravity.CENTER;
    layout.setLayoutParams(params);
    layout.setOrientation(LinearLayout.HORIZONTAL);

    int row = 0;
    boolean addLayout = false;
    // Trace with 5 lessons and col 2: indexes 0-1 fill and add the first row, 2-3 the second, and
    // index 4 is the last, so its half row is added alone. With 4 lessons, the last row completes
    // on the row == col branch and is added only once.
    while (posLesson < size) {
      LessonListJSONObject.Lesson tempLesson = arrayLesson.get(posLesson);
      // A new row is created only when the next lesson arrives, so no empty row is left over after
      // the loop.
      if (addLayout) {
        layout = new LinearLayout(this);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.CENTER;
        layout.setLayoutParams(param);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        addLayout = false;
      }

      layout.addView(new ItemUnitView2(this, width, tempLesson.getIdCountLesson(),
              tempLesson.getKeyId(), tempLesson.getLessonName(), tempLesson.getVersion(),
              tempLesson.getLinkData(), tempLesson.getId(), lessonCallBack, themeID));
      row++;
      if (row == col) {
        row = 0;
        addLayout = true;
        layout_unit.addView(layout);
      } else {
        if (posLesson == size - 1) {
          addLayout = true;
          layout_unit.addView(layout);
        }
      }
      posLesson++;
    }
  }

  /**
   * Passed to every item view; when it is invoked with an id, it opens that lesson's theory.
   */
  private final StringCallback lessonCallBack = this::openTheory;

  /**
   * Starts TheoryActivity with the id under the ID extra.
   */
  public void openTheory(String id) {
    Intent intent = new Intent(this, TheoryActivity.class);
    intent.putExtra("ID", id);
    startActivity(intent);
  }

  //=== UI ===//
  @OnClick({R.id.btn_back})
  void action(View v) {
    // Only the back button is bound to this handler.
    if (v.getId() == R.id.btn_back) {
      this.onBackPressed();
    }
  }
}
