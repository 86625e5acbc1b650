/*
 * Binds the bs_detail_rank_user layout to typed fields. The layout is a NestedScrollView holding a
 * close button, avatar, crown and level images, an experience row, score and count texts, and a
 * trophy list. inflate builds the tree and hands its root to bind. bind searches for twenty
 * required children in a fixed order and throws on the first one missing. Otherwise it builds the
 * immutable holder through the private constructor. Unlike the card-rooted bindings, the root has
 * no public field of its own and is reached only through getRoot.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class BsDetailRankUserBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final CircleImageView ivAvt;

  @NonNull
  public final ImageView ivCrown;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final LinearLayout linearExp;

  @NonNull
  public final RelativeLayout relativeIvLevel;

  @NonNull
  public final RelativeLayout relativeListTrophy;

  @NonNull
  public final RelativeLayout relativeParent;

  @NonNull
  public final RelativeLayout relativeTop;

  /**
   * This field only holds the RecyclerView; the binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvTrophiesGoingAchieve;

  @NonNull
  public final TextView tvAppellation;

  @NonNull
  public final TextView tvExp;

  @NonNull
  public final TextView tvMoreTrophies;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNumberAchieved;

  @NonNull
  public final TextView tvNumberLesson;

  @NonNull
  public final TextView tvScorePractice;

  @NonNull
  public final TextView tvScoreSignin;

  @NonNull
  public final TextView tvTrophiesGoingAchieve;

  @NonNull
  public final View viewLine;

  /**
   * The constructor is private and takes the root plus twenty children, so instances come only
   * from bind after every lookup has succeeded.
   */
  private BsDetailRankUserBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView btnClose, @NonNull CircleImageView ivAvt, @NonNull ImageView ivCrown,
      @NonNull ImageView ivLevel, @NonNull LinearLayout linearExp,
      @NonNull RelativeLayout relativeIvLevel, @NonNull RelativeLayout relativeListTrophy,
      @NonNull RelativeLayout relativeParent, @NonNull RelativeLayout relativeTop,
      @NonNull RecyclerView rvTrophiesGoingAchieve, @NonNull TextView tvAppellation,
      @NonNull TextView tvExp, @NonNull TextView tvMoreTrophies, @NonNull TextView tvName,
      @NonNull TextView tvNumberAchieved, @NonNull TextView tvNumberLesson,
      @NonNull TextView tvScorePractice, @NonNull TextView tvScoreSignin,
      @NonNull TextView tvTrophiesGoingAchieve, @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.ivAvt = ivAvt;
    this.ivCrown = ivCrown;
    this.ivLevel = ivLevel;
    this.linearExp = linearExp;
    this.relativeIvLevel = relativeIvLevel;
    this.relativeListTrophy = relativeListTrophy;
    this.relativeParent = relativeParent;
    this.relativeTop = relativeTop;
    this.rvTrophiesGoingAchieve = rvTrophiesGoingAchieve;
    this.tvAppellation = tvAppellation;
    this.tvExp = tvExp;
    this.tvMoreTrophies = tvMoreTrophies;
    this.tvName = tvName;
    this.tvNumberAchieved = tvNumberAchieved;
    this.tvNumberLesson = tvNumberLesson;
    this.tvScorePractice = tvScorePractice;
    this.tvScoreSignin = tvScoreSignin;
    this.tvTrophiesGoingAchieve = tvTrophiesGoingAchieve;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BsDetailRankUserBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is created detached; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BsDetailRankUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so the call returns the scroll root rather than parent; parent
    // only supplies layout params here.
    View root = inflater.inflate(R.layout.bs_detail_rank_user, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because this calls addView on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BsDetailRankUserBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Every field here comes from a child search, and the root is not read until the constructor
      // call, so child checks run before the root's type is ever checked.
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.iv_avt;
      // The assignment casts the result to CircleImageView, so a plain ImageView with this id
      // throws ClassCastException rather than reporting a missing view.
      CircleImageView ivAvt = ViewBindings.findChildViewById(rootView, id);
      if (ivAvt == null) {
        break missingId;
      }

      id = R.id.iv_crown;
      ImageView ivCrown = ViewBindings.findChildViewById(rootView, id);
      if (ivCrown == null) {
        break missingId;
      }

      id = R.id.iv_level;
      ImageView ivLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.linear_exp;
      LinearLayout linearExp = ViewBindings.findChildViewById(rootView, id);
      if (linearExp == null) {
        break missingId;
      }

      id = R.id.relative_iv_level;
      RelativeLayout relativeIvLevel = ViewBindings.findChildViewById(rootView, id);
      if (relativeIvLevel == null) {
        break missingId;
      }

      id = R.id.relative_list_trophy;
      RelativeLayout relativeListTrophy = ViewBindings.findChildViewById(rootView, id);
      if (relativeListTrophy == null) {
        break missingId;
      }

      id = R.id.relative_parent;
      RelativeLayout relativeParent = ViewBindings.findChildViewById(rootView, id);
      if (relativeParent == null) {
        break missingId;
      }

      id = R.id.relative_top;
      RelativeLayout relativeTop = ViewBindings.findChildViewById(rootView, id);
      if (relativeTop == null) {
        break missingId;
      }

      id = R.id.rv_trophies_going_achieve;
      // The trophy list is found like any other child; if it is absent, the exception names
      // rv_trophies_going_achieve.
      RecyclerView rvTrophiesGoingAchieve = ViewBindings.findChildViewById(rootView, id);
      if (rvTrophiesGoingAchieve == null) {
        break missingId;
      }

      id = R.id.tv_appellation;
      TextView tvAppellation = ViewBindings.findChildViewById(rootView, id);
      if (tvAppellation == null) {
        break missingId;
      }

      id = R.id.tv_exp;
      TextView tvExp = ViewBindings.findChildViewById(rootView, id);
      if (tvExp == null) {
        break missingId;
      }

      id = R.id.tv_more_trophies;
      TextView tvMoreTrophies = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreTrophies == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_number_achieved;
      TextView tvNumberAchieved = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberAchieved == null) {
        break missingId;
      }

      id = R.id.tv_number_lesson;
      TextView tvNumberLesson = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberLesson == null) {
        break missingId;
      }

      id = R.id.tv_score_practice;
      TextView tvScorePractice = ViewBindings.findChildViewById(rootView, id);
      if (tvScorePractice == null) {
        break missingId;
      }

      id = R.id.tv_score_signin;
      TextView tvScoreSignin = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreSignin == null) {
        break missingId;
      }

      id = R.id.tv_trophies_going_achieve;
      TextView tvTrophiesGoingAchieve = ViewBindings.findChildViewById(rootView, id);
      if (tvTrophiesGoingAchieve == null) {
        break missingId;
      }

      id = R.id.view_line;
      // view_line is looked up last, so it is reported only when the nineteen children before it
      // are all present.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView only after all twenty children are found, so a root
      // of the wrong type shows up as ClassCastException only in that case.
      return new BsDetailRankUserBinding((NestedScrollView) rootView, btnClose, ivAvt, ivCrown,
          ivLevel, linearExp, relativeIvLevel, relativeListTrophy, relativeParent, relativeTop,
          rvTrophiesGoingAchieve, tvAppellation, tvExp, tvMoreTrophies, tvName, tvNumberAchieved,
          tvNumberLesson, tvScorePractice, tvScoreSignin, tvTrophiesGoingAchieve, viewLine);
    }
    // id holds the id that failed, for example the one for tv_exp if that child is absent, and
    // getResourceName turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
