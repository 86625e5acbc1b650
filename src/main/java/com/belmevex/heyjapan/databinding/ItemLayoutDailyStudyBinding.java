/*
 * Holds direct references to the views of the item_layout_daily_study layout, so callers reach
 * each one without repeating lookups. Either inflate overload builds the view tree from that
 * layout and passes the root to bind. bind resolves each required child by resource id in a fixed
 * order and constructs the holder only when every lookup succeeds. The root must be a
 * RelativeLayout, and that same object comes back from getRoot and is also held in the
 * relativeDailyStudy field. If the layout lacks any listed id, bind throws a NullPointerException
 * naming the first absent one, so an id renamed in the XML must be renamed in bind as well.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

/**
 * The class is final and its constructor is private, so instances come only from bind, called
 * directly or through inflate. Every field is final and is set once there.
 */
public final class ItemLayoutDailyStudyBinding implements ViewBinding {
  /**
   * The inflated top-level view. It is typed as RelativeLayout because bind casts the root to that
   * type before storing it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below is filled from a successful lookup in bind, so none is null on a
   * constructed holder. Each field matches its id by the snake_case name, as card8 matches
   * R.id.card_8.
   */
  @NonNull
  public final CardView card8;

  @NonNull
  public final CardView cardItemProcessDailyLesson;

  @NonNull
  public final ImageView imaCicrleHocphan;

  @NonNull
  public final ImageView imaTime;

  @NonNull
  public final ImageView ivSettingDaily;

  @NonNull
  public final RelativeLayout layoutProgress;

  @NonNull
  public final LinearLayout lineCard;

  @NonNull
  public final RelativeLayout lineHocPhan;

  @NonNull
  public final RelativeLayout lineTime;

  @NonNull
  public final ProgressBar pbDailyStudy;

  /**
   * bind only locates this RecyclerView and sets nothing on it, so any adapter or layout manager
   * must be attached by the caller.
   */
  @NonNull
  public final RecyclerView recyclerTrophy;

  @NonNull
  public final RelativeLayout relaTrophyToAchive;

  @NonNull
  public final RelativeLayout relativeCard8;

  /**
   * This view is not looked up. bind assigns the root itself here, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout relativeDailyStudy;

  @NonNull
  public final RelativeLayout relativeProcess;

  @NonNull
  public final TextView tvDailyStudy;

  @NonNull
  public final TextView txtDanhhieuCandat;

  @NonNull
  public final TextView txtHocPhan;

  @NonNull
  public final TextView txtNameHocPhan;

  @NonNull
  public final TextView txtNumberDanhhieu;

  @NonNull
  public final TextView txtProcess;

  @NonNull
  public final TextView txtSeeMoreDailyStudy;

  @NonNull
  public final TextView txtTime;

  /**
   * This field is matched by R.id.view3, while view8 is matched by R.id.view_8. The two ids are
   * written differently, so neither name can be inferred from the other.
   */
  @NonNull
  public final View view3;

  @NonNull
  public final View view8;

