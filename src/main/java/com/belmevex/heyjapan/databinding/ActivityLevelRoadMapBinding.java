/*
 * Wraps an inflated level road map screen layout and holds a typed reference to each of its named
 * views, fixed once at construction. Both inflate overloads end in bind, which looks up each child
 * by id in a fixed order and builds the binding only if all twenty are found. If any is absent,
 * bind throws a NullPointerException naming the first absent id. Callers reach the views through
 * the public final fields and the top-level RelativeLayout through getRoot.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class ActivityLevelRoadMapBinding implements ViewBinding {
  /**
   * Top of the inflated tree, kept private and exposed only through getRoot; it is typed
   * RelativeLayout because bind casts the root view to that type before storing it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView btnContinue;

  @NonNull
  public final CardView cardLevel1;

  @NonNull
  public final CardView cardLevel2;

  @NonNull
  public final CardView cardLevel3;

  @NonNull
  public final CardView cardLevel4;

  @NonNull
  public final ImageView imaGoalEveryDay;

  @NonNull
  public final LinearLayout linearLevel;

  @NonNull
  public final LinearLayout linearTime;

  @NonNull
  public final TextView tv15;

  @NonNull
  public final TextView tv30;

  @NonNull
  public final TextView tv45;

  @NonNull
  public final TextView tvDes1;

  @NonNull
  public final TextView tvDes2;

  @NonNull
  public final TextView tvDes3;

  @NonNull
  public final TextView tvDes4;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvTitle3;

  @NonNull
  public final TextView tvTitle4;

  @NonNull
  public final TextView tvTitleLevel;

  private ActivityLevelRoadMapBinding(@NonNull RelativeLayout rootView, @NonNull CardView btnContinue,
      @NonNull CardView cardLevel1, @NonNull CardView cardLevel2, @NonNull CardView cardLevel3,
      @NonNull CardView cardLevel4, @NonNull ImageView imaGoalEveryDay,
      @NonNull LinearLayout linearLevel, @NonNull LinearLayout linearTime, @NonNull TextView tv15,
      @NonNull TextView tv30, @NonNull TextView tv45, @NonNull TextView tvDes1,
      @NonNull TextView tvDes2, @NonNull TextView tvDes3, @NonNull TextView tvDes4,
      @NonNull TextView tvTitle1, @NonNull TextView tvTitle2, @NonNull TextView tvTitle3,
      @NonNull TextView tvTitle4, @NonNull TextView tvTitleLevel) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.cardLevel1 = cardLevel1;
    this.cardLevel2 = cardLevel2;
    this.cardLevel3 = cardLevel3;
    this.cardLevel4 = cardLevel4;
    this.imaGoalEveryDay = imaGoalEveryDay;
    this.linearLevel = linearLevel;
    this.linearTime = linearTime;
    this.tv15 = tv15;
    this.tv30 = tv30;
    this.tv45 = tv45;
    this.tvDes1 = tvDes1;
    this.tvDes2 = tvDes2;
    this.tvDes3 = tvDes3;
    this.tvDes4 = tvDes4;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
    this.tvTitle3 = tvTitle3;
    this.tvTitle4 = tvTitle4;
    this.tvTitleLevel = tvTitleLevel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLevelRoadMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false yields a detached tree, and no parent is available to build
    // layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLevelRoadMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always runs with attachToRoot false; the parent, when given, only supplies layout
    // params, and attaching is done by hand below. A caller that passes attachToParent true must
    // pass a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.activity_level_road_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is handed to bind whether or not it was attached, so the same lookup and failure
    // rules apply to both inflate paths.
    return bind(root);
  }

  @NonNull
  public static ActivityLevelRoadMapBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    // Each step stores its id in id before the lookup, so after a break, id holds the id that
    // failed. If card_level_3 is not found, the first four lookups succeed, id is
    // R.id.card_level_3, control jumps past the return, and the message names that id. Only the
    // first failure in this order is reported.
    missingId: {
      id = R.id.btn_continue;
      // findChildViewById searches rootView's descendants and returns null when no view has the
      // id. Its result is generic, so a view with the right id but a different class fails at this
      // assignment with a ClassCastException, not at the null check.
      CardView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.card_level_1;
      CardView cardLevel1 = ViewBindings.findChildViewById(rootView, id);
      if (cardLevel1 == null) {
        break missingId;
      }

      id = R.id.card_level_2;
      CardView cardLevel2 = ViewBindings.findChildViewById(rootView, id);
      if (cardLevel2 == null) {
        break missingId;
      }

      id = R.id.card_level_3;
      CardView cardLevel3 = ViewBindings.findChildViewById(rootView, id);
      if (cardLevel3 == null) {
        break missingId;
      }

      id = R.id.card_level_4;
      CardView cardLevel4 = ViewBindings.findChildViewById(rootView, id);
      if (cardLevel4 == null) {
        break missingId;
      }

      id = R.id.ima_goal_every_day;
      ImageView imaGoalEveryDay = ViewBindings.findChildViewById(rootView, id);
      if (imaGoalEveryDay == null) {
        break missingId;
      }

      id = R.id.linear_level;
      LinearLayout linearLevel = ViewBindings.findChildViewById(rootView, id);
      if (linearLevel == null) {
        break missingId;
      }

      id = R.id.linear_time;
      LinearLayout linearTime = ViewBindings.findChildViewById(rootView, id);
      if (linearTime == null) {
        break missingId;
      }

      id = R.id.tv_15;
      TextView tv15 = ViewBindings.findChildViewById(rootView, id);
      if (tv15 == null) {
        break missingId;
      }

      id = R.id.tv_30;
      TextView tv30 = ViewBindings.findChildViewById(rootView, id);
      if (tv30 == null) {
        break missingId;
      }

      id = R.id.tv_45;
      TextView tv45 = ViewBindings.findChildViewById(rootView, id);
      if (tv45 == null) {
        break missingId;
      }

      id = R.id.tv_des_1;
      TextView tvDes1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDes1 == null) {
        break missingId;
      }

      id = R.id.tv_des_2;
      TextView tvDes2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDes2 == null) {
        break missingId;
      }

      id = R.id.tv_des_3;
      TextView tvDes3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDes3 == null) {
        break missingId;
      }

      id = R.id.tv_des_4;
      TextView tvDes4 = ViewBindings.findChildViewById(rootView, id);
      if (tvDes4 == null) {
        break missingId;
      }

      id = R.id.tv_title_1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_title_2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_title_3;
      TextView tvTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle3 == null) {
        break missingId;
      }

      id = R.id.tv_title_4;
      TextView tvTitle4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle4 == null) {
        break missingId;
      }

      id = R.id.tv_title_level;
      TextView tvTitleLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLevel == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. The cast fails with ClassCastException if
      // the layout's top view is not a RelativeLayout.
      return new ActivityLevelRoadMapBinding((RelativeLayout) rootView, btnContinue, cardLevel1,
          cardLevel2, cardLevel3, cardLevel4, imaGoalEveryDay, linearLevel, linearTime, tv15, tv30,
          tv45, tvDes1, tvDes2, tvDes3, tvDes4, tvTitle1, tvTitle2, tvTitle3, tvTitle4,
          tvTitleLevel);
    }
    // getResourceName turns the int id into its full resource name for a readable message; it
    // throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
