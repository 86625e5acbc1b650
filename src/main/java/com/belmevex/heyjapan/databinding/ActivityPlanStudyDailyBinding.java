/*
 * Collects the views of the activity_plan_study_daily layout into one object of typed, final,
 * non-null fields. A caller gets an instance either from one of the two inflate methods, which
 * both end in bind, or by passing an already inflated root straight to bind. bind looks up each
 * required child by its resource id in a fixed order. It stops at the first id it cannot find and
 * throws a NullPointerException naming that id, so any binding it returns holds every view. The
 * root itself must be a CoordinatorLayout; it is kept as rootView, returned by getRoot, and also
 * exposed as coordinLayout.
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
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Only holds references: nothing here sets text, visibility, adapters or listeners, so callers do
 * all of that through the public fields after binding.
 */
public final class ActivityPlanStudyDailyBinding implements ViewBinding {
  /**
   * The same instance as coordinLayout, since bind passes the cast root for both; it is private
   * and reached only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarPlanStudy;

  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final ImageView btnSetting;

  @NonNull
  public final CardView cardBottom;

  @NonNull
  public final CardView cardMarkDay;

  @NonNull
  public final CardView cardMission;

  @NonNull
  public final CardView cardStart;

  /**
   * Unlike the other fields, this is not found by id: bind assigns it the root view itself, so it
   * is identical to getRoot() rather than a child.
   */
  @NonNull
  public final CoordinatorLayout coordinLayout;

  @NonNull
  public final ImageView imgLandMarks;

  @NonNull
  public final ImageView imgLevel;

  @NonNull
  public final ConstraintLayout itemLandMarks;

  /**
   * The ivCurrent, ivPoint and tv groups use the same six suffixes, but bind resolves each field
   * from its own id, so renaming or removing one view in the layout affects only that field's
   * lookup.
   */
  @NonNull
  public final ImageView ivCurrentBinhnhat;

  @NonNull
  public final ImageView ivCurrentDaita;

  @NonNull
  public final ImageView ivCurrentDaituong;

  @NonNull
  public final ImageView ivCurrentDaiuy;

  @NonNull
  public final ImageView ivCurrentTanbinh;

  @NonNull
  public final ImageView ivCurrentThuongsi;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final ImageView ivPointBinhnhat;

  @NonNull
  public final ImageView ivPointDaita;

  @NonNull
  public final ImageView ivPointDaituong;

  @NonNull
  public final ImageView ivPointDaiuy;

  @NonNull
  public final ImageView ivPointTanbinh;

  @NonNull
  public final ImageView ivPointThuongsi;

  @NonNull
  public final LinearLayout layoutLevel;

  @NonNull
  public final RelativeLayout layoutProgress;

  @NonNull
  public final RelativeLayout lineTitle;

  @NonNull
  public final LinearLayout linearLine;

  @NonNull
  public final LinearLayout linearRv;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final ProgressBar pbQuestion;

  /**
   * The binding only finds this RecyclerView; it gives it no adapter or layout manager, so the
   * caller must supply both before it shows items.
   */
  @NonNull
  public final RecyclerView recyclerDay;

  @NonNull
  public final RelativeLayout relativeWaiting;

  /**
   * Like recyclerDay, this is handed back without an adapter or layout manager.
   */
  @NonNull
  public final RecyclerView rvMission;

  @NonNull
  public final Toolbar toolBarTime;

  @NonNull
  public final TextView tvBinhnhat;

  @NonNull
  public final TextView tvDaita;

  @NonNull
  public final TextView tvDaituong;

  @NonNull
  public final TextView tvDaiuy;

  @NonNull
  public final TextView tvDayCurrent;

  @NonNull
  public final TextView tvProcessDay;

  @NonNull
  public final TextView tvTanbinh;

  @NonNull
  public final TextView tvThuongsi;

  @NonNull
  public final TextView txt1;

  @NonNull
  public final TextView txtLandMarks;