  /**
   * Stores the views exactly as bind passes them, with no checks. The parameter order must stay in
   * step with the call at the end of bind: many parameters share a type, so a swapped pair would
   * still compile and bind the wrong views.
   */
  private ItemLayoutDailyStudyBinding(@NonNull RelativeLayout rootView, @NonNull CardView card8,
      @NonNull CardView cardItemProcessDailyLesson, @NonNull ImageView imaCicrleHocphan,
      @NonNull ImageView imaTime, @NonNull ImageView ivSettingDaily,
      @NonNull RelativeLayout layoutProgress, @NonNull LinearLayout lineCard,
      @NonNull RelativeLayout lineHocPhan, @NonNull RelativeLayout lineTime,
      @NonNull ProgressBar pbDailyStudy, @NonNull RecyclerView recyclerTrophy,
      @NonNull RelativeLayout relaTrophyToAchive, @NonNull RelativeLayout relativeCard8,
      @NonNull RelativeLayout relativeDailyStudy, @NonNull RelativeLayout relativeProcess,
      @NonNull TextView tvDailyStudy, @NonNull TextView txtDanhhieuCandat,
      @NonNull TextView txtHocPhan, @NonNull TextView txtNameHocPhan,
      @NonNull TextView txtNumberDanhhieu, @NonNull TextView txtProcess,
      @NonNull TextView txtSeeMoreDailyStudy, @NonNull TextView txtTime, @NonNull View view3,
      @NonNull View view8) {
    this.rootView = rootView;
    this.card8 = card8;
    this.cardItemProcessDailyLesson = cardItemProcessDailyLesson;
    this.imaCicrleHocphan = imaCicrleHocphan;
    this.imaTime = imaTime;
    this.ivSettingDaily = ivSettingDaily;
    this.layoutProgress = layoutProgress;
    this.lineCard = lineCard;
    this.lineHocPhan = lineHocPhan;
    this.lineTime = lineTime;
    this.pbDailyStudy = pbDailyStudy;
    this.recyclerTrophy = recyclerTrophy;
    this.relaTrophyToAchive = relaTrophyToAchive;
    this.relativeCard8 = relativeCard8;
    this.relativeDailyStudy = relativeDailyStudy;
    this.relativeProcess = relativeProcess;
    this.tvDailyStudy = tvDailyStudy;
    this.txtDanhhieuCandat = txtDanhhieuCandat;
    this.txtHocPhan = txtHocPhan;
    this.txtNameHocPhan = txtNameHocPhan;
    this.txtNumberDanhhieu = txtNumberDanhhieu;
    this.txtProcess = txtProcess;
    this.txtSeeMoreDailyStudy = txtSeeMoreDailyStudy;
    this.txtTime = txtTime;
    this.view3 = view3;
    this.view8 = view8;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that bind received, the same reference relativeDailyStudy holds.
    return rootView;
  }

  @NonNull
  public static ItemLayoutDailyStudyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes get no container to be resolved
    // against. This suits a caller that attaches the view somewhere later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutDailyStudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, so parent is used only to build the root's layout params.
    // Attaching is done separately below, so root stays the inflated view rather than the parent
    // that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.item_layout_daily_study, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutDailyStudyBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id for the error message.
    int id;
    // The labeled block lets any failed lookup jump straight to the throw after it. Reaching the
    // return inside means every child was found.
    missingId: {
      // Lookups run in this order and the first miss decides the message. If both card_8 and
      // txt_time were absent, the error would name card_8.
      id = R.id.card_8;
      // findChildViewById searches the root's descendants and returns null, rather than throwing,
      // when no view has the id.
      CardView card8 = ViewBindings.findChildViewById(rootView, id);
      if (card8 == null) {
        break missingId;
      }

      id = R.id.card_item_process_daily_lesson;
      CardView cardItemProcessDailyLesson = ViewBindings.findChildViewById(rootView, id);
      if (cardItemProcessDailyLesson == null) {
        break missingId;
      }

      id = R.id.ima_cicrle_hocphan;
      ImageView imaCicrleHocphan = ViewBindings.findChildViewById(rootView, id);
      if (imaCicrleHocphan == null) {
        break missingId;
      }

      id = R.id.ima_time;
      ImageView imaTime = ViewBindings.findChildViewById(rootView, id);
      if (imaTime == null) {
        break missingId;
      }

      id = R.id.iv_setting_daily;
      ImageView ivSettingDaily = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingDaily == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      RelativeLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.line_card;
      LinearLayout lineCard = ViewBindings.findChildViewById(rootView, id);
      if (lineCard == null) {
        break missingId;
      }

      id = R.id.line_hoc_phan;
      RelativeLayout lineHocPhan = ViewBindings.findChildViewById(rootView, id);
      if (lineHocPhan == null) {
        break missingId;
      }

      id = R.id.line_time;
      RelativeLayout lineTime = ViewBindings.findChildViewById(rootView, id);
      if (lineTime == null) {
        break missingId;
      }

      id = R.id.pb_daily_study;
      ProgressBar pbDailyStudy = ViewBindings.findChildViewById(rootView, id);
      if (pbDailyStudy == null) {
        break missingId;
      }

      id = R.id.recycler_trophy;
      RecyclerView recyclerTrophy = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTrophy == null) {
        break missingId;
      }

