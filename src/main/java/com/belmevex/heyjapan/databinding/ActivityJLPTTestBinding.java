/*
 * Binds the JLPT test screen layout: it inflates that layout or takes an already inflated tree,
 * looks up 30 child views by id, and keeps them as public final fields next to the
 * NestedScrollView root. Both inflate overloads end in bind, so bind is the only place the lookups
 * happen. bind either returns a fully filled instance or throws NullPointerException naming the
 * first id it could not find. A caller therefore never sees a half-bound object and can use any
 * field without null checks.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.NonSwipeableViewPager;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds no state beyond the view references set once in the constructor, so an instance stays tied
 * to the single view tree it was bound from.
 */
public final class ActivityJLPTTestBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CardView cardSeeResult;

  @NonNull
  public final CardView cardStart;

  /**
   * The field name follows the layout id crad_submit as written; renaming the id in the layout
   * changes both this field and the R.id constant bind reads.
   */
  @NonNull
  public final CardView cradSubmit;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgBack2;

  @NonNull
  public final ImageView imgGroup;

  @NonNull
  public final ImageView imgHey;

  @NonNull
  public final ImageView imgPauseTime;

  @NonNull
  public final ImageView imgReport;

  @NonNull
  public final LinearLayout lineCardStart;

  @NonNull
  public final LinearLayout lineOption;

  @NonNull
  public final LinearLayout lineTest;

  @NonNull
  public final LinearLayout lineTitleExam;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RelativeLayout relaContent;

  @NonNull
  public final RelativeLayout relativeStart;

  @NonNull
  public final TabLayout tabLayoutAlphabet;

  @NonNull
  public final TextView tvSeeResult;

  @NonNull
  public final TextView txtCardStart;

  @NonNull
  public final TextView txtDapAn;

  @NonNull
  public final TextView txtExplain;

  @NonNull
  public final TextView txtPosQues;

  @NonNull
  public final TextView txtScorePass;

  @NonNull
  public final TextView txtSubmit;

  @NonNull
  public final TextView txtTime;

  @NonNull
  public final TextView txtTimeCountdown;

  @NonNull
  public final TextView txtTitleExam;

  /**
   * view1 and view2 are typed as plain View, so only base View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  /**
   * Typed as the app's own pager class, so its extra methods can be called directly; bind's lookup
   * returns it through the generic findChildViewById.
   */
  @NonNull
  public final NonSwipeableViewPager viewPageAlphabet;

  /**
   * Private so that bind is the only caller, which keeps the rule that every field was checked
   * non-null before construction.
   */
  private ActivityJLPTTestBinding(@NonNull NestedScrollView rootView,
      @NonNull CardView cardSeeResult, @NonNull CardView cardStart, @NonNull CardView cradSubmit,
      @NonNull ImageView imgBack, @NonNull ImageView imgBack2, @NonNull ImageView imgGroup,
      @NonNull ImageView imgHey, @NonNull ImageView imgPauseTime, @NonNull ImageView imgReport,
      @NonNull LinearLayout lineCardStart, @NonNull LinearLayout lineOption,
      @NonNull LinearLayout lineTest, @NonNull LinearLayout lineTitleExam,
      @NonNull ProgressBar pbLoading, @NonNull RelativeLayout relaContent,
      @NonNull RelativeLayout relativeStart, @NonNull TabLayout tabLayoutAlphabet,
      @NonNull TextView tvSeeResult, @NonNull TextView txtCardStart, @NonNull TextView txtDapAn,
      @NonNull TextView txtExplain, @NonNull TextView txtPosQues, @NonNull TextView txtScorePass,
      @NonNull TextView txtSubmit, @NonNull TextView txtTime, @NonNull TextView txtTimeCountdown,
      @NonNull TextView txtTitleExam, @NonNull View view1, @NonNull View view2,
      @NonNull NonSwipeableViewPager viewPageAlphabet) {
    this.rootView = rootView;
    this.cardSeeResult = cardSeeResult;
    this.cardStart = cardStart;
    this.cradSubmit = cradSubmit;
    this.imgBack = imgBack;
    this.imgBack2 = imgBack2;
    this.imgGroup = imgGroup;
    this.imgHey = imgHey;
    this.imgPauseTime = imgPauseTime;
    this.imgReport = imgReport;
    this.lineCardStart = lineCardStart;
    this.lineOption = lineOption;
    this.lineTest = lineTest;
    this.lineTitleExam = lineTitleExam;
    this.pbLoading = pbLoading;
    this.relaContent = relaContent;
    this.relativeStart = relativeStart;
    this.tabLayoutAlphabet = tabLayoutAlphabet;
    this.tvSeeResult = tvSeeResult;
    this.txtCardStart = txtCardStart;
    this.txtDapAn = txtDapAn;
    this.txtExplain = txtExplain;
    this.txtPosQues = txtPosQues;
    this.txtScorePass = txtScorePass;
    this.txtSubmit = txtSubmit;
    this.txtTime = txtTime;
    this.txtTimeCountdown = txtTimeCountdown;
    this.txtTitleExam = txtTitleExam;
    this.view1 = view1;
    this.view2 = view2;
    this.viewPageAlphabet = viewPageAlphabet;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the same object bind received as rootView, cast to NestedScrollView.
    return rootView;
  }

  @NonNull
  public static ActivityJLPTTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's own layout attributes are not resolved against any
    // container, which suits passing getRoot() to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJLPTTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only so the root's layout params are built for it;
    // attaching is left false so inflate returns the root itself rather than the parent. When
    // attachToParent is true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.activity_j_l_p_t_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional addView, so a missing view throws only once the root is
    // already in the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityJLPTTestBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labeled block, skipping the return and falling
    // through to the throw with id still holding the failing constant. For example, if img_hey
    // were absent, the first six lookups succeed, id becomes R.id.img_hey, and the exception names
    // that id.
    missingId: {
      id = R.id.card_see_result;
      // findChildViewById searches the descendants of rootView, so each view may sit at any depth
      // under the root. The order of these checks decides which id is reported when several are
      // missing, because only the first failure is reported.
      CardView cardSeeResult = ViewBindings.findChildViewById(rootView, id);
      if (cardSeeResult == null) {
        break missingId;
      }

      id = R.id.card_start;
      CardView cardStart = ViewBindings.findChildViewById(rootView, id);
      if (cardStart == null) {
        break missingId;
      }

      id = R.id.crad_submit;
      CardView cradSubmit = ViewBindings.findChildViewById(rootView, id);
      if (cradSubmit == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_back_2;
      ImageView imgBack2 = ViewBindings.findChildViewById(rootView, id);
      if (imgBack2 == null) {
        break missingId;
      }

      id = R.id.img_group;
      ImageView imgGroup = ViewBindings.findChildViewById(rootView, id);
      if (imgGroup == null) {
        break missingId;
      }

      id = R.id.img_hey;
      ImageView imgHey = ViewBindings.findChildViewById(rootView, id);
      if (imgHey == null) {
        break missingId;
      }

      id = R.id.img_pauseTime;
      ImageView imgPauseTime = ViewBindings.findChildViewById(rootView, id);
      if (imgPauseTime == null) {
        break missingId;
      }

      id = R.id.img_report;
      ImageView imgReport = ViewBindings.findChildViewById(rootView, id);
      if (imgReport == null) {
        break missingId;
      }

      id = R.id.line_card_start;
      LinearLayout lineCardStart = ViewBindings.findChildViewById(rootView, id);
      if (lineCardStart == null) {
        break missingId;
      }

      id = R.id.line_option;
      LinearLayout lineOption = ViewBindings.findChildViewById(rootView, id);
      if (lineOption == null) {
        break missingId;
      }

      id = R.id.line_test;
      LinearLayout lineTest = ViewBindings.findChildViewById(rootView, id);
      if (lineTest == null) {
        break missingId;
      }

      id = R.id.line_title_exam;
      LinearLayout lineTitleExam = ViewBindings.findChildViewById(rootView, id);
      if (lineTitleExam == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rela_content;
      RelativeLayout relaContent = ViewBindings.findChildViewById(rootView, id);
      if (relaContent == null) {
        break missingId;
      }

      id = R.id.relative_start;
      RelativeLayout relativeStart = ViewBindings.findChildViewById(rootView, id);
      if (relativeStart == null) {
        break missingId;
      }

      id = R.id.tab_layout_alphabet;
      TabLayout tabLayoutAlphabet = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutAlphabet == null) {
        break missingId;
      }

      id = R.id.tv_see_result;
      TextView tvSeeResult = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeResult == null) {
        break missingId;
      }

      id = R.id.txt_card_start;
      TextView txtCardStart = ViewBindings.findChildViewById(rootView, id);
      if (txtCardStart == null) {
        break missingId;
      }

      id = R.id.txt_dap_an;
      TextView txtDapAn = ViewBindings.findChildViewById(rootView, id);
      if (txtDapAn == null) {
        break missingId;
      }

      id = R.id.txt_explain;
      TextView txtExplain = ViewBindings.findChildViewById(rootView, id);
      if (txtExplain == null) {
        break missingId;
      }

      id = R.id.txt_pos_ques;
      TextView txtPosQues = ViewBindings.findChildViewById(rootView, id);
      if (txtPosQues == null) {
        break missingId;
      }

      id = R.id.txt_score_pass;
      TextView txtScorePass = ViewBindings.findChildViewById(rootView, id);
      if (txtScorePass == null) {
        break missingId;
      }

      id = R.id.txt_submit;
      TextView txtSubmit = ViewBindings.findChildViewById(rootView, id);
      if (txtSubmit == null) {
        break missingId;
      }

      id = R.id.txt_time;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txt_time_countdown;
      TextView txtTimeCountdown = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeCountdown == null) {
        break missingId;
      }

      id = R.id.txt_title_exam;
      TextView txtTitleExam = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleExam == null) {
        break missingId;
      }

      id = R.id.view_1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view_2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view_page_alphabet;
      NonSwipeableViewPager viewPageAlphabet = ViewBindings.findChildViewById(rootView, id);
      if (viewPageAlphabet == null) {
        break missingId;
      }

      // The cast to NestedScrollView happens only after all 30 lookups pass; a root of another
      // type would then fail with ClassCastException rather than the missing-view message.
      return new ActivityJLPTTestBinding((NestedScrollView) rootView, cardSeeResult, cardStart,
          cradSubmit, imgBack, imgBack2, imgGroup, imgHey, imgPauseTime, imgReport, lineCardStart,
          lineOption, lineTest, lineTitleExam, pbLoading, relaContent, relativeStart, tabLayoutAlphabet,
          tvSeeResult, txtCardStart, txtDapAn, txtExplain, txtPosQues, txtScorePass, txtSubmit,
          txtTime, txtTimeCountdown, txtTitleExam, view1, view2, viewPageAlphabet);
    }
    // getResourceName turns the numeric id into its package:type/entry form, such as a name ending
    // in id/img_hey, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