  @NonNull
  public final TextView txtStart;

  /**
   * Private, so bind is the only way to create an instance, and it calls this only after every
   * lookup succeeded. The parameter order must match the argument order in bind exactly. Many
   * neighbouring parameters share a type (ImageView, TextView, CardView), so swapping two of them
   * would still compile but would bind a field to the wrong view.
   */
  private ActivityPlanStudyDailyBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarPlanStudy, @NonNull ImageView btnCancel,
      @NonNull ImageView btnSetting, @NonNull CardView cardBottom, @NonNull CardView cardMarkDay,
      @NonNull CardView cardMission, @NonNull CardView cardStart,
      @NonNull CoordinatorLayout coordinLayout, @NonNull ImageView imgLandMarks,
      @NonNull ImageView imgLevel, @NonNull ConstraintLayout itemLandMarks,
      @NonNull ImageView ivCurrentBinhnhat, @NonNull ImageView ivCurrentDaita,
      @NonNull ImageView ivCurrentDaituong, @NonNull ImageView ivCurrentDaiuy,
      @NonNull ImageView ivCurrentTanbinh, @NonNull ImageView ivCurrentThuongsi,
      @NonNull ImageView ivLevel, @NonNull ImageView ivPointBinhnhat,
      @NonNull ImageView ivPointDaita, @NonNull ImageView ivPointDaituong,
      @NonNull ImageView ivPointDaiuy, @NonNull ImageView ivPointTanbinh,
      @NonNull ImageView ivPointThuongsi, @NonNull LinearLayout layoutLevel,
      @NonNull RelativeLayout layoutProgress, @NonNull RelativeLayout lineTitle,
      @NonNull LinearLayout linearLine, @NonNull LinearLayout linearRv,
      @NonNull NestedScrollView nestedScrollView, @NonNull ProgressBar pbLoading,
      @NonNull ProgressBar pbQuestion, @NonNull RecyclerView recyclerDay,
      @NonNull RelativeLayout relativeWaiting, @NonNull RecyclerView rvMission,
      @NonNull Toolbar toolBarTime, @NonNull TextView tvBinhnhat, @NonNull TextView tvDaita,
      @NonNull TextView tvDaituong, @NonNull TextView tvDaiuy, @NonNull TextView tvDayCurrent,
      @NonNull TextView tvProcessDay, @NonNull TextView tvTanbinh, @NonNull TextView tvThuongsi,
      @NonNull TextView txt1, @NonNull TextView txtLandMarks, @NonNull TextView txtStart) {
    // Plain assignments with no checks: the non-null guarantee comes entirely from bind having
    // broken out on any null before reaching the constructor.
    this.rootView = rootView;
    this.appBarPlanStudy = appBarPlanStudy;
    this.btnCancel = btnCancel;
    this.btnSetting = btnSetting;
    this.cardBottom = cardBottom;
    this.cardMarkDay = cardMarkDay;
    this.cardMission = cardMission;
    this.cardStart = cardStart;
    this.coordinLayout = coordinLayout;
    this.imgLandMarks = imgLandMarks;
    this.imgLevel = imgLevel;
    this.itemLandMarks = itemLandMarks;
    this.ivCurrentBinhnhat = ivCurrentBinhnhat;
    this.ivCurrentDaita = ivCurrentDaita;
    this.ivCurrentDaituong = ivCurrentDaituong;
    this.ivCurrentDaiuy = ivCurrentDaiuy;
    this.ivCurrentTanbinh = ivCurrentTanbinh;
    this.ivCurrentThuongsi = ivCurrentThuongsi;
    this.ivLevel = ivLevel;
    this.ivPointBinhnhat = ivPointBinhnhat;
    this.ivPointDaita = ivPointDaita;
    this.ivPointDaituong = ivPointDaituong;
    this.ivPointDaiuy = ivPointDaiuy;
    this.ivPointTanbinh = ivPointTanbinh;
    this.ivPointThuongsi = ivPointThuongsi;
    this.layoutLevel = layoutLevel;
    this.layoutProgress = layoutProgress;
    this.lineTitle = lineTitle;
    this.linearLine = linearLine;
    this.linearRv = linearRv;
    this.nestedScrollView = nestedScrollView;
    this.pbLoading = pbLoading;
    this.pbQuestion = pbQuestion;
    this.recyclerDay = recyclerDay;
    this.relativeWaiting = relativeWaiting;
    this.rvMission = rvMission;
    this.toolBarTime = toolBarTime;
    this.tvBinhnhat = tvBinhnhat;
    this.tvDaita = tvDaita;
    this.tvDaituong = tvDaituong;
    this.tvDaiuy = tvDaiuy;
    this.tvDayCurrent = tvDayCurrent;
    this.tvProcessDay = tvProcessDay;
    this.tvTanbinh = tvTanbinh;
    this.tvThuongsi = tvThuongsi;
    this.txt1 = txt1;
    this.txtLandMarks = txtLandMarks;
    this.txtStart = txtStart;
  }

  /**
   * Returns the top of the inflated hierarchy, the view a caller places on screen; it is the same
   * object that was passed to bind.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, so the layout root's XML layout
   * parameters are not resolved against any container.
   */
  @NonNull
  public static ActivityPlanStudyDailyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null: addView is then called on it, and a null
   * parent there throws a NullPointerException.
   */
  @NonNull
  public static ActivityPlanStudyDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view by hand afterwards. With
    // attachment done inside inflate, the inflater would return the parent instead of the layout's
    // root. Inflating unattached keeps root pointing at the CoordinatorLayout that bind casts.
    View root = inflater.inflate(R.layout.activity_plan_study_daily, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs in both cases, so the returned object is the same whether or not the view was
    // added to parent.
    return bind(root);
  }

  /**
   * rootView must be the CoordinatorLayout root of this layout. Each id is searched among
   * rootView's descendants, and every one is required; no field is optional.
   */
  @NonNull
  public static ActivityPlanStudyDailyBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // Labeled block: id always holds the id currently being looked up. A break therefore jumps
    // past the return with id still naming the view that was not found. For example, if
    // app_bar_plan_study and btn_cancel are found but btn_setting is not, id is left as
    // R.id.btn_setting, and the code after the block reports that name.
    missingId: {
      // The order of these lookups decides which view gets reported when several are missing. Only
      // the first missing one in this order appears in the exception.
      id = R.id.app_bar_plan_study;
      // The generic result is cast to the declared type when it is assigned. A view that has this
      // id but is of another class fails with a ClassCastException instead of reaching the break.
      AppBarLayout appBarPlanStudy = ViewBindings.findChildViewById(rootView, id);
      if (appBarPlanStudy == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_setting;
      ImageView btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.card_bottom;
      CardView cardBottom = ViewBindings.findChildViewById(rootView, id);
      if (cardBottom == null) {
        break missingId;
      }

      id = R.id.card_mark_day;
      CardView cardMarkDay = ViewBindings.findChildViewById(rootView, id);
      if (cardMarkDay == null) {
        break missingId;
      }

      id = R.id.card_mission;
      CardView cardMission = ViewBindings.findChildViewById(rootView, id);
      if (cardMission == null) {
        break missingId;
      }

      id = R.id.card_start;
      CardView cardStart = ViewBindings.findChildViewById(rootView, id);
      if (cardStart == null) {
        break missingId;
      }

      // A cast, not a lookup, so it cannot break out. If rootView is not a CoordinatorLayout, this
      // throws a ClassCastException, but only after the seven lookups before it have all
      // succeeded.
      CoordinatorLayout coordinLayout = (CoordinatorLayout) rootView;

      id = R.id.img_land_marks;
      ImageView imgLandMarks = ViewBindings.findChildViewById(rootView, id);
      if (imgLandMarks == null) {
        break missingId;
      }

      id = R.id.img_level;
      ImageView imgLevel = ViewBindings.findChildViewById(rootView, id);
      if (imgLevel == null) {
        break missingId;
      }

      id = R.id.item_land_marks;
      ConstraintLayout itemLandMarks = ViewBindings.findChildViewById(rootView, id);
      if (itemLandMarks == null) {
        break missingId;
      }

      id = R.id.iv_current_binhnhat;
      ImageView ivCurrentBinhnhat = ViewBindings.findChildViewById(rootView, id);
      if (ivCurrentBinhnhat == null) {
        break missingId;
      }

      id = R.id.iv_current_daita;
      ImageView ivCurrentDaita = ViewBindings.findChildViewById(rootView, id);
      if (ivCurrentDaita == null) {
        break missingId;
      }

      id = R.id.iv_current_daituong;
      ImageView ivCurrentDaituong = ViewBindings.findChildViewById(rootView, id);
      if (ivCurrentDaituong == null) {
        break missingId;
      }

      id = R.id.iv_current_daiuy;
      ImageView ivCurrentDaiuy = ViewBindings.findChildViewById(rootView, id);
      if (ivCurrentDaiuy == null) {
        break missingId;
      }

      id = R.id.iv_current_tanbinh;
      ImageView ivCurrentTanbinh = ViewBindings.findChildViewById(rootView, id);
      if (ivCurrentTanbinh == null) {
        break missingId;
      }

      id = R.id.iv_current_thuongsi;
      ImageView ivCurrentThuongsi = ViewBindings.findChildViewById(rootView, id);
      if (ivCurrentThuongsi == null) {
        break missingId;
      }

      id = R.id.iv_level;
      ImageView ivLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.iv_point_binhnhat;
      ImageView ivPointBinhnhat = ViewBindings.findChildViewById(rootView, id);
      if (ivPointBinhnhat == null) {
        break missingId;
      }

      id = R.id.iv_point_daita;
      ImageView ivPointDaita = ViewBindings.findChildViewById(rootView, id);
      if (ivPointDaita == null) {
        break missingId;
      }

      id = R.id.iv_point_daituong;
      ImageView ivPointDaituong = ViewBindings.findChildViewById(rootView, id);
      if (ivPointDaituong == null) {
        break missingId;
      }

      id = R.id.iv_point_daiuy;
      ImageView ivPointDaiuy = ViewBindings.findChildViewById(rootView, id);
      if (ivPointDaiuy == null) {
        break missingId;
      }

      id = R.id.iv_point_tanbinh;
      ImageView ivPointTanbinh = ViewBindings.findChildViewById(rootView, id);
      if (ivPointTanbinh == null) {
        break missingId;
      }

      id = R.id.iv_point_thuongsi;
      ImageView ivPointThuongsi = ViewBindings.findChildViewById(rootView, id);
      if (ivPointThuongsi == null) {
        break missingId;
      }

      id = R.id.layout_level;
      LinearLayout layoutLevel = ViewBindings.findChildViewById(rootView, id);
      if (layoutLevel == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      RelativeLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.line_title;
      RelativeLayout lineTitle = ViewBindings.findChildViewById(rootView, id);
      if (lineTitle == null) {
        break missingId;
      }

      id = R.id.linear_line;
      LinearLayout linearLine = ViewBindings.findChildViewById(rootView, id);
      if (linearLine == null) {
        break missingId;
      }

      id = R.id.linear_rv;
      LinearLayout linearRv = ViewBindings.findChildViewById(rootView, id);
      if (linearRv == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.pb_question;
      ProgressBar pbQuestion = ViewBindings.findChildViewById(rootView, id);
      if (pbQuestion == null) {
        break missingId;
      }

      id = R.id.recycler_day;
      RecyclerView recyclerDay = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDay == null) {
        break missingId;
      }

      id = R.id.relative_waiting;
      RelativeLayout relativeWaiting = ViewBindings.findChildViewById(rootView, id);
      if (relativeWaiting == null) {
        break missingId;
      }

      id = R.id.rv_mission;
      RecyclerView rvMission = ViewBindings.findChildViewById(rootView, id);
      if (rvMission == null) {
        break missingId;
      }

      // The view with this id must be the androidx appcompat Toolbar, not the platform Toolbar, or
      // the assignment's cast fails.
      id = R.id.tool_bar_time;
      Toolbar toolBarTime = ViewBindings.findChildViewById(rootView, id);
      if (toolBarTime == null) {
        break missingId;
      }

      id = R.id.tv_binhnhat;
      TextView tvBinhnhat = ViewBindings.findChildViewById(rootView, id);
      if (tvBinhnhat == null) {
        break missingId;
      }

      id = R.id.tv_daita;
      TextView tvDaita = ViewBindings.findChildViewById(rootView, id);
      if (tvDaita == null) {
        break missingId;
      }

      id = R.id.tv_daituong;
      TextView tvDaituong = ViewBindings.findChildViewById(rootView, id);
      if (tvDaituong == null) {
        break missingId;
      }

      id = R.id.tv_daiuy;
      TextView tvDaiuy = ViewBindings.findChildViewById(rootView, id);
      if (tvDaiuy == null) {
        break missingId;
      }

      id = R.id.tv_day_current;
      TextView tvDayCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvDayCurrent == null) {
        break missingId;
      }

      id = R.id.tv_process_day;
      TextView tvProcessDay = ViewBindings.findChildViewById(rootView, id);
      if (tvProcessDay == null) {
        break missingId;
      }

      id = R.id.tv_tanbinh;
      TextView tvTanbinh = ViewBindings.findChildViewById(rootView, id);
      if (tvTanbinh == null) {
        break missingId;
      }

      id = R.id.tv_thuongsi;
      TextView tvThuongsi = ViewBindings.findChildViewById(rootView, id);
      if (tvThuongsi == null) {
        break missingId;
      }

      id = R.id.txt1;
      TextView txt1 = ViewBindings.findChildViewById(rootView, id);
      if (txt1 == null) {
        break missingId;
      }

      id = R.id.txt_land_marks;
      TextView txtLandMarks = ViewBindings.findChildViewById(rootView, id);
      if (txtLandMarks == null) {
        break missingId;
      }

      // This is the last lookup; getting past it means every required view was found.
      id = R.id.txt_start;
      TextView txtStart = ViewBindings.findChildViewById(rootView, id);
      if (txtStart == null) {
        break missingId;
      }

      // rootView is cast again here for the private rootView field, and coordinLayout receives
      // that same root. Both fields end up referring to one object.
      return new ActivityPlanStudyDailyBinding((CoordinatorLayout) rootView, appBarPlanStudy,
          btnCancel, btnSetting, cardBottom, cardMarkDay, cardMission, cardStart, coordinLayout,
          imgLandMarks, imgLevel, itemLandMarks, ivCurrentBinhnhat, ivCurrentDaita,
          ivCurrentDaituong, ivCurrentDaiuy, ivCurrentTanbinh, ivCurrentThuongsi, ivLevel,
          ivPointBinhnhat, ivPointDaita, ivPointDaituong, ivPointDaiuy, ivPointTanbinh,
          ivPointThuongsi, layoutLevel, layoutProgress, lineTitle, linearLine, linearRv,
          nestedScrollView, pbLoading, pbQuestion, recyclerDay, relativeWaiting, rvMission,
          toolBarTime, tvBinhnhat, tvDaita, tvDaituong, tvDaiuy, tvDayCurrent, tvProcessDay,
          tvTanbinh, tvThuongsi, txt1, txtLandMarks, txtStart);
    }
    // Reached only through a break, so id is always the first missing view. getResourceName turns
    // it into the readable package:type/entry form, such as the package name followed by
    // id/btn_setting.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a missing view as a NullPointerException rather than returning a partly filled
    // binding. Callers therefore either get every field non-null or get no binding at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