      id = R.id.rela_trophy_to_achive;
      RelativeLayout relaTrophyToAchive = ViewBindings.findChildViewById(rootView, id);
      if (relaTrophyToAchive == null) {
        break missingId;
      }

      id = R.id.relative_card_8;
      RelativeLayout relativeCard8 = ViewBindings.findChildViewById(rootView, id);
      if (relativeCard8 == null) {
        break missingId;
      }

      // The root serves as this view, so no lookup runs and id is left unchanged. If the root is
      // some other view type, the cast throws ClassCastException instead of the missing-view
      // error.
      RelativeLayout relativeDailyStudy = (RelativeLayout) rootView;

      id = R.id.relative_process;
      RelativeLayout relativeProcess = ViewBindings.findChildViewById(rootView, id);
      if (relativeProcess == null) {
        break missingId;
      }

      id = R.id.tv_daily_study;
      TextView tvDailyStudy = ViewBindings.findChildViewById(rootView, id);
      if (tvDailyStudy == null) {
        break missingId;
      }

      id = R.id.txt_danhhieu_candat;
      TextView txtDanhhieuCandat = ViewBindings.findChildViewById(rootView, id);
      if (txtDanhhieuCandat == null) {
        break missingId;
      }

      id = R.id.txt_hoc_phan;
      TextView txtHocPhan = ViewBindings.findChildViewById(rootView, id);
      if (txtHocPhan == null) {
        break missingId;
      }

      id = R.id.txt_name_hoc_phan;
      TextView txtNameHocPhan = ViewBindings.findChildViewById(rootView, id);
      if (txtNameHocPhan == null) {
        break missingId;
      }

      id = R.id.txt_number_danhhieu;
      TextView txtNumberDanhhieu = ViewBindings.findChildViewById(rootView, id);
      if (txtNumberDanhhieu == null) {
        break missingId;
      }

      id = R.id.txt_process;
      TextView txtProcess = ViewBindings.findChildViewById(rootView, id);
      if (txtProcess == null) {
        break missingId;
      }

      id = R.id.txt_see_more_daily_study;
      TextView txtSeeMoreDailyStudy = ViewBindings.findChildViewById(rootView, id);
      if (txtSeeMoreDailyStudy == null) {
        break missingId;
      }

      id = R.id.txt_time;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view_8;
      View view8 = ViewBindings.findChildViewById(rootView, id);
      if (view8 == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as relativeDailyStudy, and both
      // arguments carry the same reference.
      return new ItemLayoutDailyStudyBinding((RelativeLayout) rootView, card8,
          cardItemProcessDailyLesson, imaCicrleHocphan, imaTime, ivSettingDaily, layoutProgress,
          lineCard, lineHocPhan, lineTime, pbDailyStudy, recyclerTrophy, relaTrophyToAchive,
          relativeCard8, relativeDailyStudy, relativeProcess, tvDailyStudy, txtDanhhieuCandat,
          txtHocPhan, txtNameHocPhan, txtNumberDanhhieu, txtProcess, txtSeeMoreDailyStudy, txtTime,
          view3, view8);
    }
    // id still holds the lookup that failed, so the message names that view's resource, for
    // example "com.belmevex.heyjapan:id/txt_time".
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers are not forced to catch it. A layout that does
    // not match shows up only at run time, on the first bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
