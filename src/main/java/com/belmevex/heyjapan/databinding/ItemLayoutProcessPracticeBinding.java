/*
 * Holds typed references to the child views of the item_layout_process_practice layout, so callers
 * reach each widget through a final field instead of looking it up by id. A caller either uses one
 * of the inflate methods, which inflate the layout and pass the new root to bind, or calls bind
 * directly on a root view it already has. bind searches the root for every required id in a fixed
 * order. It stops at the first id it cannot find and throws with that id's resource name. Only
 * when all ids are found does it call the private constructor, which stores each view unchanged.
 * From then on the binding cannot be changed, and getRoot returns the root RelativeLayout.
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
 * Implements ViewBinding, whose getRoot contract is met by the private rootView field; every other
 * field is a public final child view, so callers read them directly and cannot reassign them. The
 * class is final and its constructor private, so the static bind method is the single place where
 * instances are created.
 */
public final class ItemLayoutProcessPracticeBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy; it is kept private and exposed only through getRoot, and bind
   * obtains it by casting the view it receives, so it is the same object the caller passed in.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as a LinearLayout, so the view with id btn_more_appellation must be a LinearLayout or
   * a subclass; findChildViewById is generic, so a different widget type fails with a
   * ClassCastException at the assignment in bind rather than with the missing-view exception.
   */
  @NonNull
  public final LinearLayout btnMoreAppellation;

  /**
   * A CardView from the androidx cardview library, looked up by the id card_1; like every field
   * here it is non-null once construction finishes, because bind rejects a missing view before
   * calling the constructor.
   */
  @NonNull
  public final CardView card1;

  /**
   * Plain ImageView looked up by the id iv_arrow; the binding sets no image or listener on it.
   */
  @NonNull
  public final ImageView ivArrow;

  /**
   * First of six ImageViews named ivCurrent plus a suffix; the same six suffixes recur in the dot,
   * point, trophies, require, trophy and name fields below, so adding or renaming a suffix in the
   * layout means changing one field in each of these groups and the matching lookups in bind.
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

  /**
   * ImageViews bound to the iv_dot ids, one per suffix, in the same alphabetical suffix order as
   * the other groups.
   */
  @NonNull
  public final ImageView ivDotBinhnhat;

  @NonNull
  public final ImageView ivDotDaita;

  @NonNull
  public final ImageView ivDotDaituong;

  @NonNull
  public final ImageView ivDotDaiuy;

  @NonNull
  public final ImageView ivDotTanbinh;

  @NonNull
  public final ImageView ivDotThuongsi;

  /**
   * ImageViews bound to the iv_point ids, one per suffix; the binding only holds them and leaves
   * their images to the caller.
   */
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

  /**
   * ImageViews bound to the iv_trophies ids, one per suffix; note the plural trophies here against
   * the singular trophy used by the TextView group further down.
   */
  @NonNull
  public final ImageView ivTrophiesBinhnhat;

  @NonNull
  public final ImageView ivTrophiesDaita;

  @NonNull
  public final ImageView ivTrophiesDaituong;

  @NonNull
  public final ImageView ivTrophiesDaiuy;

  @NonNull
  public final ImageView ivTrophiesTanbinh;

  @NonNull
  public final ImageView ivTrophiesThuongsi;

  /**
   * RelativeLayout containers exist for five of the six suffixes; there is no layout field for
   * daituong, so a caller that changes one container per suffix has no field to use for that one.
   */
  @NonNull
  public final RelativeLayout layoutBinhnhat;

  @NonNull
  public final RelativeLayout layoutDaita;

  @NonNull
  public final RelativeLayout layoutDaiuy;

  /**
   * layoutLevel is a LinearLayout, unlike the other layout fields, which are RelativeLayouts; the
   * declared type must match the layout for the cast in bind to succeed.
   */
  @NonNull
  public final LinearLayout layoutLevel;

  /**
   * layoutProcess, layoutProgress and layoutTrophiesProcess are RelativeLayouts bound to ids that
   * carry no suffix.
   */
  @NonNull
  public final RelativeLayout layoutProcess;

  @NonNull
  public final RelativeLayout layoutProgress;

  @NonNull
  public final RelativeLayout layoutTanbinh;

  @NonNull
  public final RelativeLayout layoutThuongsi;

  @NonNull
  public final RelativeLayout layoutTrophiesProcess;

  /**
   * ProgressBar bound to pb_level; its range and progress stay as the layout defines them until a
   * caller sets them.
   */
  @NonNull
  public final ProgressBar pbLevel;

  @NonNull
  public final ProgressBar pbQuestion;

  /**
   * RecyclerView bound to rv_process; the binding attaches no adapter, and a RecyclerView shows no
   * items without one.
   */
  @NonNull
  public final RecyclerView rvProcess;

  /**
   * TextViews for the suffixes themselves; fields are ordered alphabetically, so tvBinhnhat
   * through tvThuongsi are interleaved with unsuffixed text fields such as tvCorrect and
   * tvExpToday.
   */
  @NonNull
  public final TextView tvBinhnhat;

  @NonNull
  public final TextView tvCorrect;

  @NonNull
  public final TextView tvDaita;

  @NonNull
  public final TextView tvDaituong;

  @NonNull
  public final TextView tvDaiuy;

  @NonNull
  public final TextView tvExpToday;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvProcess;

  /**
   * TextViews bound to the tv_require ids, one per suffix, in the same order as the other
   * per-suffix groups.
   */
  @NonNull
  public final TextView tvRequireBinhnhat;

  @NonNull
  public final TextView tvRequireDaita;

  @NonNull
  public final TextView tvRequireDaituong;

  @NonNull
  public final TextView tvRequireDaiuy;

  @NonNull
  public final TextView tvRequireTanbinh;

  @NonNull
  public final TextView tvRequireThuongsi;

  @NonNull
  public final TextView tvTanbinh;

  @NonNull
  public final TextView tvThuongsi;

  @NonNull
  public final TextView tvToday;

  /**
   * TextViews bound to the tv_trophy ids, one per suffix; the binding links no two fields, so any
   * pairing with the ivTrophies image of the same suffix lives in the caller's code.
   */
  @NonNull
  public final TextView tvTrophyBinhnhat;

  @NonNull
  public final TextView tvTrophyDaita;

  @NonNull
  public final TextView tvTrophyDaituong;

  @NonNull
  public final TextView tvTrophyDaiuy;

  @NonNull
  public final TextView tvTrophyTanbinh;

  @NonNull
  public final TextView tvTrophyThuongsi;

  /**
   * Declared as a plain View, so any widget type with the id view_trophies_process satisfies the
   * lookup, and callers get only the methods of View without a cast.
   */
  @NonNull
  public final View viewTrophiesProcess;

  /**
   * Stores the views exactly as bind found them and does no checking of its own; it is private so
   * that no instance can exist with a null field, since bind has already rejected every missing
   * view.
   */
  private ItemLayoutProcessPracticeBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnMoreAppellation, @NonNull CardView card1, @NonNull ImageView ivArrow,
      @NonNull ImageView ivCurrentBinhnhat, @NonNull ImageView ivCurrentDaita,
      @NonNull ImageView ivCurrentDaituong, @NonNull ImageView ivCurrentDaiuy,
      @NonNull ImageView ivCurrentTanbinh, @NonNull ImageView ivCurrentThuongsi,
      @NonNull ImageView ivDotBinhnhat, @NonNull ImageView ivDotDaita,
      @NonNull ImageView ivDotDaituong, @NonNull ImageView ivDotDaiuy, @NonNull ImageView ivDotTanbinh,
      @NonNull ImageView ivDotThuongsi, @NonNull ImageView ivPointBinhnhat,
      @NonNull ImageView ivPointDaita, @NonNull ImageView ivPointDaituong,
      @NonNull ImageView ivPointDaiuy, @NonNull ImageView ivPointTanbinh,
      @NonNull ImageView ivPointThuongsi, @NonNull ImageView ivTrophiesBinhnhat,
      @NonNull ImageView ivTrophiesDaita, @NonNull ImageView ivTrophiesDaituong,
      @NonNull ImageView ivTrophiesDaiuy, @NonNull ImageView ivTrophiesTanbinh,
      @NonNull ImageView ivTrophiesThuongsi, @NonNull RelativeLayout layoutBinhnhat,
      @NonNull RelativeLayout layoutDaita, @NonNull RelativeLayout layoutDaiuy,
      @NonNull LinearLayout layoutLevel, @NonNull RelativeLayout layoutProcess,
      @NonNull RelativeLayout layoutProgress, @NonNull RelativeLayout layoutTanbinh,
      @NonNull RelativeLayout layoutThuongsi, @NonNull RelativeLayout layoutTrophiesProcess,
      @NonNull ProgressBar pbLevel, @NonNull ProgressBar pbQuestion, @NonNull RecyclerView rvProcess,
      @NonNull TextView tvBinhnhat, @NonNull TextView tvCorrect, @NonNull TextView tvDaita,
      @NonNull TextView tvDaituong, @NonNull TextView tvDaiuy, @NonNull TextView tvExpToday,
      @NonNull TextView tvPercent, @NonNull TextView tvProcess, @NonNull TextView tvRequireBinhnhat,
      @NonNull TextView tvRequireDaita, @NonNull TextView tvRequireDaituong,
      @NonNull TextView tvRequireDaiuy, @NonNull TextView tvRequireTanbinh,
      @NonNull TextView tvRequireThuongsi, @NonNull TextView tvTanbinh, @NonNull TextView tvThuongsi,
      @NonNull TextView tvToday, @NonNull TextView tvTrophyBinhnhat, @NonNull TextView tvTrophyDaita,
      @NonNull TextView tvTrophyDaituong, @NonNull TextView tvTrophyDaiuy,
      @NonNull TextView tvTrophyTanbinh, @NonNull TextView tvTrophyThuongsi,
      @NonNull View viewTrophiesProcess) {
    this.rootView = rootView;
    this.btnMoreAppellation = btnMoreAppellation;
    this.card1 = card1;
    this.ivArrow = ivArrow;
    this.ivCurrentBinhnhat = ivCurrentBinhnhat;
    this.ivCurrentDaita = ivCurrentDaita;
    this.ivCurrentDaituong = ivCurrentDaituong;
    this.ivCurrentDaiuy = ivCurrentDaiuy;
    this.ivCurrentTanbinh = ivCurrentTanbinh;
    this.ivCurrentThuongsi = ivCurrentThuongsi;
    this.ivDotBinhnhat = ivDotBinhnhat;
    this.ivDotDaita = ivDotDaita;
    this.ivDotDaituong = ivDotDaituong;
    this.ivDotDaiuy = ivDotDaiuy;
    this.ivDotTanbinh = ivDotTanbinh;
    this.ivDotThuongsi = ivDotThuongsi;
    this.ivPointBinhnhat = ivPointBinhnhat;
    this.ivPointDaita = ivPointDaita;
    this.ivPointDaituong = ivPointDaituong;
    this.ivPointDaiuy = ivPointDaiuy;
    this.ivPointTanbinh = ivPointTanbinh;
    this.ivPointThuongsi = ivPointThuongsi;
    this.ivTrophiesBinhnhat = ivTrophiesBinhnhat;
    this.ivTrophiesDaita = ivTrophiesDaita;
    this.ivTrophiesDaituong = ivTrophiesDaituong;
    this.ivTrophiesDaiuy = ivTrophiesDaiuy;
    this.ivTrophiesTanbinh = ivTrophiesTanbinh;
    this.ivTrophiesThuongsi = ivTrophiesThuongsi;
    this.layoutBinhnhat = layoutBinhnhat;
    this.layoutDaita = layoutDaita;
    this.layoutDaiuy = layoutDaiuy;
    this.layoutLevel = layoutLevel;
    this.layoutProcess = layoutProcess;
    this.layoutProgress = layoutProgress;
    this.layoutTanbinh = layoutTanbinh;
    this.layoutThuongsi = layoutThuongsi;
    this.layoutTrophiesProcess = layoutTrophiesProcess;
    this.pbLevel = pbLevel;
    this.pbQuestion = pbQuestion;
    this.rvProcess = rvProcess;
    this.tvBinhnhat = tvBinhnhat;
    this.tvCorrect = tvCorrect;
    this.tvDaita = tvDaita;
    this.tvDaituong = tvDaituong;
    this.tvDaiuy = tvDaiuy;
    this.tvExpToday = tvExpToday;
    this.tvPercent = tvPercent;
    this.tvProcess = tvProcess;
    this.tvRequireBinhnhat = tvRequireBinhnhat;
    this.tvRequireDaita = tvRequireDaita;
    this.tvRequireDaituong = tvRequireDaituong;
    this.tvRequireDaiuy = tvRequireDaiuy;
    this.tvRequireTanbinh = tvRequireTanbinh;
    this.tvRequireThuongsi = tvRequireThuongsi;
    this.tvTanbinh = tvTanbinh;
    this.tvThuongsi = tvThuongsi;
    this.tvToday = tvToday;
    this.tvTrophyBinhnhat = tvTrophyBinhnhat;
    this.tvTrophyDaita = tvTrophyDaita;
    this.tvTrophyDaituong = tvTrophyDaituong;
    this.tvTrophyDaiuy = tvTrophyDaiuy;
    this.tvTrophyTanbinh = tvTrophyTanbinh;
    this.tvTrophyThuongsi = tvTrophyThuongsi;
    this.viewTrophiesProcess = viewTrophiesProcess;
  }

  /**
   * Narrows the ViewBinding return type from View to RelativeLayout, so callers can use
   * RelativeLayout methods on the root without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that passes a null parent and false, so the root gets no layout params from a
   * parent and the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static ItemLayoutProcessPracticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it in one step. When attachToParent is true, parent must be
   * non-null, because the root is added with parent.addView; with a null parent and false, this
   * behaves like the single-argument overload.
   */
  @NonNull
  public static ItemLayoutProcessPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot always false even when attachToParent is true, so the call
    // returns the new root itself rather than the parent; when a parent is given, LayoutInflater
    // still uses it to build the root's layout params.
    View root = inflater.inflate(R.layout.item_layout_process_practice, parent, false);
    // The root is attached by hand after inflation, which keeps root pointing at the item's
    // RelativeLayout; bind needs that root, not the parent, both for its lookups and for the cast
    // to RelativeLayout.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a view is missing, bind throws after the root has already been added to the parent when
    // attachToParent is true, so a caller that catches the exception may find the unbound root
    // left in that parent.
    return bind(root);
  }

  /**
   * Binds an existing root. The root must be a RelativeLayout, otherwise the cast before
   * construction throws ClassCastException, but only after every lookup has succeeded; a missing
   * view is reported first.
   */
  @NonNull
  public static ItemLayoutProcessPracticeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // The labeled block acts as a forward jump: each failed lookup breaks out of it, skipping the
    // return and landing on the throw below, while success returns from inside the block so the
    // throw is never reached.
    missingId: {
      // Lookups run in the order listed, which is alphabetical by field name; only the first
      // missing id is reported and later ids are not searched, so a layout missing both
      // btn_more_appellation and card_1 yields an exception naming btn_more_appellation.
      id = R.id.btn_more_appellation;
      // findChildViewById returns null when no view with this id is found under rootView, which is
      // the only condition the null test below catches; a view of the wrong class is not caught
      // here.
      LinearLayout btnMoreAppellation = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreAppellation == null) {
        break missingId;
      }

      // card_1 is checked second; if it alone is missing, id still holds R.id.card_1 when the
      // break runs, so the message names card_1.
      id = R.id.card_1;
      CardView card1 = ViewBindings.findChildViewById(rootView, id);
      if (card1 == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      // The six iv_current lookups follow, one per suffix; each is a separate block so that id
      // always holds the value of the lookup that failed.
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

      // Dot images come next, then point images, then trophies images, each group checked in the
      // same suffix order.
      id = R.id.iv_dot_binhnhat;
      ImageView ivDotBinhnhat = ViewBindings.findChildViewById(rootView, id);
      if (ivDotBinhnhat == null) {
        break missingId;
      }

      id = R.id.iv_dot_daita;
      ImageView ivDotDaita = ViewBindings.findChildViewById(rootView, id);
      if (ivDotDaita == null) {
        break missingId;
      }

      id = R.id.iv_dot_daituong;
      ImageView ivDotDaituong = ViewBindings.findChildViewById(rootView, id);
      if (ivDotDaituong == null) {
        break missingId;
      }

      id = R.id.iv_dot_daiuy;
      ImageView ivDotDaiuy = ViewBindings.findChildViewById(rootView, id);
      if (ivDotDaiuy == null) {
        break missingId;
      }

      id = R.id.iv_dot_tanbinh;
      ImageView ivDotTanbinh = ViewBindings.findChildViewById(rootView, id);
      if (ivDotTanbinh == null) {
        break missingId;
      }

      id = R.id.iv_dot_thuongsi;
      ImageView ivDotThuongsi = ViewBindings.findChildViewById(rootView, id);
      if (ivDotThuongsi == null) {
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

      id = R.id.iv_trophies_binhnhat;
      ImageView ivTrophiesBinhnhat = ViewBindings.findChildViewById(rootView, id);
      if (ivTrophiesBinhnhat == null) {
        break missingId;
      }

      id = R.id.iv_trophies_daita;
      ImageView ivTrophiesDaita = ViewBindings.findChildViewById(rootView, id);
      if (ivTrophiesDaita == null) {
        break missingId;
      }

      id = R.id.iv_trophies_daituong;
      ImageView ivTrophiesDaituong = ViewBindings.findChildViewById(rootView, id);
      if (ivTrophiesDaituong == null) {
        break missingId;
      }

      id = R.id.iv_trophies_daiuy;
      ImageView ivTrophiesDaiuy = ViewBindings.findChildViewById(rootView, id);
      if (ivTrophiesDaiuy == null) {
        break missingId;
      }

      id = R.id.iv_trophies_tanbinh;
      ImageView ivTrophiesTanbinh = ViewBindings.findChildViewById(rootView, id);
      if (ivTrophiesTanbinh == null) {
        break missingId;
      }

      id = R.id.iv_trophies_thuongsi;
      ImageView ivTrophiesThuongsi = ViewBindings.findChildViewById(rootView, id);
      if (ivTrophiesThuongsi == null) {
        break missingId;
      }

      // Only five per-suffix containers are looked up, matching the five layout fields; there is
      // no lookup for a daituong container, so a layout without one still binds.
      id = R.id.layout_binhnhat;
      RelativeLayout layoutBinhnhat = ViewBindings.findChildViewById(rootView, id);
      if (layoutBinhnhat == null) {
        break missingId;
      }

      id = R.id.layout_daita;
      RelativeLayout layoutDaita = ViewBindings.findChildViewById(rootView, id);
      if (layoutDaita == null) {
        break missingId;
      }

      id = R.id.layout_daiuy;
      RelativeLayout layoutDaiuy = ViewBindings.findChildViewById(rootView, id);
      if (layoutDaiuy == null) {
        break missingId;
      }

      // layout_level is assigned to a LinearLayout, so if the layout declares it as another type,
      // the implicit cast of the generic result throws here, before any remaining ids are checked.
      id = R.id.layout_level;
      LinearLayout layoutLevel = ViewBindings.findChildViewById(rootView, id);
      if (layoutLevel == null) {
        break missingId;
      }

      id = R.id.layout_process;
      RelativeLayout layoutProcess = ViewBindings.findChildViewById(rootView, id);
      if (layoutProcess == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      RelativeLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.layout_tanbinh;
      RelativeLayout layoutTanbinh = ViewBindings.findChildViewById(rootView, id);
      if (layoutTanbinh == null) {
        break missingId;
      }

      id = R.id.layout_thuongsi;
      RelativeLayout layoutThuongsi = ViewBindings.findChildViewById(rootView, id);
      if (layoutThuongsi == null) {
        break missingId;
      }

      id = R.id.layout_trophies_process;
      RelativeLayout layoutTrophiesProcess = ViewBindings.findChildViewById(rootView, id);
      if (layoutTrophiesProcess == null) {
        break missingId;
      }

      // The two progress bars are looked up back to back; both must exist for binding to succeed,
      // whichever one a caller uses.
      id = R.id.pb_level;
      ProgressBar pbLevel = ViewBindings.findChildViewById(rootView, id);
      if (pbLevel == null) {
        break missingId;
      }

      id = R.id.pb_question;
      ProgressBar pbQuestion = ViewBindings.findChildViewById(rootView, id);
      if (pbQuestion == null) {
        break missingId;
      }

      // The RecyclerView is looked up like any other view; finding it sets no adapter and touches
      // none of its items.
      id = R.id.rv_process;
      RecyclerView rvProcess = ViewBindings.findChildViewById(rootView, id);
      if (rvProcess == null) {
        break missingId;
      }

      id = R.id.tv_binhnhat;
      TextView tvBinhnhat = ViewBindings.findChildViewById(rootView, id);
      if (tvBinhnhat == null) {
        break missingId;
      }

      id = R.id.tv_correct;
      TextView tvCorrect = ViewBindings.findChildViewById(rootView, id);
      if (tvCorrect == null) {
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

      id = R.id.tv_exp_today;
      TextView tvExpToday = ViewBindings.findChildViewById(rootView, id);
      if (tvExpToday == null) {
        break missingId;
      }

      id = R.id.tv_percent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tv_process;
      TextView tvProcess = ViewBindings.findChildViewById(rootView, id);
      if (tvProcess == null) {
        break missingId;
      }

      // Requirement texts, one per suffix, checked in the same suffix order as the image groups.
      id = R.id.tv_require_binhnhat;
      TextView tvRequireBinhnhat = ViewBindings.findChildViewById(rootView, id);
      if (tvRequireBinhnhat == null) {
        break missingId;
      }

      id = R.id.tv_require_daita;
      TextView tvRequireDaita = ViewBindings.findChildViewById(rootView, id);
      if (tvRequireDaita == null) {
        break missingId;
      }

      id = R.id.tv_require_daituong;
      TextView tvRequireDaituong = ViewBindings.findChildViewById(rootView, id);
      if (tvRequireDaituong == null) {
        break missingId;
      }

      id = R.id.tv_require_daiuy;
      TextView tvRequireDaiuy = ViewBindings.findChildViewById(rootView, id);
      if (tvRequireDaiuy == null) {
        break missingId;
      }

      id = R.id.tv_require_tanbinh;
      TextView tvRequireTanbinh = ViewBindings.findChildViewById(rootView, id);
      if (tvRequireTanbinh == null) {
        break missingId;
      }

      id = R.id.tv_require_thuongsi;
      TextView tvRequireThuongsi = ViewBindings.findChildViewById(rootView, id);
      if (tvRequireThuongsi == null) {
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

      id = R.id.tv_today;
      TextView tvToday = ViewBindings.findChildViewById(rootView, id);
      if (tvToday == null) {
        break missingId;
      }

      // Trophy texts, the last per-suffix group, follow the same order.
      id = R.id.tv_trophy_binhnhat;
      TextView tvTrophyBinhnhat = ViewBindings.findChildViewById(rootView, id);
      if (tvTrophyBinhnhat == null) {
        break missingId;
      }

      id = R.id.tv_trophy_daita;
      TextView tvTrophyDaita = ViewBindings.findChildViewById(rootView, id);
      if (tvTrophyDaita == null) {
        break missingId;
      }

      id = R.id.tv_trophy_daituong;
      TextView tvTrophyDaituong = ViewBindings.findChildViewById(rootView, id);
      if (tvTrophyDaituong == null) {
        break missingId;
      }

      id = R.id.tv_trophy_daiuy;
      TextView tvTrophyDaiuy = ViewBindings.findChildViewById(rootView, id);
      if (tvTrophyDaiuy == null) {
        break missingId;
      }

      id = R.id.tv_trophy_tanbinh;
      TextView tvTrophyTanbinh = ViewBindings.findChildViewById(rootView, id);
      if (tvTrophyTanbinh == null) {
        break missingId;
      }

      id = R.id.tv_trophy_thuongsi;
      TextView tvTrophyThuongsi = ViewBindings.findChildViewById(rootView, id);
      if (tvTrophyThuongsi == null) {
        break missingId;
      }

      // view_trophies_process is the final lookup; because it is typed as plain View, any widget
      // with that id passes, so only its absence can stop the binding here.
      id = R.id.view_trophies_process;
      View viewTrophiesProcess = ViewBindings.findChildViewById(rootView, id);
      if (viewTrophiesProcess == null) {
        break missingId;
      }

      // Reached only when every lookup found a view; the cast to RelativeLayout is the one check
      // left. The arguments must stay in the constructor's parameter order, because many share a
      // type and a swap would still compile.
      return new ItemLayoutProcessPracticeBinding((RelativeLayout) rootView, btnMoreAppellation,
          card1, ivArrow, ivCurrentBinhnhat, ivCurrentDaita, ivCurrentDaituong, ivCurrentDaiuy,
          ivCurrentTanbinh, ivCurrentThuongsi, ivDotBinhnhat, ivDotDaita, ivDotDaituong, ivDotDaiuy,
          ivDotTanbinh, ivDotThuongsi, ivPointBinhnhat, ivPointDaita, ivPointDaituong, ivPointDaiuy,
          ivPointTanbinh, ivPointThuongsi, ivTrophiesBinhnhat, ivTrophiesDaita, ivTrophiesDaituong,
          ivTrophiesDaiuy, ivTrophiesTanbinh, ivTrophiesThuongsi, layoutBinhnhat, layoutDaita,
          layoutDaiuy, layoutLevel, layoutProcess, layoutProgress, layoutTanbinh, layoutThuongsi,
          layoutTrophiesProcess, pbLevel, pbQuestion, rvProcess, tvBinhnhat, tvCorrect, tvDaita,
          tvDaituong, tvDaiuy, tvExpToday, tvPercent, tvProcess, tvRequireBinhnhat, tvRequireDaita,
          tvRequireDaituong, tvRequireDaiuy, tvRequireTanbinh, tvRequireThuongsi, tvTanbinh,
          tvThuongsi, tvToday, tvTrophyBinhnhat, tvTrophyDaita, tvTrophyDaituong, tvTrophyDaiuy,
          tvTrophyTanbinh, tvTrophyThuongsi, viewTrophiesProcess);
    }
    // Runs only after a break, with id holding the failing lookup's value; getResourceName turns
    // it into the package:type/entry form, for example the package name followed by :id/card_1
    // when card_1 was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying that name, so the failure surfaces at binding time
    // instead of as a null field used later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
